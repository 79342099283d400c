// Stand-in for a Play services activity hook called first in MainActivity.onCreate: it does nothing.
package com.google.android.gms;

import android.app.Activity;

public class activity {

    private activity() {
    }

    public static void onCreate(Activity a) {
    }
}
