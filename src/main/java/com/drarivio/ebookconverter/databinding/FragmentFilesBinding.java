/*
 * Wraps the fragment_files layout, a ConstraintLayout root holding a ListView with id
 * filelistview. inflate builds the tree and passes its root to bind, which finds the list. If the
 * list is absent, bind throws a NullPointerException naming the id; otherwise it builds the
 * binding through the private constructor.
 */
package com.drarivio.ebookconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarivio.ebookconverter.R;

public final class FragmentFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView filelistview;

  /**
   * This is the same object as rootView, because bind stores the cast root in both fields.
   */
  @NonNull
  public final ConstraintLayout listFiles;

  private FragmentFilesBinding(@NonNull ConstraintLayout rootView, @NonNull ListView filelistview,
      @NonNull ConstraintLayout listFiles) {
    this.rootView = rootView;
    this.filelistview = filelistview;
    this.listFiles = listFiles;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens by addView below, which fails
    // on a null parent.
    View root = inflater.inflate(R.layout.fragment_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilesBinding bind(@NonNull View rootView) {
    // On a missing child view, id keeps its resource id for the error below.
    int id;
    missingId: {
      id = R.id.filelistview;
      ListView filelistview = ViewBindings.findChildViewById(rootView, id);
      if (filelistview == null) {
        break missingId;
      }

      // listFiles needs no lookup because it is the root; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout listFiles = (ConstraintLayout) rootView;

      return new FragmentFilesBinding((ConstraintLayout) rootView, filelistview, listFiles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
