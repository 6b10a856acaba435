/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): an ad request. The stand-in
 * network serves every request alike, so the targeting flags are taken and not kept.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Ignores the flag and the extras below, unlike Google Mobile Ads, which keeps both in the
         * request.
         */
        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
