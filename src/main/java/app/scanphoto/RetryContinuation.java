/*
 * Continuation state for the view model's suspending loadPages. On resume it saves the result,
 * sets the top bit of stateLabel and re-enters loadPages with itself.
 */
package app.scanphoto;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {

    public ArrayList label;
    public Object result;
    public int stateLabel;
    public final ScanViewModel owner;

    public RetryContinuation(ScanViewModel owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateLabel |= Integer.MIN_VALUE;
        return owner.loadPages(null, this);
    }
}
