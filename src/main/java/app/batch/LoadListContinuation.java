/*
 * Holds the state for resuming PageViewModel.loadPages. Each resume stores the incoming value in
 * result, sets the top bit of label while keeping its lower bits, and calls loadPages again with
 * this object.
 */
package app.batch;

import java.util.ArrayList;

public final class LoadListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final PageViewModel presenter;

    public Object result;

    public int label;

    public ArrayList results;

    public LoadListContinuation(PageViewModel presenter, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.presenter = presenter;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return presenter.loadPages(null, this);
    }
}
