/*
 * Holds the child views of one gift row so GiftAdapter can rebind a recycled row without looking
 * its views up again.
 */
package com.talvodex.kefu;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class GiftViewHolder {
    public Button claimButton;
    public ImageView icon;
    final GiftAdapter adapter;
    public ProgressBar progress;
    public TextView time;
    public TextView title;

    GiftViewHolder(GiftAdapter giftadapter) {
        adapter = giftadapter;
    }
}
