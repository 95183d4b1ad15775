/*
 * Checks for and requests the draw-over-other-apps permission. checkOverlayPermission returns true
 * below API 23 or when the permission is already granted. Otherwise it shows a toast, opens the
 * system overlay settings for this package with request code 0, and returns false. The activity's
 * result handling must then call handleActivityResult, which checks the permission again instead
 * of reading resultCode or data.
 */
package com.tms.tmsAndroid.ui.common.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

public class PermissionUtils {
	private static final int REQUEST_CODE_DRAW_OVERLAYS = 0;
	/**
	 * 检查悬浮窗权限，未授权时跳转授权界面
	 *
	 * @return true 已成功获取 ，false 需申请权限。已跳转权限界面
	 */
	public static boolean checkOverlayPermission(Activity activity) {
		if (Build.VERSION.SDK_INT >= 23) {
			if (!Settings.canDrawOverlays(activity)) {
				Toast.makeText(activity, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
				activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())), REQUEST_CODE_DRAW_OVERLAYS);

				return false;
			}
		}

		return true;
	}
	
    /**
     * 申请授权返回
     */
	public static void handleActivityResult(final Activity activity, int requestCode, int resultCode, Intent data, PermissionCallback callback) {
        switch (requestCode) {
            // Every result with request code 0 lands here, including results of other requests the
            // activity started with code 0.
            case REQUEST_CODE_DRAW_OVERLAYS:
        		// Below API 23 this condition is false, so the else branch reports success and
        		// calls onGranted.
        		if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(activity)) {
        			Toast.makeText(activity.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        			if (callback != null) {
                      // 申请权限失败
        				callback.onDenied(); 
        				
        			}
        				
        		} else {
        			Toast.makeText(activity.getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
        			if (callback != null) { // 申请权限成功
        				callback.onGranted();
    				}
        		}
                break;
            default:
                break;
        }
    }
    public interface PermissionCallback {
        void onDenied();

        void onGranted();
    }
}
