/*
 * Runs checkout for one course: it loads course details and jifen information, lets the user pick
 * the wx or zfb channel and toggle jifen, then submits the order and hands off to the WeChat SDK,
 * Alipay's PayTask, or straight to SuccessActivity for a zero-amount order. onCreate binds views,
 * defaults the channel to wx, reads courseId and courseType from the intent's bundle and calls
 * loadBeforePayInfo, whose response fills the page through showPayDetail. The channel,
 * fullPriceText and needPayAmount fields carry state from the display methods to toggleJifen and
 * submitOrder. Alipay runs on a worker thread and reports back through resultHandler, which posts
 * the result to the server before opening SuccessActivity.
 */
package com.tms.tmsAndroid.ui.pay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.model.CourseDetailVo;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.common.MyEnum.PayChannelEnum;
import com.tms.tmsAndroid.ui.common.MyView.MyCheckBox;
import com.tms.tmsAndroid.ui.common.UserPreferences;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Join-point descriptor for onClick, built once by the static initializer and reused by each
     * click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Intent bundle from the previous page; it is also handed on to SuccessActivity, with orderId
     * and needQuery added to it.
     */
    private Bundle args;
    private String courseType;
    private String courseId;
    private IWXAPI wxApi;
    private LinearLayout wxPayLayout;
    private LinearLayout zfbPayLayout;
    private LinearLayout jifenRow;

    private LinearLayout smallPicLayout; // 小图
    private LinearLayout bigPicLayout; // 大图

    private ImageView courseImage;
    private TextView courseTitle;
    private TextView coursePrice;

    private ImageView courseImage2;
    private TextView courseTitle2;
    private TextView coursePrice2;

    private TextView payAmountView;
    private TextView tipsDesc;
    private TextView tipsDesc2;

    private ImageView wxCheckedPic;
    private ImageView zfbCheckedPic;

    /**
     * Code of the selected PayChannelEnum, set to wx by onCreate and changed by selectWxPay or
     * selectZfbPay; submitOrder sends it and uses it to pick the SDK.
     */
    private String channel;

    /**
     * needPayAmount comes from payInfoVo.needpayAmount and is shown while jifen is checked;
     * fullPriceText is the course payNum as text, shown otherwise. Both are filled by
     * showPayDetail.
     */
    private String needPayAmount;
    private String fullPriceText;
    private MyCheckBox jifenCheckBox;
    private TextView jifenInfoView;
    private EditText remarkInput;

    // 用于阿里异步通知通讯用的handle
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what 1 is the code startAlipay sends, with the payV2 result map as obj; other
                // codes are ignored.
                case 1:
                    reportAlipayResult(msg.obj);
                default:
                    break;
            }
        }
    };

    static {
        initClickStaticPart();
    }

    /**
     * 选择使用积分
     */
    public void toggleJifen() {
        // 积分复选框被隐藏（不能使用积分）时，不使用积分并直接返回
        if (View.GONE == jifenCheckBox.getVisibility()) {
            jifenCheckBox.setChecked(false);
            payAmountView.setText(fullPriceText + "元");
            return;
        }

        // The row's click flips the checkbox and the shown amount together, e.g. with payNum 100
        // and needpayAmount "80" the first click checks it and shows 80元, the next shows 100元
        // again.
        boolean jifenChecked = jifenCheckBox.isChecked();

        if (jifenChecked) {
            jifenCheckBox.setChecked(false);
            payAmountView.setText(fullPriceText + "元");
        } else {
            jifenCheckBox.setChecked(true);
            payAmountView.setText(needPayAmount + "元");
        }
    }

    /**
     * 选择微信支付
     */
    public void selectWxPay() {
        // Channel code and check marks change together, so only one mark is visible at a time.
        this.channel = PayChannelEnum.wx.getCode();

        this.wxCheckedPic.setVisibility(View.VISIBLE);
        this.zfbCheckedPic.setVisibility(View.GONE);
    }

    /**
     * 选择支付宝支付
     */
    public void selectZfbPay() {
        this.channel = PayChannelEnum.zfb.getCode();

        this.wxCheckedPic.setVisibility(View.GONE);
        this.zfbCheckedPic.setVisibility(View.VISIBLE);
    }

    /**
     * 获取支付详情页面信息
     */
    public void loadBeforePayInfo() {
        // courseId and courseType are read from the intent bundle in onCreate, so this runs only
        // after they are set.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("courseId", this.courseId);
        params.put("courseType", this.courseType);

        requestData("/course/beforePay", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String message) {
                showPayDetail(jsonObject);
            }
        }, true);
    }

    /**
     * 生成订单
     */
    public void submitOrder() {
        // 如果需要用户积分支付的话，直接获取checkbox的选中状态即可
        boolean useJifen = this.jifenCheckBox.isChecked();

        // Parameters come from args rather than the fields, which hold the same values copied in
        // onCreate.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("courseId", this.args.getString("courseId"));
        params.put("courseType", this.args.getString("courseType"));
        params.put("channel", this.channel);
        // Passes the EditText's Editable itself, not a String.
        params.put("remark", this.remarkInput.getText());
        params.put("useJifen", useJifen);

        requestData("/pay/buyOneCourse", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String message) {
                String isZeroAmount = jsonObject.getString("isZeroAmount"); // 是否0元支付

                // isZeroAmount is compared as the string "true"; such an order skips both SDKs and
                // SuccessActivity gets needQuery true and the orderId to poll.
                if (isZeroAmount != null && "true".equals(isZeroAmount)) {
                    String orderId = jsonObject.getString("orderId");
                    args.putBoolean("needQuery", true);
                    args.putString("orderId", orderId);
                    openActivityWithBundle(SuccessActivity.class, args);
                } else {
                    // Any channel other than the wx code goes to Alipay.
                    if (PayChannelEnum.wx.getCode().equals(PayActivity.this.channel)) {
                        // 执行微信付款
                        startWxPay(jsonObject);
                    } else {
                        // 执行支付宝付款
                        startAlipay(jsonObject);
                    }
                }
            }
        }, true);
    }

    /**
     * 启动微信支付
     */
    public void startWxPay(JSONObject response) {
        // 微信appid
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // 订单id等存入本地
        String orderId = response.getString("orderId");
        // Stored in UserPreferences rather than args because, unlike the Alipay path, nothing here
        // opens SuccessActivity after sendReq.
        UserPreferences.getInstance().putString2("orderId", orderId);
        UserPreferences.getInstance().putString2("courseType", this.courseType);
        UserPreferences.getInstance().putString2("courseId", this.courseId);

        // Each PayReq field is copied from the server response under the lowercase keys it
        // returns, such as prepayid and noncestr; sign also comes from the response, so nothing is
        // signed on the device.
        PayReq request = new PayReq();
        request.appId = response.getString("appid");
        request.partnerId = response.getString("partnerid");
        request.prepayId= response.getString("prepayid");
        request.nonceStr = response.getString("noncestr");
        request.timeStamp = response.getString("timestamp");
        request.packageValue = response.getString("package");
        request.sign= response.getString("sign");

        Toast.makeText(PayActivity.this, "开始微信支付", Toast.LENGTH_SHORT).show();
        // sendReq hands the request to WeChat and this method returns at once; no result is
        // handled here.
        wxApi.sendReq(request);
    }

    /**
     * 页面展示
     */
    public void showPayDetail(JSONObject response) {
        // 课程详情数据
        JSONObject detailVo = response.getJSONObject("detailVo");

        // Without detailVo the course block, price and jifen info stay unset; only the tips text
        // below can still be filled.
        if (null != detailVo) {
            // Re-serialized and parsed into CourseDetailVo to get typed getters.
            CourseDetailVo courseDetailVo = JSON.parseObject(detailVo.toJSONString(), CourseDetailVo.class);
            int itemType = courseDetailVo.getItemType();

            // itemType 2 or 3 uses the big-picture layout and any other value the small one; e.g.
            // itemType 1 fills courseImage, courseTitle and coursePrice.
            if (2 == itemType || 3 == itemType) {
                // 展现大图
                this.bigPicLayout.setVisibility(View.VISIBLE);
                this.smallPicLayout.setVisibility(View.GONE);

                // Glide shows no_pic while loading, on a load error and when the picture URL is
                // null.
                Glide.with(this.getBaseContext())
                        .load(courseDetailVo.getShouyePic()).placeholder(R.drawable.no_pic)
                        .error(R.drawable.no_pic).fallback(R.drawable.no_pic).into(this.courseImage2);

                this.courseTitle2.setText(courseDetailVo.getTitle());
                this.coursePrice2.setText("" + courseDetailVo.getPayNum());
            } else {
                // 展示小图
                this.bigPicLayout.setVisibility(View.GONE);
                this.smallPicLayout.setVisibility(View.VISIBLE);

                Glide.with(this.getBaseContext())
                        .load(courseDetailVo.getShouyePic()).placeholder(R.drawable.no_pic)
                        .error(R.drawable.no_pic).fallback(R.drawable.no_pic).into(this.courseImage);

                this.courseTitle.setText(courseDetailVo.getTitle());
                this.coursePrice.setText("" + courseDetailVo.getPayNum());
            }

            // Set for either layout; toggleJifen and the initial amount below use it.
            this.fullPriceText = "" + courseDetailVo.getPayNum();

            // 积分支付信息
            JSONObject payInfoVo = response.getJSONObject("payInfoVo");
            if (null != payInfoVo) {
                boolean canUseJifen = payInfoVo.getBoolean("canUseJifen");
                String jifenInfo = payInfoVo.getString("jifenInfo");
                this.needPayAmount = payInfoVo.getString("needpayAmount");

                // 默认不使用积分
                this.jifenCheckBox.setChecked(false);

                // The info text is shown either way; only the checkbox is hidden when jifen can't
                // be used, and toggleJifen then keeps it unchecked.
                if (canUseJifen) {
                    // 可以使用积分抵扣学费
                    this.jifenInfoView.setText(jifenInfo);
                } else {
                    this.jifenInfoView.setText(jifenInfo);
                    // 隐藏积分checkbox
                    this.jifenCheckBox.setVisibility(View.GONE);
                }
            }

            // Starts at full price because the checkbox was just reset to unchecked.
            this.payAmountView.setText(fullPriceText + "元");
        }

        String yxtsDesc = response.getString("yxtsDesc");
        // Same tips text goes to both layouts so whichever is visible shows it.
        if (yxtsDesc != null) {
            this.tipsDesc.setText(yxtsDesc);
            this.tipsDesc2.setText(yxtsDesc); // 大图
        }
    }

    /**
     * 启动支付宝支付
     */
    public void startAlipay(JSONObject response) {
        // reqStr is the order string prepared by the server and passed unchanged to payV2.
        final String reqStr = response.getString("reqStr"); // 支付宝请求信息
        final String orderId = response.getString("orderId"); // 订单id
        // Stored in args so SuccessActivity has the orderId to poll.
        this.args.putString("orderId", orderId);

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow returns, so it runs on the new thread started
                // below rather than the main thread.
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String,String> result = alipay.payV2(reqStr,true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // Result goes back to the main thread through resultHandler with what set to 1.
                resultHandler.sendMessage(msg);
            }
        };
        // 启动支付流程
        new Thread(payRunnable).start();
    }

    /**
     * 上报支付宝支付结果
     */
    public void reportAlipayResult(Object rawJson) {
        // The result map becomes a JSON string, e.g. a map {a=1} becomes {"a":"1"}, sent as the
        // payResult parameter.
        String payResult = JSON.toJSONString(rawJson);

        Map<String, Object> params = new HashMap<String, Object>();
        // 将json字符串作为参数 payResult，传递给服务端
        params.put("payResult", payResult);

        requestData("/pay/alipayNotifyFromMobile", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String message) {
                // Only presence is tested: any needQuery value, even false, makes SuccessActivity
                // poll, while its absence makes it show success at once.
                if (null != jsonObject.get("needQuery")) {
                    args.putBoolean("needQuery", true);
                } else {
                    args.putBoolean("needQuery", false);
                }
                // args still holds courseId and courseType from the previous page, which
                // SuccessActivity uses to return to the course.
                openActivityWithBundle(SuccessActivity.class, args);
            }
        }, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setTitleBar("安全支付", true); // 标题栏设置
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_pay);

        this.smallPicLayout = this.findViewById(R.id.littlePicLayout);
        this.bigPicLayout = this.findViewById(R.id.bigPicLayout);

        this.courseImage = this.findViewById(R.id.courseImage);
        this.courseTitle = this.findViewById(R.id.courseTitle);
        this.coursePrice = this.findViewById(R.id.coursePrice);

        this.courseImage2 = this.findViewById(R.id.courseImage2); // 大图
        this.courseTitle2 = this.findViewById(R.id.courseTitle2);
        this.coursePrice2 = this.findViewById(R.id.coursePrice2);

        this.payAmountView = this.findViewById(R.id.payAmount);
        this.wxPayLayout = this.findViewById(R.id.wxPayLayout);
        this.zfbPayLayout = this.findViewById(R.id.zfbPayLayout);

        this.wxCheckedPic = this.findViewById(R.id.wxCheckedPic);
        this.zfbCheckedPic = this.findViewById(R.id.zfbCheckedPic);

        this.tipsDesc = this.findViewById(R.id.yxtsDesc);
        this.tipsDesc2 = this.findViewById(R.id.yxtsDesc2); // 大图

        // The two channel rows, pay button and jifen row share this activity as listener;
        // onPayClicked_aroundBody0 tells them apart by view id.
        this.wxPayLayout.setOnClickListener(this);
        this.zfbPayLayout.setOnClickListener(this);
        // 立即支付
        Button payButton = this.findViewById(R.id.payBtn);
        payButton.setOnClickListener(this);
        // 积分支付
        this.jifenRow = this.findViewById(R.id.jifenRow);
        this.jifenRow.setOnClickListener(this);
        this.jifenCheckBox = this.findViewById(R.id.userJifen);
        this.jifenInfoView = this.findViewById(R.id.jifenInfo);

        // 默认选择微信支付
        selectWxPay();

        // 取得上一页传递过来的参数
        this.args = this.getIntent().getBundleExtra("bundle");
        // A missing "bundle" extra leaves args null, and this line throws NullPointerException.
        this.courseId = this.args.getString("courseId");
        this.courseType = this.args.getString("courseType");
        this.remarkInput = this.findViewById(R.id.remarkInput);

        // 获取课程信息
        loadBeforePayInfo();
    }

    /**
     * Click body reached from PayClickProxy.run; ids not listed are ignored.
     */
    static final void onPayClicked_aroundBody0(PayActivity payActivity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.jifenRow:
                payActivity.toggleJifen();
                break;
            case R.id.wxPayLayout:
                payActivity.selectWxPay();
                break;
            case R.id.zfbPayLayout:
                payActivity.selectZfbPay();
                break;
            case R.id.payBtn:
                // 提交订单
                payActivity.submitOrder();
                break;
        }
    }

    private static void initClickStaticPart() {
        Factory factory = new Factory("PayActivity.java", PayActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.pay.PayActivity", "android.view.View", "view", "", "void"), 198);
    }

    // 点击经防重复点击切面处理后再执行 onPayClicked_aroundBody0
    @Override
    public void onClick(View view) {
        try {
            // Each click gets a fresh join point; the state order this, view, joinPoint must match
            // the casts in PayClickProxy.run.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            clickAspect.aroundClick(new PayClickProxy(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the original Throwable propagates
        // unwrapped, checked or not.
        throw (T) thrown;
    }
}
