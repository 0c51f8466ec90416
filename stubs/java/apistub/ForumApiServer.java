/*
 * Stand-in for the forum's REST API server (ApiService, base path /v1/), which cannot be reached
 * here. It does the server's work in memory on the JDK's HTTP server, bound to 127.0.0.1 only,
 * seeded from /apistub/seed.json (stubs/resources/apistub/seed.json); uploaded base64 images are
 * kept and served back under /files/.
 */
package apistub;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 论坛接口服务的替身：内存中的数据，由种子文件初始化，每次 start 都重新建立。
 * <p>
 * 用法：{@code ForumApiServer server = ForumApiServer.start(0); server.baseUrl(); server.stop();}
 */
public final class ForumApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    private static final String EXPIRED = "登录信息已过期，请重新登录";
    private static final int LIKE_USERS_SHOWN = 12;
    private static final int RANKING_USERS_SHOWN = 10;

    // 内存中的数据；字段名按蛇形命名对应种子文件的键，ago 为启动前多少秒
    private static final class Usr {
        int id;
        String nickname, signature, avatar, qqOpenId, accessToken, signDay = "";
        boolean isAdmin, located;
        double latitude, longitude;
        long ago, createTime;
        LinkedHashSet<Integer> focusUsers = new LinkedHashSet<>();
        LinkedHashSet<Integer> focusTopics = new LinkedHashSet<>();
        LinkedHashSet<Integer> collects = new LinkedHashSet<>();
    }

    private static final class Top {
        int id;
        String name, description, thumbnail, bg;
    }

    private static final class Thr {
        int id, topicId, userId, lastFloor;
        String title, content;
        List<String> images = new ArrayList<>();
        boolean isGood, isTop;
        long ago, createTime, updateTime;
        LinkedHashSet<Integer> likeUsers = new LinkedHashSet<>();
    }

    private static final class Pst {
        int id, threadId, userId, floor;
        String content;
        List<String> images = new ArrayList<>();
        long ago, createTime;
    }

    private static final class Cmt {
        int id, postId, userId, upId;
        String content;
        long ago, createTime;
    }

    private static final class Msg {
        int fromId, toId;
        String content;
        List<String> images = new ArrayList<>();
        long ago, createTime;
        boolean read;
    }

    /** 种子文件 */
    private static final class Seed {
        List<String> images;
        String defaultAvatar;
        List<Top> topics;
        List<Usr> users;
        List<Thr> threads;
        List<Pst> posts;
        List<Cmt> comments;
        List<Msg> messages;
        List<JsonObject> banners_1, banners_2;
    }

    /** 以 {"status","message"} 回应的错误 */
    private static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** 一次请求：参数（表单优先于查询串）与调用者 */
    private static final class Req {
        String method;
        final Map<String, String> params = new HashMap<>();
        Usr me;
        String token;

        String str(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(str(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private final HttpServer server;
    private final String host;

    private final Map<Integer, Usr> users = new LinkedHashMap<>();
    private final Map<Integer, Top> topics = new LinkedHashMap<>();
    private final Map<Integer, Thr> threads = new LinkedHashMap<>();
    private final Map<Integer, Pst> posts = new LinkedHashMap<>();
    private final Map<Integer, Cmt> comments = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, byte[]> files = new HashMap<>();
    private final Map<Integer, String> fileTypes = new HashMap<>();
    private final List<JsonObject> banners1 = new ArrayList<>();
    private final List<JsonObject> banners2 = new ArrayList<>();
    private String defaultAvatar;
    private int lastUserId, lastThreadId, lastPostId, lastCommentId;

    private ForumApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        InputStream in = ForumApiServer.class.getResourceAsStream("/apistub/seed.json");
        if (in == null) throw new IOException("/apistub/seed.json is not on the class path");
        try {
            load(GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class));
        } finally {
            in.close();
        }
        server.createContext("/", this::handle);
    }

    /** 在 127.0.0.1 的 port 端口（0 为任一空闲端口）上以种子数据启动 */
    public static ForumApiServer start(int port) throws IOException {
        ForumApiServer s = new ForumApiServer(port);
        s.server.start();
        return s;
    }

    /** 接口的基础地址，如 http://127.0.0.1:PORT/v1/ */
    public String baseUrl() {
        return host + "/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                // 如 /files/7.png 或带缩略图后缀的 /files/7.png@300w_300h_1e_1c_90Q.png
                int id = toInt(path.substring("/files/".length()).split("[.@]")[0]);
                synchronized (this) {
                    body = files.get(id);
                    type = fileTypes.get(id);
                }
                if (body == null) throw new ApiError(404, "文件不存在");
            } else {
                Req r = new Req();
                r.method = ex.getRequestMethod();
                Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
                r.params.putAll(query);
                if (!"GET".equals(r.method)) r.params.putAll(parseForm(readBody(ex.getRequestBody())));
                synchronized (this) {
                    identify(r, query);
                    body = GSON.toJson(route(r, path)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (ApiError e) {
            status = e.status;
            type = "application/json; charset=utf-8";
            body = error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            type = "application/json; charset=utf-8";
            body = error(500, "服务器逻辑错误");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** 解析 a=1&b=2 形式；同名参数只取第一个 */
    private static Map<String, String> parseForm(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!map.containsKey(key)) map.put(key, value);
        }
        return map;
    }

    /** 由 access_token 认出调用者，并记下请求带来的位置 */
    private void identify(Req r, Map<String, String> query) {
        r.token = r.str("access_token");
        Integer id = tokens.get(r.token);
        r.me = id == null ? null : users.get(id);
        if (r.me != null) {
            double lat = toDouble(query.get("latitude")), lon = toDouble(query.get("longitude"));
            if (lat != 0 && lon != 0) {
                r.me.latitude = lat;
                r.me.longitude = lon;
                r.me.located = true;
            }
        }
    }

    private JsonObject route(Req r, String path) {
        if (!path.startsWith("/v1/")) throw new ApiError(404, "接口不存在");
        String[] seg = path.substring("/v1/".length()).split("/");
        boolean item = seg.length > 1;
        int id = item ? toInt(seg[1]) : 0;
        switch (r.method + " " + seg[0] + (item ? "/{id}" : "")) {
            case "GET topics": return getTopics(r);
            case "GET topics/{id}": return getTopic(r, id);
            case "POST users": return login(r);
            case "GET users": return getUsers(r);
            case "GET users/{id}": return getUser(r, id);
            case "PUT users/{id}": return updateUser(r, id);
            case "GET threads": return getThreads(r);
            case "POST threads": return pubThread(r);
            case "GET threads/{id}": return getThread(r, id);
            case "DELETE threads/{id}": return deleteThread(r, id);
            case "GET posts": return getPosts(r);
            case "GET posts/{id}": return data("post", post(find(posts, id, "回复不存在"), r));
            case "POST posts": return pubPost(r);
            case "DELETE posts/{id}": return deletePost(r, id);
            case "POST comments": return pubComment(r);
            case "DELETE comments/{id}": return deleteComment(r, id);
            case "GET messages": return getMessages(r);
            case "POST messages": return pubMessage(r);
            case "GET pages": return getPage(r);
            default: throw new ApiError(404, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- endpoints

    private JsonObject getTopics(Req r) {
        JsonArray list = new JsonArray();
        for (Top t : page(new ArrayList<>(topics.values()), r)) list.add(topic(t, r, false));
        return data("topics", list);
    }

    private JsonObject getTopic(Req r, int id) {
        Top t = find(topics, id, "话题不存在");
        if (r.num("focus", 0) == 1) toggle(auth(r).focusTopics, t.id);
        return data("topic", topic(t, r, true));
    }

    private JsonObject login(Req r) {
        if (!"qq".equals(r.str("access_type"))) throw new ApiError(422, "不支持的登录方式");
        String openId = r.str("qq_open_id");
        if (openId.isEmpty()) throw new ApiError(422, "QQ登录信息不完整");
        Usr u = null;
        for (Usr o : users.values()) if (openId.equals(o.qqOpenId)) u = o;
        if (u == null) {
            u = new Usr();
            u.id = ++lastUserId;
            u.qqOpenId = openId;
            u.nickname = "星友" + u.id;
            u.signature = "";
            u.avatar = defaultAvatar;
            u.createTime = now();
            users.put(u.id, u);
        }
        r.me = u;
        r.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(r.token, u.id);
        return data("user", user(u, r));
    }

    private JsonObject getUser(Req r, int id) {
        Usr u = id == 0 ? auth(r) : find(users, id, "用户不存在");
        if (r.num("sign", 0) == 1) {
            Usr me = auth(r);
            if (today().equals(me.signDay)) throw new ApiError(422, "今天已经签到过了");
            me.signDay = today();
        }
        if (r.num("focus", 0) == 1) {
            if (auth(r) == u) throw new ApiError(422, "不能关注自己");
            toggle(r.me.focusUsers, u.id);
        }
        return data("user", user(u, r));
    }

    private JsonObject updateUser(Req r, int id) {
        Usr me = auth(r);
        if (id != 0 && id != me.id) throw new ApiError(403, "只能修改自己的资料");
        if (!r.str("avatar").trim().isEmpty()) me.avatar = saveFile(r.str("avatar"));
        if (!r.str("nickname").trim().isEmpty()) me.nickname = r.str("nickname").trim();
        if (!r.str("signature").trim().isEmpty()) me.signature = r.str("signature").trim();
        return data("user", user(me, r));
    }

    private JsonObject getUsers(Req r) {
        String type = r.str("type");
        List<JsonObject> list = new ArrayList<>();
        if ("thread_ranking".equals(type)) {
            list = ranking(find(topics, r.num("topic_id", 0), "话题不存在").id, r);
        } else if ("focus".equals(type)) {
            for (int id : reversed(find(users, r.num("user_id", 0), "用户不存在").focusUsers)) list.add(user(users.get(id), r));
        } else if ("fans".equals(type)) {
            Usr u = find(users, r.num("user_id", 0), "用户不存在");
            for (Usr o : users.values()) if (o.focusUsers.contains(u.id)) list.add(user(o, r));
        } else if ("like".equals(type)) {
            for (int id : reversed(find(threads, r.num("thread_id", 0), "帖子不存在").likeUsers)) list.add(user(users.get(id), r));
        } else if ("location".equals(type)) {
            String[] c = r.str("center").split(",");
            if (c.length != 2) throw new ApiError(422, "位置参数有误");
            double lon = toDouble(c[0]), lat = toDouble(c[1]);
            List<Usr> near = new ArrayList<>();
            for (Usr u : users.values()) if (u.located && u != r.me) near.add(u);
            near.sort(Comparator.comparingInt(u -> distance(lat, lon, u.latitude, u.longitude)));
            for (Usr u : near) {
                JsonObject o = user(u, r);
                o.addProperty("distance", distance(lat, lon, u.latitude, u.longitude));
                list.add(o);
            }
        } else {
            throw new ApiError(422, "参数有误");
        }
        return data("users", array(page(list, r)));
    }

    private JsonObject getThreads(Req r) {
        String type = r.str("type");
        JsonObject data = new JsonObject();
        List<Thr> list = new ArrayList<>();
        Map<Integer, JsonArray> replies = new HashMap<>();
        if ("good".equals(type)) {
            for (Thr t : threads.values()) if (t.isGood) list.add(t);
            sortByUpdate(list);
        } else if ("topic".equals(type)) {
            Top topic = find(topics, r.num("topic_id", 0), "话题不存在");
            List<Thr> top = new ArrayList<>();
            for (Thr t : threads.values()) {
                if (t.topicId != topic.id) continue;
                list.add(t);
                if (t.isTop) top.add(t);
            }
            sortByUpdate(list);
            sortByUpdate(top);
            data.add("topic", topic(topic, r, true));
            data.add("top_theads", threadArray(top, r, replies));
            if (r.me != null) data.add("user", user(r.me, r));
        } else if ("user".equals(type)) {
            Usr u = find(users, r.num("user_id", 0), "用户不存在");
            for (Thr t : threads.values()) if (t.userId == u.id) list.add(t);
            list.sort(Comparator.comparingLong((Thr t) -> t.createTime).thenComparingInt(t -> t.id).reversed());
            data.add("user", user(u, r));
        } else if ("my_collects".equals(type)) {
            for (int id : reversed(auth(r).collects)) if (threads.containsKey(id)) list.add(threads.get(id));
        } else if ("user_replies".equals(type)) {
            Usr u = find(users, r.num("user_id", 0), "用户不存在");
            // 用户的回复与评论，新的在前；帖子按其中最新一条排序
            List<Pst> mine = new ArrayList<>();
            for (Pst p : posts.values()) if (p.userId == u.id) mine.add(p);
            for (Cmt c : comments.values()) {
                if (c.userId != u.id) continue;
                Pst p = new Pst();
                p.id = c.postId;
                p.threadId = posts.get(c.postId).threadId;
                p.content = c.content;
                p.createTime = c.createTime;
                mine.add(p);
            }
            mine.sort(Comparator.comparingLong((Pst p) -> p.createTime).reversed());
            for (Pst p : mine) {
                if (!replies.containsKey(p.threadId)) {
                    replies.put(p.threadId, new JsonArray());
                    list.add(threads.get(p.threadId));
                }
                String content = p.content.isEmpty() ? "[图片]" : p.content;
                replies.get(p.threadId).add(obj("post_id", p.id, "content", content, "user", user(u, r), "create_time", p.createTime));
            }
        } else {
            throw new ApiError(422, "参数有误");
        }
        data.add("threads", threadArray(page(list, r), r, replies));
        return data;
    }

    private JsonObject pubThread(Req r) {
        Usr me = auth(r);
        Top topic = find(topics, r.num("topic_id", 0), "话题不存在");
        String content = r.str("content").trim();
        List<String> images = saveImages(r.str("images"));
        if (content.isEmpty() && images.isEmpty()) throw new ApiError(422, "内容不能为空");
        Thr t = new Thr();
        t.id = ++lastThreadId;
        t.topicId = topic.id;
        t.userId = me.id;
        t.title = r.str("title").trim();
        t.content = content;
        t.images = images;
        t.createTime = t.updateTime = now();
        threads.put(t.id, t);
        return data("thread", thread(t, r));
    }

    private JsonObject getThread(Req r, int id) {
        Thr t = find(threads, id, "帖子不存在");
        if (r.num("collect", 0) == 1) toggle(auth(r).collects, t.id);
        if (r.num("like", 0) == 1) toggle(t.likeUsers, auth(r).id);
        return data("thread", thread(t, r));
    }

    private JsonObject deleteThread(Req r, int id) {
        Thr t = find(threads, id, "帖子不存在");
        checkOwner(r, t.userId);
        threads.remove(t.id);
        List<Integer> gone = new ArrayList<>();
        for (Pst p : posts.values()) if (p.threadId == t.id) gone.add(p.id);
        for (int postId : gone) removePost(postId);
        for (Usr u : users.values()) u.collects.remove(t.id);
        return ok();
    }

    private JsonObject getPosts(Req r) {
        Thr t = find(threads, r.num("thread_id", 0), "帖子不存在");
        boolean floorhost = r.num("floorhost", 0) == 1;
        List<Pst> list = new ArrayList<>();
        for (Pst p : posts.values()) if (p.threadId == t.id && (!floorhost || p.userId == t.userId)) list.add(p);
        if ("DESC".equalsIgnoreCase(r.str("order"))) Collections.reverse(list);
        JsonArray array = new JsonArray();
        for (Pst p : page(list, r)) array.add(post(p, r));
        JsonObject data = data("thread", thread(t, r));
        data.add("posts", array);
        return data;
    }

    private JsonObject pubPost(Req r) {
        Usr me = auth(r);
        Thr t = find(threads, r.num("thread_id", 0), "帖子不存在");
        String content = r.str("content").trim();
        List<String> images = saveImages(r.str("images"));
        if (content.isEmpty() && images.isEmpty()) throw new ApiError(422, "内容不能为空");
        Pst p = new Pst();
        p.id = ++lastPostId;
        p.threadId = t.id;
        p.userId = me.id;
        p.floor = ++t.lastFloor;
        p.content = content;
        p.images = images;
        p.createTime = t.updateTime = now();
        posts.put(p.id, p);
        return data("post", post(p, r));
    }

    private JsonObject deletePost(Req r, int id) {
        checkOwner(r, find(posts, id, "回复不存在").userId);
        removePost(id);
        return ok();
    }

    private JsonObject pubComment(Req r) {
        Usr me = auth(r);
        Pst p = find(posts, r.num("post_id", 0), "回复不存在");
        int upId = r.num("comment_id", 0);
        if (upId != 0 && find(comments, upId, "评论不存在").postId != p.id) throw new ApiError(404, "评论不存在");
        String content = r.str("content").trim();
        if (content.isEmpty()) throw new ApiError(422, "内容不能为空");
        Cmt c = new Cmt();
        c.id = ++lastCommentId;
        c.postId = p.id;
        c.userId = me.id;
        c.upId = upId;
        c.content = commentContent(upId, content);
        c.createTime = now();
        comments.put(c.id, c);
        return data("comment", comment(c, r));
    }

    private JsonObject deleteComment(Req r, int id) {
        checkOwner(r, find(comments, id, "评论不存在").userId);
        comments.remove(id);
        return ok();
    }

    private JsonObject getMessages(Req r) {
        Usr me = auth(r);
        String type = r.str("type");
        List<JsonObject> list = new ArrayList<>();
        JsonObject data = new JsonObject();
        if ("my_messages".equals(type)) {
            Map<Integer, Msg> latest = new LinkedHashMap<>();
            Map<Integer, Integer> unread = new HashMap<>();
            for (Msg m : messages) {
                if (m.fromId != me.id && m.toId != me.id) continue;
                int other = m.fromId == me.id ? m.toId : m.fromId;
                latest.remove(other);
                latest.put(other, m);
                if (m.toId == me.id && !m.read) unread.put(other, unread.getOrDefault(other, 0) + 1);
            }
            for (Map.Entry<Integer, Msg> e : latest.entrySet()) {
                JsonObject row = message(e.getValue(), users.get(e.getKey()), unread.getOrDefault(e.getKey(), 0), r);
                if (e.getValue().content.isEmpty()) row.addProperty("content", "[图片]");
                list.add(0, row);
            }
            list = page(list, r);
        } else if ("message_detail".equals(type) || "unread_messages".equals(type)) {
            Usr other = find(users, r.num("user_id", 0), "用户不存在");
            boolean unreadOnly = "unread_messages".equals(type);
            for (Msg m : messages) {
                boolean fromOther = m.fromId == other.id && m.toId == me.id;
                boolean toOther = m.fromId == me.id && m.toId == other.id;
                boolean shown = unreadOnly ? fromOther && !m.read : fromOther || toOther;
                if (shown) list.add(0, message(m, users.get(m.fromId), 0, r));
                if (fromOther) m.read = true;
            }
            // 最新的在前分页，每页内按时间先后
            list = page(list, r);
            Collections.reverse(list);
            if (!unreadOnly) data.add("user", user(other, r));
        } else {
            throw new ApiError(422, "参数有误");
        }
        data.add("messages", array(list));
        return data;
    }

    private JsonObject pubMessage(Req r) {
        Usr me = auth(r);
        Usr to = find(users, r.num("user_id", 0), "用户不存在");
        if (to == me) throw new ApiError(422, "不能给自己发私信");
        String content = r.str("content").trim();
        List<String> images = saveImages(r.str("images"));
        if (content.isEmpty() && images.isEmpty()) throw new ApiError(422, "内容不能为空");
        Msg m = new Msg();
        m.fromId = me.id;
        m.toId = to.id;
        m.content = content;
        m.images = images;
        m.createTime = now();
        messages.add(m);
        return data("message", message(m, me, 0, r));
    }

    private JsonObject getPage(Req r) {
        if (!"explore".equals(r.str("p"))) throw new ApiError(404, "页面不存在");
        JsonObject explore = new JsonObject();
        explore.add("banners_1", banners(banners1));
        explore.add("banners_2", banners(page(banners2, r)));
        return data("explore", explore);
    }

    // ---------------------------------------------------------------- JSON of entities

    private JsonObject user(Usr u, Req r) {
        int threadCount = 0, likeCount = 0, replyCount = 0, fans = 0, unread = 0;
        for (Thr t : threads.values()) {
            if (t.userId != u.id) continue;
            threadCount++;
            likeCount += t.likeUsers.size();
        }
        for (Pst p : posts.values()) if (p.userId == u.id) replyCount++;
        for (Usr o : users.values()) if (o.focusUsers.contains(u.id)) fans++;
        boolean self = u == r.me;
        if (self) for (Msg m : messages) if (m.toId == u.id && !m.read) unread++;
        JsonObject o = obj("id", u.id, "nickname", u.nickname, "signature", u.signature, "avatar", url(u.avatar),
                "is_admin", u.isAdmin, "is_focus", r.me != null && r.me.focusUsers.contains(u.id),
                "is_sign", today().equals(u.signDay), "focus_user_count", u.focusUsers.size(),
                "fans_user_count", fans, "thread_count", threadCount, "like_count", likeCount,
                "reply_count", replyCount, "level", Math.min(10, 1 + (threadCount * 3 + replyCount) / 10),
                "distance", 0, "unread_message_count", unread, "create_time", u.createTime);
        if (self) o.addProperty("access_token", r.token);
        return o;
    }

    private JsonObject topic(Top t, Req r, boolean withRanking) {
        int threadCount = 0, userCount = 0;
        for (Thr th : threads.values()) if (th.topicId == t.id) threadCount++;
        for (Usr u : users.values()) if (u.focusTopics.contains(t.id)) userCount++;
        JsonObject o = obj("id", t.id, "name", t.name, "description", t.description, "thumbnail", url(t.thumbnail),
                "bg", url(t.bg), "thread_count", threadCount, "user_count", userCount,
                "is_focus", r.me != null && r.me.focusTopics.contains(t.id));
        if (withRanking) {
            List<JsonObject> ranking = ranking(t.id, r);
            o.add("thread_ranking_users", array(ranking.subList(0, Math.min(RANKING_USERS_SHOWN, ranking.size()))));
        }
        return o;
    }

    /** 话题内按发帖数排序的用户，发帖与回帖数只算这个话题 */
    private List<JsonObject> ranking(int topicId, Req r) {
        final Map<Integer, Integer> count = new HashMap<>();
        Map<Integer, Integer> replyCount = new HashMap<>();
        for (Thr t : threads.values()) if (t.topicId == topicId) count.put(t.userId, count.getOrDefault(t.userId, 0) + 1);
        for (Pst p : posts.values()) {
            if (threads.get(p.threadId).topicId == topicId) replyCount.put(p.userId, replyCount.getOrDefault(p.userId, 0) + 1);
        }
        List<Integer> ids = new ArrayList<>(count.keySet());
        ids.sort(Comparator.comparingInt((Integer id) -> -count.get(id)).thenComparingInt(id -> id));
        List<JsonObject> list = new ArrayList<>();
        for (int id : ids) {
            JsonObject o = user(users.get(id), r);
            o.addProperty("thread_count", count.get(id));
            o.addProperty("reply_count", replyCount.getOrDefault(id, 0));
            list.add(o);
        }
        return list;
    }

    private JsonObject thread(Thr t, Req r) {
        List<JsonObject> likeUsers = new ArrayList<>();
        for (int id : reversed(t.likeUsers)) if (likeUsers.size() < LIKE_USERS_SHOWN) likeUsers.add(user(users.get(id), r));
        int replyCount = 0;
        for (Pst p : posts.values()) if (p.threadId == t.id) replyCount++;
        return obj("id", t.id, "title", t.title, "content", t.content, "url", "/threads/" + t.id,
                "images", urls(t.images), "like_count", t.likeUsers.size(), "reply_count", replyCount,
                "is_like", r.me != null && t.likeUsers.contains(r.me.id),
                "is_collect", r.me != null && r.me.collects.contains(t.id),
                "user", user(users.get(t.userId), r), "topic", topic(topics.get(t.topicId), r, false),
                "like_users", array(likeUsers), "create_time", t.createTime, "update_time", t.updateTime);
    }

    private JsonArray threadArray(List<Thr> list, Req r, Map<Integer, JsonArray> replies) {
        JsonArray array = new JsonArray();
        for (Thr t : list) {
            JsonObject o = thread(t, r);
            if (replies.containsKey(t.id)) o.add("replies", replies.get(t.id));
            array.add(o);
        }
        return array;
    }

    /** 回复带上它全部的评论（列表用前两条预览，其余计入“更多N条回复”） */
    private JsonObject post(Pst p, Req r) {
        JsonArray list = new JsonArray();
        long updateTime = p.createTime;
        for (Cmt c : comments.values()) {
            if (c.postId != p.id) continue;
            list.add(comment(c, r));
            updateTime = Math.max(updateTime, c.createTime);
        }
        return obj("id", p.id, "content", p.content, "images", urls(p.images), "floor", p.floor,
                "is_floorhost", p.userId == threads.get(p.threadId).userId, "user", user(users.get(p.userId), r),
                "comments", list, "update_time", updateTime);
    }

    private JsonObject comment(Cmt c, Req r) {
        Thr t = threads.get(posts.get(c.postId).threadId);
        return obj("id", c.id, "up_id", c.upId, "content", c.content, "is_floorhost", c.userId == t.userId,
                "user", user(users.get(c.userId), r));
    }

    private JsonObject message(Msg m, Usr shown, int unreadCount, Req r) {
        return obj("user", user(shown, r), "content", m.content, "images", urls(m.images),
                "unread_count", unreadCount, "create_time", m.createTime);
    }

    private JsonArray banners(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject b : list) {
            JsonObject copy = b.deepCopy();
            if (b.has("thumbnail")) copy.addProperty("thumbnail", url(b.get("thumbnail").getAsString()));
            array.add(copy);
        }
        return array;
    }

    // ---------------------------------------------------------------- helpers

    private Usr auth(Req r) {
        if (r.me == null) throw new ApiError(401, EXPIRED);
        return r.me;
    }

    private void checkOwner(Req r, int authorId) {
        Usr me = auth(r);
        if (me.id != authorId && !me.isAdmin) throw new ApiError(403, "没有权限删除");
    }

    private void removePost(int postId) {
        posts.remove(postId);
        comments.values().removeIf(c -> c.postId == postId);
    }

    /** 回复某条评论时，内容前加上“回复 被回复者：” */
    private String commentContent(int upId, String content) {
        if (upId == 0) return content;
        Usr up = users.get(comments.get(upId).userId);
        return "回复 <a href='/users/" + up.id + "'>" + escape(up.nickname) + "</a>：" + content;
    }

    private List<String> saveImages(String json) {
        List<String> list = new ArrayList<>();
        if (json.trim().isEmpty()) return list;
        JsonElement e;
        try {
            e = JsonParser.parseString(json);
        } catch (JsonParseException ex) {
            throw new ApiError(422, "图片格式错误");
        }
        if (e.isJsonArray()) for (JsonElement image : e.getAsJsonArray()) list.add(saveFile(image.getAsString()));
        return list;
    }

    /** 解码 base64 图片并保存，返回它的相对地址 /files/N.ext */
    private String saveFile(String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64.substring(base64.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            throw new ApiError(422, "图片格式错误");
        }
        if (bytes.length < 4) throw new ApiError(422, "图片格式错误");
        String ext = (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? "jpeg" : bytes[0] == 'G' ? "gif" : "png";
        int id = files.size() + 1;
        files.put(id, bytes);
        fileTypes.put(id, "image/" + ext);
        return "/files/" + id + "." + (ext.equals("jpeg") ? "jpg" : ext);
    }

    private String url(String path) {
        return path != null && path.startsWith("/") ? host + path : path;
    }

    private List<String> urls(List<String> paths) {
        List<String> list = new ArrayList<>();
        for (String p : paths) list.add(url(p));
        return list;
    }

    private static <T> T find(Map<Integer, T> map, int id, String message) {
        T value = map.get(id);
        if (value == null) throw new ApiError(404, message);
        return value;
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int size = r.num("per-page", 30);
        if (size <= 0) size = 30;
        int from = (Math.max(r.num("page", 1), 1) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static void sortByUpdate(List<Thr> list) {
        list.sort(Comparator.comparingLong((Thr t) -> t.updateTime).thenComparingInt(t -> t.id).reversed());
    }

    private static void toggle(LinkedHashSet<Integer> set, int value) {
        if (!set.remove(value)) set.add(value);
    }

    private static List<Integer> reversed(LinkedHashSet<Integer> set) {
        List<Integer> list = new ArrayList<>(set);
        Collections.reverse(list);
        return list;
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        return o;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list) array.add(o);
        return array;
    }

    private static JsonObject data(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject ok() {
        return obj("is_ok", true);
    }

    /** 两点间的球面距离，单位米 */
    private static int distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static double toDouble(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    // ---------------------------------------------------------------- seed

    private void load(Seed seed) {
        long now = now();
        for (String image : seed.images) saveFile(image);
        defaultAvatar = seed.defaultAvatar;
        for (Top t : seed.topics) topics.put(t.id, t);
        for (Usr u : seed.users) {
            u.createTime = now - u.ago;
            u.located = u.latitude != 0 || u.longitude != 0;
            tokens.put(u.accessToken, u.id);
            users.put(u.id, u);
            lastUserId = Math.max(lastUserId, u.id);
        }
        for (Thr t : seed.threads) {
            t.createTime = t.updateTime = now - t.ago;
            threads.put(t.id, t);
            lastThreadId = Math.max(lastThreadId, t.id);
        }
        for (Pst p : seed.posts) {
            Thr t = threads.get(p.threadId);
            p.createTime = now - p.ago;
            p.floor = ++t.lastFloor;
            t.updateTime = Math.max(t.updateTime, p.createTime);
            posts.put(p.id, p);
            lastPostId = Math.max(lastPostId, p.id);
        }
        for (Cmt c : seed.comments) {
            c.createTime = now - c.ago;
            c.content = commentContent(c.upId, c.content);
            comments.put(c.id, c);
            lastCommentId = Math.max(lastCommentId, c.id);
        }
        for (Msg m : seed.messages) {
            m.createTime = now - m.ago;
            messages.add(m);
        }
        messages.sort(Comparator.comparingLong(m -> m.createTime));
        banners1.addAll(seed.banners_1);
        banners2.addAll(seed.banners_2);
    }
}
