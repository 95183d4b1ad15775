package com.xuexiang.xupdate.c.c;

import android.content.Context;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.entity.DownloadEntity;

import java.io.File;
import java.io.IOException;

/***
 * Apk安装器
 */
public class a_2 implements com.xuexiang.xupdate.c.a_2 {

    /**
     * Installs only after validation passes; a failed check reports error 5000 and returns false.
     */
    @Override
    public boolean a(@NonNull Context context, @NonNull File apkFile, @NonNull DownloadEntity downloadEntity) {
        //校验安装文件是否正常
        if (a(downloadEntity, apkFile)) {
            //安装文件
            return a(context, apkFile);
        }
        com.xuexiang.xupdate.b_2.a(5000, "apk文件校验不通过！");
        return false;
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    @Override
    public void a() {
        //do nothing
    }

    /**
     * apk文件校验
     */
    protected boolean a(DownloadEntity downloadEntity, @NonNull File apkFile) {
        // A null download entity counts as a failed check.
        return downloadEntity != null && downloadEntity.isApkFileValid(apkFile);
    }

    /**
     * 安装Apk文件
     */
    protected boolean a(Context context, File apkFile) {
        try {
            boolean result = com.xuexiang.xupdate.utils.a_2.a(context, apkFile);
            return result;
        } catch (IOException e) {
            // IOException does not propagate; it is reported with code 5000 and turns into false.
            com.xuexiang.xupdate.b_2.a(5000, "获取apk的路径出错！");
            return false;
        }
    }
}
