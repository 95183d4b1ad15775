package com.tms.tmsAndroid.ui.course;

import android.content.DialogInterface;

class DianboDismissListener implements DialogInterface.OnClickListener {
    DianboDismissListener(DianboTestFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        //点击确定按钮dialog消失
    }

}
