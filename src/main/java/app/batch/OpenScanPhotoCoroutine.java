/*
 * Leaves the batch screen for the scan screen. When run, it closes the given dialog through
 * DocumentHelper and then starts ScanPhotoActivity with extras describing the document and where
 * the user came from. create copies the dialog and activity into a fresh instance per run, and
 * invoke builds it and runs the body once without suspending.
 */
package app.batch;

import android.app.Dialog;

import navigation.IntentUtils;
import app.pdf.helpers.DocumentHelper;

import hm.scanner.two.arr.ui.batch.BatchActivity;
import hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class OpenScanPhotoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Dialog dialog;
    public final BatchActivity activity;

    public OpenScanPhotoCoroutine(Dialog dialog, BatchActivity activity, Continuation continuation) {
        super(2, continuation);
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new OpenScanPhotoCoroutine(dialog, activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((OpenScanPhotoCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendedMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        DocumentHelper.dismissDialogSafely(dialog);
        BatchActivity capturedActivity = activity;
        // opens the scan screen with the document being edited as intent extras
        IntentUtils.startActivity(capturedActivity, ScanPhotoActivity.class, new Pair[]{new Pair("key_document_batch_to_scan", Boolean.TRUE), new Pair("key_document", capturedActivity.fromViewer ? capturedActivity.copyDocument : capturedActivity.document), new Pair("user_came_from_screen", Integer.valueOf(capturedActivity.sourceScreen.ordinal()))});
        return Unit.INSTANCE;
    }
}
