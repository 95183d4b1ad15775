package com.tms.tmsAndroid.ui.user;

import android.content.DialogInterface;

import com.hjq.permissions.XXPermissions;

import org.aspectj.lang.JoinPoint;

class SettingsGuideClickListener implements DialogInterface.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final LocationPermissionCallback callback;

    static {
        ajc$preClinit();
    }

    SettingsGuideClickListener(LocationPermissionCallback callback) {
        this.callback = callback;
    }

    private static void ajc$preClinit() {
        b.a.a.b.b_2 factory = new b.a.a.b.b_2("NormalWebviewActivity.java", SettingsGuideClickListener.class);
        ajc$tjp_0 = factory.a("method-execution",
                factory.a("1", "onClick", "com.tms.tmsAndroid.ui.user.NormalWebviewActivity$2$1",
                        "android.content.DialogInterface:int", "arg0:arg1", "", "void"), 129);
    }

    // 交由点击切面处理，最终回调 handleClick
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        try {
            JoinPoint makeJP = b.a.a.b.b_2.a(ajc$tjp_0, this, this, arg0, b.a.a.a.b_2.a(arg1));
            cn.leo.click.a_2.c().a(
                    new NormalWebviewPrimaryDialogAdvice(new Object[]{this, arg0, b.a.a.a.b_2.a(arg1), makeJP})
                            .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    static final void handleClick(SettingsGuideClickListener dialogClick, DialogInterface arg0, int arg1,
            JoinPoint joinPoint) {
        XXPermissions.gotoPermissionSettings(dialogClick.callback.context);
    }

    // 原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
