// Stands in for the app's PHP server: Hprose RPC at index.php?m=AppApi&a=, pages at
// index.php?m=news&a=..., pictures, uploaded pictures and the APK, all on one loopback port.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import hprose.common.HproseContext;
import hprose.io.ByteBufferStream;
import hprose.server.HproseService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class StubServer extends HproseService {
    private static StubServer running;

    /** The fixed world read from world.json: lists of string maps, plus app_version_num. */
    public final Map<String, Object> world;
    public final List<Map<String, String>> users = new ArrayList<Map<String, String>>();
    public final List<Map<String, String>> cars = new ArrayList<Map<String, String>>();
    public final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    public final List<Map<String, String>> roadReports = new ArrayList<Map<String, String>>();
    /** Saved routes (type "2") and watched points (type "1"). */
    public final List<Map<String, String>> collects = new ArrayList<Map<String, String>>();
    public final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    /** The last SMS code sent to each mobile. */
    public final Map<String, String> codes = new HashMap<String, String>();
    /** Uploaded pictures by path. */
    public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    public final int port;
    /** While set, every request is answered with a server error (500), as a failing server does. */
    public volatile boolean down;
    private final HttpServer http;

    public static synchronized StubServer start(int port) {
        if (running == null) {
            try {
                running = new StubServer(port);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return running;
    }

    private StubServer(int port) throws IOException {
        this.port = port;
        InputStream in = StubServer.class.getResourceAsStream("/server/world.json");
        world = new Gson().fromJson(new InputStreamReader(in, "UTF-8"),
                new TypeToken<Map<String, Object>>() { }.getType());
        users.addAll(list("users"));
        cars.addAll(list("cars"));
        add(new Api(this), Api.class);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
        System.out.println("StubServer on 127.0.0.1:" + port);
    }

    /** A list of world.json. */
    public List<Map<String, String>> list(String key) {
        return (List<Map<String, String>>) world.get(key);
    }

    private void serve(HttpExchange ex) throws IOException {
        if (down) {
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        URI uri = ex.getRequestURI();
        String path = uri.getPath() == null ? "/" : uri.getPath();
        Map<String, String> q = new HashMap<String, String>();
        if (uri.getRawQuery() != null) {
            for (String kv : uri.getQuery().split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), kv.substring(i + 1));
            }
        }
        byte[] body;
        String type = "text/html; charset=utf-8";
        if ("POST".equals(ex.getRequestMethod()) && "AppApi".equals(q.get("m"))) {
            ByteBufferStream request = new ByteBufferStream();
            request.readFrom(ex.getRequestBody());
            ByteBufferStream reply;
            synchronized (this) {
                reply = handle(request, new HproseContext());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            reply.writeTo(out);
            body = out.toByteArray();
            type = "text/plain";
        } else if ("news".equals(q.get("m"))) {
            body = page(q.get("a"), q.get("id")).getBytes("UTF-8");
        } else {
            body = uploads.get(path);
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (body == null && !name.isEmpty()) body = file(name);
            type = name.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : name.endsWith(".jpg") ? "image/jpeg" : "image/png";
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    private byte[] file(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/server/files/" + name);
        if (in == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        in.close();
        return out.toByteArray();
    }

    /** The small HTML pages the app opens in its web screens. */
    private synchronized String page(String a, String id) {
        String title = null, text = null;
        if ("protocol".equals(a)) {
            title = "用户注册协议";
            text = "注册即表示您同意遵守交通法规，如实填写个人信息，并对上传内容负责。";
        } else if ("mapiconcaption".equals(a)) {
            title = "地图图标说明";
            text = "1 事故 2 施工 3 拥堵 4 管制 ... 16 视频监控 17 路况图片 18 网页信息。";
        } else if ("help".equals(a)) {
            title = "产品帮助";
            text = "首页可查违章、看路况视频、报路况；我的页面管理车辆、报案和路线。";
        } else if ("detail".equals(a)) {
            for (String c : new String[]{"4", "5", "18"}) {
                for (Map<String, String> n : list("news" + c)) {
                    if (n.get("id").equals(id)) {
                        title = n.get("title");
                        text = "发布时间：" + n.get("time");
                    }
                }
            }
        } else if ("share".equals(a)) {
            for (Map<String, String> r : roadReports) {
                if (r.get("id").equals(id)) {
                    title = "路况分享";
                    text = r.get("address") + "：" + r.get("info");
                }
            }
        }
        if (title == null) return "<html><body>没有此页面</body></html>";
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
    }
}
