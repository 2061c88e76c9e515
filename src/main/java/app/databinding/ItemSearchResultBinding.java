/*
 * Gives one search-result row typed access to its thumbnail, date, title and item view. inflate
 * builds the row and optionally adds it to the parent. bind then finds the four children in order
 * and creates the binding, throwing with the first missing id's name if any lookup fails.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import hm.scanner.two.arr.R;

public final class ItemSearchResultBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final ImageView ivThumbSearch;
  @NonNull public final TextView tvDateSearch;
  @NonNull public final TextView tvTitleSearch;
  @NonNull public final View viewItem;

  private ItemSearchResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivThumbSearch,
      @NonNull TextView tvDateSearch, @NonNull TextView tvTitleSearch, @NonNull View viewItem) {
    this.rootView = rootView;
    this.ivThumbSearch = ivThumbSearch;
    this.tvDateSearch = tvDateSearch;
    this.tvTitleSearch = tvTitleSearch;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout params. attachToParent true needs a
    // non-null parent, because addView is then called on it directly.
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultBinding bind(@NonNull View rootView) {
    int id = R.id.ivThumbSearch;
    // A break leaves the block with id still holding the failed lookup. For example, if
    // tvDateSearch is null, id is R.id.tvDateSearch and the title and item lookups are skipped.
    missingId: {
      ImageView ivThumbSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbSearch == null) break missingId;
      id = R.id.tvDateSearch;
      TextView tvDateSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvDateSearch == null) break missingId;
      id = R.id.tvTitleSearch;
      TextView tvTitleSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSearch == null) break missingId;
      id = R.id.viewItem;
      View viewItem = ViewBindings.findChildViewById(rootView, id);
      if (viewItem == null) break missingId;
      // The private constructor is reached only here, after all four views were found.
      return new ItemSearchResultBinding((ConstraintLayout) rootView, ivThumbSearch, tvDateSearch,
          tvTitleSearch, viewItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
