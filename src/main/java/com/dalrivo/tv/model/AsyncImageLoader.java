/*
 * Loads images from URLs off the calling thread and remembers them by URL. loadDrawable first
 * checks a soft-reference cache and returns a live hit at once; otherwise it queues a download on
 * the thread pool, stores the result in the cache, and posts it through a Handler so that
 * ImageCallback runs on the thread that made the request. A null return therefore means the image
 * will come later through the callback.
 */
package com.dalrivo.tv.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步加载图片的工具类
 * 
 */
public class AsyncImageLoader {

	private static final String TAG = "AsyncImageLoader";
	// Read on the caller's thread and written on the executor's, so every access is synchronized.
	private Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	private BlockingQueue queue = new LinkedBlockingQueue();// 线程队列
	/**
	 * With an unbounded LinkedBlockingQueue, the executor keeps to its core size of one thread, so
	 * queued downloads run one after another in the order they were submitted.
	 */
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 50, 180, TimeUnit.SECONDS, queue);

	public Drawable loadDrawable(Context context, final String imageUrl, final ImageCallback imageCallback) {
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			// The garbage collector may clear a soft reference under memory pressure, so a cached
			// key can still yield null and fall through to a new download.
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}

		// A Handler made with no Looper argument binds to the calling thread's Looper, so this
		// method must be called from a thread that has one, such as the UI thread.
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};

		executor.execute(new Runnable() {
			public void run() {
				Drawable drawable = loadImgFromUrl(imageUrl);
				// A failed download stores a reference whose get() is null, so the next request
				// for that URL downloads again.
				imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		});

		// Null means "pending": the drawable arrives later through imageCallback.
		return null;
	}

	/**
	 * 加载网络图片
	 * 
	 * @param imgUrl
	 * @return
	 */
	protected Drawable loadImgFromUrl(String imgUrl) {
		Drawable draw = null;
		try {
			// A null or empty URL skips the network and yields null.
			if ((imgUrl != null) && (!imgUrl.equals(""))) {
				URL url = new URL(imgUrl);
				InputStream in = url.openStream();
				try {
					draw = Drawable.createFromStream(in, "img.png");
				} finally {
					// The stream is closed even when decoding throws.
					in.close();
				}
			}
		} catch (Exception e) {
			// Any failure, including a bad URL or an I/O error, becomes null, and the callback
			// receives that null.
			draw = null;
			e.printStackTrace();
		}
		return draw;
	}

	// 图片加载完成后的回调
	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
