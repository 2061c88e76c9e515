/*
 * Answers whether any documents carry a given title by querying the repository and handing a
 * Boolean to the captured callback. create copies the presenter, title and callback into a fresh
 * instance, and invoke builds it and runs the body straight through. The callback therefore fires
 * once per invocation, on whatever thread runs the coroutine.
 */
package app.batch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CheckEmptyCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final PageViewModel presenter;
    public final String query;
    public final Function1 callback;

    public CheckEmptyCoroutine(PageViewModel presenter, String query, Function1 callback, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        String capturedQuery = this.query;
        Function1 capturedCallback = this.callback;
        return new CheckEmptyCoroutine(presenter, capturedQuery, capturedCallback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CheckEmptyCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspendedMarker = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the repository is queried, so the callback is not
        // called in that case.
        kotlin.ResultKt.throwOnFailure(result);
        // The lookup result must not be null; a title matching two documents gives TRUE, and one
        // matching none gives FALSE.
        boolean empty = presenter.getRepo().findDocumentsByTitle(query).isEmpty();
        Function1 capturedCallback2 = callback;
        // passes true when the lookup found entries
        if (empty) {
            capturedCallback2.invoke(Boolean.FALSE);
        } else {
            capturedCallback2.invoke(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
