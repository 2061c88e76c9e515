/*
 * Closes one dialog through DocumentHelper.dismissDialogSafely when run, unlike
 * DismissDialogCoroutine, which calls dismiss on the dialog directly. create ignores its value
 * argument and copies the dialog into a new instance; invoke builds it and runs the body once
 * without suspending.
 */
package app.batch;

import android.app.Dialog;

import app.pdf.helpers.DocumentHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CloseDialogCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final Dialog dialog;

    public CloseDialogCoroutine(Dialog dialog, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.dialog = dialog;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Each run gets its own instance, sharing the same dialog.
        return new CloseDialogCoroutine(dialog, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope must be a CoroutineScope or the cast fails.
        return ((CloseDialogCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspendedMarker = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown and the dialog is left open.
        kotlin.ResultKt.throwOnFailure(result);
        DocumentHelper.dismissDialogSafely(dialog);
        return Unit.INSTANCE;
    }
}
