/*
 * Screen for viewing and editing the user's profile: head image, name, sex and birthday, plus an
 * entry to account deregistration. onResume fetches the profile from /user/beforeUpdateUserInfo
 * and fills in the rows, so changes made in the edit screens show on return. Each click goes
 * through onClick, which wraps it for SingleClickAspect, and dispatchClick picks the action by
 * view id. Changing the head image runs as a chain of activity results: gallery (1) or camera (2)
 * leads to the system crop (3), whose bitmap is saved as head.jpg under headImageDir and posted to
 * /user/updateUserHeaderImg, and the profile is then reloaded.
 */
package com.tms.tmsAndroid.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.common.MyEnum.UserInfoEnum;
import com.tms.tmsAndroid.ui.common.MyView.RowItemView;
import com.tms.tmsAndroid.ui.common.util.StringUtils;
import com.tms.tmsAndroid.ui.user.userInfo.UnRegUserActivity;
import com.tms.tmsAndroid.ui.user.userInfo.UpdateCsrqActivity;
import com.tms.tmsAndroid.ui.user.userInfo.UpdateUserInfoActivity;
import com.tms.tmsAndroid.ui.user.userInfo.UpdateUserXbActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RelativeLayout headerLayout;
    private ImageView headImage;
    //用于保存本地图片的sd卡路径
    static String headImageDir = Environment.getExternalStorageDirectory() + "/tms/";
    private Bitmap headBitmap;
    private RowItemView nameRow;
    private RowItemView sexRow;
    private RowItemView birthdayRow;
    private RowItemView unRegRow;
    /**
     * Profile values from the last load. editUserField passes them to the edit screens as the
     * current value, so they are null until the first response arrives.
     */
    private String userName,sexLabel,sexCode,idCardNumber,birthday;

    /**
     * Builds a camera-use notice whose confirm button finishes this activity, then requests the
     * storage and camera permissions with request code 321, then shows the notice.
     */
    final void showCameraPermissionDialog() {
        Dialog noticeDialog = new AlertDialog.Builder(this)
                .setMessage("相机权限使用说明:用于更换用户头像场景")
                .setPositiveButton("确定", new ExitOnClickListener(this))
                .create();
        ActivityCompat.requestPermissions(this, headImagePermissions, 321);
        noticeDialog.show();
    }
    private static String[] headImagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    /**
     * Runs the head-image chain by request code. Example: a gallery pick returns code 1 with
     * RESULT_OK, so the picked URI goes to cropImage; the crop then returns code 3, and if its
     * extras carry a data bitmap, that bitmap is saved and uploaded. A cancelled pick or capture
     * leaves resultCode not OK, and nothing happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 如果是直接从相册获取
            case 1:
                if (resultCode == RESULT_OK) {
                    cropImage(data.getData());
                }
                break;
            // 如果是调用相机拍照时
            case 2:
                if (resultCode == RESULT_OK) {
                    // The camera passes no URI back, so the file it was told to write, head.jpg
                    // under the tms directory, is cropped instead.
                    cropImage(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/tms//head.jpg")));
                }
                break;
            // 取得裁剪后的图片
            case 3:
                // 放弃裁剪时返回的data为空，需要判空
                if (data != null) {
                    headBitmap = data.getExtras().getParcelable("data");
                    if (headBitmap != null) {
                        /**
                         * 上传服务器代码
                         */
                        saveAndUploadHeadImage(headBitmap);
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //onclick切面的连接点
    private static JoinPoint.StaticPart onClickStaticPart;

    static{ initJoinPoints();}


    /**
     * Describes this class's onClick as a method-execution join point once, when the class loads;
     * every click reuses it and only builds its own join point.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("UserInfoActivity.java", UserInfoActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.UserInfoActivity", "android.view.View", "v", "", "void"), 132);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            Object[] v_array = new Object[]{this, v, joinPoint};
            // 交给点击切面处理，69648 为AspectJ闭包的标志位
            clickAspect.aroundClick(new UserInfoClickAspect(v_array).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Click actions per view. The head layout opens the photo-source dialog. The three profile
     * rows share editUserField, which switches on the same id again. The deregistration row opens
     * UnRegUserActivity. Any other id does nothing.
     */
    static final void dispatchClick(UserInfoActivity receiver, View v, JoinPoint joinPoint) {
        switch (v.getId()){
            case R.id.headerLayout:
                receiver.showSelectPhotoDialog();
                break;
            case R.id.xueyuanCsrq:
            case R.id.xueyuanName:
            case R.id.xueyuanXb:
                receiver.editUserField(v.getId());
                break;
            case R.id.unRegBtn:
                receiver.openActivity(UnRegUserActivity.class);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("设置",true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        context = this;
        headerLayout = findViewById(R.id.headerLayout);
        headerLayout.setOnClickListener(this);
        headImage = findViewById(R.id.headImg);
        nameRow = findViewById(R.id.xueyuanName);
        sexRow = findViewById(R.id.xueyuanXb);
        birthdayRow = findViewById(R.id.xueyuanCsrq);
        unRegRow = findViewById(R.id.unRegBtn);
        nameRow.setOnClickListener(this);
        sexRow.setOnClickListener(this);
        birthdayRow.setOnClickListener(this);
        unRegRow.setOnClickListener(this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        loadUserInfo();
    }

    /**
     * The dialog is shown only on Android M and later; on older versions, tapping the head image
     * does nothing. The storage permission is checked once here and handed to both option
     * listeners, which show the permission notice instead of acting when it is not granted.
     */
    private void showSelectPhotoDialog(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(this, headImagePermissions[0]);
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            View view = View.inflate(this, R.layout.dialog_select_photo, null);
            TextView gallery = view.findViewById(R.id.tv_select_gallery);
            TextView camera = view.findViewById(R.id.tv_select_camera);
            gallery.setOnClickListener(new GalleryPickClickListener(this, permission, dialog));
            camera.setOnClickListener(new CameraCaptureClickListener(this, permission, dialog));
            dialog.setView(view);
            dialog.show();
        }
    }

    public void loadUserInfo(){
        HashMap<String, Object> params = new HashMap<>();
        requestData("/user/beforeUpdateUserInfo", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject responseObj, String message) {
                String headUrl = responseObj.getString("headImgUrl");
                // Glide shows the default head drawable while loading, on error, and when the URL
                // is null.
                Glide.with(context).load(headUrl).placeholder(R.drawable.user_header).error(R.drawable.user_header).fallback(R.drawable.user_header).into(headImage);
                userName = responseObj.getString("xueyuanName");
                sexLabel  = responseObj.getString("xueyuanXbStr");
                sexCode = responseObj.getString("xueyuanXb");
                idCardNumber = responseObj.getString("xueyuanSfzhm");
                birthday = responseObj.getString("xueyuanCsrq");
                // Blank values are displayed as placeholder text, but the fields keep what the
                // server sent, so the edit screens may still receive null or blank.
                nameRow.setData(StringUtils.isBlank(userName)?"暂无":userName);
                sexRow.setData(StringUtils.isBlank(sexLabel)?"暂无":sexLabel);
                birthdayRow.setData(StringUtils.isBlank(birthday)?"暂无":birthday);
            }
        }, false);
    }

    /**
     * Each case sends the field's UserInfoEnum code as dataType and the last loaded value as
     * dataVal to that field's own edit screen; for sex this is the code, not the label. An id not
     * listed here opens nothing.
     */
    public void editUserField(int id){
        Bundle bundle;
        switch (id){
            case R.id.xueyuanCsrq:
                bundle = new Bundle();
                bundle.putString("dataType", UserInfoEnum.userCsrq.getCode());
                bundle.putString("dataVal", birthday);
                openActivityWithBundle(UpdateCsrqActivity.class,bundle);
                break;
            case R.id.xueyuanName:
                bundle = new Bundle();
                bundle.putString("dataType", UserInfoEnum.userName.getCode());
                bundle.putString("dataVal", userName);
                openActivityWithBundle(UpdateUserInfoActivity.class,bundle);
                break;
            case R.id.xueyuanXb:
                bundle = new Bundle();
                bundle.putString("dataType", UserInfoEnum.userXb.getCode());
                bundle.putString("dataVal", sexCode);
                openActivityWithBundle(UpdateUserXbActivity.class,bundle);
                break;
        }
    }

    /**
     * 裁剪图片方法实现
     */
    public void cropImage(Uri uri) {

        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 设置裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // 裁剪后的图片
        intent.putExtra("return-data", true);
        // Request code 3 sends the crop result to the onActivityResult branch that reads the
        // bitmap from the returned extras, which return-data true asks the crop to include.
        startActivityForResult(intent, 3);
    }

    /**
     * 保存图片到本地，以及自动上传
     */
    private void saveAndUploadHeadImage(Bitmap bitmap) {
        // Returns silently when external storage is not mounted, so the cropped image is neither
        // saved nor uploaded.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        } // 创建存放裁剪后图片的目录名称
        File path = new File(headImageDir);
        path.mkdirs();
        // Same path the camera branch writes to, so a captured photo is overwritten by its cropped
        // version.
        String fileName = headImageDir + "head.jpg";
        FileOutputStream outputStream = null;
        try {
            // If the file cannot be opened, the user is told and nothing is uploaded.
            outputStream = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToast("头像保存失败");
            return;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Passes the local file path to postData; the response callback reloads the profile so the
        // new head image URL is fetched and shown.
        postData("/user/updateUserHeaderImg", fileName, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject responseObj, String message) {
                loadUserInfo();
            }
        }, true);
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping. The unchecked cast to T is
     * erased, and the RuntimeException return type lets onClick write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
