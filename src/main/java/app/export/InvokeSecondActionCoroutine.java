/*
 * Coroutine body that calls a captured no-argument callback a single time on launch, skipping the
 * call when the callback is null. create copies the callback into a new instance for the given
 * continuation, and invoke runs that instance straight away with Unit as input. invokeSuspend
 * first rethrows a failure held in its result argument, never suspends, and answers Unit once the
 * callback returns.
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

public final class InvokeSecondActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 callback;

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new InvokeSecondActionCoroutine(callback, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((InvokeSecondActionCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        if (callback != null) callback.invoke();
        return Unit.INSTANCE;
    }

    public InvokeSecondActionCoroutine(Function0 callback, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }
}
