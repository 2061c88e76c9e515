/*
 * Suspend lambda that records the last viewed page of a PDF in the external viewer's preferences
 * editor. The page number is stored under the document title when one exists, and always under the
 * file URI string, and then committed. Exceptions are dropped without a trace, errors are logged,
 * and neither one leaves the lambda.
 */
package app.pdf2;

import P8.CoroutineScope;

import android.content.SharedPreferences;

import app.logging.AppLogger;
import hm.scanner.two.arr.data.models.PdfModel;
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity;

import t8.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import x8.Continuation;
import y8.CoroutineSingletons;
import z8.SuspendLambda;

public final class SaveLastPageCoroutine extends SuspendLambda implements Function2 {
    public final int $pageNumber;
    public final PdfViewExternalActivity this$0;

    public SaveLastPageCoroutine(PdfViewExternalActivity pdfViewExternalActivity, int pageNumber, Continuation continuation) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.this$0 = pdfViewExternalActivity;
        this.$pageNumber = pageNumber;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The page number is copied as an int, so each copy saves the value fixed at creation.
        return new SaveLastPageCoroutine(this.this$0, this.$pageNumber, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a new instance and runs its body with Unit as the starting result.
        return ((SaveLastPageCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        PdfViewExternalActivity $this$launch = this.this$0;
        final int i = this.$pageNumber;
        ResultKt.throwOnFailure($result);
        // The try covers the writes and the commit, so an exception thrown before commit means
        // this call commits nothing.
        try {
            PdfModel pdfModel = $this$launch.pdfModel;
            if (pdfModel != null) {
                String str = pdfModel.title;
                // For example, title "Report" and page 4 store "Report"→4 and also the URI
                // string→4. A null fileUri gives the key "null", since String.valueOf returns that
                // for null.
                if (str != null) {
                    ((SharedPreferences.Editor) $this$launch.adLazy.getValue()).putInt(str, i);
                }
            }
            ((SharedPreferences.Editor) $this$launch.adLazy.getValue()).putInt(String.valueOf($this$launch.fileUri), i);
            ((SharedPreferences.Editor) $this$launch.adLazy.getValue()).commit();
        } catch (Exception e) {
            // exceptions are ignored; only errors are logged
        } catch (Error e) {
            // Errors are logged and then swallowed as well, so the lambda still returns Unit.
            AppLogger.logger.e(e);
        }
        return Unit.INSTANCE;
    }
}
