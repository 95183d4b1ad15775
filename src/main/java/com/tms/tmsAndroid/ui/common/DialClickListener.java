package com.tms.tmsAndroid.ui.common;

import android.content.DialogInterface;

class DialClickListener implements DialogInterface.OnClickListener {

    final PhonePermissionCallback outer;

    DialClickListener(PhonePermissionCallback outer) {
        this.outer = outer;
    }

    // Repeated-click filtering is woven around this method by the cn.leo.click aspect
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PhonePermissionCallback phonePermissionCallback = outer;
        phonePermissionCallback.activity.callPhone(phonePermissionCallback.phone);
    }
}
