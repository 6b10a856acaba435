/*
 * Sends asynchronous GET and form POST requests through one shared OkHttp client. Before sending,
 * each URL is rewritten onto the configured server address from UrlUtil. The original path and
 * query are kept, and the server's own path is put in front of them. Callbacks run on OkHttp's
 * worker threads, not on the caller's.
 */
package com.jalnoren.aiolos;

import com.jalnoren.utils.UrlUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 网络请求（异步，回调在okhttp的工作线程）。
 * 请求改发到服务器地址（系统属性jalnoren.server，见UrlUtil），保留原地址的路径和参数。
 */
class HttpClient {

    /**
     * One client for all requests, with 10-second connect and read timeouts.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private HttpClient() {
    }

    private static class InstanceHolder {
        private static final HttpClient INSTANCE = new HttpClient();
    }

    public static synchronized HttpClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void get(String url, Callback callback) {
        Request request = new Request.Builder().url(resolve(url)).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * 表单提交，params中值为null的字段不提交
     */
    public void post(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null key is skipped as well as a null value.
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Request request = new Request.Builder().url(resolve(url)).post(form.build()).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * 以服务器地址替换协议、主机和端口（其路径作前缀），地址无效时原样返回。
     * 不完整的地址（如只剩路径）接在该地址之后。
     */
    private static String resolve(String url) {
        // If the server address does not parse, the URL is sent unchanged.
        HttpUrl base = HttpUrl.parse(UrlUtil.getBaseUrl().trim());
        if (base == null) {
            return url;
        }
        String path = url == null ? "" : url.trim();
        String query = null;
        // A full URL contributes only its encoded path and query; anything that does not parse is
        // taken as a bare path and has no query.
        HttpUrl target = HttpUrl.parse(path);
        if (target != null) {
            path = target.encodedPath();
            query = target.encodedQuery();
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        // Drops one trailing slash so joining does not give "//". For example, base path "/api/"
        // and URL path "/v1/log" with query "a=1" give "/api/v1/log?a=1".
        String prefix = base.encodedPath().endsWith("/")
                ? base.encodedPath().substring(0, base.encodedPath().length() - 1) : base.encodedPath();
        // Setting the query explicitly also replaces any query the server address had, even with
        // null.
        return base.newBuilder().encodedPath(prefix + path).encodedQuery(query).build().toString();
    }
}
