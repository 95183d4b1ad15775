/*
 * An image view clipped to an oval that fills its bounds, which gives a circle when width equals
 * height.
 */
package com.tms.tmsAndroid.ui.common.MyView;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片（头像）
 */
public class MLImageView extends AppCompatImageView {

    public MLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without this call the outline only shapes the shadow, and the image itself would still
        // draw as a rectangle.
        setClipToOutline(true);
    }
}
