/*
 * Binds the content_result_view layout, a ConstraintLayout with four buttons and three text views.
 * It is used on its own through the inflate overloads, and also as the nested binding that
 * ActivityResultViewBinding builds by calling bind on its included view. bind finds the seven
 * children by id in order and throws NullPointerException for the first one absent. Only after all
 * are found does it build the object.
 */
package com.drarivio.ebookconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarivio.ebookconverter.R;

/**
 * View binding for the 'content_result_view.xml' layout.
 */
@SuppressWarnings("unused")
public final class ContentResultViewBinding implements ViewBinding {
  /**
   * The layout root; unlike the other fields it is private and only reachable through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonOpen;

  @NonNull
  public final Button buttonRate;

  @NonNull
  public final Button buttonRename;

  @NonNull
  public final Button buttonShare;

  @NonNull
  public final TextView textViewFN;

  @NonNull
  public final TextView textViewFileInfo;

  @NonNull
  public final TextView textViewSaveOK;

  private ContentResultViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonOpen,
      @NonNull Button buttonRate, @NonNull Button buttonRename, @NonNull Button buttonShare,
      @NonNull TextView textViewFN, @NonNull TextView textViewFileInfo,
      @NonNull TextView textViewSaveOK) {
    this.rootView = rootView;
    this.buttonOpen = buttonOpen;
    this.buttonRate = buttonRate;
    this.buttonRename = buttonRename;
    this.buttonShare = buttonShare;
    this.textViewFN = textViewFN;
    this.textViewFileInfo = textViewFileInfo;
    this.textViewSaveOK = textViewSaveOK;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentResultViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root. Attaching is done by addView, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.content_result_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentResultViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the view not found. If buttonRate is
    // absent, for instance, the checks stop there and buttonRename onward are never searched.
    missingId: {
      id = R.id.buttonOpen;
      Button buttonOpen = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpen == null) {
        break missingId;
      }

      id = R.id.buttonRate;
      Button buttonRate = ViewBindings.findChildViewById(rootView, id);
      if (buttonRate == null) {
        break missingId;
      }

      id = R.id.buttonRename;
      Button buttonRename = ViewBindings.findChildViewById(rootView, id);
      if (buttonRename == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      Button buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.textViewFN;
      TextView textViewFN = ViewBindings.findChildViewById(rootView, id);
      if (textViewFN == null) {
        break missingId;
      }

      id = R.id.textViewFileInfo;
      TextView textViewFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewFileInfo == null) {
        break missingId;
      }

      id = R.id.textViewSaveOK;
      TextView textViewSaveOK = ViewBindings.findChildViewById(rootView, id);
      if (textViewSaveOK == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. The included view passed in from
      // ActivityResultViewBinding must also be one, or a ClassCastException escapes.
      return new ContentResultViewBinding((ConstraintLayout) rootView, buttonOpen, buttonRate,
          buttonRename, buttonShare, textViewFN, textViewFileInfo, textViewSaveOK);
    }
    // The name has the form "package:id/entry", for example
    // "com.drarivio.ebookconverter:id/textViewFN".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
