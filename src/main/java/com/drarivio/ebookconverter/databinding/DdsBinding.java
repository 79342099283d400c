/*
 * Binds the dds layout, a LinearLayout with back and convert buttons, a mipmap check box, a
 * surface spinner and one text view. The inflate overloads load the layout and call bind, which
 * finds the five children by id in order and reuses the root as configDDS. bind throws
 * NullPointerException naming the first child not found; otherwise it passes every view to the
 * private constructor.
 */
package com.drarivio.ebookconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarivio.ebookconverter.R;

/**
 * View binding for the 'dds.xml' layout.
 */
@SuppressWarnings("unused")
public final class DdsBinding implements ViewBinding {
  /**
   * Same object as configDDS.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final CheckBox checkBoxMipmap;

  @NonNull
  public final LinearLayout configDDS;

  @NonNull
  public final Button convert;

  @NonNull
  public final Spinner spinnerSurface;

  @NonNull
  public final TextView textView1;

  private DdsBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull CheckBox checkBoxMipmap, @NonNull LinearLayout configDDS, @NonNull Button convert,
      @NonNull Spinner spinnerSurface, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.back = back;
    this.checkBoxMipmap = checkBoxMipmap;
    this.configDDS = configDDS;
    this.convert = convert;
    this.spinnerSurface = spinnerSurface;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DdsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the view is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the return value as the layout root rather than the parent; attaching happens
    // below through addView.
    View root = inflater.inflate(R.layout.dds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DdsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order back, checkBox_mipmap, convert, spinner_surface, textView1. If both
    // convert and textView1 are missing, only convert is reported, since the block is left at the
    // first failure.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.checkBox_mipmap;
      // The variable's type fixes the cast, so a view with this id that is not a CheckBox throws
      // ClassCastException instead of giving null.
      CheckBox checkBoxMipmap = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxMipmap == null) {
        break missingId;
      }

      // Taken from the root without a lookup, between the checks. The cast fails if the root is
      // not a LinearLayout.
      LinearLayout configDDS = (LinearLayout) rootView;

      id = R.id.convert;
      Button convert = ViewBindings.findChildViewById(rootView, id);
      if (convert == null) {
        break missingId;
      }

      id = R.id.spinner_surface;
      Spinner spinnerSurface = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSurface == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      return new DdsBinding((LinearLayout) rootView, back, checkBoxMipmap, configDDS, convert,
          spinnerSurface, textView1);
    }
    // Reached only on a break. id still holds the missing view's id, which is turned into a
    // resource name such as "com.drarivio.ebookconverter:id/spinner_surface".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
