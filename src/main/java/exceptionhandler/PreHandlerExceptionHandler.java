/*
 * Coroutine exception handler that acts only on API levels 26 and 27. There it passes the
 * exception to the uncaught-exception pre-handler obtained by reflection on Thread. The looked-up
 * method is cached in preHandler. On other API levels it does nothing.
 */
package exceptionhandler;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds itself until the lookup has run, then the looked-up method or null
    private volatile Object preHandler;

    public PreHandlerExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
        this.preHandler = this;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable cause) {
        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            Method Method;
            // preHandler still equal to this means no lookup has run yet. Afterwards it holds the
            // method or null, so a failed lookup is not retried.
            if (preHandler != this) {
                Method = (Method) preHandler;
            } else {
                Method = null;
                try {
                    Method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // The method is invoked below with a null receiver, so anything not public
                    // static is treated as absent.
                    if (!Modifier.isPublic(Method.getModifiers()) || !Modifier.isStatic(Method.getModifiers())) {
                        Method = null;
                    }
                } catch (Throwable ignored) {
                    Method = null;
                }
                preHandler = Method;
            }
            Thread.UncaughtExceptionHandler next = null;
            if (Method != null) {
                Object invoke;
                try {
                    invoke = Method.invoke(null);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
                // A null or other-typed return leaves next null, and the exception then goes no
                // further from here.
                if (invoke instanceof Thread.UncaughtExceptionHandler) {
                    next = (Thread.UncaughtExceptionHandler) invoke;
                }
            }
            if (next != null) {
                next.uncaughtException(Thread.currentThread(), cause);
            }
        }
    }
}
