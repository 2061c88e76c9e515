/*
 * Stores a whole list of pages with one repository savePages call when run, whereas
 * ProcessPageCoroutine saves a single page. create passes the same list reference into each new
 * instance, and invoke builds that instance and runs the body once without suspending.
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

public final class ProcessListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PageViewModel presenter;
    public final ArrayList pages;

    public ProcessListCoroutine(PageViewModel presenter, ArrayList pages, Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.pages = pages;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ProcessListCoroutine(presenter, pages, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProcessListCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendedMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The list is handed over as it is, so any changes the caller makes to it before this line
        // runs are what get saved.
        presenter.getRepo().savePages(pages);
        return Unit.INSTANCE;
    }
}
