/*
 * Groups a DeviceInfo, an AppInfo2 and a list of tag strings into one object, with plain getters
 * and setters.
 */
package com.jalnoren.aiolos;

import java.util.List;

class ReportInfo {
	
	private DeviceInfo deviceInfo;
	private AppInfo2 appInfo;
	private List<String> tags;
	
	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}
	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
	public AppInfo2 getAppInfo() {
		return appInfo;
	}
	public void setAppInfo(AppInfo2 appInfo) {
		this.appInfo = appInfo;
	}
	public List<String> getTags() {
		return tags;
	}
	public void setTags(List<String> tags) {
		this.tags = tags;
	}
	
	
	
}
