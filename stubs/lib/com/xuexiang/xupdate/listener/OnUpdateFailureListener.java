// Stand-in for the update library's failure listener under its real names; the library calls it through c.b_2.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener extends com.xuexiang.xupdate.c.b_2 {
    void onFailure(UpdateError error);

    @Override
    default void a(UpdateError error) {
        onFailure(error);
    }
}
