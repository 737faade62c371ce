/*
 * Caches one game row's icon, four text views and download control so recycled rows skip
 * findViewById; GameAdapter keeps it as the row tag.
 */
package com.talvodex.kefu;

import android.widget.ImageView;
import android.widget.TextView;

class GameViewHolder {

    final GameAdapter owner;

    public ImageView icon;

    public TextView infoView;

    public TextView nameView;

    public TextView sizeView;

    public TextView sortView;

    public TextView downIcon;

    GameViewHolder(GameAdapter owner) {
        this.owner = owner;
    }
}
