/** Stand-in for the app's backend server: the endpoints of the API port, over in-memory data seeded from data.json. */
package videochat.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import videochat.server.Beans.*;

class Backend {

    /** The plaintext answer: {"code","msg","data"}. */
    static class Reply {
        int code;
        String msg;
        Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    static Reply ok(Object data) {
        return new Reply(200, "ok", data);
    }

    static Reply fail(int code, String msg, Object data) {
        return new Reply(code, msg, data);
    }

    private final Gson gson = new Gson();
    private final String fileBase;
    private final Random random = new Random();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Music> music = new LinkedHashMap<>();
    final Map<Integer, Channel> channels = new LinkedHashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final Map<Integer, Task> tasks = new LinkedHashMap<>();
    final Map<Integer, Gift> gifts = new LinkedHashMap<>();
    final Map<Integer, Prize> prizes = new LinkedHashMap<>();
    final Map<Integer, Exchange> exchanges = new LinkedHashMap<>();
    final List<Price> prices = new ArrayList<>();
    final List<Ad> ads = new ArrayList<>();
    final List<TopPost> topPosts = new ArrayList<>();
    final List<Notice> sysNotices = new ArrayList<>();
    final List<Notice> userNotices = new ArrayList<>();
    final List<PointFlow> flows = new ArrayList<>();
    final List<LotteryLog> winners = new ArrayList<>();
    final List<Report> reports = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, String> devices = new HashMap<>();
    final Map<Integer, Set<Integer>> following = new HashMap<>();
    final Map<Integer, Set<Integer>> blacklist = new HashMap<>();
    final Set<String> postLikes = new HashSet<>();
    final Set<String> commentLikes = new HashSet<>();
    final Map<Integer, LinkedHashSet<String>> collects = new HashMap<>();
    final Map<Integer, LinkedHashSet<Integer>> musicCollects = new HashMap<>();
    final Map<Integer, Set<String>> noticed = new HashMap<>();
    final Map<String, Integer> daily = new HashMap<>();
    final Map<Integer, Set<String>> signDays = new HashMap<>();
    final Map<Integer, Map<Integer, Integer>> board = new HashMap<>();
    final Map<String, Integer> originalSound = new HashMap<>();
    /** Durations ("mm:ss") of the clips cut by the file server's /music, by URL. */
    final Map<String, String> clipDurations = new HashMap<>();
    final Set<String> downloads = new HashSet<>();
    /** The task each action reaching the server counts (look, praise, share, comment, follow), and each reward box's points by threshold. */
    final Map<String, Integer> actionTasks = new HashMap<>();
    final Map<Integer, Integer> boxes = new HashMap<>();
    int latestVersionCode, lotteryCost, freeLotteries, signTask, adTask;
    private int nextUser = 1, nextPost = 1, nextComment = 1, nextMusic = 1, nextNotice = 1, nextOrder = 1;

    Backend(JsonObject data, String fileBase) {
        this.fileBase = fileBase;
        JsonObject settings = data.getAsJsonObject("settings");
        latestVersionCode = settings.get("latestVersionCode").getAsInt();
        lotteryCost = settings.get("lotteryCost").getAsInt();
        freeLotteries = settings.get("freeLotteries").getAsInt();
        signTask = settings.get("signTask").getAsInt();
        adTask = settings.get("adTask").getAsInt();
        for (Map.Entry<String, JsonElement> e : settings.getAsJsonObject("actionTasks").entrySet()) actionTasks.put(e.getKey(), e.getValue().getAsInt());
        for (Map.Entry<String, JsonElement> e : settings.getAsJsonObject("boxes").entrySet()) boxes.put(Integer.parseInt(e.getKey()), e.getValue().getAsInt());
        for (Channel c : list(data, "channels", Channel.class)) channels.put(c.id, c);
        for (Product p : list(data, "products", Product.class)) { p.icon = abs(p.icon); products.put(p.id, p); }
        for (Task t : list(data, "tasks", Task.class)) tasks.put(t.id, t);
        for (Gift g : list(data, "gifts", Gift.class)) { g.icon = abs(g.icon); gifts.put(g.id, g); }
        for (Prize p : list(data, "prizes", Prize.class)) { p.icon = abs(p.icon); prizes.put(p.id, p); }
        for (Exchange e : list(data, "exchange", Exchange.class)) { e.icon = abs(e.icon); exchanges.put(e.id, e); }
        prices.addAll(list(data, "prices", Price.class));
        for (Ad a : list(data, "textAds", Ad.class)) { a.icon = abs(a.icon); ads.add(a); }
        for (Music m : list(data, "music", Music.class)) {
            m.url = abs(m.url);
            m.icon = abs(m.icon);
            music.put(m.id, m);
            nextMusic = Math.max(nextMusic, m.id + 1);
        }
        for (JsonElement e : data.getAsJsonArray("systemNotices")) {
            Notice n = new Notice();
            n.id = nextNotice++;
            n.content = e.getAsJsonObject().get("content").getAsString();
            n.createtime = e.getAsJsonObject().get("createtime").getAsString();
            sysNotices.add(n);
        }
        for (User u : list(data, "users", User.class)) {
            u.avatar = abs(u.avatar);
            users.put(u.id, u);
            nextUser = Math.max(nextUser, u.id + 1);
        }
        for (Post p : list(data, "posts", Post.class)) {
            User u = users.get(p.userId);
            p.uid = u.uid;
            p.vip = u.vip;
            p.url = abs(p.url);
            p.preurl = abs(p.preurl);
            p.musicicon = abs(p.musicicon);
            posts.put(p.id, p);
            nextPost = Math.max(nextPost, Integer.parseInt(p.id) + 1);
        }
        for (JsonElement e : data.getAsJsonArray("follows")) {
            JsonArray pair = e.getAsJsonArray();
            set(following, pair.get(0).getAsInt()).add(pair.get(1).getAsInt());
        }
        for (JsonElement e : data.getAsJsonArray("topPosts")) {
            JsonObject o = e.getAsJsonObject();
            TopPost t = new TopPost();
            t.pid = o.get("pid").getAsString();
            t.pos = o.get("pos").getAsInt();
            t.clsid = o.get("clsid").getAsInt();
            t.country = o.has("country") ? o.get("country").getAsString() : "";
            topPosts.add(t);
        }
    }

    private <T> List<T> list(JsonObject data, String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) result.add(gson.fromJson(e, type));
        return result;
    }

    /** Media paths in data.json are relative to the file server. */
    String abs(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path;
        return fileBase + path;
    }

    // ---------------------------------------------------------------- dispatch

    synchronized Reply handle(String path, JsonObject q) {
        if (q == null) return fail(400, "bad sign", null);
        switch (path) {
            // users
            case "users/login": return login(q);
            case "users/active": devices.put(s(q, "did"), s(q, "refer")); return ok(true);
            case "users/modify": return modify(q);
            case "users/getInfo": { User u = users.get(i(q, "id", -1)); return u == null ? fail(404, "no such user", null) : ok(view(u)); }
            case "users/searchUser": return ok(page(q, searchUsers(q)));
            case "users/recommendUser": return ok(recommend(i(q, "uid", -1)));
            case "users/follow": return follow(i(q, "uid", -1), i(q, "buid", -1), i(q, "type", 1));
            case "users/followlist": return ok(page(q, views(set(following, i(q, "uid", -1)))));
            case "users/fanslist": return ok(page(q, views(fansOf(i(q, "uid", -1)))));
            // posts
            case "posts/getfeature": return ok(page(q, feed(q, null, null)));
            case "posts/getClassifyPost": return ok(page(q, feed(q, "classify", null)));
            case "posts/mypost": return ok(page(q, feed(q, "mine", null)));
            case "posts/otherpost": return ok(page(q, feed(q, "other", null)));
            case "posts/getFollowPost": return ok(page(q, feed(q, "follow", null)));
            case "posts/getCollections": return ok(page(q, collections(i(q, "uid", -1))));
            case "posts/search": return ok(page(q, feed(q, "search", s(q, "keywords"))));
            case "posts/getMusicPost": return ok(page(q, feed(q, "music", null)));
            case "posts/getPostById": { Post p = posts.get(s(q, "pid")); return p == null ? fail(404, "no such post", null) : ok(view(p)); }
            case "posts/getNoticePost": return ok(noticePost(i(q, "uid", -1)));
            case "toppost/list": return ok(topPosts(s(q, "country")));
            case "posts/delpost": return deletePost(i(q, "uid", -1), s(q, "pid"));
            case "posts/priase": return praisePost(i(q, "uid", -1), s(q, "pid"), i(q, "num", 1));
            case "posts/addShare": { Post p = posts.get(s(q, "pid")); if (p == null) return fail(404, "no such post", false); p.shareNum++; return ok(true); }
            case "posts/collection": return collectPost(i(q, "uid", -1), s(q, "pid"), i(q, "type", 1));
            case "posts/post": return createPost(q);
            case "stat/look": { Post p = posts.get(s(q, "pid")); if (p == null) return fail(404, "no such post", false); p.lookNum++; return ok(true); }
            // comments and reports
            case "comment/add": return addComment(q);
            case "comment/getComment": return ok(page(q, commentList(q)));
            case "comment/praise": return praiseComment(i(q, "uid", -1), s(q, "id"), i(q, "num", 1));
            case "comment/delMyComment": return deleteMyComment(i(q, "uid", -1), s(q, "id"));
            case "comment/delMyPostComment": return deletePostComment(i(q, "uid", -1), s(q, "pid"), s(q, "cid"));
            case "report/content": return report(q);
            // music
            case "music/search": return ok(page(q, searchMusic(s(q, "keywords"))));
            case "music/hot": return ok(page(q, hotMusic()));
            case "music/getcollection": return ok(musicCollection(i(q, "uid", -1)));
            case "music/collection": return collectMusic(i(q, "uid", -1), i(q, "mid", -1), true);
            case "music/collectiondel": return collectMusic(i(q, "uid", -1), i(q, "mid", -1), false);
            case "music/add": return addMusic(q);
            case "music/getInfo": { Music m = music.get(i(q, "id", -1)); return m == null ? fail(404, "no such music", null) : ok(m); }
            // blacklist
            case "blacklist/addBlack": return addBlack(i(q, "uid", -1), i(q, "buid", -1));
            case "blacklist/list": return ok(page(q, views(set(blacklist, i(q, "uid", -1)))));
            case "blacklist/remove": return set(blacklist, i(q, "uid", -1)).remove(i(q, "buid", -1)) ? ok(true) : fail(404, "not in blacklist", false);
            case "blacklist/isBlack": return ok(blocked(i(q, "uid", -1), i(q, "buid", -1)));
            // notices
            case "notices/sysNotice": return ok(page(q, newestFirst(sysNotices)));
            case "notices/userNotice": return ok(page(q, userNotices(i(q, "uid", -1))));
            case "notices/setRead": for (Notice n : userNotices) if (n.uid == i(q, "uid", -1)) n.isread = 1; return ok(true);
            // channels, ads, products, version
            case "classify/getName":
            case "classify/list": return ok(new ArrayList<>(channels.values()));
            case "ads/getTextAds": return ok(ads);
            case "product/list": return ok(new ArrayList<>(products.values()));
            case "product/getProduct": { Product p = products.get(i(q, "pid", -1)); return p == null ? fail(404, "no such product", null) : ok(p); }
            case "checkVersion/version": return ok(latestVersionCode > i(q, "code", 0));
            // points
            case "dailytask/getTask": return ok(taskEntity(i(q, "uid", -1)));
            case "dailytask/doTask": return doTask(i(q, "uid", -1), i(q, "tid", -1));
            case "dailytask/finishOneThirdTask": return openBox(i(q, "uid", -1), i(q, "num", -1));
            case "dailytask/finishOneThirdCount": return oneThird(i(q, "uid", -1));
            case "dailytask/watchAd": return watchAd(i(q, "uid", -1));
            case "pointflow/getUserSign": return signIn(i(q, "uid", -1));
            case "pointflow/getFlow": return ok(pageOf(pointFlow(i(q, "uid", -1)), i(q, "page", 0), 20));
            case "pointflow/download": downloads.add(i(q, "uid", -1) + "|" + now()); return ok(true);
            // gifts and lottery
            case "gift/listAll": return ok(new ArrayList<>(gifts.values()));
            case "gift/sendGift": return sendGift(i(q, "uid", -1), i(q, "ruid", -1), i(q, "gid", -1));
            case "leaderboard/getBoard": return ok(leaderboard(i(q, "uid", -1)));
            case "gift/prizelist": return ok(new ArrayList<>(prizes.values()));
            case "gift/freecount": return ok(users.containsKey(i(q, "uid", -1)) ? freeLeft(i(q, "uid", -1)) : 0);
            case "gift/lottery": return lottery(i(q, "uid", -1), s(q, "username"));
            case "gift/winnerlist": return ok(pageOf(newestFirst(winners), 0, 20));
            // exchange and pay
            case "exchange/getProduct": return ok(new ArrayList<>(exchanges.values()));
            case "exchange/exchange": return exchange(i(q, "uid", -1), i(q, "eid", -1));
            case "pay/getPriceList": return ok(prices);
            case "pay/pay": return payOrder(i(q, "uid", -1), s(q, "productid"));
            case "pay/verifyPurchase": return verifyPurchase(q);
            case "pay/success": return paySuccess(q);
            case "pay/failed": return payFailed(q);
            default: return fail(404, "unknown path " + path, null);
        }
    }

    // ---------------------------------------------------------------- users

    private Reply login(JsonObject q) {
        int id = i(q, "id", -1);
        User u = users.get(id);
        if (u == null) u = findBy("fid", s(q, "fid"));
        if (u == null) u = findBy("gid", s(q, "gid"));
        if (u == null) u = findBy("mobile", s(q, "mobile"));
        if (u == null) u = findBy("email", s(q, "email"));
        if (u == null) {
            u = new User();
            // A relaunch sends the id kept on the device; it is kept when still free.
            u.id = id > 0 && !users.containsKey(id) ? id : nextUser;
            nextUser = Math.max(nextUser, u.id + 1);
            u.uid = String.valueOf(100000 + u.id);
            u.username = "user" + u.id;
            users.put(u.id, u);
            applyProfile(u, q);
        }
        if (q.has("fid")) u.fid = s(q, "fid");
        if (q.has("gid")) u.gid = s(q, "gid");
        if (q.has("did")) u.did = s(q, "did");
        if (q.has("location")) u.location = s(q, "location");
        return ok(view(u));
    }

    private User findBy(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (User u : users.values()) {
            String v = "fid".equals(field) ? u.fid : "gid".equals(field) ? u.gid : "mobile".equals(field) ? u.mobile : u.email;
            if (value.equals(v)) return u;
        }
        return null;
    }

    private void applyProfile(User u, JsonObject q) {
        if (q.has("username")) u.username = s(q, "username");
        if (q.has("nickname")) u.nickname = s(q, "nickname");
        if (q.has("synopsis")) u.synopsis = s(q, "synopsis");
        if (q.has("password")) u.password = s(q, "password");
        if (q.has("avatar")) u.avatar = s(q, "avatar");
        if (q.has("email")) u.email = s(q, "email");
        if (q.has("mobile")) u.mobile = s(q, "mobile");
        if (q.has("sex")) u.sex = i(q, "sex", u.sex);
        if (q.has("hobby")) u.hobby = s(q, "hobby");
        if (q.has("birthday")) u.birthday = s(q, "birthday");
    }

    private Reply modify(JsonObject q) {
        User u = users.get(i(q, "id", -1));
        if (u == null) return fail(404, "no such user", null);
        applyProfile(u, q);
        for (Post p : posts.values()) {
            if (p.userId == u.id) {
                p.username = u.username;
                p.avatar = u.avatar;
            }
        }
        return ok(view(u));
    }

    /** Fills in the counters and returns the user. */
    User view(User u) {
        u.followers = set(following, u.id).size();
        u.fans = fansOf(u.id).size();
        u.postBigNum = u.postSmallNum = u.looknum = u.sharenum = 0;
        for (Post p : posts.values()) {
            if (p.userId != u.id) continue;
            if (p.direction == 0) u.postBigNum++; else u.postSmallNum++;
            u.looknum += p.lookNum;
            u.sharenum += p.shareNum;
        }
        return u;
    }

    /** Another user as lists show them: counters, without the sign-in details. */
    User publicView(User u) {
        User copy = gson.fromJson(gson.toJson(view(u)), User.class);
        copy.password = copy.fid = copy.gid = copy.did = copy.email = copy.mobile = null;
        return copy;
    }

    private List<User> views(Set<Integer> ids) {
        List<User> result = new ArrayList<>();
        for (Integer id : ids) if (users.containsKey(id)) result.add(publicView(users.get(id)));
        return result;
    }

    private Set<Integer> fansOf(int id) {
        Set<Integer> fans = new LinkedHashSet<>();
        for (Map.Entry<Integer, Set<Integer>> e : following.entrySet()) if (e.getValue().contains(id)) fans.add(e.getKey());
        return fans;
    }

    private List<User> searchUsers(JsonObject q) {
        String key = lower(s(q, "keywords"));
        int uid = i(q, "uid", -1);
        List<User> result = new ArrayList<>();
        for (User u : users.values()) {
            if (set(blacklist, uid).contains(u.id)) continue;
            if (lower(u.username).contains(key) || lower(u.nickname).contains(key)) result.add(publicView(u));
        }
        return result;
    }

    private List<User> recommend(int uid) {
        List<User> result = new ArrayList<>();
        for (User u : users.values()) {
            if (u.id != uid && !set(following, uid).contains(u.id) && !blocked(uid, u.id)) result.add(publicView(u));
        }
        Collections.sort(result, new Comparator<User>() {
            public int compare(User a, User b) {
                return b.fans - a.fans;
            }
        });
        return result.size() > 20 ? new ArrayList<>(result.subList(0, 20)) : result;
    }

    private Reply follow(int uid, int buid, int type) {
        User me = users.get(uid), target = users.get(buid);
        if (me == null || target == null) return fail(404, "no such user", target == null ? null : publicView(target));
        if (uid == buid) return fail(400, "cannot follow yourself", publicView(target));
        if (type == 1) {
            if (blocked(uid, buid)) return fail(403, "blocked", publicView(target));
            if (set(following, uid).add(buid)) {
                notifyUser(buid, me.username + " followed you");
                action(uid, "follow");
            }
        } else if (!set(following, uid).remove(buid)) {
            return fail(404, "not followed", publicView(target));
        }
        return ok(publicView(target));
    }

    private boolean blocked(int a, int b) {
        return set(blacklist, a).contains(b) || set(blacklist, b).contains(a);
    }

    private Reply addBlack(int uid, int buid) {
        if (!users.containsKey(uid) || !users.containsKey(buid)) return fail(404, "no such user", false);
        if (uid == buid) return fail(400, "cannot block yourself", false);
        set(blacklist, uid).add(buid);
        set(following, uid).remove(buid);
        set(following, buid).remove(uid);
        return ok(true);
    }

    // ---------------------------------------------------------------- posts

    /** Refreshes the author fields of a post before it is sent. */
    Post view(Post p) {
        User u = users.get(p.userId);
        if (u != null) {
            p.username = u.username;
            p.avatar = u.avatar;
            p.vip = u.vip;
        }
        return p;
    }

    private boolean visible(Post p, int viewer) {
        return (p.isPrivate == 0 || p.userId == viewer) && !set(blacklist, viewer).contains(p.userId);
    }

    private List<Post> newestPosts() {
        List<Post> all = new ArrayList<>(posts.values());
        Collections.reverse(all);
        return all;
    }

    private List<Post> feed(JsonObject q, String kind, String keywords) {
        int uid = i(q, "uid", -1);
        boolean byDirection = q.has("videotype");
        int direction = i(q, "videotype", 0);
        List<Post> result = new ArrayList<>();
        for (Post p : newestPosts()) {
            if ("mine".equals(kind)) {
                if (p.userId != uid) continue;
            } else if (!visible(p, uid)) {
                continue;
            }
            if (byDirection && p.direction != direction) continue;
            if ("classify".equals(kind) && i(q, "classifyid", 0) != 0 && p.classify != i(q, "classifyid", 0)) continue;
            if ("other".equals(kind) && p.userId != i(q, "otherid", -1)) continue;
            if ("follow".equals(kind) && !set(following, uid).contains(p.userId)) continue;
            if ("music".equals(kind) && p.music != i(q, "music", -1)) continue;
            if ("search".equals(kind) && !lower(p.title).contains(lower(keywords)) && !lower(p.content).contains(lower(keywords))) continue;
            result.add(view(p));
        }
        return result;
    }

    private List<Post> collections(int uid) {
        List<Post> result = new ArrayList<>();
        List<String> ids = new ArrayList<>(set2(collects, uid));
        Collections.reverse(ids);
        for (String id : ids) {
            Post p = posts.get(id);
            if (p != null && visible(p, uid)) result.add(view(p));
        }
        return result;
    }

    private List<Post> noticePost(int uid) {
        Set<String> seen = set3(noticed, uid);
        Post pick = null;
        for (Post p : newestPosts()) {
            if (p.userId != uid && visible(p, uid) && !seen.contains(p.id) && set(following, uid).contains(p.userId)) { pick = p; break; }
        }
        if (pick == null) {
            for (Post p : newestPosts()) {
                if (p.userId != uid && visible(p, uid) && !seen.contains(p.id)) { pick = p; break; }
            }
        }
        List<Post> result = new ArrayList<>();
        if (pick != null) {
            seen.add(pick.id);
            result.add(view(pick));
        }
        return result;
    }

    private List<TopPost> topPosts(String country) {
        List<TopPost> result = new ArrayList<>();
        for (TopPost t : topPosts) {
            Post p = posts.get(t.pid);
            if (p == null || p.isPrivate != 0) continue;
            if (!t.country.isEmpty() && !t.country.equalsIgnoreCase(country)) continue;
            t.post = view(p);
            result.add(t);
        }
        return result;
    }

    private Reply deletePost(int uid, String pid) {
        Post p = posts.get(pid);
        if (p == null) return fail(404, "no such post", false);
        if (p.userId != uid) return fail(403, "not your post", false);
        posts.remove(pid);
        for (Iterator<Comment> it = comments.values().iterator(); it.hasNext(); ) if (pid.equals(it.next().pid)) it.remove();
        for (Iterator<String> it = postLikes.iterator(); it.hasNext(); ) if (it.next().endsWith("|" + pid)) it.remove();
        for (LinkedHashSet<String> c : collects.values()) c.remove(pid);
        return ok(true);
    }

    private Reply praisePost(int uid, String pid, int num) {
        Post p = posts.get(pid);
        if (p == null) return fail(404, "no such post", false);
        if (!users.containsKey(uid)) return fail(401, "not logged in", false);
        if (num > 0) {
            if (postLikes.add(uid + "|" + pid)) {
                p.praiseNum++;
                action(uid, "praise");
                if (p.userId != uid) notifyUser(p.userId, users.get(uid).username + " liked your video");
            }
        } else if (postLikes.remove(uid + "|" + pid)) {
            p.praiseNum = Math.max(0, p.praiseNum - 1);
        }
        return ok(true);
    }

    private Reply collectPost(int uid, String pid, int type) {
        if (!posts.containsKey(pid)) return fail(404, "no such post", false);
        if (!users.containsKey(uid)) return fail(401, "not logged in", false);
        if (type != 1) set2(collects, uid).remove(pid);
        else if (set2(collects, uid).add(pid)) action(uid, "collect");
        return ok(true);
    }

    private Reply createPost(JsonObject q) {
        User u = users.get(i(q, "userId", -1));
        if (u == null) return fail(401, "not logged in", null);
        Post p = new Post();
        p.id = String.valueOf(nextPost++);
        p.userId = u.id;
        p.uid = u.uid;
        p.url = s(q, "url");
        p.preurl = q.has("preurl") ? s(q, "preurl") : p.url == null ? null : p.url.replace(".mp4", ".jpg");
        p.title = s(q, "title");
        p.content = s(q, "content");
        p.direction = i(q, "direction", 0);
        p.classify = i(q, "classify", 0);
        p.classifyName = s(q, "classifyName");
        p.location = q.has("location") ? s(q, "location") : u.location;
        p.music = i(q, "music", 0);
        p.musicinfo = s(q, "musicinfo");
        p.musicicon = s(q, "musicicon");
        p.duration = s(q, "duration");
        p.isad = i(q, "isad", 0);
        p.adid = i(q, "adid", 0);
        p.type = i(q, "type", 0);
        p.language = i(q, "language", 0);
        p.isPrivate = i(q, "isPrivate", 0);
        p.allowcomment = i(q, "allowcomment", 0);
        p.createAt = now();
        posts.put(p.id, p);
        Music m = music.get(p.music);
        if (m != null) m.usenum++;
        return ok(view(p));
    }

    // ---------------------------------------------------------------- comments and reports

    private Reply addComment(JsonObject q) {
        int uid = i(q, "uid", -1);
        User u = users.get(uid);
        if (u == null) return fail(401, "not logged in", false);
        int type = i(q, "type", 0);
        Comment c = new Comment();
        c.type = type;
        Comment parent = null;
        if (type == 1) {
            c.cid = q.has("cid") ? s(q, "cid") : s(q, "pid");
            parent = comments.get(c.cid);
            if (parent == null) return fail(404, "no such comment", false);
            c.pid = parent.pid;
        } else {
            c.pid = s(q, "pid");
        }
        Post p = posts.get(c.pid);
        if (p == null) return fail(404, "no such post", false);
        c.id = String.valueOf(nextComment++);
        c.uid = uid;
        c.username = q.has("username") ? s(q, "username") : u.username;
        c.avatar = q.has("avatar") ? s(q, "avatar") : u.avatar;
        c.comment = s(q, "comment");
        c.createAt = now();
        comments.put(c.id, c);
        action(uid, "comment");
        if (parent == null) {
            p.commentNum++;
            if (p.userId != uid) notifyUser(p.userId, c.username + " commented on your video: " + c.comment);
        } else if (parent.uid != uid) {
            notifyUser(parent.uid, c.username + " replied to your comment: " + c.comment);
        }
        return ok(true);
    }

    private List<Comment> commentList(JsonObject q) {
        List<Comment> result = new ArrayList<>();
        if (i(q, "type", 0) == 1) {
            String parent = q.has("cid") ? s(q, "cid") : s(q, "pid");
            for (Comment c : comments.values()) if (parent.equals(c.cid)) result.add(c);
        } else {
            for (Comment c : comments.values()) if (c.cid == null && s(q, "pid").equals(c.pid)) result.add(c);
            Collections.reverse(result);
        }
        return result;
    }

    private Reply praiseComment(int uid, String id, int num) {
        Comment c = comments.get(id);
        if (c == null) return fail(404, "no such comment", false);
        if (num > 0) {
            if (commentLikes.add(uid + "|" + id)) c.praiseNum++;
        } else if (commentLikes.remove(uid + "|" + id)) {
            c.praiseNum = Math.max(0, c.praiseNum - 1);
        }
        return ok(true);
    }

    private Reply deleteMyComment(int uid, String id) {
        Comment c = comments.get(id);
        if (c == null) return fail(404, "no such comment", false);
        if (c.uid != uid) return fail(403, "not your comment", false);
        removeComment(c);
        return ok(true);
    }

    private Reply deletePostComment(int uid, String pid, String cid) {
        Post p = posts.get(pid);
        if (p == null) return fail(404, "no such post", false);
        if (p.userId != uid) return fail(403, "not your post", false);
        Comment c = comments.get(cid);
        if (c == null || !pid.equals(c.pid)) return fail(404, "no such comment", false);
        removeComment(c);
        return ok(true);
    }

    private void removeComment(Comment c) {
        comments.remove(c.id);
        for (Iterator<Comment> it = comments.values().iterator(); it.hasNext(); ) if (c.id.equals(it.next().cid)) it.remove();
        Post p = posts.get(c.pid);
        if (c.cid == null && p != null) p.commentNum = Math.max(0, p.commentNum - 1);
    }

    private Reply report(JsonObject q) {
        Report r = new Report();
        r.uid = i(q, "uid", -1);
        r.ruid = i(q, "ruid", -1);
        r.type = i(q, "type", 0);
        r.username = s(q, "username");
        r.pid = s(q, "pid");
        r.msg = s(q, "msg");
        r.createtime = now();
        reports.add(r);
        return ok(true);
    }

    // ---------------------------------------------------------------- music

    private List<Music> searchMusic(String keywords) {
        List<Music> result = new ArrayList<>();
        for (Music m : music.values()) if (lower(m.name).contains(lower(keywords)) || lower(m.author).contains(lower(keywords))) result.add(m);
        return result;
    }

    private List<Music> hotMusic() {
        List<Music> result = new ArrayList<>(music.values());
        Collections.sort(result, new Comparator<Music>() {
            public int compare(Music a, Music b) {
                return b.usenum - a.usenum;
            }
        });
        return result;
    }

    private List<Music> musicCollection(int uid) {
        List<Music> result = new ArrayList<>();
        for (Integer id : musicCollects.containsKey(uid) ? musicCollects.get(uid) : new LinkedHashSet<Integer>()) if (music.containsKey(id)) result.add(music.get(id));
        return result;
    }

    private Reply collectMusic(int uid, int mid, boolean add) {
        if (!users.containsKey(uid)) return fail(401, "not logged in", false);
        if (!music.containsKey(mid)) return fail(404, "no such music", false);
        if (!musicCollects.containsKey(uid)) musicCollects.put(uid, new LinkedHashSet<Integer>());
        if (add) musicCollects.get(uid).add(mid);
        else if (!musicCollects.get(uid).remove(mid)) return fail(404, "not collected", false);
        return ok(true);
    }

    private Reply addMusic(JsonObject q) {
        Music m = new Music();
        m.id = nextMusic++;
        m.name = s(q, "name");
        m.author = s(q, "author");
        m.icon = s(q, "icon");
        m.url = s(q, "url");
        m.synopsis = s(q, "synopsis");
        m.isuser = i(q, "isuser", 0);
        m.uid = i(q, "uid", -1);
        m.duration = clipDurations.containsKey(m.url) ? clipDurations.get(m.url) : "00:00";
        music.put(m.id, m);
        return ok(m);
    }

    /** /seqara: the music made of a video's own sound, one per video. */
    synchronized Reply originalSound(Map<String, String> q) {
        Post p = posts.get(q.get("pid"));
        if (p == null) return fail(404, "no such post", null);
        Integer id = originalSound.get(p.id);
        if (id == null) {
            Music m = new Music();
            m.id = nextMusic++;
            m.name = q.containsKey("name") ? q.get("name") : p.username;
            m.author = p.username;
            m.url = q.containsKey("url") ? abs(q.get("url")) : p.url;
            m.icon = q.containsKey("icon") ? q.get("icon") : p.avatar;
            m.duration = p.duration;
            m.isuser = 1;
            m.uid = p.userId;
            music.put(m.id, m);
            originalSound.put(p.id, m.id);
            id = m.id;
        }
        return ok(music.get(id));
    }

    // ---------------------------------------------------------------- notices

    private void notifyUser(int uid, String content) {
        Notice n = new Notice();
        n.id = nextNotice++;
        n.uid = uid;
        n.content = content;
        n.createtime = now();
        userNotices.add(n);
    }

    private List<Notice> userNotices(int uid) {
        List<Notice> result = new ArrayList<>();
        for (Notice n : userNotices) if (n.uid == uid) result.add(n);
        return newestFirst(result);
    }

    // ---------------------------------------------------------------- points

    private String dayKey(int uid, String what) {
        return uid + "|" + today() + "|" + what;
    }

    private int count(int uid, String what) {
        Integer n = daily.get(dayKey(uid, what));
        return n == null ? 0 : n;
    }

    private TaskEntity taskEntity(int uid) {
        TaskEntity e = new TaskEntity();
        for (Task t : tasks.values()) {
            Task copy = copy(t);
            copy.finishnum = users.containsKey(uid) ? count(uid, "task" + t.id) : 0;
            e.tasklist.add(copy);
            if (copy.finishnum > 0) e.finish.add(new Finish(t.id, copy.finishnum));
        }
        return e;
    }

    private Task copy(Task t) {
        return gson.fromJson(gson.toJson(t), Task.class);
    }

    private Reply doTask(int uid, int tid) {
        Task t = tasks.get(tid);
        if (t == null) return fail(404, "no such task", null);
        if (!users.containsKey(uid)) return fail(401, "not logged in", null);
        Task result = copy(t);
        int done = count(uid, "task" + tid);
        if (done >= t.limit) {
            result.finishnum = done;
            return fail(409, "task limit reached", result);
        }
        daily.put(dayKey(uid, "task" + tid), done + 1);
        credit(uid, t.point, t.name, 0);
        result.finishnum = done + 1;
        return ok(result);
    }

    /** Counts the day's task the action names, as doTask does: the app reports none of these actions through doTask. */
    private void action(int uid, String name) {
        if (actionTasks.containsKey(name)) doTask(uid, actionTasks.get(name));
    }

    private Reply oneThird(int uid) {
        if (!users.containsKey(uid)) return fail(401, "not logged in", 0);
        return ok(count(uid, "onethird"));
    }

    /** Opens today's reward box of the threshold num once, when that many tasks are full; answers the points credited. */
    private Reply openBox(int uid, int num) {
        if (!users.containsKey(uid)) return fail(401, "not logged in", 0);
        if (!boxes.containsKey(num)) return fail(404, "no such box", 0);
        int full = 0;
        for (Task t : tasks.values()) if (count(uid, "task" + t.id) >= t.limit) full++;
        if (full < num || count(uid, "box" + num) > 0) return fail(409, "box not open to this user today", 0);
        daily.put(dayKey(uid, "box" + num), 1);
        daily.put(dayKey(uid, "onethird"), count(uid, "onethird") + 1);
        credit(uid, boxes.get(num), "Reward box " + num, 0);
        return ok(boxes.get(num));
    }

    private Reply watchAd(int uid) {
        Reply r = doTask(uid, adTask);
        return new Reply(r.code, r.msg, r.code == 200 ? tasks.get(adTask).point : 0);
    }

    /** Signs today in; answers the days signed in a row before today within the 7-day cycle. */
    private Reply signIn(int uid) {
        if (!users.containsKey(uid)) return fail(401, "not logged in", 0);
        Set<String> days = set3(signDays, uid);
        long dayMs = 24L * 3600 * 1000;
        int streak = 0;
        while (days.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - (streak + 1) * dayMs)))) streak++;
        streak = streak % 7;
        if (days.add(today())) {
            credit(uid, streak + 1, "Sign in day " + (streak + 1), 0);
            Task t = tasks.get(signTask);
            if (t != null && count(uid, "task" + t.id) < t.limit) daily.put(dayKey(uid, "task" + t.id), count(uid, "task" + t.id) + 1);
        }
        return ok(streak);
    }

    /** Adds (type 0) or takes (type 1) points and writes the ledger row. */
    private void credit(int uid, int point, String name, int type) {
        User u = users.get(uid);
        u.points += type == 0 ? point : -point;
        PointFlow f = new PointFlow();
        f.uid = uid;
        f.name = name;
        f.point = point;
        f.type = type;
        f.createtime = now();
        flows.add(f);
    }

    private List<PointFlow> pointFlow(int uid) {
        List<PointFlow> result = new ArrayList<>();
        for (PointFlow f : flows) if (f.uid == uid) result.add(f);
        return newestFirst(result);
    }

    // ---------------------------------------------------------------- gifts and lottery

    private Reply sendGift(int uid, int ruid, int gid) {
        Gift g = gifts.get(gid);
        User from = users.get(uid), to = users.get(ruid);
        if (g == null || from == null || to == null) return fail(404, "no such gift or user", false);
        if (uid == ruid) return fail(400, "cannot send a gift to yourself", false);
        if (from.points < g.point) return fail(402, "not enough points", false);
        credit(uid, g.point, "Gift " + g.name + " to " + to.username, 1);
        credit(ruid, g.point, "Gift " + g.name + " from " + from.username, 0);
        Map<Integer, Integer> senders = board.containsKey(ruid) ? board.get(ruid) : new HashMap<Integer, Integer>();
        board.put(ruid, senders);
        senders.put(uid, (senders.containsKey(uid) ? senders.get(uid) : 0) + g.point);
        notifyUser(ruid, from.username + " sent you " + g.name);
        action(uid, "gift");
        return ok(true);
    }

    private List<GiftOrder> leaderboard(int uid) {
        List<GiftOrder> result = new ArrayList<>();
        if (!board.containsKey(uid)) return result;
        for (Map.Entry<Integer, Integer> e : board.get(uid).entrySet()) {
            User u = users.get(e.getKey());
            if (u == null) continue;
            GiftOrder o = new GiftOrder();
            o.id = u.id;
            o.username = u.username;
            o.avatar = u.avatar;
            o.point = e.getValue();
            result.add(o);
        }
        Collections.sort(result, new Comparator<GiftOrder>() {
            public int compare(GiftOrder a, GiftOrder b) {
                return b.point - a.point;
            }
        });
        return result;
    }

    private int freeLeft(int uid) {
        return Math.max(0, freeLotteries - count(uid, "lottery"));
    }

    private Reply lottery(int uid, String username) {
        User u = users.get(uid);
        if (u == null) return fail(401, "not logged in", null);
        if (freeLeft(uid) > 0) {
            daily.put(dayKey(uid, "lottery"), count(uid, "lottery") + 1);
        } else if (u.points >= lotteryCost) {
            credit(uid, lotteryCost, "Lucky draw", 1);
        } else {
            return fail(402, "not enough points", null);
        }
        int total = 0;
        for (Prize p : prizes.values()) total += p.weight;
        int roll = random.nextInt(Math.max(1, total));
        Prize won = null;
        for (Prize p : prizes.values()) {
            won = p;
            roll -= p.weight;
            if (roll < 0) break;
        }
        if (won.points > 0) credit(uid, won.points, "Lucky draw prize " + won.name, 0);
        LotteryLog log = new LotteryLog();
        log.username = username != null ? username : u.username;
        log.lname = won.name;
        winners.add(log);
        LuckData d = new LuckData();
        d.id = won.id;
        d.msg = won.points > 0 ? "You won " + won.name : won.name;
        return ok(d);
    }

    // ---------------------------------------------------------------- exchange and pay

    private Reply exchange(int uid, int eid) {
        Exchange e = exchanges.get(eid);
        User u = users.get(uid);
        if (e == null || u == null) return fail(404, "no such item or user", false);
        if (u.points < e.points) return fail(402, "not enough points", false);
        credit(uid, e.points, "Exchange " + e.name, 1);
        return ok(true);
    }

    private Price price(String gpId) {
        for (Price p : prices) if (p.gpId.equals(gpId)) return p;
        return null;
    }

    private Reply payOrder(int uid, String productid) {
        if (!users.containsKey(uid)) return fail(401, "not logged in", "");
        if (price(productid) == null) return fail(404, "no such product", "");
        Order o = new Order();
        o.id = "ORD" + (100000 + nextOrder++);
        o.uid = uid;
        o.productid = productid;
        o.state = "pending";
        orders.put(o.id, o);
        return ok(o.id);
    }

    /** The order for a billing reply: by our order id, which the purchase carries as its developer payload. */
    private Order findOrder(String... keys) {
        for (String k : keys) if (k != null && orders.containsKey(k)) return orders.get(k);
        return null;
    }

    /** Google's signature cannot be checked here; a purchase passes only for an unfailed order this server made, for the same product. */
    private Reply verifyPurchase(JsonObject q) {
        String payload = null;
        try {
            JsonObject purchase = new JsonParser().parse(s(q, "purchaseData")).getAsJsonObject();
            payload = s(purchase, "developerPayload");
        } catch (RuntimeException e) {
            // no purchase JSON: only the ids below can name the order
        }
        Order o = findOrder(payload, s(q, "orderid"), s(q, "token"));
        if (o == null) return fail(404, "no such order", false);
        if ("failed".equals(o.state) || (q.has("productId") && !o.productid.equals(s(q, "productId")))) return fail(400, "purchase does not match the order", false);
        return ok(true);
    }

    private Reply paySuccess(JsonObject q) {
        Order o = findOrder(s(q, "token"), s(q, "orderid"));
        if (o == null) return fail(404, "no such order", false);
        if ("failed".equals(o.state)) return fail(400, "order failed", false);
        if (!"paid".equals(o.state)) {
            o.state = "paid";
            o.gporderid = s(q, "gporderid");
            Price p = price(o.productid);
            credit(o.uid, p.points, "Recharge " + p.title, 0);
        }
        return ok(true);
    }

    private Reply payFailed(JsonObject q) {
        Order o = findOrder(s(q, "token"), s(q, "orderid"));
        if (o == null) return fail(404, "no such order", false);
        if ("paid".equals(o.state)) return fail(400, "order already paid", false);
        o.state = "failed";
        return ok(true);
    }

    // ---------------------------------------------------------------- gank-shaped GET

    /** data/福利/{size}/{page}: {"results":[...]} of the newest public covers, page from 1. */
    synchronized Map<String, Object> girls(int size, int page) {
        // Each item carries only url and desc, and the map has no "error" flag, unlike gank.io's
        // answers, which also give each result's id, dates, type and author.
        List<Map<String, String>> results = new ArrayList<>();
        for (Post p : pageOf(feed(new JsonObject(), null, null), Math.max(0, page - 1), size)) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("url", p.preurl);
            item.put("desc", p.title);
            results.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("results", results);
        return data;
    }

    // ---------------------------------------------------------------- helpers

    static String s(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject q, String key, int def) {
        String v = s(q, key);
        if (v == null) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> map, int key) {
        if (!map.containsKey(key)) map.put(key, new LinkedHashSet<Integer>());
        return map.get(key);
    }

    private static LinkedHashSet<String> set2(Map<Integer, LinkedHashSet<String>> map, int key) {
        if (!map.containsKey(key)) map.put(key, new LinkedHashSet<String>());
        return map.get(key);
    }

    private static Set<String> set3(Map<Integer, Set<String>> map, int key) {
        if (!map.containsKey(key)) map.put(key, new HashSet<String>());
        return map.get(key);
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> result = new ArrayList<>(list);
        Collections.reverse(result);
        return result;
    }

    private static <T> List<T> page(JsonObject q, List<T> list) {
        return pageOf(list, i(q, "page", 0), i(q, "pagesize", 10));
    }

    private static <T> List<T> pageOf(List<T> list, int page, int size) {
        int from = Math.max(0, page) * Math.max(1, size);
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(1, size))));
    }
}
