// Stand-in for the update library's description of a downloaded apk.
package com.xuexiang.xupdate.entity;

import java.io.File;

public class DownloadEntity {

    /** Whether the downloaded file is there and not empty. */
    public boolean isApkFileValid(File apkFile) {
        return apkFile != null && apkFile.isFile() && apkFile.length() > 0;
    }
}
