/*
 * Stand-in for the Vungle publisher SDK (an ad service, not rebuilt): the result of init.
 */
package com.vungle.publisher;

public interface VungleInitListener {
    void onSuccess();

    void onFailure(Throwable error);
}
