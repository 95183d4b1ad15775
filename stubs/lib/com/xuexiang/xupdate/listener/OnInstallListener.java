// Stand-in for the update library's apk install listener.
package com.xuexiang.xupdate.listener;

import android.content.Context;

import com.xuexiang.xupdate.entity.DownloadEntity;

import java.io.File;

public interface OnInstallListener {
    /** Installs the downloaded apk; false when it could not. */
    boolean onInstallApk(Context context, File apkFile, DownloadEntity downloadEntity);

    /** The apk was installed. */
    void onInstallApkSuccess();
}
