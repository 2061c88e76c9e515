package app.batch;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Hands the whole captured page list to the repository in one processPages call.
 */
public final class ProcessListCoroutine extends z8.i_2 implements Function2 {

    public final PageViewModel presenter;
    public final ArrayList pages;

    public ProcessListCoroutine(PageViewModel presenter, ArrayList pages, x8.a_2 continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.pages = pages;
    }

    @Override
    public final x8.a_2 create(Object value, x8.a_2 continuation) {
        return new ProcessListCoroutine(presenter, pages, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProcessListCoroutine) create((P8.C_2) scope, (x8.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        y8.a_2 suspendedMarker = y8.a_2.COROUTINE_SUSPENDED;
        t8.m_2.b(result);
        presenter.repo.savePages(pages);
        return Unit.INSTANCE;
    }
}
