package listeners

/** The PDF viewers' callbacks from the PDF view; DocumentHelper.configurePdfView wires them to PDFView's listeners. */
interface PageSelectListener {
    /** A page became the current one. */
    fun savePage(page: Int)
}

interface ViewModeListener {
    /** The document loaded with this many pages. */
    fun setViewMode(viewMode: Int)
}

interface OnLoadErrorListener {
    /** A page failed to render. */
    fun logError(e: Throwable)
}

interface FullscreenToggleListener {
    /** The page was tapped. */
    fun toggleFullscreen()
}

interface ContentLoadListener {
    /** The first pages are drawn. */
    fun restorePage()
}

interface ErrorListener {
    /** The document could not be opened (a PdfPasswordException when it needs its password). */
    fun onError(t: Throwable?)
}

interface OnPageCountListener

interface ConfigChangeListener

interface PdfLoadListener
