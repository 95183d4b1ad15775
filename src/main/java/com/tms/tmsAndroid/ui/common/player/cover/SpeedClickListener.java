/*
 * Handles clicks on the four speed labels of one MenuCover. onClick packs itself, the view and a
 * JoinPoint into a SpeedClickAction and passes it to SingleClickAspect.aroundClick. onSpeedClick
 * runs only when that closure is run. It turns all speed labels white, turns the clicked one
 * green, sends its speed as "speedVal" with event -125, and then hides the menu.
 */
package com.tms.tmsAndroid.ui.common.player.cover;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.leo.click.SingleClickAspect;

import com.tms.tmsAndroid.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SpeedClickListener implements View.OnClickListener {

    final MenuCover menuCover;

    SpeedClickListener(MenuCover menuCover) {
        this.menuCover = menuCover;
    }

    /**
     * Built once in the static initializer and reused for every click on every instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MenuCover.java", SpeedClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.common.player.cover.MenuCover$2", "android.view.View", "v", "", "void"), 127);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            SpeedClickAction closure = new SpeedClickAction(new Object[]{this, v, joinPoint});
            aspect.aroundClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the aspect or closure threw, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    static final void onSpeedClick(SpeedClickListener listener, View v, JoinPoint joinPoint) {
        int id = v.getId();
        // 1.恢复下字体颜色
        listener.menuCover.speed1Text.setTextColor(Color.parseColor("#ffffff"));
        listener.menuCover.speed2Text.setTextColor(Color.parseColor("#ffffff"));
        listener.menuCover.speed3Text.setTextColor(Color.parseColor("#ffffff"));
        listener.menuCover.speed4Text.setTextColor(Color.parseColor("#ffffff"));

        // 2.设置当前点击状态
        Bundle bundle = new Bundle();
        // Each button maps to a fixed rate; for example speedBtn2 sends 1.25f. An unknown id
        // leaves all labels white and sends an empty bundle.
        switch (id) {
            case R.id.speedBtn1:
                listener.menuCover.speed1Text.setTextColor(Color.parseColor("#00CC19"));
                bundle.putFloat("speedVal", 1.0f);
                break;
            case R.id.speedBtn2:
                listener.menuCover.speed2Text.setTextColor(Color.parseColor("#00CC19"));
                bundle.putFloat("speedVal", 1.25f);
                break;
            case R.id.speedBtn3:
                listener.menuCover.speed3Text.setTextColor(Color.parseColor("#00CC19"));
                bundle.putFloat("speedVal", 1.5f);
                break;
            case R.id.speedBtn4:
                listener.menuCover.speed4Text.setTextColor(Color.parseColor("#00CC19"));
                bundle.putFloat("speedVal", 2.0f);
                break;
        }

        // 3.通知播放器设置速度
        listener.menuCover.notifyReceiverEvent(-125, bundle);

        // 4.隐藏Menu
        MenuCover.applyMenuVisible(listener.menuCover, false);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
