// Stand-in for the permission library's request callback.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** Some permissions were granted; all = every requested one. */
    void hasPermission(List<String> granted, boolean all);

    /** Some permissions were refused; never = the user chose not to be asked again. */
    void noPermission(List<String> denied, boolean never);
}
