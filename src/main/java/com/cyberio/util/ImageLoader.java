package com.cyberio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import com.melteren.multisdk.api.SdkUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载Bitmap
 * 
 * 
 */
public class ImageLoader {

	/**
	 * Entries are only added by ImageDownloadThread, on the pool's threads. A cleared soft reference
	 * leaves the key in place.
	 */
	Map<String, SoftReference<Bitmap>> memoryCache; // 缓存下载过的图片的Map
	private Context context;
	// 使用newFixedThreadPool来获取池对象
	// 设置并发线程数为8个，如果超过线程将会等待
	public static ExecutorService executor = Executors.newFixedThreadPool(8);

	// 初始化时 实例化内存缓存对象
	public ImageLoader(Context context) {
		this.context = context;
		// 实例化Map
		memoryCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	}

	// 加载图片
	public Bitmap loadBitmap(final String imageUrl, ImageView imageView,
			ImageLoadCallback callback) {
		ImageLoadHandler imageHandler = new ImageLoadHandler(this, callback,
				imageView, imageUrl);
		// A cached key whose bitmap was collected skips the disk lookup and downloads again.
		if (memoryCache.containsKey(imageUrl)) {
			// 如果保存Bitmap的引用对象仍然存活，则直接返回，否则重新下载并返回空值
			Bitmap bitmap = memoryCache.get(imageUrl).get();
			if (bitmap != null) {
				return bitmap;
			}
		} else {
			// The disk cache is only consulted on the first request for a URL in this instance.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// 文件名取整个url的MD5, 不同目录或主机下的同名图片各有其文件
				String fileName = SdkUtils.hash(imageUrl);
				// 获取手机卡根目录文件对象
				File dirs = new File(Environment.getExternalStorageDirectory()
						.getPath() + "/fdk_bitmap/");
				if (!dirs.exists()) // 如果文件夹不存在则创建
					dirs.mkdirs();
				File fileDirs[] = dirs.listFiles(); // 取出文件夹里的文件
				// A folder that could not be made (no access to shared storage) lists as null.
				if (fileDirs == null)
					fileDirs = new File[0];
				// 遍历文件目录 存在文件名
				int i = 0;
				for (; i < fileDirs.length; i++) {
					if (fileName.equals(fileDirs[i].getName())) { // 如果找到
						break;
					}
				}
				// A file found on disk is decoded and returned directly. It is not placed in
				// memoryCache. A file that does not decode is downloaded again.
				if (i < fileDirs.length) {
					// 找到
					Bitmap bitmap = BitmapFactory.decodeFile(Environment
							.getExternalStorageDirectory().getPath()
							+ "/fdk_bitmap/" + fileName);
					if (bitmap != null) {
						return bitmap;
					}
				}
			}
		}
		// 启动一个线程 下载图片
		executor.execute(new ImageDownloadThread(this, imageUrl, imageHandler));
		// null means the bitmap will arrive later through callback.onBitmapLoaded on the thread
		// that built the handler.
		return null;
	}

}
