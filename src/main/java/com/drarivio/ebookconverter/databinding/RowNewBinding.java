/*
 * Binds the row_new layout, a RelativeLayout root holding a CheckBox, two TextViews and an
 * ImageView, to typed final fields. The inflate overloads inflate the layout unattached, add it to
 * the parent only on request and then call bind. bind looks up the four children by ID and stops
 * at the first one missing, throwing NullPointerException with that view's resource name.
 * rowNewLayout is not a child: it is the root view itself, so it and getRoot return the same
 * object.
 */
package com.drarivio.ebookconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarivio.ebookconverter.R;

public final class RowNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final TextView filename;

  @NonNull
  public final ImageView itemFileImage;

  @NonNull
  public final TextView itemFileSubtitle;

  /**
   * Holds the same RelativeLayout as rootView, because the layout's root carries this ID.
   */
  @NonNull
  public final RelativeLayout rowNewLayout;

  private RowNewBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox check,
      @NonNull TextView filename, @NonNull ImageView itemFileImage,
      @NonNull TextView itemFileSubtitle, @NonNull RelativeLayout rowNewLayout) {
    this.rootView = rootView;
    this.check = check;
    this.filename = filename;
    this.itemFileImage = itemFileImage;
    this.itemFileSubtitle = itemFileSubtitle;
    this.rowNewLayout = rowNewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the returned view is the row's root, not the parent. A
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.row_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name
    int id;
    missingId: {
      // Lookups run in the order check, filename, item_file_image, item_file_subtitle. Because the
      // first null breaks out, the error names only the earliest missing view.
      id = R.id.check;
      CheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.filename;
      TextView filename = ViewBindings.findChildViewById(rootView, id);
      if (filename == null) {
        break missingId;
      }

      id = R.id.item_file_image;
      ImageView itemFileImage = ViewBindings.findChildViewById(rootView, id);
      if (itemFileImage == null) {
        break missingId;
      }

      id = R.id.item_file_subtitle;
      TextView itemFileSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemFileSubtitle == null) {
        break missingId;
      }

      // No lookup is needed here, since this view is the root; the cast fails if the root is not a
      // RelativeLayout.
      RelativeLayout rowNewLayout = (RelativeLayout) rootView;

      return new RowNewBinding((RelativeLayout) rootView, check, filename, itemFileImage,
          itemFileSubtitle, rowNewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
