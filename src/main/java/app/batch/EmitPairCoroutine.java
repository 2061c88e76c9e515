/*
 * Publishes a document together with a camera mode as one Pair on the repository's document
 * events, so an observer gets both values in a single update. create copies the presenter,
 * document and mode into a new instance per run, and invoke builds it and runs the body straight
 * through, returning Unit.
 */
package app.batch;

import app.camera.CameraMode;

import hm.scanner.two.arr.data.models.Document;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class EmitPairCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PageViewModel presenter;
    public final Document document;
    public final CameraMode entry;

    public EmitPairCoroutine(PageViewModel presenter, Document document, CameraMode entry, Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.document = document;
        this.entry = entry;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        Document capturedDocument = this.document;
        CameraMode capturedEntry = this.entry;
        return new EmitPairCoroutine(presenter, capturedDocument, capturedEntry, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((EmitPairCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendedMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The Pair holds the same document and mode objects captured at construction, so later
        // changes to them are visible to whoever reads the event.
        presenter.getRepo().getDocumentEvents().postValue(new Pair(document, entry));
        return Unit.INSTANCE;
    }
}
