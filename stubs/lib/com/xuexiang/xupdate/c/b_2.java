// Stand-in for the update library's failure listener under the obfuscated name the app's update code calls.
package com.xuexiang.xupdate.c;

import com.xuexiang.xupdate.entity.UpdateError;

public interface b_2 {
    void a(UpdateError error);
}
