package com.tms.tmsAndroid.ui.course;

import android.os.Bundle;
import android.view.View;

import com.tms.tmsAndroid.ui.common.MyEnum.NeedPayEnum;

class KcdlItemClickListener implements View.OnClickListener {
    final String needPay;
    final String kcdlId;
    final String kcdlName;
    final String kcxlId;
    final String kcxlName;
    final KcdlKcxlActivity activity;

    KcdlItemClickListener(KcdlKcxlActivity activity, String needPay, String kcdlId, String kcdlName, String kcxlId, String kcxlName) {
        this.activity = activity;
        this.needPay = needPay;
        this.kcdlId = kcdlId;
        this.kcdlName = kcdlName;
        this.kcxlId = kcxlId;
        this.kcxlName = kcxlName;
    }

    @Override
    public void onClick(View v) {
        if (NeedPayEnum.needPay.getCode().equals(needPay)) {
            Bundle bundle=new Bundle();
            bundle.putString("kcdlId", kcdlId);
            bundle.putString("kcdlName",kcdlName);
            activity.openActivityWithBundle(KcxlActivity.class, bundle);
        } else {
            Bundle bundle=new Bundle();
            bundle.putString("kcxlId", kcxlId);
            bundle.putString("kcxlName",kcxlName);
            activity.openActivityWithBundle(CourseKcxlListActivity.class, bundle);
        }
    }

}
