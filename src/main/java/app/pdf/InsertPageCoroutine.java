/*
 * Coroutine body that saves one page through the view model's repository and completes with Unit.
 * create copies the captured view model and page into a fresh instance for a new continuation, and
 * invoke runs invokeSuspend on that instance, so each launch works on its own copy. savePage is
 * called directly, without passing a continuation, so the body has no suspension point.
 */
package app.pdf;

import hm.scanner.two.arr.data.models.Page;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class InsertPageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PdfViewModel viewModel;
    public final Page page;

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new InsertPageCoroutine(this.viewModel, this.page, continuation2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((InsertPageCoroutine) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown here, before the page is saved.
        ResultKt.throwOnFailure(obj);
        PdfViewModel pdfViewModel = viewModel;
        Page page = this.page;

        pdfViewModel.repository.savePage(page);
        return Unit.INSTANCE;
    }

    public InsertPageCoroutine(PdfViewModel pdfViewModel, Page page, Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = pdfViewModel;
        this.page = page;
    }
}
