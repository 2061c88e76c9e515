package app.batch

import hm.scanner.two.arr.data.models.Page

// Deletes the page, then renumbers the remaining pages of its document in sorted order.
suspend fun renumberPages(page: Page, pageViewModel: PageViewModel) {
    // Read before the delete so that the reload targets the same document.
    val docId = page.docId
    pageViewModel.repo.deletePage(page)
    val remaining = pageViewModel.loadPages(docId)
    // Numbers start at 1 and follow the sorted order, so the remaining pages get consecutive
    // numbers with no gap where the deleted page was.
    var i = 0
    for (updatedPage in remaining.sortedBy { it.pageNo }) {
        i++
        updatedPage.pageNo = i
        pageViewModel.repo.updatePage(updatedPage)
    }
}
