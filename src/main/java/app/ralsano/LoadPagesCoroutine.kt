/*
 * Builds the in-memory page list for batch cropping from the page records, then refreshes the
 * arrows and title on the main thread.
 */
package app.ralsano

import kotlinx.coroutines.withContext
import app.scanner.models.CroppingPage
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.ui.batchCropping.BatchCroppingActivity
import kotlinx.coroutines.Dispatchers

suspend fun BatchCroppingActivity.loadPagesCoroutine(document: Document?, activity: BatchCroppingActivity) {
    // With a null document only the pages already in activity.pages are used; otherwise the
    // fetched pages are appended, sorted by pageNo.
    if (document != null) {
        activity.pages.addAll(
            activity.viewModel.fetchPages(document).sortedBy { it.pageNo }
        )
    }

    for (page in activity.pages) {

        // create new cropping page
        val croppingPage = CroppingPage(
            page.pageId, page.docId, page.croppingPoints,
            page.filePath, page.pageNo, page.filter, page.rotation,
            page.sizeIndex, page.pageScanned, page.filterFreeFilePath,
            page.finalFilePath, page.rotation.toFloat()
        )

        // add page to viewing list
        activity.croppingPages.add(croppingPage)
        if (activity.currentPage?.pageId == page.pageId) {
            activity.pageState = croppingPage
        }
    }
    activity.pageCount = activity.pages.size
    // pageIndex becomes -1 when currentPage is null or is not among the pages.
    activity.pageIndex = activity.pages.indexOfFirst { it.pageId == activity.currentPage?.pageId }

    withContext(Dispatchers.Main) { activity.updateArrows(); activity.updateTitle() }
}
