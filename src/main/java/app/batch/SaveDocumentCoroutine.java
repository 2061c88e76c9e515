package app.batch;

import hm.scanner.two.arr.data.models.Document;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Saves one captured document through the repository and returns Unit, never the save's outcome.
 */
public final class SaveDocumentCoroutine extends z8.i_2 implements Function2 {

    public final PageViewModel presenter;
    public final Document document;

    public SaveDocumentCoroutine(PageViewModel presenter, Document document, x8.a_2 continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.document = document;
    }

    @Override
    public final x8.a_2 create(Object value, x8.a_2 continuation) {
        return new SaveDocumentCoroutine(presenter, document, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope must be a P8.C_2 or the cast fails.
        return ((SaveDocumentCoroutine) create((P8.C_2) scope, (x8.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        y8.a_2 suspendedMarker = y8.a_2.COROUTINE_SUSPENDED;
        t8.m_2.b(result);
        presenter.getRepo().saveDocument(document);
        return Unit.INSTANCE;
    }
}
