/*
 * A coroutine body of arity two that deletes the given document through the view model's
 * repository and then finishes with Unit. A call to invoke first uses create to make a fresh
 * instance holding the same view model and document, then runs invokeSuspend on that copy.
 */
package app.pdfviewer.actions;

import hm.scanner.two.arr.data.models.Document;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Deletes the viewer's document with its pages and their files, in one step without suspension. */
public final class DeleteCloudDocumentJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CloudDocRepository viewModel;
    public final Document document;

    public DeleteCloudDocumentJob(CloudDocRepository viewModel, Document document, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.document = document;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope value is not kept; only the view model and document are carried into the new
        // instance.
        return new DeleteCloudDocumentJob(viewModel, document, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DeleteCloudDocumentJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A resume that carries a failure rethrows it here, so the delete does not run.
        ResultKt.throwOnFailure(result);
        viewModel.getRepository().deleteDocument(document);
        return Unit.INSTANCE;
    }
}
