/*
 * Receives the result of the READ_PHONE_STATE request started by
 * BaseActivity.callPhoneWithPermission, and decides whether to dial, show a guide, or stay silent.
 * A full grant or a temporary denial dials at once. A partial grant shows a notice whose button
 * dials. A permanent denial shows a settings guide only when showGuide is true. The three dialog
 * listeners read activity, context and phone back from this object.
 */
package com.tms.tmsAndroid.ui.common;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.hjq.permissions.OnPermission;

import java.util.List;

class PhonePermissionCallback implements OnPermission {

    final BaseActivity activity;

    final boolean showGuide;

    final Context context;

    final String phone;

    PhonePermissionCallback(BaseActivity activity, boolean showGuide, Context context, String phone) {
        this.activity = activity;
        this.showGuide = showGuide;
        this.context = context;
        this.phone = phone;
    }

    @Override
    public void noPermission(List<String> permissions, boolean permanentDenied) {
        // Every denial stores 0 under "startTimes" through Utils.getSharedInstance().putInt2
        // before choosing a branch.
        Utils.getSharedInstance().putInt2("startTimes", 0);

        if (permanentDenied) {

            // With a permanent denial and showGuide false, nothing happens: no dialog and no
            // dialing.
            if(showGuide) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle("开启权限引导");
                builder.setMessage("被您永久禁用的权限为应用必要权限，是否需要引导您去手动开启权限呢？");

                // The positive button opens the app's permission settings, and the negative one
                // still dials.
                builder.setPositiveButton("", new SettingsDialogClickListener(this));

                builder.setNegativeButton("", new CancelDialClickListener(this));

                builder.show();
            }

        } else {
            // A temporary denial still opens the dialer, because ACTION_DIAL does not depend on
            // the refused permission.
            activity.callPhone(phone);
        }
    }

    @Override
    public void hasPermission(List<String> permissions, boolean all) {
        // all is true only when every requested permission was granted; here that is just
        // READ_PHONE_STATE.
        if (all) {
            activity.callPhone(phone);
        } else {
            Utils.getSharedInstance().putInt2("startTimes", 0);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle("");
            builder.setMessage("部分权限被禁用，部分页面可能受影响");

            // The notice has one button, and it dials. Dismissing the dialog any other way leaves
            // the call unmade.
            builder.setPositiveButton("", new DialClickListener(this));
            builder.show();
        }
    }
}
