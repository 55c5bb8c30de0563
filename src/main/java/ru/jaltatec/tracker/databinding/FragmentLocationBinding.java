/*
 * Holds typed references to the views of the fragment_location layout, whose root is a
 * ConstraintLayout. Callers get an instance in one of two ways: inflate builds the layout and
 * passes the tree to bind, or bind is called directly on a tree that is already inflated. bind
 * looks up each required child by id in a fixed order. It then either builds the binding from all
 * of them or throws NullPointerException naming the first id it could not find. Every view field
 * is final and set once in the private constructor, so a binding stays tied to the tree it was
 * built from.
 */
package ru.jaltatec.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import ru.jaltatec.tracker.R;

public final class FragmentLocationBinding implements ViewBinding {
  /**
   * Same object as the public root field, because bind passes the one rootView, cast to
   * ConstraintLayout, for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final FrameLayout addressBackground;

  @NonNull
  public final ImageView callIcon;

  @NonNull
  public final CardView container;

  @NonNull
  public final ImageView decFab;

  @NonNull
  public final ImageView historyFab;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView incFab;

  @NonNull
  public final MapView map;

  @NonNull
  public final ImageView myPositionFab;

  /**
   * Not a child lookup: bind fills this with the root view itself, so this field and getRoot
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView settingsFab;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final TextView text;

  @NonNull
  public final AppCompatButton tuneLocationButton;

  private FragmentLocationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull FrameLayout addressBackground, @NonNull ImageView callIcon,
      @NonNull CardView container, @NonNull ImageView decFab, @NonNull ImageView historyFab,
      @NonNull ImageView icon, @NonNull ImageView incFab, @NonNull MapView map,
      @NonNull ImageView myPositionFab, @NonNull ConstraintLayout root,
      @NonNull ImageView settingsFab, @NonNull ImageView shareImage, @NonNull TextView text,
      @NonNull AppCompatButton tuneLocationButton) {
    this.rootView = rootView;
    this.address = address;
    this.addressBackground = addressBackground;
    this.callIcon = callIcon;
    this.container = container;
    this.decFab = decFab;
    this.historyFab = historyFab;
    this.icon = icon;
    this.incFab = incFab;
    this.map = map;
    this.myPositionFab = myPositionFab;
    this.root = root;
    this.settingsFab = settingsFab;
    this.shareImage = shareImage;
    this.text = text;
    this.tuneLocationButton = tuneLocationButton;
  }

  /**
   * Returns the top of the tree that was given to bind, the same object held in root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the XML root are not resolved against any
   * container and the view is left unattached.
   */
  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent while attach is false lets parent supply layout parameters without
   * adding the view. The view is added afterwards only when attachToParent is true, and then
   * parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.address;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when no view carries the id. Its generic result is cast to the local's type, so a view
      // with the right id but another class fails with ClassCastException rather than the
      // missing-view error.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressBackground;
      FrameLayout addressBackground = ViewBindings.findChildViewById(rootView, id);
      if (addressBackground == null) {
        break missingId;
      }

      id = R.id.callIcon;
      ImageView callIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.container;
      CardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.decFab;
      ImageView decFab = ViewBindings.findChildViewById(rootView, id);
      if (decFab == null) {
        break missingId;
      }

      id = R.id.historyFab;
      ImageView historyFab = ViewBindings.findChildViewById(rootView, id);
      if (historyFab == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.incFab;
      ImageView incFab = ViewBindings.findChildViewById(rootView, id);
      if (incFab == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.myPositionFab;
      ImageView myPositionFab = ViewBindings.findChildViewById(rootView, id);
      if (myPositionFab == null) {
        break missingId;
      }

      // The root needs no lookup; it is cast here, between the myPositionFab and settingsFab
      // checks. A root that is not a ConstraintLayout therefore fails with ClassCastException only
      // after the first ten views were found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.settingsFab;
      ImageView settingsFab = ViewBindings.findChildViewById(rootView, id);
      if (settingsFab == null) {
        break missingId;
      }

      id = R.id.shareImage;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tuneLocationButton;
      AppCompatButton tuneLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (tuneLocationButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the same root is stored under both rootView and
      // root.
      return new FragmentLocationBinding((ConstraintLayout) rootView, address, addressBackground,
          callIcon, container, decFab, historyFab, icon, incFab, map, myPositionFab, root,
          settingsFab, shareImage, text, tuneLocationButton);
    }
    // id still holds the last id assigned before the break. For a layout lacking only map, id is
    // R.id.map, and the message ends with that id's full resource name in package:type/entry form.
    // getResourceName itself throws Resources.NotFoundException for an id the resources do not
    // know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
