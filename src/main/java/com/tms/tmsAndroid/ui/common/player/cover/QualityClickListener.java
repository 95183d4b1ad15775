/*
 * Handles clicks on the three quality labels of one MenuCover. onClick does not touch the labels
 * itself. It packs itself, the view and a JoinPoint into a QualityClickAction and hands it to
 * SingleClickAspect.aroundClick, so the label work runs only if that closure is run.
 * onQualityClick marks the clicked label green, sends the choice as event -126 and hides the menu.
 */
package com.tms.tmsAndroid.ui.common.player.cover;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.leo.click.SingleClickAspect;

import com.tms.tmsAndroid.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class QualityClickListener implements View.OnClickListener {

    final MenuCover menuCover;

    QualityClickListener(MenuCover menuCover) {
        this.menuCover = menuCover;
    }

    /**
     * Built once in the static initializer and shared by every instance and every click.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MenuCover.java", QualityClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.common.player.cover.MenuCover$3", "android.view.View", "v", "", "void"), 160);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            QualityClickAction closure = new QualityClickAction(new Object[]{this, v, joinPoint});
            aspect.aroundClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect or the closure is rethrown unchanged, so checked
            // exceptions leave onClick even though it declares none.
            throw sneakyThrow(throwable);
        }
    }

    static final void onQualityClick(QualityClickListener listener, View v, JoinPoint joinPoint) {
        int id = v.getId();
        // 1.恢复下字体颜色
        listener.menuCover.lowQualityText.setTextColor(Color.parseColor("#ffffff"));
        listener.menuCover.normalQualityText.setTextColor(Color.parseColor("#ffffff"));
        listener.menuCover.highQualityText.setTextColor(Color.parseColor("#ffffff"));

        // 2.设置当前点击状态
        Bundle bundle = new Bundle();
        // A view id outside these three cases leaves every label white and sends a bundle without
        // a "quality" key.
        switch (id) {
            case R.id.playUrlLow:
                listener.menuCover.lowQualityText.setTextColor(Color.parseColor("#00CC19"));
                bundle.putString("quality", "low");
                break;
            case R.id.playUrlNormal:
                listener.menuCover.normalQualityText.setTextColor(Color.parseColor("#00CC19"));
                bundle.putString("quality", "normal");
                break;
            case R.id.playUrlHigh:
                listener.menuCover.highQualityText.setTextColor(Color.parseColor("#00CC19"));
                bundle.putString("quality", "high");
                break;
        }

        // 3.通知播放器设置清晰度
        listener.menuCover.notifyReceiverEvent(-126, bundle);

        // 4.隐藏Menu
        MenuCover.applyMenuVisible(listener.menuCover, false);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
