/*
 * Binds the fragment_service_mode layout: a ConstraintLayout root holding a ViewPager2 and a
 * TabLayout. inflate builds the layout and passes it to bind, which finds both children by id,
 * historyViewPager first. bind then builds the binding, or throws NullPointerException with the
 * resource name of the first id it could not find.
 */
package ru.jaltatec.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.jaltatec.tracker.R;

public final class FragmentServiceModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 historyViewPager;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentServiceModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 historyViewPager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.historyViewPager = historyViewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets parent supply layout parameters. When
    // attachToParent is true the view is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_service_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceModeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.historyViewPager;
      // Returns null when no child of rootView has the id; the result is cast to ViewPager2, so a
      // view of another class with this id throws ClassCastException.
      ViewPager2 historyViewPager = ViewBindings.findChildViewById(rootView, id);
      if (historyViewPager == null) {
        break missingId;
      }

      // Checked second, so when both views are absent the break happens at historyViewPager and
      // the error names that id, not tabLayout.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new FragmentServiceModeBinding((ConstraintLayout) rootView, historyViewPager,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
