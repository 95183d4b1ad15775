// Stand-in for AspectJ's JoinPoint under the obfuscated name the app calls; b.a.a.b.b_2 wraps aspectjrt's objects in it.
package org.aspectj.lang;

public interface a_2 extends ProceedingJoinPoint {

    /** JoinPoint.StaticPart under its obfuscated name. */
    interface a_3 extends JoinPoint.StaticPart {
    }
}
