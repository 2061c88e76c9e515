/*
 * Dismisses one dialog by calling dismiss on it directly, without the DocumentHelper wrapper that
 * CloseDialogCoroutine uses. create copies the dialog into a fresh instance per run, and invoke
 * builds that instance and runs the body once, casting its first argument to CoroutineScope.
 */
package app.batch;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DismissDialogCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final Dialog dialog;

    public DismissDialogCoroutine(Dialog dialog, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.dialog = dialog;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new DismissDialogCoroutine(dialog, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DismissDialogCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspendedMarker = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before dismiss is reached, so the dialog stays showing.
        kotlin.ResultKt.throwOnFailure(result);
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
