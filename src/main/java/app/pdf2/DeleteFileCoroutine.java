/*
 * Suspend lambda that removes the repository records for one file path through the view model's
 * repo. It captures the view model and the path, and its body runs to the end without suspending.
 */
package app.pdf2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DeleteFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $name;
    public final ViewerViewModel this$0;

    public DeleteFileCoroutine(ViewerViewModel viewerViewModel, String name, Continuation continuation) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.this$0 = viewerViewModel;
        this.$name = name;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteFileCoroutine(this.this$0, this.$name, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DeleteFileCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before the repository is touched.
        ResultKt.throwOnFailure($result);
        this.this$0.repo.deleteByFilePath(this.$name);
        return Unit.INSTANCE;
    }
}
