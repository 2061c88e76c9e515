/*
 * Gives the PDF import screen typed access to its empty-state group, list and toolbar. inflate
 * builds the layout with no parent and passes it to bind, which finds the three views in order and
 * constructs the binding, or throws naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import hm.scanner.two.arr.R;

public final class ImportPdfFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group gpEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ImportPdfFileBinding(@NonNull ConstraintLayout rootView, @NonNull Group gpEmpty,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.gpEmpty = gpEmpty;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportPdfFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is left unattached for
    // the caller to place.
    return bind(inflater.inflate(R.layout.activity_import_pdf_file, null, false));
  }

  @NonNull
  public static ImportPdfFileBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so if recyclerView is absent the message names
    // R.id.recyclerView and toolbar is never looked up.
    int id = R.id.gpEmpty;
    Group gpEmpty = ViewBindings.findChildViewById(rootView, id);
    if (gpEmpty != null) {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView != null) {
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
          // The root cast needs a ConstraintLayout at the top of the layout.
          return new ImportPdfFileBinding((ConstraintLayout) rootView, gpEmpty, recyclerView, toolbar);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
