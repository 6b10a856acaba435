/*
 * Queues page-jump records in memory, appends them to track.cache as JSON arrays on onStart and
 * onStop, and reads the file back as one merged array. init must run first to set the Context and
 * create the file under getFilesDir. Separately, onStartup uploads an activation record. Its
 * posted flag in AiolosPrefs is set only after the server answers with status "1", so a failed
 * upload is tried again on a later onStartup.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 功能：页面跳转信息统计
 * （单例模式）
 */
class TrackManager {

	/**
	 * A copy-on-write list, so flushTracks can take a snapshot of it while the synchronized track
	 * methods keep adding.
	 */
	private CopyOnWriteArrayList<TrackRecord> pendingTracks = new CopyOnWriteArrayList<TrackRecord>();
	private File cacheFile;
	private String cacheFileName = "track.cache";

	private String firstStartupKey = "tracklogic_firststartup";
	private String postedKey = "tracklogic_postActed";

	private Context context;
	private String appId;
	private String channel;
	private long trackTime;
	private long lastTrackTime;

	/**
	 * 单例模式，构造方法私有化
	 */
	private TrackManager() {
	}

	/**
	 * 单例模式，获取单例
	 *
	 * @return 获得唯一实例对象
	 */
	public static synchronized TrackManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * 内部类，持有保存唯一实例的静态变量
	 */
	private static class SingletonHolder {
		private static final TrackManager INSTANCE = new TrackManager();
	}

	/**
	 * 初始化，确保本地缓存文件存在
	 *
	 * @param context
	 * @param appId
	 * @param channel
	 */
	public void init(Context context, String appId, String channel) {
		this.context = context;
		this.appId = appId;
		this.channel = channel;
		try {
			// Only IOException is caught here; other failures, such as a null context, propagate.
			// If createNewFile fails, cacheFile is already set to the path.
			ensureCacheFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把页面统计数据写入缓存文件
	 */
	public void onStart() {
		try {
			flushTracks();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onStop() {
		try {
			flushTracks();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上送激活数据
	 */
	public void onStartup() {
		uploadActingData();
	}


	public void onPause() {
	}

	public void onResume() {
	}


	/**
	 * 记录页面跳转事件
	 *
	 * @param track1
	 *            标识1
	 * @param track2
	 *            标识2
	 * @param aim
	 *            自定义key字段，对应value字段值
	 */
	public synchronized void trackEvent(String track1, String track2, String aim) {
		trackTime = TimeUtil2.currentTimeSeconds();
		lastTrackTime = trackTime;


		try {

			String timestamp = "" + TimeUtil2.currentTimeSeconds();

			TrackRecord trackRecord = new TrackRecord();
			trackRecord.setTrack1(track1);
			trackRecord.setTrack2(track2);
			trackRecord.setTimestamp(timestamp);
			trackRecord.setSpv(Config.versionName);
			// aic stays null here, and put drops a null value, so the flushed object for this
			// record has no aic key.
			trackRecord.setAim(aim);
			// Records are only queued here. Nothing reaches the file until onStart or onStop calls
			// flushTracks.
			pendingTracks.add(trackRecord);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 记录页面跳转事件
	 *
	 * @param track1
	 *            标识1
	 * @param track2
	 *            标识2
	 * @param params
	 *            键值对
	 */
	public synchronized void trackEventWithParams(String track1, String track2,
												  Map<String, String> params) {
		trackTime = TimeUtil2.currentTimeSeconds();
		lastTrackTime = trackTime;
		try {

			String timestamp = "" + TimeUtil2.currentTimeSeconds();

			TrackRecord trackRecord = new TrackRecord();
			trackRecord.setTrack1(track1);
			trackRecord.setTrack2(track2);
			trackRecord.setTimestamp(timestamp);
			trackRecord.setSpv(Config.versionName);
			// Example: {"tcs":"a","k":"v"} gives tcs "a", aim "k" and aic "v". With several
			// non-tcs entries, each one overwrites aim and aic, so only the last one iterated is
			// kept.
			if (null != params && params.size() > 0) {
				Set<Entry<String, String>> entries = params.entrySet();
				Iterator<Entry<String, String>> iterator = entries.iterator(); // 获得set集合的迭代器
				while (iterator.hasNext()) { // 对集合做遍历
					Map.Entry<String, String> entry = iterator.next();
					if ("tcs".equals(entry.getKey())) {
						trackRecord.setTcs(entry.getValue());
					} else {
						trackRecord.setAim(entry.getKey());
						trackRecord.setAic(entry.getValue());
					}
				}
			}
			pendingTracks.add(trackRecord);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 一次性写入，步骤要简单
	 */
	private void flushTracks() {
		// Appends the whole queue to track.cache as one JSON array per flush, so the file can hold
		// several arrays one after another. The written records leave the queue even when cacheFile
		// is null; a record queued meanwhile stays for the next flush.
		try {
			if (null != pendingTracks) {
				if (pendingTracks.size() > 0) {
					// 数组
					JSONArray jsonArray = new JSONArray();
					List<TrackRecord> written = new ArrayList<TrackRecord>(pendingTracks);
					for (TrackRecord entry : written) {

						// 数组添加一个json
						JSONObject object = new JSONObject();
						object.put("tr1", entry.getTrack1());
						object.put("tr2", entry.getTrack2());
						object.put("stc", entry.getTimestamp());
						object.put("aim", entry.getAim());
						object.put("aic", entry.getAic());
						String tcs = entry.getTcs();
						// tcs is written only when non-empty. aim and aic are dropped by put only
						// when they are null.
						if (null != tcs && !"".equals(tcs)) {
							object.put("tcs", tcs);
						}
						object.put("spv", entry.getSpv());

						jsonArray.put(object);

					}

					// 大json
					if (null != cacheFile) {
						if (null != jsonArray) {

							// 写入缓存文件
							FileWriter fileWriter = new FileWriter(cacheFile, true);
							fileWriter.write(jsonArray.toString());
							fileWriter.flush();
							// If write throws, the error is rethrown before removeAll, so the
							// queue keeps every record.
							fileWriter.close();

						}
					}

					pendingTracks.removeAll(written);
				}
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * 读取本地缓存
	 *
	 * @return
	 */
	public JSONArray readCachedTracks() {
		// Returns every cached record in one JSON array, or null when there is no cacheFile or
		// the file is empty.
		try {
			String result = "";
			if (null != cacheFile) {
				StringBuilder sb = new StringBuilder();
				// Each line gets a trailing comma, so a single-line file "[a][b]" becomes
				// "[a][b],". The tokener loop below stops at that comma.
				BufferedReader br = new BufferedReader(new FileReader(cacheFile));
				String line = null;
				while ((line = br.readLine()) != null) {
					sb.append(line);
					sb.append(",");
				}
				br.close();
				result = sb.toString();
			}
			if (!"".equals(result)) {
				// Each flush appended its own array, so the file holds arrays back to back: their
				// records are joined into one array.
				JSONArray tracks = new JSONArray();
				JSONTokener tokener = new JSONTokener(result);
				// Ends at the first non-whitespace character that is not '[', and also at the end
				// of input. Anything after that character is ignored.
				while (tokener.nextClean() == '[') {
					tokener.back();
					// Parsing continues from the tokener's position, so each JSONArray takes
					// exactly one bracketed array.
					JSONArray array = new JSONArray(tokener);
					for (int i = 0; i < array.length(); i++) {
						tracks.put(array.get(i));
					}
				}
				return tracks;
			} else {
				return null;
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * 清空缓存文件
	 */
	public void clearTrackCache() {
		try {
			if (null != cacheFile) {
				// Opening without append truncates the file to empty.
				FileWriter fileWriter = new FileWriter(cacheFile);
				fileWriter.write("");
				fileWriter.flush();
				fileWriter.close();
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * 确保页面跳转本地缓存文件存在
	 */
	private void ensureCacheFile() throws IOException {
		try {
			if (null == cacheFile) {
				File path = context.getFilesDir();
				cacheFile = new File(path, cacheFileName);
				// Only a missing file is created, so an existing cache keeps the records from
				// earlier runs.
				if (!cacheFile.exists()) {
					cacheFile.createNewFile();
				}
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// ---------------------- 上送激活数据的相关方法 ---------------------- //
	// -----------------------------------------------------------------//

	/**
	 * 记录首次启动时间
	 */
	public void recordFirstStartup() {
		long currentTimeSeconds = TimeUtil2.currentTimeSeconds();
		// Overwrites any earlier value. The upload sends it as "dac", or 0 if this was never
		// called.
		AiolosPrefs.putLong(context, firstStartupKey, currentTimeSeconds);
	}

	/**
	 * 从缓存中获取激活数据是否已经上传过
	 *
	 * @return
	 */
	public boolean isActingDataPosted(Context context) {
		// Uses the Context passed in rather than the one from init, and reads the same flag that
		// uploadActingData checks.
		return AiolosPrefs.getBoolean(context, postedKey, false);
	}

	/**
	 * 上送激活数据（已上送过则跳过）
	 */
	private void uploadActingData() {
		try {
			// Skipped once the flag is set. Calls made before the first successful reply arrives
			// can each send the record again.
			if (!AiolosPrefs.getBoolean(context, postedKey, false)) {
				// 包名
				String appPkg = context.getPackageName();

				// ----------------------
				String appVer =

						context.getPackageManager()
								.getPackageInfo(appPkg, 0).versionName;
				String devAct = "" + AiolosPrefs.getLong(context, firstStartupKey, 0L);

				String sdkVersion = "7.2";

				// 组装激活json数据
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("aim", appPkg);
				jsonObject.put("aiv", appVer);
				jsonObject.put("dac", devAct);
				// did is whatever Config.deviceId holds now, which on the async id path may not
				// yet be the fetched id.
				jsonObject.put("did", Config.deviceId);
				jsonObject.put("sve", sdkVersion);
				jsonObject.put("dvt", Config.deviceType);
				jsonObject.put("type", "2");


				String actingData = jsonObject.toString();

				if (Aiolos.getInstance().isDebug()) {
					Log.e("com.example.aiolos", "【"
							+ "example-aiolos" + "】" + "acting data：" + actingData);
				}

				if (null != actingData && !"".equals(actingData)) {

					// The JSON text is encoded by GzipEncoder and posted as the single map entry
					// "data".
					String encodeData = GzipEncoder.encode(actingData);
					// json数据传递给服务器进行激活计时
					Map<String, String> map = new HashMap<>();
					map.put("data", encodeData);

					// The host is decrypted from Config.encryptedUploadUrl with the key built here, and
					// then the fixed path is appended.
					String uploadUrl = DesUtils.decrypt(Config.encryptedUploadUrl,
							DesUtils.createDesKey("PtRYi3sp7TOR69UrKEIicA==")) + "/index.php/Api/Log/revice";
					HttpClient.getInstance().post(uploadUrl, map, new Callback() {
						// onFailure does nothing, so a network error leaves the flag unset.
						@Override
						public void onFailure(Call call, IOException e) {
						}

						@Override
						public void onResponse(Call call, Response response) {
							if (response != null && response.isSuccessful()) {
								try {
									String responseText = response.body().string();
									// A missing status key makes getString throw JSONException,
									// which is printed, and the flag stays unset.
									String status = new JSONObject(responseText).getString("status");
									if ("1".equals(status)) {
										// 服务器获取成功后在本地添加上传标志
										AiolosPrefs.putBoolean(context, postedKey, true);
										if (Aiolos.getInstance().isDebug()) {
											Log.e("com.example.aiolos", "【"
													+ "example-aiolos"
													+ "】"
													+ "acdata upload success!");
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if (response != null) {
								// Unsuccessful responses are closed here. A successful one is
								// consumed by body().string().
								response.close();
							}
						}
					});
				} else {
					if (Aiolos.getInstance().isDebug()) {
						Log.e("com.example.aiolos",
								"【example-aiolos】" + "acting data is empty!");
					}
				}
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * 不经声明地重新抛出受检异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The erased cast lets any checked throwable leave methods that do not declare it.
		throw (T) thrown;
	}
}
