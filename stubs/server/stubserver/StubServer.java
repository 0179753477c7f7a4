// Stand-in for the app's backend server: the HTTP JSON API (api/...), the WebSocket that pushes chat
// messages, gifts and call invitations, the pages /privacy, /agreement, /about, uploaded files and gift pictures.
// In-memory state seeded from stubs/server/seed.json. Written from the app's calls (NetWorkApi,
// DataViewModel, WebSocketService, the activities).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static class User {
        int uid, gender, height, weight, isMarry, vipDays, videoPrice, vipVideoPrice, voicePrice, vipVoicePrice, authStatus;
        String nickname = "", avatar = "", birthday = "", city = "", job = "", intro = "", deviceId, fbId, googleId, incomeDay = "";
        long coins, vipUntil, created, lastActive, inCallUntil, dayIncome;
        boolean deleted;
        Map<String, String> auth = new HashMap<>();
        List<Att> albums = new ArrayList<>(), videos = new ArrayList<>();
    }
    static class Att { int id; String url, coverUrl; }
    static class Gift { int id, coin; String title = "", img = ""; }
    static class Job { int id; String name = ""; }
    static class Product { int coins, vipDays; }
    static class Seed {
        User newUser = new User();
        int chatPrice;
        Map<String, Product> products = new HashMap<>();
        List<Job> jobs = new ArrayList<>();
        List<Gift> gifts = new ArrayList<>();
        JsonObject config = new JsonObject();
        List<User> users = new ArrayList<>();
    }
    static class Reply {
        int code; String message; Object data;
        Reply(int code, String message, Object data) { this.code = code; this.message = message; this.data = data; }
    }
    static class Req { JsonObject body = new JsonObject(); byte[] file; String fileName = "", base; }
    interface Api { Object call(User me, Req r) throws Exception; }

    static final Gson GSON = new Gson();
    static final long DAY = 86400000L;
    static final Set<String> OPEN = Set.of("api/device-login", "api/login", "api/sys/install");
    static final Map<String, String> PAGES = Map.of("/privacy", "Privacy Policy", "/agreement", "User Agreement", "/about", "About Us");
    static final String[] AUTH_KEYS = {"avatar", "photoOne", "photoTwo", "photoThree", "video", "intro"};
    static final String[] SIGNS = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn"};
    static final int[] SIGN_FROM = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    final Seed seed;
    final Path dir = Files.createTempDirectory("stubserver");
    final HttpServer http;
    final WebSocketServer ws;
    final CountDownLatch wsStarted = new CountDownLatch(1);
    final Map<String, Api> api = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, LinkedHashSet<Integer>> follows = new HashMap<>(), blocks = new HashMap<>();
    final Map<Integer, LinkedHashMap<Integer, Long>> visits = new HashMap<>();
    final Map<Integer, Map<Integer, Integer>> giftsGot = new HashMap<>();
    final Map<Integer, List<Object>> ledger = new HashMap<>();
    final Map<Integer, Set<WebSocket>> conns = new HashMap<>();
    final Map<Integer, List<String>> pending = new HashMap<>();
    final Set<String> purchases = new HashSet<>(), installs = new HashSet<>();
    final List<Object> complaints = new ArrayList<>(), feedback = new ArrayList<>();
    int nextUid = 1000, nextAtt = 1;

    public static StubServer start(int httpPort, int wsPort) throws Exception {
        StubServer s = new StubServer(httpPort, wsPort);
        s.http.start();
        s.ws.start();
        s.wsStarted.await(10, TimeUnit.SECONDS);
        return s;
    }

    public int httpPort() { return http.getAddress().getPort(); }
    public int wsPort() { return ws.getPort(); }
    /** The config api/sys/config serves (server-side state; may be changed) and whether an install was reported. */
    public JsonObject config() { return seed.config; }
    public synchronized boolean installed(String unionid) { return installs.contains(unionid); }
    /** For tests: a day of VIP for a user (the app's own way is a purchase), and the complaints and feedback stored, as JSON. */
    public synchronized void vipForTest(String uid) { users.get(Integer.parseInt(uid)).vipUntil = now() + DAY; }
    public synchronized String reportsForTest() { return GSON.toJson(m("complaints", complaints, "feedback", feedback)); }

    public void stop() {
        http.stop(0);
        try { ws.stop(500); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? Integer.parseInt(args[1]) : 18081);
        System.out.println("HTTP      http://127.0.0.1:" + s.httpPort() + "/");
        System.out.println("WebSocket ws://127.0.0.1:" + s.wsPort() + "/?uid=..&token=..");
    }

    StubServer(int httpPort, int wsPort) throws Exception {
        Path p = Paths.get(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
        if (!Files.exists(p)) p = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("../../stubs/server/seed.json");
        seed = GSON.fromJson(Files.readString(p), Seed.class);
        long now = now();
        for (User u : seed.users) {
            u.uid = nextUid++;
            u.created = u.lastActive = now - (seed.users.size() - users.size()) * 3600000L;
            u.vipUntil = u.vipDays > 0 ? now + u.vipDays * DAY : 0;
            users.put(u.uid, u);
        }
        routes();
        http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        http.createContext("/", this::handle);
        // Gift pictures: files beside the seed, served with the uploaded ones.
        for (Gift g : seed.gifts) {
            String name = Paths.get(g.img).getFileName().toString();
            Files.copy(p.resolveSibling(g.img), dir.resolve(name));
            g.img = "http://127.0.0.1:" + httpPort() + "/uploads/" + name;
        }
        ws = new WebSocketServer(new InetSocketAddress(wsPort)) {
            public void onOpen(WebSocket c, ClientHandshake h) {
                synchronized (StubServer.this) {
                    Map<String, String> q = query(h.getResourceDescriptor());
                    Integer uid = tokens.get(q.getOrDefault("token", ""));
                    if (uid == null || !String.valueOf(uid).equals(q.get("uid"))) { c.close(CloseFrame.POLICY_VALIDATION, "unauthorized"); return; }
                    c.setAttachment(uid);
                    conns.computeIfAbsent(uid, k -> new HashSet<>()).add(c);
                    List<String> queued = pending.remove(uid);
                    if (queued != null) queued.forEach(c::send);
                }
            }
            public void onClose(WebSocket c, int code, String reason, boolean remote) {
                synchronized (StubServer.this) {
                    Integer uid = c.getAttachment();
                    if (uid != null) conns.getOrDefault(uid, new HashSet<>()).remove(c);
                }
            }
            public void onMessage(WebSocket c, String message) { }
            public void onError(WebSocket c, Exception e) { if (c == null) wsStarted.countDown(); }
            public void onStart() { wsStarted.countDown(); }
        };
        ws.setReuseAddr(true);
    }

    void routes() {
        api.put("api/device-login", (me, r) -> {
            String id = s(r.body, "deviceUnionId");
            return id.isEmpty() ? err(400, "deviceUnionId missing") : login(find(u -> id.equals(u.deviceId), u -> u.deviceId = id));
        });
        api.put("api/login", (me, r) -> {
            String fb = s(r.body, "facebook_userid"), g = s(r.body, "google_auth_code");
            if (!fb.isEmpty()) return login(find(u -> fb.equals(u.fbId), u -> u.fbId = fb));
            if (!g.isEmpty()) return login(find(u -> g.equals(u.googleId), u -> u.googleId = g));
            return err(400, "Login failed");
        });
        api.put("api/sys/install", (me, r) -> {
            installs.add(s(r.body, "unionid"));
            return null;
        });
        api.put("api/home/activate", (me, r) -> null);
        api.put("api/destory", (me, r) -> {
            me.deleted = true;
            tokens.values().removeIf(v -> v == me.uid);
            for (WebSocket c : new ArrayList<>(conns.getOrDefault(me.uid, Set.of()))) c.close();
            return null;
        });
        api.put("api/sys/config", (me, r) -> {
            JsonObject c = seed.config.deepCopy();
            if (me.authStatus == 2) c.addProperty("needAuth", 0);
            return c;
        });
        api.put("api/sys/jobs", (me, r) -> seed.jobs);
        api.put("api/sys/agora-token", (me, r) -> m("token", s(r.body, "channel") + "." + me.uid + "." + UUID.randomUUID()));
        api.put("api/user/my", (me, r) -> m("uid", me.uid, "nickname", me.nickname, "gender", me.gender, "avatar", me.avatar,
                "photo", me.avatar, "isVip", vip(me), "isAudit", me.authStatus == 2 ? 1 : 0, "followNum", fol(me.uid).size(),
                "fansNum", fans(me.uid).size(), "gNum", giftsGot.getOrDefault(me.uid, Map.of()).values().stream().mapToInt(n -> n).sum(),
                "todayIncome", String.valueOf(income(me)), "totalCoins", me.coins, "invitedCode", String.valueOf(me.uid),
                "interceptConfig", seed.config.get("interceptConfig")));
        api.put("api/user/info", (me, r) -> {
            User u = users.get(i(r.body, "uid", 0));
            if (u == null) return err(404, "User not found");
            if (u != me) {
                LinkedHashMap<Integer, Long> v = visits.computeIfAbsent(u.uid, k -> new LinkedHashMap<>());
                v.remove(me.uid);
                v.put(me.uid, now());
            }
            return m("uid", u.uid, "nickname", u.nickname, "avatar", u.avatar, "thumbAvatar", u.avatar, "gender", u.gender,
                    "intro", u.intro, "flows", fol(u.uid).size(), "fans", fans(u.uid).size(), "birthday", u.birthday, "city", u.city,
                    "job", u.job, "constellation", sign(u), "height", u.height, "weight", u.weight, "isMarry", u.isMarry, "age", age(u),
                    "isVip", vip(u), "status", status(u), "isFocus", fol(me.uid).contains(u.uid) ? 1 : 0, "isDel", u.deleted ? 1 : 0,
                    "invitedCode", u.uid, "videoPrice", u.videoPrice, "vipVideoPrice", u.vipVideoPrice, "voicePrice", u.voicePrice,
                    "vipVoicePrice", u.vipVoicePrice, "albums", u.albums, "videos", u.videos);
        });
        api.put("api/user/edit", (me, r) -> {
            JsonObject b = r.body;
            if (b.has("birthday")) {
                try { LocalDate.parse(s(b, "birthday")); } catch (RuntimeException e) { return err(400, "Invalid birthday"); }
                me.birthday = s(b, "birthday");
            }
            if (b.has("nickname")) me.nickname = s(b, "nickname");
            if (b.has("avatar")) me.avatar = s(b, "avatar");
            if (b.has("intro")) me.intro = s(b, "intro");
            if (b.has("gender")) me.gender = i(b, "gender", me.gender);
            if (b.has("height")) me.height = i(b, "height", 0);
            if (b.has("weight")) me.weight = i(b, "weight", 0);
            if (b.has("is_marry")) me.isMarry = i(b, "is_marry", 1) == 2 ? 1 : 0;
            if (b.has("job")) seed.jobs.stream().filter(j -> j.id == i(b, "job", 0)).findFirst().ifPresent(j -> me.job = j.name);
            return null;
        });
        api.put("api/main/recommends", (me, r) -> page(r, visible(me).sorted(Comparator.comparingInt((User u) -> -status(u))
                .thenComparingInt(u -> -vip(u)).thenComparingInt(u -> -fans(u.uid).size())).map(this::card).toList()));
        api.put("api/main/new-users", (me, r) -> page(r, visible(me).sorted(Comparator.comparingLong((User u) -> -u.created)).map(this::card).toList()));
        api.put("api/main/actives", (me, r) -> page(r, visible(me).sorted(Comparator.comparingLong((User u) -> -u.lastActive)).map(this::card).toList()));
        api.put("api/main/rankings", (me, r) -> {
            int g = s(r.body, "type").equals("dayMan") ? 1 : 2;
            return visible(me).filter(u -> u.gender == g).sorted(Comparator.comparingLong((User u) -> -income(u))).limit(50).map(this::card).toList();
        });
        api.put("api/user/recent", (me, r) -> page(r, cards(rev(visits.getOrDefault(me.uid, new LinkedHashMap<>()).keySet()))));
        api.put("api/relation/follows", (me, r) -> page(r, cards(rev(fol(me.uid)))));
        api.put("api/relation/fans", (me, r) -> page(r, cards(fans(me.uid))));
        api.put("api/relation/blacks", (me, r) -> cards(rev(bl(me.uid))));
        api.put("api/relation/follow", (me, r) -> {
            User u = users.get(i(r.body, "uid", 0));
            if (u == null || u == me) return err(400, "Invalid user");
            if (!fol(me.uid).remove(u.uid)) fol(me.uid).add(u.uid);
            return null;
        });
        api.put("api/relation/black", (me, r) -> {
            User u = users.get(i(r.body, "uid", 0));
            if (u == null || u == me) return err(400, "Invalid user");
            if (bl(me.uid).remove(u.uid)) return new Reply(200, "Unblocked", null);
            bl(me.uid).add(u.uid);
            return new Reply(200, "Blocked", null);
        });
        api.put("api/user/gifts", (me, r) -> giftsGot.getOrDefault(i(r.body, "uid", 0), Map.of()).entrySet().stream()
                .map(e -> { Gift g = gift(e.getKey()); return m("id", g.id, "title", g.title, "img", g.img, "number", e.getValue()); }).toList());
        api.put("api/gift/lists", (me, r) -> seed.gifts);
        api.put("api/gift/send", (me, r) -> {
            User to = users.get(i(r.body, "toUid", 0));
            Gift g = gift(i(r.body, "giftId", 0));
            int n = i(r.body, "number", 1);
            if (to == null || to.deleted || to == me || g == null || n < 1) return err(400, "Invalid gift");
            if (bl(to.uid).contains(me.uid)) return err(403, "You have been blocked by this user");
            long cost = (long) g.coin * n;
            if (me.coins < cost) return err(420, "Insufficient balance, please recharge");
            pay(me, to, cost, "Gift " + g.title + " x" + n);
            giftsGot.computeIfAbsent(to.uid, k -> new HashMap<>()).merge(g.id, n, Integer::sum);
            push(me, to, 4, m("giftId", g.id, "giftUrl", g.img, "giftNum", n, "des", ""));
            return m("totalCoins", me.coins);
        });
        api.put("api/chat/send", (me, r) -> {
            User to = users.get(i(r.body, "toUid", 0));
            if (to == null || to.deleted || to == me) return err(404, "User not found");
            if (bl(to.uid).contains(me.uid)) return err(403, "You have been blocked by this user");
            int t = i(r.body, "type", 0), dur = i(r.body, "duration", 0);
            String c = s(r.body, "content");
            Object content = switch (t) {
                case 1 -> m("text", c);
                case 2 -> m("voiceUrl", c, "duration", dur);
                case 3 -> m("picUrl", c, "picType", 0);
                case 4 -> m("giftId", seed.gifts.stream().filter(g -> g.img.equals(c)).mapToInt(g -> g.id).findFirst().orElse(0), "giftUrl", c, "giftNum", 1, "des", "");
                case 5, 6 -> m("status", i(r.body, "status", 0), "duration", "0", "photoUrl", "", "videoUrl", "", "audioMoney", "");
                case 7 -> m("videoType", 0, "videoUrl", c, "videoCoverUrl", s(r.body, "coverImg"), "duration", dur);
                default -> null;
            };
            if (content == null) return err(400, "Unknown message type");
            if ((t <= 3 || t == 7) && seed.chatPrice > 0) {
                if (me.coins < seed.chatPrice) return err(420, "Insufficient balance, please recharge to keep chatting");
                pay(me, null, seed.chatPrice, "Message to " + to.nickname);
            }
            push(me, to, t, content);
            return null;
        });
        api.put("api/account/call-deduct", (me, r) -> {
            User other = users.get(i(r.body, "otherUid", 0));
            if (other == null) return err(400, "Invalid user");
            boolean callee = s(r.body, "agoraChannel").equals("voice-" + me.uid), v = vip(me) == 1, video = i(r.body, "type", 2) == 1;
            int price = callee ? 0 : video ? (v ? other.vipVideoPrice : other.videoPrice) : (v ? other.vipVoicePrice : other.voicePrice);
            if (me.coins < price) return err(420, "Insufficient balance, please recharge");
            me.inCallUntil = other.inCallUntil = now() + 70000;
            if (callee) return null;
            pay(me, other, price, (video ? "Video" : "Voice") + " call minute " + i(r.body, "time", 1));
            return m("totalCoins", me.coins);
        });
        api.put("api/account/logs", (me, r) -> page(r, ledger.getOrDefault(me.uid, List.of())));
        api.put("api/pay/google", (me, r) -> {
            Product p = seed.products.get(s(r.body, "productId"));
            String token = s(r.body, "purchaseToken");
            if (p == null || token.isEmpty()) return err(400, "Unknown purchase");
            if (!purchases.add(token)) return null;
            int q = Math.max(1, i(r.body, "quantity", 1));
            if (p.coins > 0) log(me, "Recharge +" + (long) p.coins * q);
            me.coins += (long) p.coins * q;
            if (p.vipDays > 0) {
                me.vipUntil = Math.max(me.vipUntil, now()) + p.vipDays * q * DAY;
                log(me, "VIP +" + p.vipDays * q + " days");
            }
            return m("totalCoins", me.coins, "isVip", vip(me));
        });
        api.put("api/sys/complaint", (me, r) -> {
            complaints.add(m("from", me.uid, "body", r.body));
            return new Reply(200, "Report submitted, thank you", null);
        });
        api.put("api/sys/feedback", (me, r) -> {
            feedback.add(m("from", me.uid, "body", r.body));
            return new Reply(200, "Thank you for your feedback", null);
        });
        api.put("api/audit/info", (me, r) -> {
            Map<String, Object> v = new LinkedHashMap<>();
            for (String k : AUTH_KEYS) v.put(k, me.auth.getOrDefault(k, ""));
            v.put("status", me.authStatus);
            return m("video", v);
        });
        api.put("api/audit/status", (me, r) -> m("phoneStatus", 0, "phoneReason", "", "infoStatus", 0, "infoReason", "", "videoStatus", me.authStatus, "videoReason", ""));
        api.put("api/audit/submit-video", (me, r) -> {
            if (me.authStatus == 1 || me.authStatus == 2) return err(400, "Already submitted");
            for (String k : AUTH_KEYS) me.auth.put(k, s(r.body, k));
            me.authStatus = 1;
            return null;
        });
        api.put("api/attachment/upload", (me, r) -> {
            if (r.file == null) return err(400, "No file");
            int dot = r.fileName.lastIndexOf('.');
            String name = nextAtt + (dot < 0 ? "" : r.fileName.substring(dot));
            boolean video = name.toLowerCase().endsWith(".mp4");
            Files.write(dir.resolve(name), r.file);
            Att a = new Att();
            a.id = nextAtt++;
            a.url = a.coverUrl = r.base + "/uploads/" + name;
            if (i(r.body, "cid", 0) == 2) (video ? me.videos : me.albums).add(a);
            return m("id", a.id, "url", a.url, "cover_url", a.coverUrl, "duration", video ? mp4Seconds(r.file) : 0);
        });
        api.put("api/user/del-attachment", (me, r) -> {
            int id = i(r.body, "id", 0);
            return me.albums.removeIf(a -> a.id == id) | me.videos.removeIf(a -> a.id == id) ? null : err(404, "Attachment not found");
        });
    }

    void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            byte[] raw = x.getRequestBody().readAllBytes();
            if (path.startsWith("/uploads/")) {
                Path f = dir.resolve(Paths.get(path.substring(9)).getFileName().toString());
                if (!Files.isRegularFile(f)) { send(x, 404, "text/plain", new byte[0]); return; }
                String type = URLConnection.guessContentTypeFromName(f.toString());
                send(x, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
            } else if (PAGES.containsKey(path)) {
                String t = PAGES.get(path);
                send(x, 200, "text/html; charset=utf-8", ("<!doctype html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t
                        + "</h1><p>" + t + " of this app. Contact: contact@mail.example</p></body></html>").getBytes(UTF_8));
            } else {
                Api h = api.get(path.substring(1));
                if (h == null) { send(x, 404, "application/json", GSON.toJson(err(404, "Not found")).getBytes(UTF_8)); return; }
                Object out;
                synchronized (this) { out = call(h, path.substring(1), x, raw); }
                send(x, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(UTF_8));
            }
        } finally {
            x.close();
        }
    }

    Object call(Api h, String path, HttpExchange x, byte[] raw) {
        try {
            Req r = new Req();
            String host = x.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host == null ? "127.0.0.1:" + httpPort() : host);
            String ct = Objects.toString(x.getRequestHeaders().getFirst("Content-Type"), "");
            if (ct.startsWith("multipart/")) multipart(r, raw, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            else if (raw.length > 0) {
                JsonElement e = JsonParser.parseString(new String(raw, UTF_8));
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            }
            Integer uid = tokens.get(Objects.toString(x.getRequestHeaders().getFirst("Authorization"), ""));
            User me = uid == null ? null : users.get(uid);
            if (me == null && !OPEN.contains(path)) return err(401, "Please log in again");
            if (me != null) me.lastActive = now();
            Object o = h.call(me, r);
            return o instanceof Reply ? o : new Reply(200, "OK", o);
        } catch (Exception e) {
            return err(500, String.valueOf(e));
        }
    }

    static void multipart(Req r, byte[] raw, String boundary) {
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : new String(raw, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.endsWith("\r\n")) continue;
            String head = part.substring(0, h), value = part.substring(h + 4, part.length() - 2);
            Matcher n = name.matcher(head), f = file.matcher(head);
            if (!n.find()) continue;
            if (f.find()) { r.fileName = f.group(1); r.file = value.getBytes(ISO_8859_1); }
            else r.body.addProperty(n.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
        }
    }

    static void send(HttpExchange x, int status, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        x.getResponseBody().write(b);
    }

    // Finds the live user matching, or creates one from the seed's newUser template.
    User find(java.util.function.Predicate<User> match, java.util.function.Consumer<User> init) {
        Optional<User> found = users.values().stream().filter(u -> !u.deleted && match.test(u)).findFirst();
        if (found.isPresent()) return found.get();
        User t = seed.newUser, u = new User();
        u.uid = nextUid++;
        u.nickname = "User" + u.uid;
        u.coins = t.coins;
        u.videoPrice = t.videoPrice; u.vipVideoPrice = t.vipVideoPrice; u.voicePrice = t.voicePrice; u.vipVoicePrice = t.vipVoicePrice;
        u.created = u.lastActive = now();
        init.accept(u);
        users.put(u.uid, u);
        if (u.coins > 0) log(u, "Welcome bonus +" + u.coins);
        return u;
    }

    Map<String, Object> login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.uid);
        return m("token", token, "uid", u.uid);
    }

    void pay(User from, User to, long amount, String what) {
        from.coins -= amount;
        log(from, what + " -" + amount);
        if (to == null) return;
        to.coins += amount;
        to.dayIncome = income(to) + amount;
        to.incomeDay = LocalDate.now().toString();
        log(to, what + " from " + from.nickname + " +" + amount);
    }

    void log(User u, String what) {
        ledger.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, m("cname", what,
                "created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
    }

    void push(User from, User to, int type, Object content) {
        Map<String, Object> frame = m("type", 1000, "contentType", String.valueOf(type), "uid", from.uid, "nickname", from.nickname,
                "avatar", from.avatar, "timeStamp", now() / 1000, "content", content);
        String json = GSON.toJson(frame);
        Set<WebSocket> open = conns.getOrDefault(to.uid, Set.of());
        if (open.isEmpty()) pending.computeIfAbsent(to.uid, k -> new ArrayList<>()).add(json);
        else open.forEach(c -> c.send(json));
    }

    Stream<User> visible(User me) {
        return users.values().stream().filter(u -> !u.deleted && u != me && !bl(me.uid).contains(u.uid) && !bl(u.uid).contains(me.uid));
    }

    List<Object> cards(Collection<Integer> ids) {
        return ids.stream().map(users::get).filter(u -> u != null && !u.deleted).map(this::card).toList();
    }

    Object card(User u) {
        return m("uid", u.uid, "nickname", u.nickname, "photo", u.avatar, "avatar", u.avatar, "isVip", vip(u), "status", status(u));
    }

    static List<?> page(Req r, List<?> all) {
        int n = Math.max(1, i(r.body, "number", 12)), from = Math.min(all.size(), (Math.max(1, i(r.body, "page", 1)) - 1) * n);
        return all.subList(from, Math.min(all.size(), from + n));
    }

    Set<Integer> fol(int uid) { return follows.computeIfAbsent(uid, k -> new LinkedHashSet<>()); }
    Set<Integer> bl(int uid) { return blocks.computeIfAbsent(uid, k -> new LinkedHashSet<>()); }
    List<Integer> fans(int uid) { return follows.keySet().stream().filter(f -> follows.get(f).contains(uid)).toList(); }
    Gift gift(int id) { return seed.gifts.stream().filter(g -> g.id == id).findFirst().orElse(null); }
    int vip(User u) { return u.vipUntil > now() ? 1 : 0; }
    int status(User u) { return u.inCallUntil > now() ? 2 : conns.getOrDefault(u.uid, Set.of()).isEmpty() ? 0 : 1; }
    long income(User u) { return u.incomeDay.equals(LocalDate.now().toString()) ? u.dayIncome : 0; }
    static long now() { return System.currentTimeMillis(); }

    static int age(User u) {
        return u.birthday.isEmpty() ? 0 : Period.between(LocalDate.parse(u.birthday), LocalDate.now()).getYears();
    }

    static String sign(User u) {
        if (u.birthday.isEmpty()) return "";
        LocalDate d = LocalDate.parse(u.birthday);
        int m = d.getMonthValue();
        return d.getDayOfMonth() < SIGN_FROM[m - 1] ? SIGNS[m - 1] : SIGNS[m];
    }

    // Reads the duration from an MP4's mvhd box (version 0 or 1).
    static int mp4Seconds(byte[] b) {
        int p = new String(b, ISO_8859_1).indexOf("mvhd");
        if (p < 0 || p + 36 > b.length) return 0;
        ByteBuffer bb = ByteBuffer.wrap(b);
        boolean v1 = b[p + 4] == 1;
        long scale = bb.getInt(p + (v1 ? 24 : 16)) & 0xffffffffL, dur = v1 ? bb.getLong(p + 28) : bb.getInt(p + 20) & 0xffffffffL;
        return scale == 0 ? 0 : (int) (dur / scale);
    }

    static <T> List<T> rev(Collection<T> c) {
        List<T> l = new ArrayList<>(c);
        Collections.reverse(l);
        return l;
    }

    static Map<String, String> query(String resource) {
        Map<String, String> q = new HashMap<>();
        int at = resource.indexOf('?');
        if (at >= 0) for (String kv : resource.substring(at + 1).split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
        }
        return q;
    }

    static Reply err(int code, String message) { return new Reply(code, message, null); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    static String s(JsonObject b, String k) {
        JsonElement e = b.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject b, String k, int def) {
        try { return (int) Math.round(Double.parseDouble(s(b, k).trim())); } catch (NumberFormatException e) { return def; }
    }
}
