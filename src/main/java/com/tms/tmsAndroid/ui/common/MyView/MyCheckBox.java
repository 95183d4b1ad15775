/*
 * A CheckBox subclass that adds nothing of its own; it only passes the context and layout
 * attributes to AppCompatCheckBox.
 */
package com.tms.tmsAndroid.ui.common.MyView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * 复选框
 */
public class MyCheckBox extends AppCompatCheckBox {

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
