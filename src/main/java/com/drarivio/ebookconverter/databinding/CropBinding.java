/*
 * Binds the crop layout, a LinearLayout holding an ad frame and back and convert buttons. The
 * inflate overloads load it and call bind, which finds the three children by id and reuses the
 * root as the crop field. bind throws NullPointerException naming the first child not found.
 */
package com.drarivio.ebookconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarivio.ebookconverter.R;

/**
 * View binding for the 'crop.xml' layout.
 */
@SuppressWarnings("unused")
public final class CropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout admob;

  @NonNull
  public final Button back;

  @NonNull
  public final Button convert;

  @NonNull
  public final LinearLayout crop;

  private CropBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout admob,
      @NonNull Button back, @NonNull Button convert, @NonNull LinearLayout crop) {
    this.rootView = rootView;
    this.admob = admob;
    this.back = back;
    this.convert = convert;
    this.crop = crop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params. addView below attaches the view, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order admob, back, convert. Each sets id first, so a break reports the
    // view that was missing.
    missingId: {
      id = R.id.admob;
      FrameLayout admob = ViewBindings.findChildViewById(rootView, id);
      if (admob == null) {
        break missingId;
      }

      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.convert;
      Button convert = ViewBindings.findChildViewById(rootView, id);
      if (convert == null) {
        break missingId;
      }

      // crop is the root itself and needs no lookup. It is taken last, after all children are
      // found, and the cast fails for a root that is not a LinearLayout.
      LinearLayout crop = (LinearLayout) rootView;

      return new CropBinding((LinearLayout) rootView, admob, back, convert, crop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
