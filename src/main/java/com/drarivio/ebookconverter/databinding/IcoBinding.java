/*
 * Gives typed access to the views of the R.layout.ico layout: either inflate overload builds the
 * view tree and passes its root to bind. bind looks up each required child by id and returns an
 * IcoBinding holding them, or throws naming the first id it could not find. The root LinearLayout
 * is held twice, as rootView for getRoot and as configICO, because bind casts the root itself
 * instead of searching for that view. All fields are final and set once in the private
 * constructor.
 */
package com.drarivio.ebookconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarivio.ebookconverter.R;

/**
 * The constructor is private, so instances come only from bind, directly or through inflate, and
 * every public field is non-null once construction succeeds.
 */
public final class IcoBinding implements ViewBinding {
  /**
   * Same object as configICO; getRoot returns it so the caller can place the whole tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backICO;

  @NonNull
  public final RadioButton colorICO32;

  @NonNull
  public final RadioButton colorICO8;

  /**
   * Not a child lookup: bind assigns the root view itself here, so changes made through this field
   * affect the whole tree.
   */
  @NonNull
  public final LinearLayout configICO;

  @NonNull
  public final Button convertICO;

  @NonNull
  public final TextView destDir;

  @NonNull
  public final RadioGroup radioColorDepth;

  @NonNull
  public final CheckBox sizeICO128;

  @NonNull
  public final CheckBox sizeICO16;

  @NonNull
  public final CheckBox sizeICO256;

  @NonNull
  public final CheckBox sizeICO32;

  @NonNull
  public final CheckBox sizeICO48;

  @NonNull
  public final CheckBox sizeICO64;

  @NonNull
  public final TextView sourceFile;

  @NonNull
  public final TextView textView1;

  private IcoBinding(@NonNull LinearLayout rootView, @NonNull Button backICO,
      @NonNull RadioButton colorICO32, @NonNull RadioButton colorICO8,
      @NonNull LinearLayout configICO, @NonNull Button convertICO, @NonNull TextView destDir,
      @NonNull RadioGroup radioColorDepth, @NonNull CheckBox sizeICO128,
      @NonNull CheckBox sizeICO16, @NonNull CheckBox sizeICO256, @NonNull CheckBox sizeICO32,
      @NonNull CheckBox sizeICO48, @NonNull CheckBox sizeICO64, @NonNull TextView sourceFile,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.backICO = backICO;
    this.colorICO32 = colorICO32;
    this.colorICO8 = colorICO8;
    this.configICO = configICO;
    this.convertICO = convertICO;
    this.destDir = destDir;
    this.radioColorDepth = radioColorDepth;
    this.sizeICO128 = sizeICO128;
    this.sizeICO16 = sizeICO16;
    this.sizeICO256 = sizeICO256;
    this.sizeICO32 = sizeICO32;
    this.sizeICO48 = sizeICO48;
    this.sizeICO64 = sizeICO64;
    this.sourceFile = sourceFile;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached, and layout params from the layout's root element
    // are not applied; the caller adds it to a container or sets it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false because LayoutInflater would otherwise return the parent
    // instead of the inflated root, and bind needs the root; parent still supplies layout params.
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.ico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so on a break the variable names the first
    // view missing in lookup order. For example, if backICO is present but colorICO32 is not, id
    // holds R.id.colorICO32.
    int id;
    // A break out of this labeled block skips the return and falls through to the exception, so
    // only a full pass over all lookups reaches the constructor.
    missingId: {
      id = R.id.backICO;
      Button backICO = ViewBindings.findChildViewById(rootView, id);
      if (backICO == null) {
        break missingId;
      }

      id = R.id.colorICO32;
      RadioButton colorICO32 = ViewBindings.findChildViewById(rootView, id);
      if (colorICO32 == null) {
        break missingId;
      }

      id = R.id.colorICO8;
      RadioButton colorICO8 = ViewBindings.findChildViewById(rootView, id);
      if (colorICO8 == null) {
        break missingId;
      }

      // Cast of the root itself, with id left unchanged; a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view exception.
      LinearLayout configICO = (LinearLayout) rootView;

      id = R.id.convertICO;
      Button convertICO = ViewBindings.findChildViewById(rootView, id);
      if (convertICO == null) {
        break missingId;
      }

      id = R.id.destDir;
      TextView destDir = ViewBindings.findChildViewById(rootView, id);
      if (destDir == null) {
        break missingId;
      }

      id = R.id.radioColorDepth;
      RadioGroup radioColorDepth = ViewBindings.findChildViewById(rootView, id);
      if (radioColorDepth == null) {
        break missingId;
      }

      id = R.id.sizeICO128;
      CheckBox sizeICO128 = ViewBindings.findChildViewById(rootView, id);
      if (sizeICO128 == null) {
        break missingId;
      }

      id = R.id.sizeICO16;
      CheckBox sizeICO16 = ViewBindings.findChildViewById(rootView, id);
      if (sizeICO16 == null) {
        break missingId;
      }

      id = R.id.sizeICO256;
      CheckBox sizeICO256 = ViewBindings.findChildViewById(rootView, id);
      if (sizeICO256 == null) {
        break missingId;
      }

      id = R.id.sizeICO32;
      CheckBox sizeICO32 = ViewBindings.findChildViewById(rootView, id);
      if (sizeICO32 == null) {
        break missingId;
      }

      id = R.id.sizeICO48;
      CheckBox sizeICO48 = ViewBindings.findChildViewById(rootView, id);
      if (sizeICO48 == null) {
        break missingId;
      }

      id = R.id.sizeICO64;
      CheckBox sizeICO64 = ViewBindings.findChildViewById(rootView, id);
      if (sizeICO64 == null) {
        break missingId;
      }

      id = R.id.sourceFile;
      TextView sourceFile = ViewBindings.findChildViewById(rootView, id);
      if (sourceFile == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found their views.
      return new IcoBinding((LinearLayout) rootView, backICO, colorICO32, colorICO8, configICO,
          convertICO, destDir, radioColorDepth, sizeICO128, sizeICO16, sizeICO256, sizeICO32,
          sizeICO48, sizeICO64, sourceFile, textView1);
    }
    // The name has the form package:type/entry, e.g. com.drarivio.ebookconverter:id/backICO, which
    // tells which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
