package app.batch;

import app.result.BooleanResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Posts a fixed BooleanResult(true) to the repository's loadingState, whatever result it resumes
 * with.
 */
public final class EmitStateOneCoroutine extends z8.i_2 implements Function2 {

    public final PageViewModel presenter;

    public EmitStateOneCoroutine(PageViewModel presenter, x8.a_2 continuation) {
        super(2, continuation);
        this.presenter = presenter;
    }

    @Override
    public final x8.a_2 create(Object value, x8.a_2 continuation) {
        return new EmitStateOneCoroutine(presenter, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance and runs it at once, with Unit passed as the result.
        return ((EmitStateOneCoroutine) create((P8.C_2) scope, (x8.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        y8.a_2 suspendedMarker = y8.a_2.COROUTINE_SUSPENDED;
        t8.m_2.b(result);
        presenter.getRepo().loadingState.post(new BooleanResult(Boolean.TRUE));
        return Unit.INSTANCE;
    }
}
