package com.tms.tmsAndroid.ui.common;

import android.content.Context;
import android.content.DialogInterface;

class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    final PhonePermissionCallback outer;

    SettingsDialogClickListener(PhonePermissionCallback outer) {
        this.outer = outer;
    }

    // Repeated-click filtering is woven around this method by the cn.leo.click aspect
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        com.hjq.permissions.e.a((Context) outer.context);
    }
}
