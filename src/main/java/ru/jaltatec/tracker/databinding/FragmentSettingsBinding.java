/*
 * Binds the fragment_settings layout, whose root is a LinearLayout, to eighteen typed child
 * fields. inflate builds the layout and passes it to bind. bind finds each child by id in the
 * order the fields are declared and stops at the first absent one with a NullPointerException that
 * names it. Otherwise it hands all eighteen to the private constructor. The root is held only in a
 * private field and is reached through getRoot.
 */
package ru.jaltatec.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.jaltatec.tracker.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ambulance;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout fireService;

  @NonNull
  public final LinearLayout gasService;

  @NonNull
  public final TextView language;

  /**
   * Typed as EditText, so the view with id phone1 must be an EditText or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final EditText phone1;

  @NonNull
  public final LinearLayout police;

  @NonNull
  public final MaterialButton privacyPolicyButton;

  @NonNull
  public final CardView schoolCard;

  @NonNull
  public final TextView schoolName;

  @NonNull
  public final LinearLayout selectLanguage;

  @NonNull
  public final CardView selectLanguageContainer;

  @NonNull
  public final LinearLayout singleEmergencyPhone;

  /**
   * Filled from the view with id title_, while title2 and title3 use ids matching their names.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView zone;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ambulance,
      @NonNull LinearLayout contentContainer, @NonNull LinearLayout fireService,
      @NonNull LinearLayout gasService, @NonNull TextView language, @NonNull EditText phone1,
      @NonNull LinearLayout police, @NonNull MaterialButton privacyPolicyButton,
      @NonNull CardView schoolCard, @NonNull TextView schoolName,
      @NonNull LinearLayout selectLanguage, @NonNull CardView selectLanguageContainer,
      @NonNull LinearLayout singleEmergencyPhone, @NonNull TextView title,
      @NonNull TextView title2, @NonNull TextView title3, @NonNull Toolbar toolbar,
      @NonNull AppCompatImageView zone) {
    this.rootView = rootView;
    this.ambulance = ambulance;
    this.contentContainer = contentContainer;
    this.fireService = fireService;
    this.gasService = gasService;
    this.language = language;
    this.phone1 = phone1;
    this.police = police;
    this.privacyPolicyButton = privacyPolicyButton;
    this.schoolCard = schoolCard;
    this.schoolName = schoolName;
    this.selectLanguage = selectLanguage;
    this.selectLanguageContainer = selectLanguageContainer;
    this.singleEmergencyPhone = singleEmergencyPhone;
    this.title = title;
    this.title2 = title2;
    this.title3 = title3;
    this.toolbar = toolbar;
    this.zone = zone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the XML root are not resolved against a
   * container and the view stays unattached.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters even when attachToParent is false. When attachToParent is
   * true, parent must be non-null because the view is added to it after inflation.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.ambulance;
      // Each lookup returns null when no child of rootView has the id. The generic result is cast
      // to the local's declared type, so a wrong view class fails with ClassCastException rather
      // than the missing-view error.
      LinearLayout ambulance = ViewBindings.findChildViewById(rootView, id);
      if (ambulance == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.fireService;
      LinearLayout fireService = ViewBindings.findChildViewById(rootView, id);
      if (fireService == null) {
        break missingId;
      }

      id = R.id.gasService;
      LinearLayout gasService = ViewBindings.findChildViewById(rootView, id);
      if (gasService == null) {
        break missingId;
      }

      id = R.id.language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.phone1;
      EditText phone1 = ViewBindings.findChildViewById(rootView, id);
      if (phone1 == null) {
        break missingId;
      }

      id = R.id.police;
      LinearLayout police = ViewBindings.findChildViewById(rootView, id);
      if (police == null) {
        break missingId;
      }

      id = R.id.privacyPolicyButton;
      MaterialButton privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.schoolCard;
      CardView schoolCard = ViewBindings.findChildViewById(rootView, id);
      if (schoolCard == null) {
        break missingId;
      }

      id = R.id.schoolName;
      TextView schoolName = ViewBindings.findChildViewById(rootView, id);
      if (schoolName == null) {
        break missingId;
      }

      id = R.id.selectLanguage;
      LinearLayout selectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguage == null) {
        break missingId;
      }

      id = R.id.selectLanguageContainer;
      CardView selectLanguageContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguageContainer == null) {
        break missingId;
      }

      id = R.id.singleEmergencyPhone;
      LinearLayout singleEmergencyPhone = ViewBindings.findChildViewById(rootView, id);
      if (singleEmergencyPhone == null) {
        break missingId;
      }

      // The id is title_ while the local and field are title. Renaming either side must keep this
      // pair in step, or the lookup breaks and the error names title_.
      id = R.id.title_;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last check: a layout missing only zone still passes seventeen lookups and fails only here.
      id = R.id.zone;
      AppCompatImageView zone = ViewBindings.findChildViewById(rootView, id);
      if (zone == null) {
        break missingId;
      }

      // The root is cast only here, after all eighteen lookups succeed. A root that is not a
      // LinearLayout throws ClassCastException instead of the missing-view error.
      return new FragmentSettingsBinding((LinearLayout) rootView, ambulance, contentContainer,
          fireService, gasService, language, phone1, police, privacyPolicyButton, schoolCard,
          schoolName, selectLanguage, selectLanguageContainer, singleEmergencyPhone, title, title2,
          title3, toolbar, zone);
    }
    // If, for example, both schoolCard and zone were absent, the break at schoolCard leaves id
    // equal to R.id.schoolCard, so only that name appears in the message and zone goes unreported
    // until schoolCard exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
