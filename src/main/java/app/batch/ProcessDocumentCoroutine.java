/*
 * Writes an updated document through the repository's updateDocument when run. create copies the
 * presenter and document into a new instance per run, and invoke builds it and runs the body
 * straight through. SaveDocumentCoroutine follows the same path but calls saveDocument instead.
 */
package app.batch;

import hm.scanner.two.arr.data.models.Document;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProcessDocumentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PageViewModel presenter;
    public final Document document;

    public ProcessDocumentCoroutine(PageViewModel presenter, Document document, Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.document = document;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ProcessDocumentCoroutine(presenter, document, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProcessDocumentCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendedMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Any exception from updateDocument propagates out of invokeSuspend, since nothing here
        // catches it; Unit is returned only on success.
        presenter.getRepo().updateDocument(document);
        return Unit.INSTANCE;
    }
}
