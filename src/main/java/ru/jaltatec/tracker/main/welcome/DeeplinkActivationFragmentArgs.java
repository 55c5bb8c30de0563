/*
 * Carries the required activationCode string to the deeplink activation screen for the Navigation
 * component. fromBundle reads and validates the code from an incoming Bundle, toBundle writes it
 * back, and Builder makes an instance from a code or from a copy of another instance. Values sit
 * in an untyped HashMap keyed by argument name, so each getter casts.
 */
package ru.jaltatec.tracker.main.welcome;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.lang.IllegalArgumentException;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;

public class DeeplinkActivationFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private DeeplinkActivationFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private DeeplinkActivationFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DeeplinkActivationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DeeplinkActivationFragmentArgs __result = new DeeplinkActivationFragmentArgs();
    // Sets the class loader before any read, so the bundle unparcels its values with the app's
    // loader.
    bundle.setClassLoader(DeeplinkActivationFragmentArgs.class.getClassLoader());
    // A missing key and a present null value both throw IllegalArgumentException, so every
    // instance that fromBundle returns holds a non-null code.
    if (bundle.containsKey("activationCode")) {
      String activationCode;
      activationCode = bundle.getString("activationCode");
      if (activationCode == null) {
        throw new IllegalArgumentException("Argument \"activationCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("activationCode", activationCode);
    } else {
      throw new IllegalArgumentException("Required argument \"activationCode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getActivationCode() {
    // Can return null only if the map lacks the key, and neither fromBundle nor the String Builder
    // constructor leaves it out.
    return (String) arguments.get("activationCode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("activationCode")) {
      String activationCode = (String) arguments.get("activationCode");
      __result.putString("activationCode", activationCode);
    }
    return __result;
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull DeeplinkActivationFragmentArgs original) {
      // build copies the map once more, so each built instance owns a separate map.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String activationCode) {
      if (activationCode == null) {
        throw new IllegalArgumentException("Argument \"activationCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("activationCode", activationCode);
    }

    @NonNull
    public DeeplinkActivationFragmentArgs build() {
      DeeplinkActivationFragmentArgs result = new DeeplinkActivationFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getActivationCode() {
      return (String) arguments.get("activationCode");
    }
  }
}
