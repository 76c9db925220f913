/*
 * Stand-in for the app's backend server (not available): an HTTP server on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver) that keeps accounts, profiles, friends, groups and wallpapers in memory
 * and answers the calls of com.evrotia.heart.work.net from that state, in the envelope the client
 * parses: {"status":1,"error_code":0,"data":...} or {"status":0,"error_code":code}.
 * Main API: POST apiUrl() + funid + "&access_token=..", form field "data" = JSON object.
 * Account API: POST accountApiUrl() + "/accounts/...", form fields signed with client_id and hmac.
 * Error codes other than those the client reads (7 re-login, 100-103 friends, 10013 reset) are
 * this stand-in's own. Pushes the real server sends through the IM go to setPush's Push.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class BackendServer {

    /** Delivers a command message (CmdDispatcher's action, attr1, attr2) to a user over the IM. */
    public interface Push {
        void send(String toUid, String action, String attr1, String attr2);
    }

    static final int CONFLICT = 7, NO_USER = 9, TAKEN = 10, BAD_PASSWORD = 13, BAD_PARAMS = 50;
    static final int SELF = 100, FRIENDS = 101, NO_REQUEST = 102, NOT_FRIENDS = 103;
    static final int BAD_CODE = 10011, NO_CODE = 10012, RESET = 10013, BAD_SIGN = 40012;
    static final int PAGE = 20;
    static final String API = "/lockerim/common", ACCOUNT = "/api/v1";

    private final String appSecret;
    private final Random random = new Random();
    private HttpServer server;
    private Push push;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();       // uid -> profile
    private final Map<String, String> accounts = new HashMap<>();              // username -> uid
    private final Map<String, String> passwords = new HashMap<>();             // uid -> password
    private final Map<String, String> tokens = new HashMap<>();                // token -> uid
    private final Map<String, String> codes = new HashMap<>();                 // username -> code sent
    private final Set<String> verified = new HashSet<>();                      // may set a new password
    private final Map<String, Map<String, JsonObject>> friends = new HashMap<>(); // uid -> friend -> remark, setting
    private final Map<String, Map<String, String>> requests = new HashMap<>(); // to -> from -> accessory
    private final Map<String, Set<String>> follows = new HashMap<>();          // uid -> followed uids
    private final Map<String, JsonObject> groups = new HashMap<>();
    private final Map<String, Map<String, Integer>> groupSettings = new HashMap<>();
    private final List<JsonObject> wallpapers = new ArrayList<>();             // oldest first
    private final Map<Long, Set<String>> favorites = new HashMap<>();           // wallpaper -> users who set it
    private final Map<Long, Set<String>> reports = new HashMap<>();             // wallpaper -> users who reported it
    private final Map<String, JsonObject> appeals = new HashMap<>();
    private final Set<String> barred = new HashSet<>();                        // may not publish
    private final List<byte[]> files = new ArrayList<>();
    private JsonObject release;
    private static int lastUid = 100000; // uids are never given twice, not even by a restarted server

    /** appSecret: the manifest's APP_SECRET, with which the client signs account calls. */
    public BackendServer(String appSecret) {
        this.appSecret = appSecret;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** For ServerUrls.apiUrl. */
    public String apiUrl() {
        return baseUrl() + API + "?funid=";
    }

    /** For ServerUrls.accountApiUrl. */
    public String accountApiUrl() {
        return baseUrl() + ACCOUNT;
    }

    public synchronized void setPush(Push push) {
        this.push = push;
    }

    /** The last code sent to username (what the user would read in the SMS), or null. */
    public synchronized String sentCode(String username) {
        return codes.get(username);
    }

    /** Operator: bars a user from publishing wallpapers until an appeal is dealt with. */
    public synchronized void barPublishing(String uid) {
        barred.add(uid);
    }

    /** Operator: publishes a new app version, served for download, and tells every user. */
    public synchronized void publishRelease(String versionName, int versionCode, String txt,
            String clickTxt, byte[] apk) {
        release = new JsonObject();
        release.addProperty("versionName", versionName);
        release.addProperty("versionCode", versionCode);
        release.addProperty("url", store(apk));
        release.addProperty("txt", txt);
        release.addProperty("clickTxt", clickTxt);
        for (String uid : users.keySet()) {
            send(uid, "versionupdate", release.toString(), "");
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        int status = 200;
        try {
            if (path.startsWith("/files/")) {
                int i = Integer.parseInt(path.substring(7));
                out = i < files.size() ? files.get(i) : null;
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
            } else {
                Map<String, String> form = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                JsonObject reply;
                try {
                    JsonElement data;
                    if (path.equals(API)) {
                        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
                        String json = form.get("data");
                        data = api(query.getOrDefault("funid", ""), json == null ? new JsonObject()
                                : new JsonParser().parse(json).getAsJsonObject(), query.get("access_token"));
                    } else if (path.startsWith(ACCOUNT + "/accounts/")) {
                        data = account(path.substring(ACCOUNT.length()), form);
                    } else {
                        throw new Fail(BAD_PARAMS);
                    }
                    reply = envelope(1, 0);
                    if (data != null) {
                        reply.add("data", data);
                    }
                } catch (Fail f) {
                    reply = envelope(0, f.code);
                } catch (RuntimeException e) { // unreadable request
                    reply = envelope(0, BAD_PARAMS);
                }
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        } catch (NumberFormatException e) {
            status = 404;
            out = new byte[0];
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement api(String funid, JsonObject p, String token) {
        switch (funid) {
            case "0": // is the phone registered
                return new JsonPrimitive(accounts.containsKey(str(p, "username")));
            case "10":
                return register(p);
            case "11":
                return login(p);
            case "12": {
                JsonObject me = own(p, token);
                JsonObject base = p.getAsJsonObject("base");
                for (Map.Entry<String, JsonElement> e : base.entrySet()) {
                    if (!e.getKey().matches("uid|access_token|account_id|account_type")) {
                        me.add(e.getKey(), e.getValue());
                    }
                }
                profileChanged(str(p, "uid"));
                return new JsonPrimitive(true);
            }
            case "15": {
                own(p, token);
                String pwd = str(p, "newPassWord");
                if (pwd.isEmpty()) {
                    throw new Fail(BAD_PARAMS);
                }
                passwords.put(str(p, "uid"), pwd);
                return userBase(str(p, "uid"));
            }
            case "16": // logout
                user(p, "uid");
                tokens.values().remove(str(p, "uid"));
                return new JsonPrimitive(true);
            case "18": {
                String uid = str(p, "uid");
                JsonArray list = new JsonArray();
                for (JsonElement e : array(p, "uids")) {
                    if (users.containsKey(e.getAsString())) {
                        list.add(contact(uid, e.getAsString()));
                    }
                }
                return list;
            }
            case "19": {
                String uid = str(p, "uid"), q = str(p, "search");
                JsonArray list = new JsonArray();
                for (JsonObject u : users.values()) {
                    String id = str(u, "uid");
                    if (!q.isEmpty() && (id.equals(q) || id.equals(accounts.get(q))
                            || str(u, "nickName").toLowerCase().contains(q.toLowerCase()))) {
                        list.add(contact(uid, id));
                    }
                }
                return list;
            }
            case "20":
                return friendAction(p);
            case "22": {
                JsonObject link = friendsOf(str(p, "uid")).get(str(p, "friendid"));
                if (link == null) {
                    throw new Fail(NOT_FRIENDS);
                }
                for (String k : new String[] {"setting", "remark"}) {
                    if (p.has(k)) {
                        link.add(k, p.get(k));
                    }
                }
                return new JsonPrimitive(true);
            }
            case "214": { // fans: how many users follow touid
                user(p, "touid");
                long fans = follows.values().stream().filter(s -> s.contains(str(p, "touid"))).count();
                return new JsonPrimitive(fans);
            }
            case "200":
            case "203": // team message: taken from a known user
                user(p, "uid");
                return new JsonPrimitive(true);
            case "70": {
                String uid = str(p, "uid");
                JsonArray list = new JsonArray();
                for (JsonElement e : array(p, "groupids")) {
                    JsonObject g = groups.get(e.getAsString());
                    if (g != null) {
                        g = g.deepCopy();
                        Integer setting = groupSettings.get(str(g, "id")).get(uid);
                        g.addProperty("setting", setting == null ? 0 : setting);
                        list.add(g);
                    }
                }
                return list;
            }
            case "71": { // creates the group's record or changes its name or avatar
                user(p, "uid");
                String id = str(p, "groupid");
                if (id.isEmpty()) {
                    throw new Fail(BAD_PARAMS);
                }
                if (!groups.containsKey(id) && !p.has("avatar")) { // a new group gets a default picture (a 1x1 PNG)
                    p.addProperty("avatar", store(decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaPgPAAODAgAApfuJAAAAAElFTkSuQmCC")));
                }
                JsonObject g = groups.computeIfAbsent(id, k -> new JsonObject());
                groupSettings.computeIfAbsent(id, k -> new HashMap<>());
                g.addProperty("id", id);
                for (String k : new String[] {"name", "avatar"}) {
                    if (p.has(k)) {
                        g.add(k, p.get(k));
                    }
                }
                return new JsonPrimitive(id);
            }
            case "73": {
                user(p, "uid");
                Map<String, Integer> settings = groupSettings.get(str(p, "groupid"));
                if (settings == null) {
                    throw new Fail(BAD_PARAMS);
                }
                settings.put(str(p, "uid"), p.get("setting").getAsInt());
                return p.get("setting");
            }
            case "204":
                return release;
            case "210":
                return publish(p);
            case "211":
                return detail(wallpaper(p));
            case "212":
                return leaderboard(newest(), 0);
            case "213": { // paging goes on in the list as it stood at time
                long time = p.get("time").getAsLong();
                return leaderboard(time > 0 ? time : newest(), p.get("startNum").getAsInt());
            }
            case "215": {
                JsonArray list = new JsonArray();
                for (String uid : follows.getOrDefault(str(p, "uid"), new HashSet<>())) {
                    list.add(userBase(uid, "uid", "avatar", "nickName"));
                }
                return list;
            }
            case "216":
            case "217": {
                String uid = str(p, "uid");
                user(p, "uid");
                user(p, "touid");
                if (uid.equals(str(p, "touid"))) {
                    throw new Fail(SELF);
                }
                Set<String> followed = follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
                if (funid.equals("216")) {
                    followed.add(str(p, "touid"));
                } else {
                    followed.remove(str(p, "touid"));
                }
                return new JsonPrimitive(true);
            }
            case "218": // report (the client's WallpaperReportResponseHandler); kept for review
            case "219": { // the user set it as wallpaper (WallpaperSetCountResponseHandler); setCount counts the users
                user(p, "uid");
                long id = wallpaper(p).get("id").getAsLong();
                (funid.equals("218") ? reports : favorites).computeIfAbsent(id, k -> new HashSet<>()).add(str(p, "uid"));
                return new JsonPrimitive(true);
            }
            case "222": {
                JsonObject counts = new JsonObject();
                for (JsonElement e : array(p, "wallpaperids")) {
                    Set<String> fans = favorites.get(Long.valueOf(e.getAsString()));
                    if (fans != null) {
                        counts.addProperty(e.getAsString(), fans.size());
                    }
                }
                return counts;
            }
            case "223":
                user(p, "uid");
                appeals.put(str(p, "uid"), p);
                return new JsonPrimitive(true);
            case "": // uploads, told apart by their fields
                return upload(p, token);
            default:
                throw new Fail(BAD_PARAMS);
        }
    }

    private JsonElement register(JsonObject p) {
        String name = str(p, "username"), pwd = str(p, "password");
        if (name.isEmpty() || pwd.isEmpty()) {
            throw new Fail(BAD_PARAMS);
        }
        String uid = accounts.get(name);
        if (uid != null) {
            if (!verified.remove(name)) { // registering again resets the password after a code check
                throw new Fail(TAKEN);
            }
        } else {
            verified.remove(name); // the code checked for this sign-up is used up
            uid = String.valueOf(++lastUid);
            accounts.put(name, uid);
            JsonObject u = new JsonObject();
            u.addProperty("uid", uid);
            u.addProperty("nickName", str(p, "nickname"));
            u.addProperty("avatar", "");
            u.addProperty(str(p, "type").equals("email") ? "email" : "mobile", name);
            u.addProperty("deviceId", str(p, "deviceId"));
            users.put(uid, u);
        }
        passwords.put(uid, pwd);
        return session(uid);
    }

    private JsonElement login(JsonObject p) {
        String name = str(p, "username");
        String uid = accounts.containsKey(name) ? accounts.get(name) : users.containsKey(name) ? name : null;
        if (uid == null) {
            throw new Fail(NO_USER);
        }
        if (verified.remove(name)) { // code checked (10013): this login sets the new password
            passwords.put(uid, str(p, "password"));
        } else if (!str(p, "password").equals(passwords.get(uid))) {
            throw new Fail(BAD_PASSWORD);
        }
        if (p.has("deviceId")) {
            users.get(uid).add("deviceId", p.get("deviceId"));
        }
        return session(uid);
    }

    /** A new token replaces the user's earlier one; the friend list comes along. */
    private JsonObject session(String uid) {
        tokens.values().remove(uid);
        tokens.put(UUID.randomUUID().toString().replace("-", ""), uid);
        JsonObject data = new JsonObject();
        data.add("userBase", userBase(uid));
        JsonArray list = new JsonArray();
        for (String f : friendsOf(uid).keySet()) {
            list.add(contact(uid, f));
        }
        data.add("friendInfos", list);
        return data;
    }

    private JsonElement friendAction(JsonObject p) {
        String uid = str(p, "uid"), other = str(p, "friendid");
        user(p, "uid");
        user(p, "friendid");
        if (uid.equals(other)) {
            throw new Fail(SELF);
        }
        boolean linked = friendsOf(uid).containsKey(other);
        switch (str(p, "action")) {
            case "apply":
                if (linked) {
                    throw new Fail(FRIENDS);
                }
                requests.computeIfAbsent(other, k -> new LinkedHashMap<>()).put(uid, str(p, "accessory"));
                send(other, "apply", contact(other, uid).toString(), str(p, "accessory"));
                return new JsonPrimitive(other);
            case "agree":
                if (linked) {
                    throw new Fail(FRIENDS);
                }
                Map<String, String> asked = requests.get(uid);
                if (asked == null || !asked.containsKey(other)) {
                    throw new Fail(NO_REQUEST);
                }
                asked.remove(other);
                requests.getOrDefault(other, new HashMap<>()).remove(uid);
                friendsOf(uid).put(other, link());
                friendsOf(other).put(uid, link());
                send(other, "agree", contact(other, uid).toString(), "");
                return contact(uid, other);
            case "del":
                if (!linked) {
                    throw new Fail(NOT_FRIENDS);
                }
                friendsOf(uid).remove(other);
                friendsOf(other).remove(uid);
                send(other, "delfriend", uid, "");
                return new JsonPrimitive(other);
            default:
                throw new Fail(BAD_PARAMS);
        }
    }

    private JsonElement publish(JsonObject p) {
        String uid = str(p, "uid");
        user(p, "uid");
        JsonObject r = new JsonObject();
        if (barred.contains(uid)) {
            r.addProperty("wallpaperDisable", true);
            r.addProperty("status", appeals.containsKey(uid) ? 1 : 0);
            return r;
        }
        long now = Math.max(System.currentTimeMillis(), newest() + 1); // the paging cursor keeps rising
        long id = wallpapers.size() + 1;
        JsonObject w = new JsonObject();
        w.addProperty("id", id);
        w.addProperty("uid", uid);
        w.addProperty("createDate", now);
        w.addProperty("updateDate", now);
        w.addProperty("type", p.has("type") ? p.get("type").getAsInt() : 0);
        w.addProperty("mWallpaperUrl", str(p, "url"));
        w.addProperty("mThumbnailsUrl", str(p, "simpleUrl"));
        w.addProperty("extra", str(p, "map")); // the animation clips, read back by LiveWallpaperBean
        wallpapers.add(w);
        favorites.put(id, new LinkedHashSet<>());
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(uid)) {
                send(e.getKey(), "sharewallpaper", detail(w).toString(), "");
            }
        }
        r.addProperty("wallpaperDisable", false);
        r.addProperty("id", id);
        r.addProperty("count", wallpapers.stream().filter(x -> str(x, "uid").equals(uid)).count());
        return r;
    }

    private long newest() {
        return wallpapers.isEmpty() ? 0 : wallpapers.get(wallpapers.size() - 1).get("createDate").getAsLong();
    }

    /** Newest first, those made by time, from the start-th on. */
    private JsonObject leaderboard(long time, int start) {
        JsonArray page = new JsonArray();
        int skipped = 0;
        for (int i = wallpapers.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            JsonObject w = wallpapers.get(i);
            if (w.get("createDate").getAsLong() <= time && skipped++ >= start) {
                page.add(detail(w));
            }
        }
        JsonObject board = new JsonObject();
        board.addProperty("time", time);
        board.addProperty("num", start + page.size());
        board.add("wallpapers", page);
        return board;
    }

    private JsonObject wallpaper(JsonObject p) {
        try {
            return wallpapers.get(Integer.parseInt(str(p, "wallpaperid")) - 1);
        } catch (RuntimeException e) {
            throw new Fail(BAD_PARAMS);
        }
    }

    private JsonObject detail(JsonObject w) {
        JsonObject d = new JsonObject();
        d.add("wallpaper", w);
        d.addProperty("setCount", favorites.get(w.get("id").getAsLong()).size());
        d.add("base", userBase(str(w, "uid"), "uid", "avatar", "nickName"));
        return d;
    }

    private JsonElement upload(JsonObject p, String token) {
        if (p.has("avatar")) {
            String uid = str(p, "uid");
            own(p, token).addProperty("avatar", store(decode(str(p, "avatar"))));
            profileChanged(uid);
            return userBase(uid);
        }
        if (p.has("file")) {
            user(p, "uid");
            return new JsonPrimitive(store(decode(str(p, "file"))));
        }
        if (p.has("mobiles")) { // which phone-book numbers belong to users
            user(p, "uid");
            JsonArray list = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("mobiles")) {
                String uid = accounts.get(e.getAsString());
                if (uid != null && e.getAsString().equals(str(users.get(uid), "mobile"))) {
                    JsonObject m = userBase(uid, "uid", "avatar", "mobile");
                    m.addProperty("name", str(users.get(uid), "nickName"));
                    m.addProperty("status", "register");
                    list.add(m);
                }
            }
            return list;
        }
        throw new Fail(BAD_PARAMS);
    }

    private JsonElement account(String path, Map<String, String> form) {
        TreeMap<String, String> signed = new TreeMap<>(form);
        String hmac = signed.remove("hmac");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('#');
        }
        if (hmac == null || !hmac.equals(sha1Hex(sb.append(appSecret).toString()))) {
            throw new Fail(BAD_SIGN);
        }
        String name = form.getOrDefault("username", "");
        switch (path) {
            case "/accounts/code/send":
                if (name.isEmpty()) {
                    throw new Fail(BAD_PARAMS);
                }
                codes.put(name, String.format("%06d", random.nextInt(1000000)));
                return null;
            case "/accounts/code/verify": {
                String code = codes.get(name);
                if (code == null) {
                    throw new Fail(NO_CODE);
                }
                if (!code.equals(form.get("code"))) {
                    throw new Fail(BAD_CODE);
                }
                codes.remove(name);
                verified.add(name);
                if (accounts.containsKey(name)) {
                    throw new Fail(RESET); // the account exists: its next login or register sets the password
                }
                return null;
            }
            case "/accounts/password/old": {
                String uid = tokens.get(form.get("access_token"));
                if (uid == null) {
                    throw new Fail(CONFLICT);
                }
                if (!passwords.get(uid).equals(form.get("old_password"))) {
                    throw new Fail(BAD_PASSWORD);
                }
                return new JsonPrimitive(true);
            }
            default:
                throw new Fail(BAD_PARAMS);
        }
    }

    private void profileChanged(String uid) {
        for (String f : friendsOf(uid).keySet()) {
            send(f, "updateuserinfo", contact(f, uid).toString(), "");
        }
    }

    private void send(String to, String action, String attr1, String attr2) {
        if (push != null) {
            push.send(to, action, attr1, attr2);
        }
    }

    /** The user as viewer sees him: profile, viewer's remark and setting, link 0 friend / 2 stranger. */
    private JsonObject contact(String viewer, String uid) {
        JsonObject c = users.get(uid).deepCopy();
        c.remove("deviceId");
        JsonObject link = friendsOf(viewer).get(uid);
        c.addProperty("link", link == null ? 2 : 0);
        if (link != null) {
            for (Map.Entry<String, JsonElement> e : link.entrySet()) {
                c.add(e.getKey(), e.getValue());
            }
        }
        return c;
    }

    private static JsonObject link() {
        JsonObject l = new JsonObject();
        l.addProperty("remark", "");
        l.addProperty("setting", 0);
        return l;
    }

    /** The profile with the user's current token, or only the named keys. */
    private JsonObject userBase(String uid, String... keys) {
        JsonObject u = users.get(uid), out = new JsonObject();
        if (keys.length == 0) {
            out = u.deepCopy();
            out.remove("deviceId");
            for (Map.Entry<String, String> t : tokens.entrySet()) {
                if (t.getValue().equals(uid)) {
                    out.addProperty("access_token", t.getKey());
                }
            }
        }
        for (String k : keys) {
            if (u.has(k)) {
                out.add(k, u.get(k));
            }
        }
        return out;
    }

    private Map<String, JsonObject> friendsOf(String uid) {
        return friends.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private JsonObject user(JsonObject p, String key) {
        JsonObject u = users.get(str(p, key));
        if (u == null) {
            throw new Fail(NO_USER);
        }
        return u;
    }

    /** The uid's profile, when the token is that user's current one. */
    private JsonObject own(JsonObject p, String token) {
        JsonObject u = user(p, "uid");
        if (!str(p, "uid").equals(tokens.get(token))) {
            throw new Fail(CONFLICT);
        }
        return u;
    }

    private String store(byte[] bytes) {
        files.add(bytes);
        return baseUrl() + "/files/" + (files.size() - 1);
    }

    private static byte[] decode(String base64) {
        try {
            return Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw new Fail(BAD_PARAMS);
        }
    }

    private static JsonArray array(JsonObject p, String key) {
        return p.has(key) && p.get(key).isJsonArray() ? p.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject envelope(int status, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("error_code", code);
        return o;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) != -1; ) {
            bos.write(b, 0, n);
        }
        return bos.toByteArray();
    }

    private static String sha1Hex(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }
}
