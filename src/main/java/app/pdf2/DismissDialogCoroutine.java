/*
 * Suspend lambda that closes one captured dialog through DocumentHelper.dismissDialogSafely. Its
 * body matches DialogDismissCoroutine line for line, and it never suspends.
 */
package app.pdf2;

import kotlinx.coroutines.CoroutineScope;

import android.app.Dialog;

import app.pdf.helpers.DocumentHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DismissDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Dialog $dialog;

    public DismissDialogCoroutine(Dialog $receiver, Continuation $completion) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, $completion);
        this.$dialog = $receiver;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each copy closes the same dialog object; the scope argument is not kept.
        return new DismissDialogCoroutine(this.$dialog, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a new instance and runs its body with Unit as the starting result.
        return ((DismissDialogCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the dismiss call, leaving the dialog shown.
        ResultKt.throwOnFailure($result);
        DocumentHelper.dismissDialogSafely(this.$dialog);
        return Unit.INSTANCE;
    }
}
