// Stand-in for the update library's internal entry: reports errors to the configured failure listener.
package com.xuexiang.xupdate;

import com.xuexiang.xupdate.entity.UpdateError;

public final class _XUpdate {
    private _XUpdate() {
    }

    public static void onUpdateError(int code, String message) {
        XUpdate.get().failureListener.onFailure(new UpdateError(code, message));
    }
}
