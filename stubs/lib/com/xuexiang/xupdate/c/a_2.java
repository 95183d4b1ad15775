// Stand-in for the update library's apk install listener under the obfuscated names the app's update code calls.
package com.xuexiang.xupdate.c;

import android.content.Context;

import com.xuexiang.xupdate.entity.DownloadEntity;

import java.io.File;

public interface a_2 {
    /** Installs the downloaded apk; false when it could not. */
    boolean a(Context context, File apkFile, DownloadEntity downloadEntity);

    /** Releases what the listener holds. */
    void a();
}
