/*
 * Binds the bmp layout, a RelativeLayout holding back and convert buttons, a dithering check box,
 * three spinners and three text views. The inflate overloads load the layout and call bind. bind
 * checks nine children by id in a fixed order and stops at the first one absent, throwing
 * NullPointerException with its resource name. On success the views reach the private constructor,
 * and the object then holds only those references.
 */
package com.drarivio.ebookconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarivio.ebookconverter.R;

/**
 * View binding for the 'bmp.xml' layout.
 */
@SuppressWarnings("unused")
public final class BmpBinding implements ViewBinding {
  /**
   * Same object as configBMP; bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final CheckBox checkBoxDithering;

  @NonNull
  public final RelativeLayout configBMP;

  @NonNull
  public final Button convert;

  @NonNull
  public final Spinner spinnerBpp;

  @NonNull
  public final Spinner spinnerQuant;

  @NonNull
  public final Spinner spinnerRows;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Called only from bind, after every lookup has succeeded, so no field is ever null.
   */
  private BmpBinding(@NonNull RelativeLayout rootView, @NonNull Button back,
      @NonNull CheckBox checkBoxDithering, @NonNull RelativeLayout configBMP,
      @NonNull Button convert, @NonNull Spinner spinnerBpp, @NonNull Spinner spinnerQuant,
      @NonNull Spinner spinnerRows, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.back = back;
    this.checkBoxDithering = checkBoxDithering;
    this.configBMP = configBMP;
    this.convert = convert;
    this.spinnerBpp = spinnerBpp;
    this.spinnerQuant = spinnerQuant;
    this.spinnerRows = spinnerRows;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BmpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes have no container to apply to and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BmpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed even when attaching, so the returned view is the layout root rather than the
    // parent. addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.bmp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BmpBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, and a failed check breaks out with id still naming that view.
    // For example, if spinner_quant is missing while spinner_bpp exists, id ends as
    // R.id.spinner_quant and the later rows spinner and text views are never searched.
    missingId: {
      id = R.id.back;
      // The generic call takes its type from this variable, so a view with this id that is not a
      // Button fails with ClassCastException, not with null.
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.checkBox_dithering;
      CheckBox checkBoxDithering = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxDithering == null) {
        break missingId;
      }

      // No lookup: configBMP is the root itself, and the cast fails for a root that is not a
      // RelativeLayout.
      RelativeLayout configBMP = (RelativeLayout) rootView;

      id = R.id.convert;
      Button convert = ViewBindings.findChildViewById(rootView, id);
      if (convert == null) {
        break missingId;
      }

      id = R.id.spinner_bpp;
      Spinner spinnerBpp = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBpp == null) {
        break missingId;
      }

      id = R.id.spinner_quant;
      Spinner spinnerQuant = ViewBindings.findChildViewById(rootView, id);
      if (spinnerQuant == null) {
        break missingId;
      }

      id = R.id.spinner_rows;
      Spinner spinnerRows = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRows == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new BmpBinding((RelativeLayout) rootView, back, checkBoxDithering, configBMP, convert,
          spinnerBpp, spinnerQuant, spinnerRows, textView1, textView2, textView3);
    }
    // This is reached only through a break. The id is turned into its full resource name, for
    // example "com.drarivio.ebookconverter:id/spinner_rows", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
