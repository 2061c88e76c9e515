/*
 * Holds the favourites screen's root, its empty-state group, the list and one more view, all
 * handed in by the caller; the constructor only stores them, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of fragment_favourite, made by app.documents.FavouriteBindingFactory. */
public final class FragmentFavouriteBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Group gpEmpty;
    public final RecyclerView rvFavDocs;
    public final View viewItemFav;

    /**
     * No lookup or null check happens here, so whatever views are passed in stay bound.
     */
    public FragmentFavouriteBinding(ConstraintLayout rootView, Group gpEmpty, RecyclerView rvFavDocs, View viewItemFav) {
        this.rootView = rootView;
        this.gpEmpty = gpEmpty;
        this.rvFavDocs = rvFavDocs;
        this.viewItemFav = viewItemFav;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
