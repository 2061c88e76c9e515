/*
 * Suspend lambda that passes one PdfModel to the view model repo's updatePdfModel. It captures the
 * view model and the model, and its body runs to the end without suspending.
 */
package app.pdf2;

import kotlinx.coroutines.CoroutineScope;

import hm.scanner.two.arr.data.models.PdfModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SavePdfModelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PdfModel $pdfModel;
    public final ViewerViewModel this$0;

    public SavePdfModelCoroutine(ViewerViewModel viewerViewModel, PdfModel pdfModel, Continuation continuation) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.this$0 = viewerViewModel;
        this.$pdfModel = pdfModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The same PdfModel reference goes to each copy; the scope argument is not kept.
        return new SavePdfModelCoroutine(this.this$0, this.$pdfModel, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a new instance and runs its body with Unit as the starting result.
        return ((SavePdfModelCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before updatePdfModel is called, so the stored model
        // is left as it was.
        ResultKt.throwOnFailure($result);
        this.this$0.repo.updatePdfModel(this.$pdfModel);
        return Unit.INSTANCE;
    }
}
