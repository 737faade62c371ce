/*
 * Receives an icon loaded later for the game detail dialog and sets it as the image view's
 * background drawable, where GameIconLoadCallback sets the image instead.
 */
package com.talvodex.kefu;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyberio.util.ImageLoadCallback;

class IconLoadCallback implements ImageLoadCallback {

    final GameItemClickListener owner;

    IconLoadCallback(final GameItemClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageView imageView, String url) {
        imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
}
