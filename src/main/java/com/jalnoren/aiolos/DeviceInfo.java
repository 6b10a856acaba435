/*
 * Plain holder for one device description, filled field by field in
 * DeviceInfoCollector.buildDeviceInfo. It has only getters and setters.
 */
package com.jalnoren.aiolos;

/**
 * 功能：设备信息bean
 */
class DeviceInfo {

	private String deviceId;
	private String brandModel;
	/**
	 * Holds "1" for a phone or "2" for a tablet, taken from the screen layout. It is not a pixel
	 * size.
	 */
	private String screenSize;
	private String deviceType;
	private String osVersion;
	/**
	 * Holds the resolution as width x height with the larger side first, for example "2340x1080".
	 */
	private String screenType;
	/**
	 * The language and country joined by a dash, such as "en-US".
	 */
	private String language;
	/**
	 * macAddress, imei, channel and androidId stay null unless Config.deviceType is "2".
	 */
	private String macAddress;
	private String imei;
	/**
	 * Set from Config.deviceToken, not from the channel passed to init.
	 */
	private String channel;
	private String androidId;
	/**
	 * Receives Config.deviceIdType, which DeviceIdManager sets to "0", "1" or "4" depending on how
	 * the device id was obtained.
	 */
	private String dataType;
	
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getBrandModel() {
		return brandModel;
	}
	public void setBrandModel(String brandModel) {
		this.brandModel = brandModel;
	}
	public String getScreenSize() {
		return screenSize;
	}
	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public String getOsVersion() {
		return osVersion;
	}
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
	public String getScreenType() {
		return screenType;
	}
	public void setScreenType(String screenType) {
		this.screenType = screenType;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getMacAddress() {
		return macAddress;
	}
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getAndroidId() {
		return androidId;
	}
	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	
	
}
