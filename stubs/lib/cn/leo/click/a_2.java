// Stand-in for the single-click aspect under the obfuscated name the app calls: runs a click unless it repeats too soon.
package cn.leo.click;

import android.os.SystemClock;

import org.aspectj.lang.ProceedingJoinPoint;

import java.lang.ref.WeakReference;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private WeakReference<Object> lastTarget = new WeakReference<>(null);
    private long lastTime;

    private a_2() {
    }

    /** The aspect's single instance. */
    public static a_2 c() {
        return INSTANCE;
    }

    /**
     * Around advice of a click: proceeds into the handler unless the same view (the join point's first argument)
     * was clicked less than @SingleClick's default interval ago.
     */
    public void a(ProceedingJoinPoint joinPoint) throws Throwable {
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
