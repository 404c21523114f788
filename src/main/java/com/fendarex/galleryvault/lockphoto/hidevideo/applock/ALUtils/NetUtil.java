/*
 * Sends an asynchronous GET to url on a new OkHttpClient each call; OkHttp reports the result to
 * callback, not to the caller.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class NetUtil {


    public void request(String url, Callback callback) {

        new OkHttpClient()
                .newCall(new Request.Builder().url(url).get().build())
                .enqueue(callback);
    }
}
