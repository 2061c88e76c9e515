/*
 * Holds final references to a root ConstraintLayout, a FrameLayout, a RecyclerView, a Toolbar and
 * an empty-state TextView. All are set once by the public constructor, and getRoot returns the
 * root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** The search screen's views; SearchActivity.inflateBinding finds them. */
public final class SearchBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final FrameLayout frameLayout;
  @NonNull public final RecyclerView recyclerview;
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView tvEmpty;

  public SearchBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull RecyclerView recyclerview, @NonNull Toolbar toolbar, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
