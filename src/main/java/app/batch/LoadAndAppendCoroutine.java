package app.batch;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Searches the repository for query and appends the matches to the captured list, which is also
 * the return value.
 */
public final class LoadAndAppendCoroutine extends z8.i_2 implements Function2 {

    public final PageViewModel presenter;
    public final String query;
    public final ArrayList results;

    public LoadAndAppendCoroutine(PageViewModel presenter, String query, ArrayList results, x8.a_2 continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.query = query;
        this.results = results;
    }

    @Override
    public final x8.a_2 create(Object value, x8.a_2 continuation) {
        String capturedQuery = this.query;
        ArrayList capturedResults = this.results;
        return new LoadAndAppendCoroutine(presenter, capturedQuery, capturedResults, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadAndAppendCoroutine) create((P8.C_2) scope, (x8.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        y8.a_2 suspendedMarker = y8.a_2.COROUTINE_SUSPENDED;
        t8.m_2.b(result);
        ArrayList results = presenter.repo.findPagesByDocId(query);
        ArrayList collected = this.results;
        // Mutates the caller's list in place; running twice adds the matches twice, since nothing
        // removes duplicates.
        collected.addAll(results);
        return collected;
    }
}
