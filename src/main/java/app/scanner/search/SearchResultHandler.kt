/*
 * Serves as one callback class for three roles chosen by mode. Mode 0 consumes a one-shot
 * BooleanResult and finishes the activity when it carries true. Mode 1 rebuilds the activity's
 * allItems from a documents and PDFs pair and hands the list to the adapter. Any other mode opens
 * a clicked result. Opening is throttled through the shared ClickDebounce flag, which is cleared
 * on a click and set again one second later on the main looper.
 */
package app.scanner.search

import android.os.Handler
import android.os.Looper
import app.files.PathUtils
import logging.AppLogger
import app.pdf.helpers.DocumentHelper
import events.BooleanResult
import app.utils.ClickDebounce
import navigation.IntentUtils
import ads.AppFlags
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.PdfModel
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity
import hm.scanner.two.arr.ui.pdfViewInternal.PdfViewInternalActivity
import hm.scanner.two.arr.ui.search.SearchActivity

class SearchResultHandler(
    private val activity: SearchActivity,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(item: Any?) {
        when (mode) {
            0 -> {
                // finishes the screen once an unhandled true event arrives
                val hite = item as BooleanResult?
                if (hite != null) {
                    var content: Any? = null
                    // The handled flag lets an event act once; a second delivery leaves content
                    // null and does nothing.
                    if (!hite.handled) {
                        hite.handled = true
                        content = hite.value
                    }
                    val finished = content as Boolean?
                    if (finished == true) {
                        activity.finish()
                    }
                }
            }

            1 -> {
                // rebuilds the result list from documents and device PDFs
                val (docs, pdfs) = item as Pair<List<Document?>?, List<PdfModel?>?>

                // format date
                activity.allItems.clear()
                // When the screen was opened for device PDFs only, documents are skipped and only
                // PDFs are listed.
                if (!activity.fromDevicePdfFiles) {
                    for (doc in docs!!) {
                        // The date is formatted in place on the model, so the adapter later shows
                        // dateModified as it is.
                        doc!!.dateModified = DocumentHelper.formatTimestamp(
                            activity, doc.dateModified
                        )
                        // contains skips entries already present by equality, so a repeated entry
                        // is listed once.
                        if (!activity.allItems.contains(doc)) {
                            activity.allItems.add(doc)
                        }
                    }
                }
                // PDFs are added after documents, so all Document rows come before PdfModel rows.
                for (pdf in pdfs!!) {
                    pdf!!.pdfPath = pdf.pdfPath?.let { PathUtils.formatDate(activity, it) }
                    if (!activity.allItems.contains(pdf)) {
                        activity.allItems.add(pdf)
                    }
                }
                activity.adapter?.apply {
                    this.items = activity.allItems
                    // The whole list is replaced, so every row is redrawn.
                    notifyDataSetChanged()
                }
            }

            else -> {
                // opens the clicked item
                if (ClickDebounce.canClick) {
                    ClickDebounce.canClick = false
                    // While an ad is showing the click opens nothing, but the debounce flag is
                    // still restored below.
                    if (!AppFlags.adShowing) {
                        if (item is Document) {
                            IntentUtils.launchActivity(
                                activity, PdfViewInternalActivity::class.java, arrayOf(
                                    Pair(
                                        "key_document", item
                                    )
                                )
                            )
                            val logger = AppLogger.logger
                            logger.logEvent("Srch_Ufile_Open")
                            logger.logNote("Will be logged upon opening a user file after finding from search")

                        } else if (item is PdfModel) {
                            IntentUtils.launchActivity(
                                activity, PdfViewExternalActivity::class.java, arrayOf(
                                    Pair(
                                        "key_pdf_model", item
                                    )
                                )
                            )
                            val logger = AppLogger.logger
                            logger.logEvent("Srch_Dfile_Open")
                            logger.logNote("Will be logged upon opening a device file after finding from search")
                        }
                    }

                    // Runs after either branch, so each accepted click blocks further clicks for
                    // 1000 ms.
                    Handler(Looper.getMainLooper()).postDelayed(
                        { ClickDebounce.canClick = true }, 1000L
                    )
                }
            }
        }
    }
}
