/*
 * Shows one of four kinds of rows in a RecyclerView: PDF files, documents, favorites, or
 * languages. The adapter's mode is fixed in the constructor and stored in viewType.
 * onCreateViewHolder picks the layout and holder type from that mode, and onBindViewHolder reads
 * the same mode to cast each element of the shared items list and fill the holder. Taps go through
 * listener objects that pass the item and a numeric code to the one onClick callback. That
 * callback is cast to a two-argument form for modes 0 to 2 and a one-argument form for language
 * rows. setItems must be called before any rows appear.
 */
package app.docs.ui

import files.FileUtils
import logging.AppLogger
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DocItemBinding
import app.databinding.ItemDocumentBinding
import app.databinding.ItemRadioBinding
import app.dispatch2.CaseLambda
import app.documents.DocumentItemClickListener
import app.documents.DocumentViewHolder
import app.lambdas.ClickLambda
import app.language.ui.LanguageClickListener
import app.language.ui.LanguageViewHolder
import app.recent.ui.FavoriteViewHolder
import app.scanner.models.LanguageModel
import com.google.android.material.divider.MaterialDivider
import hm.scanner.two.arr.R
import hm.scanner.two.arr.data.models.Document
import hm.scanner.two.arr.data.models.PdfModel
import java.io.File
import kotlin.Function1
import kotlin.Function2
import app.adapter.AdapterCallback

class DocumentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the list from the last setItems call, not a copy. It stays null until then. Its
     * elements must match the mode: PdfModel for mode 0, Document or PdfModel for modes 1 and 2,
     * and LanguageModel otherwise, with null elements skipped.
     */
    private var items: List<Any?>? = null
    /**
     * The adapter's mode for its whole life: 0 gives PDF rows, 1 document rows, 2 favorite rows,
     * and any other value language rows.
     */
    private val viewType: Int
    /**
     * Typed loosely here and cast at bind time to a callback taking (item, tag) in modes 0 to 2,
     * or taking a LanguageModel in the language mode.
     */
    private val onClick: AdapterCallback<*>

    /**
     * Mode 3 matches no numbered branch, so this constructor always produces a language list.
     */
    constructor(adapterOnClick: CaseLambda) {
        onClick = adapterOnClick
        viewType = 3
    }

    /**
     * The caller chooses the mode; a value other than 0, 1 or 2 also falls through to the language
     * branches.
     */
    constructor(adapterOnClick: ClickLambda, viewType: Int) {
        onClick = adapterOnClick
        this.viewType = viewType
    }

    fun setItems(dataSet: List<Any?>) {
        items = dataSet
        // No diff is computed, so every visible row is rebound against the new list.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Returns 0 before the first setItems, so the list starts empty instead of failing.
        items?.let { return (it as List<*>).size }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        when (viewType) {
            0 -> {
                // A non-null element that is not a PdfModel fails the cast here, before the try
                // block below, so mode 0 lists must hold only PdfModel or null.
                items?.let { list ->
                    val item = list[pos] as PdfModel?
                    if (item != null && holder is ItemViewHolder) {
                         val callback = onClick as Function2<Any, String, Unit>
                         // Any Exception or Error while binding is logged, and the row keeps
                         // whatever was set before the failure. A null title, for example, throws
                         // at the !! below.
                         try {
                             // In this mode the title holds a file path, not a display name.
                             val pdfFile = File(item.title!!)
                             holder.titleView.text = FileUtils.displayName(pdfFile)
                             var folderName = pdfFile.parentFile?.name.toString()
                             // For /storage/emulated/0/scan.pdf the parent name is "0", so the
                             // folder line reads "../Root Directory". A path with no parent gives
                             // the text "null".
                             if (folderName == "0") {
                                 folderName = "Root Directory"
                             }
                             holder.folderView.text = "../$folderName"
                             // Code 0 makes PdfClickListener report "doc_item_clicked" when the
                             // row is tapped.
                             holder.clickArea.setOnClickListener(PdfClickListener(callback, item, 0))
                         } catch (ex: Exception) {
                             AppLogger.getLogger().e(ex)
                         } catch (e: Error) {
                             AppLogger.getLogger().e(e)
                         }
                    }
                }
            }
            1 -> {
                items?.let { list ->
                    val item = list[pos]
                    // Text and icons are set only for Document or PdfModel items, but the five
                    // listeners below are attached for any non-null element.
                    if (item != null && holder is DocumentViewHolder) {
                        val callback = onClick as Function2<Any, String, Unit>
                        val dateEl = holder.dateView
                        val titleEl = holder.titleView
                        val favEl = holder.favView
                        val thumbEl = holder.thumbView
                        
                        if (item is Document) {
                            // Glide is called only for a non-empty thumbPath; otherwise the image
                            // view stays cleared.
                            Glide.with(thumbEl.context).clear(thumbEl)
                            // Holders are recycled, so the previous row's image and any pending
                            // Glide request are cleared before this row's thumbnail is considered.
                            thumbEl.setImageDrawable(null)
                            if (item.thumbPath != "") {
                                item.thumbPath?.let {
                                    if (it.isNotEmpty()) {
                                        Glide.with(thumbEl.context)
                                            .load(item.thumbPath)
                                            .into(thumbEl)
                                    }
                                }
                            }
                            titleEl.text = item.title
                            if (item.dateModified != "") {
                                dateEl.text = item.dateModified
                            }
                            // isFav is treated as a flag: any non-zero value shows the filled
                            // star.
                            val favIcon = if (item.isFav != 0) R.drawable.ic_fav_yes else R.drawable.ic_fav_no
                            favEl.setImageResource(favIcon)
                        } else if (item is PdfModel) {
                            thumbEl.setImageResource(R.drawable.ic_document)
                            titleEl.text = FileUtils.displayName(File(item.title!!))
                            // PdfModel has no modified date here, so the second line shows its
                            // pdfPath instead.
                            dateEl.text = item.pdfPath
                            val favIcon = if (item.isFav != 0) R.drawable.ic_fav_yes else R.drawable.ic_fav_no
                            favEl.setImageResource(favIcon)
                        }
                        
                        // Each control gets its own code: 0 share, 1 delete, 2 rename, 3 star, 4
                        // whole row. The callback tells taps apart only by these codes.
                        holder.shareView.setOnClickListener(DocumentItemClickListener(callback, item, 0))
                        holder.deleteView.setOnClickListener(DocumentItemClickListener(callback, item, 1))
                        holder.renameView.setOnClickListener(DocumentItemClickListener(callback, item, 2))
                        favEl.setOnClickListener(DocumentItemClickListener(callback, item, 3))
                        holder.viewItem.setOnClickListener(DocumentItemClickListener(callback, item, 4))
                    }
                }
            }
            2 -> {
                items?.let { list ->
                    val item = list[pos]
                    // Binds the same way as mode 1, but through FavoriteViewHolder's buttons and
                    // with a separate range of codes.
                    if (item != null && holder is FavoriteViewHolder) {
                        val callback = onClick as Function2<Any, String, Unit>
                        val dateEl = holder.dateView
                        val titleEl = holder.titleView
                        val favEl = holder.favButton
                        val thumbEl = holder.thumbView
                        
                        if (item is Document) {
                             Glide.with(thumbEl.context).clear(thumbEl)
                             thumbEl.setImageDrawable(null)
                             if (item.thumbPath != "") {
                                 item.thumbPath?.let { 
                                     if (it.isNotEmpty()) {
                                         Glide.with(thumbEl.context)
                                             .load(item.thumbPath)
                                             .into(thumbEl) 
                                     }
                                 }
                             }
                             titleEl.text = item.title
                             if (item.dateModified != "") dateEl.text = item.dateModified
                             val favIcon = if (item.isFav != 0) R.drawable.ic_fav_yes else R.drawable.ic_fav_no
                             favEl.setImageResource(favIcon)
                        } else if (item is PdfModel) {
                             thumbEl.setImageResource(R.drawable.ic_document)
                             titleEl.text = FileUtils.displayName(File(item.title!!))
                             dateEl.text = item.pdfPath
                             val favIcon = if (item.isFav != 0) R.drawable.ic_fav_yes else R.drawable.ic_fav_no
                             favEl.setImageResource(favIcon)
                        }
                        
                        // Codes 5 to 9 stand for share, delete, rename, star and row, which keeps
                        // favorite-row taps apart from mode 1's codes 0 to 4.
                        holder.shareButton.setOnClickListener(DocumentItemClickListener(callback, item, 5))
                        holder.deleteButton.setOnClickListener(DocumentItemClickListener(callback, item, 6))
                        holder.renameButton.setOnClickListener(DocumentItemClickListener(callback, item, 7))
                        favEl.setOnClickListener(DocumentItemClickListener(callback, item, 8))
                        holder.rowView.setOnClickListener(DocumentItemClickListener(callback, item, 9))
                    }
                }
            }
            else -> {
                // The language branch, taken for mode 3 and for every mode value not handled
                // above.
                items?.let { list ->
                    val item = list[pos] as LanguageModel?
                    if (item != null && holder is LanguageViewHolder) {
                        // Language rows use a one-argument callback, unlike the (item, tag) form
                        // used by the other modes.
                        val callback = onClick as Function1<LanguageModel, Unit>
                        val flagEl = holder.flagView
                        val nameEl = holder.nameView
                        val radioBtn = holder.selectRadio
                        
                        try {
                            nameEl.text = item.language
                            flagEl.setImageResource(item.imageResource)
                            // The radio state comes only from the model, so a selection change
                            // shows up after the list is set again and rebound.
                            radioBtn.isChecked = item.isSelected
                            // Code 0 marks a tap on the radio button and code 1 a tap elsewhere on
                            // the row.
                            radioBtn.setOnClickListener(LanguageClickListener(callback, item, 0))
                            holder.languageLayout.setOnClickListener(LanguageClickListener(callback, item, 1))
                        } catch (ex: Exception) {
                            AppLogger.getLogger().e(ex)
                        } catch (err: Error) {
                            AppLogger.getLogger().e(err)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       // the holder kind follows the adapter's mode, not the requested view type
       when (this.viewType) {
            0 -> {
                // Views are looked up one by one instead of through a generated inflate, and each
                // lookup updates missingId first. If tvTitle is absent, for example, the exception
                // below names tvTitle.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pdf, parent, false)
                // tracks which child view was not found, for the error message
                var missingId = R.id.previewImage
                val iconView = ViewBindings.findChildViewById<ImageView>(view, R.id.previewImage)
                if (iconView != null) {
                    missingId = R.id.tvFolder
                    val folderText = ViewBindings.findChildViewById<TextView>(view, R.id.tvFolder)
                    if (folderText != null) {
                        missingId = R.id.tvTitle
                        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                        if (titleText != null) {
                            missingId = R.id.viewDivider
                            val divider = ViewBindings.findChildViewById<MaterialDivider>(view, R.id.viewDivider)
                            if (divider != null) {
                                missingId = R.id.viewItem
                                val itemArea = ViewBindings.findChildViewById<View>(view, R.id.viewItem)
                                if (itemArea != null) {
                                    // The layout's root must be a ConstraintLayout, or this cast
                                    // throws before the holder is built.
                                    val layout = view as ConstraintLayout
                                    val itemBinding = ItemDocumentBinding(layout, iconView, folderText, titleText, divider, itemArea, 2)
                                    return ItemViewHolder(itemBinding)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            1 -> {
                // Modes 1 and 2 inflate the same binding; each row shows its holder's icons only.
                val itemBinding = DocItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                // DocumentViewHolder binds neither ivAction nor ivOption, so the row hides them.
                itemBinding.ivAction.visibility = View.GONE
                itemBinding.ivOption.visibility = View.GONE
                // The three-argument DocItemBinding.inflate with attachToParent set to false is
                // the usual form for RecyclerView rows; here the two-argument form is used.
                return DocumentViewHolder(itemBinding)
            }
            2 -> {
                val itemBinding = DocItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                // FavoriteViewHolder binds ivAction as rename and ivOption as the star; ivRename and
                // ivFav stay unbound, so the row does not show them.
                itemBinding.ivAction.setImageResource(R.drawable.ic_home_rename)
                // ivAction now carries the rename icon, so the separate rename and star views are
                // hidden to avoid showing duplicate controls.
                itemBinding.ivRename.visibility = View.GONE
                itemBinding.ivFav.visibility = View.GONE
                return FavoriteViewHolder(itemBinding)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
                // The root is cast up front because it serves both as the binding's root and as
                // the row's clickable layout.
                val layout = view as ConstraintLayout
                // tracks which child view was not found, for the error message
                var missingId = R.id.ivFlag
                val flagView = ViewBindings.findChildViewById<ImageView>(view, R.id.ivFlag)
                if (flagView != null) {
                    missingId = R.id.rbSelect
                    val radioButton = ViewBindings.findChildViewById<RadioButton>(view, R.id.rbSelect)
                    if (radioButton != null) {
                        missingId = R.id.tvName
                        val nameText = ViewBindings.findChildViewById<TextView>(view, R.id.tvName)
                        if (nameText != null) {
                            // The same ConstraintLayout is passed twice, so languageLayout is the
                            // whole row and its listener (code 1) covers any tap outside the radio
                            // button.
                            val itemBinding = ItemRadioBinding(layout, layout, flagView, radioButton, nameText)
                            return LanguageViewHolder(itemBinding)
                        }
                    }
                }
                // Reached only when one of the three child views is absent; the message names the
                // first one missing.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }
}
