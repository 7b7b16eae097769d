/*
 * Checks network connectivity through the Android ConnectivityManager and, when no network is
 * available, can prompt the user to open the network settings. The constructor caches the manager
 * from the given activity, and isAvailable, getInfo and checkNetConnection use that cached
 * manager, while isNetworkAvailable and the two static checks fetch their own. checkNetConnection
 * pairs isAvailable with showNoticeDialog, whose positive button calls
 * CEvmevexAndroidUtil.showNetworkSetting. getInfo builds a short text about Wi-Fi and mobile state
 * and uses getNetInfo to label the mobile subtype.
 */
package com.zenlavex.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.istrong.xsd.R;

/**
 * 网络工具类
 * 
 */
public class CEvmevexNetUtils {
	/**
	 * Fetched once in the constructor from the activity and reused by the instance checks below.
	 */
	private ConnectivityManager connectivityManager;
	private Context context;
	private Activity activity;
	public CEvmevexNetUtils(Activity activity) {
		this.context = activity;
		this.activity=activity;
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	public boolean isAvailable() {

		// A null active network means there is no default connection at all, which is reported as
		// false.
		if(connectivityManager.getActiveNetworkInfo() != null){
			return connectivityManager.getActiveNetworkInfo().isAvailable();
		}else{
			return false;
		}
	}

	public String getInfo() {

		NetworkInfo wifiInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		StringBuffer sb = new StringBuffer();
		// The Wi-Fi part is always written, and the mobile part is added only when mobile data is
		// available; for example, Wi-Fi on and mobile on LTE gives "WIFI available,LTE,LTE".
		if ((wifiInfo != null) && (wifiInfo.isAvailable())) {
			sb.append("WIFI available,");
		} else {
			sb.append("WIFI unavailable,");
		}
		if ((mobileInfo != null) && (mobileInfo.isAvailable())) {
			sb.append(mobileInfo.getSubtypeName() + ",");
			// getNetInfo returns null for an unmapped subtype, and StringBuffer.append writes that
			// null as the text "null".
			sb.append(getNetInfo((mobileInfo.getSubtype())));
		}
		return sb.toString();
	}
	
	public boolean checkNetConnection() {
		Boolean netWorkCon = false;
		if (!isAvailable()) {
			// Shows the prompt as a side effect and still returns false; because it builds a
			// dialog, it has to run on the UI thread.
			showNoticeDialog();

		} else {
			netWorkCon = true;
		}
		return netWorkCon;
	}

	/**
	 * Uses the activity as the dialog context, so the activity must still be alive when the dialog
	 * is shown.
	 */
	private void showNoticeDialog() {
				AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle(R.string.cwholeally_netState);
				builder.setMessage(R.string.cwholeally_setNetwork);
				builder.setPositiveButton(R.string.cwholeally_setting,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								new CEvmevexAndroidUtil(activity).showNetworkSetting();						
							}
						});
				
				builder.setNegativeButton(R.string.cwholeally_cancel,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
							}
						});
				builder.create();
				builder.show();
			}
	
	

	/**
	 * Maps a TelephonyManager network subtype to a label; any subtype without a case, including
	 * NETWORK_TYPE_UNKNOWN, returns null.
	 */
	private String getNetInfo(int subtype) {
		String netType = null;
		switch (subtype) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
			netType = "联通2G";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			netType = "移动2G";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			netType = "联通3G";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			netType = "电信2G";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			netType = "电信3G";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			netType = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			netType = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			netType = "IDEN";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			netType = "LTE";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			netType = "HSPAP";
			break;
		}
		return netType;
	}
	
	
	/** 
	* 判断网络是否可用 
	* <p>需要<uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"></uses-permission> 
	* @return 
	*/  
	public boolean isNetworkAvailable() {  
		// Goes through the application context rather than the cached manager, and checks every
		// network, not only the active one.
		ConnectivityManager connectivity = (ConnectivityManager) activity  
				.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);  
		if (connectivity != null) {   
			// 获取网络连接管理的对象   
			NetworkInfo[] info = connectivity.getAllNetworkInfo(); 
			if (info != null) { 
				for (int i = 0; i < info.length; i++) { 
					// Returns true on the first network in CONNECTED state; a null or empty array
					// falls through to false.
					if (info[i].getState() == NetworkInfo.State.CONNECTED) { 
						return true; 
					}
				} 
			} 
		} 
		return false; 
	}  
	/**
	 * 判断是否有可用的网络
	 */
	public static boolean isAvailableNet(Activity activity) {
		// 判断是否有可用的网络
		ConnectivityManager connectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Same test as the instance isAvailable, but for callers that hold only an Activity.
		if(connectivityManager.getActiveNetworkInfo()!=null){
			return connectivityManager.getActiveNetworkInfo()
					.isAvailable();
		}else{
			return false;
		}
	}
	
	
	/**
	 * 判断wifi是否可用
	 * 
	 * @return true为可连接状态,false为不可连接
	 */
	public static boolean checkNetworkConnection(Context context) {
		ConnectivityManager cwhole = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Only Wi-Fi is checked, so a working mobile data connection still returns false.
		NetworkInfo wifi = cwhole.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifi != null && wifi.isAvailable();
	}
}
