/*
 * Closes as soon as the overlay permission question is settled. That happens either at once, when
 * PermissionUtils.checkOverlayPermission returns true in onCreate, or later, when the activity
 * result handed to PermissionUtils reaches onGranted or onDenied.
 */
package com.tms.tmsAndroid.ui.test;

import android.content.Intent;
import android.os.Bundle;

import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.support.PermissionUtils;

/**
 * Opened by the course players instead of going fullscreen while ScreenUtil.hasFloatPermission is
 * false: asks for the overlay permission through PermissionUtils and closes with its answer.
 */
public class FloatWindowActivity extends BaseActivity implements PermissionUtils.PermissionCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this returns false the screen stays open and waits for onActivityResult below.
        if (PermissionUtils.checkOverlayPermission(this)) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionUtils.handleActivityResult(this, requestCode, resultCode, data, this);
    }

    /**
     * No setResult is made, so whoever started this screen gets the default canceled result
     * whichever answer comes.
     */
    @Override
    public void onDenied() {
        finish();
    }

    @Override
    public void onGranted() {
        finish();
    }
}
