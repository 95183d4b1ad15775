// Stand-in for okhttputils' StringCallback (obfuscated name c.b_2): onError / onResponse with the body string.
package com.zhy.http.okhttp.c;

import okhttp3.Call;

public abstract class b_2 {
    /** onError */
    public abstract void a(Call call, Exception e, int id);

    /** onResponse */
    public abstract void a(String response, int id);
}
