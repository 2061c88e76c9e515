package app.batch;

import app.camera.CameraMode;

import hm.scanner.two.arr.data.models.Document;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Posts the document and camera mode together as one Pair on the repository's documentEvents.
 */
public final class EmitPairCoroutine extends z8.i_2 implements Function2 {

    public final PageViewModel presenter;
    public final Document document;
    public final CameraMode entry;

    public EmitPairCoroutine(PageViewModel presenter, Document document, CameraMode entry, x8.a_2 continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.document = document;
        this.entry = entry;
    }

    @Override
    public final x8.a_2 create(Object value, x8.a_2 continuation) {
        Document capturedDocument = this.document;
        CameraMode capturedEntry = this.entry;
        return new EmitPairCoroutine(presenter, capturedDocument, capturedEntry, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((EmitPairCoroutine) create((P8.C_2) scope, (x8.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        y8.a_2 suspendedMarker = y8.a_2.COROUTINE_SUSPENDED;
        t8.m_2.b(result);
        // The document goes first and the mode second, so both arrive in a single post.
        presenter.repo.documentEvents.postValue(new Pair(document, entry));
        return Unit.INSTANCE;
    }
}
