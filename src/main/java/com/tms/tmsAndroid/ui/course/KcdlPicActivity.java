/*
 * Hosts a poster-sharing web page and connects its JavaScript to native actions. The page can call
 * alertS for a dialog, backpage to navigate back, and sharePic to share an image. Each call
 * arrives off the UI thread and is posted back to it with runOnUiThread. The Back key, the
 * title-bar back action and the page's backpage all step through WebView history before leaving
 * the activity.
 */
package com.tms.tmsAndroid.ui.course;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;

public class KcdlPicActivity extends BaseActivity {
    private WebView webView;
    private Bundle args;
    /**
     * Written by sharePic and read later by shareCurrentImage on the UI thread, so a share always
     * uses the most recently stored URL.
     */
    private String shareUrl;

    public class PicJsBridge {
        @JavascriptInterface
        public void alertS(String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlertDialog(msg);
                }
            });
        }

        @JavascriptInterface
        public void backpage() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Uses the same history-aware logic as the Back key, so a page-initiated back
                    // first leaves the current web page.
                    onBackPressed();
                }
            });
        }

        @JavascriptInterface
        public void sharePic(String url) {
            // Stored before posting, so the URL is in place by the time the posted runnable runs.
            shareUrl=url;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareCurrentImage();
                }
            });
        }
    }

    public void showAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(KcdlPicActivity.this);
        AlertDialog dialog = builder.create();
        dialog.setTitle("友情提示");
        dialog.setMessage(msg);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "好的",
                new PicDismissListener(this));
        dialog.show();
        // Tapping outside the dialog does not close it; only the button or the back key does.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void shareCurrentImage() {
        // Passes WXSceneSession as the share target to BaseActivity.shareImage; a null shareUrl is
        // passed through unchanged.
        shareImage(shareUrl,SendMessageToWX.Req.WXSceneSession);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning true consumes the key while web history remains. Otherwise super handles it,
        // which ends in onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
                return true;
            }
        }


        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setTitleBar("分享", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kcdl_pic);
        // The caller must put a Bundle under the extra key "bundle" that contains userId; its
        // value is appended to the page URL.
        this.args = getIntent().getBundleExtra("bundle");

        String targetUrl = "https://portal.training.example/mobile/tsceo/haibao-android.html?userId=" + args.getString("userId") + "&clientType=android";

        webView = this.findViewById(R.id.courseTestWebView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存
        webSettings.setDatabaseEnabled(true);

        webSettings.setDomStorageEnabled(true); // 打开本地缓存提供
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 设置可以被显示的html里面的内容
        // Geolocation data is stored in the app-private "database" directory that getDir creates.
        webSettings.setGeolocationDatabasePath(this.getApplicationContext().getDir("database", MODE_PRIVATE).getPath()); //  启用地理定位

        webSettings.setGeolocationEnabled(true); // 开启定位

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants the requesting origin location access for this request only; retain is
                // false, so the grant is not remembered.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        // Registered under "android", so the page calls window.android.alertS, backpage or
        // sharePic.
        webView.addJavascriptInterface(new PicJsBridge(), "android");

        webView.getSettings().setDefaultTextEncodingName("utf-8");

        webView.loadUrl(targetUrl);
    }
}
