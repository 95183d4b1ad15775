// Stand-in for the permission library's request callback under the obfuscated name the app calls.
package com.hjq.permissions;

import java.util.List;

public interface a_2 {
    /** Some permissions were refused; never = the user chose not to be asked again. */
    void a(List<String> denied, boolean never);

    /** Some permissions were granted; all = every requested one. */
    void b(List<String> granted, boolean all);
}
