/*
 * Gives typed access to R.layout.pcx, an AbsoluteLayout root with back and convert buttons.
 * inflate hands the inflated root to bind, which looks up both buttons by id and returns a
 * PcxBinding, or throws with the name of the first id it cannot find. configPCX and rootView refer
 * to the same root view.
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

public final class PcxBinding implements ViewBinding {
  @NonNull
  private final AbsoluteLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final AbsoluteLayout configPCX;

  @NonNull
  public final Button convert;

  private PcxBinding(@NonNull AbsoluteLayout rootView, @NonNull Button back,
      @NonNull AbsoluteLayout configPCX, @NonNull Button convert) {
    this.rootView = rootView;
    this.back = back;
    this.configPCX = configPCX;
    this.convert = convert;
  }

  @Override
  @NonNull
  public AbsoluteLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach so that it returns the root itself; addView then attaches
    // it when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.pcx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // The root is reused here rather than searched for, so a non-AbsoluteLayout root fails with
      // ClassCastException.
      AbsoluteLayout configPCX = (AbsoluteLayout) rootView;

      id = R.id.convert;
      Button convert = ViewBindings.findChildViewById(rootView, id);
      if (convert == null) {
        break missingId;
      }

      return new PcxBinding((AbsoluteLayout) rootView, back, configPCX, convert);
    }
    // Reached after a break, with id naming whichever button was not found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
