/*
 * Posts a BooleanResult holding TRUE to the repository's refresh state when run, mirroring
 * EmitStateOneCoroutine, which targets the loading state instead. create wraps the same presenter
 * in a fresh instance per run, and invoke builds that instance and runs its body once, casting the
 * scope argument to CoroutineScope.
 */
package app.batch;

import events.BooleanResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmitStateTwoCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final PageViewModel presenter;

    public EmitStateTwoCoroutine(PageViewModel presenter, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new EmitStateTwoCoroutine(presenter, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((EmitStateTwoCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspendedMarker = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // Only TRUE is ever posted from here; nothing in this class posts FALSE.
        presenter.getRepo().getRefreshState().postValue(new BooleanResult(Boolean.TRUE));
        return Unit.INSTANCE;
    }
}
