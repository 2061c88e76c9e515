/*
 * Keeps the suspended state of SearchViewModel.findMatches between resumptions: result holds the
 * value it resumes with, label its progress, and results a list carried across suspensions.
 */
package app.scanner.search;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {

    public Object result;

    public int label;

    public final SearchViewModel owner;

    public ArrayList results;

    public ContinuationState(SearchViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    public Object invokeSuspend(Object $result) {
        result = $result;
        // The top bit of label is set before findMatches is re-entered with this object, and null
        // is passed as its first argument.
        label |= 0x80000000;

        return owner.findMatches(null, this);
    }
}
