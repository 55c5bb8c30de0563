/*
 * Connects the views of the fragment_location_annotation layout to typed final fields so screen
 * code can reach its button, icons, texts, progress bar, barrier and guidelines directly. The
 * inflate overloads inflate the layout and hand the result to bind. bind verifies each required
 * child in a fixed sequence before invoking the private constructor. A missing child stops bind
 * with a NullPointerException naming that ID, so no instance ever holds a null field; getRoot
 * returns the ConstraintLayout given to bind.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.tracker.R;

public final class FragmentLocationAnnotationBinding implements ViewBinding {
  /**
   * Root view of the layout, cast in bind and made available only via getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final AppCompatButton grantButton;

  @NonNull
  public final Guideline horizontalGuidline20;

  @NonNull
  public final Guideline horizontalGuidline80;

  @NonNull
  public final ImageView permissionIconImageView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final Guideline verticalGuidline5;

  @NonNull
  public final Guideline verticalGuidline95;

  /**
   * Reachable only from bind, which passes views it has already checked for null.
   */
  private FragmentLocationAnnotationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull AppCompatButton grantButton,
      @NonNull Guideline horizontalGuidline20, @NonNull Guideline horizontalGuidline80,
      @NonNull ImageView permissionIconImageView, @NonNull ProgressBar progress,
      @NonNull Barrier topBarrier, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull Guideline verticalGuidline5, @NonNull Guideline verticalGuidline95) {
    this.rootView = rootView;
    this.background = background;
    this.grantButton = grantButton;
    this.horizontalGuidline20 = horizontalGuidline20;
    this.horizontalGuidline80 = horizontalGuidline80;
    this.permissionIconImageView = permissionIconImageView;
    this.progress = progress;
    this.topBarrier = topBarrier;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.verticalGuidline5 = verticalGuidline5;
    this.verticalGuidline95 = verticalGuidline95;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root receives no container layout params and is left unattached.
   */
  @NonNull
  public static FragmentLocationAnnotationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationAnnotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent contributes only layout params; adding the view is a
    // separate step below.
    View root = inflater.inflate(R.layout.fragment_location_annotation, parent, false);
    // If this is true while parent is null, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationAnnotationBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so on a break it identifies the view that was not found.
    int id;
    // A failed lookup breaks past the return to the exception below. For example, with the first
    // six views present and topBarrier absent, the block exits with id equal to R.id.topBarrier
    // and the four later lookups never run.
    missingId: {
      id = R.id.background;
      // findChildViewById casts to the declared variable type, so a view with this ID but an
      // unexpected class raises ClassCastException before the null check.
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.grantButton;
      AppCompatButton grantButton = ViewBindings.findChildViewById(rootView, id);
      if (grantButton == null) {
        break missingId;
      }

      id = R.id.horizontalGuidline20;
      Guideline horizontalGuidline20 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuidline20 == null) {
        break missingId;
      }

      id = R.id.horizontalGuidline80;
      Guideline horizontalGuidline80 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuidline80 == null) {
        break missingId;
      }

      id = R.id.permissionIconImageView;
      ImageView permissionIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (permissionIconImageView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.topBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.verticalGuidline5;
      Guideline verticalGuidline5 = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidline5 == null) {
        break missingId;
      }

      id = R.id.verticalGuidline95;
      Guideline verticalGuidline95 = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuidline95 == null) {
        break missingId;
      }

      // Only reached once all lookups succeeded; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentLocationAnnotationBinding((ConstraintLayout) rootView, background,
          grantButton, horizontalGuidline20, horizontalGuidline80, permissionIconImageView,
          progress, topBarrier, tv1, tv2, verticalGuidline5, verticalGuidline95);
    }
    // Converts the ID to its resource name, for example "ru.jaltatec.tracker:id/topBarrier", so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
