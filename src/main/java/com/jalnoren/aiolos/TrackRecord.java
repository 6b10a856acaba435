/*
 * Data holder for one page-jump record. flushTracks maps its fields to the JSON keys tr1, tr2,
 * stc, aim, aic, tcs and spv.
 */
package com.jalnoren.aiolos;

/**
 * 功能：页面跳转统计
 *
 */
class TrackRecord {

	//第一标识
	private String track1;
	//第二标识
	private String track2;
	//跳转时间
	private String timestamp;
	//自定义key
	private String aim;
	//自定义value
	private String aic;
	//跳转扩展参数
	private String tcs;
	//应用版本
	private String spv;
	
	public String getTrack1() {
		return track1;
	}
	public void setTrack1(String track1) {
		this.track1 = track1;
	}
	public String getTrack2() {
		return track2;
	}
	public void setTrack2(String track2) {
		this.track2 = track2;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getAim() {
		return aim;
	}
	public void setAim(String aim) {
		this.aim = aim;
	}
	/**
	 * Set from Config.versionName when the record is created.
	 */
	public String getSpv() {
		return spv;
	}
	public void setSpv(String spv) {
		this.spv = spv;
	}
	public String getAic() {
		return aic;
	}
	public void setAic(String aic) {
		this.aic = aic;
	}
	/**
	 * Set only in trackEventWithParams, from a map entry whose key is "tcs".
	 */
	public String getTcs() {
		return tcs;
	}
	public void setTcs(String tcs) {
		this.tcs = tcs;
	}
	
	
	
}
