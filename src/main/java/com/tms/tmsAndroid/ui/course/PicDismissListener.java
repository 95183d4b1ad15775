package com.tms.tmsAndroid.ui.course;

import android.content.DialogInterface;

class PicDismissListener implements DialogInterface.OnClickListener {
    PicDismissListener(KcdlPicActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        //点击确定按钮dialog消失
    }
}
