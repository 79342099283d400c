package com.drarivio.ebookconverter;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;

/**
 * Static wrapper that passes the flags unchanged to the activity's registerReceiver.
 */
public abstract class ReceiverRegistrar {

    public static Intent registerReceiver(FragmentActivity fragmentActivity,
                                   BroadcastReceiver broadcastReceiver,
                                   IntentFilter intentFilter, int flags){
        return fragmentActivity.registerReceiver(broadcastReceiver,intentFilter,flags);
    }
}
