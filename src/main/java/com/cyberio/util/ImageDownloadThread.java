package com.cyberio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

import com.melteren.multisdk.api.SdkUtils;

class ImageDownloadThread extends Thread {

  final ImageLoader imageLoader;
  private final String imageUrl;
  private final Handler handler;

  ImageDownloadThread(ImageLoader imageLoader, String imageUrl, Handler handler) {
    this.imageLoader = imageLoader;
    this.imageUrl = imageUrl;
    this.handler = handler;
  }

  @Override
  public void run() {
    File file = null;
    HttpURLConnection connection = null;
    InputStream is = null;
    FileOutputStream fos = null;
    // 下载这张图片
    try {
      URL url = new URL(imageUrl);
      // 打开一个连接
      connection = (HttpURLConnection) url.openConnection();
      // Both connecting and each read are bounded.
      connection.setConnectTimeout(8000);
      connection.setReadTimeout(8000);
      // 先判断联网返回状态码是否是200 访问正常
      if (connection.getResponseCode() == 200) {
        is = connection.getInputStream();

        Bitmap bitmap = null;
        if (Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED)) {
          // 获取手机卡根目录文件对象
          File dirs = new File(Environment.getExternalStorageDirectory()
              .getPath() + "/fdk_bitmap/");
          if (!dirs.exists())
            // 如果文件夹不存在则创建
            dirs.mkdirs();
          // 文件名取整个url的MD5
          String fileName = SdkUtils.hash(imageUrl);
          // The file name uses the same rule as ImageLoader so that later lookups find this file.
          // It is written under a temporary name and renamed once complete, so a lookup never
          // finds a partly written file.
          file = File.createTempFile(fileName, null, dirs);
          // 写入文件
          fos = new FileOutputStream(file);
          byte[] buffer = new byte[1024];
          int len;
          while ((len = is.read(buffer)) != -1) { // 把流读入缓冲区
            fos.write(buffer, 0, len); // 把缓冲区中的字节数据写入磁盘文件
          }
          // 关闭流
          fos.close();
          is.close();
          file.renameTo(new File(dirs, fileName));
          // 加载文件
          bitmap = BitmapFactory.decodeFile(Environment
              .getExternalStorageDirectory().getPath() + "/fdk_bitmap/"
              + fileName);
        } else {
          bitmap = BitmapFactory.decodeStream(is); // 从流中读取 这个bitmap
        }
        // 利用Handler发送消息到创建它的线程
        Message msg = handler.obtainMessage(0, bitmap);
        // The bitmap is sent before caching, so the callback may run before memoryCache holds it.
        handler.sendMessage(msg);
        // 讲 这个Map这个图片都保持起来 使用软引用 内存不足回收
        imageLoader.memoryCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
      } else {
        // 不正确 返回null
        Message msg = handler.obtainMessage(0, null);
        handler.sendMessage(msg);
      }
    } catch (Exception e) {
      // 如果出错
      Message msg = handler.obtainMessage(0, null);
      handler.sendMessage(msg);
      // A partly written file is removed on error so a later disk lookup does not find it.
      if (file != null)
        if (file.exists())
          file.delete();
    } finally {
      try {
        if (fos != null)
          fos.close();
        if (is != null)
          is.close();
      } catch (IOException e) {
      }
      if (connection != null)
        connection.disconnect();
    }
  }
}
