/*
 * Renders each entry of an ActivityFragment's activity list as a row with title, content and
 * formatted time. getView inflates the adapter_activities layout by resource name only when no
 * recycled row is offered. It caches the three text views in an ActivityViewHolder kept as the
 * row's tag, then fills them. Row data comes from the fragment's activities list and dateFormat,
 * so both must be set before the list asks for rows. ActivityHandler sets that list and passes the
 * same list to the constructor.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvodex.kefu.entity.ActivityBean;
import com.cyberio.ResourceHelper;

import java.util.List;

class ActivityAdapter extends ArrayAdapter<ActivityBean> {

    final ActivityFragment panel;

    Activity activity;

    public ActivityAdapter(final ActivityFragment panel, final Activity activity,
            final List activities) {
        // Layout id 0 is passed because getView inflates rows itself; the superclass uses the list
        // only for counting and items.
        super(activity, 0, activities);
        this.panel = panel;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        ActivityViewHolder viewHolder;
        if (itemView == null) {

            // inflate item layout
            itemView = this.activity.getLayoutInflater().inflate(
                    ResourceHelper.getResourceId("adapter_activities", "layout",
                            this.activity.getPackageName(), this.activity), null);

            // init view holder
            viewHolder = new ActivityViewHolder(this);

            // bind ui views to view holder
            viewHolder.titleView = (TextView) itemView.findViewById(ResourceHelper.getResourceId(
                    "title", "id", this.activity.getPackageName(),
                    this.activity));

            viewHolder.descView = (TextView) itemView.findViewById(ResourceHelper.getResourceId("desc",
                    "id", this.activity.getPackageName(), this.activity));

            viewHolder.timeView = (TextView) itemView.findViewById(ResourceHelper.getResourceId("time",
                    "id", this.activity.getPackageName(), this.activity));
            itemView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder in its tag, so the view lookups are not
            // repeated.
            viewHolder = (ActivityViewHolder) convertView.getTag();
        }
        // Reads from panel.activities rather than getItem, so that field must hold the list this
        // adapter was built with.
        ActivityBean activity = panel.activities.get(position);

        // bind data to view
        viewHolder.titleView.setText(activity.getTitle());
        viewHolder.descView.setText(activity.getContent());
        // add_time is treated as seconds and scaled to milliseconds, e.g. "60" becomes 60000; a
        // non-numeric value throws NumberFormatException out of getView.
        long date = 1000 * Long.parseLong(activity.getAdd_time());
        viewHolder.timeView.setText(panel.dateFormat.format(date));
        return itemView;
    }
}
