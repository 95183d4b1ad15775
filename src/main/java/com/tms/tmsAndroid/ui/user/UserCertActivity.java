/*
 * Lists the user's certificates in a grid and opens a share image for a tapped certificate.
 * onCreate prepares the adapter and list, then loadCertList fetches the data, and showCertList
 * turns it into title and picture rows, four pictures per row. A picture tap goes through
 * CertPicChildClickListener to loadSharePic, whose response opens the full-screen dialog from
 * showSharePicDialog with two share listeners and a close button. The items list is shared by the
 * span lookup and the child click listener, and shareDialog holds the dialog that a close click
 * cancels.
 */
package com.tms.tmsAndroid.ui.user;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.log.LogUtil;
import cn.leo.click.SingleClick;
import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.multyTypeItem.ItemAdapter;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.data.model.UserCertVo;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.common.MyEnum.ItemTypeEnum;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户证书界面
 */
public class UserCertActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private ItemAdapter itemAdapter;
    /**
     * Rows backing the adapter, replaced as a whole by each showCertList call; the span lookup and
     * child click listener read it by adapter position, so it must stay in the adapter's order.
     */
    private List<MyItem> items;
    /**
     * The most recently opened share dialog; every showSharePicDialog call overwrites it, so a
     * close click cancels only the latest one.
     */
    private Dialog shareDialog;

    /**
     * 请求证书的分享图片
     *
     * @param certId 证书id
     */
    public void loadSharePic(String certId) {
        Map<String, Object> params = new HashMap<>();
        params.put("certId", certId);
        // Sends the certificate id as certId and opens the dialog with the response's sharePic
        // field; nothing is shown until that response arrives.
        requestData("/cert/getCertSharePic", params,
                new JsonResponseCallback() {
                    @Override
                    public void onResponse(JSONObject jsonObject, String message) {
                        String sharePic = jsonObject.getString("sharePic");
                        showSharePicDialog(sharePic);
                    }
                }, true);
    }

    /**
     * 显示分享图片的对话框
     *
     * @param picUrl 分享图片的地址
     */
    public void showSharePicDialog(String picUrl) {
        shareDialog = new Dialog(UserCertActivity.this, R.style.homeDialogStyle);
        Window window = shareDialog.getWindow();
        View view = LayoutInflater.from(shareDialog.getContext()).inflate(R.layout.share_dialog_whitout_link, null);
        // Zero decor padding plus MATCH_PARENT in both directions makes the dialog content cover
        // the whole screen instead of the default inset window.
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置窗口宽高为充满全屏
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        shareDialog.setContentView(view);
        shareDialog.show();

        ImageView sharePic = view.findViewById(R.id.sharePic);
        Glide.with(this).load(picUrl).into(sharePic);

        LinearLayout wxLl = view.findViewById(R.id.sharePicToWX);
        LinearLayout pyqLl = view.findViewById(R.id.sharePicToPYQ);
        // Both listeners keep this call's picUrl, so each button shares exactly the image shown in
        // this dialog.
        wxLl.setOnClickListener(new ShareToWxClickListener(this, picUrl));
        pyqLl.setOnClickListener(new ShareToMomentsClickListener(this, picUrl));

        LinearLayout closeLayout = view.findViewById(R.id.closeLayout);
        closeLayout.setOnClickListener(this);
    }

    /**
     * 加载用户的证书
     */
    public void loadCertList() {
        Map<String, Object> params = new HashMap<>();
        requestData("/cert/queryUserCertList", params,
                new JsonResponseCallback() {
                    @Override
                    public void onResponse(JSONObject jsonObject, String message) {
                        LogUtil.log("" + jsonObject.toJSONString());
                        showCertList(jsonObject);
                    }
                }, true);
    }

    /**
     * Built once at class load and shared by all clicks; it describes the activity's onClick(View)
     * as a method-execution join point for SingleClickAspect.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        Factory factory = new Factory("UserCertActivity.java", UserCertActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.UserCertActivity", "android.view.View", "v", "", "void"), 106);
    }

    // 点击事件交由切面处理后再分发到 handleCloseClick
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            // Each click gets a new join point with the activity as this and target and the view
            // as argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect.aspectOf().aroundClick(new UserCertClickAdvice(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleCloseClick(UserCertActivity activity, View v, JoinPoint joinPoint) {
        // Only the close layout's id acts, and any other view id is ignored; cancel dismisses the
        // dialog held in shareDialog.
        if (v.getId() == R.id.closeLayout) {
            activity.shareDialog.cancel();
        }
    }

    // 原样抛出切面中的异常（分享对话框的监听器和 UserFragment 也用它）
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable, checked or
        // not, propagates unchanged; call sites need no throws clause, and the return type lets
        // them write throw sneakyThrow(...).
        throw (T) thrown;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置标题栏
        setTitleBar("", true);
        super.onCreate(savedInstanceState);
        //加载布局
        setContentView(R.layout.activity_user_cert);
        //初始化变量
        itemAdapter = new ItemAdapter(this);
        itemAdapter.setOnItemChildClickListener(new CertPicChildClickListener());
        recyclerView = findViewById(R.id.itemRecyView);
        // Nested scrolling is turned off, and up to 20 off-screen item views are cached so
        // scrolling back reuses them without rebinding.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemViewCacheSize(20);
        //加载数据
        loadCertList();
    }

    public void showCertList(JSONObject jsonObject) {
        String courseCertTitle = jsonObject.getString("courseCertTitle");
        String kcxlCertTitle = jsonObject.getString("kcxlCertTitle");
        items = new ArrayList<>();
        JSONArray courseCertVoList = jsonObject.getJSONArray("CourseCertVoList");
        // A null array adds neither title nor pictures, while an empty one still adds its title
        // row alone.
        if (courseCertVoList != null) {
            items.add(new MyItem(ItemTypeEnum.item_course_cert_title.getCode(), courseCertTitle));
            for (int i = 0; i < courseCertVoList.size(); i++) {
                UserCertVo userCertVo = courseCertVoList.getJSONObject(i).toJavaObject(UserCertVo.class);
                items.add(new MyItem(ItemTypeEnum.item_course_cert_pic.getCode(), userCertVo));
            }
        }
        JSONArray kcxlCertVoList = jsonObject.getJSONArray("");
        if (kcxlCertVoList != null) {
            items.add(new MyItem(ItemTypeEnum.item_kcxl_cert_title.getCode(), kcxlCertTitle));
            for (int i = 0; i < kcxlCertVoList.size(); i++) {
                UserCertVo userCertVo = kcxlCertVoList.getJSONObject(i).toJavaObject(UserCertVo.class);
                items.add(new MyItem(ItemTypeEnum.item_kcxl_cert_pic.getCode(), userCertVo));
            }
        }
        // Four spans per row, where titles take all four and each picture takes one, so a title
        // followed by 6 pictures lays out as a full-width title, a row of 4 and a row of 2.
        int spanCount = 4;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                MyItem myItem = items.get(position);
                if (ItemTypeEnum.item_course_cert_title.getCode() == myItem.getItemType() ||
                        ItemTypeEnum.item_kcxl_cert_title.getCode() == myItem.getItemType()) {
                    return spanCount;
                } else if (ItemTypeEnum.item_course_cert_pic.getCode() == myItem.getItemType() ||
                        ItemTypeEnum.item_kcxl_cert_pic.getCode() == myItem.getItemType()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        itemAdapter.setList(items);
        recyclerView.setAdapter(itemAdapter);
    }

    /**
     * Inner class so it can read the activity's items. Only picture rows react, and only when the
     * tapped child is the certPic view; title rows and other children do nothing.
     */
    public class CertPicChildClickListener implements OnItemChildClickListener {
        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            MyItem myItem = items.get(position);
            if (ItemTypeEnum.item_kcxl_cert_pic.getCode() == myItem.getItemType() ||
                    ItemTypeEnum.item_course_cert_pic.getCode() == myItem.getItemType()) {
                UserCertVo userCertVo = (UserCertVo) myItem.getObject();
                if (view.getId() == R.id.certPic) {
                    loadSharePic(userCertVo.getId());
                }
            }
        }
    }
}
