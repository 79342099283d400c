/*
 * Gives typed access to the views of R.layout.jpg: the inflate overloads build the tree and hand
 * its root to bind. bind finds nine required children by id and wraps them with the root in a
 * JpgBinding, or throws naming the first id not found. configJPG is the root LinearLayout itself,
 * shared with rootView. Some field names differ from their resource names: SpinnerCompression is
 * found through R.id.Spinner_compression and spinnerBpp through R.id.spinner_bpp, so a search by
 * field name will not find the layout entry.
 */
package com.drarivio.ebookconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarivio.ebookconverter.R;

public final class JpgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner SpinnerCompression;

  /**
   * Bound from R.id.Textc_ompression; the underscore is dropped in the field name.
   */
  @NonNull
  public final TextView TextcOmpression;

  @NonNull
  public final Button back;

  @NonNull
  public final SeekBar barQuality;

  @NonNull
  public final LinearLayout configJPG;

  @NonNull
  public final Button convert;

  @NonNull
  public final Spinner spinnerBpp;

  @NonNull
  public final TextView textQuality;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  private JpgBinding(@NonNull LinearLayout rootView, @NonNull Spinner SpinnerCompression,
      @NonNull TextView TextcOmpression, @NonNull Button back, @NonNull SeekBar barQuality,
      @NonNull LinearLayout configJPG, @NonNull Button convert, @NonNull Spinner spinnerBpp,
      @NonNull TextView textQuality, @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.SpinnerCompression = SpinnerCompression;
    this.TextcOmpression = TextcOmpression;
    this.back = back;
    this.barQuality = barQuality;
    this.configJPG = configJPG;
    this.convert = convert;
    this.spinnerBpp = spinnerBpp;
    this.textQuality = textQuality;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JpgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JpgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, which bind requires. Attachment,
    // if asked for, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.jpg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JpgBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the exception reports the first id that came back null.
    int id;
    missingId: {
      id = R.id.Spinner_compression;
      Spinner SpinnerCompression = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerCompression == null) {
        break missingId;
      }

      id = R.id.Textc_ompression;
      TextView TextcOmpression = ViewBindings.findChildViewById(rootView, id);
      if (TextcOmpression == null) {
        break missingId;
      }

      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barQuality;
      SeekBar barQuality = ViewBindings.findChildViewById(rootView, id);
      if (barQuality == null) {
        break missingId;
      }

      // The root itself, not a child; a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout configJPG = (LinearLayout) rootView;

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

      id = R.id.textQuality;
      TextView textQuality = ViewBindings.findChildViewById(rootView, id);
      if (textQuality == null) {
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

      // Reached only after all nine lookups succeed.
      return new JpgBinding((LinearLayout) rootView, SpinnerCompression, TextcOmpression, back,
          barQuality, configJPG, convert, spinnerBpp, textQuality, textView1, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Resolving the id through the root's Resources turns the integer into a readable name for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
