package app.batch;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Asks the presenter's repository to refresh and returns Unit, so callers get nothing back from
 * the refresh.
 */
public final class RefreshCoroutine extends z8.i_2 implements Function2 {

    public final PageViewModel presenter;

    public RefreshCoroutine(PageViewModel presenter, x8.a_2 continuation) {
        super(2, continuation);
        this.presenter = presenter;
    }

    @Override
    public final x8.a_2 create(Object value, x8.a_2 continuation) {
        return new RefreshCoroutine(presenter, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RefreshCoroutine) create((P8.C_2) scope, (x8.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        y8.a_2 suspendedMarker = y8.a_2.COROUTINE_SUSPENDED;
        t8.m_2.b(result);
        presenter.repo.clearAll();
        return Unit.INSTANCE;
    }
}
