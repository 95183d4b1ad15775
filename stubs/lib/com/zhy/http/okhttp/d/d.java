// Stand-in for okhttputils' RequestCall (obfuscated name d.d): timeouts, then execute with callbacks on the main thread.
package com.zhy.http.okhttp.d;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.a_2;
import com.zhy.http.okhttp.c.b_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class d {
    private final Request request;
    private long readTimeOut, writeTimeOut, connTimeOut;

    public d(Request request) {
        this.request = request;
    }

    /** readTimeOut */
    public d a(long ms) {
        readTimeOut = ms;
        return this;
    }

    /** writeTimeOut */
    public d b(long ms) {
        writeTimeOut = ms;
        return this;
    }

    /** connTimeOut */
    public d c(long ms) {
        connTimeOut = ms;
        return this;
    }

    /** execute(callback): runs on okhttp's threads, answers on the main thread */
    public void b(final b_2 callback) {
        OkHttpClient.Builder builder = a_2.CLIENT.newBuilder();
        if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        final Handler main = new Handler(Looper.getMainLooper());
        builder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(() -> callback.a(call, e, 0));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("request failed , reponse's code is : " + r.code());
                    final String body = r.body().string();
                    main.post(() -> callback.a(body, 0));
                } catch (final IOException e) {
                    main.post(() -> callback.a(call, e, 0));
                }
            }
        });
    }
}
