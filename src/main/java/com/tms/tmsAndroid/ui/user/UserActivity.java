/*
 * Shows the "ssss" string extra of the launching Intent in the intentText view of activity_user.
 */
package com.tms.tmsAndroid.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;

import java.util.logging.Logger;

public class UserActivity extends BaseActivity {
    public UserActivity(){
        Logger logger = Logger.getLogger("sss");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and TextView.setText then shows
        // empty text.
        String txtStr = intent.getStringExtra("ssss");
        TextView intentText = findViewById(R.id.intentText);
        intentText.setText(txtStr);
    }
}
