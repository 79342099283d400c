/*
 * Binds the tiff layout, an AbsoluteLayout root with back and convert buttons, to typed final
 * fields. inflate builds the tree unattached, optionally adds it to the parent and calls bind.
 * bind finds back and then convert by ID, throwing NullPointerException with the first missing
 * view's resource name. configTIFF is the root view itself, obtained by a cast.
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

public final class TiffBinding implements ViewBinding {
  @NonNull
  private final AbsoluteLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final AbsoluteLayout configTIFF;

  @NonNull
  public final Button convert;

  private TiffBinding(@NonNull AbsoluteLayout rootView, @NonNull Button back,
      @NonNull AbsoluteLayout configTIFF, @NonNull Button convert) {
    this.rootView = rootView;
    this.back = back;
    this.configTIFF = configTIFF;
    this.convert = convert;
  }

  @Override
  @NonNull
  public AbsoluteLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TiffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and added by addView only when requested. In that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.tiff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TiffBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // configTIFF is taken from the root with a cast rather than looked up, so it is the same
      // object that getRoot returns.
      AbsoluteLayout configTIFF = (AbsoluteLayout) rootView;

      id = R.id.convert;
      Button convert = ViewBindings.findChildViewById(rootView, id);
      if (convert == null) {
        break missingId;
      }

      return new TiffBinding((AbsoluteLayout) rootView, back, configTIFF, convert);
    }
    // id still holds the ID of whichever button lookup returned null, so the message names that
    // button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
