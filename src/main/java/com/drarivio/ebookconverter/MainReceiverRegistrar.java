/*
 * Registers a broadcast receiver on the given MainActivity with the given filter and flags, and
 * returns the result of that call unchanged; the class keeps no state.
 */
package com.drarivio.ebookconverter;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class MainReceiverRegistrar {
    public static Intent registerReceiver(MainActivity mainActivity,
                                   BroadcastReceiver broadcastReceiver,
                                   IntentFilter intentFilter, int flags){
        return mainActivity.registerReceiver(broadcastReceiver,intentFilter,flags);
    }
}
