/*
 * Coroutine body bound to a ShareActivity. When run, it rethrows a failed resume value, reads
 * ShareActivity.DEFAULT_INDEX, touches the activity and returns Unit without suspending. create
 * rebuilds the task around the same activity for each continuation.
 */
package app.share;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;


import hm.scanner.two.arr.ui.share.ShareActivity;

public final class ShareActivityFinisher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ShareActivity activity;

    public ShareActivityFinisher(ShareActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShareActivityFinisher(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Casts its arguments to CoroutineScope and Continuation, so other types throw
        // ClassCastException before the body runs.
        return ((ShareActivityFinisher) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ShareActivity shareActivity = this.activity;
        int i = ShareActivity.DEFAULT_INDEX;
        // If the activity field is null, getClass throws NullPointerException.
        shareActivity.getClass();
        return Unit.INSTANCE;
    }
}
