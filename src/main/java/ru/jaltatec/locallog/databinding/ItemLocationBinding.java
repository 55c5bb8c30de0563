/*
 * Wraps the item_location layout, exposing its date and text labels, its sync-state image and the
 * root LinearLayout as typed fields. inflate builds the tree and passes it to bind. bind looks up
 * each required child in a fixed order, stops at the first missing one, and only calls the private
 * constructor when all are found.
 */
package ru.jaltatec.locallog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jaltatec.locallog.R;

public final class ItemLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * This is the same object as rootView, so this field and getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView syncStateImageView;

  @NonNull
  public final TextView text;

  private ItemLocationBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout root, @NonNull ImageView syncStateImageView, @NonNull TextView text) {
    this.rootView = rootView;
    this.date = date;
    this.root = root;
    this.syncStateImageView = syncStateImageView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // Lookups run date, syncStateImageView, text, and id is overwritten before each one. If date
    // and syncStateImageView are found but text is not, id equals R.id.text when the block exits,
    // so the message names text.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The cast comes after the date check, so a missing date is reported before a wrongly typed
      // root can throw ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.syncStateImageView;
      ImageView syncStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (syncStateImageView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemLocationBinding((LinearLayout) rootView, date, root, syncStateImageView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
