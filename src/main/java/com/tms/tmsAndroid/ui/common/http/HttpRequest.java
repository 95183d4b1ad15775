package com.tms.tmsAndroid.ui.common.http;

import com.tms.tmsAndroid.ui.common.UserPreferences;
import com.zhy.http.okhttp.d.d;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class HttpRequest {
    private static String host() {
        return System.getProperty("tms.api.host", "https://api.service.example");
    }

    /**
     * params must be non-null and mutable: comeFrom is written into the caller's own map. The
     * callback is used raw, so onSuccess always gets a String.
     */
    public static void request(String url, Map<String, Object> params, final HttpCallback callback) {
        url = host() + url;
        params.put("comeFrom","android");
        com.zhy.http.okhttp.b.c builder = com.zhy.http.okhttp.a_2.d().a(url);

        d requestCall = ((com.zhy.http.okhttp.b.c)builder.a(getTokenHeaders())).b(toStringParams(params)).a();
        requestCall.a(10000L);
        requestCall.c(10000L);
        requestCall.b(30000L);
        requestCall.b(new com.zhy.http.okhttp.c.b_2() {
            @Override
            public void a(Call call, Exception e, int id) {
                callback.onError(e.toString());
            }
            @Override
            public void a(String response, int id) {
                callback.onSuccess(response);
            }
        });
    }

    private static Map<String, String> getTokenHeaders() {
        Map<String, String> headers = new HashMap<>();

        String tk = UserPreferences.getInstance().getString("tk_info", "");

        if(tk != null) {
            headers.put("token", tk);
        }

        return headers;
    }

    /**
     * Null values are dropped and keys come out sorted, e.g. {b=2, a=null, c="x"} becomes {b="2",
     * c="x"}.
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

    /**
     * Unlike request, no comeFrom parameter is added here.
     */
    public static void uploadFile(final String url, final String localFile, final HttpCallback callback) {
        final String serverRequestUrl = host() + url;

        Map<String, String> headers = getTokenHeaders();
        headers.put("Content-Disposition", "form-data;filename=enctype");
        headers.put("content-type", "application/x-www-form-urlencoded");

        File file = new File(localFile);
        // Only the last path segment is kept, e.g. /sdcard/a/b.jpg gives b.jpg.
        String sourceFileUri = file.getName();


        d requestCall = ((com.zhy.http.okhttp.b.c)((com.zhy.http.okhttp.b.c)com.zhy.http.okhttp.a_2.d().a(serverRequestUrl)).a(headers)).a("mFile", sourceFileUri, file).a();
        requestCall.a(10000L);
        requestCall.c(10000L);
        requestCall.b(30000L);
        requestCall.b(new com.zhy.http.okhttp.c.b_2() {
            @Override
            public void a(Call call, Exception e, int id) {
                callback.onError(e.toString());
            }
            @Override
            public void a(String response, int id) {
                callback.onSuccess(response);
            }
        });

    }

}
