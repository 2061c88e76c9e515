package app.core

import android.os.Handler
import app.errors.ErrorCollector
import app.evsanix.Subscription

/** The tag and data a view was bound with. */
class BindingInfo(val tag: Any?, val data: Any?)

/** Ends an observer's watch of a collector when closed. */
class CollectorSubscription(val kind: Int, val collector: ErrorCollector, val observer: (Any?, Any?) -> Any?) : Subscription {
    override fun close() {
        collector.observers.remove(observer)
    }
}

/** A log id made of a tag and a record. */
class CompositeLogId(val tagId: String, val recordId: String)

/** Runs work on the main thread through [handler]. */
class MainHandlerDispatcher(val handler: Handler)
