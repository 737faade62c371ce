/*
 * Receives a loaded bitmap, null on failure, with its view and URL.
 */
package com.cyberio.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadCallback {
  public void onBitmapLoaded(Bitmap bitmap, ImageView imageView, String url);
}
