/*
 * Coroutine body that closes a dialog and then opens the system share chooser for a list of image
 * items. After rethrowing any failure carried in the incoming result, it dismisses the dialog,
 * skips sharing for a null or empty list, and picks a single-item SEND or a SEND_MULTIPLE intent
 * by list size. Exceptions while building or starting either intent are logged through AppLogger
 * and swallowed, so the coroutine returns Unit in every handled case.
 */
package app.export;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import logging.AppLogger;
import app.pdf.helpers.DocumentHelper;
import hm.scanner.two.arr.R;

public final class ShareImagesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Dialog dialog;
    /**
     * Items must be Parcelable: one item goes out as a single stream extra, two or more as a
     * parcelable list extra.
     */
    public final ArrayList images;
    public final Activity activity;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShareImagesCoroutine(dialog, images, activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ShareImagesCoroutine)this.create((CoroutineScope)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Runs before the list checks, so the dialog closes even when the list is null or empty
        // and nothing is shared.
        DocumentHelper.dismissDialogSafely(dialog);
        ArrayList images = this.images;
        int size;
        if (images != null && !images.isEmpty()) {
            try {
                size = images.size();
            } catch (Exception e) {
                AppLogger.INSTANCE.error(e);
                return Unit.INSTANCE;
            }

            Activity activity = this.activity;
            // Example: a list of 1 uses ACTION_SEND with its first item and the plain share title;
            // a list of 3 uses ACTION_SEND_MULTIPLE with the share text followed by " 3 " as the
            // chooser title.
            if (size == 1) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.STREAM", (Parcelable)images.get(0));
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, letting the chosen app read
                    // the shared content.
                    intent.setFlags(1);
                    intent.setType("image/*");
                    activity.startActivity(Intent.createChooser(intent, (CharSequence)activity.getString(R.string.share)));
                } catch (Exception e) {
                    AppLogger.INSTANCE.error(e);
                    return Unit.INSTANCE;
                }
            } else {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND_MULTIPLE");
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", (ArrayList)images);
                    intent.setFlags(1);
                    intent.setType("image/*");
                    StringBuilder title = new StringBuilder();
                    title.append(activity.getString(R.string.share));
                    title.append(" " + images.size() + " ");
                    activity.startActivity(Intent.createChooser(intent, (CharSequence)title.toString()));
                } catch (Exception e) {
                    AppLogger.INSTANCE.error(e);
                    return Unit.INSTANCE;
                }
            }
        }
        return Unit.INSTANCE;
    }

    public ShareImagesCoroutine(Dialog dialog, ArrayList images, Activity activity, Continuation completion) {
        super(2, completion);
        this.dialog = dialog;
        this.images = images;
        this.activity = activity;
    }
}
