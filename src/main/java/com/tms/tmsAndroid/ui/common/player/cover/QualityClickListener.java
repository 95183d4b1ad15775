package com.tms.tmsAndroid.ui.common.player.cover;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.tms.tmsAndroid.R;

/**
 * Handles the three quality buttons: the tapped one turns green, its name goes out with event
 * -126, and the menu closes.
 */
class QualityClickListener implements View.OnClickListener {

    final MenuCover menuCover;

    QualityClickListener(MenuCover menuCover) {
        this.menuCover = menuCover;
    }

    /**
     * Shared by every click and set up once in the static block.
     */
    private static org.aspectj.lang.a_2.a_3 onClickStaticPart = null;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        b.a.a.b.b_2 factory = new b.a.a.b.b_2("MenuCover.java", QualityClickListener.class);
        onClickStaticPart = factory.a("method-execution", factory.a("1", "onClick", "com.tms.tmsAndroid.ui.common.player.cover.MenuCover$3", "android.view.View", "v", "", "void"), 160);
    }

    @Override
    public void onClick(View v) {
        try {
            org.aspectj.lang.a_2 joinPoint = b.a.a.b.b_2.a(onClickStaticPart, this, this, v);
            cn.leo.click.a_2 aspect = cn.leo.click.a_2.c();
            QualityClickAction closure = new QualityClickAction(new Object[]{this, v, joinPoint});
            // onQualityClick runs from QualityClickAction, which unpacks this same three-element
            // array.
            aspect.a(closure.a(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onQualityClick(QualityClickListener listener, View v, org.aspectj.lang.a_2 joinPoint) {
        int id = v.getId();
        // 1.恢复下字体颜色
        listener.menuCover.lowQualityText.setTextColor(Color.parseColor("#ffffff"));
        listener.menuCover.normalQualityText.setTextColor(Color.parseColor("#ffffff"));
        listener.menuCover.highQualityText.setTextColor(Color.parseColor("#ffffff"));

        // 2.设置当前点击状态
        Bundle bundle = new Bundle();
        // An id outside these cases leaves all labels white and sends a bundle with no "quality"
        // entry.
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
        // The cast is unchecked and erased at run time, so the original throwable is thrown as is.
        throw (T) thrown;
    }
}
