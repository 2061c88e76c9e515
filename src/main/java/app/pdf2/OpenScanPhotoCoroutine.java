/*
 * Suspend lambda that moves from the external PDF viewer to the photo scanning screen for one
 * document. In order it closes the captured dialog, starts ScanPhotoActivity with the document and
 * fixed option extras, and then sets the activity's adPending flag. Its body never suspends.
 */
package app.pdf2;

import kotlinx.coroutines.CoroutineScope;

import android.app.Dialog;

import navigation.IntentUtils;
import app.pdf.helpers.DocumentHelper;
import hm.scanner.two.arr.data.models.Document;
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity;
import hm.scanner.two.arr.ui.scanPhoto.ScanPhotoActivity;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class OpenScanPhotoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Document $document;
    public final Dialog $dialog;
    public final PdfViewExternalActivity this$0;

    public OpenScanPhotoCoroutine(Dialog dialog, PdfViewExternalActivity pdfViewExternalActivity, Document document, Continuation continuation) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.$dialog = dialog;
        this.this$0 = pdfViewExternalActivity;
        this.$document = document;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The dialog, activity and document are carried over unchanged; the scope argument is not
        // kept.
        return new OpenScanPhotoCoroutine(this.$dialog, this.this$0, this.$document, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a new instance and runs its body with Unit as the starting result.
        return ((OpenScanPhotoCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        // The dialog is closed before navigation starts, so it is gone even if starting the
        // activity then fails.
        DocumentHelper.dismissDialogSafely(this.$dialog);
        // Five extras go to the new screen: the document, three flags set to true, and
        // user_came_from_screen set to the integer 0.
        IntentUtils.startActivityWithExtras(this.this$0, ScanPhotoActivity.class, new Pair[]{new Pair("key_document", this.$document), new Pair("key_document_main_to_scan", Boolean.TRUE), new Pair("key_doc_crop_auto", Boolean.TRUE), new Pair("key_doc_filter_original", Boolean.TRUE), new Pair("user_came_from_screen", 0)});
        // This is set only after startActivityWithExtras returns, so an exception there leaves
        // adPending unchanged.
        this.this$0.adPending = true;
        return Unit.INSTANCE;
    }
}
