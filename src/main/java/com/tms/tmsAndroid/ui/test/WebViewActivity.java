/*
 * Shows a fixed web page in a WebView with JavaScript enabled and zoom turned off. Page alerts are
 * also shown as toasts, and the page can close the screen through a bridge object registered as
 * "android". The back key steps back through the page history before it leaves the activity.
 */
package com.tms.tmsAndroid.ui.test;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;

public class WebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("测试webview",true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kcdl_pay);

        webView = findViewById(R.id.kcdlWebView);

        WebSettings settings = webView.getSettings();
        // 支持javascript
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                showToast(message);
                // Returning false leaves the alert unhandled, so the WebView still shows its
                // default alert dialog after the toast.
                return false;
            }
        });
        webView.addJavascriptInterface(new JavascriptBridge(), "android");
        webView.loadUrl("https://portal.example/mobile/jsp/main/huodong/app/huodong.jsp");
    }

    public class JavascriptBridge {
        @JavascriptInterface
        public void backpage() {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            // Returning true marks the key as handled, so the page goes back one step instead of
            // the activity closing.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
