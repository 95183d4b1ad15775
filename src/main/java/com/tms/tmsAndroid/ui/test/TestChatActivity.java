/*
 * Screen with two chat views: a tap on the first shows a toast through ChatClickListener, and a
 * long press on the third shows a different toast.
 */
package com.tms.tmsAndroid.ui.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.chat.ChatView;

public class TestChatActivity extends BaseActivity {
    ChatView firstChatView;
    ChatView thirdChatView;
    /**
     * Holds this activity so the anonymous listener and ChatClickListener can reach it; it is set
     * in onCreate before either listener is attached.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_chat);

        activity = this;
        firstChatView = findViewById(R.id.firstView);
        thirdChatView = findViewById(R.id.thirdView);

        firstChatView.setOnClickListener(new ChatClickListener(this));

        thirdChatView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(activity, "触发长按事件", Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

}
