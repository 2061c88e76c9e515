package app.pdf2;

import P8.CoroutineScope;

import hm.scanner.two.arr.data.models.PdfModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import t8.ResultKt;
import x8.Continuation;
import y8.CoroutineSingletons;
import z8.SuspendLambda;

/**
 * Persists the given PDF model through the view model's repo. It completes in one step without
 * suspending.
 */
public final class SavePdfModelCoroutine extends SuspendLambda implements Function2 {
    public final PdfModel $pdfModel;
    public final ViewerViewModel this$0;

    public SavePdfModelCoroutine(ViewerViewModel viewerViewModel, PdfModel pdfModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = viewerViewModel;
        this.$pdfModel = pdfModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SavePdfModelCoroutine(this.this$0, this.$pdfModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SavePdfModelCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown, and savePdfModel is skipped in that case.
        ResultKt.throwOnFailure($result);
        this.this$0.repo.updatePdfModel(this.$pdfModel);
        return Unit.INSTANCE;
    }
}
