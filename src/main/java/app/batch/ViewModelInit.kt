/*
 * Resolves one of many view model classes by an index, so a single Function0 type can create any
 * of them. Each branch forwards owner and parameters unchanged to
 * CoroutineScopes.resolveViewModel, together with the chosen class. invoke just calls resolve, so
 * an instance can be passed wherever a () -> ViewModel producer is expected. index is fixed at
 * construction, so one instance always yields the same class.
 */
package app.batch

import androidx.lifecycle.ViewModel
import app.ralsano.DocumentViewModel as RalsaNoDocumentViewModel
import ixlalin.IxlaLinViewModel
import app.coroutine.CoroutineScopes
import app.cropping.CroppingViewModel
import app.data.documents.DocRepository
import app.docs.ui.DocumentViewModel as DocsDocumentViewModel
import app.filter.FilterViewModel
import app.pdf.PdfViewModel
import app.pdf2.ViewerViewModel
import app.pdfconvert.PdfConvertViewModel
import app.pdfviewer.actions.CloudDocRepository
import app.scanner.search.SearchViewModel
import app.scanphoto.ScanViewModel
import app.share.DocumentViewModel
import app.subscription.SubscriptionViewModel
import camera.capture.PageViewModel as CameraPageViewModel

class ViewModelInit(
    val owner: androidx.activity.o_2,
    val parameters: ParametersProducer,
    val index: Int
) : Function0<ViewModel> {

    fun resolve(): ViewModel {
        // Several indexes share a class: 1 and 18 give the share DocumentViewModel, 7 and 8 give
        // PdfViewModel, and 11, 12, 14 and 15 give ViewerViewModel. The three classes named
        // DocumentViewModel are told apart by import alias: 2 is the ralsano one and 9 is the docs
        // one.
        return when (index) {
            0 -> CoroutineScopes.resolveViewModel(owner, parameters, PageViewModel::class)
            1 -> CoroutineScopes.resolveViewModel(owner, parameters, DocumentViewModel::class)
            2 -> CoroutineScopes.resolveViewModel(owner, parameters, RalsaNoDocumentViewModel::class)
            3 -> CoroutineScopes.resolveViewModel(owner, parameters, IxlaLinViewModel::class)
            4 -> CoroutineScopes.resolveViewModel(owner, parameters, CameraPageViewModel::class)
            5 -> CoroutineScopes.resolveViewModel(owner, parameters, CroppingViewModel::class)
            6 -> CoroutineScopes.resolveViewModel(owner, parameters, PdfConvertViewModel::class)
            7 -> CoroutineScopes.resolveViewModel(owner, parameters, PdfViewModel::class)
            8 -> CoroutineScopes.resolveViewModel(owner, parameters, PdfViewModel::class)
            9 -> CoroutineScopes.resolveViewModel(owner, parameters, DocsDocumentViewModel::class)
            10 -> CoroutineScopes.resolveViewModel(owner, parameters, DocRepository::class)
            11 -> CoroutineScopes.resolveViewModel(owner, parameters, ViewerViewModel::class)
            12 -> CoroutineScopes.resolveViewModel(owner, parameters, ViewerViewModel::class)
            13 -> CoroutineScopes.resolveViewModel(owner, parameters, CloudDocRepository::class)
            14 -> CoroutineScopes.resolveViewModel(owner, parameters, ViewerViewModel::class)
            15 -> CoroutineScopes.resolveViewModel(owner, parameters, ViewerViewModel::class)
            16 -> CoroutineScopes.resolveViewModel(owner, parameters, ScanViewModel::class)
            17 -> CoroutineScopes.resolveViewModel(owner, parameters, SearchViewModel::class)
            18 -> CoroutineScopes.resolveViewModel(owner, parameters, DocumentViewModel::class)
            19 -> CoroutineScopes.resolveViewModel(owner, parameters, FilterViewModel::class)
            // Any index outside 0 to 20, including negative ones, falls to the else branch and
            // resolves SubscriptionViewModel, just as 20 does.
            20 -> CoroutineScopes.resolveViewModel(owner, parameters, SubscriptionViewModel::class)
            else -> CoroutineScopes.resolveViewModel(owner, parameters, SubscriptionViewModel::class)
        }
    }

    override fun invoke(): ViewModel = resolve()
}
