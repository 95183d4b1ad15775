/*
 * Shows the price and HTML description of the kcdl item named by the kcdlId extra, and opens
 * PayActivity for it when the buy button is clicked. onCreate reads the intent's "bundle" extra,
 * binds the views, sets up the WebView and calls loadPayInfo, whose response fills both. Clicks go
 * to SingleClickAspect inside a KcdlBuyClickProxy, which calls onBuyClicked_aroundBody0 when the
 * aspect proceeds.
 */
package com.tms.tmsAndroid.ui.pay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONObject;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.common.MyEnum.OrderTypeEnum;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;

public class KcdlPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Join-point descriptor for onClick, built once by the static initializer and reused by each
     * click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private Bundle bundle;

    private TextView priceView;

    private WebView webView;

    private Button buyButton;

    static {
        initClickStaticPart();
    }

    /**
     * Passes the kcdl id on as courseId, with the kcdl order type code as courseType, the two keys
     * PayActivity reads from its incoming bundle.
     */
    public void startPayActivity() {
        Bundle pagerBundle = new Bundle();
        pagerBundle.putString("courseId", this.bundle.getString("kcdlId"));
        pagerBundle.putString("courseType", OrderTypeEnum.kcdl.getCode());

        this.openActivityWithBundle(PayActivity.class, pagerBundle);
    }

    public void loadPayInfo() {
        String kcdlId = this.bundle.getString("kcdlId");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("kcdlId", kcdlId);
        requestData("/course/getKcdlPayInfo", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String message) {
                String kcdlContent = jsonObject.getString("kcdlDesc");
                String needPayAmount = jsonObject.getString("price");
                priceView.setText(needPayAmount);

                // Adds an inline style to each img tag so pictures shrink to the WebView width and
                // keep their ratio, e.g. <img src=a.png> becomes <img
                // style=max-width:100%;height:auto src=a.png>; a null description skips this.
                if (kcdlContent != null && kcdlContent.contains("<img")) {
                    kcdlContent = kcdlContent.replace("<img", "<img style=max-width:100%;height:auto");
                }

                WebSettings settings = webView.getSettings();
                settings.setDefaultTextEncodingName("utf-8");
                // Loaded as it is: loadData would read "%" and "#" in the content as URL escapes.
                webView.loadDataWithBaseURL(null, kcdlContent, "text/html", "utf-8", null);
            }
        }, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent must carry a "bundle" extra, or the next line throws NullPointerException;
        // kcdlName from it becomes the title.
        this.bundle = getIntent().getBundleExtra("bundle");
        setTitleBar(this.bundle.getString("kcdlName"), true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kcdl_pay);
        this.priceView = this.findViewById(R.id.kcdlPriceTextView);
        this.buyButton = this.findViewById(R.id.buyBtn);
        this.buyButton.setOnClickListener(this);

        this.webView = this.findViewById(R.id.kcdlWebView);
        WebSettings webSettings = this.webView.getSettings();
        // JavaScript is on for the description HTML; its alert calls become toasts through the
        // chrome client below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                showToast(message);
                return false;
            }
        });

        loadPayInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first pops WebView history and consumes the event; only with no history
        // left does the activity handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    // 点击经防重复点击切面处理后再执行 onBuyClicked_aroundBody0
    @Override
    public void onClick(View v) {
        try {
            // Each click gets a fresh join point from the static part, this and the view; the
            // state order this, v, joinPoint must match the casts in KcdlBuyClickProxy.run.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            clickAspect.aroundClick(new KcdlBuyClickProxy(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static void initClickStaticPart() {
        Factory factory = new Factory("KcdlPayActivity.java", KcdlPayActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.pay.KcdlPayActivity", "android.view.View", "view", "", "void"), 132);
    }

    /**
     * Click body reached from KcdlBuyClickProxy.run; any view other than the buy button is
     * ignored.
     */
    static final void onBuyClicked_aroundBody0(KcdlPayActivity kcdlPayActivity, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.buyBtn) {
            kcdlPayActivity.startPayActivity();
        }
    }

    // 原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the erased cast is unchecked and
        // the original Throwable, checked or not, propagates unwrapped; the return type only lets
        // callers write throw.
        throw (T) thrown;
    }

}
