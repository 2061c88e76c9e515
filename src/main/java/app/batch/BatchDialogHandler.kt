/*
 * Turns batch-screen events into actions on a BatchActivity, with one handler instance per integer
 * kind, so a single class stands in for many callbacks. invoke handles kinds 5, 6 and 7 directly:
 * a native ad pair pushed into a repository's LiveData, the page list, and a document whose title
 * is applied. Every other kind treats its argument as a DialogInterface and goes to
 * handleDialogClick, which deletes a page, discards the edit, cancels, or opens the app's system
 * settings. All state lives on the activity: pages, currentPage, document, copyDocument, and the
 * fromViewer flag that picks which document is edited.
 */
package app.batch

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.viewModelScope
import com.welsavel.adsmanager.advanced.CombinedNativeAdPair
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.batch.BatchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import app.batch.BatchCallbacks
import app.share.DocumentViewModel
import utils.ViewUtils
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class BatchDialogHandler(val activity: BatchActivity, val kind: Int) : (Any?) -> Unit {
    /**
     * Reached only from invoke, for kinds other than 5, 6 and 7; every branch except the settings
     * ones ends by dismissing the dialog.
     */
    fun handleDialogClick(dialog: DialogInterface) {
        when (kind) {
                    0 -> {
                        // The page at currentPage is removed only when that index lies inside
                        // pages; the dialog is dismissed whatever the outcome.
                        if (activity.pages!!.size > activity.currentPage  && activity.pages!=null) {
                            val page = activity.pages!!.get(activity.currentPage)
                            if (page != null) {
                                // Renumbering runs on the IO dispatcher in viewModelScope, while
                                // the page count below drops at once, without waiting for it.
                                activity.viewModel.viewModelScope.launch(Dispatchers.IO,
                                    block = { renumberPages(page, activity.viewModel) })
                                // When fromViewer is true, the working copy is edited instead of
                                // the original document; kind 7 makes the same split for titles.
                                if (activity.fromViewer) {
                                    activity.copyDocument!!.noPages -= 1
                                } else {
                                    activity.document!!.noPages -= 1
                                }
                            }
                        }
                        dialog.dismiss()
                    }

            // Discard: logs a tag naming the source screen, deletes only copyDocument, and closes
            // the screen.
            1 -> {
                // Each known source screen gets its own event tag; any other source logs nothing,
                // and the steps after the when still run.
                when (activity.sourceScreen) {
                    BatchActivity.DirectionSource.DFileExploreFrag -> {
                        AppLogger.logger.tag("Dfile_Edit_Discasard")
                        AppLogger.logger.e("Will be logged upon when user click on discard in discard dialog")
                    }

                    BatchActivity.DirectionSource.UFileExploreFrag -> {
                        AppLogger.logger.tag("Ufile_Edit_Discasard")
                        AppLogger.logger.e("Will be logged upon when user click on discard in discard dialog")
                    }

                    BatchActivity.DirectionSource.Camera -> {
                        AppLogger.logger.tag("Hom_Cam_Edit_Discasard")
                        AppLogger.logger.e("Will be logged upon when user click on discard in discard dialog")
                    }

                    BatchActivity.DirectionSource.Gallery -> {
                        AppLogger.logger.tag("Hom_Glry_Edit_Discasard")
                        AppLogger.logger.e("Will be logged upon when user click on discard in discard dialog")
                    }

                    BatchActivity.DirectionSource.ImportImgFrag -> {
                        AppLogger.logger.tag("OW_Impt_Imgs_Edit_Discasard")
                        AppLogger.logger.e("Will be logged upon when user click on discard in discard dialog")
                    }

                    BatchActivity.DirectionSource.ImportPdfFrag -> {
                        AppLogger.logger.tag("OW_Impt_Pdf_Edit_Discasard")
                        AppLogger.logger.e("Will be logged upon when user click on discard in discard dialog")
                    }

                    BatchActivity.DirectionSource.ImportPdfFrag2Img -> {
                        AppLogger.logger.tag("OW_Impt_Pdf2Img_Edit_Discasard")
                        AppLogger.logger.e("Will be logged upon when user click on discard in discard dialog")
                    }

                    else -> {}
                }

                // The delete is launched and the activity finished without waiting for it; if
                // copyDocument is null, nothing is deleted.
                activity.copyDocument?.let {
                    activity.viewModel.viewModelScope.launch(Dispatchers.IO,
                        block = { activity.viewModel.repo.deleteDocument(it) })
                }
                dialog.dismiss()
                activity.finish()
            }

            // Cancel: logs the matching cancel tag and only dismisses, leaving both documents
            // untouched.
            2 -> {
                when (activity.sourceScreen) {
                    BatchActivity.DirectionSource.DFileExploreFrag -> {
                        AppLogger.logger.tag("Dfile_Edit_Cancel")
                        AppLogger.logger.e("Will be logged upon when user click on cancel in discard dialog")
                    }

                    BatchActivity.DirectionSource.UFileExploreFrag -> {
                        AppLogger.logger.tag("Ufile_Edit_Cancel")
                        AppLogger.logger.e("Will be logged upon when user click on cancel in discard dialog")
                    }

                    BatchActivity.DirectionSource.Camera -> {
                        AppLogger.logger.tag("Hom_Cam_Edit_Cancel")
                        AppLogger.logger.e("Will be logged upon when user click on cancel in discard dialog")
                    }

                    BatchActivity.DirectionSource.Gallery -> {
                        AppLogger.logger.tag("Hom_Glry_Edit_Cancel")
                        AppLogger.logger.e("Will be logged upon when user click on cancel in discard dialog")
                    }

                    BatchActivity.DirectionSource.ImportImgFrag -> {
                        AppLogger.logger.tag("OW_Impt_Imgs_Edit_Cancel")
                        AppLogger.logger.e("Will be logged upon when user click on cancel in discard dialog")
                    }

                    BatchActivity.DirectionSource.ImportPdfFrag -> {
                        AppLogger.logger.tag("OW_Impt_Pdf_Edit_Cancel")
                        AppLogger.logger.e("Will be logged upon when user click on cancel in discard dialog")
                    }

                    BatchActivity.DirectionSource.ImportPdfFrag2Img -> {
                        AppLogger.logger.tag("OW_Impt_Pdf2Img_Edit_Cancel")
                        AppLogger.logger.e("Will be logged upon when user click on cancel in discard dialog")
                    }

                    else -> {}
                }
                dialog.dismiss()
            }
            // Same logging as kind 1, but it deletes both the original document and the copy, each
            // in its own IO coroutine.
            3 -> {
                when (activity.sourceScreen) {
                    BatchActivity.DirectionSource.DFileExploreFrag -> {
                        AppLogger.logger.tag("Dfile_Edit_Discasard")
                        AppLogger.logger.e("Will be logged upon when user click on discard in discard dialog")
                    }

                    BatchActivity.DirectionSource.UFileExploreFrag -> {
                        AppLogger.logger.tag("Ufile_Edit_Discasard")
                        AppLogger.logger.e("Will be logged upon when user click on discard in discard dialog")
                    }

                    BatchActivity.DirectionSource.Camera -> {
                        AppLogger.logger.tag("Hom_Cam_Edit_Discasard")
                        AppLogger.logger.e("Will be logged upon when user click on discard in discard dialog")
                    }

                    BatchActivity.DirectionSource.Gallery -> {
                        AppLogger.logger.tag("Hom_Glry_Edit_Discasard")
                        AppLogger.logger.e("Will be logged upon when user click on discard in discard dialog")
                    }

                    BatchActivity.DirectionSource.ImportImgFrag -> {
                        AppLogger.logger.tag("OW_Impt_Imgs_Edit_Discasard")
                        AppLogger.logger.e("Will be logged upon when user click on discard in discard dialog")
                    }

                    BatchActivity.DirectionSource.ImportPdfFrag -> {
                        AppLogger.logger.tag("OW_Impt_Pdf_Edit_Discasard")
                        AppLogger.logger.e("Will be logged upon when user click on discard in discard dialog")
                    }

                    BatchActivity.DirectionSource.ImportPdfFrag2Img -> {
                        AppLogger.logger.tag("OW_Impt_Pdf2Img_Edit_Discasard")
                        AppLogger.logger.e("Will be logged upon when user click on discard in discard dialog")
                    }

                    else -> {}
                }
                // The original is captured when the coroutine is launched, so a null document
                // launches nothing.
                activity.document?.let {
                    activity.viewModel.viewModelScope.launch(Dispatchers.IO,
                        block = { activity.viewModel.repo.deleteDocument(it) })
                }
                // Here copyDocument is read inside the coroutine, so its value when the coroutine
                // runs, not when it is launched, decides what is deleted.
                activity.viewModel.viewModelScope.launch(Dispatchers.IO,
                    block = { activity.copyDocument?.let { activity.viewModel.repo.deleteDocument(it) } })
                dialog.dismiss()
                activity.finish()
            }
            // Same per-source logging and dismissal as kind 2.
            4 -> {
                when (activity.sourceScreen) {
                    BatchActivity.DirectionSource.DFileExploreFrag -> {
                        AppLogger.logger.tag("Dfile_Edit_Cancel")
                        AppLogger.logger.e("Will be logged upon when user click on cancel in discard dialog")
                    }

                    BatchActivity.DirectionSource.UFileExploreFrag -> {
                        AppLogger.logger.tag("Ufile_Edit_Cancel")
                        AppLogger.logger.e("Will be logged upon when user click on cancel in discard dialog")
                    }

                    BatchActivity.DirectionSource.Camera -> {
                        AppLogger.logger.tag("Hom_Cam_Edit_Cancel")
                        AppLogger.logger.e("Will be logged upon when user click on cancel in discard dialog")
                    }

                    BatchActivity.DirectionSource.Gallery -> {
                        AppLogger.logger.tag("Hom_Glry_Edit_Cancel")
                        AppLogger.logger.e("Will be logged upon when user click on cancel in discard dialog")
                    }

                    BatchActivity.DirectionSource.ImportImgFrag -> {
                        AppLogger.logger.tag("OW_Impt_Imgs_Edit_Cancel")
                        AppLogger.logger.e("Will be logged upon when user click on cancel in discard dialog")
                    }

                    BatchActivity.DirectionSource.ImportPdfFrag -> {
                        AppLogger.logger.tag("OW_Impt_Pdf_Edit_Cancel")
                        AppLogger.logger.e("Will be logged upon when user click on cancel in discard dialog")
                    }

                    BatchActivity.DirectionSource.ImportPdfFrag2Img -> {
                        AppLogger.logger.tag("OW_Impt_Pdf2Img_Edit_Cancel")
                        AppLogger.logger.e("Will be logged upon when user click on cancel in discard dialog")
                    }

                    else -> {}
                }
                dialog.dismiss()
            }
            8 -> {
                // Opens this app's system details screen through galleryLauncher, using a
                // package-scheme URI built from packageName; the dialog is not dismissed here.
                activity.galleryLauncher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
                            }

            else  -> {
                // Any kind not matched above, such as 9 or a negative value, behaves exactly like
                // 8.
                activity.galleryLauncher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
            }
        }
    }

    /**
     * Dispatch by kind. Each cast is unchecked, so a kind paired with the wrong value type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            6 -> {
                // A null list is ignored. Otherwise the pages are sorted by pageNo and copied into
                // a fresh ArrayList, so the activity does not keep the caller's list.
                var list = p1 as List<Page>?
                if (list != null) {
                    val sorted = list.sortedWith(compareBy { it.pageNo })
                    activity.pages = ArrayList<Page>()
                    activity.pages!!.addAll(sorted)
                    // The adapter always receives the new list but redraws only once its loaded
                    // flag is set.
                    activity.thumbAdapter?.let {
                        it.pages = activity.pages!!
                        if(it.loaded)
                            it.notifyDataSetChanged()
                    }
                    val noPages = activity.pages!!.size
                    if(noPages > 0){
                        // The label is 1-based. With currentPage 0 it shows 1, with currentPage 2
                        // it shows 3, and with 5 pages the text reads the page string, 3, the of
                        // string, then 5. A negative currentPage also shows 1.
                        var pageCNo = activity.currentPage
                        if(pageCNo > 0){
                            pageCNo+=1
                        }
                        else{
                            pageCNo = 1
                        }
                        val text = activity.getString(R.string.page) +" "+pageCNo +" "+activity.getString(
                            R.string.of)+" "+noPages
                        val delayTime = 100L
                        // The label is set 100 ms later on the main thread, using the text built
                        // now; as on the carousel's page change, it shows only with two or more pages.
                        Handler(Looper.getMainLooper()).postDelayed(
                            PageIndexLabelRunnable(if (noPages > 1) 0 else 1, activity, text), delayTime)

                        // Any non-empty list hides the empty-state group if it is showing.
                        if(activity.binding.gpNoScans.visibility==View.VISIBLE) {
                            ViewUtils.hide(activity.binding.gpNoScans)
                        }
                    }
                    else{
                        // An empty list shows the empty-state group and hides the page index
                        // label.
                        ViewUtils.show(activity.binding.gpNoScans)
                        ViewUtils.hide(activity.binding.tvPageIndex)
                    }

                }
            }

            5 -> {
                // Kind 5 sets the LiveData to null first, so observers are handed null and then
                // the new pair, even when the same pair arrives again.
                var interAdPair = p1 as CombinedNativeAdPair
                val thiz = activity.deferredHelper.value
                thiz.repository.favouriteLiveData.value = null
                thiz.repository.favouriteLiveData.value = interAdPair
            }

            7 -> {
                // Kind 7 ignores an empty title. Otherwise the title view is updated, and so is
                // the copy or the original document, chosen by fromViewer as in kind 0.
                var title = (p1 as Document).title
                if(title.isNotEmpty()) {
                    activity.binding.tvTitle.setText(title)
                    if(activity.fromViewer){
                        activity.copyDocument?.title = title
                    }
                    else{
                        activity.document?.title = title
                    }
                }
            }
            else -> {
                // All remaining kinds expect the dialog that raised the click.
                handleDialogClick(p1 as DialogInterface)
            }
        }
    }
}
