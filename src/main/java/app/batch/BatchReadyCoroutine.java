/*
 * Runs once a batch is ready. It always marks the activity as awaiting resume, and when the
 * activity is already resumed it also closes the progress dialog and saves and finishes at once.
 * create copies the captured activity into a fresh instance for each run, and invoke builds that
 * instance and runs its body straight through without suspending.
 */
package app.batch;

import android.app.Dialog;

import app.pdf.helpers.DocumentHelper;

import hm.scanner.two.arr.ui.batch.BatchActivity;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BatchReadyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BatchActivity activity;

    public BatchReadyCoroutine(BatchActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BatchReadyCoroutine(activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BatchReadyCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendedMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered as the result is rethrown before any activity state is touched.
        ResultKt.throwOnFailure(result);
        BatchActivity batchActivity = activity;
        batchActivity.pendingResume = true;
        // When the activity is not resumed, only the flag is left set here.
        if (batchActivity.isResumed) {
            Dialog dialog = batchActivity.progressDialog;
            if (dialog != null) {
                DocumentHelper.dismissDialogSafely(dialog);
            }
            batchActivity.saveAndFinish();
        }
        return Unit.INSTANCE;
    }
}
