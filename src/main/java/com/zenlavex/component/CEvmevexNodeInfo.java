/*
 * Pairs a device ID with a display name. Both are fixed at construction, since the class has no
 * setters.
 */
package com.zenlavex.component;

/**
 * One channel of CEvmevexApp.nodeMap.
 */
public class CEvmevexNodeInfo {

	private String deviceID;
	private String name;

	public CEvmevexNodeInfo(String deviceID, String name) {
		this.deviceID = deviceID;
		this.name = name;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public String getName() {
		return name;
	}
}
