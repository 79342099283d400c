// Stand-in for the e-book conversion server that OnlineConverter talks to: it accepts uploads and
// hands the uploaded book back unchanged; it converts nothing.
package com.drarivio.ebookconverter.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ConversionServer {

    private static final Set<String> FORMATS = new HashSet<String>(Arrays.asList(
            "MOBI", "PDF", "EPUB", "FB2", "DOCX", "AZW3", "TXT", "LRF", "SNB", "RB", "PDB", "OEB", "LIT",
            "JPG", "DDS", "BMP", "EPS", "EXR", "GIF", "ICO", "MNG", "PCX", "PNG", "PSD", "SVG", "TGA",
            "TIFF", "VTF"));

    private final int requestedPort;
    private final List<Map<String, String>> uploads = new ArrayList<Map<String, String>>();
    private final Map<String, byte[]> jobs = new ConcurrentHashMap<String, byte[]>();
    private final AtomicInteger jobCounter = new AtomicInteger();
    private HttpServer server;
    private ExecutorService executor;

    /** port 0 picks any free port. */
    public ConversionServer(int port) {
        this.requestedPort = port;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Fields of every upload received so far, in order. File parts appear as "<filename, N bytes>";
     * a name sent more than once (such as sizes[]) has its values joined with ",".
     */
    public List<Map<String, String>> uploads() {
        synchronized (uploads) {
            return new ArrayList<Map<String, String>>(uploads);
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (method.equals("GET") && path.equals("/test.txt")) {
            sendText(exchange, 200, "ok");
        } else if (method.equals("GET") && path.startsWith("/upload/")) {
            // A job folder, with or without its slash, answers with its index page.
            String id = path.substring("/upload/".length()).replaceFirst("/(index\\.php)?$", "");
            byte[] book = jobs.get(id);
            if (book == null) {
                sendText(exchange, 404, "not found");
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, book.length);
                OutputStream out = exchange.getResponseBody();
                out.write(book);
                out.close();
            }
        } else if (method.equals("POST") && !path.equals("/test.txt")) {
            handleUpload(exchange, path);
        } else if (method.equals("GET")) {
            sendText(exchange, 404, "not found");
        } else {
            sendText(exchange, 405, "method not allowed");
        }
    }

    private void handleUpload(HttpExchange exchange, String path) throws IOException {
        String boundary = boundaryOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(exchange.getRequestBody());
        if (boundary == null) {
            sendText(exchange, 400, "expected multipart/form-data");
            return;
        }
        Map<String, String> fields = new LinkedHashMap<String, String>();
        byte[] book = null;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            pos += delimiter.length;
            // "--" right after a delimiter closes the body.
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                break;
            }
            int headersStart = pos + 2;
            int headersStop = indexOf(body, headerEnd, headersStart);
            if (headersStop < 0) {
                break;
            }
            int contentStart = headersStop + headerEnd.length;
            int contentStop = indexOf(body, nextDelimiter, contentStart);
            if (contentStop < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersStop - headersStart, StandardCharsets.UTF_8);
            String name = null;
            String filename = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    for (String param : line.substring(line.indexOf(':') + 1).split(";")) {
                        param = param.trim();
                        int eq = param.indexOf('=');
                        if (eq < 0) {
                            continue;
                        }
                        String key = param.substring(0, eq).trim().toLowerCase();
                        String value = unquote(param.substring(eq + 1).trim());
                        if (key.equals("name")) {
                            name = value;
                        } else if (key.equals("filename")) {
                            filename = value;
                        }
                    }
                }
            }
            if (name != null) {
                int length = contentStop - contentStart;
                String value;
                if (filename != null) {
                    value = "<" + filename + ", " + length + " bytes>";
                    if (name.equals("filedata")) {
                        book = Arrays.copyOfRange(body, contentStart, contentStop);
                    }
                } else {
                    value = new String(body, contentStart, length, StandardCharsets.UTF_8);
                }
                String earlier = fields.get(name);
                fields.put(name, earlier == null ? value : earlier + "," + value);
            }
            pos = contentStop + 2;
        }

        synchronized (uploads) {
            uploads.add(Collections.unmodifiableMap(fields));
        }
        StringBuilder log = new StringBuilder("POST " + path + "\n");
        for (Map.Entry<String, String> field : fields.entrySet()) {
            log.append("  ").append(field.getKey()).append('=').append(field.getValue()).append('\n');
        }

        String format = fields.get("output_format");
        String reply;
        if (format == null || !FORMATS.contains(format.toUpperCase())) {
            reply = "not support";
        } else if (book == null || book.length == 0) {
            reply = "error;filecorrupt";
        } else {
            // The app reads a reply that starts with "android" as a job id, any other as an error.
            reply = "android" + jobCounter.incrementAndGet();
            jobs.put(reply, book);
        }
        log.append("  -> ").append(reply);
        System.out.println(log);
        sendText(exchange, 200, reply);
    }

    private static String boundaryOf(String contentType) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) {
            return null;
        }
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.toLowerCase().startsWith("boundary=")) {
                String boundary = unquote(param.substring("boundary=".length()));
                return boundary.isEmpty() ? null : boundary;
            }
        }
        return null;
    }

    private static String unquote(String s) {
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ConversionServer server = new ConversionServer(port);
        server.start();
        System.out.println("Conversion server stand-in listening on http://127.0.0.1:" + server.getPort() + "/");
    }
}
