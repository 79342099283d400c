// Stand-in for the Yandex ads SDK's banner size: no ads are ever laid out, so it holds nothing.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {

    private BannerAdSize() {
    }

    public static BannerAdSize stickySize(Context context, int widthDp) {
        return new BannerAdSize();
    }
}
