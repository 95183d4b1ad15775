/*
 * Account deletion screen: clicks on the submit button pass through SingleClickAspect to
 * handleClick, which opens a confirmation dialog. showConfirmDialog builds a full-width dialog and
 * attaches CancelClickListener and ConfirmClickListener, which reach back into confirmDialog and
 * unregister, so that field is the state the three classes share. unregister posts an empty form
 * and finishes the activity in its response callback.
 */
package com.tms.tmsAndroid.ui.user.userInfo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONObject;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;

public class UnRegUserActivity extends BaseActivity implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickStaticPart = null;
    private Button submitButton;
    /**
     * Package-private so the cancel and confirm listeners can cancel it; replaced on every
     * showConfirmDialog call.
     */
    Dialog confirmDialog;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UnRegUserActivity.java", UnRegUserActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.userInfo.UnRegUserActivity", "android.view.View", "view", "", "void"), 38);
    }

    public void showConfirmDialog() {
        // A dialog still on screen is cancelled before the field is overwritten, so a repeat call
        // does not leave an earlier dialog open without a reference.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.cancel();
        }
        confirmDialog = new Dialog(UnRegUserActivity.this, R.style.ActionSheetDialogStyle);
        Window window = confirmDialog.getWindow();
        View dialogView = LayoutInflater.from(confirmDialog.getContext())
                .inflate(R.layout.dialog_position_confirm, null);
        // Zero decor padding plus MATCH_PARENT width lets the content span the window edge to
        // edge, while the height follows the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmDialog.setContentView(dialogView);
        confirmDialog.show();

        TextView msgTextView = dialogView.findViewById(R.id.msgTextView);
        msgTextView.setText("账号注销后数据将无法恢复，请谨慎操作, 确定要注销账号吗？");
        LinearLayout closeLayout2 = dialogView.findViewById(R.id.closeLayout2);
        LinearLayout confirmLayout = dialogView.findViewById(R.id.confirmLayout);
        TextView confirmTextView = dialogView.findViewById(R.id.confirmBtn);
        confirmTextView.setText("注销账号");

        // Each listener keeps this activity and reads confirmDialog when clicked, so both act on
        // the dialog just created.
        closeLayout2.setOnClickListener(new CancelClickListener(this));
        confirmLayout.setOnClickListener(new ConfirmClickListener(this));
    }

    public void unregister() {
        Map<String, Object> formData = new HashMap<String, Object>();
        // The form is empty; finish runs only when the response callback fires.
        requestData("/user/unRegister", formData, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, String message) {
                UnRegUserActivity.this.finish();
            }
        }, true);
    }

    // 点击事件交由切面处理后再分发到 handleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            clickAspect.aroundClick(new UnRegUserClickHandler(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("账号注销", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_reg_user);
        this.submitButton = findViewById(R.id.unRegSubmitBtn);
        submitButton.setOnClickListener(this);
    }

    /**
     * Only unRegSubmitBtn is handled; any other id does nothing.
     */
    static final void handleClick(UnRegUserActivity activity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.unRegSubmitBtn:
                activity.showConfirmDialog();
                break;
            default:
                break;
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
