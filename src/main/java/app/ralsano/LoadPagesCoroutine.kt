package app.ralsano

import app.collections.ListUtils
import app.comparators.ComparatorFactory
import app.pdf.helpers.DocumentHelper
import app.scanner.models.CroppingPage
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.ui.batchCropping.BatchCroppingActivity
import kotlinx.coroutines.Dispatchers

suspend fun BatchCroppingActivity.loadPagesCoroutine(document: Document?, activity: BatchCroppingActivity) {
    // With no document, only pages already in the list become cropping pages.
    if (document != null) {
        activity.pages.addAll(ListUtils.sortedWith(
            ComparatorFactory(10),
            activity.viewModel.fetchPages(document))
        )
    }

    for (page in activity.pages) {

        // create new cropping page
        val croppingPage = CroppingPage(
            page.pageId, page.docId, page.croppingPoints,
            page.filePath, page.pageNo, page.filter, page.rotation,
            page.sizeIndex, page.pageScanned, page.filterFreeFilePath,
            page.finalFilePath, page.rotation
        )

        // add page to viewing list
        activity.croppingPages.add(croppingPage)
        // The page equal to currentPage supplies the initial state. If none matches, indexOf makes
        // pageIndex -1.
        if (activity.currentPage == page) {
            activity.pageState = croppingPage
        }
    }
    activity.pageCount = activity.pages.size
    activity.pageIndex = activity.pages.indexOf(activity.currentPage)

    // UI work that follows loading is switched to the main dispatcher.
    DocumentHelper.runInContext(Dispatchers.Main, TutorialRunnable(activity, null))
}
