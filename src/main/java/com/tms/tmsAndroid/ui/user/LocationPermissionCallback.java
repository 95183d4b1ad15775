/*
 * Turns the result of the location permission request started by NormalWebviewActivity into a page
 * reload or a follow-up dialog. A full grant reloads the page at once, and a partial grant shows a
 * notice whose button reloads it. A permanent denial, when guidance is on, offers the system
 * settings screen or a retry reload. The dialog listeners reach the activity and the context
 * through this object's fields.
 */
package com.tms.tmsAndroid.ui.user;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.hjq.permissions.OnPermission;

import java.util.List;

class LocationPermissionCallback implements OnPermission {

    final NormalWebviewActivity activity;
    final boolean showGuide;
    final Context context;

    LocationPermissionCallback(NormalWebviewActivity activity, boolean showGuide, Context context) {
        this.activity = activity;
        this.showGuide = showGuide;
        this.context = context;
    }

    @Override
    public void noPermission(List<String> permissions, boolean never) {
        // A denial that is not permanent, or any denial when showGuide is false, shows nothing and
        // leaves the page as it was loaded.
        if (never && showGuide) {
            new AlertDialog.Builder(context).setTitle("开启权限引导")
                    .setMessage("被您永久禁用的权限为应用必要权限，是否需要引导您去手动开启权限呢？")
                    .setPositiveButton("好的", new SettingsGuideClickListener(this))
                    .setNegativeButton("下一次", new RetryClickListener(this)).show();
        }
    }

    @Override
    public void hasPermission(List<String> permissions, boolean all) {
        if (all) {
            activity.reload();
        } else {
            new AlertDialog.Builder(context).setTitle("友情提示").setMessage("部分权限被禁用，部分页面可能受影响")
                    .setPositiveButton("好的", new PartialDenyClickListener(this))
                    .show();
        }
    }
}
