/*
 * Shows the application's chosen input files in a ListView, rebuilding the list adapter from the
 * shared ConverterApp data in onCreateView, onStart and onResume. FileList2Adapter stores the
 * adapter it builds on ConverterApp, so other code can refresh the same list through
 * app.notifyDataSetChanged or app.getAdapter. A broadcast receiver for the "fragmentfiles" action
 * is registered in onCreate and unregistered in onDestroy, both only on API 26 and above, so the
 * two calls stay paired.
 */
package com.drarivio.ebookconverter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class FragmentFiles extends Fragment {
    private ConverterApp app;
    private ListView myList;
    private BroadcastReceiver broadCastNewMessage;
    public void setH(Handler h) {
    }

    public FragmentFiles newInstance() {
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object may already have been supplied through setApp; only when it was
        // not is it taken from the host activity's application context.
        if (app==null) {
            if (this.getActivity()!=null) app = (ConverterApp)this.getActivity().getApplicationContext();
        }
        broadCastNewMessage = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts only ask ConverterApp to refresh its current adapter; the adapter
                // itself is not rebuilt here.
                if (app!=null) app.notifyDataSetChanged();
            }
        };
        if (this.getActivity() != null && Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            ReceiverRegistrar.registerReceiver(this.getActivity(), broadCastNewMessage, new IntentFilter("fragmentfiles"), Context.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (this.getActivity()!=null) {
            this.app = (ConverterApp) this.getActivity().getApplicationContext();
        }

        View rootView = inflater.inflate(R.layout.fragment_files, container, false);

        this.myList = rootView.findViewById(R.id.filelistview);

        FileList2Adapter();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Context ctx = this.getActivity();
        if (ctx!=null && Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) ctx.unregisterReceiver(this.broadCastNewMessage);
    }

    @Override
    public void onResume() {
        super.onResume();
        FileList2Adapter();
        // The adapter is rebuilt first, so this check is false when FileList2Adapter returned
        // early and no adapter was ever created.
        if(this.app.getAdapter()!=null)
            app.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        FileList2Adapter();
        if(this.app.getAdapter()!=null)
            app.getAdapter().notifyDataSetChanged();
    }

    public void setApp(ConverterApp app) {
        this.app = app;
    }

    /**
     * Returns without touching the view when there is no app, no activity or no URIs; otherwise it
     * copies the model references into a new ArrayList for the adapter, so later additions to
     * app.getList do not appear until the next rebuild.
     */
    public void FileList2Adapter() {
        if(this.app==null||this.app.getListUries()==null||this.app.getList()==null ||
                this.getActivity()==null||this.app.getListUries().isEmpty())
            return;

        ArrayList<Model> models = new ArrayList<>(this.app.getList());

        ListFilesAdapter adapt = new ListFilesAdapter(this.getActivity(),models);
        this.app.setAdapter(adapt);
        myList.setAdapter(this.app.getAdapter());
        this.app.notifyDataSetChanged();
    }
}
