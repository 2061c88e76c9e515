package app.scanphoto

import hm.scanner.two.arr.data.models.Page

/** Stores a processed page (its files, points, filter and scanned mark). */
internal class SavePageLambda(private val viewModel: ScanViewModel, private val page: Page) {
    operator fun invoke() {
        viewModel.repo.updatePage(page)
    }
}
