/*
 * Lets the user pick one of two sex choices and sends it to /user/updateUserInfo. onCreate reads
 * the "bundle" extra, binds the views, and then calls initView, which preselects a choice from
 * dataVal. Each click on either layout or on the right button enters onClick, which builds a join
 * point and passes an UpdateUserXbClickHandler closure to SingleClickAspect. If the aspect
 * proceeds, dispatchClick routes by view id to selectBoy, selectGirl or submitUpdate. sexCode and
 * dataType are the shared state that these steps fill and then submit.
 */
package com.tms.tmsAndroid.ui.user.userInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONObject;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.MyEnum.SexEnum;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserXbActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Built once in the static initializer and reused by every onClick call to create that click's
     * join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * Holds the code of the current choice. Only selectBoy and selectGirl set it, and it is sent
     * as dataVal.
     */
    private String sexCode;
    /**
     * Copied from the bundle in initView and sent back unchanged as dataType on submit.
     */
    private String dataType;
    private TextView userNameDescView;
    private Bundle bundle;
    private LinearLayout girlLayout;
    private LinearLayout boyLayout;
    private ImageView girlPic;
    private ImageView boyPic;

    static {
        // Runs at class initialization, so onClickStaticPart is ready before any onClick reads it.
        initStaticParts();
    }

    /**
     * 点击切面放行后分发点击事件
     */
    static final void dispatchClick(UpdateUserXbActivity activity, View v, JoinPoint joinPoint){
        // Any id other than the three handled ones reaches default and is ignored.
        switch (v.getId()){
            case R.id.rightBtn:
                activity.submitUpdate();
                break;
            case R.id.boyLayout:
                activity.selectBoy();
                break;
            case R.id.girlLayout:
                activity.selectGirl();
                break;
            default:
                break;

        }
    }

    private static void initStaticParts(){
        Factory factory = new Factory("UpdateUserXbActivity.java", UpdateUserXbActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.userInfo.UpdateUserXbActivity", "android.view.View",
                        "view", "", "void"), 80);
    }

    /**
     * Updating the code and the two check images together keeps the visible mark in step with what
     * will be submitted.
     */
    public void selectBoy(){
        sexCode = SexEnum.BOY.getCode();
        girlPic.setVisibility(View.GONE);
        boyPic.setVisibility(View.VISIBLE);
    }

    public void selectGirl(){
        sexCode = SexEnum.GRIL.getCode();
        girlPic.setVisibility(View.VISIBLE);
        boyPic.setVisibility(View.GONE);
    }

    public void initView(){

        // bundle is assigned in onCreate before this runs. A missing "bundle" extra leaves it null
        // and fails here.
        dataType = bundle.getString("dataType");
        String dataVal = bundle.getString("dataVal");
        userNameDescView.setText("请选择用户性别:");
        setBarText("修改性别");
        // A missing or unknown dataVal falls to the last branch and selects boy, so a choice is
        // always set.
        if(SexEnum.GRIL.getCode().equals(dataVal)){
            selectGirl();
        }else if(SexEnum.BOY.getCode().equals(dataVal)){
            selectBoy();
        }else{
            selectBoy();
        }


    }

    /**
     * 提交修改
     */
    public void submitUpdate(){

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("dataVal",sexCode);
        parameters.put("dataType",dataType);

        // On response, the server's message is toasted and finish closes this screen.
        requestData("/user/updateUserInfo", parameters, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, String message) {
                showToast(message);
                finish();
            }
        },true);
    }

    /**
     * 点击事件先交给点击切面处理，再由切面决定是否分发
     */
    @Override
    public void onClick(View v) {
        try {
            // The activity is passed as both this and target, and the clicked view as the single
            // argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            // The slot order must match the casts in UpdateUserXbClickHandler.run: activity, view,
            // join point.
            Object[] state = {this, v, joinPoint};
            clickAspect.aroundClick(new UpdateUserXbClickHandler(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally. The throw keyword only ends this path so that
            // any throwable from aroundClick escapes unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("修改信息",true);
        super.onCreate(savedInstanceState);
        setRightButton("保存",this);
        setContentView(R.layout.activity_update_user_xb);
        userNameDescView = findViewById(R.id.userNameDesc);
        // Read before initView, which takes dataType and dataVal from it.
        bundle = getIntent().getBundleExtra("bundle");

        girlLayout = findViewById(R.id.girlLayout);
        boyLayout = findViewById(R.id.boyLayout);

        girlPic = findViewById(R.id.girlPic);
        boyPic = findViewById(R.id.boyPic);

        // Together with setRightButton above, all three clickable views route into onClick.
        girlLayout.setOnClickListener(this);
        boyLayout.setOnClickListener(this);

        initView();
    }

    /**
     * 不经包装地重新抛出切面中的异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast does not check anything and the original throwable
        // is rethrown as is, even a checked one.
        throw (T) thrown;
    }
}
