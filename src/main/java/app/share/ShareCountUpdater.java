/*
 * Coroutine body that writes the size of a list into the count view of a ShareActivity's binding.
 * It gets the binding from the activity, counts the list, sets the text and returns Unit without
 * suspending. create makes a new task around the same activity and list for each continuation, and
 * invoke runs it at once with Unit.
 */
package app.share;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import app.databinding.ActivityShareBinding;

import hm.scanner.two.arr.ui.share.ShareActivity;

import java.util.ArrayList;

public final class ShareCountUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ShareActivity activity;
    public final ArrayList list;

    public ShareCountUpdater(ShareActivity activity, ArrayList list, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The list is shared by reference, so items added before the task runs are counted.
        return new ShareCountUpdater(this.activity, this.list, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        return ((ShareCountUpdater) create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Integer count;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, leaving the view untouched.
        ResultKt.throwOnFailure(obj);
        int i = ShareActivity.DEFAULT_INDEX;
        ActivityShareBinding binding = this.activity.getBinding();
        ArrayList arrayList = this.list;
        // For example, a list of three items gives count 3, and the view then shows "3".
        if (arrayList != null) {
            count = new Integer(arrayList.size());
        } else {
            count = 0;
        }
        // This touches a view, so it must run on the main thread. With a null list, count is 0
        // and the view shows "0".
        binding.countView.setText(String.valueOf(count));
        return Unit.INSTANCE;
    }
}
