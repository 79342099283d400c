/*
 * Sends a book to a conversion server over HTTP and saves the converted result into an output
 * directory. The constructor reads the server setting (a protocol, then a main and a fallback
 * host), stores the upload path and probes the hosts, so later requests go to whichever one
 * answered. uploadFile2 posts the file and its options as a multipart form. A reply that is not an
 * error is taken as a job id and passed to downloadResult, which streams the result into a file
 * with an unused name, reports progress on the Model and asks the service to broadcast updates.
 * Status strings such as "error", "try", "download_err" or the saved path tell the caller the
 * outcome.
 */
package com.drarivio.ebookconverter;

import android.media.MediaScannerConnection;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

class OnlineConverter {

    /**
     * The setting "converter.server" holds the protocol and the two hosts, main first, then the
     * fallback.
     */
    static final String SERVER_SETTING = "converter.server";
    /**
     * The value must contain "://" and at least one comma, because the constructor slices it at
     * both and reads hosts[1]; a third host would be ignored.
     */
    private static final String DEFAULT_SERVER = "https://www2.files-server.example,www1.files-server.example";
    private String protocol;
    private String host;
    private String mainHost;
    private String fallbackHost;
    private String outputDir;
    /**
     * Static, so it is shared by every instance, and each new constructor call replaces it.
     */
    private static String uploadPath;
    private boolean serverAvailable = false;
    private ConvertIntentService service;
    /**
     * Set only when a download hits an I/O error, and cleared at the start of each uploadFile2;
     * while set, isBusy reports true.
     */
    private boolean uploadFailed = false;
    /**
     * Set when downloadResult starts and cleared only after the file has been fully written and
     * closed.
     */
    private boolean downloading = false;

    /**
     * checkServer makes blocking HTTP calls, so on Android this constructor has to run off the
     * main thread.
     */
    OnlineConverter(String dir, String path) {
        outputDir = dir;
        String server = System.getProperty(SERVER_SETTING, DEFAULT_SERVER);
        protocol = server.substring(0, server.indexOf("://") + 3);
        String[] hosts = server.substring(protocol.length()).split(",");
        mainHost = hosts[0];
        fallbackHost = hosts[1];
        host = mainHost;
        uploadPath = path;
        checkServer();
    }

    // Finds a free file name by inserting "-N" before the extension
    private File getUniqueFile(String name, Model m) {
        File dir = new File(outputDir);
        m.setStep_converter("end new File " + outputDir);
        m.setStep_converter("start exists");
        // mkdir creates only the last directory level of outputDir.
        if (!dir.exists()) {
            m.setStep_converter("start mkdir");
            dir.mkdir();
            m.setStep_converter("end mkdir");
        }
        int i = 0;
        String saveFilePath = outputDir + File.separator + name;
        File file;
        while (true) {
            i++;
            m.setStep_converter("start new File " + saveFilePath);
            file = new File(saveFilePath);
            m.setStep_converter("end new File " + saveFilePath);
            if (!file.exists()) {
                break;
            }
            m.setStep_converter("start generate saveFilePath");
            // The path is rebuilt from the base name on each pass, so suffixes do not pile up. If
            // "book.epub" exists, the next candidate is "book-1.epub", then "book-2.epub", and so
            // on.
            saveFilePath = outputDir + File.separator + name;
            m.setStep_converter("saveFilePath " + saveFilePath);
            int index = saveFilePath.lastIndexOf(".");
            m.setStep_converter("generate name with number");
            if (index > 0) {
                m.setStep_converter("start StringBuffer");
                StringBuffer buffer = new StringBuffer(saveFilePath);
                m.setStep_converter("end StringBuffer");
                // The number goes in first and the dash is then inserted at the same index, which
                // puts "-N" before the dot.
                buffer.insert(index, i).insert(index, '-');
                m.setStep_converter("insert");
                saveFilePath = buffer.toString();
                m.setStep_converter("new string");
            }
        }
        // downloadResult reads this path back from the model and returns it as the saved file
        // name.
        m.setResult_fullname(saveFilePath);
        return file;
    }

    /**
     * Returns the body text only for a 2xx response with a body. Any other status or an I/O
     * failure gives null; the response is closed either way.
     */
    private String fetchText(String url) {
        String result = null;
        Request request = new Request.Builder().url(url).build();
        OkHttpClient okClient = new OkHttpClient();
        try {
            Response response = okClient.newCall(request).execute();
            if (response.isSuccessful() && response.body() != null) {
                ResponseBody body = response.body();
                result = body.string();
                body.close();
            } else {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Tries the main host first, then falls back to the other one and switches host for all later requests. This
     * method only ever sets serverAvailable to true.
     */
    private void checkServer() {
        String prompt;
        // When the main host fails, the probe costs a second request to the fallback host.
        prompt = fetchText(protocol + mainHost + "/test.txt");
        Log.d("HTTP", "TestServer res = " + prompt);
        if (prompt != null) {
            serverAvailable = true;
            return;
        }
        prompt = fetchText(protocol + fallbackHost + "/test.txt");
        if (prompt != null) {
            host = fallbackHost;
            serverAvailable = true;
        }
    }

    /**
     * Downloads the result for job id_converter from the current host into a free file named name
     * plus the lowercased output format. It returns the saved path on success. A non-2xx reply or
     * a missing body gives "error" and sets the model's id to "server error"; an I/O failure gives
     * "download_err".
     */
    private String downloadResult(Model m, final String id_converter, String name, String output_format) {
        m.setStep_converter("start downloadFile()");
        m.setState_converter(Model.ConvertState.download);
        // The model records the job folder's URL, while the request below fetches index.php inside
        // that folder.
        m.setUrl_download(protocol + host + "/upload/" + id_converter);
        File file = getUniqueFile(name + "." + output_format.toLowerCase(), m);
        String result_name = m.getResult_fullname();
        OkHttpClient client = new OkHttpClient();
        downloading = true;
        Response response;
        BufferedSink sink = null;
        try {
            response = client.newCall(new Request.Builder().url(protocol + host + "/upload/" + id_converter + "/index.php").build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                m.setId_converter("server error");
                return "error";
            }
            ResponseBody body = response.body();
            if (body == null) {
                m.setId_converter("server error");
                return "error";
            }
            long responseBodyLength = body.contentLength();
            // The length is -1 when the server does not send it, and the value is cast to int for
            // the model.
            m.setFilesize_result((int) responseBodyLength);
            Source source = body.source();
            sink = Okio.buffer(Okio.sink(file));
            long totalRead = 0;
            long currentRead = 0;
            // Each pass moves up to 2048 bytes into the sink's buffer, and read returns -1 once
            // the body is exhausted.
            while ((currentRead = source.read(sink.buffer(), 2048)) != -1) {
                m.setStep_converter("1 totalread = " + Integer.toString((int) totalRead) + ", current read = " + Integer.toString((int) currentRead));
                m.setStep_converter("2 totalread = " + Integer.toString((int) totalRead) + ", current read = " + Integer.toString((int) currentRead));
                totalRead += currentRead;
                m.setContentDownload((int) totalRead);
                m.setStep_converter("3 totalread = " + Integer.toString((int) totalRead) + ", current read = " + Integer.toString((int) currentRead));
                // Progress is a whole percentage, for example 512000 of 1024000 bytes gives 50. A
                // reply of unknown length (-1) leaves it at 0.
                if (responseBodyLength > 0)
                    m.setDownload_progress((int) (totalRead * 100 / responseBodyLength));
                // Each chunk goes on to the file, so the book is not held in memory.
                sink.emitCompleteSegments();
                m.setStep_converter("4 totalread = " + Integer.toString((int) totalRead) + ", current read = " + Integer.toString((int) currentRead));
                // An update is broadcast after every chunk, so service must already be set through
                // setService.
                service.BroadCastUpdaterList();
                m.setStep_converter("5 totalread = " + Integer.toString((int) totalRead) + ", current read = " + Integer.toString((int) currentRead));
            }
            sink.writeAll(source);
            m.setStep_converter("4");
            // Bytes still held in the sink's buffer reach the file here, before it is closed.
            sink.flush();
            m.setStep_converter("5");
            sink.close();
            downloading = false;
            // Tells the media scanner about the new file, so other apps can find it.
            MediaScannerConnection.scanFile(service.getApplication(), new String[]{file.toString()}, null, null);
            m.setStep_converter("success");
        } catch (IOException e) {
            // Appends the error to the last recorded step, so the step log stays readable.
            m.setStep_converter(m.getStep_converter() + " download error: " + e.getMessage());
            uploadFailed = true;
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException ignored) {
                }
            }
            return "download_err";
        }
        m.setStep_converter("exit downloadfile()");
        return result_name;
    }

    /**
     * Probes again on every call. Once a probe succeeds the result stays true, and the host may
     * switch to the fallback but is never switched back to the main host.
     */
    boolean isServerAvailable() {
        checkServer();
        return serverAvailable;
    }

    boolean isBusy() {
        return downloading || uploadFailed;
    }

    /**
     * Must be called before a download, because downloadResult calls the service at each chunk and
     * for the media scan.
     */
    void setService(ConvertIntentService s) {
        service = s;
    }

    /**
     * Uploads the model's book with its options and, on an accepted reply, downloads the result.
     * It returns "not found file", "error", "try" after an I/O failure, "" for a 2xx reply without
     * a body, or whatever downloadResult returns. setting holds {key, value} pairs.
     */
    String uploadFile2(Model m, String[][] setting) {
        // Clears the flags left by any earlier run, so isBusy starts false.
        uploadFailed = false;
        downloading = false;
        m.setStep_converter("start uploadFile()");
        String url = protocol + host + "/" + uploadPath;
        RequestBody body;
        // A content Uri is first copied to a temp file through Model.getTempFile; otherwise the
        // book is read from its full path on disk.
        if (m.getUri() != null) {
            File file = Model.getTempFile(m.getUri().toString(), m.getFileDescriptor(), true);
            if (file == null) {
                m.setStep_converter("Error create temp file");
                return "error";
            }
            Log.e("filesize", Long.toString(file.length()));
            body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        } else {
            File file = new File(m.getFullName());
            if (!file.exists()) {
                m.setFile_not_found();
                m.setStep_converter("file not found " + m.getFullName());
                return "not found file";
            }
            m.setStep_converter("new File");
            body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        }
        // Splits at the last dot only. "my.book.pdf" gives "my.book" and "pdf", so the upload is
        // named "upload.pdf" and the result keeps the base name "my.book". A name without a dot is
        // uploaded as plain "upload".
        String[] name_ext = m.getName().split("\\.(?=[^\\.]+$)");
        String name = "upload" + m.getName().substring(name_ext[0].length());
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("output_format", m.getOutput_format())
                .addFormDataPart("version_code", Integer.toString(BuildConfig.VERSION_CODE))
                .addFormDataPart("filedata", name, body);
        if (m.isEn_PageRange()) {
            builder.addFormDataPart("page_range", m.getPageRange());
        }
        if(!m.getEbookAuthor().isEmpty()){
            builder.addFormDataPart("author",m.getEbookAuthor());
        }
        if(!m.getEbookTarget().isEmpty()){
            builder.addFormDataPart("ebook_target",m.getEbookTarget());
        }
        if(!m.getEbookTitle().isEmpty()){
            builder.addFormDataPart("title",m.getEbookTitle());
        }
        // A cover is sent only when it is enabled and the model returns a file.
        if (m.isEn_cover()) {
            File cover_file = m.getFileCover();
            if (cover_file != null) {
                builder.addFormDataPart("cover", "cover.jpg",
                        RequestBody.create(MediaType.parse("application/octet-stream"), cover_file));
            }
        }
        if (m.isEn_Heuristic()) {
            builder.addFormDataPart("--enable-heuristics", "on");
        }
        if (m.isEn_remove1image()) {
            builder.addFormDataPart("--remove-first-image", "on");
        }
        // For ICO output, only the size keys and "Color" are read, and any other key is dropped.
        // For example, {"32","1"}, {"64","0"} and {"Color","32"} send sizes[]=32 and bpp=32, while
        // any Color value other than "32" sends bpp=8. This branch loops over setting without a
        // null check.
        if (m.getOutput_format().equalsIgnoreCase("ICO")) {
            for (String[] item : setting) {
                switch (item[0]) {
                    case "16":
                    case "32":
                    case "48":
                    case "64":
                    case "128":
                    case "256":
                        if (item[1].equals("1")) {
                            builder.addFormDataPart("sizes[]", item[0]);
                        }
                        break;
                    case "Color":
                        if (item[1].equals("32")) {
                            builder.addFormDataPart("bpp", "32");
                        } else {
                            builder.addFormDataPart("bpp", "8");
                        }
                }
            }
        } else {
            // For other formats, every pair is sent as a form field as it stands.
            if (setting != null) {
                for (String[] item : setting) {
                    builder.addFormDataPart(item[0], item[1]);
                }
            }
        }
        RequestBody requestBody = builder.build();
        m.setStep_converter("buildernew.build()");
        Request request = new Request.Builder().url(url).post(requestBody).build();
        // One-hour timeouts are used because the upload and the conversion on the server both
        // happen inside this single request.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(3600, TimeUnit.SECONDS).readTimeout(3600, TimeUnit.SECONDS).writeTimeout(3600, TimeUnit.SECONDS).build();
        m.setStep_converter("before try");
        try {
            m.setStep_converter("start okHttpClient.newCall(request).execute()");
            Response response = client.newCall(request).execute();
            m.setStep_converter("end okHttpClient.newCall(request).execute()");
            if (response.isSuccessful()) {
                m.setStep_converter("response.isSuccessful()");
                Log.e("a", "response: " + response);
                String reply = null;
                ResponseBody replyBody = response.body();
                if (replyBody != null) {
                    reply = replyBody.string();
                }
                if (reply == null) {
                    return "";
                }
                Log.e("a", reply);
                // The reply is stored as the model's id before it is classified, so error texts
                // also end up there.
                m.setId_converter(reply);
                replyBody.close();
                if (reply.startsWith("error")) {
                    return "error";
                } else if (reply.equals("not file e-book in archive") ||
                        reply.equals("DRMError") ||
                        reply.equals("not support")) {
                    return "error";
                } else {
                    m.setStep_converter("start downloadFile");
                    // The reply serves as the job id in the download URL.
                    return downloadResult(m, reply, name_ext[0], m.getOutput_format());
                }
            } else {
                m.setStep_converter("response.isError()");
                response.close();
            }
        } catch (IOException e) {
            m.setStep_converter(m.getStep_converter() + " error: " + e.getMessage());
            m.setId_converter("try");
            return "try";
        }
        Log.e("a", "exit from uploadfile");
        // A non-2xx reply ends here, after its response has been closed.
        return "error";
    }
}
