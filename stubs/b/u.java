/*
 * Stand-in for the URL parser that the outside video-platform SDK ships under an obfuscated name;
 * VideoPresenter uses it to check a resolved address. It hands on to OkHttp's parser.
 */
package b;

import okhttp3.HttpUrl;

public class u {

    /** The parsed address, or null when it is no http(s) URL. */
    public static Object byte__2(String url) {
        return HttpUrl.parse(url);
    }
}
