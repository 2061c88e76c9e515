/*
 * Suspend lambda that deletes the external PDF viewer's document directory along with its
 * contents. It captures only the activity, and docDir is read when the body runs, not when the
 * lambda is created. Its body never suspends.
 */
package app.pdf2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.io.FilesKt;
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DeleteTempFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PdfViewExternalActivity this$0;

    public DeleteTempFileCoroutine(PdfViewExternalActivity pdfViewExternalActivity, Continuation continuation) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.this$0 = pdfViewExternalActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the activity is carried over, so a copy sees whatever docDir holds when it runs.
        return new DeleteTempFileCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a new instance and runs its body with Unit as the starting result.
        return ((DeleteTempFileCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        File it;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        PdfViewExternalActivity $this$launch = this.this$0;
        ResultKt.throwOnFailure($result);
        // With a null docDir nothing happens and the lambda still ends normally.
        if ($this$launch.docDir != null && (it = $this$launch.docDir) != null) {
            // deleteRecursively keeps going past files it cannot remove; its boolean result is not
            // checked, so a partial delete raises no error here.
            FilesKt.deleteRecursively(it);
        }
        return Unit.INSTANCE;
    }
}
