/*
 * Every method returns void; startDownload's listener parameter is the only callback channel the
 * interface itself declares.
 */
package com.xuexiang.xupdate.proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

/**
 * Three no-argument hooks plus one taking a non-null UpdateEntity and optional download listener.
 */
public interface IUpdateDownloader {

    void a();

    void startDownload(@NonNull UpdateEntity updateEntity, @Nullable OnFileDownloadListener downloadListener);

    void b();

    void c();
}
