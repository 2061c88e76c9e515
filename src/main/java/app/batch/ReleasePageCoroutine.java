/*
 * Writes changes to one existing page through the repository's updatePage when run, whereas
 * ProcessPageCoroutine calls savePage. create rebuilds the instance from the captured presenter
 * and page for each run, and invoke builds it and runs the body straight through.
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

public final class ReleasePageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PageViewModel presenter;
    public final Page page;

    /**
     * The page comes before the presenter in the argument list, unlike the field order, and create
     * passes them in that order.
     */
    public ReleasePageCoroutine(Page page, PageViewModel presenter, Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        PageViewModel capturedPresenter = this.presenter;
        Page capturedPage = this.page;
        return new ReleasePageCoroutine(capturedPage, capturedPresenter, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReleasePageCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendedMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so updatePage is skipped.
        ResultKt.throwOnFailure(result);
        presenter.getRepo().updatePage(page);
        return Unit.INSTANCE;
    }
}
