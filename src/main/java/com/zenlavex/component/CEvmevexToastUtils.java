/*
 * Shows a short system text toast centered on the screen.
 */
package com.zenlavex.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class CEvmevexToastUtils {
	public static void showToast(Context context,String string) {

		Toast toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
