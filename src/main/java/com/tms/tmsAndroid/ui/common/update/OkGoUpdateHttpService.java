/*
 * Sends the update library's GET and POST requests over one shared OkHttpClient. Parameters become
 * query parameters or form fields, both methods go through enqueue, and results reach the callback
 * on the main thread. A status outside 2xx is reported as an IOException carrying the code, the
 * same way a network failure is.
 */
package com.tms.tmsAndroid.ui.common.update;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新的网络请求：GET/POST 带参数，结果在主线程回调
 */
public class OkGoUpdateHttpService implements IUpdateHttpService {

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callback) {
        // HttpUrl.get throws at once, on the calling thread, for a malformed URL.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // params must not be null; values go through String.valueOf, so a null value is sent
            // as the text null.
            urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(urlBuilder.build()).build(), callback);
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            body.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callback);
    }

    private void enqueue(Request request, final Callback callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                mainHandler.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Read on OkHttp's background thread, so the main thread only receives a String.
                final String body = response.body().string();
                if (response.isSuccessful()) {
                    mainHandler.post(() -> callback.onSuccess(body));
                } else {
                    // e.g. a 404 reaches onError as IOException("HTTP 404"), and the body read
                    // above is discarded.
                    final IOException error = new IOException("HTTP " + response.code());
                    mainHandler.post(() -> callback.onError(error));
                }
                // Releases the response once the body has been consumed.
                response.close();
            }
        });
    }
}
