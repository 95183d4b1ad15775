package com.tms.tmsAndroid.ui.user;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;

class NoOpClickListener implements DialogInterface.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    NoOpClickListener(NormalWebviewActivity normalWebviewActivity) {
    }

    private static void ajc$preClinit() {
        b.a.a.b.b_2 factory = new b.a.a.b.b_2("NormalWebviewActivity.java", NoOpClickListener.class);
        ajc$tjp_0 = factory.a("method-execution",
                factory.a("1", "onClick", "com.tms.tmsAndroid.ui.user.NormalWebviewActivity$3",
                        "android.content.DialogInterface:int", "arg0:arg1", "", "void"), 225);
    }

    // 交由点击切面处理，最终回调 handleNoOp
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        try {
            JoinPoint makeJP = b.a.a.b.b_2.a(ajc$tjp_0, this, this, arg0, b.a.a.a.b_2.a(arg1));
            cn.leo.click.a_2.c()
                    .a(new NormalWebviewOtherDialogAdvice(new Object[]{this, arg0, b.a.a.a.b_2.a(arg1), makeJP})
                            .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 仅关闭对话框
    static final void handleNoOp(NoOpClickListener dialogClick, DialogInterface arg0, int arg1,
            JoinPoint joinPoint) {
    }

    // 原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
