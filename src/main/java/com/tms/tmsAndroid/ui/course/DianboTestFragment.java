/*
 * Shows a course test page in a WebView and lets that page raise native alert dialogs. The
 * caller's Bundle supplies userId and courseId, which are appended to the page URL when the view
 * is ready. The page reaches showAlertDialog through a bridge object registered under the name
 * "android".
 */
package com.tms.tmsAndroid.ui.course;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseFragment;

public class DianboTestFragment extends BaseFragment {
    private WebView webView;
    private View rootView;
    private Bundle args;

    /**
     * Inner, not static, so alertS can reach the fragment's webView and showAlertDialog.
     */
    public class DianboJsBridge {
        // The page calls this on the WebView's JavaScript thread; the dialog is built on the UI thread.
        @JavascriptInterface
        public void alertS(final String msg) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    showAlertDialog(msg);
                }
            });
        }
    }

    /**
     * Needs a live activity, because getActivity() supplies the dialog context.
     */
    public void showAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog dialog = builder.create();
        dialog.setTitle("友情提示");
        dialog.setMessage(msg);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "好的",
                new DianboDismissListener(this));
        dialog.show();
        // After this call, tapping outside the dialog does not close it; only the "好的" button or
        // the back key does, and the positive button dismisses the dialog on its own.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Android recreates fragments through this no-argument constructor, so it has to stay even
     * though the Bundle constructor is the one used for arguments.
     */
    public DianboTestFragment() {
    }

    public DianboTestFragment(Bundle args) {
        super();
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_dianbo_test, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        args = getArguments();
        // getView() only returns the view built in onCreateView after that method has run, which
        // is why the lookup happens here.
        webView = getView().findViewById(R.id.courseTestWebView);

        WebSettings webSettings=webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // JavaScript on the page calls window.android.alertS(msg); this only works because
        // JavaScript was enabled above.
        webView.addJavascriptInterface(new DianboJsBridge(), "android");

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        String targetUrl="https://www.training.example/course/courseTest.html?userId="+args.getString("userId")+"&courseId="+args.getString("courseId");
        webView.loadUrl(targetUrl);

    }


}
