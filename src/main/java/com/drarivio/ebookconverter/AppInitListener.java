/*
 * Waits for the ad SDK to finish initializing, then hands the stored ConverterApp to its static
 * ad-loader setup.
 */
package com.drarivio.ebookconverter;

import com.yandex.mobile.ads.common.InitializationListener;

public final class AppInitListener implements InitializationListener {
    public final ConverterApp app;

    public AppInitListener(final ConverterApp app) {
        this.app = app;
    }

    @Override
    public final void onInitializationCompleted() {
        ConverterApp.initAdLoader(app);
    }

}
