// Stand-in for the app's web backend: an HTTP server on loopback that answers the frame-category service,
// sticker.php, the app list, the privacy page and the pack zips, all built from a data folder
// (system property "backend.data", default stubs/backend-data).
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves JSON and files from the data folder over loopback HTTP. start creates the server only
 * once, so later calls ignore their port and return the first one. handle builds links from the
 * request's Host header. The category ids count from 1 in sorted folder order, and each thumbnail
 * is the first file name in sorted order. Sticker folders are named id_name, and the app list
 * reads tab-separated lines of three fields. Pack zips are built in memory from their folders. Any
 * other file is served only if its canonical path lies inside the data folder. Unknown paths and
 * any IOException or RuntimeException give 404.
 */
public final class BackendServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final File DATA = new File(System.getProperty("backend.data", "stubs/backend-data"));
    private static HttpServer server;

    private BackendServer() {
    }

    /** Starts the server once (port 0: any free port) and returns its port. */
    public static synchronized int start(int port) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", BackendServer::handle);
            server.start();
        }
        return server.getAddress().getPort();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + "/";
        File frames = new File(DATA, "frames"), stickers = new File(DATA, "stickers");
        String type = JSON;
        byte[] body = null;
        try {
            if (path.equals("category")) {
                List<String> items = new ArrayList<>();
                for (File dir : folders(frames)) {
                    String name = dir.getName(), thumb = base + "files/frames/" + name + "/" + name + "_thumb/" + first(new File(dir, name + "_thumb"));
                    items.add(object("id", String.valueOf(items.size() + 1), "category_name", name, "main_thumb_image", thumb,
                            "small_thumb_image", thumb, "banner_image", base + "files/frames/" + name + "/" + name + "/" + first(new File(dir, name)),
                            "frame_image", base + "files/frames/" + name + ".zip", "flag", "0"));
                }
                body = bytes("[" + String.join(",", items) + "]");
            } else if (path.equals("sticker.php")) {
                List<String> items = new ArrayList<>();
                for (File dir : folders(stickers)) {
                    String[] idName = dir.getName().split("_", 2);
                    items.add(object("id", idName[0], "name", idName[1], "url", base + "files/stickers/" + idName[0] + ".zip"));
                }
                body = bytes("[" + String.join(",", items) + "]");
            } else if (path.equals("applist")) {
                List<String> items = new ArrayList<>();
                for (String line : Files.readAllLines(new File(DATA, "apps.tsv").toPath())) {
                    String[] app = line.split("\t");
                    if (app.length == 3) {
                        items.add(object("app_name", app[0], "app_link", app[1], "app_icon", base + "files/" + app[2]));
                    }
                }
                body = bytes("{\"data\":[" + String.join(",", items) + "]}");
            } else if (path.matches("files/frames/[^/]+\\.zip")) {
                String name = path.substring(13, path.length() - 4);
                body = zip(new File(frames, name), name + "/");
                type = "application/zip";
            } else if (path.matches("files/stickers/[^/]+\\.zip")) {
                String id = path.substring(15, path.length() - 4);
                for (File dir : folders(stickers)) {
                    if (dir.getName().startsWith(id + "_")) {
                        body = zip(dir, dir.getName().substring(id.length() + 1) + "/");
                        type = "application/zip";
                    }
                }
            } else if (path.equals("privacy.html") || path.startsWith("files/")) {
                File file = new File(DATA, path.replaceFirst("^files/", ""));
                if (file.isFile() && file.getCanonicalPath().startsWith(DATA.getCanonicalPath() + File.separator)) {
                    body = Files.readAllBytes(file.toPath());
                    type = URLConnection.guessContentTypeFromName(file.getName());
                }
            }
        } catch (IOException | RuntimeException e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static File[] folders(File dir) {
        File[] files = dir.listFiles(File::isDirectory);
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        return files;
    }

    private static String first(File dir) {
        String[] names = dir.list();
        if (names == null || names.length == 0) {
            return "";
        }
        Arrays.sort(names);
        return names[0];
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** A JSON object of string values from key, value pairs. */
    private static String object(String... keyValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keyValues.length; i++) {
            json.append(i == 0 ? "" : i % 2 == 0 ? "," : ":").append('"')
                    .append(keyValues[i].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.append('}').toString();
    }

    /** The folder's files, each stored under prefix + its path inside the folder; null if there is no folder. */
    private static byte[] zip(File dir, String prefix) throws IOException {
        if (!dir.isDirectory()) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            add(out, dir, prefix);
        }
        return bytes.toByteArray();
    }

    private static void add(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                add(out, file, prefix + file.getName() + "/");
            } else {
                out.putNextEntry(new ZipEntry(prefix + file.getName()));
                Files.copy(file.toPath(), out);
                out.closeEntry();
            }
        }
    }
}
