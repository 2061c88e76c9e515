/*
 * Coroutine body that deletes one document through the view model's repository and completes with
 * Unit. invoke creates a fresh copy bound to the given completion, ignoring the scope, and runs it
 * at once. The body first rethrows any failure it was resumed with, so the delete never runs after
 * an error.
 */
package app.scanner.search;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import hm.scanner.two.arr.data.models.Document;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RemoveDocumentJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SearchViewModel repository;

    public final Document document;

    public RemoveDocumentJob(SearchViewModel repository, Document document, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.document = document;
    }

    /**
     * Each copy keeps the same repository and document; only the completion changes.
     */
    public final Continuation create(Object value, Continuation completion) {
        RemoveDocumentJob load = new RemoveDocumentJob(repository, document, completion);

        return load;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((RemoveDocumentJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        Object SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure($result);
        repository.repo.deleteDocument(document);
        return Unit.INSTANCE;
    }
}
