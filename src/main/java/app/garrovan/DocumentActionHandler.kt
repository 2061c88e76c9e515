/*
 * Routes item and menu callbacks from several document screens to each screen's actions, picking
 * the screen by the integer variant fixed at construction. invoke casts its two arguments to an
 * item and an action string and forwards them: variants 2 and 4 go to handleFilesDocAction, 3 and
 * 6 go to handleListDocAction, and 5 is handled inline for the home screen. Each handler casts
 * _receiver to the activity or fragment its variant expects, and the fragment branches first ask
 * MainActivity to load a native ad. Many actions return early while AppFlags.adShowing is set.
 * Changes are written back through the screen's view model, often by coroutines launched on
 * Dispatchers.IO in viewModelScope.
 */
package app.garrovan

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope

import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.common.AppUtils
import app.data.documents.DocumentDeleteTask
import app.data.documents.DocumentFavouriteUpdateTask
import app.data.documents.FavouriteDeleteDocTask
import app.data.documents.FavouriteInsertDocTask
import app.data.documents.MenuActionClickListener
import app.data.documents.PdfDeleteTask
import app.data.documents.RecentInsertDocTask
import app.data.recent.FavouriteDeleteTask
import app.data.recent.FavouriteInsertTask
import app.data.recent.RecentInsertTask
import app.databinding.ConstraintBinding
import app.docs.ui.ImportPdfLaunchTask
import app.docs.ui2.HomeSheetActionListener
import app.docs.ui2.HomeSheetClickListener
import app.export.AppHelper
import app.export.getSourceScreen
import ads.AppFlags as FeatureFlags
import app.camera.CameraMode
import app.pdf.helpers.DocumentHelper
import com.google.android.material.bottomsheet.BottomSheetDialog as MenuSheetDialog
import app.ui.helpers.UiHelper
import navigation.IntentUtils

import ads.AppFlags
import com.bumptech.glide.Glide

import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.FavouriteModel
import hm.scanner.two.arr.data.models.PdfModel
import hm.scanner.two.arr.data.models.RecentModel
import hm.scanner.two.arr.ui.convertPdfToImagesInternal.PdfToImagesInternalActivity
import hm.scanner.two.arr.ui.importPdfFile.ImportPdfFileActivity
import hm.scanner.two.arr.ui.main.MainActivity
import hm.scanner.two.arr.ui.main.fragments.favourite.FavouriteFragment
import hm.scanner.two.arr.ui.main.fragments.files.FilesFragment
import hm.scanner.two.arr.ui.main.fragments.home.HomeFragment
import hm.scanner.two.arr.ui.main.fragments.recent.RecentFragment
import hm.scanner.two.arr.ui.pdfViewExternal.PdfViewExternalActivity
import hm.scanner.two.arr.ui.pdfViewInternal.PdfViewInternalActivity

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The `variant` parameter selects which behavior this function object executes.
class DocumentActionHandler(val _receiver: Any, val variant: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * The body is a single expression, so every when branch must yield a value; the two helpers
     * return Unit, and any variant other than 2 to 6 falls to else and does nothing. The casts on
     * p1, p2 and _receiver throw if the types do not match the variant, so each construction site
     * must pair the variant with the right receiver and item type.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (variant) {
            // Variants 2 and 4 both arrive here with p1 as a PdfModel; handleFilesDocAction
            // branches on variant again, using 2 for the import screen and any other value for the
            // files list.
            2 -> handleFilesDocAction(p1 as PdfModel, p2 as String)
            // p1 is passed on as Any because handleListDocAction accepts both Document and
            // PdfModel items and sorts them with is checks.
            3 -> handleListDocAction(p1 as Any, p2 as String)
            // This is the same call as variant 2; only inside handleFilesDocAction does variant 4
            // take the FilesFragment branch.
            4 -> handleFilesDocAction(p1 as PdfModel, p2 as String)
            // Home screen: p1 must be a Document here, and the actions are handled inline instead
            // of in a helper.
            5 -> {
                val document = p1 as Document
                val action = p2 as String
                // This needs the fragment to be attached to a MainActivity. The ad load is
                // requested before the isActionBlocked check, so it still happens for taps that
                // are then ignored.
                val homeFragment = _receiver as HomeFragment
                (homeFragment.activity as MainActivity).loadNativeAd()
                // When isActionBlocked returns true, every action, the menu included, is dropped,
                // and the branch still yields Unit below.
                if (!homeFragment.isActionBlocked()) {
                    when (action) {
                        "doc_delete_clicked" -> {
                            // activity?.let skips the call if the fragment has no activity at the
                            // moment the tap is handled.
                            homeFragment.activity?.let {
                                DocumentHelper.showDeleteDocumentDialog(it, homeFragment.getViewModel(), document)
                            }
                        }
                        "doc_share_clicked" -> {
                            // Sharing from home passes the whole Document, not just its title as
                            // the PdfModel paths do.
                            homeFragment.activity?.let { DocumentHelper.shareDocument(it, document) }
                        }
                        "doc_save_clicked" -> {
                            // The fragment's own saveCallback is passed along together with the
                            // view model.
                            homeFragment.activity?.let {
                                UiHelper.saveDocument(
                                    it,
                                    document,
                                    homeFragment.getViewModel(),
                                    homeFragment.saveCallback
                                )
                            }
                        }
                        "doc_item_clicked" -> {
                            // The open action and the recent marking below are both skipped while
                            // AppFlags.adShowing is set.
                            if (!AppFlags.adShowing) {
                                Log.d("AOA__", "ItemClicked")
                                homeFragment.activity?.let {
                                    // The internal viewer receives the whole Document under the
                                    // key_document extra.
                                    IntentUtils.openActivity(
                                        it,
                                        PdfViewInternalActivity::class.java,
                                        arrayOf("key_document" to document)
                                    )
                                }
                                // Recent marking happens only after the open request, and only
                                // when AppFlags.adShowing did not block it.
                                document.isRecent = 1
                                // Example: a tap at time T sets isRecent to 1 and dateRecent to T,
                                // then persists the change. This happens even if activity was null
                                // and nothing opened, because the marking is outside the let.
                                document.dateRecent = System.currentTimeMillis()
                                // The change is saved by a direct view model call, not by a
                                // launched IO task.
                                homeFragment.getViewModel().updateDocument(document)
                            }
                        }
                        "doc_menu_clicked" -> {
                            // The menu sheet is built only while AppFlags.adShowing is not set and the fragment
                            // still has an activity.
                            if (!AppFlags.adShowing) {
                                // A new binding and bottom sheet are built for every menu tap;
                                // this local dialog is the instance every row listener below
                                // receives.
                                homeFragment.activity?.let { activity ->
                                    val binding = ConstraintBinding.inflateConstraint(activity.layoutInflater)
                                    val dialog = MenuSheetDialog(activity)
                                    // With dismissWithAnimation set, the bottom sheet slides away
                                    // on dismiss instead of disappearing at once.
                                    dialog.dismissWithAnimation = true
                                    val tvModify = binding.tvModify
                                    UiHelper.prepareView(tvModify)
                                    // If the user never chose a language, the stored preference is
                                    // absent and the index is derived from the device language
                                    // through AppHelper, so the check below always has a value.
                                    val languageIndex = homeFragment.preferences.getInt(
                                        "user_selected_language_list_index",
                                        AppHelper.languageIndex(AppUtils.deviceLanguage())
                                    )
                                    val tvFavourite = binding.tvFavourite
                                    // For these language indices the icon is placed on the right side
                                    if (languageIndex != 3 && languageIndex != 18 && languageIndex != 21 && languageIndex != 28) {
                                        // Only isFav equal to 1 counts as favourite; 0 or any
                                        // other value shows the add label and icon.
                                        if (document.isFav == 1) {
                                            tvFavourite.text = activity.getString(R.string.remove_from_favourite)
                                            tvFavourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fav_remove, 0, 0, 0)
                                        } else {
                                            tvFavourite.text = activity.getString(R.string.add_to_favourite)
                                            tvFavourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fav_add, 0, 0, 0)
                                        }
                                    } else if (document.isFav == 1) {
                                        tvFavourite.text = activity.getString(R.string.remove_from_favourite)
                                        tvFavourite.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_fav_remove, 0)
                                    } else {
                                        tvFavourite.text = activity.getString(R.string.add_to_favourite)
                                        tvFavourite.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_fav_add, 0)
                                    }
                                    (binding.tvTitle as TextView).text = document.title
                                    // The subtitle shows dateModified, not the recent or favourite
                                    // timestamps.
                                    val dateText = AppUtils.formatDate(activity, document.dateModified)
                                    binding.tvDate.text = dateText
                                    // Example: a null thumbPath passes the != "" test, becomes ""
                                    // through the elvis, and then fails the length check, so Glide
                                    // is never called for it.
                                    if (document.thumbPath != "") {
                                        val thumbnailPath = document.thumbPath ?: ""
                                        if (thumbnailPath.length > 0) {
                                            // Glide is bound to the application context, so the
                                            // load is not tied to this activity's lifecycle.
                                            // AUTOMATIC lets Glide choose its disk caching, and
                                            // centerCrop fills ivThumbnail.
                                            Glide.with(activity.applicationContext)
                                                .load(document.thumbPath)
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .centerCrop()
                                                .into(binding.ivThumbnail)
                                        }
                                    }
                                    val tvExport = binding.tvExport
                                    // Below API level 26 the export row is relabelled
                                    // save_to_device; its click listener is the same on every
                                    // level.
                                    if (Build.VERSION.SDK_INT < 26) {
                                        tvExport.text = activity.getString(R.string.save_to_device)
                                    }
                                    // Each row gets its own listener that captures this dialog
                                    // together with the document, fragment or activity. The
                                    // argument order differs between the HomeSheetActionListener
                                    // calls, and Kotlin uses that order to pick among the class's
                                    // constructors, so reordering arguments changes which
                                    // behaviour a row gets.
                                    tvExport.setOnClickListener(HomeSheetClickListener(homeFragment, document, dialog))
                                    tvFavourite.setOnClickListener(
                                        HomeSheetActionListener(document, homeFragment, activity, dialog)
                                    )
                                    // MenuActionClickListener takes a leading integer in addition
                                    // to the activity, document and dialog.
                                    binding.tvShare.setOnClickListener(
                                        MenuActionClickListener(1, activity, document, dialog)
                                    )
                                    binding.tvMove.setOnClickListener(
                                        HomeSheetActionListener(dialog, activity, document, homeFragment)
                                    )
                                    tvModify.setOnClickListener(
                                        HomeSheetActionListener(dialog, homeFragment, document, activity)
                                    )
                                    binding.tvRename.setOnClickListener(
                                        HomeSheetActionListener(activity, document, homeFragment, dialog)
                                    )
                                    binding.tvDetails.setOnClickListener(
                                        HomeSheetClickListener(dialog, document, homeFragment)
                                    )
                                    binding.tvDelete.setOnClickListener(
                                        HomeSheetActionListener(dialog, activity, homeFragment, document)
                                    )
                                    // The content view is set only after all labels, the thumbnail
                                    // request and the listeners are bound, and show is called
                                    // last.
                                    dialog.setContentView(binding.container as ConstraintLayout)
                                    dialog.show()
                                }
                            }
                        }
                        "doc_item_long_clicked" -> {}
                    }
                }
                // This explicit Unit gives the home block a value for the expression-bodied
                // invoke; everything above runs only for its side effects.
                Unit
            }
            6 -> handleListDocAction(p1 as Any, p2 as String)
            else -> Unit
        }

    /**
     * Variant 2 serves ImportPdfFileActivity and ignores action. Every other variant is treated as
     * the files list and casts _receiver to FilesFragment.
     */
    fun handleFilesDocAction(document: PdfModel, action: String) {
        when (variant) {
            2 -> {
                // FeatureFlags is an import alias of ads.AppFlags, so clickEnabled and adShowing
                // live on the same object. When clickEnabled is false, the tap is dropped without
                // scheduling anything.
                if (FeatureFlags.clickEnabled) {
                    FeatureFlags.clickEnabled = false
                    if (!AppFlags.adShowing) {
                        // The receiver must be ImportPdfFileActivity for variant 2; its view model
                        // starts ImportPdfLaunchTask on Dispatchers.IO. launch returns at once, so
                        // the screen switch below does not wait for that task.
                        val activity = _receiver as ImportPdfFileActivity
                        val viewModel = activity.viewModel
                        viewModel.viewModelScope.launch(
                            Dispatchers.IO,
                            block = ImportPdfLaunchTask(viewModel, true)
                        )

                        // Example: if the launching intent has no source screen, getSourceScreen
                        // gives null and the ordinal of CameraMode.DEVICE_FILE is sent.
                        // user_came_from_screen therefore always carries an int ordinal, not the
                        // enum.
                        IntentUtils.openActivity(
                            activity,
                            PdfToImagesInternalActivity::class.java,
                            arrayOf(
                                "key_pdf_model" to document,
                                "user_came_from_screen" to (activity.intent.getSourceScreen() ?: CameraMode.DEVICE_FILE).ordinal
                            )
                        )

                        // finish is called right after the start request, so the import screen is
                        // removed and the converter screen replaces it.
                        activity.finish()
                    }
                    // This runs one second later whether or not AppFlags.adShowing stopped the launch above.
                    // The flag was already cleared before anything else, so any tap that arrives
                    // during that second finds it false and does nothing.
                    Handler(Looper.getMainLooper()).postDelayed({ FeatureFlags.clickEnabled = true }, 1000L)
                }
            }
            else -> {
                // Files list: this needs an attached MainActivity, and the ad request comes before
                // the blocked check, as in the other list handlers.
                val filesFragment = _receiver as FilesFragment
                (filesFragment.activity as MainActivity).loadNativeAd()
                // A blocked fragment returns before any action runs, including favourite toggles.
                if (filesFragment.isActionBlocked())
                    return
                when (action) {
                    "doc_item_clicked" -> {
                        // Open, share, rename and delete return early while an ad is showing;
                        // doc_fav_clicked below has no such check and toggles regardless.
                        if (AppFlags.adShowing)
                            return
                        filesFragment.activity?.let {
                            // The external viewer receives the PdfModel under key_pdf_model, not
                            // the key_document extra used for Document items.
                            IntentUtils.openActivity(it, PdfViewExternalActivity::class.java, arrayOf("key_pdf_model" to document))
                        }
                        // The object is marked recent in memory before removePdf is called with
                        // it.
                        document.isRecent = 1
                        document.dateRecent = System.currentTimeMillis()
                        filesFragment.getViewModel().removePdf(document)
                        val viewModel = filesFragment.getViewModel()
                        // The RecentModel is built after dateRecent is set, so the stored recent
                        // row and the in-memory model share one timestamp, keyed by the title
                        // text.
                        val recent = RecentModel(document.title.toString(), document.dateRecent)
                        // The insert runs on IO in viewModelScope, and this handler returns before
                        // it completes.
                        viewModel.viewModelScope.launch(Dispatchers.IO, block = RecentInsertTask(viewModel, recent))
                    }
                    "doc_fav_clicked" -> {
                        // Only isFav exactly 0 counts as not favourite and becomes 1 with a fresh
                        // dateFav. Any other value takes the else arm and becomes 0 with dateFav
                        // left unchanged. Example: isFav 1 becomes 0, and a delete by title is
                        // launched.
                        if (document.isFav == 0) {
                            document.isFav = 1 // if 1 means added to fav. if 0 not added to fav
                            document.dateFav = System.currentTimeMillis()
                            filesFragment.activity?.let {
                                val toast =
                                    Toast.makeText(it, R.string.lbl_added_to_favourite, Toast.LENGTH_SHORT)
                                toast.show()
                            }
                            val viewModel = filesFragment.getViewModel()
                            // The FavouriteModel pairs the title string with the dateFav just set.
                            val favourite = FavouriteModel(document.title.toString(), document.dateFav)
                            viewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = FavouriteInsertTask(viewModel, favourite)
                            )
                        } else {
                            // Only the title reaches FavouriteDeleteTask, so the stored favourite
                            // is identified by name alone.
                            document.isFav = 0
                            val viewModel = filesFragment.getViewModel()
                            viewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = FavouriteDeleteTask(viewModel, document.title.toString())
                            )
                            filesFragment.activity?.let {
                                val toast =
                                    Toast.makeText(it, R.string.removed_from_favourite, Toast.LENGTH_SHORT)
                                toast.show()
                            }
                        }
                        // removePdf runs after either arm, receiving the object with isFav already
                        // flipped.
                        filesFragment.getViewModel().removePdf(document)
                    }
                    "doc_share_clicked" -> {
                        if (AppFlags.adShowing)
                            return
                        // Sharing a PdfModel passes only its title to the helper.
                        filesFragment.activity?.let { DocumentHelper.sharePdf(it, document.title) }
                    }
                    "doc_rename_clicked" -> {
                        if (AppFlags.adShowing)
                            return
                        filesFragment.activity?.let {
                            // The rename helper gets the PdfModel and the files view model, and
                            // the fragment itself does nothing more after the call.
                            DocumentHelper.showRenamePdfDialog(it, document, filesFragment.getViewModel())
                        }
                    }
                    "doc_delete_clicked" -> {
                        if (AppFlags.adShowing)
                            return
                        filesFragment.activity?.let {
                            DocumentHelper.showDeletePdfDialog(it, document, filesFragment.getViewModel())
                        }
                    }
                    "doc_item_long_clicked" -> {}
                }
            }
        }
    }

    /**
     * Variant 3 serves FavouriteFragment, and any other value is treated as RecentFragment.
     * document is typed Any, so each action tests is Document and is PdfModel separately and runs
     * only the matching block, with the smart cast giving access to its fields.
     */
    fun handleListDocAction(document: Any, action: String) {
        when (variant) {
            3 -> {
                val favouriteFragment = _receiver as FavouriteFragment
                (favouriteFragment.activity as MainActivity).loadNativeAd()
                // The ad request above runs first, and then a blocked fragment returns before any
                // action.
                if (favouriteFragment.isActionBlocked()) return
                when (action) {
                    "doc_item_clicked" -> {
                        if (AppFlags.adShowing)
                            return
                        // A Document opens the internal viewer and is re-stamped as recent through
                        // updateDocument, with no separate recent record inserted.
                        if (document is Document) {
                            favouriteFragment.activity?.let {
                                IntentUtils.openActivity(
                                    it,
                                    PdfViewInternalActivity::class.java,
                                    arrayOf("key_document" to document)
                                )
                            }
                            document.isRecent = 1
                            document.dateRecent = System.currentTimeMillis()
                            favouriteFragment.getViewModel().updateDocument(document)
                        }
                        // A PdfModel opens the external viewer, is saved with updatePdf, and also
                        // gets a RecentModel row through RecentInsertDocTask stamped with the same
                        // dateRecent.
                        if (document is PdfModel) {
                            favouriteFragment.activity?.let {
                                IntentUtils.openActivity(
                                    it,
                                    PdfViewExternalActivity::class.java,
                                    arrayOf("key_pdf_model" to document)
                                )
                            }
                            document.isRecent = 1
                            document.dateRecent = System.currentTimeMillis()
                            favouriteFragment.getViewModel().updatePdf(document)
                            val viewModel = favouriteFragment.getViewModel()
                            val recent = RecentModel(document.title.toString(), document.dateRecent)
                            viewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = RecentInsertDocTask(viewModel, recent)
                            )
                        }
                    }
                    "doc_delete_clicked" -> {
                        if (AppFlags.adShowing)
                            return
                        // The two delete helpers take their arguments in different orders:
                        // document before view model for PdfModel, and the reverse for Document.
                        if (document is PdfModel) {
                            favouriteFragment.activity?.let {
                                DocumentHelper.showDeletePdfDialog(
                                    it,
                                    document,
                                    favouriteFragment.getViewModel()
                                )
                            }
                        }
                        if (document is Document) {
                            favouriteFragment.activity?.let {
                                DocumentHelper.showDeleteDocumentDialog(
                                    it,
                                    favouriteFragment.getViewModel(),
                                    document
                                )
                            }
                        }
                    }
                    "doc_fav_clicked" -> {
                        // There is no adShowing check for favourite toggles. The PdfModel rule
                        // matches the files list, except that it uses the Doc task variants and
                        // finishes with updatePdf instead of removePdf.
                        if (document is PdfModel) {
                            if (document.isFav == 0) {
                                document.isFav = 1 // if 1 means added to fav. if 0 not added to fav
                                document.dateFav = System.currentTimeMillis()
                                favouriteFragment.activity?.let {
                                    val toast =
                                        Toast.makeText(it, R.string.lbl_added_to_favourite, Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                                val viewModel = favouriteFragment.getViewModel()
                                val favourite =
                                    FavouriteModel(document.title.toString(), document.dateFav)
                                viewModel.viewModelScope.launch(
                                    Dispatchers.IO,
                                    block = FavouriteInsertDocTask(viewModel, favourite)
                                )
                            } else {
                                document.isFav = 0
                                val viewModel = favouriteFragment.getViewModel()
                                viewModel.viewModelScope.launch(
                                    Dispatchers.IO,
                                    block = FavouriteDeleteDocTask(viewModel, document.title.toString())
                                )
                                favouriteFragment.activity?.let {
                                    val toast =
                                        Toast.makeText(it, R.string.removed_from_favourite, Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                            }
                            favouriteFragment.getViewModel().updatePdf(document)
                        }
                        // Favourite for document
                        if (document is Document) {
                            // For a Document, 0 becomes 1 and anything else becomes 0, and dateFav
                            // is refreshed in both directions, unlike the PdfModel path, which
                            // stamps it only when adding. Example: isFav 1 becomes 0 with dateFav
                            // set to now.
                            document.isFav = if (document.isFav == 0) 1 else 0 // if 1 means added to fav. if 0 not added to fav
                            document.dateFav = System.currentTimeMillis()
                            val viewModel = favouriteFragment.getViewModel()
                            // The whole Document goes to DocumentFavouriteUpdateTask on IO, and
                            // the toast below is shown without waiting for it.
                            viewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = DocumentFavouriteUpdateTask(viewModel, document)
                            )
                            favouriteFragment.activity?.let {
                                // The message is chosen from the new isFav value, so a toggle from
                                // 0 to 1 shows the added text.
                                val toast = Toast.makeText(
                                    it,
                                    if (document.isFav != 0) R.string.lbl_added_to_favourite else R.string.removed_from_favourite,
                                    Toast.LENGTH_SHORT
                                )
                                toast.show()
                            }
                        }
                    }
                    "doc_share_clicked" -> {
                        if (AppFlags.adShowing)
                            return
                        if (document is PdfModel) {
                            // PdfModel items are shared by title, and Document items as whole
                            // objects.
                            favouriteFragment.activity?.let { DocumentHelper.sharePdf(it, document.title) }
                        }
                        if (document is Document) {
                            favouriteFragment.activity?.let {
                                DocumentHelper.shareDocument(
                                    it,
                                    document
                                )
                            }
                        }
                    }
                    "doc_rename_clicked" -> {
                        if (AppFlags.adShowing)
                            return
                        if (document is PdfModel) {
                            favouriteFragment.activity?.let {
                                DocumentHelper.showRenamePdfDialog(
                                    it,
                                    document,
                                    favouriteFragment.getViewModel()
                                )
                            }
                        }
                        if (document is Document) {
                            favouriteFragment.activity?.let {
                                // The Document rename helper takes a fourth argument, passed as
                                // null here.
                                DocumentHelper.showRenameDocumentDialog(
                                    it,
                                    document,
                                    favouriteFragment.getViewModel(),
                                    null
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                // Recent list: this needs an attached MainActivity. There is no isActionBlocked
                // check in this branch, so each action depends only on its own adShowing test,
                // where one exists.
                val recentFragment = _receiver as RecentFragment
                (recentFragment.activity as MainActivity).loadNativeAd()
                when (action) {
                    "doc_item_clicked" -> {
                        if (AppFlags.adShowing)
                            return
                        // A Document opened from recents is re-stamped with the current time and
                        // saved through updateDocument.
                        if (document is Document) {
                            recentFragment.activity?.let {
                                IntentUtils.openActivity(
                                    it,
                                    PdfViewInternalActivity::class.java,
                                    arrayOf("key_document" to document)
                                )
                            }
                            document.isRecent = 1
                            document.dateRecent = System.currentTimeMillis()
                            recentFragment.getViewModel().updateDocument(document)
                        }
                        // A PdfModel opened from here only starts the external viewer; no recent
                        // fields are changed and no view model call is made.
                        if (document is PdfModel) {
                            recentFragment.activity?.let {
                                IntentUtils.openActivity(
                                    it,
                                    PdfViewExternalActivity::class.java,
                                    arrayOf("key_pdf_model" to document)
                                )
                            }
                        }
                    }
                    "doc_fav_clicked" -> {
                        // The PdfModel toggle follows the same 0-versus-other rule as the
                        // favourites list and ends with updatePdf on the recent view model.
                        if (document is PdfModel) {
                            if (document.isFav == 0) {
                                document.isFav = 1 // if 1 means added to fav. if 0 not added to fav
                                document.dateFav = System.currentTimeMillis()
                                recentFragment.activity?.let {
                                    val toast =
                                        Toast.makeText(it, R.string.lbl_added_to_favourite, Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                                val viewModel = recentFragment.getViewModel()
                                val favourite =
                                    FavouriteModel(document.title.toString(), document.dateFav)
                                viewModel.viewModelScope.launch(
                                    Dispatchers.IO,
                                    block = FavouriteInsertDocTask(viewModel, favourite)
                                )
                            } else {
                                document.isFav = 0
                                val viewModel = recentFragment.getViewModel()
                                viewModel.viewModelScope.launch(
                                    Dispatchers.IO,
                                    block = FavouriteDeleteDocTask(viewModel, document.title.toString())
                                )
                                recentFragment.activity?.let {
                                    val toast =
                                        Toast.makeText(it, R.string.removed_from_favourite, Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                            }
                            recentFragment.getViewModel().updatePdf(document)
                        }
                        // Favourite for document
                        if (document is Document) {
                            // This is the same Document toggle as the favourites list, but the
                            // change is saved by a direct updateDocument call instead of a
                            // launched task.
                            document.isFav = if (document.isFav == 0) 1 else 0 // if 1 means added to fav. if 0 not added to fav
                            document.dateFav = System.currentTimeMillis()
                            recentFragment.getViewModel().updateDocument(document)
                            recentFragment.activity?.let {
                                val toast =
                                    Toast.makeText(
                                        it,
                                        if (document.isFav != 0) R.string.lbl_added_to_favourite else R.string.removed_from_favourite,
                                        Toast.LENGTH_SHORT
                                    )
                                toast.show()
                            }
                        }
                    }
                    "doc_share_clicked" -> {
                        if (AppFlags.adShowing)
                            return
                        if (document is PdfModel) {
                            recentFragment.activity?.let { DocumentHelper.sharePdf(it, document.title) }
                        }
                        if (document is Document) {
                            recentFragment.activity?.let {
                                DocumentHelper.shareDocument(
                                    it,
                                    document
                                )
                            }
                        }
                    }
                    "doc_rename_clicked" -> {
                        if (AppFlags.adShowing)
                            return
                        if (document is PdfModel) {
                            recentFragment.activity?.let {
                                DocumentHelper.showRenamePdfDialog(
                                    it,
                                    document,
                                    recentFragment.getViewModel()
                                )
                            }
                        }
                        if (document is Document) {
                            recentFragment.activity?.let {
                                DocumentHelper.showRenameDocumentDialog(
                                    it,
                                    document,
                                    recentFragment.getViewModel(),
                                    null
                                )
                            }
                        }
                    }
                    "doc_delete_clicked" -> {
                        // Delete here clears the recent mark instead of opening a dialog, and it
                        // has no adShowing check. For a PdfModel, isRecent becomes 0,
                        // PdfDeleteTask runs by title on IO, and updatePdf is called at once with
                        // the changed object.
                        if (document is PdfModel) {
                            document.isRecent = 0
                            val viewModel = recentFragment.getViewModel()
                            viewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = PdfDeleteTask(viewModel, document.title.toString())
                            )
                            recentFragment.getViewModel().updatePdf(document)
                        }
                        // A Document gets isRecent 0 and is passed whole to DocumentDeleteTask; no
                        // separate update call follows.
                        if (document is Document) {
                            document.isRecent = 0
                            val viewModel = recentFragment.getViewModel()
                            viewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = DocumentDeleteTask(viewModel, document)
                            )
                        }
                        // The toast sits outside both type checks, so it shows for an item of any
                        // type, and it can appear before the launched tasks have finished.
                        recentFragment.activity?.let {
                            val toast = Toast.makeText(it, R.string.removed_from_recent, Toast.LENGTH_SHORT)
                            toast.show()
                        }
                    }
                }
            }
        }
    }
}
