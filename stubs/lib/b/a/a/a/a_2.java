// Stand-in for AspectJ's AroundClosure under the obfuscated name the app calls; hands on to aspectjrt.
package b.a.a.a;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public abstract class a_2 extends AroundClosure {
    /** The closure's state: the woven call's this, its arguments and, last, its join point. */
    public Object[] a_5;

    public a_2(Object[] state) {
        super(state);
        this.a_5 = state;
    }

    /** The woven method's body, run when the advice proceeds. */
    public abstract Object a(Object[] args);

    @Override
    public Object run(Object[] args) {
        return a(args);
    }

    /** Binds this closure to the join point held last in its state. */
    public ProceedingJoinPoint a(int flags) {
        return linkClosureAndJoinPoint(flags);
    }
}
