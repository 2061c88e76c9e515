package app.batch;

import hm.scanner.two.arr.data.models.Page;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Releases one page through the repository and returns Unit.
 */
public final class ReleasePageCoroutine extends z8.i_2 implements Function2 {

    public final PageViewModel presenter;
    public final Page page;

    /**
     * The page comes before the presenter, as in ProcessPageCoroutine; create keeps this order.
     */
    public ReleasePageCoroutine(Page page, PageViewModel presenter, x8.a_2 continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public final x8.a_2 create(Object value, x8.a_2 continuation) {
        PageViewModel capturedPresenter = this.presenter;
        Page capturedPage = this.page;
        return new ReleasePageCoroutine(capturedPage, capturedPresenter, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReleasePageCoroutine) create((P8.C_2) scope, (x8.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        y8.a_2 suspendedMarker = y8.a_2.COROUTINE_SUSPENDED;
        t8.m_2.b(result);
        presenter.repo.deletePage(page);
        return Unit.INSTANCE;
    }
}
