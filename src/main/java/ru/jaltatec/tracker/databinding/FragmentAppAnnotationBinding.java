/*
 * Binds the fragment_app_annotation layout, whose root is a FrameLayout, to typed fields for its
 * content: a scroll view, a background image, a continue button, a progress bar, two text views
 * and two guidelines. inflate creates the tree and calls bind, which checks each child id in a
 * fixed order and throws on the first missing one. The root is exposed twice, through getRoot()
 * and as appAnnotationFragmentRoot, and both refer to the same object.
 */
package ru.jaltatec.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.tracker.R;

public final class FragmentAppAnnotationBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Same object as rootView; it is taken from the root itself, not found by id.
   */
  public final FrameLayout appAnnotationFragmentRoot;

  public final ImageView background;

  public final ScrollView contentRootScrollView;

  public final AppCompatButton continueButton;

  public final ProgressBar progress;

  public final TextView tv1;

  public final TextView tv2;

  public final Guideline verticalGuidline5;

  public final Guideline verticalGuidline95;

  private FragmentAppAnnotationBinding(FrameLayout rootView,
      FrameLayout appAnnotationFragmentRoot, ImageView background,
      ScrollView contentRootScrollView, AppCompatButton continueButton,
      ProgressBar progress, TextView tv1, TextView tv2,
      Guideline verticalGuidline5, Guideline verticalGuidline95) {
    this.rootView = rootView;
    this.appAnnotationFragmentRoot = appAnnotationFragmentRoot;
    this.background = background;
    this.contentRootScrollView = contentRootScrollView;
    this.continueButton = continueButton;
    this.progress = progress;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.verticalGuidline5 = verticalGuidline5;
    this.verticalGuidline95 = verticalGuidline95;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentAppAnnotationBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  public static FragmentAppAnnotationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout parameters here. Attachment happens below and
    // assumes parent is non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_app_annotation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAppAnnotationBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast rather than looked up. A root that is not a FrameLayout therefore throws
      // ClassCastException before any child is checked, and no id is recorded for it.
      FrameLayout appAnnotationFragmentRoot = (FrameLayout) rootView;

      // From here on, id is set before each lookup so that a break reports that view. For example,
      // a layout missing both continueButton and tv1 fails naming continueButton, because it is
      // checked first.
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.contentRootScrollView;
      ScrollView contentRootScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentRootScrollView == null) {
        break missingId;
      }

      id = R.id.continueButton;
      AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      // Reached only when all eight child lookups succeed; the same cast root is passed both as
      // the root and as appAnnotationFragmentRoot.
      return new FragmentAppAnnotationBinding((FrameLayout) rootView, appAnnotationFragmentRoot,
          background, contentRootScrollView, continueButton, progress, tv1, tv2, verticalGuidline5,
          verticalGuidline95);
    }
    // Uses the id left by the failed check to name the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
