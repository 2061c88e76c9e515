/*
 * Loads the pages stored under a document id from the repository and appends them to a list
 * supplied by the caller. The coroutine's result is that same list rather than Unit.
 */
package app.batch;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadAndAppendCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PageViewModel presenter;
    public final String query;
    public final ArrayList results;

    public LoadAndAppendCoroutine(PageViewModel presenter, String query, ArrayList results, Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.query = query;
        this.results = results;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        String capturedQuery = this.query;
        ArrayList capturedResults = this.results;
        // The list is passed by reference, so every instance appends into the caller's list.
        return new LoadAndAppendCoroutine(presenter, capturedQuery, capturedResults, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadAndAppendCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendedMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ArrayList results = presenter.getRepo().findPagesByDocId(query);
        ArrayList collected = this.results;
        // Running twice appends the pages twice: a list holding 1 page plus 3 loaded pages becomes
        // 4, then 7.
        collected.addAll(results);
        // The filled list is returned so the caller receives it as the result.
        return collected;
    }
}
