/*
 * Wraps the fragment_result layout, a LinearLayout root holding a ListView with id resultlistview.
 * inflate builds the tree and calls bind, which casts the root, finds the list and builds the
 * binding through the private constructor. If the list is missing, bind throws a
 * NullPointerException with the resource name instead.
 */
package com.drarivio.ebookconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarivio.ebookconverter.R;

public final class FragmentResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root itself, the same object as rootView.
   */
  @NonNull
  public final LinearLayout listResult;

  @NonNull
  public final ListView resultlistview;

  private FragmentResultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout listResult,
      @NonNull ListView resultlistview) {
    this.rootView = rootView;
    this.listResult = listResult;
    this.resultlistview = resultlistview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when resultlistview exists. FragmentFilesBinding.bind differs here:
    // it casts only after its list is found.
    LinearLayout listResult = (LinearLayout) rootView;

    // On a missing child view, id keeps its resource id for the error below.
    int id;
    missingId: {
      id = R.id.resultlistview;
      ListView resultlistview = ViewBindings.findChildViewById(rootView, id);
      if (resultlistview == null) {
        break missingId;
      }

      return new FragmentResultBinding((LinearLayout) rootView, listResult, resultlistview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
