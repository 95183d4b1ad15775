/*
 * Sends form POST requests and single-file uploads to a host read from the system property
 * tms.api.host on every call, with a built-in default. Both entry points add the host in front of
 * the given path and attach the token header. They set 10 s read and connect timeouts and a 30 s
 * write timeout. They pass the raw response string to onSuccess, or the exception's toString to
 * onError.
 */
package com.tms.tmsAndroid.ui.common.http;

import com.tms.tmsAndroid.ui.common.UserPreferences;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class HttpRequest {
    private static String host() {
        return System.getProperty("tms.api.host", "https://api.service.example");
    }

    public static void request(String url, Map<String, Object> params, final HttpCallback callback) {
        // The path is joined with no separator, so it must start with a slash when the host has no
        // trailing one.
        url = host() + url;
        // This writes into the caller's map, so params must be non-null and mutable; an
        // unmodifiable map throws UnsupportedOperationException here.
        params.put("comeFrom","android");
        PostFormBuilder builder = OkHttpUtils.post().url(url);

        RequestCall requestCall = builder.headers(getTokenHeaders()).params(toStringParams(params)).build();
        requestCall.readTimeOut(10000L);
        requestCall.connTimeOut(10000L);
        requestCall.writeTimeOut(30000L);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e.toString());
            }
            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Returns a new map on each call, so uploadFile can add headers without affecting other
     * requests; the token header is added whenever the stored tk_info value is non-null.
     */
    private static Map<String, String> getTokenHeaders() {
        Map<String, String> headers = new HashMap<>();

        String tk = UserPreferences.getInstance().getString("tk_info", "");

        if(tk != null) {
            headers.put("token", tk);
        }

        return headers;
    }

    /**
     * Copies into a TreeMap, so parameters go out sorted by key; null values are dropped and the
     * rest use toString, e.g. {page=2, kw=null} becomes {page="2"}; a null key makes TreeMap throw
     * NullPointerException.
     */
    private static Map<String, String> toStringParams(Map<String, Object> params) {
        Map<String, String> stringParams = new TreeMap<>();

        for(Map.Entry<String, Object> entry : params.entrySet()) {
            if(entry.getValue() != null) {
                stringParams.put(entry.getKey(), entry.getValue().toString());
            }
        }

        return stringParams;
    }

    public static void uploadFile(final String url, final String localFile, final HttpCallback callback) {
        final String serverRequestUrl = host() + url;

        Map<String, String> headers = getTokenHeaders();
        headers.put("Content-Disposition", "form-data;filename=enctype");
        headers.put("content-type", "application/x-www-form-urlencoded");

        File file = new File(localFile);
        // Only the last path segment is sent as the file name in the mFile part, e.g.
        // /x/y/photo.jpg goes as photo.jpg.
        String sourceFileUri = file.getName();


        RequestCall requestCall = OkHttpUtils.post().url(serverRequestUrl).headers(headers).addFile("mFile", sourceFileUri, file).build();
        requestCall.readTimeOut(10000L);
        requestCall.connTimeOut(10000L);
        requestCall.writeTimeOut(30000L);
        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e.toString());
            }
            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }
        });

    }

}
