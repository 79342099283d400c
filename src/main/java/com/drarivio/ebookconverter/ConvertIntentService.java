package com.drarivio.ebookconverter;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * IntentService runs onHandleIntent on one worker thread, one intent at a time, so the sleeps and
 * server calls below block only that thread and later intents wait their turn.
 */
public class ConvertIntentService extends IntentService {
    private static final String ACTION_EXTERNAL_DOWNLOAD = ".action.EXTERNAL_DOWNLOAD";
    private static final String ACTION_START_CONVERT = ".action.START_CONVERT";
    private static final String EXTRA_FILES = ".extra.FILES";
    private static final String EXTRA_FORMATS = ".extra.FORMATS";

    private static final String CHANNEL_ID = "ChannelConverter";
    private static final int NOTIFICATION_ID = 1;

    private final List<TaskConvert> list_task=new ArrayList<>();
    /**
     * Set by the static starters below and read by the service, so one of them must run in this
     * process before an intent is handled. The cast requires the passed context to be the
     * ConverterApp application object.
     */
    private @SuppressLint("StaticFieldLeak")    static ConverterApp app;
    private NotificationManager mNotificationManager;

    private boolean converting=false;
    private int notificationId=NOTIFICATION_ID;

    public ConvertIntentService() {
        super("ConvertIntentService");
    }

    /**
     * Starts this service to convert the given files to the given format. If
     * the service is already performing a task this action will be queued.
     *
     */
    public static void ActionStartConvert(Context context, ArrayList<String> files_uri, String output_format) {
        // Callers must pass the application context; an Activity context throws ClassCastException
        // here.
        app=(ConverterApp) context;

        Intent intent = new Intent(context, ConvertIntentService.class);
        intent.setAction(ACTION_START_CONVERT);
        intent.putStringArrayListExtra(EXTRA_FILES, files_uri);

        intent.putExtra(EXTRA_FORMATS, output_format);

        Log.d("STARTER", "context.startService(intent)");
        context.startService(intent);
    }

    public static void ActionStartDownload(Context context) {
        app=(ConverterApp) context;

        Intent intent = new Intent(context, ConvertIntentService.class);
        intent.setAction(ACTION_EXTERNAL_DOWNLOAD);
        context.startService(intent);
    }
    public static void ClickApp(Context context, String link) {
        app=(ConverterApp) context;
        app.FireBaseEvent_ClickApp(link);
    }

    /**
     * On API 26+ a notification cannot be shown without its channel, so the channel is created in
     * onCreate before any intent is handled.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "OnlineConverter";
            String description = "Notifications";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_START_CONVERT.equals(action)) {
                // A START_CONVERT intent must carry EXTRA_FILES; without it this loop gets a null
                // list.
                for (String str_fn:intent.getStringArrayListExtra(EXTRA_FILES)) {
                    Log.d("STARTER", "onHandleIntent file " + str_fn);
                    Uri fn=Uri.parse(str_fn);
                    final TaskConvert t = new TaskConvert();
                    // Every file in one intent gets the same output format.
                    t.output_format = intent.getStringExtra(EXTRA_FORMATS);
                    t.uri = fn;
                    list_task.add(t);
                }
                handleActionStartConvert();
            } else if (ACTION_EXTERNAL_DOWNLOAD.equals(action)) {
                WaitExternalDownload();
            }
        }
    }

    /**
     * Starts converting the queued files unless a conversion is already running.
     */
    private void handleActionStartConvert() {
        // The converting flag keeps a second run from starting while one is active.
        if (converting) return;
        ConvertFiles();
    }

    private void DeleteModelFromList(Model m) {
        for (Model i:app.getList()) {
            // The loop breaks right after remove; continuing the for-each over a modified list
            // would throw ConcurrentModificationException.
            if (i.getUri().equals(m.getUri())) {
                app.getList().remove(i);
                BroadCastUpdaterList();
                break;
            }
        }

        app.getListUries().remove(m.getUri());
        BroadCastUpdaterList();
    }

    private void WaitExternalDownload() {
        // Polls once a second until no result is still flagged as an external download. A flag
        // clears when its result file appears, or when DownloadManager no longer runs a download
        // of it (it failed or was removed), but that pass still sets wait, so one more pass runs.
        boolean wait = false;

        do {
            BroadCastUpdaterList();
            SystemClock.sleep(1000);
            wait = false;

            for (Model m : app.getList_result()) {
                if (m.isExternal_download()) {
                    File file = new File(m.getResult_fullname());
                    if (file.exists()) {
                        m.setExternal_download(false);
                        m.setDownload_error(false);
                        BroadCastUpdaterList();
                    } else if (!isDownloading(m.getUrl_download())) {
                        m.setExternal_download(false);
                    }
                    wait = true;
                }
            }
        } while (wait);
        BroadCastUpdaterList();
    }

    /** True while DownloadManager has a pending, running or paused download of the url. */
    private boolean isDownloading(String url) {
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor c = dm.query(new DownloadManager.Query())) {
            while (c != null && c.moveToNext()) {
                int status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                if (url.equals(c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)))
                        && (status & (DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED)) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public void ConvertFiles() {
        Model model;
        converting=true;

        String sdestDir = app.getSdestDir();
        String url_php = ConverterApp.getUrl_php();

        //список на конвертацию добавляем в очередь конвертации
        for (TaskConvert t : list_task) {
            model = new Model(t.uri);
            model.setOutput_format(t.output_format);
            model.setEn_PageRange(app.getEn_pagerange().isChecked());
            model.setPageRange(app.getTextPageRange().getText().toString());
            model.setEbookAuthor(app.getTextEbookAuthor().getText().toString());
            model.setEbookTarget(app.getTarget_format());
            model.setEbookTitle(app.getTextEbookTitle().getText().toString());
            model.setEn_cover(app.getEbookEnCover().isChecked());
            model.setCover(app.getEbook_cover());
            model.setEn_Heuristic(app.isEnable_heuristics());
            model.setEn_remove1image(app.isRemove_first_image());

            //удалим действующую модель с тем же именем
            for (Model i : app.getList_result()) {
                // Replaces an earlier result for the same URI. Breaking right after remove keeps
                // the iterator valid.
                if (i.getUri().toString().equals(t.uri.toString())) {
                    app.getList_result().remove(i);
                    break;
                }
            }

            app.getList_result().add(model);
        }
        // The tasks are now models in the result list; a later request brings only its own.
        list_task.clear();
        //в список закачек запускаем отоброжение
        BroadCastUpdaterList();

        //проверяем доступность сервера
        OnlineConverter oc = new OnlineConverter(sdestDir, url_php);
        oc.setService(this);

        boolean isServer = oc.isServerAvailable();
        // With the server unreachable, only this batch's new models are marked as ended and failed;
        // results from earlier batches keep their state. One notification goes out per new model.
        if (!isServer) {
            converting=false;
            for (Model i : app.getList_result()) {
                if (i.getState_converter() != Model.ConvertState.add) continue;
                i.setSuccessConvert(false);
                i.setState_converter(Model.ConvertState.end);
                i.clearState_connect();
                Notification();
            }
            return;
        }

        //устанавливаем состояние загрузки на сервер
        for (Model i : app.getList_result()) {
            // Only new models move to run; results from earlier batches keep their state.
            if (i.getState_converter() == Model.ConvertState.add) {
                i.setState_converter(Model.ConvertState.run);
            }
        }
        //устанавливаем нотификацию об начале потока конвертации
        if(!app.getList_result().isEmpty()) {
            Notification();
        }

        //находим первый файл для обработки
        mainLoop:
        while (true) {
            //основной цикл перебора файлов
            for (Model m : app.getList_result()) {

                //проверяем размер файла при демо-версии
                if (ConverterApp.isDemo() && m.getFilesize_source() > ConverterApp.getMaxFileSize() * 1024L * 1024) {
                    m.setState_converter(Model.ConvertState.file_oversize);
                }

                //если обрабатываем еще не начатый файл или файл с ошибкой то выполняем загрузку на сервер
                if (m.getState_converter() == Model.ConvertState.add || m.getState_converter() == Model.ConvertState.run) {
                    //основной цикл повторов конвертирования в случае ошибок связи или конвертации
                    while (true) {

                        //ограничиваем число попыток
                        if (m.cnt_try++ > 1) {
                            m.setSuccessConvert(false);
                            if (!app.isOnline()) {
                                m.clearState_connect();
                            }
                            break;
                        }

                        //отправляем на сервер
                        m.setState_converter(Model.ConvertState.upload);
                        BroadCastUpdaterList();

                        //настройки обработки для типа image
                        String[][] settings = null;
                        if (ConverterApp.getType_converter().equals("image")) {
                            settings = app.getImg().getSettings(m.getOutput_format());
                            if (app.getImg().isResize()) {
                                String[][] resizeSettings = app.getImg().Resize();
                                if (settings == null) {
                                    settings = resizeSettings;

                                } else {
                                    // Image settings come first, then resize entries. For example,
                                    // 3 rows plus 2 rows gives a 5-row array.
                                    String[][] temp = new String[settings.length + resizeSettings.length][2];

                                    int index = 0;
                                    for (String[] item : settings) {
                                        temp[index] = item;
                                        index++;
                                    }

                                    for (String[] item : resizeSettings) {
                                        temp[index] = item;
                                        index++;
                                    }
                                    settings = temp;
                                }
                            }
                        }
                        //конвертируем
                        String result = oc.uploadFile2(m, settings);

                        m.setDownload_error(oc.isBusy());

                        // The model is set to end before the result is read, so after the inner
                        // loop a later pass never picks it again.
                        m.setState_converter(Model.ConvertState.end);
                        BroadCastUpdaterList();

                        Log.e("a", result);
                        // These exact results must be checked before the startsWith("error")
                        // branch; otherwise they would take the failure path. After deletion,
                        // continue retries, limited by cnt_try.
                        if (result.equals("error;Terminated") || result.equals("error;filecorrupt") || result.equals("not support")) {
                            DeleteModelFromList(m);
                            continue;
                        } else if (result.isEmpty() || result.startsWith("error")) {
                            m.setSuccessConvert(false);
                            if (!app.isOnline()) {
                                m.clearState_connect();
                            }
                            break;//необходимо прервать работу
                        } else if (result.equals("not found file")) {
                            //отмечаем неудачу и повторяем попытку
                            m.setSuccessConvert(false);
                            continue;
                        } else if (!result.equals("try")) {
                            m.setSuccessConvert(true);
                            app.getFb().IncGoodConverter();
                            //удалим действующую модель с тем же именем
                            DeleteModelFromList(m);
                            break;
                        }
                    }
                    Notification();
                    // The scan restarts from the head of the list after each handled model. The
                    // loop ends only when a full pass finds no add or run model.
                    continue mainLoop;//начинаем поиск заново с начала списка
                }
            }

            //необработанных файлов не осталось
            converting=false;
            Notification();
            break;
        }
    }

    public void BroadCastUpdaterList() {
        // These four actions are what the UI receivers listen for; renaming one stops that view
        // from refreshing.
        sendBroadcast(new Intent("fragmentupdater"));
        sendBroadcast(new Intent("fragmentfiles"));
        sendBroadcast(new Intent("fragmentmain"));
        sendBroadcast(new Intent("update_menu"));
    }

    public void Notification(){
        // The broadcast goes out before either early return, so the UI refreshes even when
        // notifications are disabled or not permitted.
        BroadCastUpdaterList();
        if (app.isDisable_notification()) return;

        int all= app.getList_result().size();
        // Only running models and ended ones are counted; other states are counted in neither.
        int failed=0, succeeded=0, running=0;
        for (Model m: app.getList_result()  ) {
            switch (m.getState_converter()){
                case run:
                    running++;
                    break;
                case end:
                    if (m.isSuccessConvert()){
                        succeeded++;
                    } else {
                        failed++;
                    }
                    break;
            }
        }
        String notText;
        // When idle, success is reported if any file succeeded, otherwise failures. For example, 3
        // succeeded of 5 gives the success text, then 3, the "of" text, 5 and the files text.
        if (running==0 && !converting ){
            if (succeeded>0) {
                notText=getString(R.string.notifi_success)+succeeded+getString(R.string.notifi_of)+all+getString(R.string.notofi_files);
            } else {
                notText=getString(R.string.notifi_error)+failed+getString(R.string.notifi_of)+all+getString(R.string.notofi_files);
            }
        }else{
            notText=getString(R.string.notifi_process)+running+getString(R.string.notifi_of)+all+getString(R.string.notofi_files);
        }

        NotificationCompat.Builder builder;
        if (running==0){
            builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(ConverterApp.getApp_name())
                            .setContentText(notText)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        } else {
            builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(ConverterApp.getApp_name())
                            .setContentText(notText)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }



        // notificationId is a unique int for each notification that you must define
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // On API 33+ posting needs the runtime POST_NOTIFICATIONS permission; without it the
        // method returns silently.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // notificationId never changes here, so each call replaces the same notification instead
        // of adding another.
        notificationManager.notify(notificationId, builder.build());
    }

}
