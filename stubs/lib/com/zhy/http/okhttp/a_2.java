// Stand-in for okhttputils' OkHttpUtils (obfuscated name a_2): entry point of the form POST builder.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.b.c;

import okhttp3.OkHttpClient;

public class a_2 {
    public static final OkHttpClient CLIENT = new OkHttpClient();

    /** post() */
    public static c d() {
        return new c();
    }
}
