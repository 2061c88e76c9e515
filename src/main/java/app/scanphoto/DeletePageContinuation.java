/*
 * Coroutine body that deletes one page through the view model's repository. invoke builds a fresh
 * instance via create and runs invokeSuspend once with Unit. No step suspends, so the whole delete
 * finishes in that single call.
 */
package app.scanphoto;

import logging.AppLogger;

import android.database.sqlite.SQLiteFullException;

import hm.scanner.two.arr.data.models.Page;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DeletePageContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Page page;
    public final ScanViewModel owner;

    public DeletePageContinuation(ScanViewModel owner, Page page, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.page = page;
    }


    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DeletePageContinuation(owner, page, continuation);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((DeletePageContinuation) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // On the first run the result is Unit, so this passes; a failure result would be rethrown
        // here before any delete.
        ResultKt.throwOnFailure(result);
        try {
            // A SQLiteFullException is caught and logged so the coroutine still completes with
            // Unit, while any other exception from the delete propagates to the caller.
            owner.repo.deletePage(page);
        } catch (SQLiteFullException e) {
            AppLogger.INSTANCE.e(e);
        }
        return Unit.INSTANCE;
    }
}
