/*
 * Suspend lambda that stores one recent-file entry through the view model's repo. It captures the
 * view model and the RecentModel, and its body runs to the end without suspending.
 */
package app.pdf2;

import kotlinx.coroutines.CoroutineScope;

import hm.scanner.two.arr.data.models.RecentModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SaveRecentCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecentModel $recent;
    public final ViewerViewModel this$0;

    public SaveRecentCoroutine(ViewerViewModel viewerViewModel, RecentModel recentModel, Continuation continuation) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.this$0 = viewerViewModel;
        this.$recent = recentModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The same RecentModel reference goes to each copy; the scope argument is not kept.
        return new SaveRecentCoroutine(this.this$0, this.$recent, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a new instance and runs its body with Unit as the starting result.
        return ((SaveRecentCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before saveRecent is called, so no entry is written.
        ResultKt.throwOnFailure($result);
        this.this$0.repo.saveRecent(this.$recent);
        return Unit.INSTANCE;
    }
}
