/*
 * Serves the GData calls from a local folder but honours none of their conditional requests:
 * If-None-Match never gets a 304 and If-Match is never compared, where the real feeds answered
 * 304, or 412 on a stale etag.
 */
package googlestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the Google services the older version of the app talks to, all shut down and none
 * to be had here: ClientLogin, the Spreadsheets feeds, the Documents List create and the Picasa
 * Web Albums feeds. It serves a folder of this machine over HTTP on 127.0.0.1 and computes every
 * answer from the files:
 * - a spreadsheet is an .xlsx file of the folder (its key is the file name without ".xlsx"), a
 *   worksheet one of its sheets ("od6" the first, "od7" the next...), the cells feed its cells; a
 *   cells batch update writes the cells back into the file, and the Documents List create makes a
 *   new .xlsx of the CSV it is sent;
 * - the albums of a user are the sub-folders of picasa/USER ("default" is the signed-in user), the
 *   photos of an album its image files, a photo's description the file PHOTO.txt beside it.
 * Sign-in is not rebuilt: the login answers any user with a token, and the feeds only ask that a
 * token is sent.
 * Run by hand: java -cp target/classes:CLASSPATH googlestub.GoogleFeedServer FOLDER PORT, then point
 * the app's settings "url_www.google.com", "url_spreadsheets.google.com", "url_docs.google.com" and
 * "url_picasaweb.google.com" at http://127.0.0.1:PORT.
 */
public class GoogleFeedServer {

    private static final String ATOM = "http://www.w3.org/2005/Atom";
    private static final String GS = "http://schemas.google.com/spreadsheets/2006";
    private static final String NAMESPACES = " xmlns=\"" + ATOM + "\" xmlns:gd=\"http://schemas.google.com/g/2005\""
            + " xmlns:gs=\"" + GS + "\" xmlns:batch=\"http://schemas.google.com/gdata/batch\""
            + " xmlns:openSearch=\"http://a9.com/-/spec/opensearch/1.1/\" xmlns:gphoto=\"http://schemas.google.com/photos/2007\""
            + " xmlns:media=\"http://search.yahoo.com/mrss/\"";
    private static final int FIRST_WORKSHEET = 6;

    private final File folder;
    private final HttpServer server;

    public GoogleFeedServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Scheme, host and port of this server, for the app's settings. */
    public String getRootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getRawPath().substring(1).split("/");
        for (int i = 0; i < path.length; i++) {
            path[i] = URLDecoder.decode(path[i], "UTF-8");
        }
        String method = exchange.getRequestMethod();
        try {
            if (path[0].equals("accounts")) {
                login(exchange);
            } else if (path[0].equals("image")) {
                // Every picture goes out as image/png whatever its type, and the s144 thumbnail
                // URL gives the full image, where Picasa served the real type scaled to 144
                // pixels.
                send(exchange, 200, "image/png", Files.readAllBytes(photo(path[1], path[2], path[path.length - 1], false).toPath()));
            } else if (!String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).matches("GoogleLogin auth=.+")
                    || exchange.getRequestHeaders().getFirst("Authorization").endsWith("=null")) {
                send(exchange, 401, "text/plain", "Token invalid".getBytes(StandardCharsets.UTF_8));
            } else if (path[0].equals("feeds") && path[1].equals("spreadsheets")) {
                spreadsheets(exchange);
            } else if (path[0].equals("feeds") && path[1].equals("worksheets")) {
                worksheets(exchange, path[2]);
            } else if (path[0].equals("feeds") && path[1].equals("cells") && method.equals("POST")) {
                batch(exchange, path[2], path[3]);
            } else if (path[0].equals("feeds") && path[1].equals("cells")) {
                cells(exchange, path[2], path[3], exchange.getRequestURI().getQuery());
            } else if (path[0].equals("feeds") && path[1].equals("default") && method.equals("POST")) {
                create(exchange);
            } else if (path[0].equals("data") && path[1].equals("feed") && path.length == 5) {
                albums(exchange, path[4]);
            } else if (path[0].equals("data") && path[1].equals("feed")) {
                photos(exchange, path[4], path[6]);
            } else if (path[0].equals("data") && path[1].equals("entry") && method.equals("PATCH")) {
                describe(exchange, path[4], path[6], path[8]);
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any failure, bad input included, comes back as 404 with the exception's message as
            // plain text, where the real services used 400, 403, 409 and other codes as the case
            // needed.
            send(exchange, 404, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** ClientLogin: a token for the user and service. */
    private void login(HttpExchange exchange) throws IOException {
        String form = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String token = Integer.toHexString(form.hashCode());
        send(exchange, 200, "text/plain", ("SID=sid" + token + "\nLSID=lsid" + token + "\nAuth=auth" + token + "\n")
                .getBytes(StandardCharsets.UTF_8));
    }

    private String feedsUrl() {
        return getRootUrl() + "/feeds";
    }

    private File spreadsheet(String key) {
        return new File(folder, key + ".xlsx");
    }

    private static Workbook open(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return new XSSFWorkbook(in);
        }
    }

    private static Sheet sheet(Workbook workbook, String worksheet) {
        return workbook.getSheetAt(Integer.parseInt(worksheet.substring(2)) - FIRST_WORKSHEET);
    }

    private void spreadsheets(HttpExchange exchange) throws IOException {
        StringBuilder feed = feed("Available Spreadsheets");
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (file.getName().endsWith(".xlsx")) {
                String key = file.getName().substring(0, file.getName().length() - 5);
                String self = feedsUrl() + "/spreadsheets/private/full/" + encode(key);
                feed.append("<entry gd:etag=\"").append(escape(etag(file))).append("\"><id>").append(self).append("</id>")
                        .append(updated(file.lastModified())).append("<title>").append(escape(key)).append("</title>")
                        .append(link("self", self))
                        .append(link(GS + "#worksheetsfeed", feedsUrl() + "/worksheets/" + encode(key) + "/private/full"))
                        .append("</entry>");
            }
        }
        sendFeed(exchange, feed, null);
    }

    private void worksheets(HttpExchange exchange, String key) throws IOException {
        File file = spreadsheet(key);
        StringBuilder feed = feed(key);
        try (Workbook workbook = open(file)) {
            for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
                String cells = feedsUrl() + "/cells/" + encode(key) + "/od" + (FIRST_WORKSHEET + i) + "/private/full";
                feed.append("<entry gd:etag=\"").append(escape(etag(file))).append("\">").append(updated(file.lastModified()))
                        .append("<title>").append(escape(workbook.getSheetName(i))).append("</title>")
                        .append(link(GS + "#cellsfeed", cells)).append("</entry>");
            }
        }
        sendFeed(exchange, feed, null);
    }

    /** The cells of a sheet, row by row; max-row=N stops after row N. */
    private void cells(HttpExchange exchange, String key, String worksheet, String query) throws IOException {
        File file = spreadsheet(key);
        String self = feedsUrl() + "/cells/" + encode(key) + "/" + worksheet + "/private/full";
        // Only a query made of max-row alone is read; the Spreadsheets cells feed also took
        // min-row, min-col, max-col and return-empty.
        int maxRow = query != null && query.startsWith("max-row=") ? Integer.parseInt(query.substring(8)) : Integer.MAX_VALUE;
        DataFormatter formatter = new DataFormatter();
        try (Workbook workbook = open(file)) {
            Sheet sheet = sheet(workbook, worksheet);
            StringBuilder feed = feed(sheet.getSheetName()).append(link("self", self))
                    .append("<gs:rowCount>").append(sheet.getLastRowNum() + 1).append("</gs:rowCount>");
            for (Row row : sheet) {
                if (row.getRowNum() + 1 > maxRow)
                    break;
                for (Cell cell : row) {
                    String text = formatter.formatCellValue(cell);
                    if (text.isEmpty())
                        continue;
                    String id = "R" + (row.getRowNum() + 1) + "C" + (cell.getColumnIndex() + 1);
                    // inputValue and the cell text are the same formatted string here, where
                    // Spreadsheets put a formula in inputValue and its computed value in the text.
                    feed.append("<entry>").append(updated(file.lastModified())).append("<title>").append(id).append("</title>")
                            .append(link("edit", self + "/" + id + "/" + Integer.toHexString(text.hashCode() & 0xffff)))
                            .append("<gs:cell row=\"").append(row.getRowNum() + 1).append("\" col=\"").append(cell.getColumnIndex() + 1)
                            .append("\" inputValue=\"").append(escape(text)).append("\">").append(escape(text)).append("</gs:cell></entry>");
                }
            }
            sendFeed(exchange, feed, etag(file));
        }
    }

    /** A cells batch update: each entry's cell is written into the sheet, and the file saved. */
    private void batch(HttpExchange exchange, String key, String worksheet) throws Exception {
        File file = spreadsheet(key);
        Document request = parse(read(exchange.getRequestBody()));
        StringBuilder feed = feed("Batch feed");
        try (Workbook workbook = open(file)) {
            Sheet sheet = sheet(workbook, worksheet);
            NodeList cells = request.getElementsByTagNameNS(GS, "cell");
            for (int i = 0; i < cells.getLength(); i++) {
                Element cell = (Element) cells.item(i);
                int row = Integer.parseInt(cell.getAttribute("row")) - 1;
                int col = Integer.parseInt(cell.getAttribute("col")) - 1;
                Row sheetRow = sheet.getRow(row) != null ? sheet.getRow(row) : sheet.createRow(row);
                // Every inputValue is stored as text, whatever each entry's batch:operation, and
                // each entry reports 200 Success; Spreadsheets read a leading = as a formula and
                // numbers as numbers, and could answer an entry with a version conflict.
                sheetRow.createCell(col).setCellValue(cell.getAttribute("inputValue"));
                feed.append("<entry><batch:id>A").append(i + 1).append("</batch:id><batch:status code=\"200\" reason=\"Success\"/>")
                        .append("<gs:cell row=\"").append(row + 1).append("\" col=\"").append(col + 1).append("\"/></entry>");
            }
            try (OutputStream out = new FileOutputStream(file)) {
                workbook.write(out);
            }
        }
        sendFeed(exchange, feed, null);
    }

    /** Documents List create: a new spreadsheet of the sent CSV, named by the sent title. */
    private void create(HttpExchange exchange) throws Exception {
        String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String boundary = "--" + exchange.getRequestHeaders().getFirst("Content-Type").replaceAll(".*boundary=", "");
        String[] parts = body.split(boundary);
        Document entry = parse(parts[1].substring(parts[1].indexOf("<?xml")).trim().getBytes(StandardCharsets.UTF_8));
        String title = entry.getElementsByTagNameNS(ATOM, "title").item(0).getTextContent();
        String csv = parts[2].substring(parts[2].indexOf("\n\n") + 2);
        // A title that is already taken overwrites that file, where Documents List made a second
        // document with its own key.
        File file = spreadsheet(title);
        try (Workbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet("Sheet1");
            int r = 0;
            for (String line : csv.split("\n")) {
                if (line.trim().isEmpty())
                    continue;
                Row row = sheet.createRow(r++);
                // Split on every comma, so a quoted value holding a comma becomes several cells
                // here, and each value is stored as text, where the Documents List conversion read
                // CSV quoting and numbers.
                String[] values = line.split(",", -1);
                for (int c = 0; c < values.length; c++) {
                    row.createCell(c).setCellValue(values[c].replaceAll("^\"|\"$", "").replace("\"\"", "\""));
                }
            }
            workbook.write(out);
        }
        String self = feedsUrl() + "/default/private/full/" + encode(title);
        send(exchange, 201, "application/atom+xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><entry" + NAMESPACES + "><id>" + self
                + "</id><category scheme=\"http://schemas.google.com/g/2005#kind\" term=\"http://schemas.google.com/docs/2007#spreadsheet\"/>"
                + "<title>" + escape(title) + "</title>" + link("self", self) + "</entry>").getBytes(StandardCharsets.UTF_8));
    }

    private File albumFolder(String user, String album) {
        return new File(new File(new File(folder, "picasa"), user), album);
    }

    private static List<File> images(File album) {
        List<File> images = new ArrayList<>();
        File[] files = album.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().matches("(?i).*\\.(png|jpg|jpeg|gif)"))
                    images.add(file);
            }
        }
        return images;
    }

    private static String baseName(File file) {
        return file.getName().substring(0, file.getName().lastIndexOf('.'));
    }

    /** A photo by its id, or by its file name. */
    private File photo(String user, String album, String id, boolean byId) throws IOException {
        for (File image : images(albumFolder(user, album))) {
            if ((byId ? baseName(image) : image.getName()).equals(id))
                return image;
        }
        throw new IOException("no photo " + id);
    }

    private static String description(File image) throws IOException {
        File text = new File(image.getParentFile(), image.getName() + ".txt");
        return text.isFile() ? new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8).trim() : "";
    }

    private String thumbnail(String user, String album, File image) {
        String url = getRootUrl() + "/image/" + encode(user) + "/" + encode(album) + "/";
        return "<media:group><media:thumbnail url=\"" + url + "s144/" + encode(image.getName()) + "\" height=\"144\" width=\"144\"/>"
                + "<media:content url=\"" + url + encode(image.getName()) + "\"/></media:group>";
    }

    private void albums(HttpExchange exchange, String user) throws IOException {
        // Album and photo ids are folder and file names here, where Picasa gave numeric ids, and
        // no paging parameter such as max-results or start-index is read.
        File[] albums = new File(new File(folder, "picasa"), user).listFiles(File::isDirectory);
        if (albums == null)
            throw new IOException("no user " + user);
        Arrays.sort(albums);
        StringBuilder feed = feed(user);
        for (File album : albums) {
            List<File> images = images(album);
            feed.append("<entry gd:etag=\"").append(escape(etag(album))).append("\">").append(updated(album.lastModified()))
                    .append("<title>").append(escape(album.getName())).append("</title><summary>").append(images.size())
                    .append(" photos</summary><gphoto:id>").append(escape(album.getName())).append("</gphoto:id>");
            if (!images.isEmpty())
                feed.append(thumbnail(user, album.getName(), images.get(0)));
            feed.append("</entry>");
        }
        sendFeed(exchange, feed, null);
    }

    private void photos(HttpExchange exchange, String user, String albumName) throws IOException {
        File album = albumFolder(user, albumName);
        List<File> images = images(album);
        StringBuilder feed = feed(albumName).append("<openSearch:totalResults>").append(images.size()).append("</openSearch:totalResults>");
        for (File image : images) {
            feed.append("<entry gd:etag=\"").append(escape(etag(image))).append("\">").append(updated(image.lastModified()))
                    .append("<title>").append(escape(image.getName())).append("</title><summary>").append(escape(description(image)))
                    .append("</summary><gphoto:id>").append(escape(baseName(image))).append("</gphoto:id>")
                    .append("<gphoto:size>").append(image.length()).append("</gphoto:size>")
                    .append(thumbnail(user, albumName, image)).append("</entry>");
        }
        exchange.getResponseHeaders().set("ETag", etag(album));
        sendFeed(exchange, feed, null);
    }

    /** A photo's new description, from the summary of the sent entry. */
    private void describe(HttpExchange exchange, String user, String album, String id) throws Exception {
        File image = photo(user, album, id, true);
        Document entry = parse(read(exchange.getRequestBody()));
        String summary = entry.getElementsByTagNameNS(ATOM, "summary").item(0).getTextContent();
        Files.write(new File(image.getParentFile(), image.getName() + ".txt").toPath(), summary.getBytes(StandardCharsets.UTF_8));
        // Only title and summary come back, where Picasa answered a PATCH with the whole updated
        // entry and its new etag.
        send(exchange, 200, "application/atom+xml", ("<entry" + NAMESPACES + "><title>" + escape(image.getName()) + "</title><summary>"
                + escape(summary) + "</summary></entry>").getBytes(StandardCharsets.UTF_8));
    }

    private static StringBuilder feed(String title) {
        return new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><feed").append(NAMESPACES).append(">")
                .append(updated(System.currentTimeMillis())).append("<title>").append(escape(title)).append("</title>");
    }

    private static void sendFeed(HttpExchange exchange, StringBuilder feed, String etag) throws IOException {
        if (etag != null)
            exchange.getResponseHeaders().set("ETag", etag);
        send(exchange, 200, "application/atom+xml", feed.append("</feed>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String link(String rel, String href) {
        return "<link rel=\"" + rel + "\" type=\"application/atom+xml\" href=\"" + escape(href) + "\"/>";
    }

    private static String updated(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return "<updated>" + format.format(new Date(time)) + "</updated>";
    }

    /** Changes with the file's content and time. */
    private static String etag(File file) {
        return "\"" + Long.toHexString(file.lastModified() * 31 + file.length()) + "\"";
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    private static byte[] read(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        GoogleFeedServer server = new GoogleFeedServer(new File(args[0]), Integer.parseInt(args[1]));
        server.start();
        System.out.println("Google stand-in serving " + args[0] + " at " + server.getRootUrl());
    }
}
