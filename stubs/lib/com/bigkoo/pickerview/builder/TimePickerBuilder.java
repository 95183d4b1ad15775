// Stand-in for the picker library's date picker builder.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Keeps only the shown date, the date range, and the button texts and colours. setType, setLabel,
 * isCenterLabel, setDividerColor, setItemVisibleCount, isCyclic and setLineSpacingMultiplier
 * ignore their arguments in this stub, while the library applies them to its wheel picker.
 */
public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date;
    private Calendar start;
    private Calendar end;
    private String cancelText = "";
    private String submitText = "";
    private Integer cancelColor;
    private Integer submitColor;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The date shown first. */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** The earliest and latest dates the user may pick. */
    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    /** Which of year, month, day, hour, minute, second are picked: this picker offers the date parts. */
    public TimePickerBuilder setType(boolean[] type) {
        return this;
    }

    /** Unit labels of the wheels: the platform date picker shows its own. */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
        return this;
    }

    /** Whether the unit labels sit only on the centre row (a wheel setting). */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    /** Colour of the wheels' divider lines (a wheel setting). */
    public TimePickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    /** Rows each wheel shows (a wheel setting). */
    public TimePickerBuilder setItemVisibleCount(int count) {
        return this;
    }

    public TimePickerBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public TimePickerBuilder setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    /** Whether the wheels loop round (a wheel setting). */
    public TimePickerBuilder isCyclic(boolean cyclic) {
        return this;
    }

    /** Spacing of the wheels' rows (a wheel setting). */
    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacing) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, date, start, end, cancelText, cancelColor, submitText, submitColor);
    }
}
