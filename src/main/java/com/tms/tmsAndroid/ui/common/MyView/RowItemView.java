/*
 * Builds a horizontal row of two TextViews in code: a fixed label read from the rowLabel XML
 * attribute, and a value text that setData fills in later.
 */
package com.tms.tmsAndroid.ui.common.MyView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tms.tmsAndroid.R;

/**
 * 设置页的一行：左边标题（布局属性 rowLabel），右边内容（setData）
 */
public class RowItemView extends LinearLayout {
    private TextView labelView;
    private TextView dataView;

    public RowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        labelView = new TextView(context);
        dataView = new TextView(context);
        dataView.setGravity(Gravity.END);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A width of 0 with weight 1 gives the value view all the space left after the label. Its
        // END gravity then pushes the text to the right edge.
        addView(dataView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // If rowLabel is absent, getString returns null and the label shows empty. The TypedArray
        // must be recycled after reading, as the next lines do.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RowItemView);
        labelView.setText(a.getString(R.styleable.RowItemView_rowLabel));
        a.recycle();
    }

    public void setData(String data) {
        dataView.setText(data);
    }
}
