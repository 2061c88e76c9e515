package app.pdf;

import android.content.Intent;

import app.pdf.helpers.DocumentHelper;
import app.utils.IntentUtils;

import hm.scanner.two.arr.ui.convertPdfToImagesOutSide.PdfToImagesOutSideActivity;
import hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import t8.m_2;

public final class OpenScanActivityCoroutine extends z8.i_2 implements Function2 {

    public final PdfToImagesOutSideActivity activity;

    public OpenScanActivityCoroutine(PdfToImagesOutSideActivity pdfToImagesOutSideActivity, x8.a_2 continuation2) {
        super(2, continuation2);
        this.activity = pdfToImagesOutSideActivity;
    }

    @Override
    public final x8.a_2 create(Object obj, x8.a_2 continuation2) {
        return new OpenScanActivityCoroutine(this.activity, continuation2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((OpenScanActivityCoroutine) create(p1, (x8.a_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        y8.a_2 coroutineSingletons = y8.a_2.COROUTINE_SUSPENDED;
        m_2.b(obj);
        PdfToImagesOutSideActivity pdfToImagesOutSideActivity = activity;
        // Dismiss before finish() so the dialog isn't left on a finished activity.
        DocumentHelper.dismissDialogSafely(pdfToImagesOutSideActivity.progressDialog);
        // These extras are the scan screen's only input. The keys are plain string literals, so a
        // typo is not caught when compiling.
        Intent intent = IntentUtils.createIntent(pdfToImagesOutSideActivity, ScanPhotoActivity.class, new Pair[]{new Pair("key_document", pdfToImagesOutSideActivity.scanDocument), new Pair("key_document_main_to_scan", Boolean.TRUE), new Pair("key_document_out_side_to_scan", Boolean.TRUE), new Pair("key_doc_crop_auto", Boolean.TRUE), new Pair("key_doc_filter_original", Boolean.TRUE)});
        // FLAG_ACTIVITY_CLEAR_TASK only works together with FLAG_ACTIVITY_NEW_TASK. The pair makes
        // the scan screen the only activity in a new task.
        intent.addFlags(32768);
        intent.addFlags(268435456);
        activity.startActivity(intent);
        activity.finish();
        return Unit.INSTANCE;
    }
}
