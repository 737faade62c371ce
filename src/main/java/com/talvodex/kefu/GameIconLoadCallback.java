/*
 * Sets an icon bitmap that ImageLoader finished later on the image view passed back with it, as
 * the view's image rather than its background.
 */
package com.talvodex.kefu;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cyberio.util.ImageLoadCallback;

class GameIconLoadCallback implements ImageLoadCallback {

    final GameAdapter owner;

    GameIconLoadCallback(final GameAdapter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageView imageView, String url) {
        imageView.setImageBitmap(bitmap);
    }

}
