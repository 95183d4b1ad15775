/*
 * Installs a downloaded apk only after the download entity accepts the file. onInstallApk runs
 * checkApkFile and then installApkFile, which calls ApkInstallUtils.install. Both steps are
 * protected, so a subclass can replace either one.
 */
package com.xuexiang.xupdate.listener.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.entity.DownloadEntity;
import com.xuexiang.xupdate.listener.OnInstallListener;
import com.xuexiang.xupdate.utils.ApkInstallUtils;

import java.io.File;
import java.io.IOException;

/***
 * Apk安装器
 */
public class DefaultInstallListener implements OnInstallListener {

    /**
     * Installs only after validation passes; a failed check reports error 5000 and returns false.
     */
    @Override
    public boolean onInstallApk(@NonNull Context context, @NonNull File apkFile, @NonNull DownloadEntity downloadEntity) {
        //校验安装文件是否正常
        if (checkApkFile(downloadEntity, apkFile)) {
            //安装文件
            return installApkFile(context, apkFile);
        }
        _XUpdate.onUpdateError(5000, "apk文件校验不通过！");
        return false;
    }

    /**
     * Nothing is left to do once the apk is installed.
     */
    @Override
    public void onInstallApkSuccess() {
        //do nothing
    }

    /**
     * apk文件校验
     */
    protected boolean checkApkFile(DownloadEntity downloadEntity, @NonNull File apkFile) {
        // A null download entity counts as a failed check.
        return downloadEntity != null && downloadEntity.isApkFileValid(apkFile);
    }

    /**
     * 安装Apk文件
     */
    protected boolean installApkFile(Context context, File apkFile) {
        try {
            // A false result from install is returned as is, with no error reported, unlike the
            // IOException path.
            boolean result = ApkInstallUtils.install(context, apkFile);
            return result;
        } catch (IOException e) {
            // IOException does not propagate; it is reported with code 5000 and turns into false.
            _XUpdate.onUpdateError(5000, "获取apk的路径出错！");
            return false;
        }
    }
}
