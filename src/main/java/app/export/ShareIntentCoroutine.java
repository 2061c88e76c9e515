/*
 * Coroutine body that starts a prepared intent, either through a captured FileLauncher when one is
 * present or through the activity with startActivityForResult and request code 13. A failure
 * carried in the incoming result is rethrown before anything runs, while exceptions from launching
 * are logged through AppLogger and swallowed, so the coroutine returns Unit either way.
 */
package app.export;

import android.app.Activity;
import android.content.Intent;

import launcher.FileLauncher;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import logging.AppLogger;

public final class ShareIntentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FileLauncher callback;
    public final Intent intent;
    public final Activity activity;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShareIntentCoroutine(callback, intent, activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ShareIntentCoroutine)this.create((CoroutineScope)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        try {
            // The launcher takes priority; the activity path is used only when the launcher is
            // null, and its result comes back under request code 13.
            if (callback != null) {
                callback.launch(intent);
            } else { this.activity.startActivityForResult(intent, 13); }
        } catch (Exception e) { AppLogger.INSTANCE.error(e); }
        return Unit.INSTANCE;
    }

    public ShareIntentCoroutine(FileLauncher callback, Intent intent, Activity activity, Continuation completion) {
        super(2, completion);
        this.callback = callback;
        this.intent = intent;
        this.activity = activity;
    }
}
