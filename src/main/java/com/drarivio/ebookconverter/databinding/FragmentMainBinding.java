/*
 * Wraps the fragment_main layout, a LinearLayout root with 25 required child views: checkboxes,
 * text fields, buttons, spinners and the LinearLayout groups around them. inflate builds the tree
 * and calls bind, which looks up every child in a set order. At the first missing id, bind stops
 * and throws a NullPointerException carrying that id's resource name. Only when all lookups
 * succeed does bind cast the root and call the private constructor, so every field of any instance
 * is non-null, and getRoot hands back the root itself.
 */
package com.drarivio.ebookconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarivio.ebookconverter.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox CheckPageRange;

  @NonNull
  public final TextView EbookAuthor;

  /**
   * LayoutConvertTo through LayoutResize are LinearLayout groups inside the root, each bound as a
   * field in its own right.
   */
  @NonNull
  public final LinearLayout LayoutConvertTo;

  @NonNull
  public final LinearLayout LayoutCover;

  @NonNull
  public final LinearLayout LayoutEbookAuthor;

  @NonNull
  public final LinearLayout LayoutEbookTarget;

  @NonNull
  public final LinearLayout LayoutEbookTitle;

  @NonNull
  public final LinearLayout LayoutPageRange;

  @NonNull
  public final LinearLayout LayoutResize;

  @NonNull
  public final EditText TextEbookAuthor;

  @NonNull
  public final EditText TextEbookTitle;

  @NonNull
  public final EditText TextPageRange;

  @NonNull
  public final TextView Title;

  @NonNull
  public final Button buy;

  @NonNull
  public final Button configureImage;

  @NonNull
  public final Button configureResize;

  @NonNull
  public final Button convert;

  /**
   * Bound from id en_cover; because the field and the id differ, a rename in the layout must
   * update the constant in bind and this field together.
   */
  @NonNull
  public final CheckBox enCover;

  /**
   * Bound from id en_rz, with the same name mismatch as enCover.
   */
  @NonNull
  public final CheckBox enRz;

  @NonNull
  public final Button selectCover;

  @NonNull
  public final Button settings;

  /**
   * Bound from id spinner_format; targetFormat below comes from target_format.
   */
  @NonNull
  public final Spinner spinnerFormat;

  @NonNull
  public final Spinner targetFormat;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Only bind calls this, after all 25 lookups have returned non-null views, so the NonNull
   * annotations hold for every field.
   */
  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull CheckBox CheckPageRange,
      @NonNull TextView EbookAuthor, @NonNull LinearLayout LayoutConvertTo,
      @NonNull LinearLayout LayoutCover, @NonNull LinearLayout LayoutEbookAuthor,
      @NonNull LinearLayout LayoutEbookTarget, @NonNull LinearLayout LayoutEbookTitle,
      @NonNull LinearLayout LayoutPageRange, @NonNull LinearLayout LayoutResize,
      @NonNull EditText TextEbookAuthor, @NonNull EditText TextEbookTitle,
      @NonNull EditText TextPageRange, @NonNull TextView Title, @NonNull Button buy,
      @NonNull Button configureImage, @NonNull Button configureResize, @NonNull Button convert,
      @NonNull CheckBox enCover, @NonNull CheckBox enRz, @NonNull Button selectCover,
      @NonNull Button settings, @NonNull Spinner spinnerFormat, @NonNull Spinner targetFormat,
      @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.CheckPageRange = CheckPageRange;
    this.EbookAuthor = EbookAuthor;
    this.LayoutConvertTo = LayoutConvertTo;
    this.LayoutCover = LayoutCover;
    this.LayoutEbookAuthor = LayoutEbookAuthor;
    this.LayoutEbookTarget = LayoutEbookTarget;
    this.LayoutEbookTitle = LayoutEbookTitle;
    this.LayoutPageRange = LayoutPageRange;
    this.LayoutResize = LayoutResize;
    this.TextEbookAuthor = TextEbookAuthor;
    this.TextEbookTitle = TextEbookTitle;
    this.TextPageRange = TextPageRange;
    this.Title = Title;
    this.buy = buy;
    this.configureImage = configureImage;
    this.configureResize = configureResize;
    this.convert = convert;
    this.enCover = enCover;
    this.enRz = enRz;
    this.selectCover = selectCover;
    this.settings = settings;
    this.spinnerFormat = spinnerFormat;
    this.targetFormat = targetFormat;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  /**
   * Returns the same LinearLayout that bind received, not a new view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added by addView, which
    // fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // On a missing child view, id keeps its resource id for the error below.
    int id;
    // Each step stores its id before searching, so at a break id names the first absent view. For
    // example, if only TextEbookTitle and convert are missing, id is R.id.TextEbookTitle and
    // convert is never searched.
    missingId: {
      id = R.id.CheckPageRange;
      // findChildViewById is generic, so its result is cast to CheckBox here; a view with this id
      // but another class throws ClassCastException instead of the missing-view error.
      CheckBox CheckPageRange = ViewBindings.findChildViewById(rootView, id);
      if (CheckPageRange == null) {
        break missingId;
      }

      id = R.id.EbookAuthor;
      TextView EbookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (EbookAuthor == null) {
        break missingId;
      }

      // The container LinearLayouts are required just like the widgets: dropping the id from any
      // group makes bind fail even though its children keep their own ids.
      id = R.id.LayoutConvertTo;
      LinearLayout LayoutConvertTo = ViewBindings.findChildViewById(rootView, id);
      if (LayoutConvertTo == null) {
        break missingId;
      }

      id = R.id.LayoutCover;
      LinearLayout LayoutCover = ViewBindings.findChildViewById(rootView, id);
      if (LayoutCover == null) {
        break missingId;
      }

      id = R.id.LayoutEbookAuthor;
      LinearLayout LayoutEbookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (LayoutEbookAuthor == null) {
        break missingId;
      }

      id = R.id.LayoutEbookTarget;
      LinearLayout LayoutEbookTarget = ViewBindings.findChildViewById(rootView, id);
      if (LayoutEbookTarget == null) {
        break missingId;
      }

      id = R.id.LayoutEbookTitle;
      LinearLayout LayoutEbookTitle = ViewBindings.findChildViewById(rootView, id);
      if (LayoutEbookTitle == null) {
        break missingId;
      }

      id = R.id.LayoutPageRange;
      LinearLayout LayoutPageRange = ViewBindings.findChildViewById(rootView, id);
      if (LayoutPageRange == null) {
        break missingId;
      }

      id = R.id.LayoutResize;
      LinearLayout LayoutResize = ViewBindings.findChildViewById(rootView, id);
      if (LayoutResize == null) {
        break missingId;
      }

      id = R.id.TextEbookAuthor;
      EditText TextEbookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (TextEbookAuthor == null) {
        break missingId;
      }

      id = R.id.TextEbookTitle;
      EditText TextEbookTitle = ViewBindings.findChildViewById(rootView, id);
      if (TextEbookTitle == null) {
        break missingId;
      }

      id = R.id.TextPageRange;
      EditText TextPageRange = ViewBindings.findChildViewById(rootView, id);
      if (TextPageRange == null) {
        break missingId;
      }

      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.buy;
      Button buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.configureImage;
      Button configureImage = ViewBindings.findChildViewById(rootView, id);
      if (configureImage == null) {
        break missingId;
      }

      id = R.id.configureResize;
      Button configureResize = ViewBindings.findChildViewById(rootView, id);
      if (configureResize == null) {
        break missingId;
      }

      // GifBinding also binds a button under R.id.convert, but each bind searches only under its
      // own root, so the two do not collide.
      id = R.id.convert;
      Button convert = ViewBindings.findChildViewById(rootView, id);
      if (convert == null) {
        break missingId;
      }

      id = R.id.en_cover;
      CheckBox enCover = ViewBindings.findChildViewById(rootView, id);
      if (enCover == null) {
        break missingId;
      }

      id = R.id.en_rz;
      CheckBox enRz = ViewBindings.findChildViewById(rootView, id);
      if (enRz == null) {
        break missingId;
      }

      id = R.id.selectCover;
      Button selectCover = ViewBindings.findChildViewById(rootView, id);
      if (selectCover == null) {
        break missingId;
      }

      id = R.id.settings;
      Button settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.spinner_format;
      Spinner spinnerFormat = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFormat == null) {
        break missingId;
      }

      id = R.id.target_format;
      Spinner targetFormat = ViewBindings.findChildViewById(rootView, id);
      if (targetFormat == null) {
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

      // The root is cast only after every child is found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentMainBinding((LinearLayout) rootView, CheckPageRange, EbookAuthor,
          LayoutConvertTo, LayoutCover, LayoutEbookAuthor, LayoutEbookTarget, LayoutEbookTitle,
          LayoutPageRange, LayoutResize, TextEbookAuthor, TextEbookTitle, TextPageRange, Title, buy,
          configureImage, configureResize, convert, enCover, enRz, selectCover, settings,
          spinnerFormat, targetFormat, textView1, textView2);
    }
    // getResourceName gives the full package:type/entry form, so a missing convert button yields a
    // message ending in com.drarivio.ebookconverter:id/convert.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException even though the cause is a missing view, so the
    // message is the only place the id appears.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
