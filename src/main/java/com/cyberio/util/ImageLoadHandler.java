/*
 * Receives the bitmap that ImageDownloadThread posts and hands it, together with the view and URL
 * this handler was built for, to the callback on the thread whose Looper owns the handler.
 */
package com.cyberio.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageLoadHandler extends Handler {

  final ImageLoader imageLoader;
  private final ImageLoadCallback callback;
  private final ImageView imageView;
  private final String imageUrl;

  ImageLoadHandler(ImageLoader imageLoader, ImageLoadCallback callback, ImageView imageView, String imageUrl) {
    this.imageLoader = imageLoader;
    this.callback = callback;
    this.imageView = imageView;
    this.imageUrl = imageUrl;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg); // 此方法在创建此Handler的线程中运行
    // obj is null when the download failed or the status was not 200, so the callback must cope
    // with null.
    Bitmap bitmap = (Bitmap) msg.obj;
    // 回调更新UI控件
    callback.onBitmapLoaded(bitmap, imageView, imageUrl);
  }
}
