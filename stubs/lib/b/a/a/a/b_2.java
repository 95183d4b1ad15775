// Stand-in for AspectJ's Conversions under the obfuscated name the app calls; hands on to aspectjrt.
package b.a.a.a;

import org.aspectj.runtime.internal.Conversions;

public final class b_2 {
    private b_2() {
    }

    /** Boxes a primitive argument for a join point. */
    public static Object a(int value) {
        return Conversions.intObject(value);
    }
}
