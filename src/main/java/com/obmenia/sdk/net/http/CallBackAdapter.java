/*
 * Receives a server reply as T: a reply whose ret is 1 goes to onNext, any other to onFailure,
 * and a network failure or a reply that does not parse to onFailure with -1.
 */
package com.obmenia.sdk.net.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.obmenia.sdk.log.Log;
import com.obmenia.sdk.model.BaseData;

public class CallBackAdapter<T extends BaseData> {
    private final Class<T> clazz;

    public CallBackAdapter(Class<T> clazz) {
        this.clazz = clazz;
    }

    // HttpUtils calls this on the main thread with the reply
    public void onResponse(String json) {
        T data = null;
        try {
            data = new Gson().fromJson(json, clazz);
        } catch (JsonParseException e) {
            // data stays null and the reply goes to onFailure(-1) below
        }
        if (data == null) {
            onFailure(-1, "unreadable reply: " + json);
        } else if (data.ret == 1) {
            onNext(data);
        } else {
            onFailure(data.ret, data.msg);
        }
    }

    protected void onNext(T data) {
    }

    public void onFailure(int ret, String msg) {
        Log.e("http", "onFailure ret=" + ret + " msg=" + msg);
    }
}
