/*
 * Stand-in for the app's API server: login by SMS code and the user's own data — settings and
 * account edits (phone, password, notices, privacy, share and service info), the mine dashboard,
 * income, withdrawal, orders, fans, feedback, system messages and favourites. SMS codes are
 * issued per type and phone and returned in the answer (there is no SMS gateway here).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.StubServer.Req;

import static stubserver.StubServer.a;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.o;
import static stubserver.StubServer.page;

class UserApi {

    private final Store st;

    private UserApi(Store st) {
        this.st = st;
    }

    static JSONObject done(String msg, Object data) {
        return o("code", 1, "msg", msg, "data", data);
    }

    static void register(StubServer s) {
        UserApi u = new UserApi(s.store);
        Store st = s.store;
        s.on("user/setting/get_mobile_code", u::sendCode);
        s.on("login/login", u::login);
        s.on("login/logout", r -> {
            st.tokens.remove(r.token);
            return done("退出成功", "");
        });
        s.on("user/setting/replacemobile", r -> {
            JSONObject user = st.userByMobile(r.s("mobile"));
            if (user == null) return fail("该手机号未注册");
            if (!st.checkCode("wxreplace", r.s("mobile"), r.s("vcode"))) return fail("验证码错误或已失效");
            return done("绑定成功", o("token", st.login(user), "user", user.getString("id")));
        });
        s.onLogin("versions/wechatBind", r -> {
            if (r.s("code").isEmpty()) return fail("微信授权失败");
            r.user.put("_wechat_bound", 1);
            return done("绑定成功", "");
        });
        s.onLogin("user/setting/phone", r -> o("mobile", Store.mask(r.user.getString("mobile")), "yua_mobiel", r.user.get("mobile")));
        s.onLogin("user/setting/password", r -> o("mobile", Store.mask(r.user.getString("mobile")), "yua_mobile", r.user.get("mobile")));
        s.onLogin("user/setting/phone_validate", r -> {
            // EditMobile1Activity sends only vcode; the code was issued to the bound phone.
            if (!st.checkCode("old_mobile", r.user.getString("mobile"), r.s("vcode"))) {
                return fail("验证码错误或已失效");
            }
            r.user.put("_validated", System.currentTimeMillis());
            return done("验证成功", "");
        });
        s.onLogin("user/setting/phone_ok", r -> {
            if (System.currentTimeMillis() - r.user.getLongValue("_validated") > 30 * 60 * 1000L) return fail("请先验证原手机号");
            if (st.userByMobile(r.s("mobile")) != null) return fail("该手机号已被绑定");
            if (!st.checkCode("new_mobile", r.s("mobile"), r.s("vcode"))) return fail("验证码错误或已失效");
            r.user.put("mobile", r.s("mobile"));
            r.user.remove("_validated");
            return done("修改成功", o("mobile", r.s("mobile")));
        });
        s.onLogin("user/setting/password_ok", r -> {
            if (r.s("password").length() < 6) return fail("密码至少6位");
            if (!st.checkCode("password", r.user.getString("mobile"), r.s("vcode"))) return fail("验证码错误或已失效");
            r.user.put("_password", r.s("password"));
            return done("修改成功", "");
        });
        s.onLogin("user/setting/message", r -> o("msg_income", r.user.getIntValue("msg_income"), "msg_fans", r.user.getIntValue("msg_fans")));
        s.onLogin("user/setting/message_ok", r -> {
            if (!r.s("type").equals("income") && !r.s("type").equals("fans")) return fail("设置项不存在");
            r.user.put("msg_" + r.s("type"), r.i("value", 0) == 1 ? 1 : 0);
            return done("设置成功", "");
        });
        s.onLogin("user/setting/index", r -> o("headimgurl", r.user.get("headimgurl"), "nickname", r.user.get("nickname"),
                "mobile", Store.mask(r.user.getString("mobile")), "true_name", r.user.get("true_name"), "privacy", r.user.get("privacy")));
        s.onLogin("user/setting/true_name", r -> {
            if (r.p.containsKey("true_name")) {
                if (r.s("true_name").trim().isEmpty()) return fail("请输入您的真实姓名");
                r.user.put("true_name", r.s("true_name").trim());
                return done("保存成功", r.user.getString("true_name"));
            }
            return r.user.getString("true_name");
        });
        s.onLogin("user/setting/privacy", r -> {
            r.user.put("privacy", r.i("privacy", 0) == 1 ? 1 : 0);
            return done("设置成功", o("privacy", r.user.get("privacy")));
        });
        s.onLogin("user/share/index", r -> o("sig", u.sign(), "wechat_img", r.user.get("wechat_img"),
                "wechat_code", r.user.get("wechat_code"), "is_share", r.user.get("is_share")));
        s.onLogin("user/share/submit_ok", r -> {
            r.user.put("wechat_code", r.s("wechat_code"));
            r.user.put("wechat_img", r.s("wechat_img"));
            r.user.put("is_share", r.i("is_share", 0) == 1 ? 1 : 0);
            return done("保存成功", "");
        });
        s.onLogin("user/services/customer", r -> {
            JSONObject partner = st.ancestor(r.user, 3);
            return o("info", u.customer(partner == null ? r.user : partner));
        });
        s.onLogin("user/services/setcustomer", r -> {
            if ("POST".equals(r.method) && r.p.containsKey("realname")) {
                for (String k : new String[]{"realname", "mobile", "wechat", "wechat_qrcode"}) {
                    r.user.put(k.equals("mobile") ? "service_mobile" : k, r.s(k));
                }
                return done("保存成功", "");
            }
            JSONObject info = u.customer(r.user);
            info.put("sig", u.sign());
            return o("info", info);
        });
        s.onLogin("user/feedback/index", r -> o("sig", u.sign()));
        s.onLogin("user/feedback/submit_ok", r -> {
            if (r.s("content").trim().isEmpty()) return fail("请输入反馈内容");
            JSONArray images = new JSONArray();
            for (int i = 0; i < 3; i++) {
                if (!r.s("image[" + i + "]").isEmpty()) images.add(r.s("image[" + i + "]"));
            }
            st.feedbacks.add(o("user_id", r.uid(), "content", r.s("content"), "images", images, "time", Store.now()));
            return done("提交成功，感谢您的反馈", "");
        });
        s.onLogin("user/index/index", u::mine);
        s.onLogin("user/index/effect_data", u::effect);
        s.onLogin("user/index/settle_income", r -> u.income(r, -1));
        s.onLogin("user/index/next_settle_income", r -> u.income(r, 0));
        s.onLogin("user/index/history_income_list", u::history);
        s.onLogin("user/index/activation_user_info", u::hotline);
        s.onLogin("user/index/activation_user_info_edit", r -> {
            for (String k : new String[]{"m_name", "w_name", "w_content", "w_code"}) {
                if (r.p.containsKey(k)) r.user.put(k, r.s(k));
            }
            // the own WeChat id is saved as m_name and shown back as w_name
            if (r.p.containsKey("m_name") && !r.p.containsKey("w_name")) r.user.put("w_name", r.s("m_name"));
            return done("保存成功", "");
        });
        s.onLogin("user/index/wechat_img", r -> {
            JSONObject up = st.user(r.user.getIntValue("_parent"));
            return up == null ? fail("暂无上级") : o("wechat_img", up.get("wechat_img"), "wechat_code", up.get("wechat_code"),
                    "nickname", up.get("nickname"));
        });
        s.onLogin("user/index/invite", r -> o("referee_code", r.user.get("referee_code"), "list", a(
                o("image", st.img("invite_poster_1"), "title", "邀请好友一起省钱"),
                o("image", st.img("invite_poster_2"), "title", "分享赚佣金"),
                o("image", st.img("invite_poster_3"), "title", "享橙会员专享"))));
        s.onLogin("user/income/balance", r -> o("list", page(u.mineOnly(st.incomeRecords, r), r.page(), r.limit(20))));
        s.onLogin("user/income/withdraw_money_list_wechat", r -> o("list", page(u.mineOnly(st.withdrawals, r), r.page(), r.limit(20))));
        s.onLogin("user/income/withdraw_index", r -> o("balance", Store.money(r.user.getDoubleValue("balance")),
                "count", 3 - u.withdrawalsThisMonth(r), "mobile", r.user.get("mobile"), "true_name", r.user.get("true_name"),
                "note", "每月可提现3次，提现金额将转入您的微信零钱，1-3个工作日到账。"));
        s.onLogin("user/income/withdraw_money_wechat", u::withdraw);
        s.onLogin("user/order/get_new_order_list", u::orders);
        s.onLogin("user/order/get_new_order_list_income", r -> o("list", page(u.strip(u.orderList(r, o ->
                o.getIntValue("_buyer") == r.uid() && o.getIntValue("_status") != 3 && o.getString("_platform").equals(r.s("type", "1"))
                        && month(o.getLongValue("_at")).equals(r.s("month")))), r.page(), r.limit(10))));
        s.onLogin("user/fans/index", u::fansIndex);
        s.onLogin("user/fans/fans_list", r -> {
            List<JSONObject> fans = "2".equals(r.s("type")) ? st.grandchildren(r.uid()) : st.children(r.uid());
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : fans) rows.add(u.fanRow(f));
            return o("my_vx", r.user.get("m_name"), "list", page(rows, r.page(), r.limit(20)));
        });
        s.onLogin("user/fans/fans_info", u::fanInfo);
        s.onLogin("user/fans/upgrade", r -> {
            JSONObject f = u.teamMember(r, r.s("id"));
            if (f == null) return fail("该用户不是您的粉丝");
            if (f.getIntValue("level") + 1 > r.user.getIntValue("level")) return fail("粉丝等级不能高于您的等级");
            f.put("level", f.getIntValue("level") + 1);
            return done("升级成功", o("level", f.get("level")));
        });
        s.onLogin("user/fans/send_activation_msg", r -> {
            JSONObject f = u.teamMember(r, r.s("uid"));
            if (f == null) return fail("该用户不是您的粉丝");
            if (f.getIntValue("activation") == 1) return fail("该粉丝已激活");
            f.put("is_push", 1);
            st.sysMsgs.add(o("id", st.newId(), "type", 1, "title", "激活提醒", "content", r.user.getString("nickname")
                    + " 提醒您激活账号，激活后即可享受返佣。", "createtime", Store.now(), "url", "app://needlogin",
                    "_to", f.get("id"), "_read", 0));
            return done("发送成功", "");
        });
        s.onLogin("user/message/index", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (int i = st.sysMsgs.size() - 1; i >= 0; i--) {
                JSONObject m = st.sysMsgs.get(i);
                if (m.getIntValue("_to") == r.uid() && m.getString("type").equals(r.s("type", "1"))) {
                    JSONObject row = Store.pub(m);
                    row.put("is_read", m.getIntValue("_read"));
                    rows.add(row);
                }
            }
            return o("list", page(rows, r.page(), r.limit(10)));
        });
        s.onLogin("user/message/OnekeyRead", r -> {
            for (JSONObject m : st.sysMsgs) {
                if (m.getIntValue("_to") == r.uid()) m.put("_read", 1);
            }
            return done("全部已读成功", "");
        });
        s.onLogin("user/Message/MessageReading", r -> {
            for (JSONObject m : st.sysMsgs) {
                if (m.getIntValue("_to") == r.uid() && m.getString("id").equals(r.s("id"))) {
                    m.put("_read", 1);
                    return done("success", "");
                }
            }
            return fail("消息不存在");
        });
        s.onLogin("index/UserMessageRead", r -> {
            int unread = 0;
            for (JSONObject m : st.sysMsgs) {
                if (m.getIntValue("_to") == r.uid() && m.getIntValue("_read") == 0) unread++;
            }
            return o("read", unread == 0 ? 1 : 0, "num", unread);
        });
        s.onLogin("index/vip_remind", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject order : st.orders) {
                if (order.getIntValue("_status") == 3 || list.size() >= 5) continue;
                list.add("恭喜 " + st.user(order.getIntValue("_buyer")).getString("nickname") + " 获得佣金 ¥" + order.getString("commission"));
            }
            return o("status", list.isEmpty() ? 0 : 1, "list", list);
        });
        s.onLogin("user/favorite/index", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Integer id : st.favorites.getOrDefault(r.uid(), new java.util.HashSet<>())) {
                JSONObject g = st.goods(String.valueOf(id));
                if (g != null) rows.add(Store.pub(g));
            }
            for (JSONObject row : rows) {
                row.put("status", Store.status(row));
                row.put("plan_status", st.groupPush.contains(r.uid() + ":" + row.getString("sku_id")) ? 1 : 0);
                row.put("plan_time", "");
                row.put("show_robot", 0);
                row.put("xc_plan", o("commission", row.get("commission_up"), "status", 0));
            }
            return o("level", r.user.getIntValue("level"), "list", page(rows, r.page(), r.limit(10)));
        });
    }

    // ---------------------------------------------------------------- login and codes

    /** Issues a code for the type and phone; the code is in data and msg (no SMS gateway here). */
    Object sendCode(Req r) {
        String type = r.s("type");
        String mobile = r.s("mobile").trim();
        if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
        switch (type) {
            case "login":
                break;
            case "new_mobile":
                if (r.user == null) return needLogin();
                if (st.userByMobile(mobile) != null) return fail("该手机号已被绑定");
                break;
            case "old_mobile":
            case "password":
            case "withdraw":
                if (r.user == null) return needLogin();
                if (!mobile.equals(r.user.getString("mobile"))) return fail("手机号与绑定手机号不一致");
                break;
            case "wxreplace":
                if (st.userByMobile(mobile) == null) return fail("该手机号未注册");
                break;
            default:
                return fail("验证码类型错误");
        }
        String code = st.issueCode(type, mobile);
        return done("验证码已发送至" + Store.mask(mobile) + "（验证码：" + code + "）", o("mobile", mobile, "code", code));
    }

    static JSONObject needLogin() {
        return o("code", 0, "msg", "请先登录", "data", "NeedLogin");
    }

    /** SMS login; an unknown phone gets a new account (会员, not a member). */
    Object login(Req r) {
        String mobile = r.s("mobile").trim();
        if (!st.checkCode("login", mobile, r.s("vcode").trim())) return fail("验证码错误或已失效");
        JSONObject user = st.userByMobile(mobile);
        if (user == null) {
            int id = 10001;
            while (st.user(id) != null) id++;
            user = st.addUser(id, mobile, "用户" + mobile.substring(7), 1, 0, System.currentTimeMillis());
            user.put("activation", 0);
        }
        return done("登录成功", o("token", st.login(user), "user", user.getString("id"), "user_id", user.getIntValue("id"),
                "level", user.getIntValue("level"), "xc_member", user.getIntValue("xc_member"), "mobile", user.get("mobile")));
    }

    /** The upload signature map handed to upload_wechat_img. */
    JSONObject sign() {
        return o("nocestr", Integer.toHexString(st.random.nextInt()), "sign", Long.toHexString(st.random.nextLong()),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    JSONObject customer(JSONObject u) {
        return o("realname", u.get("realname"), "mobile", u.getString("service_mobile") != null ? u.get("service_mobile") : u.get("mobile"),
                "wechat", u.get("wechat"), "wechat_qrcode", u.get("wechat_qrcode"));
    }

    List<JSONObject> mineOnly(List<JSONObject> all, Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : all) {
            if (x.getIntValue("_uid") == r.uid()) out.add(Store.pub(x));
        }
        return out;
    }

    // ---------------------------------------------------------------- dashboard and income

    static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    static String month(long t) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(t));
    }

    /** First millis of the month "delta" months from now. */
    static long monthStart(int delta) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MONTH, delta);
        return c.getTimeInMillis();
    }

    /** The user's valid (not invalid) own orders matching the test. */
    List<JSONObject> own(Req r, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : st.orders) {
            if (o.getIntValue("_buyer") == r.uid() && o.getIntValue("_status") != 3 && test.test(o)) out.add(o);
        }
        return out;
    }

    static double sum(List<JSONObject> orders, String key) {
        double s = 0;
        for (JSONObject o : orders) s += o.getDoubleValue(key);
        return s;
    }

    JSONObject figures(List<JSONObject> orders) {
        return o("commission", Store.money(sum(orders, "_fee")), "order_number", String.valueOf(orders.size()),
                "order_price", Store.money(sum(orders, "_price")));
    }

    Object mine(Req r) {
        JSONObject u = r.user;
        JSONObject up = st.user(u.getIntValue("_parent"));
        String today = day(System.currentTimeMillis());
        String yesterday = day(System.currentTimeMillis() - Store.DAY);
        return o("user_info", o("id", u.get("id"), "nickname", u.get("nickname"), "mobile", u.get("mobile"),
                        "headimgurl", u.get("headimgurl"), "referee_code", u.get("referee_code"), "level", u.get("level"),
                        "privacy", u.get("privacy"), "isactivation", u.get("activation")),
                "refer", up == null ? o("nickname", "", "mobile", "") : o("nickname", up.get("nickname"), "mobile", Store.mask(up.getString("mobile"))),
                "today_income", figures(own(r, o -> day(o.getLongValue("_at")).equals(today))),
                "yestoday_income", figures(own(r, o -> day(o.getLongValue("_at")).equals(yesterday))),
                "slide", o("list", a(o("title", "邀请好友", "desc", "分享赚佣金", "image", st.img("mine_banner_1"), "url", "app://invite", "type", 1),
                        o("title", "赚钱攻略", "desc", "新手必看", "image", st.img("mine_banner_2"), "url", "app://school", "type", 1))),
                "balance", Store.money(u.getDoubleValue("balance")),
                "moth_settle_income", Store.money(sum(monthOrders(r, -1), "_fee")),
                "next_moth_settle_income", Store.money(sum(monthOrders(r, 0), "_fee")),
                // settled once last month's orders are; the service dialog (alert <= 1) in the first two weeks; shops from VIP on
                "settle", monthOrders(r, -1).stream().anyMatch(o -> o.getIntValue("_status") == 2) ? 1 : 0,
                "alert", (System.currentTimeMillis() - u.getLongValue("_created")) / (7 * Store.DAY),
                "small_shop_code", u.getIntValue("level") >= 2 ? 1 : 0, "small_shop_id", u.getIntValue("level") >= 2 ? 1 : 0, "xc_member", u.getIntValue("xc_member"),
                "up_select", st.base + "mobile/user/up_select.html", "activation_url",
                u.getIntValue("activation") == 0 ? st.base + "mobile/user/activation.html" : "", "assistant_url", "");
    }

    /** Own valid orders paid in the month "delta" from now (they settle the month after). */
    List<JSONObject> monthOrders(Req r, int delta) {
        long from = monthStart(delta), to = monthStart(delta + 1);
        return own(r, o -> o.getLongValue("_at") >= from && o.getLongValue("_at") < to);
    }

    Object effect(Req r) {
        String from = r.s("start_time", day(System.currentTimeMillis()));
        String to = r.s("end_time", from);
        List<JSONObject> orders = own(r, o -> day(o.getLongValue("_at")).compareTo(from) >= 0 && day(o.getLongValue("_at")).compareTo(to) <= 0);
        JSONObject out = figures(orders);
        Map<String, Double> byDay = new LinkedHashMap<>();
        for (JSONObject o : orders) byDay.merge(day(o.getLongValue("_at")), o.getDoubleValue("_fee"), Double::sum);
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Double> e : byDay.entrySet()) list.add(o("day", e.getKey(), "commission", Store.money(e.getValue())));
        out.put("list", list);
        return out;
    }

    /** IncomeBen of the orders paid in the month "delta" from now, by platform. */
    JSONObject incomeOf(Req r, int delta) {
        List<JSONObject> orders = monthOrders(r, delta);
        long start = monthStart(delta);
        String m = month(start);
        JSONArray list = new JSONArray();
        for (String p : new String[]{"1", "2", "3", "4"}) {
            double v = 0;
            for (JSONObject o : orders) {
                if (o.getString("_platform").equals(p)) v += o.getDoubleValue("_fee");
            }
            list.add(o("name", Store.platformName(p), "price", Store.money(v), "platform", p, "months", m));
        }
        double total = sum(orders, "_fee");
        return o("income_total", Store.money(total), "month", m, "smonths", day(start), "emonths", day(monthStart(delta + 1) - Store.DAY),
                "income", Store.money(total), "list", list,
                "settle_list", a(o("name", "自购收益", "price", Store.money(total)), o("name", "团队收益", "price", "0.00")));
    }

    Object income(Req r, int delta) {
        return incomeOf(r, delta);
    }

    Object history(Req r) {
        JSONArray list = new JSONArray();
        double total = 0;
        for (int delta = -1; delta >= -6; delta--) {
            JSONObject m = incomeOf(r, delta);
            total += Double.parseDouble(m.getString("income_total"));
            m.put("month", new SimpleDateFormat("yyyy年MM月").format(new Date(monthStart(delta))));
            list.add(m);
        }
        return o("income_total", Store.money(total), "list", list);
    }

    int withdrawalsThisMonth(Req r) {
        int n = 0;
        for (JSONObject w : st.withdrawals) {
            if (w.getIntValue("_uid") == r.uid() && w.getString("create_time").startsWith(month(System.currentTimeMillis()))) n++;
        }
        return n;
    }

    Object withdraw(Req r) {
        double balance = r.user.getDoubleValue("balance");
        double amount = r.d("amount", balance);
        if (withdrawalsThisMonth(r) >= 3) return fail("本月提现次数已用完");
        if (r.s("true_name").trim().isEmpty()) return fail("请输入微信实名认证的姓名");
        if (amount <= 0 || amount > balance + 1e-9) return fail("可提现余额不足");
        if (!st.checkCode("withdraw", r.user.getString("mobile"), r.s("vcode"))) return fail("验证码错误或已失效");
        balance -= amount;
        r.user.put("balance", balance);
        r.user.put("true_name", r.s("true_name").trim());
        st.incomeRecords.add(0, o("amount", Store.money(amount), "balance", Store.money(balance), "create_time", Store.now(),
                "operate", -1, "remark", "提现到微信零钱", "_uid", r.uid()));
        st.withdrawals.add(0, o("amount", Store.money(amount), "create_time", Store.now(), "remark", "提现到微信零钱",
                "status", 0, "_uid", r.uid()));
        return done("提现申请提交成功", o("balance", Store.money(balance)));
    }

    // ---------------------------------------------------------------- orders

    List<JSONObject> orderList(Req r, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : st.orders) {
            if (test.test(o)) out.add(o);
        }
        return out;
    }

    List<JSONObject> strip(List<JSONObject> orders) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders) out.add(Store.pub(o));
        return out;
    }

    /** my 0 all / 1 own / 2 team; order_type the platform tab; type 0 all / 1 unsettled / 2 settled / 3 invalid. */
    Object orders(Req r) {
        List<Integer> team = new ArrayList<>();
        for (JSONObject f : st.children(r.uid())) team.add(f.getIntValue("id"));
        for (JSONObject f : st.grandchildren(r.uid())) team.add(f.getIntValue("id"));
        String my = r.s("my", "0"), status = r.s("type", "0"), platform = r.s("order_type", "1");
        String from = r.s("sdays"), to = r.s("edays"), sn = r.s("order_sn");
        return o("list", page(strip(orderList(r, o -> {
            boolean own = o.getIntValue("_buyer") == r.uid();
            boolean mine = my.equals("1") ? own : my.equals("2") ? team.contains(o.getIntValue("_buyer")) : own || team.contains(o.getIntValue("_buyer"));
            String d = day(o.getLongValue("_at"));
            return mine && o.getString("_platform").equals(platform) && (status.equals("0") || o.getString("_status").equals(status))
                    && (from.isEmpty() || d.compareTo(from.substring(0, Math.min(10, from.length()))) >= 0)
                    && (to.isEmpty() || d.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0)
                    && (sn.isEmpty() || o.getString("orderId").contains(sn));
        })), r.page(), r.limit(10)));
    }

    // ---------------------------------------------------------------- team and service

    JSONObject teamMember(Req r, String id) {
        for (JSONObject f : st.children(r.uid())) {
            if (f.getString("id").equals(id)) return f;
        }
        for (JSONObject f : st.grandchildren(r.uid())) {
            if (f.getString("id").equals(id)) return f;
        }
        return null;
    }

    int newSince(List<JSONObject> users, long since) {
        int n = 0;
        for (JSONObject u : users) {
            if (u.getLongValue("_created") >= since) n++;
        }
        return n;
    }

    JSONObject fanRow(JSONObject f) {
        int id = f.getIntValue("id");
        List<JSONObject> kids = st.children(id);
        List<JSONObject> team = new ArrayList<>(kids);
        team.addAll(st.grandchildren(id));
        int vip = 0;
        for (JSONObject t : team) {
            if (t.getIntValue("level") >= 2) vip++;
        }
        return o("user_id", id, "nickname", f.get("nickname"), "mobile", Store.mask(f.getString("mobile")),
                "headimgurl", f.get("headimgurl"), "create_time", Store.time(f.getLongValue("_created")),
                "user_level", f.getIntValue("level"), "team", team.size(), "child", kids.size(), "child_direct", kids.isEmpty() ? 0 : 1,
                "month", newSince(team, monthStart(0)), "vip_count", vip, "activation", f.getIntValue("activation"),
                "is_push", f.getIntValue("is_push"), "sort_display", f.getIntValue("level") >= 2 ? "1" : "0");
    }

    Object fansIndex(Req r) {
        List<JSONObject> kids = st.children(r.uid()), grand = st.grandchildren(r.uid());
        List<JSONObject> all = new ArrayList<>(kids);
        all.addAll(grand);
        JSONArray partners = new JSONArray();
        for (JSONObject f : all) {
            if (f.getIntValue("level") >= 3) partners.add(fanRow(f));
        }
        return o("total", all.size(), "today", newSince(all, System.currentTimeMillis() - Store.DAY),
                "month", newSince(all, monthStart(0)), "children", kids.size(), "grandchildren", grand.size(),
                "partner_num", partners.size(), "partner", partners);
    }

    Object fanInfo(Req r) {
        JSONObject f = teamMember(r, r.s("id"));
        if (f == null) return fail("该用户不是您的粉丝");
        int id = f.getIntValue("id");
        List<JSONObject> kids = st.children(id), grand = st.grandchildren(id);
        List<JSONObject> all = new ArrayList<>(kids);
        all.addAll(grand);
        JSONArray seven = new JSONArray();
        for (int i = 6; i >= 0; i--) {
            String d = day(System.currentTimeMillis() - i * Store.DAY);
            int n = 0;
            for (JSONObject t : all) {
                if (day(t.getLongValue("_created")).equals(d)) n++;
            }
            seven.add(o("num", n, "daygroup", d.substring(5)));
        }
        JSONObject parent = st.user(f.getIntValue("_parent"));
        JSONObject parentInfo = o("user_id", parent.get("id"), "nickname", parent.get("nickname"), "headimgurl", parent.get("headimgurl"));
        int partners = 0;
        for (JSONObject t : all) {
            if (t.getIntValue("level") >= 3) partners++;
        }
        return o("total", all.size(), "children", kids.size(), "grandchildren", grand.size(), "month", newSince(all, monthStart(0)),
                "today", newSince(all, System.currentTimeMillis() - Store.DAY), "user_level", f.getIntValue("level"),
                "partner_num", partners, "activation", f.getIntValue("activation"), "is_push", f.getIntValue("is_push"),
                "parent", parentInfo, "seven", seven,
                "user_info", o("user_id", id, "nickname", f.get("nickname"), "headimgurl", f.get("headimgurl"), "user_level", f.getIntValue("level"),
                        "mobile", Store.mask(f.getString("mobile")), "m_name", f.get("m_name"), "parent", parentInfo));
    }

    /** 专属客服: my referrer, the partner above me, the tutor, and my own WeChat card. */
    Object hotline(Req r) {
        JSONObject referee = st.user(r.user.getIntValue("_parent"));
        JSONObject partner = st.ancestor(r.user, 3);
        JSONObject tutor = st.teachers.get(0);
        return o("level", r.user.getIntValue("level"), "m_name", r.user.get("m_name"), "w_name", r.user.get("w_name"),
                "w_content", r.user.get("w_content"), "w_code", r.user.get("w_code"),
                "referee_user", card(referee), "partner", card(partner),
                "tutor", o("name", tutor.get("name"), "w_name", tutor.get("w_name"), "img", st.img("qrcode_teacher_1")));
    }

    static JSONObject card(JSONObject u) {
        return u == null ? o("id", "", "w_name", "", "w_content", "", "w_code", "")
                : o("id", u.get("id"), "w_name", u.get("w_name"), "w_content", u.get("w_content"), "w_code", u.get("w_code"));
    }
}
