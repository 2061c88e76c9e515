package app.batch;

import android.app.Dialog;

import app.pdf.helpers.DocumentHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Dismisses one dialog through DocumentHelper.dismissDialogSafely and ignores the incoming result.
 */
public final class CloseDialogCoroutine extends z8.i_2 implements Function2 {

    public final Dialog dialog;

    public CloseDialogCoroutine(Dialog dialog, x8.a_2 continuation) {
        super(2, continuation);
        this.dialog = dialog;
    }

    @Override
    public final x8.a_2 create(Object value, x8.a_2 continuation) {
        return new CloseDialogCoroutine(dialog, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope must be a P8.C_2 or the cast fails.
        return ((CloseDialogCoroutine) create((P8.C_2) scope, (x8.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        y8.a_2 suspendedMarker = y8.a_2.COROUTINE_SUSPENDED;
        t8.m_2.b(result);
        DocumentHelper.dismissDialogSafely(dialog);
        return Unit.INSTANCE;
    }
}
