/*
 * Binds the fragment_activity_recognition_annotation layout to typed fields: a ConstraintLayout
 * root plus eleven child views. These are two images, a button, a progress bar, a barrier, two
 * text views and four guidelines. inflate builds the view tree and passes it to bind. bind
 * resolves every child by id in a fixed order and throws on the first one it cannot find, so any
 * binding it returns has all fields non-null.
 */
package ru.jaltatec.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.tracker.R;

public final class FragmentActivityRecognitionAnnotationBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is not looked up by id, so it is not among the checked children.
   */
  private final ConstraintLayout rootView;

  public final ImageView background;

  public final AppCompatButton grantButton;

  /**
   * Guideline and Barrier are ConstraintLayout layout helpers, but they are still required here,
   * so removing one from the XML makes bind throw.
   */
  public final Guideline horizontalGuidline20;

  public final Guideline horizontalGuidline80;

  public final ImageView permissionIconImageView;

  public final ProgressBar progress;

  public final Barrier topBarrier;

  public final TextView tv1;

  public final TextView tv2;

  public final Guideline verticalGuidline5;

  public final Guideline verticalGuidline95;

  private FragmentActivityRecognitionAnnotationBinding(ConstraintLayout rootView,
      ImageView background, AppCompatButton grantButton,
      Guideline horizontalGuidline20, Guideline horizontalGuidline80,
      ImageView permissionIconImageView, ProgressBar progress,
      Barrier topBarrier, TextView tv1, TextView tv2,
      Guideline verticalGuidline5, Guideline verticalGuidline95) {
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentActivityRecognitionAnnotationBinding inflate(
      LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout parameters from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  public static FragmentActivityRecognitionAnnotationBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The parent is passed only for
    // layout parameters, and the view is added by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_activity_recognition_annotation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentActivityRecognitionAnnotationBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so at a break id names exactly the missing view.
    // The checks run in field order, so if both tv1 and tv2 are absent, tv1 is the one reported.
    missingId: {
      id = R.id.background;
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

      // Reached only after all eleven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentActivityRecognitionAnnotationBinding((ConstraintLayout) rootView,
          background, grantButton, horizontalGuidline20, horizontalGuidline80,
          permissionIconImageView, progress, topBarrier, tv1, tv2, verticalGuidline5,
          verticalGuidline95);
    }
    // Converts the saved id into its package-qualified resource name so the exception message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
