/*
 * Coroutine body that dismisses one captured dialog through DocumentHelper.dismissDialogSafely
 * when launched. invoke builds a fresh copy bound to the given continuation via create and runs it
 * at once with Unit. invokeSuspend rethrows any failure carried in the incoming result before
 * acting, has no suspension point, and returns Unit directly.
 */
package app.export;

import android.app.Dialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.pdf.helpers.DocumentHelper;

public final class DismissDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Dialog dialog;

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DismissDialogCoroutine(dialog, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DismissDialogCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        DocumentHelper.dismissDialogSafely(dialog);
        return Unit.INSTANCE;
    }

    public DismissDialogCoroutine(Dialog dialog, Continuation continuation) {
        // Arity 2 matches the scope and continuation arguments taken by invoke.
        super(2, continuation);
        this.dialog = dialog;
    }
}
