package app.pdf;

import hm.scanner.two.arr.data.models.Page;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import t8.m_2;

/**
 * Inserts one page through the view model's repository. It returns Unit without suspending.
 */
public final class InsertPageCoroutine extends z8.i_2 implements Function2 {

    public final PdfViewModel viewModel;
    public final Page page;

    @Override
    public final x8.a_2 create(Object obj, x8.a_2 continuation2) {
        return new InsertPageCoroutine(this.viewModel, this.page, continuation2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((InsertPageCoroutine) create(p1, (x8.a_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        y8.a_2 coroutineSingletons = y8.a_2.COROUTINE_SUSPENDED;
        m_2.b(obj);
        PdfViewModel pdfViewModel = viewModel;
        Page page = this.page;

        // The page is passed exactly as captured, with no null check here.
        pdfViewModel.repository.savePage(page);
        return Unit.INSTANCE;
    }

    public InsertPageCoroutine(PdfViewModel pdfViewModel, Page page, x8.a_2 continuation2) {
        super(2, continuation2);
        this.viewModel = pdfViewModel;
        this.page = page;
    }
}
