/*
 * Coroutine body that appends every page the view model's repository returns for one document's
 * docId to a caller-supplied list, then returns that same list. create builds a new task around
 * the same model, document and list for each continuation, and invoke runs it at once with Unit as
 * the resumed value. The body has no suspension point, so it completes in a single call.
 */
package app.share;

import java.util.ArrayList;

import hm.scanner.two.arr.data.models.Document;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class LoadDocumentTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList list;
    public final Document document;
    public final DocumentViewModel model;

    public LoadDocumentTask(DocumentViewModel documentViewModel, Document document, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.model = documentViewModel;
        this.document = document;
        this.list = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Continuation continuationCreate;
        // The list reference is passed on rather than copied, so every task built from this one
        // fills the same list.
        continuationCreate = new LoadDocumentTask(this.model, this.document, this.list, continuation);
        return continuationCreate;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((LoadDocumentTask) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before the repository is queried.
        ResultKt.throwOnFailure(obj);
        ArrayList pages = this.model.repository.findPagesByDocId(this.document.docId);
        ArrayList arrayList = this.list;
        // Pages are appended after any existing items and are not checked for duplicates. Running
        // the task twice adds the same pages twice.
        arrayList.addAll(pages);
        return arrayList;
    }
}
