package app.scanner.search;

import P8.C_2;

import continuation.Continuation2;

import hm.scanner.two.arr.data.models.Document;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import t8.m_2;

import y8.a_2;

import z8.i_2;

public final class RemoveDocumentJob extends i_2 implements Function2 {

    public final SearchViewModel repository;

    public final Document document;

    public RemoveDocumentJob(SearchViewModel repository, Document document, Continuation2 completion) {
        super(2, completion);
        this.repository = repository;
        this.document = document;
    }

    /**
     * Each call builds a fresh job over the same repository and document. The incoming value is
     * not used.
     */
    public final Continuation2 create(Object value, Continuation2 completion) {
        RemoveDocumentJob load = new RemoveDocumentJob(repository, document, completion);

        return load;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((RemoveDocumentJob) create((C_2) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * There is no suspension point, so the delete runs to completion on the calling thread before
     * Unit is returned.
     */
    public final Object invokeSuspend(Object $result) {
        Object SUSPENDED = a_2.COROUTINE_SUSPENDED;

        m_2.b($result);
        repository.repo.deleteDocument(document);
        return Unit.INSTANCE;
    }
}
