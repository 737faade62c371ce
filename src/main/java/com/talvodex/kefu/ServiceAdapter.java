/*
 * Builds rows for the service list, each showing only the entry's title; rows are inflated once
 * and their title view is cached in a ServiceViewHolder kept as the view tag.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talvodex.kefu.entity.ServiceBean;
import com.cyberio.ResourceHelper;

import java.util.List;

class ServiceAdapter extends ArrayAdapter<ServiceBean> {
    Activity activity;
    final KefuFragment host;

    public ServiceAdapter(KefuFragment kefufragment, Activity activity, List<ServiceBean> list) {
        super(activity, 0, list);
        host = kefufragment;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        ServiceViewHolder holder;
        // With no view to recycle, the adapter_service layout and its title view are looked up by
        // name through ResourceHelper.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(ResourceHelper.getResourceId("adapter_service", "layout", activity.getPackageName(), activity), null);
            holder = new ServiceViewHolder(this);

            holder.title = (TextView) view.findViewById(ResourceHelper.getResourceId("title", "id", activity.getPackageName(), activity));

            view.setTag(holder);
        } else {
            holder = (ServiceViewHolder) view.getTag();
        }

        // The bean comes from the adapter's own list through getItem.
        ServiceBean serviceBean = getItem(position);
        holder.title.setText(serviceBean.getTitle());
        return view;
    }
}
