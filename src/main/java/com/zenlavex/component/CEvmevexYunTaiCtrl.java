/*
 * Sends single pan, tilt, zoom, aperture and focus commands to a player's QYView. Each method
 * reads getQYView() again and keeps no state between calls. Every callback is empty, so the
 * device's error code is dropped and the caller never learns whether a command took effect.
 */
package com.zenlavex.component;

import com.evmevex.qysdk.QYView;

/***
 * 片博图云台控制类
 */
public class CEvmevexYunTaiCtrl{

	/**
	 * Each method sends one CtrlPTZ command with first argument 0. The codes are 6 up, 7 down, 8
	 * left and 9 right. Zoom uses 0 to add and 1 to reduce, aperture 2 and 3, focus 4 and 5, and
	 * back to center 14. A null player, or one whose getQYView() is null, makes the call do nothing.
	 */
	public static void yunTaiCtlUp(final CEvmevexVideoControlActivity.VideoPlayer player) {
		// The player is checked before getQYView(), because the view is reached only through it.
		if (player== null) {
			return;
		}
		if (player.getQYView() != null) {
		    player.getQYView().CtrlPTZ(0, 6, new QYView.OnCtrlPTZ(){

				// The error code is ignored, so a rejected move leaves no trace in the app.
				@Override
				public void on(int errorCode) {
					
				} });
        }
	};
    
	public static void yunTaiCtlDown(CEvmevexVideoControlActivity.VideoPlayer player) {
		if (player== null) {
			return;
		}
		if (player.getQYView() != null) {
		    player.getQYView().CtrlPTZ(0, 7, new QYView.OnCtrlPTZ(){

				@Override
				public void on(int errorCode) {
					
				} });
        }
	};
    
	public static void yunTaiCtlLeft(CEvmevexVideoControlActivity.VideoPlayer player) {
		if (player== null) {
			return;
		}
		if (player.getQYView() != null) {
		    player.getQYView().CtrlPTZ(0, 8, new QYView.OnCtrlPTZ(){

				@Override
				public void on(int errorCode) {
					
				} });
        }
	};
    
	public static void yunTaiCtlRight(CEvmevexVideoControlActivity.VideoPlayer player) {
		if (player== null) {
			return;
		}
		if (player.getQYView() != null) {
		    player.getQYView().CtrlPTZ(0, 9, new QYView.OnCtrlPTZ(){

				@Override
				public void on(int errorCode) {
					
				} });
        }
	};
	
	/**
	 * Each zoom, aperture and focus pair differs only in its code, and the reduce method sends the
	 * odd code of its pair (1, 3 or 5).
	 */
	public static void yunTaiCtlZoomReduce(CEvmevexVideoControlActivity.VideoPlayer player) {
		if (player== null) {
			return;
		}
		if (player.getQYView() != null) {
		    player.getQYView().CtrlPTZ(0, 1, new QYView.OnCtrlPTZ(){

				@Override
				public void on(int errorCode) {
					
				} });
        }
	};	
	
	public static void yunTaiCtlZoomAdd(CEvmevexVideoControlActivity.VideoPlayer player) {
		if (player== null) {
			return;
		}
		if (player.getQYView() != null) {
		    player.getQYView().CtrlPTZ(0, 0, new QYView.OnCtrlPTZ(){

				@Override
				public void on(int errorCode) {
					
				} });
        }
	};
	
	public static void yunTaiCtlApertureReduce(CEvmevexVideoControlActivity.VideoPlayer player) {
		if (player== null) {
			return;
		}
		if (player.getQYView() != null) {
		    player.getQYView().CtrlPTZ(0, 3, new QYView.OnCtrlPTZ(){

				@Override
				public void on(int errorCode) {
					
				} });
        }
	};	
	
	public static void yunTaiCtlApertureAdd(CEvmevexVideoControlActivity.VideoPlayer player) {
		if (player== null) {
			return;
		}
		if (player.getQYView() != null) {
		    player.getQYView().CtrlPTZ(0, 2, new QYView.OnCtrlPTZ(){

				@Override
				public void on(int errorCode) {
					
				} });
        }
	};
	
	public static void yunTaiCtlFocusReduce(CEvmevexVideoControlActivity.VideoPlayer player) {
		if (player== null) {
			return;
		}
		if (player.getQYView() != null) {
		    player.getQYView().CtrlPTZ(0, 5, new QYView.OnCtrlPTZ(){

				@Override
				public void on(int errorCode) {
					
				} });
        }
	};		
	
	public static void yunTaiCtlFocusAdd(CEvmevexVideoControlActivity.VideoPlayer player) {
		if (player== null) {
			return;
		}
		if (player.getQYView() != null) {
		    player.getQYView().CtrlPTZ(0, 4, new QYView.OnCtrlPTZ(){

				@Override
				public void on(int errorCode) {
					
				} });
        }
	};	
    
	/**
	 * Unlike the direction methods, this sends one absolute command rather than a step, so
	 * repeating it lands on the same position.
	 */
	public static void yunTaiCtlBackToCenter(CEvmevexVideoControlActivity.VideoPlayer player) {
		if (player== null) {
			return;
		}
		if (player.getQYView() != null) {
		    player.getQYView().CtrlPTZ(0, 14, new QYView.OnCtrlPTZ(){

				@Override
				public void on(int errorCode) {
					
				} });
        }
	};

	/**
	 * A null player drops this call silently, so a motion already started is not stopped through
	 * this path.
	 */
	public static void stopYunTaiCtl(CEvmevexVideoControlActivity.VideoPlayer player) {
		if (player == null) {
			return;
		}
		if (player.getQYView() != null) {
		    // Like every method here it returns before any reply, so the device may still be
		    // moving when the call comes back.
		    player.getQYView().CtrlPTZ(0, 14, new QYView.OnCtrlPTZ(){
				@Override
				public void on(int errorCode) {
					
				} });
        }
	};
}
