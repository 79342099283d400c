/*
 * Gives typed access to R.layout.pdf: inflate builds the tree and hands its root to bind. bind
 * finds nine required children by id (three spinners, a checkbox, two buttons and three text
 * views) and returns them with the root in a PdfBinding, or throws naming the first id that is
 * absent. configPDF is the root LinearLayout itself. Field names drop underscores from resource
 * names, for example checkBoxPDFA comes from R.id.checkBox_PDFA and spinnerMultipage from
 * R.id.spinner_multipage.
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

public final class PdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final Button back;

  @NonNull
  public final CheckBox checkBoxPDFA;

  /**
   * Same object as rootView, since bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final LinearLayout configPDF;

  @NonNull
  public final Button convert;

  @NonNull
  public final Spinner spinnerBpp;

  @NonNull
  public final Spinner spinnerCompression;

  @NonNull
  public final Spinner spinnerMultipage;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private PdfBinding(@NonNull LinearLayout rootView, @NonNull TextView TextView01,
      @NonNull Button back, @NonNull CheckBox checkBoxPDFA, @NonNull LinearLayout configPDF,
      @NonNull Button convert, @NonNull Spinner spinnerBpp, @NonNull Spinner spinnerCompression,
      @NonNull Spinner spinnerMultipage, @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.TextView01 = TextView01;
    this.back = back;
    this.checkBoxPDFA = checkBoxPDFA;
    this.configPDF = configPDF;
    this.convert = convert;
    this.spinnerBpp = spinnerBpp;
    this.spinnerCompression = spinnerCompression;
    this.spinnerMultipage = spinnerMultipage;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the new root rather than parent, which bind needs; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfBinding bind(@NonNull View rootView) {
    // Written before each lookup so that a break leaves the failing id in place for the message.
    int id;
    missingId: {
      // This is the first lookup, so if TextView01 is absent the exception names it even when
      // later views are missing too.
      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.checkBox_PDFA;
      CheckBox checkBoxPDFA = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxPDFA == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout configPDF = (LinearLayout) rootView;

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

      id = R.id.spinner_compression;
      Spinner spinnerCompression = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCompression == null) {
        break missingId;
      }

      id = R.id.spinner_multipage;
      Spinner spinnerMultipage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMultipage == null) {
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

      // Only reached once every one of the nine lookups returned non-null.
      return new PdfBinding((LinearLayout) rootView, TextView01, back, checkBoxPDFA, configPDF,
          convert, spinnerBpp, spinnerCompression, spinnerMultipage, textView1, textView2);
    }
    // Fails with the resource name of the missing view, e.g.
    // com.drarivio.ebookconverter:id/spinner_bpp, rather than returning a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
