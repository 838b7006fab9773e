/*
 * Sets an image view to a default resource at once, then downloads the url's picture on a small
 * thread pool. It decodes the picture there and posts the bitmap back to the main thread, where it
 * is set on the view directly or wrapped in a circular drawable. A non-null context given to load
 * is the only signal to round the picture. One lazily created instance owns the pool and the
 * main-thread handler.
 */
package cn.evvidor.haokan.utils.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import cn.evvidor.haokan.utils.Lg;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a default picture at once, then the picture at the url once it has loaded.
 */
public class ImageFetcher {
	private static ImageFetcher instance;
	/**
	 * Two workers, so at most two downloads run together and later requests wait in the queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	/**
	 * Results are posted to the main looper because views may only be changed on that thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized ImageFetcher getInstance() {
		if (instance == null) {
			instance = new ImageFetcher();
		}
		return instance;
	}

	public void loadImage(String url, ImageView imageView, int defaultRes) {
		load(null, url, imageView, defaultRes);
	}

	/**
	 * As loadImage, with the picture cut to a circle.
	 */
	public void loodingImageYuan(Context context, String url, ImageView imageView, int defaultRes) {
		load(context, url, imageView, defaultRes);
	}

	private void load(final Context round, final String url, final ImageView imageView, int defaultRes) {
		imageView.setImageResource(defaultRes);
		// A null or empty url leaves the default image showing and starts no download.
		if (url == null || url.isEmpty()) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					// decodeStream returns null for data it can't decode, and then the default
					// image stays.
					if (bitmap == null) {
						return;
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (round == null) {
								imageView.setImageBitmap(bitmap);
							} else {
								RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(round.getResources(), bitmap);
								drawable.setCircular(true);
								imageView.setImageDrawable(drawable);
							}
						}
					});
				} catch (Exception e) {
					// Bad urls, network failures and decode errors are only logged, and the
					// default image stays.
					Lg.e("ImageFetcher", url + ": " + e);
				}
			}
		});
	}
}
