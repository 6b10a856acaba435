/*
 * Stand-in for the client of the outside video-platform SDK that VideoPresenter imports under its
 * obfuscated name. The platform can't be had here: the client is never authorised and resolves no
 * platform address, so the presenter plays the list's own online or downloaded files.
 */
package com.a.a.a.a.b;

import java.util.HashMap;
import java.util.Map;

public class h {

    public h(String clientId, String clientSecret, Object listener) {
    }

    /** The authorisation result. */
    public d if_() {
        return new d(false);
    }

    /** Resolves a platform address: "return_code" and, on success, "url". */
    public Map<String, Object> do__9(String url, b_2 quality) {
        Map<String, Object> result = new HashMap<>();
        result.put("return_code", new d(false));
        return result;
    }

    /** The playable form of a resolved address. */
    public String if__3(String url) {
        return url;
    }
}
