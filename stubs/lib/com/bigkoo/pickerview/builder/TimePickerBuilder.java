// Stand-in for the picker library's date picker builder under the obfuscated names the app calls.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.d.e;
import com.bigkoo.pickerview.f.b_2;

import java.util.Calendar;

public class a_2 {
    private final Context context;
    private final e listener;
    private Calendar date;
    private Calendar start;
    private Calendar end;
    private String cancelText = "";
    private String submitText = "";
    private Integer cancelColor;
    private Integer submitColor;

    public a_2(Context context, e listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The date shown first. */
    public a_2 a(Calendar date) {
        this.date = date;
        return this;
    }

    /** The earliest and latest dates the user may pick. */
    public a_2 a(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    /** Which of year, month, day, hour, minute, second are picked: this picker offers the date parts. */
    public a_2 a(boolean[] type) {
        return this;
    }

    /** Unit labels of the wheels: the platform date picker shows its own. */
    public a_2 a(String year, String month, String day, String hours, String minutes, String seconds) {
        return this;
    }

    /** Whether the unit labels sit only on the centre row (a wheel setting). */
    public a_2 a(boolean centerLabel) {
        return this;
    }

    /** Colour of the wheels' divider lines (a wheel setting). */
    public a_2 b(int dividerColor) {
        return this;
    }

    /** Rows each wheel shows (a wheel setting). */
    public a_2 c(int count) {
        return this;
    }

    public a_2 a(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public a_2 a(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public a_2 b(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public a_2 d(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    /** Whether the wheels loop round (a wheel setting). */
    public a_2 b(boolean cyclic) {
        return this;
    }

    /** Spacing of the wheels' rows (a wheel setting). */
    public a_2 a(float lineSpacing) {
        return this;
    }

    public b_2 a() {
        return new b_2(context, listener, date, start, end, cancelText, cancelColor, submitText, submitColor);
    }
}
