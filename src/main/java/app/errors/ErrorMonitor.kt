package app.errors

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.dispatch2.CaseLambda

/** What the error monitor shows: a counter, or the details when [detailsVisible]. */
data class ErrorState(
    val detailsVisible: Boolean,
    val errorCount: Int,
    val warningCount: Int,
    val errorDetails: String,
    val warningDetails: String
) {
    /** "errors/warnings", either count alone, or empty when there is nothing to report. */
    fun counterText(): String = when {
        errorCount > 0 && warningCount > 0 -> "$errorCount/$warningCount"
        errorCount > 0 -> "$errorCount"
        warningCount > 0 -> "$warningCount"
        else -> ""
    }
}

/** Shows the errors of the views under [root] (CaseLambda case 14 renders each state). */
class ErrorMonitor(val root: ViewGroup) {
    var currentState: ErrorState? = null
    var counterView: ViewGroup? = null
    var detailsView: ErrorDetailsView? = null
}

/** The details panel: the text, closed by a tap; a long tap copies it. */
class ErrorDetailsView(context: Context, onClose: ErrorMonitorAction, onCopy: ErrorMonitorAction) : FrameLayout(context) {
    val detailsText = TextView(context)

    init {
        addView(detailsText)
        detailsText.setOnClickListener(onClose)
        detailsText.setOnLongClickListener { onCopy.onClick(it); true }
    }
}

/** Kind 0 closes the details, 1 copies them, any other kind (the counter's tap) opens them. */
class ErrorMonitorAction(val monitor: ErrorMonitor, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val state = monitor.currentState ?: return
        when (kind) {
            0 -> CaseLambda(monitor, 14).invoke(state.copy(detailsVisible = false))
            1 -> {
                val clipboard = v.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("errors", monitor.detailsView?.detailsText?.text))
            }
            else -> CaseLambda(monitor, 14).invoke(state.copy(detailsVisible = true))
        }
    }
}

/** Watches one view's collector: a = the registry, e = the open subscription, f = the observer. */
class SubscriptionHolder(@JvmField var a: Any?, @JvmField var e: Any?, @JvmField var f: Any?)

/** Binds a monitor to the collector of the view bound last (CaseLambda case 15). */
class ErrorMonitorBinder(val subscriptionHolder: SubscriptionHolder)

/** The errors and warnings of one binding, and who watches them. */
class ErrorCollector {
    val errors = mutableListOf<Throwable>()
    val warnings = mutableListOf<Throwable>()
    val observers = mutableListOf<(Any?, Any?) -> Any?>()

    /** Tells every observer the current lists. */
    fun refresh() {
        observers.toList().forEach { it(errors, warnings) }
    }
}

/** One collector per tag. */
class ErrorCollectorRegistry {
    private val collectors = mutableMapOf<Any?, ErrorCollector>()

    fun getOrCreate(tag: Any?, data: Any?): ErrorCollector = collectors.getOrPut(tag) { ErrorCollector() }
}

/** Leaves a corrupt database as it is. */
class NoopErrorHandler(val owner: Any?, val kind: Int) : android.database.DatabaseErrorHandler {
    override fun onCorruption(dbObj: android.database.sqlite.SQLiteDatabase) {}
}
