// Stand-in for the picker library's date-selected callback under the obfuscated name the app calls.
package com.bigkoo.pickerview.d;

import android.view.View;

import java.util.Date;

public interface e {
    /** The user confirmed date; v is the picker's view. */
    void a(Date date, View v);
}
