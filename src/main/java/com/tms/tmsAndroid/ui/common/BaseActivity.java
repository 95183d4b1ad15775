/*
 * Base activity that sets up a custom action bar and shares one loading dialog and a common JSON
 * envelope handler across its subclasses. The loading dialog is used by requestData, postData and
 * the two share methods. requestData and postData show the dialog, send the call through
 * HttpRequest, and then route the reply by its "code" field: success goes to a
 * JsonResponseCallback, "unlogin" opens LoginActivity, and other codes show a toast. Share methods
 * load a bitmap with Glide before handing it to WeChatShare. callPhoneWithPermission checks the
 * phone-state permission and hands denial handling to PhonePermissionCallback.
 */
package com.tms.tmsAndroid.ui.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.permissions.XXPermissions;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.http.HttpCallback;
import com.tms.tmsAndroid.ui.common.http.HttpRequest;
import com.tms.tmsAndroid.ui.common.util.share.WeChatShare;
import com.tms.tmsAndroid.ui.common.util.ToastUtils;
import com.tms.tmsAndroid.ui.user.LoginActivity;

import java.util.Map;

public class BaseActivity extends AppCompatActivity {

    /**
     * initActionBar reads title and backEnabled only once, from onCreate, so setTitleBar must run
     * before super.onCreate for them to take effect.
     */
    protected String title = "";

    protected Boolean backEnabled = false;

    private AlertDialog loadingDialog;

    /**
     * Set by the last requestData or postData call and read by showLoading. The share methods
     * therefore show a dialog only if the most recent request asked for one.
     */
    private Boolean showLoading = false;

    /**
     * Assigned only when a support action bar exists. setRightButton and setBarText need that to
     * have happened, or this field and titleView are still null.
     */
    private TextView rightButton;

    private TextView titleView;

    protected void setTitleBar(String label, boolean backEnabled)
    {
        this.title = label;
        this.backEnabled = backEnabled;
    }

    public void callPhone(String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in, and needs no call
        // permission. The user still has to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("" + tel);
        intent.setData(data);
        startActivity(intent);
    }

    public void setBarText(String text)
    {
        titleView.setText(text);
    }

    protected void dismissLoading()
    {
        if(loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    protected void showLoading()
    {
        // One dialog serves requests that overlap; the first answer dismisses it.
        if(showLoading && (loadingDialog == null || !loadingDialog.isShowing())) {
            loadingDialog = new AlertDialog.Builder(this).create();
            // A ColorDrawable with no color is transparent, so only the loading_alert layout is
            // visible, without the default dialog frame.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            loadingDialog.setCancelable(false);
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Swallow search and back keys while loading
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK)
                        return true;
                    return false;
                }
            });
            // The content view is set after show(), because AlertDialog installs its own layout
            // when it is first shown and would otherwise replace this one.
            loadingDialog.show();
            loadingDialog.setContentView(R.layout.loading_alert);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for dark status bar icons, which suits a light bar background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Handles the standard up or home item by closing this activity instead of
                // navigating to a parent.
                BaseActivity.this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected void initActionBar() {

        ActionBar actionBar = getSupportActionBar();

        if(actionBar != null)
        {
            // Only the custom view is displayed, so the default title and home icon are hidden and
            // actionbar_layout fills the bar.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.actionbar_layout);

            View v = actionBar.getCustomView();

            titleView = v.findViewById(R.id.bar_text);
            titleView.setText(title);

            ImageButton backBtn = v.findViewById(R.id.back_btn);
            if(backEnabled)
                backBtn.setVisibility(View.VISIBLE);
            else
                backBtn.setVisibility(View.GONE);

            rightButton = v.findViewById(R.id.rightBtn);

            // The listener is attached even when the button is GONE, so calling setVisibility
            // later is enough to enable back.
            backBtn.setOnClickListener(new BackClickListener(this));
        }
    }

    protected void setRightButton(String title, View.OnClickListener listener)
    {
        rightButton.setText(title);
        rightButton.setOnClickListener(listener);
    }

    public void showToast(String msg)
    {
        ToastUtils.show(this, msg);
    }

    public void openActivity(Class<?> tClass)
    {
        openActivityWithBundle(tClass, null);
    }

    public void openActivityWithBundle(Class<?> tClass, Bundle bundle)
    {
        Intent intent = new Intent(this, tClass);
        if(bundle != null) {
            // Target activities read the bundle from this "bundle" extra, not from the intent's
            // top-level extras.
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

    protected void requestData(String url, Map<String, Object> params, JsonResponseCallback callback, boolean showLoading) {

        // Stored in a field rather than passed, because showLoading() and the share methods read
        // it from there.
        this.showLoading = showLoading;

        showLoading();

        HttpRequest.request(url, params, new HttpCallback() {
            @Override
            public void onSuccess(Object rawResponse) {
                // Assumes HttpRequest delivers the body as a String; any other type would throw
                // ClassCastException here.
                handleResponse((String) rawResponse);
            }

            @Override
            public void onError(String body) {
                // Failures close the loading dialog and show a generic network-error toast. The
                // caller's callback is not invoked.
                dismissLoading();
                showToast("网络不稳定，请刷新网络后重试");
            }

            public void handleResponse(String response) {
                dismissLoading();
                if (response != null) {
                    // A non-null body that is not a JSON object makes parseObject throw here,
                    // before any code is examined.
                    JSONObject json = JSON.parseObject(response);
                    String code = json.getString("code");
                    String msg = json.getString("msg");

                    // "1" is success, "unlogin" goes to login, "limit_query" is ignored silently
                    if ("1".equals(code)) {
                        JSONObject data = json.getJSONObject("data");

                        // Callbacks never receive null data. For example, {"code":"1","msg":"ok"}
                        // with no data gives onResponse an empty JSONObject and "ok".
                        if (data == null) {
                            data = new JSONObject();
                        }
                        callback.onResponse(data, msg);
                    } else if("unlogin".equals(code)) {
                        // The callback is not called for "unlogin"; the user is sent to
                        // LoginActivity and this screen stays underneath.
                        openActivity(LoginActivity.class);
                    } else if(! "limit_query".equals(code)) {
                        // For any other code except "limit_query", the server's msg is shown as a
                        // toast. For example, {"code":"0","msg":"bad"} shows "bad".
                        showToast(msg);
                    }
                } else {
                    showToast("");
                }
            }
        });
    }

    protected void postData(String url, String content, JsonResponseCallback callback, boolean showLoading) {

        this.showLoading = showLoading;

        showLoading();

        // Same reply handling as requestData, but sends a single string body through
        // HttpRequest.uploadFile instead of a parameter map.
        HttpRequest.uploadFile(url, content, new HttpCallback() {
            @Override
            public void onSuccess(Object rawResponse) {
                handleResponse((String) rawResponse);
            }

            @Override
            public void onError(String body) {
                dismissLoading();
                showToast("网络不稳定，请刷新网络后重试");
            }

            public void handleResponse(String response) {
                dismissLoading();
                if (response != null) {
                    JSONObject json = JSON.parseObject(response);
                    String code = json.getString("code");
                    String msg = json.getString("msg");

                    // "1" is success, "unlogin" goes to login, "limit_query" is ignored silently
                    if ("1".equals(code)) {
                        JSONObject data = json.getJSONObject("data");

                        if (data == null) {
                            data = new JSONObject();
                        }
                        callback.onResponse(data, msg);
                    } else if("unlogin".equals(code)) {
                        openActivity(LoginActivity.class);
                    } else if(! "limit_query".equals(code)) {
                        showToast(msg);
                    }

                } else {
                    showToast("");
                }
            }
        });
    }

    public void shareLink(String url, String title, String description, int scene)
    {
        showLoading();
        // The app logo is loaded as a bitmap to serve as the shared page's thumbnail. The loading
        // dialog stays up until Glide reports success or failure.
        Glide.with(BaseActivity.this).asBitmap().load(R.mipmap.little_logo).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                dismissLoading();
                WeChatShare.shareWebpage(getBaseContext(), "", url, title, description, resource, scene);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                dismissLoading();
                // If the logo cannot be loaded, the link is still shared, just with a null
                // thumbnail.
                WeChatShare.shareWebpage(getBaseContext(), "", url, title, description, null, scene);
            }
        });
    }


    public void shareImage(String url, int scene) {

        showLoading();

        // Unlike shareLink, failing to load the image cancels the share, because there is nothing
        // else to send.
        Glide.with(BaseActivity.this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                dismissLoading();
                WeChatShare.shareImage(getBaseContext(), "", resource, scene);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable)
            {
                super.onLoadFailed(errorDrawable);
                dismissLoading();
                showToast("");
            }
        });
    }

    public void callPhoneWithPermission(String tel, Context context, boolean hasPermission, boolean showGuide)
    {
        // When hasPermission is false the method returns without dialing or asking for any
        // permission.
        if (!hasPermission) {
            return;
        }

        // With READ_PHONE_STATE already granted, the dialer opens at once and no callback is
        // involved.
        if(XXPermissions.isHasPermission(context, Manifest.permission.READ_PHONE_STATE))
        {
            callPhone(tel);
        }else {
            // The cast requires context to be an Activity, because XXPermissions needs one to show
            // the system request.
            XXPermissions permissionHelper = XXPermissions.with((Activity) context);
            permissionHelper.permission(Manifest.permission.READ_PHONE_STATE);
            permissionHelper.request(new PhonePermissionCallback(this, showGuide, context, tel));
        }
    }
}
