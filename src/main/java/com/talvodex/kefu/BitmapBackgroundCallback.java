/*
 * Image load callback that sets the loaded bitmap on the target ImageView as its background
 * drawable, not as its image source.
 */
package com.talvodex.kefu;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyberio.util.ImageLoadCallback;

class BitmapBackgroundCallback implements ImageLoadCallback {
    final GiftAdapter adapter;

    BitmapBackgroundCallback(GiftAdapter giftadapter) {
        adapter = giftadapter;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageView imageview, String s) {
        imageview.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
}
