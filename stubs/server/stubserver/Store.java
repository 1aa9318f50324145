/*
 * Stand-in for the app's API server: the seeded in-memory state the handlers read and change
 * (users and login tokens, SMS codes, channels, goods of JD/淘宝/拼多多/橙选, community posts,
 * comments and follows, college teachers and articles, orders, income, fans, messages, commission
 * tasks, group-push lists, topics, uploads). Entities are plain JSON objects; keys starting with "_" are
 * internal and never sent.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static stubserver.StubServer.a;
import static stubserver.StubServer.o;

/**
 * Holds the server's mutable state as lists, maps and sets of fastjson objects, fills them in
 * seed(base), and offers lookups that scan a list by id, plus helpers that add users, posts,
 * comments, likes, follows and orders. seed must run first: it stores the base URL that img() puts
 * in front of every picture path, and its sub-seeds read goods by list position and posts by the
 * ids from newId, which start at 1001. like, follow and addComment each go through notice, which
 * adds a community message unless the actor is the recipient. addPost and addOrder re-sort their
 * lists newest first by the internal _created or _at millis.
 */
class Store {

    static final long DAY = 24L * 3600 * 1000;
    static final String[] PLATFORM = {"京东", "橙选", "拼多多", "淘宝"};

    String base;
    final Random random = new Random();
    int nextId = 1000;

    final List<JSONObject> users = new ArrayList<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /** The newest release of the app: an older version code (header Api-AppVersion) is offered the update. */
    final JSONObject release = StubServer.o("code", 1, "version", "1.0.0", "isforce", "0", "content", "修复已知问题");
    /** "type:mobile" → issued SMS code. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Pre-navigation popups (index/popup) as "uid:place" → the popup that user gets there. */
    final Map<String, JSONObject> popups = new HashMap<>();
    final List<JSONObject> channels = new ArrayList<>();
    final List<JSONObject> categories = new ArrayList<>();
    final List<JSONObject> goods = new ArrayList<>();
    final List<JSONObject> posts = new ArrayList<>();
    final List<JSONObject> comments = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    /** Community notices: to, from, type (1 like, 2 follow, 3 comment, 4 download), article_id, read. */
    final List<JSONObject> grassMsgs = new ArrayList<>();
    /** Community follows as "follower>followee". */
    final Set<String> follows = new HashSet<>();
    final List<JSONObject> teachers = new ArrayList<>();
    final Set<String> teacherFollows = new HashSet<>();
    final List<JSONObject> articles = new ArrayList<>();
    final List<JSONObject> orders = new ArrayList<>();
    final List<JSONObject> incomeRecords = new ArrayList<>();
    final List<JSONObject> withdrawals = new ArrayList<>();
    final List<JSONObject> sysMsgs = new ArrayList<>();
    final List<JSONObject> feedbacks = new ArrayList<>();
    final List<JSONObject> materials = new ArrayList<>();
    final List<JSONObject> activities = new ArrayList<>();
    /** "uid:activityId" for tasks, "uid:g:skuId" for goods (佣金任务关注). */
    final Set<String> commissionFollows = new HashSet<>();
    /** "uid:skuId" of goods in the user's group push. */
    final Set<String> groupPush = new LinkedHashSet<>();
    final List<JSONObject> pushLog = new ArrayList<>();
    final List<JSONObject> helperGroups = new ArrayList<>();
    /** Topic pages (topic/getTopic, topic/topicurl): title, introduction and the channel whose goods they show. */
    final List<JSONObject> topics = new ArrayList<>();
    final Map<Integer, Set<Integer>> favorites = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Searched word → how often, for the hot keywords. */
    final Map<String, Integer> searches = new HashMap<>();
    /** Poster refreshes (good/make_image_again) as "uid:goodsId" → [banners left today, last refresh millis]. */
    final Map<String, long[]> bannerRefresh = new HashMap<>();

    // ---------------------------------------------------------------- helpers

    int newId() {
        return ++nextId;
    }

    String img(String name) {
        return base + "img/" + name + ".png";
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    /** A goods' promotion as the lists read it: 0 running, 1 ended, 2 not started. */
    static int status(JSONObject g) {
        String now = now();
        return now.compareTo(g.getString("end_time")) > 0 ? 1 : now.compareTo(g.getString("start_time")) < 0 ? 2 : 0;
    }

    /** A copy without the internal "_" keys. */
    static JSONObject pub(JSONObject e) {
        JSONObject out = new JSONObject(true);
        for (Map.Entry<String, Object> en : e.entrySet()) {
            if (!en.getKey().startsWith("_")) out.put(en.getKey(), en.getValue());
        }
        return out;
    }

    JSONObject user(int id) {
        for (JSONObject u : users) {
            if (u.getIntValue("id") == id) return u;
        }
        return null;
    }

    JSONObject userByMobile(String mobile) {
        for (JSONObject u : users) {
            if (u.getString("mobile").equals(mobile)) return u;
        }
        return null;
    }

    JSONObject userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    String login(JSONObject u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(token, u.getIntValue("id"));
        return token;
    }

    String issueCode(String type, String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(type + ":" + mobile, code);
        return code;
    }

    /** Checks and uses up a code issued for this type and phone. */
    boolean checkCode(String type, String mobile, String code) {
        String key = type + ":" + mobile;
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(key))) return false;
        smsCodes.remove(key);
        return true;
    }

    JSONObject goods(String idOrSku) {
        for (JSONObject g : goods) {
            if (g.getString("id").equals(idOrSku) || g.getString("sku_id").equals(idOrSku)) return g;
        }
        return null;
    }

    JSONObject post(int id) {
        for (JSONObject p : posts) {
            if (p.getIntValue("id") == id) return p;
        }
        return null;
    }

    JSONObject comment(int id) {
        for (JSONObject c : comments) {
            if (c.getIntValue("id") == id) return c;
        }
        return null;
    }

    JSONObject teacher(int id) {
        for (JSONObject t : teachers) {
            if (t.getIntValue("id") == id) return t;
        }
        return null;
    }

    JSONObject article(int id) {
        for (JSONObject t : articles) {
            if (t.getIntValue("id") == id) return t;
        }
        return null;
    }

    JSONObject topic(String id) {
        for (JSONObject t : topics) {
            if (t.getString("id").equals(id)) return t;
        }
        return null;
    }

    JSONObject activity(String id) {
        for (JSONObject t : activities) {
            if (t.getString("id").equals(id)) return t;
        }
        return null;
    }

    List<JSONObject> children(int uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : users) {
            if (u.getIntValue("_parent") == uid && uid != 0) out.add(u);
        }
        return out;
    }

    List<JSONObject> grandchildren(int uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : children(uid)) out.addAll(children(c.getIntValue("id")));
        return out;
    }

    /** The nearest ancestor of at least this level (3 = 合伙人). */
    JSONObject ancestor(JSONObject u, int level) {
        JSONObject p = user(u.getIntValue("_parent"));
        while (p != null && p.getIntValue("level") < level) p = user(p.getIntValue("_parent"));
        return p;
    }

    /** A new account, as SMS login registers an unknown phone. */
    JSONObject addUser(int id, String mobile, String nickname, int level, int parent, long created) {
        JSONObject u = o("id", id, "mobile", mobile, "nickname", nickname, "headimgurl", img("avatar_" + id),
                "level", level, "xc_member", 0, "referee_code", "XC" + id, "introduce", "",
                "true_name", "", "privacy", 0, "activation", 1, "is_push", 0,
                "msg_income", 0, "msg_fans", 0, "wechat_code", "wx_" + id, "wechat_img", img("qrcode_" + id),
                "is_share", 1, "m_name", "wx_" + id, "w_name", "wx_" + id, "w_content", "有问题随时找我",
                "w_code", img("qrcode_" + id), "realname", nickname, "wechat", "wx_" + id,
                "wechat_qrcode", img("qrcode_" + id), "balance", 0.0, "helper_switch", "0", "tbk_relation", "",
                "_parent", parent, "_created", created, "_password", "", "_wechat_bound", 0);
        users.add(u);
        return u;
    }

    // ---------------------------------------------------------------- seed

    void seed(String base) {
        this.base = base;
        long now = System.currentTimeMillis();
        for (String k : new String[]{"耳机", "连衣裙", "坚果", "收纳", "脐橙", "T恤"}) searches.put(k, 1);
        addUser(10005, "13800000005", "王合伙人", 3, 0, now - 400 * DAY);
        addUser(10006, "13800000006", "李推荐", 2, 10005, now - 300 * DAY);
        JSONObject me = addUser(10001, "13800000001", "橙子", 2, 10006, now - 200 * DAY);
        me.put("introduce", "爱分享的省钱达人");
        me.put("true_name", "张橙");
        me.put("tbk_relation", "rel_10001");
        addUser(10002, "13800000002", "小美", 1, 10001, now - 20 * DAY);
        addUser(10003, "13800000003", "阿杰", 1, 10001, now - 2 * DAY);
        popups.put("10003:stop", StubServer.o("status", 1, "content", "如意精选已上线，更新后即可继续使用",
                "btn", StubServer.o("continues", "以后再说", "update", "立即更新"),
                "update_url", StubServer.o("android_url", base + "files/ruyi.apk", "version", "2.0.0"),
                "customer_service", StubServer.a(StubServer.o("name", "小橙", "wechat_no", "xc_kf01"),
                        StubServer.o("name", "小享", "wechat_no", "xc_kf02"))));
        addUser(10004, "13800000004", "Lily", 1, 10002, now).put("activation", 0);

        String[][] chs = {{"1", "女装"}, {"2", "美食"}, {"3", "数码"}, {"4", "居家"}};
        String[][] cats = {{"101", "连衣裙"}, {"102", "T恤"}, {"201", "零食"}, {"202", "水果"},
                {"301", "手机"}, {"302", "耳机"}, {"401", "收纳"}, {"402", "清洁"}};
        for (String[] c : chs) channels.add(o("id", Integer.parseInt(c[0]), "name", c[1], "img", img("channel_" + c[0])));
        for (String[] c : cats) categories.add(o("id", Integer.parseInt(c[0]), "name", c[1], "img", img("category_" + c[0])));

        // from, name, price, coupon, commission rate %, sales, category, shop, owner/user_type
        Object[][] gs = {
                {0, "京东自营 无线蓝牙耳机 主动降噪", 199.0, 20, 10, 5320, 302, "京东数码自营店", "g"},
                {0, "20W USB-C 快充充电头", 129.0, 0, 6, 12000, 301, "京东数码自营店", "g"},
                {0, "三只松鼠 每日坚果 750g/30袋", 129.9, 30, 15, 8800, 201, "三只松鼠旗舰店", "p"},
                {0, "纯棉短袖T恤 男女同款", 59.0, 10, 20, 2300, 102, "优品服饰专营店", "p"},
                {0, "家用收纳箱 大号三件套", 79.0, 15, 18, 1500, 401, "居家生活馆", "p"},
                {0, "洗碗机专用洗涤块 60粒", 89.0, 20, 12, 3400, 402, "京东超市", "g"},
                {1, "橙选 赣南脐橙 5斤装", 39.9, 5, 25, 6600, 202, "享橙橙选", "g"},
                {1, "橙选 临安碧根果 500g", 45.0, 0, 22, 900, 201, "享橙橙选", "g"},
                {1, "橙选 法式碎花连衣裙", 129.0, 20, 30, 450, 101, "享橙橙选", "g"},
                {2, "夏季冰丝连衣裙 显瘦款", 49.9, 5, 20, 10000, 101, "潮流女装店", "0"},
                {2, "透明防摔手机壳", 9.9, 2, 30, 55000, 301, "数码配件工厂店", "0"},
                {2, "原木卫生纸 30卷整箱", 29.9, 3, 15, 99000, 402, "家清百货", "0"},
                {2, "辣条零食大礼包", 19.9, 4, 25, 32000, 201, "童年零食铺", "0"},
                {3, "真无线蓝牙耳机 运动款", 159.0, 30, 12, 7800, 302, "声学天猫旗舰店", "1"},
                {3, "复古宽松T恤 纯棉", 39.0, 5, 18, 4100, 102, "古着小铺", "0"},
                {3, "桌面收纳盒 抽屉式", 25.9, 5, 20, 16000, 401, "整理天猫旗舰店", "1"},
                {3, "手工牛轧糖 500g", 35.0, 8, 22, 2600, 201, "甜蜜手作", "0"},
                {3, "智能手机 8+256G", 1999.0, 100, 3, 1200, 301, "手机天猫旗舰店", "1"},
                // more JD cleaning goods, so the 10-a-page special list (京东拼购) has a second page
                {0, "厨房湿巾 80抽×3包", 95.0, 10, 10, 2200, 402, "京东超市", "g"},
                {0, "马桶清洁剂 500ml×2", 92.0, 8, 10, 2000, 402, "京东超市", "g"},
                {0, "玻璃清洁剂套装", 99.0, 12, 10, 1900, 402, "京东超市", "g"},
                {0, "拖把替换布 6片装", 96.0, 10, 10, 1800, 402, "居家生活馆", "p"},
                {0, "除菌喷雾 500ml", 90.0, 5, 10, 1700, 402, "京东超市", "g"},
        };
        for (int i = 0; i < gs.length; i++) {
            Object[] g = gs[i];
            int id = i + 1;
            int from = (Integer) g[0];
            double price = (Double) g[2];
            int coupon = (Integer) g[3];
            double after = price - coupon;
            double commission = after * (Integer) g[4] / 100;
            int cat = (Integer) g[6];
            goods.add(o("id", id, "sku_id", String.valueOf(100000 + id), "sku_name", g[1],
                    "img", img("goods_" + id), "price", money(price), "after_coupon_price", money(after),
                    "coupon_discount", String.valueOf(coupon), "is_coupon", coupon > 0 ? 1 : 0,
                    "commission", money(commission), "commission_app", money(commission * 0.8),
                    "commission_up", money(commission * 1.2), "in_order_count", String.valueOf(g[5]),
                    "shop_name", g[7], "owner", from == 0 ? g[8] : "g", "user_type", from >= 2 ? g[8] : "0",
                    "goods_from", String.valueOf(from), "comments", (Integer) g[5] / 10,
                    "is_pingou", id == 5 ? 1 : 0, "pingou_price", id == 5 ? "59.00" : "",
                    "category_id", cat, "channel_id", cat / 100, "start_time", time(now - 3 * DAY),
                    "end_time", time(now + 30 * DAY)));
        }

        topics.add(o("id", "1", "title", "数码专题", "introduce", "耳机、手机配件全场好价", "_channel", 3));
        topics.add(o("id", "2", "title", "美食专题", "introduce", "坚果零食囤货好价", "_channel", 2));

        seedGrass(now);
        seedCollege(now);
        seedOrders(now);

        sysMsgs.add(o("id", 1, "type", 1, "title", "欢迎来到享橙", "content", "新手指南已为您准备好，快去看看吧。",
                "createtime", time(now - 5 * DAY), "url", "app://school", "_to", 10001, "_read", 1));
        sysMsgs.add(o("id", 2, "type", 1, "title", "收益到账提醒", "content", "您上月的结算收益已到账，可前往提现。",
                "createtime", time(now - DAY), "url", "app://withdraw", "_to", 10001, "_read", 0));
        sysMsgs.add(o("id", 3, "type", 2, "title", "新粉丝加入", "content", "阿杰 通过您的邀请加入了享橙。",
                "createtime", time(now - 2 * DAY), "url", "app://fans", "_to", 10001, "_read", 0));
        sysMsgs.add(o("id", 4, "type", 2, "title", "爆款冲单活动开始啦", "content", "无线耳机冲单活动进行中，最高奖励88元。",
                "createtime", time(now - 3 * 3600 * 1000L), "url", "app://commissionactivitylist", "_to", 10001, "_read", 0));

        String[] mt = {"好物推荐：降噪耳机通勤必备", "水果季：脐橙现摘现发", "收纳达人的桌面改造", "零食囤货清单"};
        for (int i = 0; i < mt.length; i++) {
            materials.add(o("id", i + 1, "title", mt[i], "type", i % 2 + 1, "img_type", 1,
                    "imagelist", a(img("material_" + (i + 1) + "_1"), img("material_" + (i + 1) + "_2")),
                    "video", "", "width", 720, "height", 1280, "nickname", "享橙官方", "headimgurl", img("avatar_official"),
                    "time", time(now - i * DAY), "share", 10 * (i + 1), "comment", "复制文案，一键分享到朋友圈"));
        }

        Object[][] acts = {
                {"1", 4, 1, "爆款冲单：无线蓝牙耳机", "1,14", -2, 5, 0},
                {"2", 5, 1, "动销任务：橙选脐橙", "7", -1, 10, 1},
                {"3", 3, 0, "新人专享：首单奖励", "3,10", 2, 9, 0},
                {"4", 4, 2, "已结束：收纳节冲单", "5,16", -20, -5, 0},
        };
        for (Object[] t : acts) {
            activities.add(o("id", t[0], "type", t[1], "status", t[2], "title", t[3], "image", img("activity_" + t[0]),
                    "rule", "活动期间推广指定商品，按有效订单数计算奖励。", "num", 500,
                    "beginTime", (now + (Integer) t[5] * DAY) / 1000, "endTime", (now + (Integer) t[6] * DAY) / 1000,
                    "owner", "g", "productType", t[7], "_skus", t[4]));
        }
        commissionFollows.add("10001:1");
        commissionFollows.add("10001:g:100001");
        groupPush.add("10001:100007");
        pushLog.add(o("_uid", 10001, "sku_id", "100007", "push_time", time(now - DAY)));
        favorites.put(10001, new LinkedHashSet<>(java.util.Arrays.asList(1, 7, 14)));
        helperGroups.add(o("id", 1, "cid", "90001", "chatroomname", "橙子的福利群1", "welcome", "欢迎加入福利群！",
                "chatroomnickname", "橙子助手", "_uid", 10001));
    }

    private void seedGrass(long now) {
        Object[][] ps = {
                // user, text, type, images, goods id (0 none), days ago
                {10002, "这款耳机通勤降噪真的好用，地铁里终于清静了", 1, 3, 1, 6},
                {10003, "脐橙到了，汁水很足，家里小朋友一口气吃了三个", 1, 2, 7, 5},
                {10001, "分享我的收纳好物，三件套装满一整个衣柜", 1, 2, 5, 4},
                {10005, "带货文案怎么写？三个小技巧送给大家", 1, 1, 0, 3},
                {10002, "开箱视频：冰丝连衣裙上身效果", 2, 1, 10, 2},
                {10004, "坚果当早餐，一周不重样", 1, 2, 3, 1},
        };
        for (Object[] p : ps) {
            int id = newId();
            int type = (Integer) p[2];
            List<String> imgs = new ArrayList<>();
            for (int i = 1; i <= (Integer) p[3]; i++) {
                imgs.add(type == 2 ? base + "img/video_" + id + ".mp4" : img("post_" + id + "_" + i));
            }
            JSONObject g = (Integer) p[4] == 0 ? null : goods.get((Integer) p[4] - 1);
            addPost(id, (Integer) p[0], (String) p[1], type, String.join(",", imgs), type == 2 ? "720" : "",
                    type == 2 ? "1280" : "", g == null ? 0 : Integer.parseInt(g.getString("goods_from")),
                    g == null ? "" : g.getString("sku_id"), now - (Integer) p[5] * DAY);
        }
        // posts: 1001 小美 耳机, 1002 阿杰 脐橙, 1003 橙子 收纳, 1004 合伙人 文案, 1005 小美 视频, 1006 Lily 坚果
        like(1003, 10002, now - 3 * DAY);
        like(1003, 10004, now - 2 * DAY);
        like(1001, 10001, now - 5 * DAY);
        post(1001).getJSONObject("_collects").put("10001", 1);
        follow(10001, 10002, now - 10 * DAY);
        follow(10002, 10001, now - 9 * DAY);
        follow(10003, 10001, now - 2 * DAY);
        follow(10004, 10001, now - DAY);
        JSONObject c1 = addComment(1003, 10002, 0, 0, "求链接！这个收纳箱多大？", now - 3 * DAY);
        addComment(1003, 10001, c1.getIntValue("id"), 10002, "链接挂在下面啦，60升的", now - 3 * DAY + 3600_000);
        addComment(1001, 10003, 0, 0, "降噪效果怎么样，地铁上够用吗", now - 4 * DAY);
        addComment(1003, 10004, 0, 0, "颜色好看，已下单", now - DAY);
        post(1003).put("_download", 3);
        grassMsgs.add(o("_to", 10001, "_from", 10004, "_type", 4, "article_id", 1003, "time", time(now - DAY), "_read", 0));
    }

    JSONObject addPost(int id, int uid, String title, int type, String images, String width, String height,
                       int goodsFrom, String skuId, long created) {
        JSONObject p = o("id", id, "user_id", uid, "title", title, "type", type, "images", images,
                "width", width, "height", height, "status", 2, "goods_from", goodsFrom, "sku_id", skuId,
                "time", time(created), "_created", created, "_likes", new JSONObject(true),
                "_collects", new JSONObject(true), "_download", 0);
        posts.add(0, p);
        posts.sort((x, y) -> Long.compare(y.getLongValue("_created"), x.getLongValue("_created")));
        return p;
    }

    void like(int postId, int uid, long at) {
        JSONObject p = post(postId);
        p.getJSONObject("_likes").put(String.valueOf(uid), at);
        notice(p.getIntValue("user_id"), uid, 1, postId, null, at);
    }

    void follow(int from, int to, long at) {
        follows.add(from + ">" + to);
        notice(to, from, 2, 0, null, at);
    }

    JSONObject addComment(int postId, int uid, int parent, int toUser, String text, long at) {
        JSONObject c = o("id", newId(), "article_id", postId, "user_id", uid, "comment_id", parent,
                "to_user_id", toUser, "title", text, "createTime", time(at), "updateTime", time(at),
                "status", 1, "report", 0, "time", time(at));
        comments.add(c);
        JSONObject p = post(postId);
        notice(toUser != 0 ? toUser : p.getIntValue("user_id"), uid, 3, postId, c, at);
        return c;
    }

    /** A community notice for "to", unless users act on their own things. */
    void notice(int to, int from, int type, int postId, JSONObject comment, long at) {
        if (to == from) return;
        grassMsgs.add(o("_to", to, "_from", from, "_type", type, "article_id", postId,
                "_comment", comment == null ? 0 : comment.getIntValue("id"), "time", time(at), "_read", 0));
    }

    private void seedCollege(long now) {
        String[][] ts = {{"1", "王导师", "十年电商运营，擅长社群带货"}, {"2", "陈老师", "短视频种草与文案写作"},
                {"3", "刘老师", "新手入门与平台规则讲解"}};
        for (String[] t : ts) {
            teachers.add(o("id", Integer.parseInt(t[0]), "name", t[1], "avatar", img("teacher_" + t[0]),
                    "description", t[2], "intro", t[2], "w_name", "teacher_wx_" + t[0]));
        }
        teacherFollows.add("10001:1");
        // category, teacher, title
        Object[][] as = {
                {1, 3, "三分钟了解享橙：怎么赚到第一笔佣金"}, {1, 3, "新手必看：如何分享商品到朋友圈"},
                {1, 1, "邀请好友的正确姿势"}, {2, 2, "爆款文案的三个公式"}, {2, 1, "社群运营：每天发什么"},
                {2, 2, "短视频种草入门"}, {3, 1, "案例：宝妈月入过万的社群打法"}, {3, 2, "案例：大学生兼职推广心得"},
                {4, 3, "平台规则：哪些订单会失效"},
        };
        for (int i = 0; i < as.length; i++) {
            int id = i + 1;
            articles.add(o("id", id, "cate_id", as[i][0], "title", as[i][2], "image", img("article_" + id),
                    "description", "摘要：" + as[i][2], "content", "<p>" + as[i][2] + "</p><p>正文内容由导师整理，欢迎收藏学习。</p>",
                    "createtime", time(now - (10 - i) * DAY).substring(0, 10), "views", 100 + i * 37,
                    "likes", 10 + i * 3, "vediofile", "", "voicefile", id == 1 ? base + "img/voice_1.mp3" : "",
                    "_teacher", as[i][1], "_liked", new JSONObject()));
        }
        // 新手入门 holds more than one page (10) of short Q&A articles, so its lists page
        for (int n = 1; n <= 9; n++) {
            int id = articles.size() + 1;
            String title = "新手问答第" + n + "期";
            articles.add(o("id", id, "cate_id", 1, "title", title, "image", img("article_" + id),
                    "description", "摘要：" + title, "content", "<p>" + title + "</p>",
                    "createtime", time(now - DAY).substring(0, 10), "views", 20 + n, "likes", n,
                    "vediofile", "", "voicefile", "", "_teacher", 3, "_liked", new JSONObject()));
        }
    }

    private void seedOrders(long now) {
        // buyer, goods id, days ago, status (1 unsettled, 2 settled, 3 invalid), count
        Object[][] os = {
                {10001, 1, 0, 1, 1}, {10001, 7, 0, 1, 2}, {10001, 3, 1, 1, 1}, {10001, 10, 3, 1, 1},
                {10001, 14, 6, 1, 1}, {10001, 12, 12, 2, 2}, {10001, 5, 35, 2, 1}, {10001, 16, 40, 2, 3},
                {10001, 8, 45, 3, 1}, {10001, 2, 65, 2, 1}, {10002, 4, 1, 1, 1}, {10003, 11, 2, 1, 2},
                {10002, 15, 38, 2, 1}, {10004, 13, 5, 1, 1},
        };
        int seq = 0;
        for (Object[] row : os) {
            addOrder((Integer) row[0], goods.get((Integer) row[1] - 1), now - (Integer) row[2] * DAY - (++seq) * 60_000L,
                    (Integer) row[3], (Integer) row[4]);
        }
        double balance = 0;
        Object[][] recs = {{65, 1, 6.10, "2个月前结算收益"}, {34, 1, 14.64, "上月结算收益"}, {30, -1, -10.0, "提现到微信零钱"}};
        for (Object[] r : recs) {
            balance += (Double) r[2];
            incomeRecords.add(0, o("amount", money(Math.abs((Double) r[2])), "balance", money(balance),
                    "create_time", time(now - (Integer) r[0] * DAY), "operate", r[1], "remark", r[3], "_uid", 10001));
        }
        user(10001).put("balance", balance);
        withdrawals.add(o("amount", "10.00", "create_time", time(now - 30 * DAY), "remark", "提现到微信零钱",
                "status", 1, "_uid", 10001));
    }

    JSONObject addOrder(int buyer, JSONObject g, long at, int status, int count) {
        int from = Integer.parseInt(g.getString("goods_from"));
        double price = Double.parseDouble(g.getString("after_coupon_price")) * count;
        double fee = Double.parseDouble(g.getString("commission")) * count;
        String[] codes = {"", "16", "18", "3"};
        String[] texts = {"", "已付款", "已结算", "已失效"};
        JSONObject me = user(buyer);
        JSONArray goodsList = a(o("owner", g.get("owner"), "skuId", g.get("sku_id"), "skuName", g.get("sku_name"),
                "skuNum", count, "price", g.get("after_coupon_price"), "pub_id", "pub_" + buyer,
                "user_order_create_time", time(at), "orderTime", time(at), "img", g.get("img"),
                "referee_user_name", me.getString("nickname"), "unionTrafficGroup", 1,
                "settle_time", status == 2 ? time(at + 20 * DAY) : ""));
        JSONObject order = o("orderId", String.valueOf(2024000000L + orders.size() * 7919L + buyer),
                "validCode", Integer.parseInt(codes[status]), "validCodeText", texts[status],
                "estimateFee", money(fee), "actualFee", status == 2 ? money(fee) : "0.00", "commission", money(fee),
                "skuName", g.get("sku_name"), "sku", o("id", g.get("sku_id"), "img", g.get("img")),
                "owner", g.get("owner"), "skuId", g.get("sku_id"), "skuNum", count,
                "actualCosPrice", status == 2 ? money(price) : "0.00", "estimateCosPrice", money(price),
                "order_from", from, "plus", 0, "orderTime", time(at),
                "settle_time", status == 2 ? time(at + 20 * DAY) : "", "referee_user_name", me.getString("nickname"),
                "referee_agent_user_id", 0, "referee_agent_estimate_commission", "0.00", "referee_agent_commission", "0.00",
                "referee_agent2_user_id", 0, "referee_agent2_commission", "0.00", "referee_agent2_estimate_commission", "0.00",
                "referee_partner_user_id", 0, "referee_partner_estimate_commission", "0.00", "referee_partner_commission", "0.00",
                "referee_partner2_user_id", 0, "referee_partner2_estimate_commission", "0.00", "referee_partner2_commission", "0.00",
                "goods_list", goodsList, "commissionInfoAll", o("msg", "预估佣金", "amount", money(fee)),
                "commissionInfo", a(o("msg", "自购佣金", "rate", 100, "amount", money(fee))),
                "_buyer", buyer, "_at", at, "_status", status, "_platform", platformOf(from), "_fee", fee, "_price", price);
        orders.add(0, order);
        orders.sort((x, y) -> Long.compare(y.getLongValue("_at"), x.getLongValue("_at")));
        return order;
    }

    /** Platform code of the order tabs and income lists: 1 京东, 2 淘宝, 3 拼多多, 4 橙选. */
    static String platformOf(int goodsFrom) {
        return new String[]{"1", "4", "3", "2"}[goodsFrom];
    }

    static String platformName(String code) {
        switch (code) {
            case "1": return "京东";
            case "2": return "淘宝";
            case "3": return "拼多多";
            default: return "橙选";
        }
    }
}
