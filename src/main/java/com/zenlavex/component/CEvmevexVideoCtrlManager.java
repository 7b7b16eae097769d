/*
 * Wraps the device session taken from MainActivity.session to read and change one channel's
 * abilities, arm state, video quality and picture orientation. Each call sends its request and
 * returns at once. The reply comes later in an SDK callback, which posts a Message to the handler
 * with a CEvmevexVideoConstant code and a text or number payload; setFlip shows a toast instead.
 * getProtectState stores the alarm config it reads, and setDefenseState sends that stored object
 * back, so calling getProtectState first keeps the other alarm settings. All callbacks share the
 * result field.
 */
package com.zenlavex.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.istrong.xsd.MainActivity;
import com.evmevex.qysdk.QYAlarmConfig;
import com.evmevex.qysdk.QYChannelAbility;
import com.evmevex.qysdk.QYSession;
import com.evmevex.qysdk.QYSessionEx;
import com.evmevex.qysdk.QYVideoOrientation;

import java.util.ArrayList;

/***
 * 片博图单通道视频播放控制类
 */
public class CEvmevexVideoCtrlManager {

	private Context mContext;
	private Handler mHandler;
	/**
	 * Null until getProtectState succeeds or setDefenseState runs. After that the one object is
	 * reused by every later setDefenseState call, whatever channel id is passed.
	 */
	private QYAlarmConfig mQyAlarm;
	private CEvmevexToastMessage toastMessage; //Toast自定义类
	private QYSession qySession;
	
	/**
	 * Shared by all callbacks: each writes it and then reads it back into msg.obj, so it holds the
	 * text of whichever reply ran last.
	 */
	private String result;
	
	
	/**
	 * mContext is used only for setFlip's toasts; getChannelAbility, getProtectState and
	 * GetVideoQuality check handler for null before sending.
	 */
	public CEvmevexVideoCtrlManager(Context context, Handler handler, CEvmevexToastMessage evmevexToastMessage){
		this.mContext = context;
		this.mHandler = handler;
		this.toastMessage = evmevexToastMessage;
		// The session is read once here, so a later change to MainActivity.session is not seen.
		// Every method skips a null session; setFlip then shows its failure toast.
		this.qySession = MainActivity.session;
	}
	
	
	/***
	 * 获得当前通道能力
	 * @param chanId  通道号
	 */
	public void getChannelAbility(String chanId){
		if(qySession!=null){
			try {
				// Long.valueOf throws NumberFormatException for an id such as "a1"; the catch
				// below only logs it, and no message is sent.
				qySession.GetSesionEx().GetChanelAbility(Long.valueOf(chanId), new QYSessionEx.OnGetChanelAbility(){
					@Override
					public void on(int errorCode,
							QYChannelAbility channelAbility) {
						if (errorCode >= 0) {
							// Thirteen fields are joined by ';' in this order. The receiver of
							// CODE_GET_CHANNEL_ABILITY depends on both the order and the count.
							result = channelAbility.getVenc() + ";"
									+ channelAbility.getFlip() + ";"
									+ channelAbility.getTalk() + ";"
									+ channelAbility.getPtz() + ";"
									+ channelAbility.getFocus() + ";"
									+ channelAbility.getZoom() + ";"
									+ channelAbility.getAperture() + ";"
									+ channelAbility.getReplay() + ";"
									+ channelAbility.getErrorNo() + ";"
									+ channelAbility.getWarnPlan() + ";"
									+ channelAbility.getRecPlan() + ";"
									+ channelAbility.getVideo() + ";"
									+ channelAbility.getAudio();
							// Logs twelve of the fields; getErrorNo is part of the sent string but
							// is not printed.
							System.out.println("===通道能力(设备返回)--画质:" + channelAbility.getVenc() + ";" 
									+ "=翻转=:" + channelAbility.getFlip() + ";" 
									+ "=对讲=:" + channelAbility.getTalk() + ";" 
									+ "=云台=:" + channelAbility.getPtz() + ";"
									+ "=变焦=:" + channelAbility.getFocus() + ";" 
									+ "=变倍=:" + channelAbility.getZoom() + ";" 
									+ "=光圈=:" + channelAbility.getAperture() + ";" 
									+ "=回放=:" + channelAbility.getReplay() + ";" 
									+ "=布防=:" + channelAbility.getWarnPlan() + ";" 
									+ "=录像=:" + channelAbility.getRecPlan() + ";" 
									+ "=视频=:" + channelAbility.getVideo()+ ";" 
									+ "=音频=:" + channelAbility.getAudio());
						} else {
							// On failure thirteen 1s are sent, the same shape as a success string,
							// so the receiver can split both the same way.
							result = "1;1;1;1;1;1;1;1;1;1;1;1;1";
						}
						// With no handler the text is only left in result and nothing is
						// delivered.
						if (mHandler != null) {
							Message msg = mHandler.obtainMessage();
							msg.what = CEvmevexVideoConstant.CODE_GET_CHANNEL_ABILITY;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					}});
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	/***
	 * 获取布防状态
	 * @param chanId  通道号
	 */
	public void getProtectState(String chanId) {
		if(qySession!=null){
			try {
				qySession.GetAlarmConfig(Long.valueOf(chanId), 0, new QYSession.OnGetAlarmConfig(){
					@Override
					public void on(int errorCode, QYAlarmConfig alarmConfig) {
						// On error no CODE_GET_DEFENSE_STATE message is sent, so the caller gets no
						// reply at all.
						if (errorCode >= 0) {
							// Only a config read without error is kept. setDefenseState later
							// resends this object with only the enable value changed.
							mQyAlarm = alarmConfig;
							// Any non-zero enable, such as 2, is reported as "1".
							if (alarmConfig.getEnable() == 0) {
								result = "0";
                            } else {
								result = "1";
                            }
							if (mHandler != null) {
								Message msg = mHandler.obtainMessage();
								msg.what = CEvmevexVideoConstant.CODE_GET_DEFENSE_STATE;
								msg.obj = result;
								mHandler.sendMessage(msg);
							}
						}
					}});
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/***
	 * 设置布防/撤防
	 * @param chanId  通道号
	 * @param state   布防状态值
	 */
	public void setDefenseState(String chanId, final int state) {
		if (qySession == null) {
			return;
		}
		// With no earlier successful getProtectState, a new config is sent with only enable set.
		if (mQyAlarm == null) {
			mQyAlarm = new QYAlarmConfig();
		}
		// Set before the request, so the stored object keeps the new value even when the device
		// rejects it.
		mQyAlarm.setEnable(state);
		try {
			qySession.SetAlarmConfig(Long.valueOf(chanId), 0, mQyAlarm, new QYSession.OnSetAlarmConfig() {
				@Override
				public void on(int errorCode) {
					Message msg = mHandler.obtainMessage();
					msg.what = CEvmevexVideoConstant.CODE_SHOW_DEFENSE_STATE;
					// On success the requested state is echoed as "0" or "1" (state 2 gives "1");
					// on failure "-1" is sent.
					if (errorCode >= 0) {
						if(state ==0)
						{
							result = "0";
						}else
						{
							result = "1";
						}
					} else {
						result = "-1";
					}
					msg.obj = result;
					mHandler.sendMessage(msg);
					}});
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	
	/***
	 * 得到当前画质
	 * @param chanId
	 */
	public void GetVideoQuality(String chanId) {
		if(qySession!=null){
			try {
				qySession.GetVideoQuality(Long.valueOf(chanId), new QYSession.OnGetVideoQuality(){
							
					@Override
					public void on(int errorCode, int nSwitch,
							ArrayList<Integer> nFnum) {
						if (errorCode >= 0) {
							if (mHandler != null) {
								// Joins the list with ';' and no trailing separator. For example,
								// nSwitch 1 with [25, 15] gives "1:25;15", and an empty list gives
								// "1:".
								StringBuffer sb = new StringBuffer();
									for (int i = 0; i < nFnum.size(); i++) {
										if (i < nFnum.size() - 1) {
											sb.append(nFnum.get(i) + ";");
										} else {
											sb.append(nFnum.get(i));
										}
									}
								Message msg = mHandler.obtainMessage();
								msg.what = CEvmevexVideoConstant.CODE_GET_QUALITY;
								msg.obj = nSwitch+":"+sb.toString();
								mHandler.sendMessage(msg);
							}
						}
					}});
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	/***
	 * 设置画质
	 * @param chanId  通道号
	 * @param module  画质模式
	 */
	public void setQuality(String chanId, final int module) {
		System.out.println("=dbg=进入画质"+chanId+module);
		if (qySession == null) {
			return;
		}
		try {
			qySession.SetVideoQuality(Long.valueOf(chanId), module, new QYSession.OnSetVideoQuality() {
				@Override
				public void on(int errorCode) {
					System.out.println("=dbg=ret="+errorCode);
					Message msg = mHandler.obtainMessage();
					msg.what = CEvmevexVideoConstant.CODE_SET_QUALITY;
					if (errorCode >= 0) {
						// msg.obj is an Integer here, not a String as in the other replies: the
						// requested module on success and -1 on failure.
						msg.obj = module;
					} else {
						msg.obj = -1;
					}
					mHandler.sendMessage(msg);
				}});
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	
    /**
     * 翻转控制
     * @param nOrientation 翻转状态
     */
	public void setFlip(final String chanId, final int nOrientation) {
		try {
			// The read only gates the write. The returned orientation is ignored, the set is sent
			// only when this read returns exactly 0, and the set itself counts any non-negative
			// code as success.
			qySession.GetVideoOrientation(Long.valueOf(chanId), new QYSession.OnGetVideoOrientation() {
				@Override
				public void on(int errorCode, QYVideoOrientation videoOrientation) {
					if (errorCode == 0) {
						qySession.SetVideoOrientation(Long.valueOf(chanId), nOrientation, new QYSession.OnSetVideoOrientation() {
							@Override
							public void on(int errorCode) {
								if (errorCode >= 0) {
									toastMessage.ToastSingleShow(mContext, null, "翻转成功");
								} else {
									toastMessage.ToastSingleShow(mContext, null, "翻转失败");
								}
							}
						});
					} else {
						toastMessage.ToastSingleShow(mContext, null, "翻转失败");
					}
					}});
		} catch (Exception e) {
			e.printStackTrace();
			toastMessage.ToastSingleShow(mContext, null, "翻转失败");
		}
	}
    
	
}
