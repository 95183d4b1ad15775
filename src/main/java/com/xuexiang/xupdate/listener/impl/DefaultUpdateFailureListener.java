/*
 * Sends every update failure to UpdateLog.e, which prints it only after logging is switched on, so
 * with the defaults failures stay silent.
 */
package com.xuexiang.xupdate.listener.impl;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.logs.UpdateLog;

/**
 * 更新错误处理器
 */
public class DefaultUpdateFailureListener implements OnUpdateFailureListener {

    @Override
    public void onFailure(UpdateError error) {
        // Only delegates the error; nothing else is done here.
        UpdateLog.e(error);
    }
}
