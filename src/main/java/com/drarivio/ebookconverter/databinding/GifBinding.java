/*
 * Wraps the gif layout, a LinearLayout root with checkboxes, a SeekBar, a Spinner, buttons and
 * text views. inflate builds the tree and calls bind, which looks up the children in a set order
 * and throws a NullPointerException naming the first missing id. The root is stored twice, as
 * rootView and as configGIF. Only bind creates instances, so every field is non-null on any
 * binding it returns.
 */
package com.drarivio.ebookconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarivio.ebookconverter.R;

public final class GifBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox CheckBoxInterlaced;

  @NonNull
  public final Button back;

  @NonNull
  public final SeekBar barColor;

  @NonNull
  public final CheckBox checkBoxDithering;

  /**
   * This is not a child lookup: bind assigns the cast root here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout configGIF;

  @NonNull
  public final Button convert;

  @NonNull
  public final Spinner spinnerQuant;

  @NonNull
  public final TextView textColor;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView3;

  private GifBinding(@NonNull LinearLayout rootView, @NonNull CheckBox CheckBoxInterlaced,
      @NonNull Button back, @NonNull SeekBar barColor, @NonNull CheckBox checkBoxDithering,
      @NonNull LinearLayout configGIF, @NonNull Button convert, @NonNull Spinner spinnerQuant,
      @NonNull TextView textColor, @NonNull TextView textView1, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.CheckBoxInterlaced = CheckBoxInterlaced;
    this.back = back;
    this.barColor = barColor;
    this.checkBoxDithering = checkBoxDithering;
    this.configGIF = configGIF;
    this.convert = convert;
    this.spinnerQuant = spinnerQuant;
    this.textColor = textColor;
    this.textView1 = textView1;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching happens by addView below, so a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifBinding bind(@NonNull View rootView) {
    // On a missing child view, id keeps its resource id for the error below.
    int id;
    // If CheckBoxInterlaced and back exist but barColor is absent, id equals R.id.barColor at the
    // break, the message names barColor, and no later view is searched.
    missingId: {
      id = R.id.CheckBoxInterlaced;
      CheckBox CheckBoxInterlaced = ViewBindings.findChildViewById(rootView, id);
      if (CheckBoxInterlaced == null) {
        break missingId;
      }

      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barColor;
      // The generic result is cast to SeekBar; a view with this id but another class throws
      // ClassCastException.
      SeekBar barColor = ViewBindings.findChildViewById(rootView, id);
      if (barColor == null) {
        break missingId;
      }

      // The id is checkBox_dithering for the field checkBoxDithering, and spinner_quant below maps
      // to spinnerQuant; renaming an id means editing its constant here.
      id = R.id.checkBox_dithering;
      CheckBox checkBoxDithering = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxDithering == null) {
        break missingId;
      }

      // This cast sits between lookups: a root that is not a LinearLayout passes the first four
      // lookups, then throws ClassCastException here, and the views after it are never checked.
      LinearLayout configGIF = (LinearLayout) rootView;

      id = R.id.convert;
      Button convert = ViewBindings.findChildViewById(rootView, id);
      if (convert == null) {
        break missingId;
      }

      id = R.id.spinner_quant;
      Spinner spinnerQuant = ViewBindings.findChildViewById(rootView, id);
      if (spinnerQuant == null) {
        break missingId;
      }

      id = R.id.textColor;
      TextView textColor = ViewBindings.findChildViewById(rootView, id);
      if (textColor == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object as configGIF.
      return new GifBinding((LinearLayout) rootView, CheckBoxInterlaced, back, barColor,
          checkBoxDithering, configGIF, convert, spinnerQuant, textColor, textView1, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
