/*
 * Coroutine body that writes conversion progress into the activity's statusText view. It uses the
 * activity's current pageIndex and the pageCount captured when the instance was created. create
 * copies the activity and the count into a fresh instance for each continuation, and invoke runs
 * invokeSuspend on it. The body returns Unit whether or not the view exists.
 */
package app.pdf;

import android.widget.TextView;

import hm.scanner.two.arr.ui.convertPdfToImagesOutSide.PdfToImagesOutSideActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import hm.scanner.two.arr.R;

public final class UpdatePageCountCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PdfToImagesOutSideActivity activity;
    public final int pageCount;

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new UpdatePageCountCoroutine(this.activity, this.pageCount, continuation2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UpdatePageCountCoroutine) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PdfToImagesOutSideActivity pdfToImagesOutSideActivity = activity;
        TextView textView = pdfToImagesOutSideActivity.statusText;
        // If statusText is null, nothing is written and the coroutine simply completes.
        if (textView != null) {

            // pageIndex is read when the body runs, not captured, so it reflects the activity's
            // value at that moment.
            int pageIndex = pdfToImagesOutSideActivity.pageIndex;
            String processing = pdfToImagesOutSideActivity.getString(R.string.converting_pages);

            // For pageIndex 3 and pageCount 10, the text becomes "3 of 10 " followed by the
            // converting_pages string. The " of " part is a fixed literal, not a resource.
            String str = pageIndex + " of " + pageCount + " " + processing;
            textView.setText(str);
        }
        return Unit.INSTANCE;
    }

    public UpdatePageCountCoroutine(PdfToImagesOutSideActivity pdfToImagesOutSideActivity, int i, Continuation continuation2) {
        super(2, continuation2);
        this.activity = pdfToImagesOutSideActivity;
        this.pageCount = i;
    }
}
