/*
 * Binds the subscription layout, whose root is itself a single CheckBox, so there is no child
 * lookup. bind casts the root, and both rootView and subscription refer to that one CheckBox.
 * inflate builds the view unattached, optionally adds it to the parent and then binds it.
 */
package com.drarivio.ebookconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drarivio.ebookconverter.R;

public final class SubscriptionBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox subscription;

  private SubscriptionBinding(@NonNull CheckBox rootView, @NonNull CheckBox subscription) {
    this.rootView = rootView;
    this.subscription = subscription;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionBinding bind(@NonNull View rootView) {
    // Without this explicit check, a null root would pass the casts unnoticed and be stored in
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a CheckBox.
    CheckBox subscription = (CheckBox) rootView;

    return new SubscriptionBinding((CheckBox) rootView, subscription);
  }
}
