/*
 * Saves one page through the repository's savePage when run; it is the single-page counterpart of
 * ProcessListCoroutine. create rebuilds the instance from the captured presenter and page for each
 * run, and invoke builds it and runs the body straight through, returning Unit.
 */
package app.batch;

import hm.scanner.two.arr.data.models.Page;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProcessPageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PageViewModel presenter;
    public final Page page;

    /**
     * The page comes before the presenter, the reverse of the field order, and create keeps this
     * argument order.
     */
    public ProcessPageCoroutine(Page page, PageViewModel presenter, Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        PageViewModel capturedPresenter = this.presenter;
        Page capturedPage = this.page;
        return new ProcessPageCoroutine(capturedPage, capturedPresenter, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProcessPageCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendedMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // A failed result was already rethrown above, so savePage is reached only on success.
        presenter.getRepo().savePage(page);
        return Unit.INSTANCE;
    }
}
