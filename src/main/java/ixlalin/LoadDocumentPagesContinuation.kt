package ixlalin

import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.ui.ixlaLin.IxlaLinActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the pages of [document] into [activity], sorts them and hands them to its adapter on the main thread.
 */
fun loadDocumentPages(
    activity: IxlaLinActivity,
    document: Document?
): suspend CoroutineScope.() -> Unit = {
    activity.items = activity.viewModel.value.loadPages(document!!)

    val items = activity.items
    if (items.size > 1) {
        // Lists of zero or one page are already in order, so sorting is skipped.
        items.sortWith(compareBy { it.pageNo })
    }
    withContext(Dispatchers.Main) {
        // The adapter gets the same list instance as activity.items, so drag moves in one show in
        // the other.
        activity.adapter.pages = activity.items
        // The whole list is replaced, so a full refresh is used instead of ranged notifications.
        activity.adapter.notifyDataSetChanged()
    }
}
