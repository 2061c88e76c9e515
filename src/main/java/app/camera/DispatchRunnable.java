/*
 * Packs an integer type, a target object and an argument into one Runnable, so many small actions
 * share a single class. run() switches on type and casts target and argument to whatever that
 * branch expects, so a caller must pair each type with matching objects or the cast throws
 * ClassCastException. Types 1 to 4 read legacy Camera parameters, let the engine change them and
 * write them back. Types 5 to 7 change a camera2 request builder and reapply it, and 9 routes an
 * engine error. The rest complete tasks, release latches, detach views, move accessibility focus,
 * pick a gallery album and resume coroutines, and any other type drains a BoundedExecutor's queue.
 */
package app.camera;

import android.database.Cursor;
import android.hardware.Camera;
import android.hardware.camera2.CaptureRequest;
import android.location.Location;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;

import androidx.appcompat.widget.N0_2;

import accessibility.AccessibilityFocuser;

import app.camera2.FlashMode;
import app.camera2.HdrMode;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.otaliastudios.cameraview.CameraException;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.ui.MyGalleryActivity;

import coroutines.GrabScreen;
import coroutines.ShareDialogLambda;

import dispatch.BoundedExecutor;

import engine.CaptureSession;
import engine.EngineController;
import engine.LegacyCameraEngine;

import errors.BatchCroppingUtils;

import filter.ImageFilter;

import handlers.ResumeOwner;

import holders.PagerDataHolder;

import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Unit;

import logging.AppLogger;

import preview.BatchActionCallback;
import preview.PreviewBase;
import preview.RendererPreview;

import ratio.Ratio;

import relay.EventRelay;
import relay.RelayEvent;

import render.FilterRenderer;

import saving.SaveBlock;
import saving.SaveTarget;

import sequence.SequenceHelpers;

import store.ItemStore;

// Runs one of several deferred actions, selected by type.
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); values without a case of their own, such as 8, fall to the
     * queue-draining default.
     */
    public final int type;
    /**
     * The object the branch acts on, such as an engine, session, preview or executor; fixed for
     * this runnable's life.
     */
    public final Object target;
    /**
     * Not final because the default branch replaces it with each next queued task, so a
     * re-dispatched runnable resumes with the task still pending.
     */
    public Object argument;

    /**
     * Both constructors fill the same three fields and differ only in argument order, letting
     * callers pass the type first or last.
     */
    public DispatchRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    public DispatchRunnable(Object argument, Object target, int type) {
        this.type = type;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                androidx.activity.b_2.v(this.argument);
                throw null;
            case 1:
                // Any Exception or Error from reading or writing the parameters is reported and
                // swallowed, so run() returns normally for this type.
                try {
                    LegacyCameraEngine flashEngine = (LegacyCameraEngine) this.target;
                    Camera.Parameters parameters = flashEngine.camera.getParameters();
                    // Parameters are written back only when applyFlash returns true; otherwise the
                    // fetched copy is dropped.
                    if (flashEngine.applyFlash(parameters, (FlashMode) this.argument)) {
                        flashEngine.camera.setParameters(parameters);
                        return;
                    }
                    return;
                } catch (Exception | Error e) {
                    AppLogger.report(e);
                    return;
                }
            case 2:
                LegacyCameraEngine updateEngine = (LegacyCameraEngine) this.target;
                Camera.Parameters parameters2 = updateEngine.camera.getParameters();
                // Unlike cases 1, 3 and 4, this branch writes the parameters back unconditionally
                // after updateParameters edits them.
                updateEngine.updateParameters(parameters2);
                updateEngine.camera.setParameters(parameters2);
                return;
            case 3:
                LegacyCameraEngine balanceEngine = (LegacyCameraEngine) this.target;
                Camera.Parameters parameters3 = balanceEngine.camera.getParameters();
                // Same read, apply, conditional write pattern as case 1, but without a catch, so a
                // failure propagates out of run().
                if (balanceEngine.applyWhiteBalance(parameters3, (S4.n_2) this.argument)) {
                    balanceEngine.camera.setParameters(parameters3);
                    return;
                }
                return;
            case 4:
                LegacyCameraEngine hdrEngine = (LegacyCameraEngine) this.target;
                Camera.Parameters parameters4 = hdrEngine.camera.getParameters();
                // As in case 3, setParameters is skipped when applyHdr returns false.
                if (hdrEngine.applyHdr(parameters4, (HdrMode) this.argument)) {
                    hdrEngine.camera.setParameters(parameters4);
                    return;
                }
                return;
            case 5:
                CaptureSession locationSession = (CaptureSession) this.target;
                CaptureRequest.Builder builder = locationSession.requestBuilder;
                Location location = locationSession.location;
                // A null location leaves whatever GPS value the builder already holds untouched,
                // yet the request is reapplied either way.
                if (location != null) {
                    builder.set(CaptureRequest.JPEG_GPS_LOCATION, location);
                }
                locationSession.applyRequest();
                return;
            case 6:
                CaptureSession balanceSession = (CaptureSession) this.target;
                // The request is reapplied only when applyWhiteBalance returns true; case 7 does
                // the same for HDR.
                if (balanceSession.applyWhiteBalance((CaptureRequest.Builder) balanceSession.requestBuilder, (S4.n_2) this.argument)) {
                    balanceSession.applyRequest();
                    return;
                }
                return;
            case 7:
                CaptureSession hdrSession = (CaptureSession) this.target;
                if (hdrSession.applyHdr((CaptureRequest.Builder) hdrSession.requestBuilder, (HdrMode) this.argument)) {
                    hdrSession.applyRequest();
                    return;
                }
                return;
            case 9:
                Throwable error = (Throwable) this.argument;
                boolean isCameraError = error instanceof CameraException;
                Object controller = this.target;
                if (isCameraError) {
                    CameraException cameraException = (CameraException) error;
                    // For these three codes the engine is torn down with destroy(0, false) before
                    // the callback hears of it; any other CameraException code skips the destroy
                    // but still reaches the callback.
                    if (cameraException.b == 1 || cameraException.b == 2 || cameraException.b == 3) {
                        EngineController.LOG.log(3, "EXCEPTION:", "Got CameraException. Since it is unrecoverable, executing destroy(false).");
                        ((EngineController) controller).destroy(0, false);
                    }
                    EngineController.LOG.log(3, "EXCEPTION:", "Got CameraException. Dispatching to callback.");
                    ((PagerDataHolder) ((EngineController) controller).callback).dispatchError(cameraException);
                    return;
                }
                // Any throwable that is not a CameraException destroys the engine with the true
                // flag and is then rethrown.
                Logger logger = EngineController.LOG;
                logger.log(3, "EXCEPTION:", "Unexpected error! Executing destroy(true).");
                ((EngineController) controller).destroy(0, true);
                logger.log(3, "EXCEPTION:", "Unexpected error! Throwing.");
                Throwable rethrown = (Throwable) this.argument;
                // Anything that is not a RuntimeException, including an Error, is wrapped, since
                // run() declares no checked exceptions; runtime exceptions are rethrown unchanged.
                if (!(rethrown instanceof RuntimeException)) {
                    throw new RuntimeException(rethrown);
                }
                throw ((RuntimeException) rethrown);
            case 10:
                ((OnCompleteListener) this.argument).onComplete((Task) this.target);
                return;
            case 11:
                ((CountDownLatch) this.argument).countDown();
                return;
            case 12:
                PreviewBase removedPreview = (PreviewBase) this.target;
                View previewView = removedPreview.getView();
                ViewParent parent = previewView.getParent();
                // The view is detached only if its parent is a ViewGroup; the completion source
                // gets a null result whether or not a removal happened.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(previewView);
                }
                ((TaskCompletionSource) this.argument).setResult(null);
                return;
            case 13:
                RendererPreview rendererPreview = (RendererPreview) this.target;
                FilterRenderer renderer = rendererPreview.renderer;
                // With no renderer yet, the filter is not stored anywhere.
                if (renderer != null) {
                    renderer.filter = (ImageFilter) this.argument;
                }
                Iterator iterator = rendererPreview.listeners.iterator();
                if (iterator.hasNext()) {
                    androidx.activity.b_2.v(iterator.next());
                    throw null;
                }
                return;
            case 14:
                BatchActionCallback batchActionCallback = (BatchActionCallback) this.target;
                int outputHeight = batchActionCallback.outputHeight;
                Object callback = this.argument;
                // If any of the four sizes is zero, no ratio is built and no scale is set; the
                // branch still ends with the same call on the callback as the normal path.
                if (outputHeight == 0 || batchActionCallback.outputWidth == 0 || batchActionCallback.inputHeight == 0 || batchActionCallback.inputWidth == 0) {
                    androidx.activity.b_2.v(callback);
                    return;
                }
                Ratio inputRatio = Ratio.of(batchActionCallback.inputWidth, batchActionCallback.inputHeight);
                Ratio outputRatio = Ratio.of(batchActionCallback.outputWidth, batchActionCallback.outputHeight);
                float scaleX = 1.0f;
                float scaleY = 1.0f;
                // Only one axis is stretched and the other stays at 1. For example, ratios of 1.5
                // and 1.0 give scaleX = 1.5 and scaleY = 1.
                if (inputRatio.toFloat() >= outputRatio.toFloat()) {
                    scaleX = inputRatio.toFloat() / outputRatio.toFloat();
                } else {
                    scaleY = outputRatio.toFloat() / inputRatio.toFloat();
                }
                ((TextureView) batchActionCallback.outputView).setScaleX(scaleX);
                ((TextureView) batchActionCallback.outputView).setScaleY(scaleY);
                // Cropping is flagged only when an axis is stretched by more than 2%: a scale of
                // 1.01 leaves it false, while 1.5 sets it.
                batchActionCallback.cropping = scaleX > 1.02f || scaleY > 1.02f;
                Logger cropLogger = PreviewBase.LOG;
                cropLogger.log(1, "crop:", "applied scaleX=", Float.valueOf(scaleX));
                cropLogger.log(1, "crop:", "applied scaleY=", Float.valueOf(scaleY));
                androidx.activity.b_2.v(callback);
                return;
            case 15:
                View view = (View) this.argument;
                ((AccessibilityFocuser) this.target).getClass();
                // A FrameLayout hands the focus to its first child when it has one; any other
                // view, or an empty FrameLayout, keeps the focus itself.
                FrameLayout frameLayout = view instanceof FrameLayout ? (FrameLayout) view : null;
                if (frameLayout != null) {
                    View child = (View) SequenceHelpers.firstOrNull(com.bumptech.glide.d_2.m0(frameLayout));
                    if (child != null) {
                        view = child;
                    }
                }
                view.sendAccessibilityEvent(8);
                view.performAccessibilityAction(64, null);
                view.sendAccessibilityEvent(32768);
                return;
            case 16:
                ((ItemStore) this.target).items.clear();
                return;
            case 17:
                Cursor cursor = (Cursor) this.argument;
                MyGalleryActivity myGalleryActivity = (MyGalleryActivity) this.target;
                // The album collection's stored position drives every step: the row read from the
                // cursor, the popup's selection and the adapter cursor's position all use it.
                cursor.moveToPosition(myGalleryActivity.albumCollection.a);
                PagerDataHolder pagerDataHolder = myGalleryActivity.folderPopup;
                int selection = myGalleryActivity.albumCollection.a;
                ((N0_2) pagerDataHolder.second).s(selection);
                ((N0_2) pagerDataHolder.second).dismiss();
                ((CursorAdapter) pagerDataHolder.first).getCursor().moveToPosition(selection);
                // The album is built from the argument cursor after it was moved to the stored
                // position, so it reflects that row.
                Album album = Album.d((Cursor) this.argument);
                album.c();
                myGalleryActivity.showAlbum(album);
                return;
            case 18:
                EventRelay eventRelay = (EventRelay) this.target;
                eventRelay.handler.handle((RelayEvent) this.argument);
                return;
            case 19:
                SaveBlock saveBlock = (SaveBlock) this.argument;
                saveBlock.getClass();
                ((SaveTarget) this.target).getClass();
                throw null;
            case 20:
                GrabScreen grabScreen = (GrabScreen) this.target;
                // Cases 20 and 21 both resume a GrabScreen with Unit but swap roles: here the
                // GrabScreen is the target and the other object is the argument; in 21 it is the
                // reverse.
                grabScreen.resumeOn((ShareDialogLambda) this.argument, Unit.INSTANCE);
                return;
            case 21:
                GrabScreen resumed = (GrabScreen) this.argument;
                resumed.resumeOn((ResumeOwner) this.target, Unit.INSTANCE);
                return;
            default:
                // Drain queued tasks, handing back to the dispatcher after 16 in a row.
                BoundedExecutor executor = (BoundedExecutor) this.target;
                Runnable runnable = (Runnable) this.argument;
                int processed = 0;
                while (true) {
                    try {
                        // A failing task is handed to the exception handler and the loop carries
                        // on with the next one, so one bad task does not end the drain.
                        runnable.run();
                    } catch (Throwable e) {
                        BatchCroppingUtils.handleException(kotlin.coroutines.i_2.b, e);
                    }
                    AtomicIntegerFieldUpdater updater = BoundedExecutor.runningUpdater;
                    // A null from nextTask means the queue is empty, and the runnable simply
                    // returns.
                    runnable = executor.nextTask();
                    if (runnable != null) {
                        // Stored before any hand-off so that, if this runnable is dispatched
                        // again, it starts with the task just fetched.
                        this.argument = runnable;
                        int nextCount = processed + 1;
                        // Worked count: tasks run while processed goes from 0 to 15; after the
                        // sixteenth, nextCount is 16 and the dispatcher is asked. If it needs no
                        // dispatch, draining continues and the check repeats after every later
                        // task.
                        if (nextCount >= 16 && executor.dispatcher.needsDispatch()) {
                            executor.dispatcher.dispatch(executor, this);
                            return;
                        }
                        processed = nextCount;
                    } else {
                        return;
                    }
                }
        }
    }
}
