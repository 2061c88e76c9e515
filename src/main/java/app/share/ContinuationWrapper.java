/*
 * Holds the resumable state of DocumentViewModel.fetchDocuments: the last resumed value, an int
 * label and a list slot. On resume, invokeSuspend records the value, marks the label and re-enters
 * fetchDocuments with itself as the continuation.
 */
package app.share;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper extends ContinuationImpl {
    public ArrayList list;
    public Object result;
    public final DocumentViewModel model;
    public int label;

    public ContinuationWrapper(DocumentViewModel documentViewModel, Continuation continuation) {
        super(continuation);
        this.model = documentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets the sign bit and keeps the label's lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.model.fetchDocuments(null, this);
    }
}
