/*
 * Stores a document through the repository's saveDocument when run; ProcessDocumentCoroutine takes
 * the same path but calls updateDocument. create copies the presenter and document into a new
 * instance per run, and invoke builds it and runs the body once without suspending.
 */
package app.batch;

import hm.scanner.two.arr.data.models.Document;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SaveDocumentCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    public final PageViewModel presenter;
    public final Document document;

    public SaveDocumentCoroutine(PageViewModel presenter, Document document, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.document = document;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new SaveDocumentCoroutine(presenter, document, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope must be a CoroutineScope or the cast fails.
        return ((SaveDocumentCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspendedMarker = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown, so saveDocument runs only when the coroutine was resumed
        // normally.
        kotlin.ResultKt.throwOnFailure(result);
        // The document is the object captured at construction, so any edits made to it before this
        // runs are included.
        presenter.getRepo().saveDocument(document);
        return Unit.INSTANCE;
    }
}
