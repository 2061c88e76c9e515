/*
 * Inflates activity_pdf_to_images_outside and binds its root, which is also the only bound view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import hm.scanner.two.arr.R;

public final class PdfToImagesOutsideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPdfToImagesOutside;

  private PdfToImagesOutsideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPdfToImagesOutside) {
    this.rootView = rootView;
    this.clPdfToImagesOutside = clPdfToImagesOutside;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfToImagesOutsideBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and is never attached, so the caller must place the
    // root.
    return bind(inflater.inflate(R.layout.activity_pdf_to_images_outside, null, false));
  }

  @NonNull
  public static PdfToImagesOutsideBinding bind(@NonNull View rootView) {
    // The root itself is clPdfToImagesOutside, so getRoot() and that field return the same
    // ConstraintLayout. A root of another type makes the cast throw ClassCastException.
    ConstraintLayout clPdfToImagesOutside = (ConstraintLayout) rootView;
    return new PdfToImagesOutsideBinding((ConstraintLayout) rootView, clPdfToImagesOutside);
  }
}
