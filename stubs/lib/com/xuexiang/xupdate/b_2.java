// Stand-in for the update library's internal entry under the obfuscated name the app's update code calls: reports errors to the configured failure listener.
package com.xuexiang.xupdate;

import com.xuexiang.xupdate.entity.UpdateError;

public final class b_2 {
    private b_2() {
    }

    public static void a(int code, String message) {
        XUpdate.get().failureListener.a(new UpdateError(code, message));
    }
}
