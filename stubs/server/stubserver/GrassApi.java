/*
 * Stand-in for the app's API server: the community (橙果社区, grass_community/*) with posts,
 * follows, likes, collections, comments and replies, reports, notices and publishing; the two
 * upload paths of the image hosts (files are kept in memory and served back under /files/); and
 * the business college (business_school/*) with teachers, articles, likes and follows.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer.Req;

import static stubserver.StubServer.a;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.o;
import static stubserver.StubServer.page;

class GrassApi {

    private final Store st;

    private GrassApi(Store st) {
        this.st = st;
    }

    static void register(StubServer s) {
        GrassApi g = new GrassApi(s.store);
        Store st = s.store;
        s.on("grass_community/article_list", r -> g.feed(r, p -> p.getIntValue("status") == 2));
        // the goods screen sends its goods id under sku_id; either the id or the sku matches
        s.on("grass_community/goods_article", r -> g.feed(r, p -> p.getIntValue("status") == 2
                && st.goods(r.s("sku_id")) != null && st.goods(r.s("sku_id")).getString("sku_id").equals(p.getString("sku_id"))));
        s.on("grass_community/article_info", g::info);
        s.on("grass_community/user_article", g::person);
        s.onLogin("grass_community/my_collection_article_list", r -> g.list(r, p -> p.getJSONObject("_collects").containsKey(key(r.uid()))));
        s.onLogin("grass_community/follow", g::follow);
        s.onLogin("grass_community/fabulous", r -> g.toggle(r, "_likes", 1, "点赞成功", "已取消点赞"));
        s.onLogin("grass_community/collection", r -> g.toggle(r, "_collects", 0, "收藏成功", "已取消收藏"));
        s.onLogin("grass_community/article_del", r -> {
            JSONObject p = st.post(r.i("id", 0));
            if (p == null || p.getIntValue("user_id") != r.uid()) return fail("只能删除自己的动态");
            st.posts.remove(p);
            st.comments.removeIf(c -> c.getIntValue("article_id") == p.getIntValue("id"));
            return "删除成功";
        });
        s.onLogin("grass_community/grass_report", g::report);
        s.onLogin("grass_community/comment_add", g::addComment);
        s.onLogin("grass_community/comment_del", g::deleteComment);
        s.on("grass_community/comment_info", g::commentInfo);
        s.onLogin("grass_community/my_message_list", g::messages);
        s.on("grass_community/user_fans_list", r -> g.people(r, true));
        s.on("grass_community/user_follow_list", r -> g.people(r, false));
        s.onLogin("grass_community/user_introduce", r -> {
            r.user.put("introduce", r.s("introduce"));
            return o("introduce", r.user.get("introduce"));
        });
        s.onLogin("grass_community/message_is_read", r -> o("read", g.unread(r.uid()) > 0 ? 1 : 0,
                "my_headimgurl", r.user.get("headimgurl"), "my_user_id", r.uid()));
        s.onLogin("grass_community/getImageSign", r -> o("sign", o("sign", Long.toHexString(st.random.nextLong()),
                "nocestr", Integer.toHexString(st.random.nextInt()), "timestamp", System.currentTimeMillis() / 1000)));
        s.onLogin("grass_community/upload_img_file", r -> {
            String url = g.store(r);
            return url == null ? fail("请选择要上传的文件") : o("imgurl", url);
        });
        s.onLogin("grass_community/article_add", g::publish);
        // The two upload hosts answer a top-level url (and msg "success").
        StubServer.Handler upload = r -> {
            String url = g.store(r);
            return url == null ? fail("请选择要上传的文件") : o("code", 1, "msg", "success", "url", url, "data", o("url", url));
        };
        s.on("index.php/index/index/upload_avatar", upload);
        s.on("index.php/index/index/upload_wechat_img", upload);
        registerCollege(s, g);
    }

    static String key(int uid) {
        return String.valueOf(uid);
    }

    /** Keeps the multipart "file" and answers the URL it is served under. */
    String store(Req r) {
        byte[] file = r.files.get("file");
        if (file == null) return null;
        String name = r.fileNames.get("file");
        String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png";
        String stored = st.newId() + ext;
        st.uploads.put(stored, file);
        return st.base + "files/" + stored;
    }

    // ---------------------------------------------------------------- posts

    /** A post as the viewer sees it (IncListBean). */
    JSONObject view(JSONObject p, int viewer) {
        JSONObject author = st.user(p.getIntValue("user_id"));
        JSONObject goods = p.getString("sku_id").isEmpty() ? null : st.goods(p.getString("sku_id"));
        int comments = 0;
        for (JSONObject c : st.comments) {
            if (c.getIntValue("article_id") == p.getIntValue("id")) comments++;
        }
        JSONObject out = Store.pub(p);
        out.putAll(o("user_nickname", author == null ? "" : author.get("nickname"),
                "user_headimgurl", author == null ? "" : author.get("headimgurl"),
                "imagesArr", Arrays.asList(p.getString("images").isEmpty() ? new String[0] : p.getString("images").split(",")),
                "imgurl", st.img("poster_post_" + p.get("id")),
                "follow", st.follows.contains(viewer + ">" + p.get("user_id")) ? 1 : 0,
                "like", p.getJSONObject("_likes").containsKey(key(viewer)) ? 1 : 0,
                "like_num", p.getJSONObject("_likes").size(), "download", p.getIntValue("_download"),
                "comment_num", comments, "collection", p.getJSONObject("_collects").containsKey(key(viewer)) ? 1 : 0,
                "goods_name", goods == null ? "" : goods.get("sku_name"), "goods_img", goods == null ? "" : goods.get("img"),
                "goods_price", goods == null ? "" : goods.get("after_coupon_price"),
                "goods_commission", goods == null ? "" : goods.get("commission"), "owner", goods == null ? "" : goods.get("owner"),
                "share_article_url", st.base + "mobile/grass/grass_detail.html?id=" + p.get("id"),
                "share_good_url", goods == null ? "" : st.base + "s/" + goods.get("sku_id")));
        return out;
    }

    List<JSONObject> views(java.util.function.Predicate<JSONObject> keep, int viewer) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : st.posts) {
            if (keep.test(p)) out.add(view(p, viewer));
        }
        return out;
    }

    Object feed(Req r, java.util.function.Predicate<JSONObject> keep) {
        return o("list", page(views(keep, r.uid()), r.page(), r.limit(10)), "my_headimgurl",
                r.user == null ? "" : r.user.get("headimgurl"), "user_id", r.uid(),
                "xc_member", r.user == null ? 0 : r.user.getIntValue("xc_member"));
    }

    Object list(Req r, java.util.function.Predicate<JSONObject> keep) {
        return o("list", page(views(keep, r.uid()), r.page(), r.limit(10)), "user_id", r.uid());
    }

    /** One post and a page of its comments (newest first); download=1 (fetched to download or share) counts a download. */
    Object info(Req r) {
        JSONObject p = st.post(r.i("id", 0));
        if (p == null) return fail("该动态不存在或已删除");
        if ("1".equals(r.s("download")) && r.user != null) {
            p.put("_download", p.getIntValue("_download") + 1);
            st.notice(p.getIntValue("user_id"), r.uid(), 4, p.getIntValue("id"), null, System.currentTimeMillis());
        }
        List<JSONObject> top = new ArrayList<>();
        for (JSONObject c : st.comments) {
            if (c.getIntValue("article_id") == p.getIntValue("id") && c.getIntValue("comment_id") == 0) top.add(0, comment(c));
        }
        return o("user_id", r.uid(), "xc_member", r.user == null ? 0 : r.user.getIntValue("xc_member"),
                "info", view(p, r.uid()), "grassComment", page(top, r.page(), r.limit(10)));
    }

    /** A comment with author, target and its replies (GrassCommentBean). */
    JSONObject comment(JSONObject c) {
        JSONObject author = st.user(c.getIntValue("user_id"));
        JSONObject to = st.user(c.getIntValue("to_user_id"));
        JSONArray replies = new JSONArray();
        for (JSONObject x : st.comments) {
            if (x.getIntValue("comment_id") == c.getIntValue("id")) {
                replies.add(o("title", x.get("title"), "user_nickname", st.user(x.getIntValue("user_id")).get("nickname")));
            }
        }
        JSONObject out = Store.pub(c);
        out.putAll(o("user_nickname", author.get("nickname"), "user_headimgurl", author.get("headimgurl"),
                "to_user_nickname", to == null ? "" : to.get("nickname"),
                "GrassComment_list_total_num", replies.size(), "GrassComment_list", page(replies, 1, 3)));
        return out;
    }

    Object person(Req r) {
        int target = r.i("to_user_id", 0) != 0 ? r.i("to_user_id", 0) : r.uid();
        if (target == 0) return StubServer.o("code", 0, "msg", "请先登录", "data", "NeedLogin");
        JSONObject u = st.user(target);
        if (u == null) return fail("用户不存在");
        boolean self = target == r.uid();
        int following = 0, fans = 0, likes = 0, downloads = 0;
        for (String f : st.follows) {
            if (f.startsWith(target + ">")) following++;
            if (f.endsWith(">" + target)) fans++;
        }
        for (JSONObject p : st.posts) {
            if (p.getIntValue("user_id") == target) {
                likes += p.getJSONObject("_likes").size();
                downloads += p.getIntValue("_download");
            }
        }
        return o("user_id", target, "my_user_id", r.uid(), "nickname", u.get("nickname"), "headimgurl", u.get("headimgurl"),
                "introduce", u.get("introduce"), "level", u.get("level"), "follow", String.valueOf(following),
                "fans", String.valueOf(fans), "followMe", st.follows.contains(r.uid() + ">" + target) ? 1 : 0,
                "like", String.valueOf(likes), "download", String.valueOf(downloads), "xc_member", u.getIntValue("xc_member"),
                "list", page(views(p -> p.getIntValue("user_id") == target && (self || p.getIntValue("status") == 2), r.uid()),
                        r.page(), r.limit(10)));
    }

    Object follow(Req r) {
        int to = r.i("to_user_id", 0);
        if (st.user(to) == null) return fail("用户不存在");
        if (to == r.uid()) return fail("不能关注自己");
        String edge = r.uid() + ">" + to;
        if (st.follows.remove(edge)) return o("msg", "已取消关注", "follow", 0);
        st.follow(r.uid(), to, System.currentTimeMillis());
        return o("msg", "关注成功", "follow", 1);
    }

    /** Like (notifies the author) or collect; answers the new state. */
    Object toggle(Req r, String set, int noticeType, String on, String off) {
        JSONObject p = st.post(r.i("article_id", 0));
        if (p == null) return fail("该动态不存在或已删除");
        JSONObject who = p.getJSONObject(set);
        if (who.remove(key(r.uid())) != null) return o("msg", off, "like", 0);
        if (noticeType == 1) {
            st.like(p.getIntValue("id"), r.uid(), System.currentTimeMillis());
        } else {
            who.put(key(r.uid()), System.currentTimeMillis());
        }
        return o("msg", on, "like", 1);
    }

    Object report(Req r) {
        int type = r.i("type", 1);
        int target = r.i("article_id", 0);
        JSONObject c = type == 2 ? st.comment(target) : null;
        if (type == 2 ? c == null : st.post(target) == null) return fail("举报的内容不存在");
        for (JSONObject rep : st.reports) {
            if (rep.getIntValue("user_id") == r.uid() && rep.getIntValue("type") == type && rep.getIntValue("article_id") == target) {
                return o("msg", "您已举报过，我们会尽快处理");
            }
        }
        st.reports.add(o("user_id", r.uid(), "type", type, "article_id", target, "title", r.s("title"), "time", Store.now()));
        if (c != null) c.put("report", c.getIntValue("report") + 1);
        return o("msg", "举报成功，我们会尽快处理");
    }

    Object addComment(Req r) {
        JSONObject p = st.post(r.i("article_id", 0));
        String text = r.s("title").trim();
        if (p == null) return fail("该动态不存在或已删除");
        if (text.isEmpty()) return fail("请输入评论内容");
        int parent = r.i("comment_id", 0);
        JSONObject replied = parent == 0 ? null : st.comment(parent);
        if (parent != 0 && replied == null) return fail("回复的评论不存在");
        // A reply to a reply joins the thread of its top-level comment.
        if (replied != null && replied.getIntValue("comment_id") != 0) parent = replied.getIntValue("comment_id");
        int to = replied == null ? 0 : r.i("to_user_id", replied.getIntValue("user_id"));
        return comment(st.addComment(p.getIntValue("id"), r.uid(), parent, to, text, System.currentTimeMillis()));
    }

    /** Own comments, or any comment under an own post; replies go with their comment. */
    Object deleteComment(Req r) {
        JSONObject c = st.comment(r.i("id", 0));
        if (c == null) return fail("评论不存在");
        JSONObject p = st.post(c.getIntValue("article_id"));
        if (c.getIntValue("user_id") != r.uid() && (p == null || p.getIntValue("user_id") != r.uid())) return fail("只能删除自己的评论");
        st.comments.removeIf(x -> x == c || x.getIntValue("comment_id") == c.getIntValue("id"));
        return StubServer.o("code", 1, "msg", "删除成功", "data", "");
    }

    Object commentInfo(Req r) {
        JSONObject c = st.comment(r.i("comment_id", 0));
        if (c == null) return fail("评论不存在");
        List<JSONObject> replies = new ArrayList<>();
        for (JSONObject x : st.comments) {
            if (x.getIntValue("comment_id") == c.getIntValue("id")) replies.add(comment(x));
        }
        return o("user_id", r.uid(), "comment", comment(c), "list", replies);
    }

    int unread(int uid) {
        int n = 0;
        for (JSONObject m : st.grassMsgs) {
            if (m.getIntValue("_to") == uid && m.getIntValue("_read") == 0) n++;
        }
        return n;
    }

    /** Notices of one type (1 likes, 2 follows, 3 comments, 4 downloads), newest first; reading marks them read. */
    Object messages(Req r) {
        int type = r.i("type", 1);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = st.grassMsgs.size() - 1; i >= 0; i--) {
            JSONObject m = st.grassMsgs.get(i);
            if (m.getIntValue("_to") != r.uid() || m.getIntValue("_type") != type) continue;
            m.put("_read", 1);
            JSONObject from = st.user(m.getIntValue("_from"));
            JSONObject p = st.post(m.getIntValue("article_id"));
            if (type != 2 && p == null) continue;
            JSONObject row = o("user_id", from.get("id"), "user_nickname", from.get("nickname"),
                    "user_headimgurl", from.get("headimgurl"), "time", m.get("time"));
            if (type == 2) {
                row.put("follow", st.follows.contains(r.uid() + ">" + from.get("id")) ? 1 : 0);
            } else {
                JSONObject v = view(p, r.uid());
                List<?> imgs = (List<?>) v.get("imagesArr");
                row.putAll(o("article_id", p.get("id"), "title", p.get("title"), "imagesArr", imgs,
                        "images", imgs.isEmpty() ? "" : imgs.get(0), "like", v.get("like_num"), "download", v.get("download")));
                JSONObject c = st.comment(m.getIntValue("_comment"));
                if (type == 3) {
                    if (c == null) continue;
                    row.put("id", c.get("id"));
                    row.put("comment_title", c.get("title"));
                }
            }
            rows.add(row);
        }
        return o("list", page(rows, r.page(), r.limit(10)));
    }

    /** Fans of (or people followed by) to_user_id, with whether the viewer follows each. */
    Object people(Req r, boolean fans) {
        int target = r.i("to_user_id", 0) != 0 ? r.i("to_user_id", 0) : r.uid();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : st.users) {
            String edge = fans ? u.get("id") + ">" + target : target + ">" + u.get("id");
            if (st.follows.contains(edge)) {
                rows.add(o("user_id", u.get("id"), "user_nickname", u.get("nickname"), "user_headimgurl", u.get("headimgurl"),
                        "follow", st.follows.contains(r.uid() + ">" + u.get("id")) ? 1 : 0));
            }
        }
        return o("list", page(rows, r.page(), r.limit(10)));
    }

    Object publish(Req r) {
        String title = r.s("title").trim();
        String images = r.s("images");
        if (title.isEmpty() && images.isEmpty()) return fail("请输入内容或添加图片");
        if (title.length() > 300) return fail("内容不能超过300字");
        JSONObject goods = r.s("sku_id").isEmpty() ? null : st.goods(r.s("sku_id"));
        JSONObject p = st.addPost(st.newId(), r.uid(), title, r.i("type", 1), images, r.s("width"), r.s("height"),
                goods == null ? 0 : r.i("goods_from", goods.getIntValue("goods_from")),
                goods == null ? "" : goods.getString("sku_id"), System.currentTimeMillis());
        return StubServer.o("code", 1, "msg", "success", "data", o("id", p.get("id")));
    }

    // ---------------------------------------------------------------- business college (商学院)

    JSONObject teacher(JSONObject t, Req r) {
        JSONObject out = Store.pub(t);
        out.put("is_follow", st.teacherFollows.contains(r.uid() + ":" + t.get("id")) ? 1 : 0);
        return out;
    }

    List<JSONObject> articles(int cate) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : st.articles) {
            if (cate == 0 || x.getIntValue("cate_id") == cate) {
                out.add(o("id", x.get("id"), "title", x.get("title"), "image", x.get("image"), "description", x.get("description"),
                        "createtime", x.get("createtime"), "views", x.get("views")));
            }
        }
        return out;
    }

    /** A refusal on the paths the app reads through typed Retrofit bodies: no data, so the body still parses. */
    private static JSONObject typedFail(String msg) {
        return StubServer.o("code", 0, "msg", msg);
    }

    private static final String[] CATES = {"", "新手入门", "推广技巧", "案例分享", "平台规则"};

    private static void registerCollege(StubServer s, GrassApi g) {
        Store st = g.st;
        s.on("business_school/index", r -> {
            JSONArray category = new JSONArray();
            JSONArray posts = new JSONArray();
            for (int i = 1; i < CATES.length; i++) {
                category.add(o("id", i, "title", CATES[i], "image", st.img("college_cate_" + i)));
                if (i <= 3) posts.add(o("cate_id", i, "cate_name", CATES[i], "pageIndex", 1, "list", page(g.articles(i), 1, r.limit(10))));
            }
            JSONArray teachers = new JSONArray();
            for (JSONObject t : st.teachers) teachers.add(g.teacher(t, r));
            return o("slide", o("list", a(o("image", st.img("college_banner_1"), "url", "app://business_school_detail?id=1", "title", "新手必读"),
                            o("image", st.img("college_banner_2"), "url", "app://business_school_detail?id=4", "title", "爆款文案"))),
                    "announcement", a(o("id", 1, "content", "本周六晚八点直播：社群带货实战", "url", "app://business_school_detail?id=5"),
                            o("id", 2, "content", "新版平台规则已更新，请及时查看", "url", "app://business_school_detail?id=9")),
                    "category", category, "posts", posts, "teachers", teachers);
        });
        StubServer.Handler posts = r -> {
            int cate = r.i("cate_id", r.i("id", 0));
            List<JSONObject> all = g.articles(cate);
            return o("cate_id", cate, "cate_name", cate > 0 && cate < CATES.length ? CATES[cate] : "全部",
                    "pageIndex", r.page(), "list", page(all, r.page(), r.limit(10)));
        };
        s.on("business_school/teacherPostsPage", posts);
        s.on("business_school/posts", posts);
        s.on("business_school/postDetail", r -> {
            JSONObject x = st.article(r.i("id", 0));
            if (x == null) return typedFail("文章不存在");
            x.put("views", x.getIntValue("views") + 1);
            JSONObject t = st.teacher(x.getIntValue("_teacher"));
            JSONObject out = Store.pub(x);
            out.putAll(o("share_url", st.base + "mobile/business_school/detail.html?id=" + x.get("id"),
                    "referee_code", r.user == null ? "" : r.user.get("referee_code"), "qrcode", st.img("college_qrcode"),
                    "teacher", o("name", t.get("name"), "avatar", t.get("avatar"), "intro", t.get("intro"))));
            return out;
        });
        s.on("business_school/likes", r -> {
            JSONObject x = st.article(r.i("id", 0));
            if (x == null) return typedFail("文章不存在");
            if (r.user == null || x.getJSONObject("_liked").put(key(r.uid()), 1) == null) x.put("likes", x.getIntValue("likes") + 1);
            return StubServer.o("code", 1, "msg", "点赞成功", "data", x.getIntValue("likes"));
        });
        s.on("business_school/teachers", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : st.teachers) rows.add(g.teacher(t, r));
            return page(rows, r.page(), r.limit(10));
        });
        s.onLogin("business_school/mineFollow", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : st.teachers) {
                if (st.teacherFollows.contains(r.uid() + ":" + t.get("id"))) rows.add(g.teacher(t, r));
            }
            return page(rows, r.page(), r.limit(10));
        });
        s.onLogin("business_school/follow", r -> {
            if (st.teacher(r.i("id", 0)) == null) return fail("导师不存在");
            String k = r.uid() + ":" + r.i("id", 0);
            boolean now = !st.teacherFollows.remove(k) && st.teacherFollows.add(k);
            return StubServer.o("code", 1, "msg", now ? "关注成功" : "取消关注成功", "data", now ? 1 : 0);
        });
    }
}
