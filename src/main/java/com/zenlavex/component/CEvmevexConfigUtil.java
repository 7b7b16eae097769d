package com.zenlavex.component;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class CEvmevexConfigUtil {

	/**
	 * The key's boolean from the properties file of that name in the assets; false when either is
	 * missing.
	 */
	public static boolean getBooleanFromProperties(Context context, String file, String key) {
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open(file)) {
			properties.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Boolean.parseBoolean(properties.getProperty(key));
	}
}
