package app.pdf;

import android.widget.TextView;

import hm.scanner.two.arr.ui.convertPdfToImagesOutSide.PdfToImagesOutSideActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import t8.m_2;

/**
 * Sets statusText to text like "3 of 10 " followed by the processing string.
 */
public final class UpdatePageCountCoroutine extends z8.i_2 implements Function2 {

    public final PdfToImagesOutSideActivity activity;
    public final int pageCount;

    @Override
    public final x8.a_2 create(Object obj, x8.a_2 continuation2) {
        return new UpdatePageCountCoroutine(this.activity, this.pageCount, continuation2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UpdatePageCountCoroutine) create(p1, (x8.a_2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        y8.a_2 coroutineSingletons = y8.a_2.COROUTINE_SUSPENDED;
        m_2.b(obj);
        PdfToImagesOutSideActivity pdfToImagesOutSideActivity = activity;
        TextView textView = pdfToImagesOutSideActivity.statusText;
        // Does nothing while statusText is null.
        if (textView != null) {

            // pageIndex is read when this runs. pageCount was fixed at construction, so the two
            // can come from different moments.
            int pageIndex = pdfToImagesOutSideActivity.pageIndex;
            String processing = pdfToImagesOutSideActivity.getString(2131951955);

            String str = pageIndex + " of " + pageCount + " " + processing;
            textView.setText(str);
        }
        return Unit.INSTANCE;
    }

    public UpdatePageCountCoroutine(PdfToImagesOutSideActivity pdfToImagesOutSideActivity, int i, x8.a_2 continuation2) {
        super(2, continuation2);
        this.activity = pdfToImagesOutSideActivity;
        this.pageCount = i;
    }
}
