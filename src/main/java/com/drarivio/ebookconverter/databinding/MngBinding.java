/*
 * Gives typed access to R.layout.mng, whose AbsoluteLayout root holds a back and a convert button.
 * inflate builds the tree and hands the root to bind, which finds both buttons by id and wraps
 * them, or throws naming the first missing id. configMNG is the root itself, the same object
 * getRoot returns.
 */
package com.drarivio.ebookconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarivio.ebookconverter.R;

public final class MngBinding implements ViewBinding {
  @NonNull
  private final AbsoluteLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final AbsoluteLayout configMNG;

  @NonNull
  public final Button convert;

  private MngBinding(@NonNull AbsoluteLayout rootView, @NonNull Button back,
      @NonNull AbsoluteLayout configMNG, @NonNull Button convert) {
    this.rootView = rootView;
    this.back = back;
    this.configMNG = configMNG;
    this.convert = convert;
  }

  @Override
  @NonNull
  public AbsoluteLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MngBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MngBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflated root as the return value for bind; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.mng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MngBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Cast, not looked up; a root of another type throws ClassCastException.
      AbsoluteLayout configMNG = (AbsoluteLayout) rootView;

      id = R.id.convert;
      Button convert = ViewBindings.findChildViewById(rootView, id);
      if (convert == null) {
        break missingId;
      }

      return new MngBinding((AbsoluteLayout) rootView, back, configMNG, convert);
    }
    // id still holds the value set before the failed lookup, either R.id.back or R.id.convert.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
