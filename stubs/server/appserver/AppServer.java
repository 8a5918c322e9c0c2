/*
 * Stand-in for the app's server: not the real one, a small working replacement on the JDK's HTTP server.
 * It listens on port 80 of the address that the hosts file (-Djdk.net.hosts.file=stubs/hosts) gives
 * www.app-server.example, 127.0.0.1, and answers for every host that the file maps there (www.app-server.example,
 * www.update.example, feedback.example): the member calls (Login/API/ApiService, see Members), the map,
 * route and DiDi calls (Api/ApplicationApi, see Places and Members), the uploads (Constans.upImage and
 * upAudio), the version check (AutoUpdate/Api/CheckVersionApi) with its apk, and one plain page for each H5
 * path the app loads. Its data is data.json beside it (or the file named by -Dappserver.data); what the app
 * posts is kept in memory until stop(). Alone: java -Djdk.net.hosts.file=stubs/hosts -cp <classes>:<gson jar> appserver.AppServer [data.json];
 * in-process: AppServer.start() and AppServer.stop().
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Every request goes through handle, which parses a Request and runs route while holding the class
 * lock, so the static members, places and upload counter are used by one request at a time. It
 * then writes the Reply, or a 404 when route gives null, or a bare 500 when anything throws.
 */
public class AppServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The H5 pages the app loads besides the detail pages named in the data. */
    private static final String[] PAGES = {"/", "/app/member/index.jhtml", "/app/foods/index.jhtml",
            "/app/member/order/list.jhtml", "/app/member/order/viewSn.jhtml", "/app/member/receiver/list.jhtml",
            "/app/cart/list.jhtml", "/app/member/didi/list.jhtml", "/payment/plugin_success.jhtml",
            "/payment/plugin_error.jhtml", "/payment/plugin_cancel.jhtml", "/complain/index.jhtml"};

    private static HttpServer server;
    private static Members members;
    private static Places places;
    private static JsonObject version;
    private static Path uploads;
    private static int uploadCount;

    public static void main(String[] args) throws IOException {
        if (args.length > 0) {
            System.setProperty("appserver.data", args[0]);
        }
        start();
    }

    /** Starts the server with fresh state; does nothing when it already runs. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Path file = Paths.get(System.getProperty("appserver.data", "stubs/server/appserver/data.json"));
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        members = new Members();
        places = new Places(data);
        version = data.getAsJsonObject("version");
        uploads = Files.createTempDirectory("appserver-uploads");
        InetAddress address = InetAddress.getByName("www.app-server.example");
        HttpServer s = HttpServer.create(new InetSocketAddress(address, 80), 0);
        s.createContext("/", AppServer::handle);
        s.start();
        server = s;
        log("listening on " + address.getHostAddress() + ":80, data " + file.toAbsolutePath());
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last code "sent by SMS" to the phone (also printed to the log), or null. */
    public static synchronized String code(String phone) {
        return members == null ? null : members.lastCode(phone);
    }

    /** The last DiDi order the member posted, or null. */
    public static synchronized Map<String, String> lastOrder(String phone) {
        return members == null ? null : members.lastOrder(phone);
    }

    static void log(String text) {
        System.out.println("[appserver] " + text);
    }

    /** {"message":{"type","content"}}; callers add their other fields. */
    static Map<String, Object> message(String type, String content) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("type", type);
        message.put("content", content);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("message", message);
        return answer;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Request r = new Request(exchange);
            Reply reply;
            synchronized (AppServer.class) {
                reply = route(r);
            }
            if (reply == null) {
                reply = new Reply(404, "text/plain; charset=UTF-8", ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply.body);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static Reply route(Request r) throws IOException {
        switch (r.path) {
            case "/app/memberApi/getCode.jhtml": return json(members.getCode(r));
            case "/app/memberApi/getForgetCode.jhtml": return json(members.getForgetCode(r));
            case "/app/memberApi/submit.jhtml": return json(members.submit(r));
            case "/app/memberApi/login.jhtml": return json(members.login(r));
            case "/app/memberApi/find.jhtml": return json(members.find(r));
            case "/app/memberApi/changePass.jhtml": return json(members.changePass(r));
            case "/app/memberApi/update.jhtml": return json(members.update(r));
            case "/app/memberApi/modifyImage.jhtml": return json(members.modifyImage(r));
            case "/app/memberApi/index.jhtml": return json(members.index(r));
            case "/app/memberApi/logOff.jhtml": return json(members.logOff(r));
            case "/app/memberApi/save.jhtml": return json(members.save(r));
            case "/api/didi/getCode.jhtml": return json(members.phoneCode(r));
            case "/api/didi/register.jhtml": return json(members.phoneRegister(r));
            case "/api/didi/push.jhtml": return json(members.pushOrder(r));
            case "/api/didi/queryOrder.jhtml": return json(members.queryOrder(r));
            case "/api/place/selectAll.jhtml": return json(places.selectAll(r));
            case "/api/place/search.jhtml": return json(places.search(r));
            case "/api/place/routes.jhtml": return json(places.routes());
            case "/api/place/statistics.jhtml": return json(places.statistics(r));
            case "/upload/image":
            case "/upload/audio": return upload(r);
            case "/admin/app/version/check.jhtml": return json(checkVersion(r));
            case "/admin/app/version/apkUrl.jhtml": return json(apkUrl(r));
        }
        if (r.path.startsWith("/upload/files/")) {
            // normalize folds any ../ segments, and the parent check then accepts only files
            // directly inside the upload directory: /upload/files/../x resolves outside it and
            // gets a 404, as does a bare /upload/files/, which resolves to the directory itself.
            Path file = uploads.resolve(r.path.substring("/upload/files/".length())).normalize();
            if (!file.getParent().equals(uploads) || !Files.isRegularFile(file)) {
                return null;
            }
            String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
            return new Reply(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
        }
        if (r.path.equals("/admin/apk/" + apkName())) {
            return new Reply(200, "application/vnd.android.package-archive", apk());
        }
        if (r.path.startsWith("/media/") && places.hasMedia(r.path.substring(1))) {
            return r.path.endsWith(".wav") ? new Reply(200, "audio/wav", tone()) : new Reply(200, "image/png", image(r.path));
        }
        if (Arrays.asList(PAGES).contains(r.path) || places.hasPage(r.path)) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                    + "<title>" + r.path + "</title></head><body><h1>" + r.path + "</h1><p>Page of the app server stand-in.</p></body></html>";
            return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    /** Stores the posted file (the part named "file", else the first file part) and answers its URL. */
    private static Reply upload(Request r) throws IOException {
        if (r.file == null) {
            return json(message("error", "没有上传的文件"));
        }
        String ext = "";
        int dot = r.fileName.lastIndexOf('.');
        if (dot >= 0) {
            ext = r.fileName.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        }
        // Time plus a running count keeps names distinct even for two uploads in the same
        // millisecond. The extension is reduced to letters, digits and dots, so "a.p?g" gives
        // ".pg".
        String name = System.currentTimeMillis() + "-" + (++uploadCount) + ext;
        Files.write(uploads.resolve(name), r.file);
        log("upload " + r.path + " " + r.fileName + " -> " + name + " (" + r.file.length + " bytes)");
        Map<String, Object> answer = message("success", "上传成功");
        answer.put("url", r.base + "upload/files/" + name);
        return json(answer);
    }

    /** Whether the version of the data is newer than the asking app's version code. */
    private static Map<String, Object> checkVersion(Request r) {
        int newest = version.get("appVersion").getAsInt();
        Map<String, Object> answer = new LinkedHashMap<>();
        // number gives -1 for a missing or non-numeric appVersion, so whenever the data's version
        // is zero or more, such a request is offered the update.
        answer.put("versionUpdate", newest > r.number("appVersion"));
        answer.put("appVersion", newest);
        answer.put("id", version.get("id").getAsInt());
        return answer;
    }

    private static Map<String, Object> apkUrl(Request r) {
        if (r.number("id") != version.get("id").getAsInt()) {
            return message("error", "没有这个版本");
        }
        Map<String, Object> answer = message("success", "");
        answer.put("id", version.get("id").getAsInt());
        answer.put("appVersion", version.get("appVersion").getAsInt());
        answer.put("url", r.base + "admin/apk/" + apkName());
        return answer;
    }

    private static String apkName() {
        return "ptgapp-" + version.get("versionName").getAsString() + ".apk";
    }

    /** A stand-in package: a zip that names the version (no real build of the app is made here). */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("README.txt"));
        zip.write(("Stand-in package of version " + version.get("versionName").getAsString() + " from the app server stand-in.\n")
                .getBytes(StandardCharsets.UTF_8));
        zip.close();
        return bytes.toByteArray();
    }

    /** A placeholder picture for the data's images: one solid colour chosen by the name. */
    private static byte[] image(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        // Masking the hash to its low 8 bits gives a hue from 0 to 1, so the same path always gets
        // the same colour.
        int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xFF) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 160; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A placeholder commentary: one second of a 440 Hz tone, 8 kHz 16-bit mono WAV. */
    private static byte[] tone() {
        int samples = 8000;
        // 44 header bytes plus 2 bytes per sample: 8000 samples give 16,044 bytes. The byte rate
        // of 16000 is 8000 samples times 2 bytes, and the amplitude of 8000 stays well under the
        // 16-bit limit of 32767.
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000.0)));
        }
        return b.array();
    }

    private static Reply json(Object answer) {
        return new Reply(200, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A request: its path, its query, form and multipart fields, its uploaded file and the base URL of its host. */
    static final class Request {
        final String path;
        final String base;
        final Map<String, String> params = new HashMap<>();
        byte[] file;
        String fileName;

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            base = "http://" + (host == null ? "www.app-server.example" : host) + "/";
            fields(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                fields(new String(body, StandardCharsets.ISO_8859_1));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (m.find()) {
                    multipart(body, m.group(1));
                }
            }
        }

        /** The field's value, "" when absent. */
        String p(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The field as an int, -1 when absent or not a number. */
        int number(String name) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        private void fields(String encoded) throws IOException {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                // The +2 skips the CRLF after the delimiter, and next - 2 below drops the CRLF
                // before the following one. After the closing "--boundary--" no further delimiter
                // is found, so the loop breaks there.
                int start = at + delimiter.length + 2;
                int next = indexOf(body, delimiter, start);
                int headEnd = indexOf(body, blank, start);
                if (next < 0 || headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] value = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = attribute(head, "name");
                String filename = attribute(head, "filename");
                if (filename != null) {
                    // A part named "file" replaces an earlier file part, while other later file
                    // parts never replace the first one kept.
                    if (file == null || "file".equals(name)) {
                        file = value;
                        fileName = filename;
                    }
                } else if (name != null) {
                    params.put(name, new String(value, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static String attribute(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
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
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
