/*
 * Coroutine body that creates a processing dialog for the PDF-to-images activity and stores it in
 * the activity's progressDialog field, where OpenScanActivityCoroutine later dismisses it. The
 * dialog text is the converting_pages string. A PdfActivityCallback built from the activity and 0
 * is passed along with it. create and invoke copy the captured activity into a fresh instance and
 * run invokeSuspend on that instance.
 */
package app.pdf;

import app.pdf.helpers.DocumentHelper;

import hm.scanner.two.arr.ui.convertPdfToImagesOutSide.PdfToImagesOutSideActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import hm.scanner.two.arr.R;

public final class ShowProcessingDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PdfToImagesOutSideActivity activity;

    public ShowProcessingDialogCoroutine(PdfToImagesOutSideActivity pdfToImagesOutSideActivity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = pdfToImagesOutSideActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ShowProcessingDialogCoroutine(this.activity, continuation2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowProcessingDialogCoroutine) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PdfToImagesOutSideActivity pdfToImagesOutSideActivity = activity;
        // This overwrites progressDialog; a dialog stored there earlier is not dismissed by this
        // step.
        pdfToImagesOutSideActivity.progressDialog = DocumentHelper.createProcessingDialog(pdfToImagesOutSideActivity, pdfToImagesOutSideActivity.getString(R.string.converting_pages), new PdfActivityCallback(pdfToImagesOutSideActivity, 0));
        return Unit.INSTANCE;
    }
}
