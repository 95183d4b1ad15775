// Stand-in for the AspectJ Factory under the obfuscated name the app calls; hands on to aspectjrt.
package b.a.a.b;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public final class b_2 {
    private final Factory factory;

    public b_2(String fileName, Class<?> lexicalClass) {
        factory = new Factory(fileName, lexicalClass);
    }

    /** makeSJP: the static part of a join point of the given kind at a source line. */
    public org.aspectj.lang.a_2.a_3 a(String kind, Signature signature, int line) {
        return as(org.aspectj.lang.a_2.a_3.class, factory.makeSJP(kind, signature, line));
    }

    /** makeMethodSig: modifiers, name, declaring type, parameter types, parameter names, exceptions, return type. */
    public MethodSignature a(String modifiers, String name, String declaringType, String paramTypes,
            String paramNames, String exceptionTypes, String returnType) {
        return factory.makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    /** makeJP for a call with one argument. */
    public static org.aspectj.lang.a_2 a(JoinPoint.StaticPart staticPart, Object self, Object target, Object arg) {
        return as(org.aspectj.lang.a_2.class, Factory.makeJP(staticPart, self, target, arg));
    }

    /** makeJP for a call with two arguments. */
    public static org.aspectj.lang.a_2 a(JoinPoint.StaticPart staticPart, Object self, Object target, Object arg0,
            Object arg1) {
        return as(org.aspectj.lang.a_2.class, Factory.makeJP(staticPart, self, target, arg0, arg1));
    }

    // Presents aspectjrt's object under the obfuscated interface, every call handed on to it.
    private static <T> T as(Class<T> type, Object real) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            try {
                return method.invoke(real, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }));
    }
}
