// Stand-in for the single-click library's annotation the app puts on click handlers.
package cn.leo.click;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {
    /** Milliseconds within which a repeat click on the same view is dropped. */
    int value() default 500;
}
