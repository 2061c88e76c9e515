/*
 * Holds a screen's root ConstraintLayout, a circular progress indicator and an overlay View as
 * final fields. The public constructor only stores them, and getRoot returns the root.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ActivityConvertImgToPdfExternalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final View viewOverlay;

  /** The last argument is unused (the constructor's form in the code that builds it). */
  public ActivityConvertImgToPdfExternalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull View viewOverlay, int unused) {
    // Nothing is checked here: the @NonNull marks are annotations only, so a null argument is
    // stored as is.
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
