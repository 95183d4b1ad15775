/*
 * Receives WeChat SDK results. The launching intent, and any later one delivered to onNewIntent,
 * is handed to the IWXAPI, which calls back onReq or onResp. onResp opens SuccessActivity only for
 * a successful pay response, with order details read from UserPreferences, and closes this screen
 * on every response.
 */
package com.tms.tmsAndroid.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.UserPreferences;
import com.tms.tmsAndroid.ui.pay.SuccessActivity;

/**
 * 微信支付结果：SDK 把支付结果交给本页面，成功时带着 PayActivity 存下的订单打开 SuccessActivity 查询订单状态
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Created in onCreate; onNewIntent uses it, which is sound because that call only reaches an
     * instance already created.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setTitleBar("安全支付", true);
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            UserPreferences preferences = UserPreferences.getInstance();
            Bundle args = new Bundle();
            // Each value is null when its key was never stored.
            args.putString("orderId", preferences.getString("orderId", null));
            args.putString("courseType", preferences.getString("courseType", null));
            args.putString("courseId", preferences.getString("courseId", null));
            // 订单是否已支付以服务端为准
            args.putBoolean("needQuery", true);
            openActivityWithBundle(SuccessActivity.class, args);
        }
        // Failed, cancelled and non-pay responses reach only this line.
        finish();
    }
}
