package app.batch;

import java.util.ArrayList;

public final class LoadListContinuation extends z8.c_2 {

    public final PageViewModel presenter;

    public Object result;

    public int label;

    public ArrayList results;

    public LoadListContinuation(PageViewModel presenter, x8.a_2 continuation) {
        super(continuation);
        this.presenter = presenter;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return presenter.loadPages(null, this);
    }
}
