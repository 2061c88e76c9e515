package app.batch;

import android.app.Dialog;

import app.pdf.helpers.DocumentHelper;

import hm.scanner.two.arr.ui.batch.BatchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Marks the batch activity ready and, if it is resumed, closes its progress dialog and finishes.
 */
public final class BatchReadyCoroutine extends z8.i_2 implements Function2 {

    public final BatchActivity activity;

    public BatchReadyCoroutine(BatchActivity activity, x8.a_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final x8.a_2 create(Object value, x8.a_2 continuation) {
        return new BatchReadyCoroutine(activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BatchReadyCoroutine) create((P8.C_2) scope, (x8.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        y8.a_2 suspendedMarker = y8.a_2.COROUTINE_SUSPENDED;
        t8.m_2.b(result);
        BatchActivity batchActivity = activity;
        // Set on every run, even when the activity is not resumed and nothing else happens.
        batchActivity.pendingResume = true;
        if (batchActivity.isResumed) {
            // A null progress dialog is skipped and saving still goes ahead.
            Dialog dialog = batchActivity.progressDialog;
            if (dialog != null) {
                DocumentHelper.dismissDialogSafely(dialog);
            }
            // Called only after the dialog is dismissed, so the dialog is closed before finishing.
            batchActivity.saveAndFinish();
        }
        return Unit.INSTANCE;
    }
}
