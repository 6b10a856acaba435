/*
 * Adapts Retrofit's callback so subclasses see one success path and one failure path, each with
 * its exceptions logged instead of returned to Retrofit.
 */
package com.jalnoren.utils.downloadutils;

import com.jalnoren.utils.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络回调: onSuccess only gets a successful response with a body; everything else is onFail.
 * Exceptions thrown by either are caught here.
 */
public abstract class BBCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            if (response.isSuccessful() && response.body() != null) {
                onSuccess(call, response);
            } else {
                // The reason is code_message, e.g. a 404 with message "Not Found" gives "404_Not
                // Found". A 2xx response with a null body also lands here.
                onFail(response.code() + "_" + response.message());
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            // String.valueOf turns a null message into the text "null".
            onFail(String.valueOf(t.getMessage()));
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    protected abstract void onSuccess(Call<T> call, Response<T> response) throws Exception;

    protected abstract void onFail(String msg) throws Exception;
}
