/*
 * Coroutine body that sets the repository's state holder to a BooleanResult wrapping false and
 * then completes with Unit. create copies the view model into a new task for each continuation,
 * and invoke runs that task immediately without suspending.
 */
package app.share;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import events.BooleanResult;

public final class ResetStateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DocumentViewModel model;

    public ResetStateTask(DocumentViewModel documentViewModel, Continuation continuation) {
        super(2, continuation);
        this.model = documentViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the view model carries over, because the task has no other state.
        return new ResetStateTask(this.model, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((ResetStateTask) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed value is a failure, it is rethrown and the state is left unchanged.
        ResultKt.throwOnFailure(obj);
        this.model.repository.getStateLiveData().setValue(new BooleanResult(Boolean.FALSE));
        return Unit.INSTANCE;
    }
}
