/*
 * Coroutine body that looks up the pages of one document through the view model's repository and
 * appends them to a list the caller supplied. invoke builds a fresh copy with create and runs it
 * at once with Unit. invokeSuspend first rethrows any failure result, then queries, and returns
 * the same list object it filled, so the caller sees the additions both through its own reference
 * and in the result.
 */
package app.scanner.search;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import hm.scanner.two.arr.data.models.Document;
import hm.scanner.two.arr.data.models.Page;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LoadDocumentsJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SearchViewModel repository;

    public final Document document;

    public final ArrayList documents;

    public LoadDocumentsJob(SearchViewModel repository, Document document, ArrayList documents, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.document = document;
        this.documents = documents;
    }

    /**
     * The scope value is ignored; the copy shares the repository, the document and the list with
     * this instance and takes only the new completion.
     */
    public final Continuation create(Object value, Continuation completion) {
        LoadDocumentsJob load = new LoadDocumentsJob(
                repository, document, documents, completion);

        return load;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((LoadDocumentsJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @SuppressWarnings("unchecked")
    public final Object invokeSuspend(Object $result) {
        Object SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

        // Rethrows if the coroutine was resumed with a failure, so the lookup never runs after an
        // error.
        ResultKt.throwOnFailure($result);
        ArrayList<Page> subDocuments = repository.repo.findPagesByDocId(document.docId);
        // The shared list is changed in place, so running the job twice appends the pages twice.
        documents.addAll(subDocuments);
        return documents;
    }
}
