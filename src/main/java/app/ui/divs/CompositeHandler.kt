/*
 * Bundles many unrelated callback roles into one class, where a kind code and an untyped target
 * decide which role an instance plays. The constructor picks both, and each method casts target to
 * the type its role needs, so calling a method whose role does not match the constructed target
 * throws at the cast. The protobuf writers forward to an output object, and the task listeners
 * release a latch. Other roles wrap a web-view factory, ads, menus, window insets, a pager, a
 * camera and schema migrations. The background methods resolve div backgrounds into models and
 * compare them with models cached in view tags. Only on a change do they build a LayerDrawable, or
 * a focused/default StateListDrawable, and install it with any filter layer kept on top, while
 * image layers are filled in later through the ImageLoader held as target.
 */
package app.ui.divs

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.util.DisplayMetrics
import android.util.Log
import android.util.StateSet
import android.view.GestureDetector
import android.view.MenuItem
import android.view.View
import android.webkit.WebView

import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

import accessibility.ListenerCallback
import actions.ActionCallback
import ads.InterstitialHolder
import analytics.ResponseCallback
import app.model2.Clause
import app.model2.DivBackground
import app.model2.DivImageBackground
import app.model2.DivLinearGradientBackground
import app.model2.DivNinePatchBackground
import app.model2.DivRadialGradientBackground
import app.model2.DivSolidBackground
import app.model2.FixedCenterClause
import app.model2.FixedRadiusSpec
import app.model2.PlainImageFilter
import app.model2.RelativeCenterClause
import app.model2.RelativeRadiusSpec
import app.model2.ValuedImageFilter
import backgrounds.ActionIndex
import backgrounds.ActionRaw
import backgrounds.BackgroundModel
import backgrounds.ColorBackground
import backgrounds.ExpressionUtils
import backgrounds.GradientBackground
import backgrounds.ImageBackground
import backgrounds.ImageBackgroundCallback
import backgrounds.ImageRect
import backgrounds.NinePatchCallback
import backgrounds.RadialKeyword
import backgrounds.RadialSize
import backgrounds.SizeProviderFixed
import backgrounds.SizeProviderRatio
import backgrounds.SolidBackground
import boundary.ViewRegistry
import breadcrumbs.TaskCallback
import camera.CameraLogger
import camera.CameraOptions
import content.ContextDrawables
import crash.AnalyticsReceiver
import crash.BreadcrumbLogTask
import devices.DeviceType
import dispatch.CameraDispatcher
import app.image.ImageRequest
import drawables.DivNinePatchDrawable
import drawables.GradientDrawableSpec
import drawables.GradientDrawableStub
import drawables.HAlign
import drawables.ImageDrawable
import drawables.RadialKeywordSpec
import drawables.RadialKeywordType
import drawables.RadialSizeSpec
import drawables.ScaleType
import drawables.VAlign
import engine.CameraHolder
import enums.IntEnums
import app.div.parsing.JsonParser
import focus.FocusState
import gestures.ConfigSupport
import graphics.DecoderCallback
import app.image.ImageLoader
import loaders.ClickCallback
import loaders.FetcherDefault
import loaders.FetcherLoader
import loaders.FetcherRegistry
import loaders.FetcherResources
import loaders.RequestCallback
import loaders.ViewCallback
import menu.MenuModel
import menu.MenuPresenterCallback
import migrations.SchemaMigration
import models.RadiusModel
import pool.PoolEntry
import processing.ResultCallback
import processing.ViewVisitor
import registry.SessionRegistry
import runtime.DivContext
import sessions.AdSession
import shapes.RadiusSpec
import state.JsonUtils
import state.OutputDeviceMapping
import util.ObjectUtils
import viewcompat.MenuCallback
import viewcompat.ViewInsets
import visibility.StateCallback
import walkers.ViewVisitorImpl
import webview.SettingsCallback

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.otaliastudios.cameraview.CameraView
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.Collections
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import java.util.Queue
import java.util.TreeMap
import java.util.concurrent.CountDownLatch

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

/**
 * Only the constructors set kind. Only the constructors and registerFirebaseEventReceiver assign
 * target, so an instance keeps the role it was built for unless a receiver is registered on it.
 */
class CompositeHandler : androidx.appcompat.app.c_2, MenuPresenterCallback,
    androidx.appcompat.widget.q_2, DecoderCallback, ListenerCallback,
    ActionCallback, ClickCallback, ViewCallback,
    RequestCallback, SettingsCallback, PAGInterstitialAdInteractionListener,
    MenuCallback, TaskCallback, ResponseCallback, OnSuccessListener<Any?>,
    OnFailureListener, OnCanceledListener, ResultCallback,
    SuccessContinuation<Any?, Any?> {
    /**
     * Role code. The constructors set it to 24, 27, 7, 6 or the caller's value, and builder reads
     * it to choose between a resources fetcher (15) and the default one.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Role payload whose type must match the methods called: an ImageLoader for kind 27, a
     * CountDownLatch for kind 24, a PoolEntry deque for 17, a migration map for other kind-only
     * instances, and the protobuf output for kind 7.
     */
    @JvmField
    var target: Any? = null

    /**
     * Delegates to the kind constructor with 24, so target becomes a CountDownLatch with count 1
     * for the task listeners.
     */
    constructor() : this(24)

    /**
     * Background-drawing role: buildBackgroundLayers casts target back to ImageLoader on every
     * pass of its model loop.
     */
    constructor(imageLoader: ImageLoader) {
        kind = 27
        target = imageLoader
    }

    /**
     * Holds payloads no other constructor creates, such as the web-view factory, content resolver,
     * file, pager callbacks, app bar, interstitial holder, camera holder or state callback. The
     * caller must pair a kind and target that fit the methods it will call.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Links both ways: target holds the output, and output.c is set to this handler, which
     * writeGroup later hands to schema.b.
     */
    constructor(output: androidx.datastore.preferences.protobuf.o_2) {
        kind = 7
        androidx.datastore.preferences.protobuf.D_2.a(output, "output")
        target = output
        output.c = this
    }

    constructor(kind: Int) {
        // Any kind other than 17, 23 or 24 gets an empty LinkedHashMap, which addMigrations fills
        // keyed by start version.
        this.kind = kind

        // Содержимое target зависит от вида обработчика
        when (kind) {
            // An empty ArrayDeque into which recycleEntry offers cleared entries.
            17 -> this.target = ArrayDeque<PoolEntry>(0)
            // Target stays null, so any method that casts target to a non-null type throws for
            // this kind.
            23 -> {}
            // Count 1, so the first of onSuccess, onFailure or onCanceled releases any thread
            // waiting on it. Later countDown calls leave it at zero.
            24 -> this.target = CountDownLatch(1)
            else -> this.target = LinkedHashMap<Any?, Any?>()
        }
    }

    /**
     * Delegates with a null Handler. The three-argument constructor then builds the ConfigSupport.
     */
    constructor(context: Context?, listener: GestureDetector.OnGestureListener?) : this(
        context = context,
        listener = listener,
        handler = null as Handler?
    ) {
        this.kind = 6
    }

    constructor(
        context: Context?,
        listener: GestureDetector.OnGestureListener?,
        handler: Handler?
    ) {
        this.kind = 6
        this.target = ConfigSupport(context, listener, handler)
    }

    /**
     * InputStream is the data type this factory yields, matching wrapBytesAsStream and the
     * Uri-to-InputStream loader requested in builder.
     */
    override fun getDataClass(): Class<*> {
        return InputStream::class.java
    }

    /**
     * Kind 15 needs target to be Resources and builds a resources fetcher over the registry's
     * Uri-to-InputStream loader. Every other kind gets a default fetcher wrapping this instance.
     */
    override fun builder(registry: FetcherRegistry): FetcherLoader {
        return when (this.kind) {
            15 -> FetcherResources(
                this.target as Resources,
                registry.buildLoadData(Uri::class.java, InputStream::class.java)
            )

            else -> FetcherDefault(this)
        }
    }

    /**
     * Every write method below casts target to the protobuf output, as the output constructor sets
     * it, so they run only on an instance built that way.
     */
    @Throws(IOException::class)
    fun writeBool(fieldNumber: Int, value: Boolean) {
        val output = target as androidx.datastore.preferences.protobuf.o_2
        output.O(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeBytes(fieldNumber: Int, value: androidx.datastore.preferences.protobuf.i_2) {
        val output = target as androidx.datastore.preferences.protobuf.o_2
        output.Q(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeDouble(fieldNumber: Int, value: Double) {
        val output = target as androidx.datastore.preferences.protobuf.o_2
        // The double's raw bit pattern goes out through U, the same call writeFixed64 and
        // writeSFixed64 use. The raw conversion keeps NaN bit patterns instead of canonicalizing
        // them.
        output.U(fieldNumber, java.lang.Double.doubleToRawLongBits(value))
    }

    @Throws(IOException::class)
    fun writeInt32(fieldNumber: Int, value: Int) {
        val output = target as androidx.datastore.preferences.protobuf.o_2
        // writeInt32 and writeEnum both pass the value unchanged to W.
        output.W(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeFixed32(fieldNumber: Int, value: Int) {
        val output = target as androidx.datastore.preferences.protobuf.o_2
        output.S(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeFixed64(fieldNumber: Int, value: Long) {
        val output = target as androidx.datastore.preferences.protobuf.o_2
        output.U(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeFloat(fieldNumber: Int, value: Float) {
        val output = target as androidx.datastore.preferences.protobuf.o_2
        // Float bits go through S like writeFixed32 and writeSFixed32, so 1.0f is sent as the int
        // 0x3F800000.
        output.S(fieldNumber, java.lang.Float.floatToRawIntBits(value))
    }

    @Throws(IOException::class)
    fun writeGroup(fieldNumber: Int, schema: androidx.datastore.preferences.protobuf.g0_2?, value: Any?) {
        val output = target as androidx.datastore.preferences.protobuf.o_2
        val message = value as androidx.datastore.preferences.protobuf.b_2
        // Группа обрамляется тегами начала (3) и конца (4)
        output.c0(fieldNumber, 3)
        // Between the two c0 calls, the schema receives the message and output.c, which the output
        // constructor set to this handler. A null schema throws at !!, and value must be the
        // message type or the cast fails.
        schema!!.b(message, output.c)
        output.c0(fieldNumber, 4)
    }

    @Throws(IOException::class)
    fun writeEnum(fieldNumber: Int, value: Int) {
        val output = target as androidx.datastore.preferences.protobuf.o_2
        output.W(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeInt64(fieldNumber: Int, value: Long) {
        val output = target as androidx.datastore.preferences.protobuf.o_2
        // writeInt64 and writeUInt64 both pass the value unchanged to f0. writeSInt64 uses the
        // same call after zigzag encoding.
        output.f0(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeMessage(fieldNumber: Int, schema: androidx.datastore.preferences.protobuf.g0_2?, value: Any?) {
        val output = target as androidx.datastore.preferences.protobuf.o_2
        // Unlike writeGroup, the schema is passed through without a null check, and value must be
        // the message type.
        output.Y(fieldNumber, value as androidx.datastore.preferences.protobuf.b_2, schema)
    }

    @Throws(IOException::class)
    fun writeSFixed32(fieldNumber: Int, value: Int) {
        val output = target as androidx.datastore.preferences.protobuf.o_2
        output.S(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeSFixed64(fieldNumber: Int, value: Long) {
        val output = target as androidx.datastore.preferences.protobuf.o_2
        output.U(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeSInt32(fieldNumber: Int, value: Int) {
        val output = target as androidx.datastore.preferences.protobuf.o_2
        // zigzag-кодирование знака
        val encoded = (value shr 31) xor (value shl 1)
        // Worked values: 0 maps to 0, -1 to 1, 1 to 2 and -2 to 3. Small negative numbers thus
        // become small unsigned values for d0, the call writeUInt32 also uses.
        output.d0(fieldNumber, encoded)
    }

    @Throws(IOException::class)
    fun writeSInt64(fieldNumber: Int, value: Long) {
        val output = target as androidx.datastore.preferences.protobuf.o_2
        // zigzag-кодирование знака
        val encoded = (value shr 63) xor (value shl 1)
        // The 63-bit arithmetic shift gives all ones for negatives and zero otherwise.
        // Long.MIN_VALUE maps to -1 (all bits set) and Long.MAX_VALUE to -2.
        output.f0(fieldNumber, encoded)
    }

    @Throws(IOException::class)
    fun writeUInt32(fieldNumber: Int, value: Int) {
        val output = target as androidx.datastore.preferences.protobuf.o_2
        output.d0(fieldNumber, value)
    }

    @Throws(IOException::class)
    fun writeUInt64(fieldNumber: Int, value: Long) {
        val output = target as androidx.datastore.preferences.protobuf.o_2
        output.f0(fieldNumber, value)
    }

    /**
     * Returns a JSON object from JsonUtils.create carrying a noOutputDevice flag derived from the
     * current UI mode type.
     */
    override fun getOutputDeviceStatus(view: View?): JSONObject {
        val state = JsonUtils.create(0, 0, 0, 0)
        val currentModeType = RadiusModel.uiModeManager.currentModeType
        // Mode type 4 selects DeviceType.TELEVISION, and any other mode type, 1 included, selects
        // 2. The choice goes through IntEnums.ordinal to index OutputDeviceMapping.table.
        val deviceType = if (currentModeType != 1 && currentModeType == 4) DeviceType.TELEVISION else 2
        val noOutputDevice: Boolean =
            when (OutputDeviceMapping.table[IntEnums.ordinal(deviceType)]) {
                1 -> true
                else -> false
            }

        // A JSONException is logged and the object is still returned, possibly without the flag.
        try {
            state.put("noOutputDevice", noOutputDevice)
        } catch (e: JSONException) {
            RadiusSpec.logError("Error with setting output device status", e)
        }
        return state
    }

    /**
     * Replaces target with the receiver, so this belongs only on an instance used for breadcrumbs.
     * A null receiver makes logAnalyticsBreadcrumb return without logging.
     */
    override fun registerFirebaseEventReceiver(analyticsReceiver: AnalyticsReceiver?) {
        target = analyticsReceiver
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * The three web-view methods require target to be the provider factory. createWebView and
     * getStatics pass its result through ViewRegistry.cast with the boundary interface class
     * before casting.
     */
    override fun getSupportedFeatures(): Array<String> =
        (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures

    override fun createWebView(view: WebView?): WebViewProviderBoundaryInterface =
        ViewRegistry.cast(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface)
                .createWebView(view)
        ) as WebViewProviderBoundaryInterface

    /**
     * isChecked and getFlags read fields of a FocusState, and any other item type throws at the
     * cast.
     */
    override fun isChecked(item: Any?): Boolean = (item as FocusState).checked

    /**
     * Target must be a ContentResolver, which is wrapped with the uri.
     */
    override fun openContentStream(uri: Uri?): com.bumptech.glide.load.data.e_2 =
        com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 0)

    /**
     * Target must be the File to open. Its descriptor, opened with the given mode flags, goes with
     * the password to PdfiumCore.newDocument, and a null core throws at !!.
     */
    @Throws(IOException::class)
    override fun openPdfDocument(context: Context?, core: PdfiumCore?, password: String?): PdfDocument =
        core!!.newDocument(
            ParcelFileDescriptor.open(target as File, 268435456),
            password
        )

    /**
     * Asks for the page after the current one only when the t flag on callbacks.h is set. It
     * returns true either way, so the caller always sees the event as handled.
     */
    override fun advancePager(view: View?): Boolean {
        val pager = view as ViewPager2
        val callbacks = target as androidx.viewpager2.widget.k_2
        val nextItem = pager.currentItem + 1
        val viewPager = callbacks.h
        if (viewPager.t) {
            viewPager.e(nextItem, true)
        }
        return true
    }

    override fun getStatics(): StaticsBoundaryInterface =
        ViewRegistry.cast(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface)
                .statics
        ) as StaticsBoundaryInterface

    /**
     * Supplies the stream type declared by getDataClass. A null array throws inside
     * ByteArrayInputStream.
     */
    override fun wrapBytesAsStream(bytes: ByteArray?): Any =
        ByteArrayInputStream(bytes)

    override fun logAnalyticsBreadcrumb(bundle: Bundle?, name: String?) {
        // Silently drops the event when no receiver has been registered.
        val receiver = target as AnalyticsReceiver? ?: return
        try {
            // The event is the $A$: prefix followed by the JSON from buildEventJson. For example,
            // name purchase with a bundle value of 3 gives an object with name purchase and
            // parameters {"value":3}.
            val event = "\$A\$:" + buildEventJson(bundle, name)
            val core = receiver.core
            // Milliseconds since the core's start time, measured on the calling thread before the
            // task is queued.
            val elapsed = System.currentTimeMillis() - core.startTime
            val controller = core.controller
            val task = BreadcrumbLogTask(controller, elapsed, event)
            // Only the write is deferred to the controller's worker. JSON errors arise here and
            // are logged as a warning, while a null bundle throws from buildEventJson and leaves
            // this method.
            controller.worker.submit(task)
        } catch (e: JSONException) {
            Log.w(
                "FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.",
                null
            )
        }
    }

    /**
     * Closes the panel when the check on holder.a.a returns true. Otherwise it opens the panel
     * only if onPreparePanel, called with 0 and a null view, accepts the menu.
     */
    override fun openMenuPanel(menu: MenuModel) {
        val holder = target as androidx.appcompat.app.b0_2
        if (holder.a.a.p()) {
            holder.b.onPanelClosed(108, menu)
        } else if (holder.b.onPreparePanel(0, null, menu)) {
            holder.b.onMenuOpened(108, menu)
        }
    }

    /**
     * Gathers the distinct root views of the active sessions' views, ordered by z. It then runs
     * the ViewVisitorImpl from blockCondition over each root, with target as the result callback.
     */
    override fun collectVisibleRoots(
        windowView: View?, anchor: JSONObject?, blockCondition: ViewVisitor?, xMax: Boolean,
        yMax: Boolean
    ): Unit {
        val roots = ArrayList<View>()

        // With no SessionRegistry instance, the list stays empty and no visit happens.
        SessionRegistry.instance?.let { registry ->
            val sessions = Collections.unmodifiableCollection(registry.activeSessions)
            // Identity keys make two roots count as one only when they are the same object.
            val visited = IdentityHashMap<View, View>((sessions.size * 2 + 3))
            for (session in sessions) {
                // The view reference may have been cleared. Such sessions, and views that are
                // detached or not shown, are skipped.
                val view = (session as AdSession).viewReference.get() as View?
                if (view != null && view.isAttachedToWindow && view.isShown) {
                    // Вью с полностью прозрачным предком пропускается
                    var cursor: View? = view
                    var transparent = false
                    // Walks up while parents are Views. A zero alpha on the view or any View
                    // ancestor skips the session.
                    while (cursor != null) {
                        if (cursor.alpha == 0f) {
                            transparent = true
                            break
                        }
                        val parent = cursor.parent
                        cursor = if (parent is View) parent else null
                    }
                    if (!transparent) {
                        val root = view.rootView
                        if (root != null && !visited.containsKey(root)) {
                            visited[root] = root
                            val z = root.z
                            // Корни упорядочены по возрастанию z
                            var index = roots.size
                            // Insertion keeps roots sorted ascending by z and stable for ties.
                            // With roots at z 0, 4, 4, a new root at z 4 lands after both 4s, and
                            // one at z 2 lands at index 1.
                            while (index > 0 && roots[index - 1].z > z) {
                                index--
                            }
                            roots.add(index, root)
                        }
                    }
                }
            }
        }
        // Visits run lowest z first. Target must be a ResultCallback, and only yMax is forwarded
        // to visit.
        for (root in roots) {
            val callback = target as ResultCallback
            (blockCondition as ViewVisitorImpl).visit(root, callback, anchor, yMax)
        }
    }

    /**
     * Never claims a menu item as handled.
     */
    override fun onMenuItemSelected(
        menu: MenuModel,
        item: MenuItem
    ): Boolean = false

    /**
     * Target must be the AppBarLayout whose stored insets are updated.
     */
    override fun applyWindowInsets(
        v: View?,
        insets: ViewInsets?
    ): ViewInsets? {
        val appBar = target as AppBarLayout
        var insets2: ViewInsets? = null
        // Insets are kept only when the app bar fits system windows. Otherwise null is stored, so
        // a bar that stops fitting drops its insets.
        if (ViewCompat.getFitsSystemWindows(appBar)) {
            insets2 = insets
        }
        // Old and new insets are compared with ObjectUtils.equal, so layout is requested only on a
        // change.
        if (!ObjectUtils.equal(appBar.i, insets2)) {
            appBar.i = insets2
            // Drawing is enabled only when appBar.w is non-null and the top inset is positive.
            appBar.setWillNotDraw(!(appBar.w != null && appBar.topInset > 0))
            appBar.requestLayout()
        }
        // The incoming insets are returned unchanged, even when null was stored.
        return insets
    }

    override fun getFlags(item: Any?): Int = (item as FocusState).flags

    /**
     * Each ad callback requires an InterstitialHolder target and does nothing when the holder has
     * no adCallback.
     */
    override fun onAdClicked() {
        val holder = target as InterstitialHolder
        if (holder.adCallback != null) {
            holder.adCallback.reportAdClicked()
        }
    }

    override fun onAdDismissed() {
        val holder = target as InterstitialHolder
        if (holder.adCallback != null) {
            holder.adCallback.onAdClosed()
        }
    }

    override fun onAdShowed() {
        val holder = target as InterstitialHolder
        if (holder.adCallback != null) {
            // Showing reports the open first and then an impression.
            holder.adCallback.onAdOpened()
            (target as InterstitialHolder).adCallback.reportAdImpression()
        }
    }

    /**
     * All three task outcomes count down the same latch, so a waiter wakes on whichever comes
     * first.
     */
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onFailure(exc: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onSuccess(any: Any?) {
        (target as CountDownLatch).countDown()
    }

    companion object {

        /**
         * Bundle must be non-null. Each value is put as Bundle.get returns it, so a non-finite
         * number makes JSONObject.put throw JSONException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(bundle: Bundle?, s: String?): String {
            val root = JSONObject()
            val params = JSONObject()

            for (key in bundle!!.keySet()) {
                val value = bundle.get(key)
                params.put(key, value)
            }

            // A null name leaves no name key, since JSONObject.put with null removes the mapping.
            root.put("name", s)
            root.put("parameters", params)

            return root.toString()
        }

        /**
         * Resolves every expression of one div background at call time into a BackgroundModel. The
         * result is a snapshot that setDivBackground compares with the cached one.
         */
        @JvmStatic
        fun toBackgroundModel(background: DivBackground, metrics: DisplayMetrics, resolver: JsonParser): BackgroundModel =
            when (background) {
                is DivLinearGradientBackground -> {
                    // The angle is read as a Long and saturated to Int in the when below.
                    val colorVal = background.value.angle.evaluate(resolver).toLong()
                    val clampedColor = when {
                        // A value fits in Int exactly when shr 31 gives 0 or -1. So 45 stays 45,
                        // 3000000000 gives 1 and becomes Int.MAX_VALUE, and -3000000000 gives -2
                        // and becomes Int.MIN_VALUE.
                        colorVal shr 31 == 0L || colorVal shr 31 == -1L -> colorVal.toInt()
                        colorVal > 0 -> Int.MAX_VALUE
                        else -> Int.MIN_VALUE
                    }
                    val stops = background.value.colors.evaluate(resolver)
                    ColorBackground(clampedColor, stops)
                }

                is DivRadialGradientBackground -> {
                    // Each center becomes a fixed pixel provider or a ratio provider through
                    // toSizeProvider.
                    val centerX = toSizeProvider(background.value.centerX, metrics, resolver)
                    val centerY = toSizeProvider(background.value.centerY, metrics, resolver)
                    val colorStops = background.value.colors.evaluate(resolver)
                    // A fixed radius is converted to pixels with the display metrics. A relative
                    // one keeps only its keyword, which buildBackgroundLayers maps later.
                    val radius = background.value.radius.let { r ->
                        when (r) {
                            is FixedRadiusSpec -> RadialSize(ExpressionUtils.radiusToPx(r.value, metrics, resolver))
                            is RelativeRadiusSpec -> RadialKeyword(
                                r.value.keyword.evaluate(resolver)
                            )

                            else -> throw NoWhenBranchMatchedException()
                        }
                    }

                    GradientBackground(
                        centerX,
                        centerY,
                        colorStops,
                        radius
                    )
                }

                is DivImageBackground -> {
                    // Alpha is kept as a Double. buildBackgroundLayers later multiplies it by 255.
                    val alpha = background.value.alpha.evaluate(resolver).toDouble()
                    val contentAlignmentHorizontal = background.value.contentAlignmentHorizontal.evaluate(resolver)
                    val contentAlignmentVertical = background.value.contentAlignmentVertical.evaluate(resolver)
                    val imageUrl = background.value.imageUrl.evaluate(resolver)
                    val preloadRequired = background.value.preloadRequired.evaluate(resolver)
                    val scale = background.value.scale.evaluate(resolver)
                    // cornerRadius holds the mapped filters. Valued filters carry their saturated
                    // amount alongside the filter, plain ones are wrapped as they are, and a
                    // missing list stays null.
                    val cornerRadius = background.value.filters?.let { list ->
                        list.map { actionItem ->
                            when (actionItem) {
                                is ValuedImageFilter -> {
                                    val idx = actionItem.value.amount.evaluate(resolver).toLong()
                                    ActionIndex(
                                        when {
                                            // Same saturation as the angle, so an amount of
                                            // 10000000000 becomes Int.MAX_VALUE.
                                            idx shr 31 == 0L || idx shr 31 == -1L -> idx.toInt()
                                            idx > 0 -> Int.MAX_VALUE
                                            else -> Int.MIN_VALUE
                                        },
                                        actionItem
                                    )
                                }

                                is PlainImageFilter -> ActionRaw(actionItem)

                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }

                    // Evaluated from the alpha expression. The flag below is true only for alpha
                    // exactly 1.0 with a null or empty filter list, so alpha 1.0 without filters
                    // gives true and alpha 0.99 gives false.
                    val rawScale = background.value.alpha.evaluate(resolver).toDouble()
                    // Полная непрозрачность без фильтров
                    val scaleFactor = when {
                        rawScale == 1.0 -> {
                            cornerRadius?.isEmpty() ?: true
                        }
                        else -> false
                    }

                    // Positional order matters: the last two arguments are the filter list and the
                    // flag computed above.
                    ImageBackground(
                        alpha,
                        contentAlignmentHorizontal,
                        contentAlignmentVertical,
                        imageUrl,
                        preloadRequired,
                        scale,
                        cornerRadius,
                        scaleFactor
                    )
                }

                is DivSolidBackground -> {
                    // The color is converted with toInt directly, without the saturation the other
                    // integer fields get.
                    val colorVal = background.value.color.evaluate(resolver).toInt()
                    SolidBackground(colorVal)
                }

                is DivNinePatchBackground -> {
                    val url = background.value.imageUrl.evaluate(resolver)
                    // Each inset is saturated to Int the same way, then packed into a Rect as
                    // left, top, right and bottom insets.
                    val lRaw = background.value.insets.left.evaluate(resolver).toLong()
                    val l = when {
                        lRaw shr 31 == 0L || lRaw shr 31 == -1L -> lRaw.toInt()
                        lRaw > 0 -> Int.MAX_VALUE
                        else -> Int.MIN_VALUE
                    }
                    val tRaw = background.value.insets.top.evaluate(resolver).toLong()
                    val t = when {
                        tRaw shr 31 == 0L || tRaw shr 31 == -1L -> tRaw.toInt()
                        tRaw > 0 -> Int.MAX_VALUE
                        else -> Int.MIN_VALUE
                    }
                    val rRaw = background.value.insets.right.evaluate(resolver).toLong()
                    val r = when {
                        rRaw shr 31 == 0L || rRaw shr 31 == -1L -> rRaw.toInt()
                        rRaw > 0 -> Int.MAX_VALUE
                        else -> Int.MIN_VALUE
                    }
                    val bRaw = background.value.insets.bottom.evaluate(resolver).toLong()
                    val b = when {
                        bRaw shr 31 == 0L || bRaw shr 31 == -1L -> bRaw.toInt()
                        bRaw > 0 -> Int.MAX_VALUE
                        else -> Int.MIN_VALUE
                    }
                    val rect = Rect(l, t, r, b)
                    ImageRect(
                        url,
                        rect
                    )
                }

                else -> throw NoWhenBranchMatchedException()
            }

        /**
         * Installs drawable inside a new LayerDrawable, re-adding the filter layer on top if the
         * old background had one. Passing null leaves only that layer, or no layers at all.
         */
        @JvmStatic
        fun applyBackgroundLayers(view: View, drawable: Drawable?) {
            val list = mutableListOf<Drawable>()

            if (drawable != null) {
                list.add(drawable)
            }

            // Если в текущем фоне есть слой фильтра, он добавляется заново поверх
            val background = view.background
            val currentLayerDrawable = background as? LayerDrawable
            // The filter is found by its layer id in the current background. A background that is
            // not a LayerDrawable counts as having none.
            val hasFilter = currentLayerDrawable
                ?.findDrawableByLayerId(2131231552) != null

            if (hasFilter) {
                // A fresh filter drawable is loaded from resources rather than reusing the old
                // layer. If loading yields null, the filter is dropped.
                val backgroundFilter = ContextDrawables
                    .getDrawable(view.context, 2131231552)
                if (backgroundFilter != null) {
                    list.add(backgroundFilter)
                }
            }

            // LayerDrawable draws in array order, so the filter, added last, paints over the new
            // background.
            view.background = LayerDrawable(list.toTypedArray())

            // Последнему слою возвращается идентификатор фильтра
            if (hasFilter) {
                (view.background as LayerDrawable)
                    .setId(
                        (view.background as LayerDrawable).numberOfLayers - 1,
                        2131231552
                    )
            }
        }

        /**
         * Subscribes callback to the expressions each background type holds and hands every
         * subscription to holder.add. A null list returns at once, and null entries are skipped.
         */
        @JvmStatic
        fun observeBackgrounds(
            disposables: List<DivBackground?>?,
            resolver: JsonParser,
            holder: ImageRequest,
            callback: Function1<Any?, Unit>
        ) {
            if (disposables == null) return

            for (item in disposables) {
                if (item == null) continue

                when (item) {
                    is DivSolidBackground -> {
                        holder.add(
                            item.value.color.observe(resolver, callback)
                        )
                    }

                    is DivImageBackground -> {
                        val atom = item.value

                        holder.add(atom.alpha.observe(resolver, callback))
                        holder.add(atom.imageUrl.observe(resolver, callback))
                        holder.add(atom.contentAlignmentHorizontal.observe(resolver, callback))
                        holder.add(atom.contentAlignmentVertical.observe(resolver, callback))
                        holder.add(atom.preloadRequired.observe(resolver, callback))
                        holder.add(atom.scale.observe(resolver, callback))

                        // Only valued filters have an amount expression to watch. Plain filters
                        // add nothing.
                        atom.filters?.forEach { action ->
                            if (action is ValuedImageFilter) {
                                holder.add(
                                    action.value.amount.observe(resolver, callback)
                                )
                            }
                        }
                    }

                    is DivLinearGradientBackground -> {
                        holder.add(item.value.angle.observe(resolver, callback))

                        holder.add(
                            item.value.colors.observeValue(resolver, callback)
                        )
                    }

                    is DivRadialGradientBackground -> {
                        val radialAtom = item.value

                        holder.add(radialAtom.colors.observeValue(resolver, callback))

                        // Both centers go through RadiusSpec.observeCenter, which receives the
                        // holder to add to.
                        RadiusSpec.observeCenter(holder, radialAtom.centerX, resolver, callback)
                        RadiusSpec.observeCenter(holder, radialAtom.centerY, resolver, callback)

                        // A null radius subscribes nothing. A fixed radius watches both its unit
                        // and value, since both feed the pixel size, while a relative one watches
                        // only its keyword.
                        radialAtom.radius?.let { radius ->
                            when (radius) {
                                is FixedRadiusSpec -> {
                                    val size = radius.value
                                    holder.add(size.unit.observe(resolver, callback))
                                    holder.add(size.value.observe(resolver, callback))
                                }

                                is RelativeRadiusSpec -> {
                                    holder.add(radius.value.keyword.observe(resolver, callback))
                                }
                            }
                        }
                    }

                    is DivNinePatchBackground -> {
                        val atom = item.value

                        holder.add(atom.imageUrl.observe(resolver, callback))

                        // Insets may be null here. When present, all four sides are watched in
                        // left, top, right, bottom order.
                        atom.insets?.let { nine ->
                            holder.add(nine.left.observe(resolver, callback))
                            holder.add(nine.top.observe(resolver, callback))
                            holder.add(nine.right.observe(resolver, callback))
                            holder.add(nine.bottom.observe(resolver, callback))
                        }
                    }
                }
            }
        }

        // Drawable с тегом или null
        @JvmStatic
        fun getTagDrawable(v: View): Drawable? =
            v.getTag(2131362115) as? Drawable

        /**
         * Fixed centers turn value and unit into pixels with the display metrics. Relative centers
         * pass their ratio through as a Float.
         */
        @JvmStatic
        fun toSizeProvider(center: Clause, metrics: DisplayMetrics, resolver: JsonParser): com.bumptech.glide.d_2 =
            when (center) {
                is FixedCenterClause -> {
                    // The value is widened to Long before the pixel conversion.
                    val valR = center.value.value.evaluate(resolver).toLong()
                    val px = ExpressionUtils.toPx(
                        valR,
                        center.value.unit.evaluate(resolver),
                        metrics
                    )
                    SizeProviderFixed(px)
                }
                is RelativeCenterClause -> {
                    val d = center.value.ratio.evaluate(resolver).toFloat()
                    SizeProviderRatio(d)
                }
                else -> throw NoWhenBranchMatchedException()
            }
    }

    /**
     * Rebuilds and installs the background only when the resolved models or the base drawable
     * differ from those cached in view tags. Repeated binds with unchanged data start no new image
     * loads.
     */
    fun setDivBackground(
        backgroundSetWithoutDraw: Drawable?,
        view: View,
        divContext: DivContext,
        list: List<DivBackground>?
    ) {
        val metrics = view.resources.displayMetrics
        val resolver = divContext.expressionResolver

        // A null list becomes empty, so it compares equal to a cached empty list.
        val modelList: List<BackgroundModel> =
            list?.map { toBackgroundModel(it, metrics, resolver) }
                ?: emptyList()

        // On first bind the tag is absent or of another type, giving null, which never equals the
        // non-null model list and forces a build.
        val cachedList =
            view.getTag(2131362117) as? List<*>
        val cachedBackgroundSetWithoutDraw = getTagDrawable(view)

        // Lists are compared element by element with equals, and the base drawable with != as
        // well.
        if (cachedList != modelList || cachedBackgroundSetWithoutDraw != backgroundSetWithoutDraw) {
            val newBackground = buildBackgroundLayers(
                backgroundSetWithoutDraw,
                view,
                divContext,
                modelList
            )

            // buildBackgroundLayers returns null for no models and no base. applyBackgroundLayers
            // then installs an empty or filter-only LayerDrawable.
            applyBackgroundLayers(view, newBackground)

            view.setTag(2131362117, modelList)
            // Clearing the pressed-models tag makes a later setDivStateBackground call see a
            // change and rebuild its state list.
            view.setTag(2131362118, null)
            view.setTag(2131362115, backgroundSetWithoutDraw)
        }
    }

    /**
     * The pressed models are shown in the focused state and the normal models in every other
     * state. The same tags are used as setDivBackground, so switching between the two setters
     * triggers a rebuild.
     */
    fun setDivStateBackground(
        view: View,
        divContext: DivContext,
        backgroundSetWithoutDraw: Drawable?,
        list: List<DivBackground>?,
        pressed: List<DivBackground>
    ) {
        val metrics = view.resources.displayMetrics
        val resolver = divContext.expressionResolver

        val backgroundModelList: List<BackgroundModel> =
            list?.map { toBackgroundModel(it, metrics, resolver) }
                ?: emptyList()

        // Pressed is non-null and is mapped even when empty, so the focused entry is always added,
        // possibly with a null drawable.
        val pressedModelList: List<BackgroundModel> =
            pressed.map { toBackgroundModel(it, metrics, resolver) }

        val cachedList =
            view.getTag(2131362117) as? List<*>
        val cachedPressedList =
            view.getTag(2131362118) as? List<*>
        val cachedBackgroundSetWithoutDraw = getTagDrawable(view)

        if (cachedList != backgroundModelList ||
            cachedPressedList != pressedModelList ||
            cachedBackgroundSetWithoutDraw != backgroundSetWithoutDraw
        ) {
            // StateListDrawable uses the first entry whose state set matches, so the focused entry
            // must be added before the wildcard or it would never be chosen.
            val stateListDrawable = android.graphics.drawable.StateListDrawable()

            // Each buildBackgroundLayers call starts its own image loads, so the two states hold
            // independent drawables.
            stateListDrawable.addState(
                intArrayOf(android.R.attr.state_focused),
                buildBackgroundLayers(
                    backgroundSetWithoutDraw,
                    view,
                    divContext,
                    pressedModelList
                )
            )

            // Without a list or a base drawable, no default entry is added, and no drawable
            // matches in non-focused states.
            if (list != null || backgroundSetWithoutDraw != null) {
                stateListDrawable.addState(
                    StateSet.WILD_CARD,
                    buildBackgroundLayers(
                        backgroundSetWithoutDraw,
                        view,
                        divContext,
                        backgroundModelList
                    )
                )
            }

            // Passing through applyBackgroundLayers keeps any filter layer above the state list.
            applyBackgroundLayers(view, stateListDrawable)

            view.setTag(2131362117, backgroundModelList)
            view.setTag(2131362118, pressedModelList)
            view.setTag(2131362115, backgroundSetWithoutDraw)
        }
    }

    /**
     * Turns each model into a drawable in list order and appends base last, so LayerDrawable draws
     * base over the models. It returns null when both are empty.
     */
    fun buildBackgroundLayers(
        base: Drawable?,
        view: View,
        divContext: DivContext,
        modelList: List<BackgroundModel>?
    ): LayerDrawable? {

        // mutate lets this view change base's state without affecting other drawables that share
        // its constant state.
        base?.mutate()
        // A null list yields base alone in a LayerDrawable, or null without base.
        if (modelList == null) {
            return base?.let { LayerDrawable(arrayOf(it)) }
        }

        val drawables = mutableListOf<Drawable>()

        for (model in modelList) {
            // The cast runs for every model, solid or gradient included, so any non-empty list
            // requires the ImageLoader target.
            val divImageLoader = target as ImageLoader

            val newDrawable: Drawable? = when (model) {
                is ImageBackground -> {
                    val imageDrawable =
                        ImageDrawable().apply {
                            // For example, alpha 0.5 becomes 127, since 127.5 is truncated.
                            alpha = (model.alpha * 255).toInt()

                            // Ordinals 0, 2 and 3 map to FILL, FIT and STRETCH. Ordinal 1 and any
                            // other value fall back to NO_SCALE.
                            scaleType = when (model.scale.ordinal) {
                                0 -> ScaleType.FILL
                                2 -> ScaleType.FIT
                                3 -> ScaleType.STRETCH
                                else -> ScaleType.NO_SCALE
                            }
                            // Ordinal 1 centers and 2 aligns right, with anything else aligning
                            // left. The vertical mapping uses the same ordinals for center, bottom
                            // and top.
                            align =
                                when (model.contentAlignmentHorizontal.ordinal) {
                                    1 -> HAlign.CENTER
                                    2 -> HAlign.RIGHT
                                    else -> HAlign.LEFT
                                }
                            valign =
                                when (model.contentAlignmentVertical.ordinal) {
                                    1 -> VAlign.CENTER
                                    2 -> VAlign.BOTTOM
                                    else -> VAlign.TOP
                                }
                        }

                    // The drawable is returned at once, still empty. ImageBackgroundCallback
                    // receives it with the view, context and model, so the loaded image can be
                    // applied to it later.
                    val disposable =
                        divImageLoader.loadImage(
                            model.imageUrl.toString(),
                            ImageBackgroundCallback(
                                view,
                                divContext,
                                model,
                                imageDrawable,
                                divContext.divView
                            )
                        )
                    // The load's disposable is registered on the div view together with this view.
                    divContext.divView.addLoadReference(disposable, view)
                    imageDrawable
                }

                is ImageRect -> {
                    val divView = divContext.divView
                    val rectDrawable = DivNinePatchDrawable()

                    // Nine-patch layers follow the same pattern: an empty drawable now, which
                    // NinePatchCallback fills with the model once the image loads.
                    val disposable =
                        divImageLoader.loadImage(
                            model.imageUrl.toString(),
                            NinePatchCallback(
                                divView,
                                rectDrawable,
                                model,
                                0
                            )
                        )
                    divView.addLoadReference(disposable, view)
                    rectDrawable
                }

                is SolidBackground -> {
                    // Solid colors need no loading and are created directly.
                    ColorDrawable(model.color)
                }

                is ColorBackground -> {
                    // The saturated angle becomes a Float, and the evaluated color stops become an
                    // int array.
                    GradientDrawableStub(
                        model.angle.toFloat(),
                        model.colors.toIntArray()
                    )
                }

                is GradientBackground -> {
                    // Keyword ordinals 0 to 3 map to nearest corner, farthest corner, nearest side
                    // and farthest side. Any other ordinal throws.
                    val radius = model.radius
                    val shape: RadiusSpec =
                        when (radius) {
                            is RadialSize ->
                                RadialSizeSpec(radius.radius)

                            is RadialKeyword ->
                                RadialKeywordSpec(
                                    when (radius.keyword.ordinal) {
                                        0 -> RadialKeywordType.NEAREST_CORNER
                                        1 -> RadialKeywordType.FARTHEST_CORNER
                                        2 -> RadialKeywordType.NEAREST_SIDE
                                        3 -> RadialKeywordType.FARTHEST_SIDE
                                        else -> throw NoWhenBranchMatchedException()
                                    }
                                )

                            else -> throw NoWhenBranchMatchedException()
                        }

                    GradientDrawableSpec(
                        shape,
                        model.centerX.Z0(),
                        model.centerY.Z0(),
                        model.colors.toIntArray()
                    )
                }

                else -> throw NoWhenBranchMatchedException()
            }.mutate()

            newDrawable?.let { drawables.add(it) }
        }

        // Copying before appending leaves drawables untouched, with base going last.
        val ready = drawables.toMutableList().apply { if (base != null) add(base) }

        // An empty layer list returns null rather than an empty LayerDrawable.
        return ready.takeIf { it.isNotEmpty() }
            ?.let { LayerDrawable(it.toTypedArray()) }
    }

    /**
     * Hides the view only if it has a parent, but notifies the StateCallback target with 0 in both
     * cases.
     */
    fun hideView(view: View) {
        if (view.parent != null) {
            view.visibility = 8
        }
        ((target as StateCallback)).onStateChanged(0)
    }

    /**
     * Synchronized on this instance because the ArrayDeque from the kind 17 constructor has no
     * locking of its own.
     */
    @Synchronized
    fun recycleEntry(entry: PoolEntry) {
        // Clearing key and value before pooling keeps the queue from holding on to them.
        entry.key = null
        entry.value = null
        (target as Queue<PoolEntry>).offer(entry)
    }

    /**
     * Continuation for the camera-open task: the options must be non-null, the opened event is
     * logged and posted to the camera view's k. An already-complete null task is returned, so the
     * chain continues without waiting for the post.
     */
    override fun then(any: Any?): Task<Any?> {
        val task = any as CameraOptions?

        if (task == null) {
            throw RuntimeException("Null options!")
        }

        // Target must be a CameraHolder whose callbacks are a CameraDispatcher, with a
        // CameraLogger and a CameraView inside.
        val dispatcher = (target as CameraHolder).callbacks as CameraDispatcher

        (dispatcher.logger as CameraLogger).log(1, "dispatchOnCameraOpened", task)

        (dispatcher.cameraView as CameraView).k.post(androidx.appcompat.widget.j_2(28, dispatcher, task))

        return Tasks.forResult<Any?>(null)
    }

    /**
     * Indexes migrations by start version, then by end version. Target must be the map from the
     * kind constructor's default branch.
     */
    fun addMigrations(vararg migrations: SchemaMigration) {
        for (migration in migrations) {
            val start = migration.startVersion
            val byStart = target as MutableMap<Int, TreeMap<Int, SchemaMigration>>

            // Creates the inner map on the first use of a start version.
            val map = byStart[start] ?: TreeMap<Int, SchemaMigration>().also { created ->
                byStart[start] = created
            }
            val end = migration.endVersion
            // A second migration with the same start and end replaces the first after a warning.
            // For example, two 1-to-2 migrations leave only the later one.
            if (map.containsKey(end)) {
                val old = map.get(end)
                Log.w("ROOM", "Overriding migration $old with $migration")
            }
            // The TreeMap keeps end versions sorted within each start version.
            map[end] = migration
        }
    }
}
