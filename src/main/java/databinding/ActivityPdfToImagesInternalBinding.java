/*
 * Keeps two ConstraintLayouts as final fields: the root, which getRoot returns, and
 * clPdfToImagesOutside. Both are set once by the public constructor, and nothing here inflates the
 * layout or looks the views up.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityPdfToImagesInternalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPdfToImagesOutside;

  public ActivityPdfToImagesInternalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPdfToImagesOutside) {
    this.rootView = rootView;
    this.clPdfToImagesOutside = clPdfToImagesOutside;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
