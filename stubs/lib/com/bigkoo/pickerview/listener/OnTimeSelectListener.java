// Stand-in for the picker library's date-selected callback.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** The user confirmed date; v is the picker's view. */
    void onTimeSelect(Date date, View v);
}
