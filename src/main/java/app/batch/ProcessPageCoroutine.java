package app.batch;

import hm.scanner.two.arr.data.models.Page;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Hands one page to the repository's processPage and returns Unit.
 */
public final class ProcessPageCoroutine extends z8.i_2 implements Function2 {

    public final PageViewModel presenter;
    public final Page page;

    /**
     * The page comes before the presenter here, unlike most sibling coroutines; create keeps this
     * order.
     */
    public ProcessPageCoroutine(Page page, PageViewModel presenter, x8.a_2 continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public final x8.a_2 create(Object value, x8.a_2 continuation) {
        PageViewModel capturedPresenter = this.presenter;
        Page capturedPage = this.page;
        return new ProcessPageCoroutine(capturedPage, capturedPresenter, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProcessPageCoroutine) create((P8.C_2) scope, (x8.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        y8.a_2 suspendedMarker = y8.a_2.COROUTINE_SUSPENDED;
        t8.m_2.b(result);
        presenter.repo.savePage(page);
        return Unit.INSTANCE;
    }
}
