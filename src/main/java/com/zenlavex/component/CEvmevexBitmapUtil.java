package com.zenlavex.component;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CEvmevexBitmapUtil {

	private static final int THUMBNAIL_WIDTH = 320;

	/**
	 * A copy reduced to at most 320 pixels wide, keeping the aspect ratio, for a thumbnail.
	 */
	public static Bitmap comp3(Bitmap image) {
		int width = Math.min(THUMBNAIL_WIDTH, image.getWidth());
		int height = Math.max(1, image.getHeight() * width / image.getWidth());
		return Bitmap.createScaledBitmap(image, width, height, true);
	}

	/**
	 * Writes the bitmap as a PNG file at path, making its folder first.
	 */
	public static void saveBitmap(Context context, Bitmap bitmap, String path) {
		File file = new File(path);
		File folder = file.getParentFile();
		if (folder != null && !folder.exists()) {
			folder.mkdirs();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
