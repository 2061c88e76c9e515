/*
 * Holds a screen's views as final fields: an app bar with its toolbar, a RecyclerView, and an
 * empty-state Group with an image and a title. The public constructor only stores the views it is
 * given, and getRoot returns the root ConstraintLayout.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;

public final class DevicePdfFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * This is a ConstraintLayout Group, so changing its visibility shows or hides every view it
   * references at once.
   */
  @NonNull
  public final Group gpEmpty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView rvPdf;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmptyTitle;

  public DevicePdfFilesBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Group gpEmpty, @NonNull ImageView ivEmpty, @NonNull RecyclerView rvPdf,
      @NonNull Toolbar toolbar, @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.gpEmpty = gpEmpty;
    this.ivEmpty = ivEmpty;
    this.rvPdf = rvPdf;
    this.toolbar = toolbar;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
