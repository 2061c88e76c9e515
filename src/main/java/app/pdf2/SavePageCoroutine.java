/*
 * Suspend lambda that saves one Page through the view model's repo. It captures the view model and
 * the page, and its body runs to the end without suspending.
 */
package app.pdf2;

import kotlinx.coroutines.CoroutineScope;

import hm.scanner.two.arr.data.models.Page;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SavePageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Page $page;
    public final ViewerViewModel this$0;

    public SavePageCoroutine(ViewerViewModel viewerViewModel, Page page, Continuation continuation) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.this$0 = viewerViewModel;
        this.$page = page;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The same Page reference goes to each copy; the scope argument is not kept.
        return new SavePageCoroutine(this.this$0, this.$page, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a new instance and runs its body with Unit as the starting result.
        return ((SavePageCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before savePage is called, so the page is not
        // written.
        ResultKt.throwOnFailure($result);
        this.this$0.repo.savePage(this.$page);
        return Unit.INSTANCE;
    }
}
