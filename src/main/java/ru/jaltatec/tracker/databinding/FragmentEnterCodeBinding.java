/*
 * Binds the fragment_enter_code layout, whose root is a ScrollView, to typed fields that include
 * the code input, its TextInputLayout and two buttons. The inflate overloads inflate the layout
 * and delegate to bind. bind looks up nine children by ID in field order and builds the binding
 * only when all are present; the first absent one ends the search with a NullPointerException
 * naming it. getRoot returns the ScrollView, while the root field is a ConstraintLayout found by
 * ID beneath it.
 */
package ru.jaltatec.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.jaltatec.tracker.R;

public final class FragmentEnterCodeBinding implements ViewBinding {
  /**
   * The ScrollView at the top of the layout, returned by getRoot; unlike the root field, it is
   * never looked up by ID.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton activateButton;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextInputEditText code;

  @NonNull
  public final TextInputLayout codeInputLayout;

  @NonNull
  public final ProgressBar progress;

  /**
   * A ConstraintLayout with ID root, located by ID under the ScrollView rather than being the
   * top-level view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final Button whereCodeButton;

  private FragmentEnterCodeBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton activateButton, @NonNull ImageView background,
      @NonNull TextInputEditText code, @NonNull TextInputLayout codeInputLayout,
      @NonNull ProgressBar progress, @NonNull ConstraintLayout root, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull Button whereCodeButton) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.background = background;
    this.code = code;
    this.codeInputLayout = codeInputLayout;
    this.progress = progress;
    this.root = root;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.whereCodeButton = whereCodeButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_enter_code, parent, false);
    // Requires a non-null parent when true, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterCodeBinding bind(@NonNull View rootView) {
    // After a break this still holds the ID whose lookup failed.
    int id;
    // Example: if activateButton and background are found but code is missing, the block exits
    // with id equal to R.id.code and the six later lookups are skipped.
    missingId: {
      id = R.id.activateButton;
      AppCompatButton activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.code;
      TextInputEditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.codeInputLayout;
      TextInputLayout codeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeInputLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.root;
      // The type is taken from this variable, so a view with ID root of another class throws
      // ClassCastException.
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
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

      id = R.id.whereCodeButton;
      Button whereCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (whereCodeButton == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ScrollView and throws ClassCastException
      // otherwise.
      return new FragmentEnterCodeBinding((ScrollView) rootView, activateButton, background, code,
          codeInputLayout, progress, root, tv1, tv2, whereCodeButton);
    }
    // Resolves the numeric ID to a name such as "ru.jaltatec.tracker:id/code" for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
