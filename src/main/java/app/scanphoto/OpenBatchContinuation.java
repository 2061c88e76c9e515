/*
 * Coroutine body that leaves the scan screen. When the screen is not busy processing, it first
 * opens the batch screen with the current document, its cropped flag and the camera mode the user
 * came from. invoke creates a fresh instance via create and runs invokeSuspend once with Unit;
 * nothing suspends.
 */
package app.scanphoto;

import app.camera.CameraMode;
import navigation.IntentUtils;

import hm.scanner.two.arr.data.models.Document;
import hm.scanner.two.arr.ui.batch.BatchActivity;
import hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class OpenBatchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ScanPhotoActivity activity;
    public final CameraMode source;

    public OpenBatchContinuation(ScanPhotoActivity activity, CameraMode source, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new OpenBatchContinuation(activity, source, continuation);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        OpenBatchContinuation cont = (OpenBatchContinuation) create((CoroutineScope) value, (Continuation) value2);
        Unit unit = Unit.INSTANCE;
        return cont.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        ScanPhotoActivity ctx = activity;

        // While processing is still running, no batch screen is opened, yet the activity is
        // finished below in both cases.
        if (!ctx.isProcessing) {
            ScanPhotoActivity scanActivity
                    = ctx;
            Pair<String, Document> temp0 = new Pair<>("key_document", scanActivity.document);
            Pair<String, Boolean> temp1 = new Pair<>("key_document_out_side_to_scan", scanActivity.isCropped);
            // The camera mode travels as its enum ordinal, so the receiving screen must map the
            // integer back using the same constant order. For example, the second declared mode is
            // sent as 1.
            Pair<String, Integer> temp2 = new Pair<>("user_came_from_screen", Integer.valueOf(source.ordinal()));
            IntentUtils.startActivity(ctx, BatchActivity.class, new Pair[]{temp0, temp1, temp2});

        }
        // Reached on both branches, so the scan screen always closes once this body runs.
        ctx.finish();
        return Unit.INSTANCE;
    }
}
