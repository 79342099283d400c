/*
 * Lists conversion results from ConverterApp.getList_result and acts on taps: an existing output
 * file opens in ResultViewActivity, while a result flagged as a download error is fetched with the
 * system DownloadManager. FileResult2Adapter rebuilds the list in onCreateView, onStart, onResume
 * and on each "fragmentupdater" broadcast, hiding successful results whose file is missing unless
 * they are flagged for download. ActionResult stores the path in dialog_filename and, in demo
 * mode, records SHOW_DIALOG as the after-interstitial action and calls displayInterstitial on
 * app.getMa(); otherwise it calls showDialog, which consumes that path.
 */
package com.drarivio.ebookconverter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FragmentResult extends Fragment {
    private ConverterApp app;
    private ListView myList;
    ArrayAdapter<Model> adapter=null;
    Handler h;
    private Activity main = null;
    /**
     * Working copy rebuilt from app.getList_result on every refresh; removals from it leave the
     * app's list untouched.
     */
    List<Model> list_result_adapter = new ArrayList<>();
    /**
     * Path waiting to be opened; showDialog reads it and resets it to empty.
     */
    String dialog_filename = "";
    private String DialogFilename;
    private BroadcastReceiver broadCastNewMessage;
    public void setH(Handler h) {
        this.h = h;
    }

    public FragmentResult newInstance(){
        Log.e("FragmentResult","newInstance");
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadCastNewMessage = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                FileResult2Adapter();
            }
        };
        ReceiverRegistrar.registerReceiver(this.getActivity(), broadCastNewMessage, new IntentFilter("fragmentupdater"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("FragmentResult","onCreateView");
        app = (ConverterApp)this.getActivity().getApplicationContext();
        View rootView = inflater.inflate(R.layout.fragment_result, container, false);

        myList=rootView.findViewById(R.id.resultlistview);
        myList.setOnItemClickListener(new FragmentResultItemClickListener(this));
        FileResult2Adapter();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.getActivity().unregisterReceiver(this.broadCastNewMessage);
    }

    @Override
    public void onResume() {
        Log.e("FragmentResult","onResume");
        super.onResume();
        FileResult2Adapter();
    }

    @Override
    public void onStart() {
        Log.e("FragmentResult","onStart");
        super.onStart();
        FileResult2Adapter();
    }

    public void setApp(ConverterApp app) {
        this.app = app;
    }

    /**
     * Static entry that lets a listener holding this fragment reach the private onItemClick.
     */
    public static void handleItemClick(FragmentResult fragment, AdapterView<?> parent, View view, int position, long id) {
        fragment.onItemClick(parent, view, position, id);
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file;
        Model m;
        // Taps past the end of the app's result list, or on results not marked as successfully
        // converted, do nothing.
        if(app.getList_result()==null || position >= app.getList_result().size())
            return;

        m = app.getList_result().get(position);
        if (!m.isSuccessConvert())
            return;

        // An existing output file clears any earlier download error, so the tap opens the file
        // instead of downloading it again.
        file = new File(m.getResult_fullname());
        if (file.exists()) {
            m.setDownload_error(false);
            m.setSuccessConvert(true);
        }

        if (m.isDownload_error()) {
            file = new File(m.getResult_fullname());
            String extData = file.getPath();
            Log.d("Environment", "Environment extraData="+extData);
            // Downloads from the model's URL straight to its result path with a completion
            // notification, marks the model as externally downloaded and tells
            // ConvertIntentService through ActionStartDownload.
            DownloadManager mgr = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(m.getUrl_download());
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.allowScanningByMediaScanner();
            Uri dst = Uri.fromFile(file);
            request.setDestinationUri(dst);
            mgr.enqueue(request);
            m.setExternal_download(true);
            ConvertIntentService.ActionStartDownload(app);
        } else if (m.isSuccessConvert()) {
            ActionResult(m.getResult_fullname());
        }

    }

    public void ActionResult(String fullpath) {
        File file;
        file = new File(fullpath);
        // A missing file triggers a list refresh instead of opening, and that refresh drops the
        // entry unless it is flagged as a download error.
        if(!file.exists()) {
            FileResult2Adapter();
            return;
        }
        dialog_filename = fullpath;
        if (ConverterApp.isDemo()) {
            app.setCloseAd(ConverterApp.ActionAfterInterstitial.SHOW_DIALOG);
            app.getMa().displayInterstitial();
        } else
            showDialog();


    }

    public void FileResult2Adapter() {
        if(app==null || app.getList_result()==null)
            return;

        Model m;

        list_result_adapter.clear();
        list_result_adapter.addAll(app.getList_result());
        if(list_result_adapter.size()>0) {
            if(main==null)
                main=getActivity();
            if(main==null)
                return;

            // Removal goes through the iterator so entries can be dropped while looping; for
            // example three successful results, one with a missing file and no download-error
            // flag, leave two rows, and unsuccessful entries are kept as they are.
            for(Iterator<Model> iter = list_result_adapter.listIterator(); iter.hasNext(); ) {
                m = iter.next();
                if (!m.isSuccessConvert())
                    continue;
                File file = new File(m.getResult_fullname());
                if (!file.exists()) {
                    if (!m.isDownload_error())
                        iter.remove();
                } else
                    m.setDownload_error(false);
            }

            adapter=new ListResultAdapter(main,list_result_adapter);
            if(myList!=null)
                myList.setAdapter(adapter);
        } else
            myList.setAdapter(null);
    }
    public void showDialog() {
        if (this.getActivity() == null || this.getActivity().isFinishing())
            return;
        // The pending path is copied and cleared before ResultViewActivity starts with it as the
        // "filename" extra, so each stored path is sent once.
        DialogFilename = dialog_filename;
        dialog_filename = "";
        Intent intent = new Intent(this.getActivity().getBaseContext(), ResultViewActivity.class);
        intent.putExtra("filename",DialogFilename);
        startActivity (intent);
    }


}
