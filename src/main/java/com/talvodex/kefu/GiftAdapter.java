/*
 * Builds each row of the gift list: it inflates or reuses the row layout, fills the title, an
 * expiry date and a claimed-percentage bar from the GiftBean, sets the claim button label by
 * state, wires that button to a claim listener, and asks the host's image loader for the icon. Row
 * child views are cached in a GiftViewHolder stored as the view's tag, so recycled rows skip the
 * resource lookups.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvodex.kefu.entity.GiftBean;
import com.cyberio.ResourceHelper;

import java.util.List;

class GiftAdapter extends ArrayAdapter<GiftBean> {
    Activity activity;
    final KefuFragment host;

    public GiftAdapter(KefuFragment kefufragment, Activity activity, List<GiftBean> list) {
        super(activity, 0, list);
        host = kefufragment;
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {
        GiftViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout and child views are
        // looked up by resource name once and kept in the holder.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(ResourceHelper.getResourceId("adapter_gift", "layout", activity.getPackageName(), activity), null);
            holder = new GiftViewHolder(this);

            holder.icon = (ImageView) view.findViewById(ResourceHelper.getResourceId("icon", "id", activity.getPackageName(), activity));
            holder.title = (TextView) view.findViewById(ResourceHelper.getResourceId("title", "id", activity.getPackageName(), activity));
            holder.time = (TextView) view.findViewById(ResourceHelper.getResourceId("time", "id", activity.getPackageName(), activity));
            holder.progress = (ProgressBar) view.findViewById(ResourceHelper.getResourceId("progress", "id", activity.getPackageName(), activity));
            holder.claimButton = (Button) view.findViewById(ResourceHelper.getResourceId("getGift", "id", activity.getPackageName(), activity));

            view.setTag(holder);
        } else {
            holder = (GiftViewHolder) view.getTag();
        }

        final GiftBean gift = getItem(position);
        holder.title.setText(gift.getTitle());
        // limit_time is in seconds and is scaled to milliseconds for dateFormat.
        long expiry = Long.parseLong(gift.getLimit_time()) * 1000L;
        holder.time.setText(host.dateFormat.format(Long.valueOf(expiry)));

        // Progress is the share of cards already taken: total 200 and remaining 50 give
        // 100*150/200 = 75; a total of 0 gives 100, and a negative result, when remaining exceeds
        // total, is clamped to 0.
        long total = Long.parseLong(gift.getCard_num_total());
        long remaining = Long.parseLong(gift.getCard_num());
        long progress = 100L;
        if (total != 0L)
            progress = 100L * (total - remaining) / total;
        if (progress < 0L)
            progress = 0L;
        holder.progress.setProgress((int) progress);

        // State 0 is the only value labelled as claimable; any other state gets the claimed label
        // and background.
        if (gift.getState() == 0) {
            holder.claimButton.setText("领取");
            holder.claimButton.setBackgroundResource(ResourceHelper.getResourceId("btn_kefu_green", "drawable", host.getActivity().getPackageName(), host.getActivity()));
        } else {
            holder.claimButton.setText("已领取");
            holder.claimButton.setBackgroundResource(ResourceHelper.getResourceId("fg_bg_gift_no", "drawable", host.getActivity().getPackageName(), host.getActivity()));
        }

        // A fresh listener is attached on every bind, so a recycled button always refers to the
        // gift at this position.
        holder.claimButton.setOnClickListener(new GiftClaimClickListener(this, gift));

        // A non-null bitmap from the loader is shown right away as the image; the callback passed
        // along puts a loaded bitmap on the view as its image too.
        Bitmap bitmap = host.imageLoader.loadBitmap("http://file.sdkhost.example:9000" + gift.getIcon(), holder.icon, new GiftIconLoadCallback(this));
        if (bitmap != null)
            holder.icon.setImageBitmap(bitmap);

        return view;
    }
}
