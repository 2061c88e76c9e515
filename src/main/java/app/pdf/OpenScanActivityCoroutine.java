/*
 * Coroutine body that closes the PDF-to-images screen and hands over to the scan screen. It
 * dismisses the activity's progress dialog and builds an Intent for ScanPhotoActivity. The intent
 * carries the activity's scanDocument plus four boolean extras set to true. The body then adds two
 * launch flags, starts the new activity and finishes the current one. create and invoke copy the
 * captured activity into a fresh instance and run invokeSuspend on it.
 */
package app.pdf;

import android.content.Intent;

import app.pdf.helpers.DocumentHelper;
import navigation.IntentUtils;

import hm.scanner.two.arr.ui.convertPdfToImagesOutSide.PdfToImagesOutSideActivity;
import hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class OpenScanActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PdfToImagesOutSideActivity activity;

    public OpenScanActivityCoroutine(PdfToImagesOutSideActivity pdfToImagesOutSideActivity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = pdfToImagesOutSideActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new OpenScanActivityCoroutine(this.activity, continuation2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((OpenScanActivityCoroutine) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PdfToImagesOutSideActivity pdfToImagesOutSideActivity = activity;
        DocumentHelper.dismissDialogSafely(pdfToImagesOutSideActivity.progressDialog);
        // The extra keys are literal strings, so any change to them here must be matched wherever
        // they are read.
        Intent intent = IntentUtils.createIntent(pdfToImagesOutSideActivity, ScanPhotoActivity.class, new Pair[]{new Pair("key_document", pdfToImagesOutSideActivity.scanDocument), new Pair("key_document_main_to_scan", Boolean.TRUE), new Pair("key_document_out_side_to_scan", Boolean.TRUE), new Pair("key_doc_crop_auto", Boolean.TRUE), new Pair("key_doc_filter_original", Boolean.TRUE)});
        // addFlags ORs each value into the intent's existing flags, so the two calls combine
        // rather than replace each other.
        intent.addFlags(32768);
        intent.addFlags(268435456);
        activity.startActivity(intent);
        // finish comes after startActivity, so the current screen closes only once the next one
        // has been requested.
        activity.finish();
        return Unit.INSTANCE;
    }
}
