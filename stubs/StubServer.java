// Stand-in for the two servers the app calls: the notice server notices.example (GetNotificationService:
// https /notification_items.php and /notifications.html) and the travel blog server blog-host.example
// (TravelBlogFragment: http /blog_items.php and the images and pages its items name). Both answer on
// 127.0.0.1, HTTPS on 443 and HTTP on 80, every path on both.
// Start by hand from the project root: java stubs/StubServer.java   (in-process: StubServer.start()).
// Clients: -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=stubs/stub.p12
//          -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12
// Data, read on every request from -Dstub.data=DIR (default stubs): notices.txt "id|title|content|display_flag"
// newest first, blog.txt "title|pageurl|imageurl|locationtitle"; '#' lines are comments; *.png by file name.
package stubs;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import javax.net.ssl.*;

public class StubServer {
    static final String[] NOTICE = {"id", "title", "content", "display_flag"};
    static final String[] BLOG = {"title", "pageurl", "imageurl", "locationtitle"};

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("StubServer up on 127.0.0.1:443 (https) and :80 (http)");
        Thread.currentThread().join();
    }

    public static synchronized void start() {
        if (System.getProperty("stub.started") != null) return;
        Exception[] err = {null};
        Thread t = new Thread(() -> { // servers' threads inherit daemon from this one, so tests can exit
            try {
                char[] pw = "changeit".toCharArray();
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "stubs/stub.p12"))) { ks.load(in, pw); }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, pw);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                s.setHttpsConfigurator(new HttpsConfigurator(ssl));
                HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                for (HttpServer x : new HttpServer[]{s, h}) { x.createContext("/", StubServer::handle); x.start(); }
            } catch (java.net.BindException e) { // the ports are taken: a stub started by hand serves them
            } catch (Exception e) { err[0] = e; }
        });
        t.setDaemon(true);
        t.start();
        try { t.join(); } catch (InterruptedException e) { throw new RuntimeException(e); }
        if (err[0] != null) throw new RuntimeException("StubServer failed to start", err[0]);
        System.setProperty("stub.started", "1");
    }

    static Path dir() { return Paths.get(System.getProperty("stub.data", "stubs")); }

    static List<String[]> rows(String file, int n) throws IOException {
        List<String[]> r = new ArrayList<>();
        Path f = dir().resolve(file);
        if (!Files.exists(f)) return r;
        for (String l : Files.readAllLines(f, StandardCharsets.UTF_8)) {
            if (l.isBlank() || l.startsWith("#")) continue;
            r.add(Arrays.copyOf(l.split("\\|", -1), n));
        }
        return r;
    }

    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : (s == null ? "" : s).toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    static String json(String key, List<String[]> rows, String[] names) {
        if (rows.isEmpty()) return "{\"success\":0}";
        StringJoiner a = new StringJoiner(",", "{\"success\":1,\"" + key + "\":[", "]}");
        for (String[] r : rows) {
            StringJoiner o = new StringJoiner(",", "{", "}");
            for (int i = 0; i < names.length; i++) o.add(q(names[i]) + ":" + q(r[i]));
            a.add(o.toString());
        }
        return a.toString();
    }

    static String h(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + h(title) + "</title></head><body><h1>"
                + h(title) + "</h1>" + body + "</body></html>";
    }

    static void handle(HttpExchange x) throws IOException {
        String p = x.getRequestURI().getPath(), type = "text/html; charset=utf-8", text = null;
        byte[] bytes = null;
        if (p.endsWith("/notification_items.php")) {
            text = json("notification_items", rows("notices.txt", 4), NOTICE);
            type = "application/json; charset=utf-8";
        } else if (p.endsWith("/blog_items.php")) {
            text = json("blog_items", rows("blog.txt", 4), BLOG);
            type = "application/json; charset=utf-8";
        } else if (p.equals("/notifications.html")) {
            StringBuilder b = new StringBuilder();
            for (String[] r : rows("notices.txt", 4)) b.append("<h3>").append(h(r[1])).append("</h3><p>").append(h(r[2])).append("</p>");
            text = page("Notices", b.length() == 0 ? "<p>No notices.</p>" : b.toString());
        } else if (p.endsWith(".png")) {
            String name = p.substring(p.lastIndexOf('/') + 1);
            for (Path f : new Path[]{dir().resolve(name), Paths.get("stubs", name)})
                if (bytes == null && Files.isRegularFile(f)) bytes = Files.readAllBytes(f);
            // not image/png: the JVM's URL.getContent() would turn that into an ImageProducer, not an InputStream
            type = "application/octet-stream";
        } else {
            for (String[] r : rows("blog.txt", 4))
                if (r[1] != null && r[1].endsWith(p) && p.endsWith(".html"))
                    text = page(r[0], "<p>" + h(r[3]) + "</p><img src=\"" + h(r[2]) + "\" alt=\"" + h(r[0]) + "\">");
        }
        if (text != null) bytes = text.getBytes(StandardCharsets.UTF_8);
        int code = bytes == null ? 404 : 200;
        if (bytes == null) { bytes = "not found".getBytes(); type = "text/plain"; }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, bytes.length);
        try (OutputStream o = x.getResponseBody()) { o.write(bytes); }
    }
}
