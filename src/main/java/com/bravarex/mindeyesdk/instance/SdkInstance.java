/*
 * Keeps process-wide SDK state in static fields: the device IMEI and one Volley request queue,
 * both filled by InitSdk. Until InitSdk runs, both getters return null.
 */
package com.bravarex.mindeyesdk.instance;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class SdkInstance {

	private static String phoneImei;
	private static RequestQueue requestQueues;
	private final static SdkInstance api = new SdkInstance();
	private  SdkInstance(){}

	public static SdkInstance getInstance(){
		return api;
	}

	public void InitSdk(Context content){
		// 获取手机 imei
		TelephonyManager tm = (TelephonyManager)content.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId throws SecurityException when the app may not read phone state, and the
		// queue below is then never created.
		phoneImei = tm.getDeviceId();
		// 创建 Volley 请求队列
		requestQueues = Volley.newRequestQueue(content);
	}

	public  RequestQueue getRequestQueue(){
		return requestQueues;
	}

	public String getPhoneImei(){
		return phoneImei;
	}

}
