/*
 * A coroutine body for DocRepository. create makes a fresh copy holding the same view model and
 * document, and invoke builds that copy and runs it at once, with Unit as the start result.
 */
package app.data.documents;

import hm.scanner.two.arr.data.models.Document;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Deletes a document with its pages and their files, in one step without suspension. */
public final class DeleteDocumentJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DocRepository viewModel;
    public final Document document;

    public DeleteDocumentJob(DocRepository viewModel, Document document, Continuation continuation) {
        // Arity 2 matches Function2's scope and continuation.
        super(2, continuation);
        this.viewModel = viewModel;
        this.document = document;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DeleteDocumentJob(viewModel, document, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DeleteDocumentJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before anything is deleted.
        ResultKt.throwOnFailure(result);
        // Runs on whatever dispatcher launched this body, since nothing switches it.
        viewModel.getRepo().deleteDocument(document);
        return Unit.INSTANCE;
    }
}
