/*
 * Shows short toasts centered on the screen, using custom layouts for either one message or a top
 * and bottom pair. A single shared instance comes from createToastConfig, and each call inflates a
 * fresh layout and a new Toast, which it keeps in the toast field.
 */
package com.zenlavex.component;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.istrong.xsd.R;

public class CEvmevexToastMessage {
	private  Toast toast;
	private static CEvmevexToastMessage toastCommom;
	
	private CEvmevexToastMessage() {
	}
	
	/**
	 * Creates the instance lazily on the first call; every later call returns that same instance.
	 */
	public static CEvmevexToastMessage createToastConfig() {
		if (toastCommom == null) {
			toastCommom = new CEvmevexToastMessage();
		}
		return toastCommom;
	}
	
	
	public  void ToastShow(Context context, ViewGroup rootLayout, String topMessage, String bottomMessage) {
		// 获取LayoutInflater对象
		LayoutInflater inflater = LayoutInflater.from(context);

		// 解析toast中的布局文件
		View layout = inflater.inflate(R.layout.cwholeally_dialog_toast_item, rootLayout);
        TextView toast_top = layout.findViewById(R.id.toast_top);
        TextView toast_bottom = layout.findViewById(R.id.toast_bottom);
        // An empty bottom message leaves the bottom view with its layout text but makes it
        // visible; any other value, null included, is set as the bottom text.
        if ("".equals(bottomMessage)){
        	toast_bottom.setVisibility(View.VISIBLE);
        	toast_top.setText(topMessage);
        }else {
        	toast_top.setText(topMessage);
        	toast_bottom.setText(bottomMessage);
        }
		
		// 创建Toast对象
		toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
	public  void ToastSingleShow(Context context, ViewGroup rootLayout, String message) {
		// 获取LayoutInflater对象
		LayoutInflater inflater = LayoutInflater.from(context);

		// 解析toast中的布局文件
		View layout = inflater.inflate(R.layout.cwholeally_dialog_single_toast_item, rootLayout);
        TextView toast_top = layout.findViewById(R.id.message);
        toast_top.setText(message);
		
		// 创建Toast对象
		toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
}
