/*
 * Coroutine body that fetches every page of a document from the view model's repository and
 * appends them to a list the caller supplies. That same list is returned as the coroutine result.
 * invoke builds a new instance through create, which carries the owner, document and list over,
 * then runs invokeSuspend once with Unit.
 */
package app.scanphoto;

import hm.scanner.two.arr.data.models.Document;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoadPagesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ScanViewModel owner;
    public final Document document;
    public final ArrayList pages;

    public LoadPagesContinuation(ScanViewModel owner, Document document, ArrayList pages, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.document = document;
        this.pages = pages;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        Document document = this.document;
        ArrayList pages = this.pages;
        return new LoadPagesContinuation(owner, document, pages, continuation);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((LoadPagesContinuation) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        // Pages are looked up by the document's docId, so the document must already carry its id.
        ArrayList pages1 = owner.repo.findPagesByDocId(document.docId);
        // The caller's list is mutated in place and appended to, not cleared. Any entries it
        // already holds stay ahead of the loaded pages, e.g. 2 existing plus 3 found gives 5.
        pages.addAll(pages1);

        return pages;
    }
}
