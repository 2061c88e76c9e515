/*
 * Turns one document-list row into a typed set of views. inflate builds the row from the layout
 * for a parent and hands it to bind, which looks up eleven children in a fixed order and only then
 * calls the private constructor. If any lookup comes back empty, bind stops there and throws with
 * the name of the missing id, so a binding always holds all eleven views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import hm.scanner.two.arr.R;

/** Binding of doc_item, one row of a document list. */
public final class DocItemBinding implements ViewBinding {
    /**
     * The row's top view; bind casts the inflated or given view to ConstraintLayout for it.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout clDoc;
    public final ImageView ivAction;
    public final ImageView ivDelete;
    public final ImageView ivFav;
    public final ImageView ivOption;
    public final ImageView ivRename;
    public final ImageView ivShare;
    public final ShapeableImageView ivThumb;
    public final TextView tvDate;
    public final TextView tvTitle;
    public final View viewItem;

    /**
     * Private so that instances come from bind, after every lookup has succeeded; it only stores
     * its arguments.
     */
    private DocItemBinding(ConstraintLayout rootView, ConstraintLayout clDoc, ImageView ivAction, ImageView ivDelete,
                           ImageView ivFav, ImageView ivOption, ImageView ivRename, ImageView ivShare,
                           ShapeableImageView ivThumb, TextView tvDate, TextView tvTitle, View viewItem) {
        this.rootView = rootView;
        this.clDoc = clDoc;
        this.ivAction = ivAction;
        this.ivDelete = ivDelete;
        this.ivFav = ivFav;
        this.ivOption = ivOption;
        this.ivRename = ivRename;
        this.ivShare = ivShare;
        this.ivThumb = ivThumb;
        this.tvDate = tvDate;
        this.tvTitle = tvTitle;
        this.viewItem = viewItem;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent only supplies layout params. With attachToRoot false the row comes back unattached,
     * and a null parent gives it no params from a parent.
     */
    public static DocItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.doc_item, parent, false));
    }

    public static DocItemBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, so when the nesting falls through, the
        // throw names the first absent view. Example: if clDoc through ivOption are found but
        // ivRename is null, id is R.id.ivRename at the throw and later ids are never tried.
        int id = R.id.clDoc;
        ConstraintLayout clDoc = ViewBindings.findChildViewById(rootView, id);
        if (clDoc != null) {
            id = R.id.ivAction;
            ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
            if (ivAction != null) {
                id = R.id.ivDelete;
                ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
                if (ivDelete != null) {
                    id = R.id.ivFav;
                    ImageView ivFav = ViewBindings.findChildViewById(rootView, id);
                    if (ivFav != null) {
                        id = R.id.ivOption;
                        ImageView ivOption = ViewBindings.findChildViewById(rootView, id);
                        if (ivOption != null) {
                            id = R.id.ivRename;
                            ImageView ivRename = ViewBindings.findChildViewById(rootView, id);
                            if (ivRename != null) {
                                id = R.id.ivShare;
                                ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
                                if (ivShare != null) {
                                    id = R.id.ivThumb;
                                    ShapeableImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
                                    if (ivThumb != null) {
                                        id = R.id.tvDate;
                                        TextView tvDate = ViewBindings.findChildViewById(rootView, id);
                                        if (tvDate != null) {
                                            id = R.id.tvTitle;
                                            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                            if (tvTitle != null) {
                                                id = R.id.viewItem;
                                                View viewItem = ViewBindings.findChildViewById(rootView, id);
                                                if (viewItem != null) {
                                                    // Reached only when all eleven lookups succeeded;
                                                    // the cast fails with ClassCastException if the root
                                                    // is not a ConstraintLayout.
                                                    return new DocItemBinding((ConstraintLayout) rootView, clDoc, ivAction, ivDelete, ivFav,
                                                            ivOption, ivRename, ivShare, ivThumb, tvDate, tvTitle, viewItem);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
