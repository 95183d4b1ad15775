// Stand-in for okhttputils' PostFormBuilder: url, headers, form params and files.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Object[]> files = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder headers(Map<String, String> headers) {
        // Merges into the headers set before, whereas okhttputils replaces the whole header map on
        // each call.
        this.headers.putAll(headers);
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        // A second file under the same name replaces the first here, unlike okhttputils, which
        // keeps every added file in a list.
        files.put(name, new Object[]{filename, file});
        return this;
    }

    /** A form body, or multipart when files were added. */
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) multi.addFormDataPart(e.getKey(), e.getValue());
            for (Map.Entry<String, Object[]> e : files.entrySet()) {
                String filename = (String) e.getValue()[0];
                String mime = URLConnection.getFileNameMap().getContentTypeFor(filename);
                MediaType type = MediaType.parse(mime == null ? "application/octet-stream" : mime);
                multi.addFormDataPart(e.getKey(), filename, RequestBody.create((File) e.getValue()[1], type));
            }
            body = multi.build();
        }
        Headers.Builder h = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) h.add(e.getKey(), e.getValue());
        return new RequestCall(new Request.Builder().url(url).headers(h.build()).post(body).build());
    }
}
