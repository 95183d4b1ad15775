/*
 * Opens the user agreement page by writing its address and title into the intent under "bundle"
 * for NormalWebviewActivity.
 */
package com.tms.tmsAndroid.ui.user;

import android.os.Bundle;

/**
 * 用户协议，页面在 NormalWebviewActivity 里打开
 */
public class AgreementActivity extends NormalWebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = new Bundle();
        bundle.putString("pageUrl", "https://server.example/user_secrets/service_agreement.html");
        bundle.putString("pageName", "用户协议");
        // Must come before super.onCreate so the extras are already in place when the parent's
        // onCreate runs.
        getIntent().putExtra("bundle", bundle);
        super.onCreate(savedInstanceState);
    }
}
