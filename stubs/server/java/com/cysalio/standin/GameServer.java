// Stand-in for the game's server (HTTP API, SMS gateway, IM relay, billing, image host); see the class comment.
package com.cysalio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Stand-in for the game's server (no such server can be had here): the HTTP API that ApiService,
 * SmsApi and UpdateService call, the SMS gateway, the IM relay (im/send, im/poll), the billing
 * behind WebPayAgent (pay/request, unpaid unless setPaid(true)) and the image host (img/<name>.png).
 * The game's own endpoints are answered by GameApi from the seed file /seed.json.
 * In-process use (tests, start runner): start(0), login(phone), setPaid, lastSmsCode, reset.
 */
public class GameServer {
    private String base;
    private GameApi api;
    private volatile boolean paid;
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, LinkedBlockingQueue<JsonObject>> imQueues = new ConcurrentHashMap<>();
    private final Map<String, String> userRooms = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Random random = new Random();

    /** Starts on 127.0.0.1 (port 0 = a free port) and answers the base URL "http://127.0.0.1:<port>/". */
    public String start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        return base;
    }

    /** Reloads the seed: every change since start is forgotten. */
    public synchronized void reset() {
        sessions.clear();
        smsCodes.clear();
        imQueues.clear();
        userRooms.clear();
        paid = false;
        try (InputStream in = GameServer.class.getResourceAsStream("/seed.json")) {
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("${base}", base);
            api = new GameApi(this, new JsonParser().parse(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** Billing: true makes pay/request succeed (only a test's own call does this). */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The last SMS code sent to a phone, or null. */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Issues a session for a phone without SMS; answers the Account JSON as login does. */
    public synchronized String login(String phone) {
        return api.login(phone).toString();
    }

    public String baseUrl() {
        return base;
    }

    String newSession(String uid) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, uid);
        return sid;
    }

    boolean checkSms(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    /**
     * Queues an IM entry ("message" or "result") for the polling users in its room (roomid of the
     * message or of the result's hit) except one; a result also goes to the user who drew it.
     */
    void push(String kind, JsonObject data, String except) {
        JsonObject hit = data.has("hit") ? data.getAsJsonObject("hit") : data;
        String room = GameApi.str(hit, "roomid"), own = data.has("hit") ? GameApi.str(hit, "userid") : null;
        for (Map.Entry<String, LinkedBlockingQueue<JsonObject>> e : imQueues.entrySet()) {
            String user = e.getKey();
            if (!user.equals(except) && (room.equals(userRooms.get(user)) || user.equals(own))) {
                e.getValue().add(GameApi.jo("kind", kind, "data", data));
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String sid = ex.getRequestHeaders().getFirst("sid");
        String uid = sid == null ? null : sessions.get(sid);
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("img/")) {
            out = images.computeIfAbsent(path.substring(4), this::png);
            type = "image/png";
        } else if (path.startsWith("protocol/") || path.startsWith("share/") || path.equals("kefu")) {
            // the web pages the app opens (agreement, help, compose rule, customer service, a room's share link): a plain page each
            String title = path.equals("kefu") ? "在线客服" : path.startsWith("share/") ? "扭蛋分享"
                    : path.endsWith("agreement") ? "用户协议"
                    : path.endsWith("composite_rule") ? "合成规则" : "常见问题";
            out = ("<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (path.equals("im/poll")) {
            out = poll(q.getOrDefault("uid", "")).getBytes(StandardCharsets.UTF_8);
        } else {
            JsonElement body = null;
            if ("POST".equals(ex.getRequestMethod())) {
                String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                if (!text.isEmpty()) body = new JsonParser().parse(text);
            }
            String answer;
            synchronized (this) {
                answer = route(path, q, uid, body).toString();
            }
            out = answer.getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String path, Map<String, String> q, String uid, JsonElement body) {
        switch (path) {
            case "business/sms/sendCode":
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(q.get("phone"), code);
                System.out.println("SMS code for " + q.get("phone") + ": " + code);
                return GameApi.ok(null);
            case "im/send":
                if (uid == null) return GameApi.err(401, "请先登录");
                JsonObject msg = body.getAsJsonObject().getAsJsonObject("data");
                api.chat(msg);
                String except = msg.has("exceptUser") ? GameApi.str(msg, "exceptUser") : uid;
                if ("groupchat".equals(GameApi.str(msg, "type"))) push("message", msg, except);
                return GameApi.ok(null);
            case "business/capsule/enterRoom":
            case "business/capsule/outRoom":
                // the IM relay delivers a room's chat and results to the users in it
                if (uid != null && path.endsWith("enterRoom")) userRooms.put(uid, q.getOrDefault("roomId", ""));
                else if (uid != null) userRooms.remove(uid, q.getOrDefault("roomId", ""));
                return api.answer(path, q, uid);
            case "pay/request":
                if (uid == null) return GameApi.err(401, "请先登录");
                if (!paid) return GameApi.err(4001, "支付未完成");
                return api.pay(uid, q);
            default:
                return api.answer(path, q, uid);
        }
    }

    /** Long poll: waits up to 1 s for the user's queue; the first poll queues the system messages. */
    private String poll(String uid) {
        JsonArray list = new JsonArray();
        LinkedBlockingQueue<JsonObject> queue;
        synchronized (this) {
            queue = imQueues.get(uid);
            if (queue == null) {
                queue = new LinkedBlockingQueue<>();
                imQueues.put(uid, queue);
                for (JsonObject m : api.systemMessages()) queue.add(GameApi.jo("kind", "message", "data", m));
            }
        }
        try {
            JsonObject first = queue.poll(1, TimeUnit.SECONDS);
            if (first != null) {
                list.add(first);
                while (!queue.isEmpty()) list.add(queue.poll());
            }
        } catch (InterruptedException ignored) {
        }
        return GameApi.ok(list).toString();
    }

    /** A 96x96 PNG of one colour (from the name's hash) with one lighter circle. */
    private byte[] png(String name) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.8f);
        g.setColor(c);
        g.fillRect(0, 0, 96, 96);
        g.setColor(c.brighter().brighter());
        g.fillOval(24, 24, 48, 48);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) q.put(URLDecoder.decode(pair, "UTF-8"), "");
            else q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Manual use: java com.cysalio.standin.GameServer [port] (seed.json on the class path). */
    public static void main(String[] args) throws IOException {
        String base = new GameServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Game server stand-in at " + base);
    }
}
