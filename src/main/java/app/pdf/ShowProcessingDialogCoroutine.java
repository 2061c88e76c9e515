package app.pdf;

import app.pdf.helpers.DocumentHelper;

import hm.scanner.two.arr.ui.convertPdfToImagesOutSide.PdfToImagesOutSideActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import t8.m_2;

/**
 * Coroutine body that builds the processing dialog on the activity. It returns Unit and never
 * suspends.
 */
public final class ShowProcessingDialogCoroutine extends z8.i_2 implements Function2 {

    public final PdfToImagesOutSideActivity activity;

    public ShowProcessingDialogCoroutine(PdfToImagesOutSideActivity pdfToImagesOutSideActivity, x8.a_2 continuation2) {
        super(2, continuation2);
        this.activity = pdfToImagesOutSideActivity;
    }

    @Override
    public final x8.a_2 create(Object obj, x8.a_2 continuation2) {
        // Each create() returns a new instance bound to the same activity.
        return new ShowProcessingDialogCoroutine(this.activity, continuation2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowProcessingDialogCoroutine) create(p1, (x8.a_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        y8.a_2 coroutineSingletons = y8.a_2.COROUTINE_SUSPENDED;
        m_2.b(obj);
        PdfToImagesOutSideActivity pdfToImagesOutSideActivity = activity;
        // Stored on the activity so OpenScanActivityCoroutine can dismiss this same dialog later.
        pdfToImagesOutSideActivity.progressDialog = DocumentHelper.createProcessingDialog(pdfToImagesOutSideActivity, pdfToImagesOutSideActivity.getString(2131951955), new PdfActivityCallback(pdfToImagesOutSideActivity, 0));
        return Unit.INSTANCE;
    }
}
