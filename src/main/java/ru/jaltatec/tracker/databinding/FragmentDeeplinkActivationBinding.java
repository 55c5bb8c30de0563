/*
 * Binds the fragment_deeplink_activation layout to typed fields. bind finds background,
 * descriptionTextView and progress by ID in that order, and both inflate overloads feed it a
 * freshly inflated root. A missing child makes bind throw a NullPointerException naming its ID;
 * otherwise the private constructor stores the views, and getRoot returns the ConstraintLayout
 * root.
 */
package ru.jaltatec.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.tracker.R;

public final class FragmentDeeplinkActivationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ProgressBar progress;

  /**
   * Refers to the same object as rootView, because bind fills both from the one root view instead
   * of looking this one up.
   */
  @NonNull
  public final ConstraintLayout root;

  private FragmentDeeplinkActivationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull TextView descriptionTextView,
      @NonNull ProgressBar progress, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.background = background;
    this.descriptionTextView = descriptionTextView;
    this.progress = progress;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeeplinkActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeeplinkActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_deeplink_activation, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeeplinkActivationBinding bind(@NonNull View rootView) {
    // Keeps the ID being checked so the error path after a break can name it.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new FragmentDeeplinkActivationBinding((ConstraintLayout) rootView, background,
          descriptionTextView, progress, root);
    }
    // Produces a resource name such as "ru.jaltatec.tracker:id/progress" for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
