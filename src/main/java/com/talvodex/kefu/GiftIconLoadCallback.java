/*
 * Image load callback that sets the loaded bitmap on the target ImageView as its image, in front
 * of the row's placeholder background, replacing what a recycled row showed.
 */
package com.talvodex.kefu;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cyberio.util.ImageLoadCallback;

class GiftIconLoadCallback implements ImageLoadCallback {
    final GiftAdapter adapter;

    GiftIconLoadCallback(GiftAdapter giftadapter) {
        adapter = giftadapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageView imageview, String s) {
        imageview.setImageBitmap(bitmap);
    }
}
