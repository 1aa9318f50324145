/*
 * Stand-in for the app's API server: the shop side — start-up and home (index/*), channels and
 * categories, goods search, sort and detail for JD/淘宝/拼多多/橙选 (good/*, new_goods/*,
 * chengxuan/*), sharing texts, link conversion, topics, versions, hot picks and materials
 * (Recommend/*, new_material/*), commission tasks (commission/*) and the group-push assistant
 * (oranges_assistant/*). Answers are computed from Store.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Req;

import static stubserver.StubServer.a;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.o;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

class ShopApi {

    private final Store st;

    private ShopApi(Store st) {
        this.st = st;
    }

    static void register(StubServer s) {
        ShopApi api = new ShopApi(s.store);
        s.on("index/getchannellist", r -> o("channel", api.st.channels));
        s.on("index/new_index", api::home);
        s.on("index/popup", r -> api.st.popups.containsKey(r.uid() + ":" + r.s("place")) ? api.st.popups.get(r.uid() + ":" + r.s("place")) : o("status", 0, "place", r.s("place"), "alert", o("status", 0, "title", "", "url", "",
                "close", 1, "button", 0, "time", 0, "image", ""), "customer_service", a()));
        s.on("index/alertstatus", api::launch);
        s.on("index/index", r -> o("time", Store.now()));
        s.on("search/index", api::searchIndex);
        s.on("good/search", r -> api.search(r, "0"));
        s.on("new_goods/goods_search_pdd", r -> api.search(r, "2"));
        s.on("new_goods/goods_search_tbk", r -> api.search(r, "3"));
        s.on("new_goods/category_goods", api::category);
        s.on("new_goods/express_lane_pingou", r -> api.lane(r, 1));
        s.on("new_goods/express_lane", r -> api.lane(r, r.i("id", 1)));
        s.on("good/detail", r -> api.detail(r, "0", "1"));
        s.on("new_goods/pdd_goods_detail", r -> api.detail(r, "2"));
        s.on("new_goods/tbk_goods_detail", r -> api.detail(r, "3"));
        s.onLogin("good/share_app", api::shareApp);
        s.onLogin("new_goods/share_app_pdd", api::shareApp);
        s.onLogin("new_goods/share_app_tbk", api::shareApp);
        s.onLogin("chengxuan/goods/share_goods", api::shareCx);
        s.onLogin("good/copy_title", r -> {
            JSONObject g = api.need(r.s("id"));
            return g == null ? fail("商品不存在") : g.getString("sku_name") + "\n【券后价】￥" + g.getString("after_coupon_price")
                    + "\n【下单链接】" + api.link(g, r);
        });
        s.onLogin("good/jd", r -> {
            JSONObject g = api.need(r.s("id"));
            return g == null ? fail("商品不存在") : o("link", api.link(g, r));
        });
        s.onLogin("good/return_url", api::convert);
        s.onLogin("good/return_url_up", api::convertUp);
        s.onLogin("good/make_image_again", api::banner);
        s.on("chengxuan/goods/program_img_code", r -> o("program_img", api.st.img("program_code_" + r.s("type", "0"))));
        s.on("chengxuan/goods/getGoodsInfo", r -> {
            JSONObject g = api.need(r.s("id"));
            return g == null ? fail("商品不存在") : o("goodinfo", o("skuid", g.getIntValue("id"), "goods_name", g.get("sku_name"),
                    "goods_price", g.get("after_coupon_price"), "cover_image", g.get("img"), "commission", g.get("commission")));
        });
        s.on("chengxuan/goods/goodslist", api::cxList);
        s.on("topic/getTopic", r -> api.topic(r.s("id", "1")));
        s.on("topic/topicurl", api::topicUrl);
        s.on("versions/index", r -> r.appVersion < api.st.release.getIntValue("code")
                ? o("content", api.st.release.getString("content"), "newversion", api.st.release.getString("version"),
                        "isforce", api.st.release.getString("isforce"), "gx", 1)
                : o("content", "当前已是最新版本", "newversion", "", "isforce", "0", "gx", 0));
        s.on("Recommend/index", api::hot);
        s.on("Recommend/getGrass", api::grassFeatured);
        s.on("Recommend/getImages", r -> {
            JSONObject g = api.need(r.s("sku_id"));
            return g == null ? fail("商品不存在") : o("imgsurl", api.pictures(g), "goods", o("order_count", g.get("in_order_count"),
                    "commission", g.get("commission")));
        });
        s.on("Recommend/hairBands", r -> {
            JSONObject g = api.need(r.s("skuId"));
            return g == null ? fail("商品不存在") : o("title", g.getString("sku_name") + " 券后￥" + g.getString("after_coupon_price"),
                    "imgurl", api.pictures(g));
        });
        s.on("new_material/index", api::materials);
        s.on("new_material/share", r -> {
            for (JSONObject m : api.st.materials) {
                if (m.getString("id").equals(r.s("id"))) {
                    m.put("share", m.getIntValue("share") + 1);
                    return o("share", m.getIntValue("share"));
                }
            }
            return fail("素材不存在");
        });
        registerTasks(s, api);
        registerAssistant(s, api);
    }

    // ---------------------------------------------------------------- goods views

    JSONObject need(String idOrSku) {
        return st.goods(idOrSku);
    }

    /** A goods row as the lists read it, with the viewer's group-push state. */
    JSONObject item(JSONObject g, Req r) {
        JSONObject out = Store.pub(g);
        boolean pushed = st.groupPush.contains(r.uid() + ":" + g.getString("sku_id"));
        out.put("name", g.get("sku_name"));
        out.put("plan_status", pushed ? 1 : 0);
        out.put("plan_time", pushed ? "已加入群推送" : "");
        out.put("show_robot", showRobot(r));
        out.put("xc_plan", o("commission", g.get("commission_up"), "status", pushed ? 1 : 0));
        out.put("productType", "1".equals(g.getString("goods_from")) ? 1 : 0);
        out.put("url", link(g, r));
        out.put("url_app", appUrl(g));
        return out;
    }

    int showRobot(Req r) {
        for (JSONObject grp : st.helperGroups) {
            if (grp.getIntValue("_uid") == r.uid()) return 1;
        }
        return 0;
    }

    String appUrl(JSONObject g) {
        switch (g.getString("goods_from")) {
            case "2": return "app://goodsPdd?id=" + g.get("id");
            case "3": return "app://goodsTb?id=" + g.get("id");
            default: return "app://goods?id=" + g.get("id");
        }
    }

    /** The promotion link of a goods for the user (carries the user's invite code). */
    String link(JSONObject g, Req r) {
        String code = r.user == null ? "" : r.user.getString("referee_code");
        return st.base + "s/" + g.getString("sku_id") + "?u=" + code;
    }

    JSONArray pictures(JSONObject g) {
        return a(g.getString("img"), st.img("goods_" + g.get("id") + "_2"), st.img("goods_" + g.get("id") + "_3"));
    }

    List<JSONObject> rows(List<JSONObject> list, Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : list) out.add(item(g, r));
        return out;
    }

    List<JSONObject> filter(Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : st.goods) {
            if (keep.test(g)) out.add(g);
        }
        return out;
    }

    static double num(JSONObject g, String key) {
        return Double.parseDouble(g.getString(key));
    }

    /** Sorts by field (price, after, commission, sales; anything else keeps the default order). */
    static void sort(List<JSONObject> list, String field, boolean asc) {
        Comparator<JSONObject> c;
        switch (field) {
            case "price": c = Comparator.comparingDouble(g -> num(g, "price")); break;
            case "after": c = Comparator.comparingDouble(g -> num(g, "after_coupon_price")); break;
            case "commission": c = Comparator.comparingDouble(g -> num(g, "commission")); break;
            case "sales": c = Comparator.comparingDouble(g -> num(g, "in_order_count")); break;
            default: return;
        }
        list.sort(asc ? c : c.reversed());
    }

    /** Keyword, coupon-only and price range (after coupon) filters of the list screens. */
    static boolean matches(JSONObject g, Req r) {
        String kw = r.s("keyword").trim().toLowerCase();
        if (!kw.isEmpty() && !g.getString("sku_name").toLowerCase().contains(kw) && !g.getString("sku_id").equals(kw)) {
            return false;
        }
        if (r.i("is_coupon", 0) == 1 && g.getIntValue("is_coupon") == 0) return false;
        double after = num(g, "after_coupon_price");
        double max = r.d("maxprice", 0);
        // The list screens send maxprice 0 (or nothing) for "no upper limit".
        return after >= r.d("minprice", 0) && (max <= 0 || after <= max);
    }

    // ---------------------------------------------------------------- start-up and home

    Object launch(Req r) {
        JSONObject version = o("continues", "继续使用", "update", "立即更新", "name", "享橙", "wechat_no", "xiangcheng_kf",
                "version", "1.0.0", "android_url", st.base + "files/xiangcheng.apk");
        return o("status", 1, "image_url", st.img("launch_bg"), "content", "享橙：自用省钱，分享赚钱",
                "update_url", version, "btn", version, "customer_service", a(version), "ruyi_version", "1.0.0",
                "global_url", st.base + "mobile/index/notice.html", "alert", o("status", 1, "title", "新人专享",
                        "url", "app://realActivity?id=1", "close", 1, "button", 1, "time", 3, "image", st.img("ad_start")),
                "id", "1", "appid", "xiangcheng", "name", "享橙", "path", "pages/index/index", "url", r.s("url"),
                "logo_image", st.img("logo"), "is_close_switch", 0, "platform_close_time", 0);
    }

    Object home(Req r) {
        List<JSONObject> rec = filter(g -> g.getIntValue("goods_from") <= 1);
        sort(rec, "sales", false);
        JSONObject user = o("id", r.uid(), "level", r.user == null ? 0 : r.user.getIntValue("level"));
        JSONObject data = o("recommend_good", o("list", page(rows(rec, r), r.page(), r.limit(20)), "user", user));
        if (r.p.containsKey("page")) return data;
        boolean activate = r.user != null && r.user.getIntValue("activation") == 0;
        data.put("slide", o("list", a(
                o("image", st.img("banner_1"), "title", "京东拼购", "desc", "低至5折", "type", "1", "url", "app://realActivity?id=1", "color", "#FF4F00"),
                o("image", st.img("banner_2"), "title", "橙选脐橙", "desc", "产地直发", "type", "2", "url", "app://goods?id=7", "color", "#FF9800"),
                o("image", st.img("banner_3"), "title", "数码专题", "desc", "爆款好价", "type", "3",
                        "url", st.base + "mobile/topic/jdtopic.html?id=1", "color", "#3F51B5"))));
        data.put("nav", a(o("id", 1, "name", "京东拼购", "img", st.img("nav_1"), "url", "", "app_url", "app://realActivity?id=1"),
                o("id", 2, "name", "超值好物", "img", st.img("nav_2"), "url", "", "app_url", "app://realActivity?id=2"),
                o("id", 3, "name", "高佣精选", "img", st.img("nav_3"), "url", "", "app_url", "app://realActivity?id=3"),
                o("id", 4, "name", "赚钱攻略", "img", st.img("nav_4"), "url", "", "app_url", "app://school"),
                o("id", 5, "name", "邀请好友", "img", st.img("nav_5"), "url", "", "app_url", "app://invite")));
        data.put("icon_type", 1);
        data.put("new_special_area", o("num", 2, "list", a(o("img", st.img("newuser_1"), "url", st.base + "mobile/index/video.html?id=1"),
                o("img", st.img("newuser_2"), "url", st.base + "mobile/index/video.html?id=2"))));
        data.put("new_special_area_img", st.img("newuser_title"));
        // the app routes "app" before "url": empty, so that url is routed
        data.put("jin_special_area", o("list", a(o("img", st.img("featured_1"), "url", "app://realActivity?id=1", "app", ""),
                o("img", st.img("featured_2"), "url", "app://realActivity?id=2", "app", ""),
                o("img", st.img("featured_3"), "url", "app://goods?id=1", "app", ""))));
        data.put("activation_url", activate ? st.base + "mobile/user/activation.html" : "");
        data.put("alert", activate ? 1 : 9);
        // The Taobao/PDD authorization (relation id); the app treats a value longer than one character as authorized.
        data.put("is_tbk_pdd_user", r.user == null ? "" : r.user.getString("tbk_relation"));
        return data;
    }

    Object searchIndex(Req r) {
        List<Map.Entry<String, Integer>> hot = new ArrayList<>(st.searches.entrySet());
        hot.sort((x, y) -> y.getValue() - x.getValue());
        JSONArray words = new JSONArray();
        for (int i = 0; i < hot.size() && i < 10; i++) words.add(o("keyword", hot.get(i).getKey()));
        JSONArray goodsList = new JSONArray();
        for (JSONObject g : filter(g -> g.getIntValue("goods_from") == 1)) {
            goodsList.add(o("images", g.get("img"), "goods_name", g.get("sku_name"), "username", "享橙橙选",
                    "sales", g.get("in_order_count"), "goods_price", g.get("after_coupon_price"),
                    "commission", g.get("commission"), "url", appUrl(g), "url_app_share", "app://cxgoodsshare?id=" + g.get("id")));
        }
        return o("hot_keyword", o("list", words),
                "slide", o("list", a(o("img", st.img("search_banner"), "url", "app://realActivity?id=1"))),
                "jdlist", a(o("img", st.img("search_jd"), "url", "app://realActivity?id=1")),
                "tblist", a(o("img", st.img("search_tb"), "url", "app://realActivity?id=3")),
                "pddlist", a(o("img", st.img("search_pdd"), "url", "app://realActivity?id=2")),
                "goods_list", goodsList);
    }

    /** good/search (JD), new_goods/goods_search_pdd and _tbk with each screen's sort codes. */
    Object search(Req r, String from) {
        String kw = r.s("keyword").trim();
        if (!kw.isEmpty() && r.page() == 1) st.searches.merge(kw, 1, Integer::sum);
        List<JSONObject> list = filter(g -> g.getString("goods_from").equals(from) && matches(g, r));
        String sort = r.s("sort", "0");
        if (from.equals("0")) {
            String name = r.s("sort_name", "0");
            sort(list, name.equals("commissionShare") ? "commission" : name.equals("number") ? "sales" : name.equals("price") ? "after" : "",
                    "asc".equals(sort));
        } else {
            String[] bySort = {"", "commission", "commission", "", "", "sales", "sales", "", "", "after", "after"};
            int code = Math.min(Math.max(0, r.i("sort", 0)), 10);
            sort(list, bySort[code], code % 2 == 1);
        }
        int limit = r.limit(20);
        JSONArray rows = page(rows(list, r), r.page(), limit);
        JSONArray guess = r.page() == 1 ? page(rows(filter(g -> g.getString("goods_from").equals(from)), r), 1, 4) : a();
        return o("list", rows, "qqlist", guess, "total", list.size());
    }

    Object category(Req r) {
        int id = r.i("id", 0);
        List<JSONObject> list = filter(g -> (g.getIntValue("channel_id") == id || g.getIntValue("category_id") == id || id == 0)
                && g.getIntValue("goods_from") <= 1 && matches(g, r));
        sortByCode(list, r);
        JSONArray subs = new JSONArray();
        for (JSONObject c : st.categories) {
            if (c.getIntValue("id") / 100 == id) subs.add(c);
        }
        return o("categorylist", subs, "list", page(rows(list, r), r.page(), r.limit(20)));
    }

    /** sort 0 default, 1 price, 2 after-coupon price, 3 sales; order asc/desc. */
    static void sortByCode(List<JSONObject> list, Req r) {
        String[] fields = {"", "price", "after", "sales"};
        int code = Math.min(Math.max(0, r.i("sort", 0)), 3);
        sort(list, fields[code], "asc".equals(r.s("order")));
    }

    /** Special lanes: 1 京东拼购, 2 超值好物 (under 50 after coupon), 3 高佣精选. */
    Object lane(Req r, int id) {
        String[] titles = {"", "京东拼购", "超值好物", "高佣精选"};
        int lane = id < 1 || id > 3 ? 1 : id;
        List<JSONObject> list = filter(g -> lane == 1 ? g.getIntValue("goods_from") == 0
                : lane == 2 ? num(g, "after_coupon_price") < 50 && g.getIntValue("goods_from") <= 1
                : num(g, "commission") / num(g, "after_coupon_price") >= 0.18 && g.getIntValue("goods_from") <= 1);
        if (lane == 1) list.sort((x, y) -> y.getIntValue("is_pingou") - x.getIntValue("is_pingou"));
        sortByCode(list, r);
        return o("title", titles[lane], "img_url", st.img("lane_" + lane), "list", page(rows(list, r), r.page(), r.limit(10)));
    }

    /** Detail of one goods; both detail screens' fields (slider/likes and image_list/goods_like). */
    Object detail(Req r, String... froms) {
        JSONObject g = need(r.s("id", r.s("skuId")));
        if (g == null || !java.util.Arrays.asList(froms).contains(g.getString("goods_from"))) return fail("商品不存在或已下架");
        JSONObject out = item(g, r);
        List<JSONObject> like = filter(x -> x != g && x.getIntValue("category_id") / 100 == g.getIntValue("category_id") / 100
                && x.getString("goods_from").equals(g.getString("goods_from")));
        if (like.isEmpty()) like = filter(x -> x != g && x.getString("goods_from").equals(g.getString("goods_from")));
        List<JSONObject> likeRows = rows(like, r);
        out.put("slider", pictures(g));
        out.put("image_list", pictures(g));
        out.put("goods_desc", "<p>" + g.getString("sku_name") + "</p>");
        out.put("share_num", String.valueOf(sharePosts(g)));
        out.put("total_balance", g.get("commission_up"));
        out.put("likes", o("list", likeRows));
        out.put("goods_like", likeRows);
        out.put("user", o("level", r.user == null ? 0 : r.user.getIntValue("level")));
        return out;
    }

    int sharePosts(JSONObject g) {
        int n = 0;
        for (JSONObject p : st.posts) {
            if (g.getString("sku_id").equals(p.getString("sku_id"))) n++;
        }
        return n;
    }

    Object shareApp(Req r) {
        JSONObject g = need(r.s("id"));
        if (g == null) return fail("商品不存在");
        String url = link(g, r);
        JSONArray images = new JSONArray();
        for (Object pic : pictures(g)) images.add(o("url", pic));
        JSONObject out = item(g, r);
        out.putAll(o("image", g.get("img"), "image_list", "0".equals(g.getString("goods_from")) || "1".equals(g.getString("goods_from"))
                        ? images : pictures(g), "url", url, "go_to_url", url, "long_url", url + "&long=1", "share_url", url,
                "coupon_link", url + "&coupon=1", "share_title", g.get("sku_name"),
                "share_content", "【券后价】￥" + g.getString("after_coupon_price") + "\n【下单链接】" + url,
                "nickname", r.user.get("nickname"), "headimgurl", r.user.get("headimgurl"),
                "tbk_pwd", "￥X" + g.getString("sku_id") + "C￥", "ios_url", url,
                "we_app_info", o("user_name", "gh_pdd_mini@app", "page_path", "pages/goods/index?id=" + g.get("sku_id"))));
        return out;
    }

    Object shareCx(Req r) {
        JSONObject g = need(r.s("id"));
        if (g == null) return fail("商品不存在");
        return o("id", g.get("id"), "goods_name", g.get("sku_name"), "images", pictures(g), "image", g.get("img"),
                "url", link(g, r), "commission", g.get("commission"), "share_title", g.get("sku_name"),
                "share_content", "橙选好物，券后￥" + g.getString("after_coupon_price"));
    }

    /** Each refresh gives a new poster; 5 a day per goods and 60 seconds apart. */
    Object banner(Req r) {
        long[] state = st.bannerRefresh.computeIfAbsent(r.uid() + ":" + r.s("id"), k -> new long[]{5, 0});
        long wait = 60 - (System.currentTimeMillis() - state[1]) / 1000;
        // the app parses data as an object (ResetBannerEntity), so a refusal keeps it one and its message shows
        if (wait > 0) return StubServer.o("code", 0, "msg", "请" + wait + "秒后再试", "data", o());
        if (state[0] <= 0) return StubServer.o("code", 0, "msg", "今日换图次数已用完", "data", o());
        state[0]--;
        state[1] = System.currentTimeMillis();
        return o("image", st.img("poster_" + r.s("id") + "_" + (5 - state[0])), "make_image_rest", (int) state[0], "time", 60);
    }

    /** Finds goods links or sku ids of the chosen platform (type 1 京东/橙选, 2 拼多多, 3 淘宝) in pasted text and swaps them for the user's links. */
    Object convert(Req r) {
        String content = r.s("content");
        String type = r.s("type", "1");
        List<JSONObject> found = new ArrayList<>();
        Matcher m = Pattern.compile("(https?://\\S+)|(\\d{6,})").matcher(content);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            Matcher id = Pattern.compile("(\\d{6})").matcher(m.group());
            JSONObject g = id.find() ? need(id.group(1)) : null;
            int from = g == null ? -1 : g.getIntValue("goods_from");
            if (!(type.equals("2") ? from == 2 : type.equals("3") ? from == 3 : from == 0 || from == 1)) g = null;
            if (g != null && !found.contains(g)) found.add(g);
            m.appendReplacement(out, Matcher.quoteReplacement(g != null ? link(g, r) : m.group()));
        }
        m.appendTail(out);
        if (found.isEmpty()) return fail("未识别到可转链的商品");
        JSONArray arr = new JSONArray();
        for (JSONObject g : found) arr.add(item(g, r));
        return o("content", out.toString(), "tbk_pwd", "￥X" + found.get(0).getString("sku_id") + "C￥",
                "show_robot", showRobot(r), "go_to_url", link(found.get(0), r), "goods_arr", arr, "type", r.s("type", "1"));
    }

    Object convertUp(Req r) {
        Matcher id = Pattern.compile("(\\d{6})").matcher(r.s("content"));
        JSONObject g = id.find() ? need(id.group(1)) : null;
        if (g == null) return fail("未识别到可转链的商品");
        JSONObject out = item(g, r);
        out.putAll(o("xc_member", r.user.getIntValue("xc_member"), "share_type", "1", "share_num", sharePosts(g),
                "plus", o("commission", g.get("commission_up")), "total_balance", g.get("commission_up"),
                "url_app_share", "app://goodsshare?id=" + g.get("id"), "slider", pictures(g), "shop_id", 1));
        return o("goods", out);
    }

    Object cxList(Req r) {
        List<JSONObject> list = filter(g -> g.getIntValue("goods_from") == 1 && matches(g, r));
        sortByCode(list, r);
        JSONArray rows = new JSONArray();
        for (JSONObject g : page(list, r.page(), r.limit(10)).toJavaList(JSONObject.class)) {
            // the price in two parts: yuan and fen
            String[] price = g.getString("after_coupon_price").split("\\.");
            rows.add(o("goods_spec_id", g.getIntValue("id"), "goods_name", g.get("sku_name"), "cover_image", g.get("img"),
                    "goods_price_q", price[0], "goods_price_h", price[1], "commission", g.get("commission")));
        }
        return o("list", rows);
    }

    Object topic(String id) {
        JSONObject t = st.topic(id);
        if (t == null) return fail("专题不存在");
        JSONArray imgs = new JSONArray();
        for (JSONObject g : filter(g -> g.getIntValue("channel_id") == t.getIntValue("_channel"))) imgs.add(g.get("img"));
        return o("title", t.get("title"), "activity_link", st.base + "mobile/topic/jdtopic.html?id=" + id,
                "activity_introduce", t.get("introduce"), "short_url", st.base + "t/" + id,
                "short_content", t.getString("title") + "：" + t.getString("introduce") + " " + st.base + "t/" + id,
                "content", t.get("introduce"), "images", imgs);
    }

    Object topicUrl(Req r) {
        JSONObject t = st.topic(r.s("id"));
        if (t == null) return fail("专题不存在");
        JSONArray links = new JSONArray();
        for (JSONObject g : filter(g -> g.getIntValue("channel_id") == t.getIntValue("_channel") && g.getIntValue("goods_from") == 0)) {
            links.add(o("title", g.get("sku_name"), "url", link(g, r)));
        }
        return o("title", t.get("title"), "go_to_url", st.base + "t/" + r.s("id"), "goods_url_list", o("goods_url_list", links));
    }

    /** Hot picks: newest community-worthy goods with copy text; limit from the request (5). */
    Object hot(Req r) {
        // the picks carry Taobao links made with the user's relation id: without one the app asks for the authorization
        if (r.user != null && r.user.getString("tbk_relation").isEmpty()) {
            return o("code", 1, "msg", "请在APP端个人中心设置进行淘宝授权！", "data", "");
        }
        List<JSONObject> list = filter(g -> true);
        sort(list, "sales", false);
        JSONArray rows = new JSONArray();
        for (Object x : page(list, r.page(), r.limit(5))) {
            JSONObject g = (JSONObject) x;
            rows.add(o("content", g.getString("sku_name") + "，券后只要" + g.getString("after_coupon_price") + "元！",
                    "create_time", g.get("start_time"), "share_number", g.getIntValue("comments"), "name", "享橙官方",
                    "url", link(g, r), "portrait_image", st.img("avatar_official"), "images", pictures(g),
                    "sku_id", g.get("sku_id"), "sku_from", g.get("goods_from"), "url_app", appUrl(g),
                    // the picture preview shows buyers and commission from the row it was opened on
                    "goods", o("order_count", g.get("in_order_count"), "commission", g.get("commission"))));
        }
        return rows;
    }

    Object grassFeatured(Req r) {
        JSONArray featured = new JSONArray();
        for (JSONObject m : st.materials) {
            featured.add(o("id", m.get("id"), "title", m.get("title"), "image", ((JSONArray) m.get("imagelist")).get(0),
                    "create_time", m.get("time"), "read_number", 100 + m.getIntValue("share"), "share_number", m.getIntValue("share"),
                    "url", st.base + "mobile/material/detail.html?id=" + m.get("id"), "type", r.s("type", "1")));
        }
        return o("featured", featured, "hot", a(o("remen_image", st.img("hot_1"), "url", "app://realActivity?id=1")));
    }

    Object materials(Req r) {
        String kw = r.s("keyword");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : st.materials) {
            if ((r.i("type", 0) == 0 || m.getIntValue("type") == r.i("type", 0)) && m.getString("title").contains(kw)) list.add(m);
        }
        return o("list", page(list, r.page(), r.limit(10)));
    }

    // ---------------------------------------------------------------- commission tasks (佣金任务)

    JSONObject task(JSONObject t, Req r) {
        JSONObject out = Store.pub(t);
        boolean followed = st.commissionFollows.contains(r.uid() + ":" + t.getString("id"));
        out.put("follow", followed ? 1 : 0);
        out.put("followNum", String.valueOf(followers(t.getString("id"))));
        out.put("xc_follow_type", t.getIntValue("status") == 2 ? "1" : "0");
        // from the same orders and reward steps as the detail: units left over the task's goods (num each), the
        // user's units sold, units to the next step and the award reaching it pays, or at the top what was earned
        String[] skus = t.getString("_skus").split(",");
        int left = 0;
        for (String sku : skus) left += t.getIntValue("num") - goodsSold(t, st.goods.get(Integer.parseInt(sku) - 1));
        int n = r.uid() == 0 ? 0 : taskSales(t, r.uid());
        int[] next = nextStep(n);
        String gain = Store.money(next == null ? n * reward(n) : next[0] * next[1]);
        int stillBad = next == null ? 0 : next[0] - n;
        out.put("num", t.getIntValue("num") * skus.length);
        out.put("leftNum", left);
        out.put("purchase", String.valueOf(n));
        out.put("Highest_gain", gain);
        out.put("highest_gain", gain);
        out.put("Still_bad", stillBad);
        out.put("still_bad", stillBad);
        out.put("thirdReward", String.valueOf(REWARDS[REWARDS.length - 1][1]));
        return out;
    }

    int followers(String key) {
        int n = 0;
        for (String f : st.commissionFollows) {
            if (f.endsWith(":" + key) && !f.contains(":g:")) n++;
        }
        return n;
    }

    /** Units of a goods in valid orders of one buyer (0: of every buyer). */
    int sold(String skuId, int buyer) {
        int n = 0;
        for (JSONObject order : st.orders) {
            if (order.getIntValue("_status") != 3 && skuId.equals(order.getString("skuId"))
                    && (buyer == 0 || order.getIntValue("_buyer") == buyer)) n += order.getIntValue("skuNum");
        }
        return n;
    }

    /** A task's reward steps: from this many units sold, this many yuan a unit. */
    static final int[][] REWARDS = {{1, 10}, {5, 15}, {10, 20}};

    static int reward(int units) {
        int yuan = 0;
        for (int[] step : REWARDS) {
            if (units >= step[0]) yuan = step[1];
        }
        return yuan;
    }

    /** The first reward step above this many units, null past the last. */
    static int[] nextStep(int units) {
        for (int[] step : REWARDS) {
            if (units < step[0]) return step;
        }
        return null;
    }

    /** Units of one goods of the task sold by every buyer, up to the task's num. */
    int goodsSold(JSONObject t, JSONObject g) {
        return Math.min(sold(g.getString("sku_id"), 0), t.getIntValue("num"));
    }

    /** Units of the task's goods the user sold. */
    int taskSales(JSONObject t, int uid) {
        int n = 0;
        for (String sku : t.getString("_skus").split(",")) n += sold(st.goods.get(Integer.parseInt(sku) - 1).getString("sku_id"), uid);
        return n;
    }

    JSONObject taskDetail(Req r) {
        JSONObject t = st.activity(r.s("id"));
        if (t == null) return fail("活动不存在");
        JSONObject out = task(t, r);
        JSONArray skus = new JSONArray();
        for (String sku : t.getString("_skus").split(",")) {
            JSONObject g = st.goods.get(Integer.parseInt(sku) - 1);
            int mine = 0;
            for (JSONObject order : st.orders) {
                if (order.getIntValue("_buyer") == r.uid() && g.getString("sku_id").equals(order.getString("skuId"))) mine++;
            }
            // each goods of the task has the task's num units; share_type names the price shown ("券后价")
            int sold = goodsSold(t, g);
            int followers = 0;
            for (String f : st.commissionFollows) {
                if (f.endsWith(":g:" + g.getString("sku_id"))) followers++;
            }
            skus.add(o("skuId", g.get("sku_id"), "skuName", g.get("sku_name"), "image", g.get("img"), "price", g.get("price"),
                    "afterCouponPrice", g.get("after_coupon_price"), "couponDiscount", g.get("coupon_discount"),
                    "percentage", String.valueOf(sold * 100 / t.getIntValue("num")), "leftNum", String.valueOf(t.getIntValue("num") - sold),
                    "myNum", mine, "follow", st.commissionFollows.contains(r.uid() + ":g:" + g.getString("sku_id")) ? 1 : 0,
                    "followNum", String.valueOf(followers), "owner", g.get("owner"), "productType", t.get("productType"),
                    "share_type", g.getIntValue("is_coupon") == 1 ? "券后" : null, "goods_status", 1));
        }
        out.put("skuInfo", skus);
        return ok(out);
    }

    private static void registerTasks(StubServer s, ShopApi api) {
        Store st = api.st;
        StubServer.Handler list = r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : st.activities) {
                if (!r.p.containsKey("status") && t.getIntValue("status") == 1 || t.getString("status").equals(r.s("status"))) {
                    rows.add(api.task(t, r));
                }
            }
            return o("list", page(rows, r.page(), r.limit(10)));
        };
        s.on("commission/getNewActivityList", list);
        s.on("commission/getnewactivitylist", list);
        s.on("commission/getActivityDetail", api::taskDetail);
        s.on("commission/getNewActivityDetail", api::taskDetail);
        s.on("commission/getNewsActivityDetail", api::taskDetail);
        s.onLogin("Commission/activityNewIncom", r -> {
            JSONObject t = st.activity(r.s("id"));
            if (t == null) return fail("活动不存在");
            JSONArray rows = new JSONArray();
            if ("2".equals(r.s("type"))) {
                // sellers by units sold; Reward is the next step's (Demarcation units away) or, at the top, the top one's;
                // the mentor award is a tenth of the fans' sale awards
                List<JSONObject> sellers = new ArrayList<>();
                for (JSONObject u : st.users) {
                    if (api.taskSales(t, u.getIntValue("id")) > 0) sellers.add(u);
                }
                sellers.sort(Comparator.comparingInt(u -> -api.taskSales(t, u.getIntValue("id"))));
                for (JSONObject u : sellers) {
                    int n = api.taskSales(t, u.getIntValue("id"));
                    int[] next = nextStep(n);
                    double team = 0;
                    for (JSONObject fan : st.children(u.getIntValue("id"))) {
                        int m = api.taskSales(t, fan.getIntValue("id"));
                        team += m * reward(m);
                    }
                    rows.add(o("nickname", u.get("nickname"), "headimgurl", u.get("headimgurl"), "num", n,
                            "Reward", String.valueOf(next == null ? reward(n) : next[1]), "Demarcation", next == null ? 0 : next[0] - n,
                            "commission_sale", Store.money(n * reward(n)), "commission_partner", Store.money(team / 10)));
                }
            } else {
                for (JSONObject order : st.orders) {
                    JSONObject g = st.goods(order.getString("skuId"));
                    if (order.getIntValue("_buyer") == r.uid() && ("," + t.getString("_skus") + ",").contains("," + g.get("id") + ",")) {
                        rows.add(o("jdOrderId", order.get("orderId"), "skuName", order.get("skuName"), "num", order.get("skuNum"), "img", g.get("img"),
                                "cosPrice", order.get("estimateCosPrice"), "orderTime", order.get("orderTime"),
                                "validCodeText", order.get("validCodeText"), "commission_sale", order.get("commission"),
                                "commission_partner", "0.00", "goods_status", 1, "productType", t.get("productType")));
                    }
                }
            }
            return o("list", page(rows, r.page(), r.limit(20)));
        });
        // type 1 follows a task, type 2 a goods; the answer is the new state.
        s.onLogin("Commission/follow", r -> {
            String key = r.uid() + ("2".equals(r.s("type")) ? ":g:" : ":") + r.s("id");
            if ("1".equals(r.s("type", "1")) && st.activity(r.s("id")) == null) return fail("活动不存在");
            boolean now = !st.commissionFollows.remove(key) && st.commissionFollows.add(key);
            return StubServer.o("code", 1, "msg", now ? "关注成功" : "取消关注成功", "data", o("follow", now ? 1 : 0));
        });
        s.onLogin("commission/followlist", r -> {
            if ("2".equals(r.s("type"))) {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject g : st.goods) {
                    if (st.commissionFollows.contains(r.uid() + ":g:" + g.getString("sku_id"))) rows.add(api.item(g, r));
                }
                return o("show_robot", api.showRobot(r), "list", page(rows, r.page(), r.limit(10)));
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : st.activities) {
                if (st.commissionFollows.contains(r.uid() + ":" + t.getString("id"))) rows.add(api.task(t, r));
            }
            return o("list", page(rows, r.page(), r.limit(10)));
        });
    }

    // ---------------------------------------------------------------- group-push assistant (群助手)

    private static void registerAssistant(StubServer s, ShopApi api) {
        Store st = api.st;
        // skuId is one id or a comma list (the converted-link share sends all its goods)
        s.onLogin("oranges_assistant/add_group_push", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (String sku : r.s("skuId").split(",")) {
                JSONObject g = api.need(sku);
                if (g == null) return fail("商品不存在");
                if (!st.groupPush.contains(r.uid() + ":" + g.getString("sku_id"))) list.add(g);
            }
            if (list.isEmpty()) return fail("该商品已在群推送中");
            for (JSONObject g : list) {
                st.groupPush.add(r.uid() + ":" + g.getString("sku_id"));
                st.pushLog.add(0, o("_uid", r.uid(), "sku_id", g.get("sku_id"), "push_time", Store.now()));
            }
            // every caller toasts data
            return StubServer.o("code", 1, "msg", "加入群推送成功", "data", "加入群推送成功");
        });
        s.onLogin("oranges_assistant/del_group_push", r -> {
            JSONObject g = api.need(r.s("skuId"));
            if (g == null || !st.groupPush.remove(r.uid() + ":" + g.getString("sku_id"))) return fail("该商品不在群推送中");
            return StubServer.o("code", 1, "msg", "移除群推送成功", "data", "移除群推送成功");
        });
        s.onLogin("oranges_assistant/index", r -> {
            JSONArray groups = new JSONArray();
            for (JSONObject grp : st.helperGroups) {
                if (grp.getIntValue("_uid") == r.uid()) groups.add(Store.pub(grp));
            }
            return o("status", groups.isEmpty() ? 0 : 1, "tips", groups.isEmpty() ? "群助手未开通" : "已托管" + groups.size() + "个群", "list", groups);
        });
        StubServer.Handler getSwitch = r -> r.user.getString("helper_switch");
        s.onLogin("oranges_assistant/set_switch", getSwitch);
        s.onLogin("oranges_assistant/update_switch", r -> {
            r.user.put("helper_switch", "1".equals(r.s("status")) ? "1" : "0");
            return r.user.getString("helper_switch");
        });
        s.onLogin("oranges_assistant/apply_assistant", r -> r.user.getIntValue("level") >= 2
                ? o("status", 1, "content", "可以开通群助手") : o("status", 0, "content", "升级VIP后可开通群助手"));
        s.onLogin("oranges_assistant/applychatroomname", r -> {
            int n = 1;
            for (JSONObject grp : st.helperGroups) {
                if (grp.getIntValue("_uid") == r.uid()) n++;
            }
            int id = st.newId();
            String name = r.user.getString("nickname") + "的福利群" + n;
            st.helperGroups.add(o("id", id, "cid", String.valueOf(90000 + id), "chatroomname", name, "welcome", "欢迎加入" + name + "！",
                    "chatroomnickname", r.user.getString("nickname") + "助手", "_uid", r.uid()));
            return o("chatroomname", name);
        });
        s.onLogin("oranges_assistant/set_assistant", r -> {
            JSONObject grp = group(st, r, "id", r.s("id"));
            return grp == null ? fail("群不存在") : Store.pub(grp);
        });
        s.onLogin("oranges_assistant/update_assistant", r -> {
            JSONObject grp = group(st, r, "cid", r.s("cid"));
            if (grp == null) return fail("群不存在");
            grp.put("welcome", r.s("welcome"));
            grp.put("chatroomnickname", r.s("chatroomnickname"));
            return StubServer.o("code", 1, "msg", "保存成功", "data", Store.pub(grp));
        });
        s.onLogin("oranges_assistant/cancelcontrol", r -> {
            JSONObject grp = group(st, r, "id", r.s("id"));
            if (grp == null) return fail("群不存在");
            st.helperGroups.remove(grp);
            return StubServer.o("code", 1, "msg", "已解除托管", "data", "");
        });
        s.onLogin("oranges_assistant/get_robot_wechat", r -> "xc_robot_" + r.s("cid"));
        StubServer.Handler pushList = r -> {
            boolean log = r.path.endsWith("Log");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : st.goods) {
                boolean pushed = st.groupPush.contains(r.uid() + ":" + g.getString("sku_id"));
                String at = "";
                for (JSONObject l : st.pushLog) {
                    if (l.getIntValue("_uid") == r.uid() && l.getString("sku_id").equals(g.getString("sku_id"))) {
                        at = l.getString("push_time");
                        break;
                    }
                }
                if (log ? !at.isEmpty() : !pushed && g.getIntValue("goods_from") <= 1) {
                    rows.add(o("id", g.get("id"), "sku_id", g.get("sku_id"), "sku_name", g.get("sku_name"), "img", g.get("img"),
                            "price", g.get("price"), "after_coupon_price", g.get("after_coupon_price"),
                            "commission", g.get("commission"), "owner", g.get("owner"), "push_time", at));
                }
            }
            return page(rows, r.page(), r.limit(10));
        };
        s.onLogin("oranges_assistant/getPushGoods", pushList);
        s.onLogin("oranges_assistant/getPushGoodsLog", pushList);
    }

    private static JSONObject group(Store st, Req r, String key, String value) {
        for (JSONObject grp : st.helperGroups) {
            if (grp.getIntValue("_uid") == r.uid() && grp.getString(key).equals(value)) return grp;
        }
        return null;
    }
}
