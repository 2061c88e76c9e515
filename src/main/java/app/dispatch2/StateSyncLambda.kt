/*
 * Streams a store's state to a collector: if the current state is not loaded, it first sends
 * FileNotLoaded to the actor, then collects a mapped state flow.
 */
package app.dispatch2

import app.collectors.ValueCollector
import app.flows.MappedFlow

class StateSyncLambda(private val store: FileStore) : suspend (ValueCollector) -> Unit {
    override suspend fun invoke(collector: ValueCollector) {
        val currentState = store.state.value as FileState

        if (currentState !is DataLoaded) {
            store.actor.send(FileNotLoaded(currentState))
        }
        MappedFlow(
            androidx.slidingpanelayout.widget.d_2(store.state, PdfFileViewModel(currentState, null), 2),
            0,
        ).collect(collector)
    }
}
