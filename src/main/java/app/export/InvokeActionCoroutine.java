/*
 * Coroutine body that runs a captured no-argument callback once when launched, and does nothing if
 * the callback is null. invoke creates a copy tied to the supplied continuation and runs
 * invokeSuspend immediately with Unit. A failed incoming result is rethrown before the callback is
 * touched. The body has no suspension point and returns Unit directly; an exception from the
 * callback propagates to the caller.
 */
package app.export;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class InvokeActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 callback;

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new InvokeActionCoroutine(callback, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((InvokeActionCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        if (callback != null) callback.invoke();
        return Unit.INSTANCE;
    }

    public InvokeActionCoroutine(Function0 callback, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }
}
