/*
 * Holds the mine tab payload as plain getter and setter beans: a top-level bean with money
 * figures, flags and links, plus nested beans for the profile, the inviter, today's and
 * yesterday's order totals and the banner slides. Nothing here computes or checks anything. Each
 * setter stores its argument as given, and each getter returns that same reference, so a missing
 * part stays null until a reader checks it. NewMineFragmentPtesenter gets this bean as the data of
 * its user/index/index response and passes it to the view through getMineData.
 */
package com.eldabex.xiangcheng.mine;

import java.util.List;

/**
 * Payload of the mine tab request: profile, inviter, income figures, banner and the links the tab
 * opens. settle says whether this month's figure is already settled (1) or an estimate (0);
 * small_shop_code shows the shop entry (1) and small_shop_id picks its page; alert <= 1 allows the
 * customer service dialog.
 */
public class NewMineBen {

    /**
     * Profile part of the payload. It stays null until set, so check it before reading its fields.
     */
    private UserInfoBean user_info;
    /**
     * Inviter of the class comment, held as a nickname and mobile pair. It is null until set.
     */
    private ReferBean refer;
    /**
     * Today's and yesterday's figures use two classes of the same shape, so neither can be
     * assigned to the other's field. To move values between them, copy them field by field.
     */
    private TodayIncomeBean today_income;
    private YestodayIncomeBean yestoday_income;
    /**
     * Banner holder. The slides sit one level down in SlideBean.list, so reading them takes two
     * null checks: one for slide and one for its list.
     */
    private SlideBean slide;
    /**
     * The money figures are strings kept exactly as received, so they can be shown without
     * parsing. Any arithmetic on them needs a parse and a guard for null or non-numeric text.
     */
    private String balance;
    /**
     * Settled income of the month. Whether this figure is final or an estimate is decided by
     * settle below.
     */
    private String moth_settle_income;
    private String next_moth_settle_income;
    /**
     * These ints keep Java's default 0 when never set. Under the class comment's rules, 0 means an
     * estimated figure (settle), the customer service dialog allowed (alert 0 <= 1) and no shop
     * entry (small_shop_code is not 1).
     */
    private int settle;
    private int alert;
    private int small_shop_code;
    private int small_shop_id;
    /**
     * Also 0 when never set. No rule for its values is given here.
     */
    private int xc_member;
    /**
     * Kept as text, unlike the int flags above.
     */
    private String up_select;
    /**
     * Links the tab opens. They are stored as given, with no check that they are well formed.
     */
    private String activation_url;
    private String assistant_url;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public ReferBean getRefer() {
        return refer;
    }

    public void setRefer(ReferBean refer) {
        this.refer = refer;
    }

    public TodayIncomeBean getToday_income() {
        return today_income;
    }

    public void setToday_income(TodayIncomeBean today_income) {
        this.today_income = today_income;
    }

    public YestodayIncomeBean getYestoday_income() {
        return yestoday_income;
    }

    public void setYestoday_income(YestodayIncomeBean yestoday_income) {
        this.yestoday_income = yestoday_income;
    }

    public SlideBean getSlide() {
        return slide;
    }

    public void setSlide(SlideBean slide) {
        this.slide = slide;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getMoth_settle_income() {
        return moth_settle_income;
    }

    public void setMoth_settle_income(String moth_settle_income) {
        this.moth_settle_income = moth_settle_income;
    }

    public String getNext_moth_settle_income() {
        return next_moth_settle_income;
    }

    public void setNext_moth_settle_income(String next_moth_settle_income) {
        this.next_moth_settle_income = next_moth_settle_income;
    }

    public int getSettle() {
        return settle;
    }

    public void setSettle(int settle) {
        this.settle = settle;
    }

    public int getAlert() {
        return alert;
    }

    public void setAlert(int alert) {
        this.alert = alert;
    }

    public int getSmall_shop_code() {
        return small_shop_code;
    }

    public void setSmall_shop_code(int small_shop_code) {
        this.small_shop_code = small_shop_code;
    }

    public int getSmall_shop_id() {
        return small_shop_id;
    }

    public void setSmall_shop_id(int small_shop_id) {
        this.small_shop_id = small_shop_id;
    }

    public int getXc_member() {
        return xc_member;
    }

    public void setXc_member(int xc_member) {
        this.xc_member = xc_member;
    }

    public String getUp_select() {
        return up_select;
    }

    public void setUp_select(String up_select) {
        this.up_select = up_select;
    }

    public String getActivation_url() {
        return activation_url;
    }

    public void setActivation_url(String activation_url) {
        this.activation_url = activation_url;
    }

    public String getAssistant_url() {
        return assistant_url;
    }

    public void setAssistant_url(String assistant_url) {
        this.assistant_url = assistant_url;
    }

    /**
     * level: 1 会员, 2 VIP, 3 合伙人. privacy is 1 once the order privacy terms are agreed,
     * isactivation 1 once the account is activated.
     */
    public static class UserInfoBean {
        /**
         * Numeric id, 0 when never set.
         */
        private int id;
        private String nickname;
        private String mobile;
        private String headimgurl;
        private String referee_code;
        /**
         * Holds one of the level codes listed above. Any other value, including the default 0,
         * matches none of them.
         */
        private int level;
        private int privacy;
        private int isactivation;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getReferee_code() {
            return referee_code;
        }

        public void setReferee_code(String referee_code) {
            this.referee_code = referee_code;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getPrivacy() {
            return privacy;
        }

        public void setPrivacy(int privacy) {
            this.privacy = privacy;
        }

        public int getIsactivation() {
            return isactivation;
        }

        public void setIsactivation(int isactivation) {
            this.isactivation = isactivation;
        }
    }

    /**
     * Carries only the inviter's name and phone, with no id, so this bean alone cannot identify
     * the inviter.
     */
    public static class ReferBean {
        private String nickname;
        private String mobile;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * Today's totals: commission, order count and order sum. All three are strings as received, so
     * even order_number must be parsed before it is used as a count.
     */
    public static class TodayIncomeBean {
        private String commission;
        private String order_number;
        private String order_price;

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }
    }

    /**
     * Same three fields as TodayIncomeBean, filled with yesterday's figures.
     */
    public static class YestodayIncomeBean {
        private String commission;
        private String order_number;
        private String order_price;

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }
    }

    /**
     * Wraps the slide list one level deep. list may be null or empty.
     */
    public static class SlideBean {
        private List<ListBean> list;

        /**
         * Returns the stored list itself rather than a copy, so a change made through it also
         * shows in this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One banner slide; image is the picture URL, url the route opened on tap.
         */
        public static class ListBean {
            private String title;
            private String desc;
            /**
             * image and type are typed Object, so they hold whatever was set. Check the runtime
             * type before casting, because a cast to String fails on any other type.
             */
            private Object image;
            private String url;
            private Object type;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public Object getImage() {
                return image;
            }

            public void setImage(Object image) {
                this.image = image;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public Object getType() {
                return type;
            }

            public void setType(Object type) {
                this.type = type;
            }
        }
    }
}
