/*
 * Binds the activity_result_view layout, a CoordinatorLayout holding an ad frame, a toolbar and an
 * included content section. The inflate overloads load the layout and call bind, which finds each
 * child by id. For the included section, bind delegates to ContentResultViewBinding.bind, so its
 * buttons and text views are reached through the nested include field. A missing view at either
 * level ends in NullPointerException.
 */
package com.drarivio.ebookconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarivio.ebookconverter.R;

/**
 * View binding for the 'activity_result_view.xml' layout.
 */
@SuppressWarnings("unused")
public final class ActivityResultViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bannersizesResultAdframe;

  /**
   * Nested binding for the included layout; its views are reached as include.buttonOpen,
   * include.textViewFN and so on.
   */
  @NonNull
  public final ContentResultViewBinding include;

  @NonNull
  public final Toolbar toolbarV;

  private ActivityResultViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bannersizesResultAdframe, @NonNull ContentResultViewBinding include,
      @NonNull Toolbar toolbarV) {
    this.rootView = rootView;
    this.bannersizesResultAdframe = bannersizesResultAdframe;
    this.include = include;
    this.toolbarV = toolbarV;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the parent's layout params still apply. Attachment
    // happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_result_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannersizes_result_adframe;
      FrameLayout bannersizesResultAdframe = ViewBindings.findChildViewById(rootView, id);
      if (bannersizesResultAdframe == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View; the nested bind below casts it to ConstraintLayout and checks
      // its own children.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Throws its own NullPointerException, naming the inner id, if a child of the included
      // layout is missing. That happens before toolbarV is checked.
      ContentResultViewBinding binding_include = ContentResultViewBinding.bind(include);

      id = R.id.toolbarV;
      Toolbar toolbarV = ViewBindings.findChildViewById(rootView, id);
      if (toolbarV == null) {
        break missingId;
      }

      return new ActivityResultViewBinding((CoordinatorLayout) rootView,
          bannersizesResultAdframe, binding_include, toolbarV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
