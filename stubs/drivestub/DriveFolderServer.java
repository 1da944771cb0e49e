/*
 * Answers Drive v3 list and download requests from a local folder without reading any
 * Authorization header, where Drive answers 401 to a request that lacks a valid OAuth token.
 */
package drivestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Google Drive server (it can't be had here): serves a folder of this machine
 * over HTTP on 127.0.0.1 with the two Drive v3 calls the app makes, the listing of a folder's
 * children (files.list with q="'ID' in parents ...") and a file's content (files.get, alt=media,
 * which the client sends under "download/").
 * A file's id is its path under the folder; the folder itself is "root".
 * Run by hand: java drivestub.DriveFolderServer FOLDER PORT, then point the app's
 * "drive_root_url" preference at http://127.0.0.1:PORT/.
 */
public class DriveFolderServer {

    private static final String FILES_PATH = "/drive/v3/files";
    private static final String DOWNLOAD_PATH = "/download";
    private static final Pattern PARENT_QUERY = Pattern.compile("'([^']*)' in parents");

    private final File folder;
    private final HttpServer server;

    public DriveFolderServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(FILES_PATH, this::handle);
        // The client asks for a file's content under "download/".
        server.createContext(DOWNLOAD_PATH + FILES_PATH, this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The root URL of the Drive API this server answers, for the app's setting. */
    public String getRootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        path = path.substring(path.indexOf(FILES_PATH) + FILES_PATH.length());
        String query = exchange.getRequestURI().getRawQuery();
        try {
            if (path.isEmpty() || path.equals("/")) {
                // Only the parent clause of q is read: further terms such as trashed or mimeType
                // conditions, and pageSize, pageToken, orderBy and fields, are ignored, and every
                // child comes in one answer with no nextPageToken, unlike Drive.
                Matcher parent = PARENT_QUERY.matcher(parameter(query, "q"));
                if (!parent.find()) {
                    send(exchange, 400, "application/json", error(400, "q needs a parent"));
                    return;
                }
                listFolder(exchange, parent.group(1));
            } else if ("media".equals(parameter(query, "alt"))) {
                File file = fileOf(URLDecoder.decode(path.substring(1), "UTF-8"));
                if (!file.isFile()) {
                    send(exchange, 404, "application/json", error(404, "File not found"));
                    return;
                }
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            } else {
                // Drive answers files.get without alt=media with the file's metadata; here that
                // request gets a 400.
                send(exchange, 400, "application/json", error(400, "Only alt=media is served"));
            }
        } finally {
            exchange.close();
        }
    }

    private void listFolder(HttpExchange exchange, String folderId) throws IOException {
        File parent = fileOf(folderId);
        File[] children = parent.listFiles();
        if (children == null) {
            send(exchange, 404, "application/json", error(404, "File not found"));
            return;
        }
        StringBuilder json = new StringBuilder("{\"files\":[");
        for (int i = 0; i < children.length; i++) {
            File child = children[i];
            String id = "root".equals(folderId) ? child.getName() : folderId + "/" + child.getName();
            json.append(i == 0 ? "" : ",")
                    .append("{\"id\":").append(quote(id))
                    .append(",\"name\":").append(quote(child.getName()))
                    .append(",\"mimeType\":").append(quote(mimeType(child))).append('}');
        }
        send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private File fileOf(String id) throws IOException {
        File file = "root".equals(id) ? folder : new File(folder, id);
        if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
            throw new IOException("outside the served folder: " + id);
        }
        return file;
    }

    private static String mimeType(File file) {
        String name = file.getName().toLowerCase();
        if (file.isDirectory()) {
            return "application/vnd.google-apps.folder";
        } else if (name.endsWith(".xlsx")) {
            return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        } else if (name.endsWith(".xls")) {
            return "application/vnd.ms-excel";
        } else if (name.endsWith(".ods")) {
            return "application/vnd.oasis.opendocument.spreadsheet";
        }
        return "application/octet-stream";
    }

    private static String parameter(String query, String name) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0 && pair.substring(0, equals).equals(name)) {
                    return URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
                }
            }
        }
        return "";
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static byte[] error(int code, String message) {
        // Drive's own error bodies also hold an errors array; these hold only code and message.
        return ("{\"error\":{\"code\":" + code + ",\"message\":" + quote(message) + "}}").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        DriveFolderServer server = new DriveFolderServer(new File(args[0]), Integer.parseInt(args[1]));
        server.start();
        System.out.println("Drive stand-in serving " + args[0] + " at " + server.getRootUrl());
    }
}
