/*
 * Shows a web page in a WebView, taking the page name, the URL and a geolocation flag from the
 * "bundle" extra of the launching Intent. onCreate turns on JavaScript, DOM and database storage
 * and geolocation, and turns off caching and zoom controls. It then exposes WebBridge to page
 * script as "android" and loads the URL. When needGeolocation is "1", it checks or requests both
 * location permissions through XXPermissions. LocationPermissionCallback and its dialog listeners
 * call reload() here once permissions change. Back presses and the back key step through web
 * history before leaving the activity.
 */
package com.tms.tmsAndroid.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.hjq.permissions.XXPermissions;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;

/**
 * 通用webview
 */
public class NormalWebviewActivity extends BaseActivity {

    private Bundle args;

    private WebView webView;

    static {
        String[] locationPermissions =
                {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_webview);
        // The launching Intent must carry a "bundle" extra holding pageName and pageUrl, because
        // args is dereferenced right away.
        args = getIntent().getBundleExtra("bundle");
        setBarText(args.getString("pageName"));
        String pageUrl = args.getString("pageUrl");

        webView = findViewById(R.id.courseTestWebView);

        WebSettings seting = webView.getSettings();
        seting.setJavaScriptEnabled(true);//支持js
        seting.setSupportZoom(false);
        seting.setBuiltInZoomControls(false);//内置缩放，是下面那个的前提。
        seting.setDisplayZoomControls(false);//隐藏原生的缩放控件
        seting.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
        seting.setDatabaseEnabled(true);//开启 database storage API 功能
        seting.setDomStorageEnabled(true);
        // getDir creates the app-private "database" directory if it is absent, and geolocation
        // data is stored there.
        String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        //设置定位的数据库路径
        seting.setGeolocationDatabasePath(cacheDirPath);
        //启用地理定位
        seting.setGeolocationEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to every origin that asks, with retain false, so the grant is
                // not remembered and later requests come back here again.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        // Page script can call only the @JavascriptInterface methods of WebBridge, through the
        // global name "android".
        webView.addJavascriptInterface(new WebBridge(), "android");
        webView.getSettings().setDefaultTextEncodingName("utf-8");//设置网页编码
        webView.loadUrl(pageUrl);
        // Only the exact string "1" starts the permission flow; a missing or different value skips
        // it.
        if ("1".equals(args.getString("needGeolocation"))) {
            requestLocationPermission(this, true, true);
        }
    }

    /**
     * Does nothing when showTip is false. If coarse and fine location are both granted, it reloads
     * the page at once. Otherwise it asks XXPermissions for both, and guide decides whether a
     * permanent denial offers the settings dialog. The context is cast to Activity, so callers
     * must pass an Activity.
     */
    private void requestLocationPermission(final Context context, final boolean showTip, boolean guide) {
        if (!showTip) {
            return;
        }
        if (XXPermissions.isHasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            reload();
        } else {
            XXPermissions permissionRequest = XXPermissions.with((Activity) context);
            permissionRequest.permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            permissionRequest.request(new LocationPermissionCallback(this, guide, context));
        }
    }

    // js调用android的方法
    public class WebBridge {

        /**
         * Bridge calls arrive off the UI thread, so each one posts its work with runOnUiThread
         * before it touches dialogs or navigation.
         */
        @JavascriptInterface
        public void alertS(final String tip) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAlert(tip);
                }
            });
        }

        @JavascriptInterface
        public void backpage() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * The single button uses NoOpClickListener, so pressing it only closes the dialog; taps
     * outside do not dismiss it.
     */
    public void showAlert(String tip) {
        AlertDialog dialog = new AlertDialog.Builder(NormalWebviewActivity.this).create();
        dialog.setTitle("友情提示");
        dialog.setMessage(tip);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "好的", new NoOpClickListener(this));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Reloads the current page after a permission change, so that script on it can ask for the
     * location again.
     */
    public void reload() {
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        // Walks back through WebView history first; only on the first page does the default
        // handling run, which leaves the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Android手机自带的返回键 keyCode=4
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            // Returning true consumes the key, so the default back handling does not also run for
            // this press.
            return true;
        }
        // Other keys, and back with no web history left, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
