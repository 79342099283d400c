// Stand-in for the Yandex ads SDK entry point: nothing to set up, so initialization completes at once.
package com.yandex.mobile.ads.common;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        if (listener != null) {
            listener.onInitializationCompleted();
        }
    }
}
