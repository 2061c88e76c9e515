/*
 * Duplicates the pages of activity.document into activity.copyDocument. Each page's image files
 * are copied next to themselves with a _copy suffix, then a Page pointing at the copies is saved.
 * A load failure is logged and ends the call. A later exception is logged and stops the remaining
 * pages.
 */
package app.batch

import hm.scanner.two.arr.data.models.Page
import hm.scanner.two.arr.ui.batch.BatchActivity
import logging.AppLogger
import utils.ViewUtils
import java.io.File

suspend fun pageCopyCoroutine( activity: BatchActivity)  {
    var pages : ArrayList<Page>
    try{
    pages = activity.viewModel.loadPages(activity.document!!.docId)

    }catch (e: Exception){
        AppLogger.logger.e(e)
        return
    }
    try{
    for(page in pages){
        var path = page.filePath
        // For example, /d/p1.jpg is copied to /d/p1.jpg_copy. An existing target is deleted and a
        // missing one is created; copyTo overwrites either way.
        var out = File(path+"_copy")
        var file = File(page.filePath)
        if(file.exists()) {
            if(out.exists()){
                ViewUtils.deleteFile(out)
            }else {
                out.createNewFile()
            }
            file.copyTo(out, true)
        }

        var pathFilterFree = page.filterFreeFilePath+"_copy"
        var outFilter = File(pathFilterFree)
        // A null filter-free path skips the rest of this page, so no copy Page is saved for it.
        var fileFilterFree = File(page.filterFreeFilePath?:continue)
        if(fileFilterFree.exists()) {
            if(outFilter.exists()){
                ViewUtils.deleteFile(outFilter)
            }else {
                outFilter.createNewFile()
            }
            fileFilterFree.copyTo(outFilter, true)
        }

        var pathFinal  = page.finalFilePath+"_copy"
        var outFinal = File(pathFinal)
        val finalFilePath = page.finalFilePath
        if (finalFilePath != null) {
            var fileFinal = File(finalFilePath)
            if(fileFinal.exists()) {
                if(outFinal.exists()){
                    ViewUtils.deleteFile(outFinal)
                }else {
                    outFinal.createNewFile()
                }
                fileFinal.copyTo(outFinal, true)
            }
        }

        // The copy's id is the pageId plus _copy, so a1 becomes a1_copy. The _copy paths are
        // recorded even when the source file was absent.
        var docId = page.pageId+"_copy"
        var copyPage = Page(
            docId,activity.copyDocument!!.docId,
            page.croppingPoints, out.path, page.pageNo,
            page.filter, page.rotation, page.sizeIndex,
            page.pageScanned,outFilter.path,outFinal.path,
        )
            activity.viewModel.savePage(copyPage)

        }
    }catch (e: Exception){
        AppLogger.logger.e(e)
    }

}
