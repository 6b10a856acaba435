/*
 * Asks a remote endpoint for area data each time init runs, and saves the country, province, city
 * and carrier parts in AiolosPrefs under fixed keys. The getters read those keys back and return
 * "未设置" when a value is missing or empty, and hasAreaInfo treats that marker for country as no
 * data. SessionManager uses hasAreaInfo as one of its conditions for uploading and puts the four
 * getter values into the request JSON. The request is asynchronous, so the getters keep returning
 * what was stored before until a successful response writes new values.
 */
package com.jalnoren.aiolos;

import android.content.Context;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONObject;

class AreaInfoManager {

    private Context context;
    private String appKey;
    private String channel;
    /**
     * These keys link the writer in requestAreaInfo to the four getters, so a change must be made
     * in both places through these fields.
     */
    private String countryKey = "areaLogic_country";
    private String provinceKey = "areaLogic_province";
    private String cityKey = "areaLogic_city";
    private String carrierKey = "areaLogic_carrier";

    private AreaInfoManager() {
    }

    public static synchronized AreaInfoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context, String appKey, String channel) {
        this.context = context;
        this.appKey = appKey;
        this.channel = channel;
        // Errors raised while building or queueing the request are printed and swallowed, so init
        // never fails because of the area lookup.
        try {
            this.requestAreaInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestAreaInfo() {
        Callback callback = new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Only a successful HTTP response is parsed. Otherwise the response is closed and
                // onFailure does nothing, so values stored earlier stay in place.
                if (response != null && response.isSuccessful()) {
                    try {
                        String data = response.body().string();
                        JSONObject json = new JSONObject(data);
                        String status = json.getString("status");
                        if ("1".equals(status)) {
                            String areaText = json.getString("data");
                            if (areaText != null && !"".equals(areaText)) {
                                // The data field is read as a bracketed, quoted, comma-separated
                                // list. For example "[\"a\",\"b\",\"c\",\"d\"]" loses its first
                                // and last characters, then its quotes, and becomes "a,b,c,d". It
                                // splits into country a, province b and city c, and the carrier is
                                // always the last element.
                                areaText = areaText.substring(1, areaText.length() - 1);
                                if (areaText.contains("\"")) {
                                    areaText = areaText.replace("\"", "");
                                }
                                String[] array = areaText.split(",");
                                String countryText = array[0];
                                String provinceText = array[1];
                                String cityText = array[2];
                                String carrierText = array[array.length - 1];
                                // Each part is stored only when it is non-empty. So "a,,c,d"
                                // splits with an empty second element and keeps the earlier stored
                                // province.
                                if (countryText != null && !"".equals(countryText)) {
                                    AiolosPrefs.putString(AreaInfoManager.this.context, AreaInfoManager.this.countryKey, countryText);
                                }
                                if (provinceText != null && !"".equals(provinceText)) {
                                    AiolosPrefs.putString(AreaInfoManager.this.context, AreaInfoManager.this.provinceKey, provinceText);
                                }
                                if (cityText != null && !"".equals(cityText)) {
                                    AiolosPrefs.putString(AreaInfoManager.this.context, AreaInfoManager.this.cityKey, cityText);
                                }
                                if (carrierText != null && !"".equals(carrierText)) {
                                    AiolosPrefs.putString(AreaInfoManager.this.context, AreaInfoManager.this.carrierKey, carrierText);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response != null) {
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        };
        String url = DesUtils.decrypt(Config.encryptedAreaUrl, DesUtils.createDesKey("PtRYi3sp7TOR69UrKEIicA=="));
        HttpClient.getInstance().get(url, callback);
    }

    /**
     * Only the country is checked, so a stored country counts as area info even when no province,
     * city or carrier was ever stored.
     */
    public boolean hasAreaInfo() {
        String country = this.getCountry();
        boolean result = true;
        if (country == null || "未设置".equals(country)) {
            result = false;
        }
        return result;
    }

    /**
     * The fallback turns a missing key and an empty value into the same "未设置" marker, which
     * hasAreaInfo relies on.
     */
    public String getCountry() {
        String country = AiolosPrefs.getString(this.context, this.countryKey, "");
        if (country == null || "".equals(country)) {
            country = "未设置";
        }
        return country;
    }

    /**
     * Uses the same fallback as getCountry, so callers never receive null or an empty string.
     */
    public String getProvince() {
        String province = AiolosPrefs.getString(this.context, this.provinceKey, "");
        if (province == null || "".equals(province)) {
            province = "未设置";
        }
        return province;
    }

    public String getCity() {
        String city = AiolosPrefs.getString(this.context, this.cityKey, "");
        if (city == null || "".equals(city)) {
            city = "未设置";
        }
        return city;
    }

    public String getCarrier() {
        String carrier = AiolosPrefs.getString(this.context, this.carrierKey, "");
        if (carrier == null || "".equals(carrier)) {
            carrier = "未设置";
        }
        return carrier;
    }

    private static class InstanceHolder {
        private static final AreaInfoManager INSTANCE = new AreaInfoManager();
    }
}
