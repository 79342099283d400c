/*
 * Wraps the activity_main layout, whose root is a DrawerLayout, in an object with typed fields for
 * its banner, navigation view and relative layout. Both inflate overloads load the layout and pass
 * the root to bind. bind looks up each required child by id, fails on the first one absent, and
 * hands the views to the private constructor.
 */
package com.drarivio.ebookconverter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drarivio.ebookconverter.R;
import com.google.android.material.navigation.NavigationView;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * View binding for the 'activity_main.xml' layout.
 */
@SuppressWarnings("unused")
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BannerAdView banner;

  @NonNull
  public final DrawerLayout mainContent;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RelativeLayout relativeLayout;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull BannerAdView banner,
      @NonNull DrawerLayout mainContent, @NonNull NavigationView navView,
      @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.banner = banner;
    this.mainContent = mainContent;
    this.navView = navView;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found. The checks run in order, so the first missing view is the one reported.
    missingId: {
      id = R.id.banner;
      BannerAdView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root itself is mainContent, so getRoot and mainContent return the same DrawerLayout.
      // The cast throws ClassCastException for any other root type.
      DrawerLayout mainContent = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, banner, mainContent, navView,
          relativeLayout);
    }
    // For a missing nav_view this yields "com.drarivio.ebookconverter:id/nav_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
