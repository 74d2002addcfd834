package com.gartetec.ads.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image in the background and shows it in an ImageView.
 */
public final class DrawableProvider extends AsyncTask<String, Void, Bitmap> {
	private final ImageView imageView;
	private LoadCallback2 loadCallback;
	/**
	 * Stays null until a download succeeds.
	 */
	private Bitmap bitmap;

	public DrawableProvider(ImageView imageView) {
		this.imageView = imageView;
	}

	/**
	 * Sets the callback told once the image is shown.
	 */
	public final void setLoadCallback(LoadCallback2 callback) {
		loadCallback = callback;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	protected final Bitmap doInBackground(String... urls) {
		try {
			// Only the first url is read. Any others are ignored.
			HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			InputStream in = connection.getInputStream();
			// decodeStream returns null for data that is not an image, which onPostExecute skips
			// like a failed download.
			Bitmap image = BitmapFactory.decodeStream(in);
			in.close();
			connection.disconnect();
			return image;
		} catch (Exception e) {
			AdLog.logWarning("Download image exception");
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Bitmap image) {
		// On failure the image view is left as it is, and the callback is never told.
		if (image != null) {
			bitmap = image;
			imageView.setImageBitmap(image);
			if (loadCallback != null) {
				loadCallback.onLoaded();
			}
		}
	}
}
