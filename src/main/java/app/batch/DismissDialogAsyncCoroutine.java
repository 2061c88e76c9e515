/*
 * Dismisses one dialog by calling its dismiss method directly when run. invoke casts its
 * arguments, builds a fresh instance through create and runs invokeSuspend with Unit, returning
 * Unit.
 */
package app.batch;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DismissDialogAsyncCoroutine extends z8.i_2 implements Function2 {

    public final Dialog dialog;

    public DismissDialogAsyncCoroutine(Dialog dialog, x8.a_2 continuation) {
        super(2, continuation);
        this.dialog = dialog;
    }

    @Override
    public final x8.a_2 create(Object value, x8.a_2 continuation) {
        return new DismissDialogAsyncCoroutine(dialog, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DismissDialogAsyncCoroutine) create((P8.C_2) scope, (x8.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        y8.a_2 suspendedMarker = y8.a_2.COROUTINE_SUSPENDED;
        t8.m_2.b(result);
        // No helper wraps this call, unlike HideDialogCoroutine, which goes through
        // DocumentHelper.
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
