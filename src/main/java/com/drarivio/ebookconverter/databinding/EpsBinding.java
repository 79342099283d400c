/*
 * Binds the eps layout, an AbsoluteLayout holding back and convert buttons. The inflate overloads
 * load the layout and call bind, which finds the two buttons by id and reuses the root as
 * configEPS. bind throws NullPointerException naming the first button not found.
 */
package com.drarivio.ebookconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarivio.ebookconverter.R;

/**
 * View binding for the 'eps.xml' layout.
 */
@SuppressWarnings("unused")
public final class EpsBinding implements ViewBinding {
  /**
   * Same object as configEPS; bind passes the root for both.
   */
  @NonNull
  private final AbsoluteLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final AbsoluteLayout configEPS;

  @NonNull
  public final Button convert;

  private EpsBinding(@NonNull AbsoluteLayout rootView, @NonNull Button back,
      @NonNull AbsoluteLayout configEPS, @NonNull Button convert) {
    this.rootView = rootView;
    this.back = back;
    this.configEPS = configEPS;
    this.convert = convert;
  }

  @Override
  @NonNull
  public AbsoluteLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. addView then attaches it, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.eps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so leaving the block by break keeps the id of the missing
    // button for the message below.
    missingId: {
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // No lookup; the cast throws ClassCastException if the root is not an AbsoluteLayout.
      AbsoluteLayout configEPS = (AbsoluteLayout) rootView;

      id = R.id.convert;
      Button convert = ViewBindings.findChildViewById(rootView, id);
      if (convert == null) {
        break missingId;
      }

      return new EpsBinding((AbsoluteLayout) rootView, back, configEPS, convert);
    }
    // Reached only through a break, for example "com.drarivio.ebookconverter:id/convert" when that
    // button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
