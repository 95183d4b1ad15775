// Stand-in for the single-click library's aspect: runs a click unless it repeats too soon.
package cn.leo.click;

import android.os.SystemClock;

import org.aspectj.lang.ProceedingJoinPoint;

import java.lang.ref.WeakReference;

public final class SingleClickAspect {
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    private WeakReference<Object> lastTarget = new WeakReference<>(null);
    private long lastTime;

    private SingleClickAspect() {
    }

    /** The aspect's single instance. */
    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Around advice of a click: proceeds into the handler unless the same view (the join point's first argument)
     * was clicked less than @SingleClick's default interval ago.
     */
    public void aroundClick(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        Object target = args.length > 0 ? args[0] : null;
        long now = SystemClock.elapsedRealtime();
        if (target != null && target == lastTarget.get() && now - lastTime < interval()) {
            return;
        }
        lastTarget = new WeakReference<>(target);
        lastTime = now;
        joinPoint.proceed();
    }

    private static long interval() {
        try {
            return (Integer) SingleClick.class.getMethod("value").getDefaultValue();
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }
}
