/*
 * Hosts the bottom-navigation screens and the customer-service entry points. onCreate binds the
 * navigation host to the action bar and the bottom bar. A destination listener then installs
 * either the custom home action bar or the default one each time the screen changes. The home
 * bar's icons open search, tags or the call dialog, and the dialog offers a phone call or a WeChat
 * customer-service chat. Leaving with Back needs two presses within two seconds.
 */
package com.tms.tmsAndroid;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tms.tmsAndroid.ui.common.BaseActivity;

public class MainActivity extends BaseActivity  {


    /**
     * These five fields are replaced on every showCallDialog call, so they refer only to the most
     * recently built dialog.
     */
    private View dialogView;
    private TextView photoNumView;
    private LinearLayout callPhoneLayout;
    private LinearLayout onlineServiceLayout;
    private Dialog bottomDialog;

    /**
     * Runs on every arrival at the home destination, so the custom view and its three listeners
     * are created again each time. Without an action bar it does nothing.
     */
    public void initHomeActionBar(){
        ActionBar ab = getSupportActionBar();
        if(ab!=null) {
            // Passing only DISPLAY_SHOW_CUSTOM clears the title and other display options, leaving
            // just the custom layout.
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ab.setCustomView(R.layout.actionbar_main_layout);
            LinearLayout searchLayout = ab.getCustomView().findViewById(R.id.searchLayout);
            searchLayout.setOnClickListener(new SearchClickListener(this));
            ImageView kefuIcon = ab.getCustomView().findViewById(R.id.kefuIcon);
            kefuIcon.setOnClickListener(new CallClickListener(this));
            ImageView menuIcon = ab.getCustomView().findViewById(R.id.menuIcon);
            menuIcon.setOnClickListener(new TagClickListener(this));
        }
    }

    private IWXAPI wxApi;

    /**
     * Creates and registers a new API object on every call. The chat request is sent only when the
     * installed WeChat reports an API level at or above the threshold below; otherwise the method
     * returns with no feedback.
     */
    public void openCustomerServiceChat() {
        String corpId = "YOUR_CORP_ID";
        String url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

        if (wxApi.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            //微信客服的客服账号信息
            req.corpId = corpId;
            req.url = url;

            //从自己的应用调起微信的客服聊天页面
            wxApi.sendReq(req);
        }

    }

    /**
     * Time in epoch milliseconds of the press that showed the exit hint; 0 means no press yet.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 with the field at 0 gives 10000 > 2000, so the time is
        // stored and the hint is shown. A press at t=11500 then gives 1500 and falls through to
        // the default back handling. A gap of exactly 2000 also counts as the second press.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            showToast("再按一次退出程序");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getSupportActionBar().setElevation(2);
        }
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_yigou, R.id.navigation_user)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
                // Concatenating with an empty string turns the label CharSequence into the String
                // the title needs.
                MainActivity.this.setTitleBar(destination.getLabel() + "", false);
                // Only the home destination gets the custom bar; every other destination goes back
                // to the base activity's bar.
                if (R.id.navigation_home == destination.getId()) {
                    MainActivity.this.initHomeActionBar();
                } else {
                    MainActivity.this.initActionBar();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Only an empty phoneNumber skips the dialog. photoNum is the text shown in the dialog, while
     * phoneNumber is what the call option passes on. Each call builds a new dialog and new
     * listeners.
     */
    public void showCallDialog(String phoneNumber, String photoNum) {
        if (!"".equals(phoneNumber)) {
            bottomDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            dialogView = LayoutInflater.from(this).inflate(R.layout.botttom_callphone_dialog, null);

            photoNumView = dialogView.findViewById(R.id.photoNum);
            callPhoneLayout = dialogView.findViewById(R.id.callPhone);
            callPhoneLayout.setOnClickListener(new CallPhoneClickListener(this, phoneNumber));
            onlineServiceLayout = dialogView.findViewById(R.id.onlineCustomerService);
            onlineServiceLayout.setOnClickListener(new OnlineServiceClickListener(this));

            photoNumView.setText(photoNum);
            TextView callPhoneText = dialogView.findViewById(R.id.callPhoneText);
            callPhoneText.setText("呼叫");

            bottomDialog.setContentView(dialogView);
            Window dialogWindow = bottomDialog.getWindow();
            // Zero decor padding, a match-parent width and bottom gravity make the sheet span the
            // full width along the bottom edge.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
            bottomDialog.show();
        }
    }
}
