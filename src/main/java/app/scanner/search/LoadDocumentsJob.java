package app.scanner.search;

import P8.C_2;

import continuation.Continuation2;

import hm.scanner.two.arr.data.models.Document;
import hm.scanner.two.arr.data.models.Page;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import t8.m_2;

import y8.a_2;

import z8.i_2;

public final class LoadDocumentsJob extends i_2 implements Function2 {

    public final SearchViewModel repository;

    public final Document document;

    /**
     * The documents list is shared with the caller and filled in place, not copied.
     */
    public final ArrayList documents;

    public LoadDocumentsJob(SearchViewModel repository, Document document, ArrayList documents, Continuation2 completion) {
        super(2, completion);
        this.repository = repository;
        this.document = document;
        this.documents = documents;
    }

    /**
     * A new job reuses the same documents list, so every run appends into one list.
     */
    public final Continuation2 create(Object value, Continuation2 completion) {
        LoadDocumentsJob load = new LoadDocumentsJob(
                repository, document, documents, completion);

        return load;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((LoadDocumentsJob) create((C_2) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @SuppressWarnings("unchecked")
    public final Object invokeSuspend(Object $result) {
        Object SUSPENDED = a_2.COROUTINE_SUSPENDED;

        // The body never suspends. Sub-documents of document.docId are appended to documents, and
        // that same list is returned.
        m_2.b($result);
        ArrayList<Page> subDocuments = repository.repo.findPagesByDocId(document.docId);
        documents.addAll(subDocuments);
        return documents;
    }
}
