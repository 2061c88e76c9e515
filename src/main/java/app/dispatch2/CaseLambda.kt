/*
 * Packs many unrelated one-argument callbacks into one Function1 class. Each instance is built
 * with a target object and a case number. invoke uses the case number to pick a handler, casts its
 * argument to the type that handler expects, and runs it against the cast target. Several handlers
 * check caseIndex again to choose among sibling target types, such as an activity or one of two
 * fragments. The list handlers feed adapters and toggle an empty-state view. The rest update
 * views, clear caches, notify listeners, run a SQL query, register dependency-injection modules or
 * show ads and toasts.
 */
package app.dispatch2

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.database.Cursor
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.welsavel.adsmanager.advanced.CombinedNativeAdPair
import com.google.android.gms.ads.nativead.NativeAd
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException as BadPasswordException
import hm.scanner.two.arr.MyApplication
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.PdfModel
import hm.scanner.two.arr.ui.batchCropping.BatchCroppingActivity
import hm.scanner.two.arr.ui.importPdfFile.ImportPdfFileActivity
import hm.scanner.two.arr.ui.language.LanguageActivity
import hm.scanner.two.arr.ui.main.fragments.favourite.FavouriteFragment
import hm.scanner.two.arr.ui.main.fragments.files.FilesFragment
import hm.scanner.two.arr.ui.main.fragments.home.HomeFragment
import hm.scanner.two.arr.ui.main.fragments.recent.RecentFragment
import hm.scanner.two.arr.ui.pdfViewOutSideApp.PdfViewOutSideActivity
import ads.AdType
import ads.inflateNativeAdView
import ads.loadNativeAdWithDefaults
import app.core.BindingInfo
import app.core.CollectorSubscription
import app.core.CompositeLogId
import app.core.MainHandlerDispatcher
import app.databinding.ImportPdfFileBinding as ActivityImportPdfFileBinding
import app.databinding.ActivityPdfBinding
import app.databinding.FragmentFavouriteBinding
import databinding.FragmentFilesBinding
import databinding.FragmentHomeBinding
import app.databinding.FragmentRecentBinding
import app.dispatch.MainThreadEventQueue
import app.dispatch.MainThreadEventQueueSecondary
import app.drawables.ScalingBitmapDrawable
import app.errors.ErrorCollectorRegistry
import app.errors.ErrorDetailsView
import app.errors.ErrorMonitor
import app.errors.ErrorMonitorAction
import app.errors.ErrorMonitorBinder
import app.errors.ErrorState
import app.expressions.ExpressionEvaluator
import files.FileUtils
import app.filters.ItemFilter
import app.inject.DiApplication
import app.inject.DiContainer
import app.injectdefs.ContextDefinition
import app.injectdsl.ModuleDsl
import app.injectlog.LogLevel
import app.items.ListItem
import app.layouts.BoundLayout
import app.layouts.ScalableLayout
import app.scanner.models.LanguageModel
import app.modules.AppModules
import app.observers.ListenerListIterator
import app.evsanix.Subscription
import app.pdf.helpers.DocumentHelper
import app.pdf2.ViewerViewModel
import app.pdfview.NativeAdFailedLogger
import app.pdfview.NativeAdLoadedLogger
import app.runnables.UiTask
import app.storage.ReadableDatabase
import app.tags.ViewTag
import app.tasks.DeferredTask
import app.templates.ImageScale
import app.timing.Timing
import app.units.DimensionUtils
import utils.ViewUtils
import app.util.range.ComparatorFactory
import app.variables.VariableValue
import app.views.GridContainerView
import app.views.InterceptAllTouchListener
import app.views.InterceptingLayout
import app.views.PathView
import app.widgets.CounterContainer
import app.widgets.EllipsizedTextView
import kotlin.jvm.internal.Lambda

/**
 * Both properties are fixed at construction, so one instance always runs the same branch against
 * the same target. Lambda(1) declares arity one to match Function1. A caseIndex that does not fit
 * the type of capturedTarget fails with ClassCastException only when invoked.
 */
class CaseLambda(val capturedTarget: Any?, val caseIndex: Int) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    // Several lambdas share this class; caseIndex selects which one runs.
    override fun invoke(p0: Any?): Any? = when (caseIndex) {
        // Each branch casts p0 before calling, so a wrong argument type throws before the handler
        // runs. Indexes 2/3, 9/12, 10/11, 21/24/25 and 23/26 share handlers that branch on
        // caseIndex again. Branches 4, 6 and 17 return Boolean, 18 returns a Cursor, and the rest
        // return Unit.
        0 -> onStoreCompleted(p0 as Throwable?)
        1 -> onVariableChanged(p0 as VariableValue)
        2 -> notifyVariableListeners(p0 as String)
        3 -> notifyVariableListeners(p0 as String)
        4 -> isSameTag(p0 as CompositeLogId)
        5 -> removePendingCallbacks(p0 as Map<*, *>)
        6 -> collectPathView(p0 as View)
        7 -> updateBitmap(p0 as Bitmap)
        8 -> updateColumnCount((p0 as Number).toLong())
        9 -> setTouchInterception(p0 as Boolean)
        10 -> applyText(p0 as CharSequence)
        11 -> applyText(p0 as CharSequence)
        12 -> setTouchInterception(p0 as Boolean)
        13 -> applyScale(p0 as ImageScale)
        14 -> renderErrorState(p0 as ErrorState)
        15 -> bindErrorCollector(p0 as BindingInfo)
        16 -> attachRecycledViewPool(p0 as RecyclerView)
        17 -> isFilteredOut(p0 as ListItem)
        18 -> readRawJson(p0 as ReadableDatabase)
        19 -> startInjection(p0 as DiApplication)
        20 -> dismissAndFinish(p0 as DialogInterface)
        21 -> _notifyListAdapter(p0 as List<Any?>?)
        22 -> selectLanguage(p0 as LanguageModel)
        23 -> _notifyListAdapter2(p0 as Pair<List<Document>, List<PdfModel>>)
        24 -> _notifyListAdapter(p0 as List<Any?>?)
        25 -> _notifyListAdapter(p0 as List<Any?>?)
        26 -> _notifyListAdapter2(p0 as Pair<List<Document>, List<PdfModel>>)
        27 -> showReaderNativeAd(p0 as NativeAd?)
        // After 28, the else below catches 29 and every other value, negatives included, and
        // treats p0 as a CombinedNativeAdPair.
        28 -> showPrintError(p0 as Context)
        else -> _notifyImportModule(p0 as CombinedNativeAdPair)
    }

    /**
     * invoke reaches this method only for 21, 24 and 25, so the final else here means 25, the
     * HomeFragment case.
     */
    fun _notifyListAdapter(list: List<Any?>?) {
        when (caseIndex) {
            21 -> {
                // A null list returns at once, leaving the empty-state view and adapter as they
                // were.
                list ?: return

                val activity = capturedTarget as ImportPdfFileActivity

                val binding = activity.binding as ActivityImportPdfFileBinding

                // gpEmpty shows only when the list has no items. Three items hide it, and zero
                // items show it while the adapter still receives the empty list.
                binding.gpEmpty.visibility = if (list.isEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                val adapter = activity.adapter
                adapter?.setItems(list)
            }

            24 -> {
                list ?: return

                // binding!! throws if the fragment's view binding has already been cleared.
                val fragment = capturedTarget as FilesFragment

                (fragment.binding!! as FragmentFilesBinding).let { binding ->
                    binding.gpEmpty.visibility = if (list.isEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                val adapter = fragment.adapter
                if (adapter != null) {
                    // Both mode branches assign the same list and refresh the whole adapter.
                    when (adapter.mode) {
                        0 -> {
                            adapter.dataSet = list
                            adapter.notifyDataSetChanged()
                        }

                        else -> {
                            adapter.dataSet = list
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            else -> {
                list ?: return

                val fragment = capturedTarget as HomeFragment

                (fragment.binding!! as FragmentHomeBinding).let { binding ->
                    binding.gpEmpty.visibility = if (list.isEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                val adapter = fragment.adapter
                if (adapter != null) {
                    // The list is sorted before it reaches the adapter, so the dataSet is a new
                    // sorted list rather than the caller's list.
                    val sorted = list.sortedWith(ComparatorFactory(13))
                    when (adapter.mode) {
                        0 -> {
                            adapter.dataSet = sorted
                            adapter.notifyDataSetChanged()
                        }

                        else -> {
                            adapter.dataSet = sorted
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Reached for 23 (FavouriteFragment) and 26 (RecentFragment), so the else branch means 26.
     */
    fun _notifyListAdapter2(pair: Pair<List<Document>, List<PdfModel>>) {
        when (caseIndex) {
            23 -> {
                val documentsList = ArrayList<Any?>()
                with(capturedTarget as FavouriteFragment) {
                    pair.first.forEach {
                        // Labels are rewritten in place on the incoming models, so the caller's
                        // objects carry the formatted label afterwards.
                        it.label = DocumentHelper.formatLabel(requireActivity(), it.label)
                        documentsList.add(it)
                    }
                    pair.second.forEach {
                        val label = it.label
                        // A null PdfModel label stays null and only non-null labels go through
                        // FileUtils.formatLabel. Document labels are always passed to
                        // DocumentHelper.
                        it.label = if (label == null) {
                            null
                        } else {
                            FileUtils.formatLabel(requireActivity(), label)
                        }
                        documentsList.add(it)
                    }
                    // Documents are appended before PdfModels, but the comparator then decides the
                    // final order. Two documents and one PdfModel give three sorted items.
                    val sorted = documentsList.sortedWith(ComparatorFactory(12))

                    // toMutableList hands the adapter its own list copy.
                    adapter?.setItems(sorted.toMutableList())

                    // Checking the unsorted list is equivalent to checking the sorted one, since
                    // sorting keeps the size.
                    if (documentsList.isEmpty()) {
                        (binding!! as FragmentFavouriteBinding).let { binding ->
                            ViewUtils.show(binding.gpEmpty)
                        }
                    } else {
                        (binding!! as FragmentFavouriteBinding).let { binding ->
                            ViewUtils.hide(binding.gpEmpty)
                        }
                    }
                }
            }

            else -> {
                val documentsList = ArrayList<Any?>()
                with(capturedTarget as RecentFragment) {
                    pair.first.forEach {
                        it.label = DocumentHelper.formatLabel(requireActivity(), it.label)
                        documentsList.add(it)
                    }
                    pair.second.forEach {
                        val label = it.label
                        it.label = if (label == null) {
                            null
                        } else {
                            FileUtils.formatLabel(requireActivity(), label)
                        }
                        documentsList.add(it)
                    }
                    val sorted = documentsList.sortedWith(ComparatorFactory(14))

                    adapter?.setItems(sorted.toMutableList())

                    if (documentsList.isEmpty()) {
                        (binding!! as FragmentRecentBinding).let { binding ->
                            ViewUtils.show(binding.gpEmpty)
                        }
                    } else {
                        (binding!! as FragmentRecentBinding).let { binding ->
                            ViewUtils.hide(binding.gpEmpty)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs when a store operation ends, with error null on success.
     */
    private fun onStoreCompleted(error: Throwable?) {
        // A FinalState carrying the error is published only on failure. Success publishes nothing
        // here.
        if (error != null) {
            (capturedTarget as FileDataStore).state.publish(FinalState(error))
        }
        // The path is released on both success and failure. The removal happens under
        // activeFilesLock and after any error is published.
        val lock = FileDataStore.activeFilesLock
        val store = capturedTarget as FileDataStore
        synchronized(lock) {
            FileDataStore.activeFiles.remove(store.file().absolutePath)
        }
    }

    private fun onVariableChanged(variable: VariableValue) {
        val evaluator = capturedTarget as ExpressionEvaluator
        // toList copies the dependent expressions, so listeners that change variableExpressions
        // during the loop do not disturb this iteration. An unknown variable name gives null and
        // nothing happens.
        val expressions = evaluator.variableExpressions[variable.name()]?.toList()
        if (expressions != null) {
            for (expression in expressions) {
                // The cached value is dropped before that expression's listeners run, so a
                // listener that re-evaluates gets a fresh result.
                evaluator.valueCache.remove(expression)
                val listeners = evaluator.expressionListeners[expression]
                if (listeners != null) {
                    // Listeners are called in the iteration order of ListenerListIterator. An
                    // expression with no listener list only has its cache cleared.
                    val iterator = ListenerListIterator(listeners)
                    while (iterator.hasNext()) {
                        (iterator.next() as () -> Any?).invoke()
                    }
                }
            }
        }
    }

    /**
     * Case 2 reads MainThreadEventQueue.queue and case 3 reads
     * MainThreadEventQueueSecondary.actionQueue. Each listener receives the same name in list
     * order.
     */
    fun notifyVariableListeners(variableName: String) {
        val listeners = when (this.caseIndex) {
            2 -> (this.capturedTarget as MainThreadEventQueue).queue
            else -> (this.capturedTarget as MainThreadEventQueueSecondary).actionQueue
        }
        for (listener in listeners) {
            (listener as (String) -> Any?).invoke(variableName)
        }
    }

    private fun isSameTag(compositeLogId: CompositeLogId): Boolean {
        // The result is true only when the log id's tagId equals the captured tag's id.
        return compositeLogId.tagId == (this.capturedTarget as ViewTag).id
    }

    private fun removePendingCallbacks(emptyToken: Map<*, *>) {
        val dispatcher = this.capturedTarget as MainHandlerDispatcher
        // Handler.removeCallbacksAndMessages removes only entries posted with this token, matched
        // by identity, because the token is non-null here.
        dispatcher.handler.removeCallbacksAndMessages(emptyToken)
    }

    /**
     * Returns true for any view that is not a PathView and false for each PathView.
     */
    private fun collectPathView(currentView: View): Boolean {
        val keepSearching: Boolean
        if (currentView !is PathView) {
            keepSearching = true
        } else {
            val path = currentView.path
            // A PathView with a null path is not recorded but still returns false. A later view
            // with an equal path overwrites the earlier map entry.
            if (path != null) {
                (this.capturedTarget as MutableMap<Any, View>)[path] = currentView
            }
            keepSearching = false
        }
        return keepSearching
    }

    private fun updateBitmap(bitmap: Bitmap) {
        val drawable = this.capturedTarget as ScalingBitmapDrawable
        drawable.bitmap = bitmap
        // The cache is cleared and needsRedraw is set before invalidateSelf, so the redraw it
        // triggers cannot reuse output built from the old bitmap.
        drawable.cache = null
        drawable.needsRedraw = true
        drawable.invalidateSelf()
    }

    private fun updateColumnCount(value: Long) {
        val grid = this.capturedTarget as GridContainerView
        // Clamps the long value to the Int range.
        val high = value shr 31
        grid.setColumnCount(
            if (high != 0L && high != -1L) {
                if (value > 0L) Int.MAX_VALUE else Int.MIN_VALUE
            } else {
                value.toInt()
            }
        )
    }

    private fun setTouchInterception(enabled: Boolean) {
        val target = this.capturedTarget
        when (this.caseIndex) {
            9 -> {
                val layout = target as InterceptingLayout
                var listener: InterceptAllTouchListener? = null
                // A true value installs the shared InterceptAllTouchListener and a false value
                // passes null, removing any intercept listener.
                if (enabled) {
                    listener = InterceptAllTouchListener
                }
                layout.setOnInterceptTouchEventListener(listener)
            }

            else -> {
                // Only checks the target's type.
                target as BoundLayout
            }
        }
    }

    private fun applyText(text: CharSequence) {
        val target = this.capturedTarget
        when (this.caseIndex) {
            // Case 10 sets the ellipsis text of an EllipsizedTextView. Case 11 replaces the whole
            // text of a plain TextView.
            10 -> (target as EllipsizedTextView).setEllipsis(text)
            else -> (target as TextView).setText(text, TextView.BufferType.NORMAL)
        }
    }

    private fun applyScale(scale: ImageScale) {
        (this.capturedTarget as ScalableLayout).setScale(scale)
    }

    private fun renderErrorState(state: ErrorState?) {
        val monitor = this.capturedTarget as ErrorMonitor
        val previous = monitor.currentState
        val root = monitor.root
        // Both overlay views are torn down when there is no previous state, when the new state is
        // null, or when detail visibility flips. A null state therefore clears everything and is
        // stored as the current state.
        if (previous == null || state == null || previous.detailsVisible != state.detailsVisible) {
            val counterView = monitor.counterView
            if (counterView != null) {
                root.removeView(counterView)
            }
            monitor.counterView = null
            val detailsView = monitor.detailsView
            if (detailsView != null) {
                root.removeView(detailsView)
            }
            monitor.detailsView = null
        }
        if (state != null) {
            val warningCount = state.warningCount
            val errorCount = state.errorCount
            if (state.detailsVisible) {
                if (monitor.detailsView == null) {
                    val context = root.context
                    // The details view is built once and reused while details stay visible.
                    // ErrorMonitorAction receives the monitor with indexes 0 and 1.
                    val detailsView = ErrorDetailsView(
                        context,
                        ErrorMonitorAction(monitor, 0),
                        ErrorMonitorAction(monitor, 1)
                    )
                    // Both LayoutParams arguments are MATCH_PARENT, so the details view covers the
                    // root.
                    root.addView(detailsView, ViewGroup.LayoutParams(-1, -1))
                    monitor.detailsView = detailsView
                }
                val detailsView = monitor.detailsView
                if (detailsView != null) {
                    var text = state.warningDetails
                    val errorDetails = state.errorDetails
                    // The details text is chosen by count. With both counts positive, error
                    // details come first, then a blank line, then warning details. With no
                    // warnings, it is error details only. With warnings only, it is warning
                    // details only. For example, 2 errors and 0 warnings show just the error
                    // details.
                    if (errorCount > 0 && warningCount > 0) {
                        text = errorDetails + "\n\n" + text
                    } else if (warningCount <= 0) {
                        text = errorDetails
                    }
                    detailsView.detailsText.setText(text)
                }
            } else {
                var background = 2131231083
                // An empty counter text removes the counter. A non-empty text creates it once and
                // later updates only reuse it.
                if (state.counterText().length > 0) {
                    if (monitor.counterView == null) {
                        val context = root.context
                        val counter = AppCompatTextView(context)
                        counter.setBackgroundResource(2131231083)
                        counter.textSize = 12.0f
                        counter.setTextColor(-16777216)
                        counter.gravity = 17
                        counter.elevation = counter.resources.getDimension(2131165419)
                        counter.setOnClickListener(ErrorMonitorAction(monitor, 5))

                        val metrics = root.context.resources.displayMetrics
                        // The badge is a 24dp square with an 8dp margin on every side, wrapped in
                        // a CounterContainer that fills the root.
                        val size = DimensionUtils.dpToPx(24, metrics)
                        val params = ViewGroup.MarginLayoutParams(size, size)
                        val margin = DimensionUtils.dpToPx(8, metrics)
                        params.topMargin = margin
                        params.leftMargin = margin
                        params.rightMargin = margin
                        params.bottomMargin = margin

                        val container = CounterContainer(root.context)
                        container.addView(counter, params)
                        root.addView(container, -1, -1)
                        monitor.counterView = container
                    }
                } else {
                    val counterView = monitor.counterView
                    if (counterView != null) {
                        root.removeView(counterView)
                    }
                    monitor.counterView = null
                }
                // The counter is found as the first child of the container. If that child is not
                // an AppCompatTextView, no text or background is set.
                val child = monitor.counterView?.getChildAt(0)
                val counter = if (child is AppCompatTextView) child else null
                if (counter != null) {
                    counter.text = state.counterText()
                    // Three backgrounds are possible: one when both counts are positive, another
                    // when only warnings are positive, and the default from the declaration
                    // otherwise.
                    if (warningCount > 0 && errorCount > 0) {
                        background = 2131231780
                    } else if (warningCount > 0) {
                        background = 2131231779
                    }
                    counter.setBackgroundResource(background)
                }
            }
        }
        // The state is stored last, so the next call compares against the one just rendered.
        monitor.currentState = state
    }

    private fun bindErrorCollector(binding: BindingInfo) {
        // Any subscription stored by the previous binding is closed first, so only one collector
        // observes at a time.
        val holder = (this.capturedTarget as ErrorMonitorBinder).subscriptionHolder
        (holder.e as Subscription?)?.close()
        val collector = (holder.a as ErrorCollectorRegistry).getOrCreate(binding.tag, binding.data)
        val observer = holder.f as (Any?, Any?) -> Any?
        collector.observers.add(observer)
        // After the observer is added, the collector is refreshed and the observer is called once
        // with the current errors and warnings. The UI then gets a value without waiting for the
        // next change.
        collector.refresh()
        observer.invoke(collector.errors, collector.warnings)
        // The new subscription replaces the old one in the holder, so the next binding closes it.
        holder.e = CollectorSubscription(1, collector, observer)
    }

    private fun attachRecycledViewPool(view: RecyclerView) {
        view.setRecycledViewPool(this.capturedTarget as RecyclerView.RecycledViewPool)
    }

    private fun isFilteredOut(item: ListItem): Boolean {
        val filter = this.capturedTarget as ItemFilter
        // Items that do not match the filter give true, so the result means the item should be
        // removed.
        return !filter.matches(item.value)
    }

    private fun readRawJson(reader: ReadableDatabase): Cursor {
        // Single quotes are doubled so that ids stay inside their SQL string literals.
        val query = "\n    SELECT raw_json_id, raw_json_data\n    FROM raw_json\n    WHERE raw_json_id IN\n " +
            (this.capturedTarget as Set<*>).joinToString("', '", "('", "')") {
                it.toString().replace("'", "''")
            }
        val selectionArgs = emptyArray<String>()
        return reader.db.rawQuery(query, selectionArgs)
    }

    private fun startInjection(application: DiApplication) {
        val app = this.capturedTarget as MyApplication
        val level = LogLevel.INFO
        val container = application.container
        // The Context declaration is logged only when the logger accepts INFO.
        if (application.container.logger.isAt(level)) {
            container.logger.log(level, "[init] declare Android Context")
        }
        // The application instance is registered as the Context definition. The second argument is
        // 1 when it is an Application and 2 otherwise.
        if (app is Application) {
            DiContainer.loadModules(container, listOf(ModuleDsl.moduleOf(ContextDefinition(app, 1))))
        } else {
            DiContainer.loadModules(container, listOf(ModuleDsl.moduleOf(ContextDefinition(app, 2))))
        }
        val modules = listOf(AppModules.main)
        // With INFO enabled, the module list is passed to DeferredTask(16, ...) and timed. The
        // definition count is summed across all scopes after the task finishes, so scopes holding
        // 3 and 5 definitions log "loaded 8 definitions". Otherwise the modules load directly
        // without timing.
        if (container.logger.isAt(level)) {
            val duration = Timing.measureMillis(DeferredTask(16, application, modules))
            val count = container.registry.scopeDefinitions.values.map { it.definitions.size }.sum()
            val message = "loaded $count definitions - $duration ms"
            container.logger.log(LogLevel.INFO, message)
        } else {
            DiContainer.loadModules(application.container, modules)
        }
    }

    private fun dismissAndFinish(dialog: DialogInterface) {
        // The dialog is dismissed before the activity finishes.
        dialog.dismiss()
        (this.capturedTarget as BatchCroppingActivity).finish()
    }

    private fun selectLanguage(model: LanguageModel) {
        val activity = this.capturedTarget as LanguageActivity
        // indexOf uses equals and gives -1 when the model is absent. In that case the loop clears
        // the old selection and selects nothing.
        activity.selectedPosition = activity.languages.indexOf(model)
        activity.languages.forEachIndexed { index, item ->
            if (item.isSelected) {
                activity.languages[index].isSelected = false
                activity.adapter?.notifyItemChanged(index)
            }
            if (index == activity.selectedPosition) {
                activity.languages[index].isSelected = true
                activity.adapter?.notifyItemChanged(index)
            }
        }
    }

    private fun showReaderNativeAd(nativeAd: NativeAd?) {
        if (nativeAd != null) {
            val activity = this.capturedTarget as PdfViewOutSideActivity
            val adView = activity.inflateNativeAdView(2131558537)

            // Binding the ad is posted to the container's message queue rather than done in this
            // call, and the method returns so no new ad is requested.
            if (adView != null) {
                (activity.binding as ActivityPdfBinding).nativeAdContainer.post(
                    UiTask(24, activity, nativeAd, adView)
                )
                return
            }
        }
        // When no ad arrived, or inflating the layout returned null, a fresh native ad is
        // requested into the same container with the "reading_native" placement name.
        val activity = this.capturedTarget as PdfViewOutSideActivity
        loadNativeAdWithDefaults(
            activity,
            (activity.binding as ActivityPdfBinding).nativeAdContainer,
            2131558537,
            AdType.NATIVE_AD,
            NativeAdLoadedLogger,
            NativeAdFailedLogger,
            "reading_native",
            32
        )
    }

    private fun showPrintError(context: Context) {
        val error = this.capturedTarget as Exception
        // A password-protection failure gets a fixed message. Any other exception shows its
        // localized message, and a null message displays the text "null" because toString is
        // called on it.
        if (error is BadPasswordException) {
            val toast = Toast.makeText(context, "Password protected file cannot be printed.", 1)
            toast.show()
        } else {
            val message: String? = error.localizedMessage
            val toast = Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    private fun _notifyImportModule(pair: CombinedNativeAdPair) {
        val owner = this.capturedTarget as ViewModel
        // Owners of any other ViewModel type are ignored. For a ViewerViewModel, admobNativeAd!!
        // throws if the pair has no such ad.
        if (owner is ViewerViewModel) {
            val admobNativeAd = pair.admobNativeAd!!
            // The value is reset to null before the ad is set, so observers receive two updates:
            // null first, then the new ad.
            owner.adState.nativeAd.setValue(null)
            owner.adState.nativeAd.setValue(admobNativeAd)
        }
    }
}
