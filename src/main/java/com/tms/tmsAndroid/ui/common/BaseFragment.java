/*
 * Base dialog fragment that mirrors BaseActivity's loading dialog and JSON request handling, using
 * the host activity as the context. requestData records whether to show loading, raises the shared
 * dialog, and routes the HttpRequest reply by its "code" field to the callback, to LoginActivity,
 * or to a toast. The fragment has no postData or share helpers, and its navigation goes through
 * getActivity(), so it must be attached both when a request starts and when the reply arrives.
 */
package com.tms.tmsAndroid.ui.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.http.HttpCallback;
import com.tms.tmsAndroid.ui.common.http.HttpRequest;
import com.tms.tmsAndroid.ui.common.util.ToastUtils;
import com.tms.tmsAndroid.ui.user.LoginActivity;

import java.util.Map;

public class BaseFragment extends AppCompatDialogFragment {

    private AlertDialog loadingDialog;

    /**
     * Unlike BaseActivity this field is protected, so a subclass can set it directly before
     * calling showLoading().
     */
    protected Boolean showLoading = false;

    public void showToast(String msg)
    {
        ToastUtils.show(getContext(), msg);
    }

    protected void showLoading()
    {
        // One dialog serves requests that overlap; the first answer dismisses it.
        if(showLoading && (loadingDialog == null || !loadingDialog.isShowing())) {
            // Built on getActivity() instead of the fragment, so the dialog belongs to the host
            // window and needs the fragment to be attached.
            loadingDialog = new AlertDialog.Builder(getActivity()).create();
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
            loadingDialog.show();
            loadingDialog.setContentView(R.layout.loading_alert);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both lifecycle overrides only delegate to the superclass, so subclasses inherit the
        // default dialog fragment behaviour.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void dismissLoading()
    {
        if(loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    protected void openActivity(Class<?> tClass)
    {
        openActivityWithBundle(tClass, null);
    }

    public void openActivityWithBundle(Class<?> tClass, Bundle bundle)
    {
        // The intent is built from the host activity, and Fragment.startActivity throws
        // IllegalStateException if the fragment is no longer attached.
        Intent intent = new Intent(getActivity(), tClass);
        if(bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

    protected void requestData(String url, Map<String, Object> params, JsonResponseCallback callback, boolean showLoading) {

        // The last call wins: a request made without loading after one made with loading stops a
        // later showLoading() from creating a dialog.
        this.showLoading = showLoading;

        showLoading();

        HttpRequest.request(url, params, new HttpCallback() {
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
                // The dialog is closed before parsing, so it disappears even if the body is null,
                // not JSON, or the callback throws.
                dismissLoading();
                if (response != null) {
                    JSONObject json = JSON.parseObject(response);
                    String code = json.getString("code");
                    String msg = json.getString("msg");

                    // "1" is success, "unlogin" goes to login, "limit_query" is ignored silently
                    if ("1".equals(code)) {
                        JSONObject data = json.getJSONObject("data");

                        // As in BaseActivity, success always hands the callback a non-null
                        // JSONObject.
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
}
