/*
 * Holds the home screen payload as one Serializable tree. The top level keeps the slide, nav,
 * recommended goods and two special areas plus a few flags, and each section is a nested static
 * class with its own list. Every class only stores and returns values; nothing here computes,
 * checks or copies them. RecommendGoodBean.ListBean is also the element type of NewHomCategoryBean
 * and SpellPurchaseBen, so a change to it reaches all three responses.
 */
package com.eldabex.xiangcheng.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据 (index/new_index)：轮播、导航、推荐商品、新人专区、特色专区和激活弹窗信息。
 */
public class HomBean implements Serializable {
    /**
     * Object and list fields stay null when unset, while int fields such as icon_type and alert
     * default to 0. A reply that lacks those ints therefore looks the same as an explicit zero.
     */
    private SlideBean slide;
    private List<NavBean> nav;
    /**
     * Stored as a raw int with no allowed values defined here; callers decide what each number
     * means.
     */
    private int icon_type;
    /**
     * Holds the user block as well as the goods list, so getRecommend_good() is the only path to
     * both.
     */
    private RecommendGoodBean recommend_good;
    private NewSpecialAreaBean new_special_area;
    /**
     * A single image string for the new-user section, separate from the per-item images inside
     * new_special_area.
     */
    private String new_special_area_img;
    private JinSpecialAreaBean jin_special_area;
    private String activation_url;
    /**
     * alert is an int but is_tbk_pdd_user is a String, so tests on the latter need equals, not ==,
     * and must allow for null.
     */
    private int alert;
    private String is_tbk_pdd_user;

    public SlideBean getSlide() {
        return slide;
    }

    public void setSlide(SlideBean slide) {
        this.slide = slide;
    }

    public List<NavBean> getNav() {
        return nav;
    }

    public void setNav(List<NavBean> nav) {
        this.nav = nav;
    }

    public int getIcon_type() {
        return icon_type;
    }

    public void setIcon_type(int icon_type) {
        this.icon_type = icon_type;
    }

    public RecommendGoodBean getRecommend_good() {
        return recommend_good;
    }

    public void setRecommend_good(RecommendGoodBean recommend_good) {
        this.recommend_good = recommend_good;
    }

    public NewSpecialAreaBean getNew_special_area() {
        return new_special_area;
    }

    public void setNew_special_area(NewSpecialAreaBean new_special_area) {
        this.new_special_area = new_special_area;
    }

    public String getNew_special_area_img() {
        return new_special_area_img;
    }

    public void setNew_special_area_img(String new_special_area_img) {
        this.new_special_area_img = new_special_area_img;
    }

    public JinSpecialAreaBean getJin_special_area() {
        return jin_special_area;
    }

    public void setJin_special_area(JinSpecialAreaBean jin_special_area) {
        this.jin_special_area = jin_special_area;
    }

    public String getActivation_url() {
        return activation_url;
    }

    public void setActivation_url(String activation_url) {
        this.activation_url = activation_url;
    }

    public int getAlert() {
        return alert;
    }

    public void setAlert(int alert) {
        this.alert = alert;
    }

    public String getIs_tbk_pdd_user() {
        return is_tbk_pdd_user;
    }

    public void setIs_tbk_pdd_user(String is_tbk_pdd_user) {
        this.is_tbk_pdd_user = is_tbk_pdd_user;
    }

    /**
     * The carousel entries sit one level down, so callers reach them through getSlide().getList()
     * and must null-check both steps.
     */
    public static class SlideBean implements Serializable {
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        /**
         * color 为轮播图对应的头部颜色，如 "#D84723"。
         */
        public static class ListBeanX implements Serializable {
            private String image;
            private String title;
            private String desc;
            /**
             * type is a String, so any branching on the kind of entry compares text.
             */
            private String type;
            private String url;
            /**
             * Being text, the colour has to be parsed, for example with Color.parseColor, before
             * it can tint a view. That parse throws on null or malformed input.
             */
            private String color;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

        }

    }
    /**
     * Each nav entry carries both url and app_url as separate strings; which one is followed is
     * decided outside this class.
     */
    public static class NavBean implements Serializable {
        private int id;
        private String name;
        private String img;
        private String url;
        private String app_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getApp_url() {
            return app_url;
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }

    }
    /**
     * Pairs the recommended goods list with a UserBean that holds an int id and level.
     */
    public static class RecommendGoodBean implements Serializable {
        /**
         * A null list and an empty list are different states, and callers must handle both.
         */
        private List<ListBean> list;
        private UserBean user;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * 商品条目，首页推荐、分类、拼购和专场列表共用。
         */
        public static class ListBean implements Serializable {
            /**
             * id is an int, while every price, discount, commission and count below is a String.
             * Any sum or comparison therefore needs parsing, with a fallback for null or
             * non-numeric text.
             */
            private int id;
            private String sku_name;
            private String img;
            private String price;
            private String after_coupon_price;
            private String coupon_discount;
            private String commission;
            private String in_order_count;
            private String shop_name;
            private String owner;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSku_name() {
                return sku_name;
            }

            public void setSku_name(String sku_name) {
                this.sku_name = sku_name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getAfter_coupon_price() {
                return after_coupon_price;
            }

            public void setAfter_coupon_price(String after_coupon_price) {
                this.after_coupon_price = after_coupon_price;
            }

            public String getCoupon_discount() {
                return coupon_discount;
            }

            public void setCoupon_discount(String coupon_discount) {
                this.coupon_discount = coupon_discount;
            }

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public String getIn_order_count() {
                return in_order_count;
            }

            public void setIn_order_count(String in_order_count) {
                this.in_order_count = in_order_count;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getOwner() {
                return owner;
            }

            public void setOwner(String owner) {
                this.owner = owner;
            }

        }

        /**
         * Both fields are ints that default to 0 when unset, so a level of 0 cannot be told apart
         * from a missing one.
         */
        public static class UserBean implements Serializable {
            private int id;
            private int level;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

        }

    }
    /**
     * 新人视频专区，最多显示前两项。
     */
    public static class NewSpecialAreaBean implements Serializable {
        /**
         * num is a separate int next to list, and nothing here ties it to list.size(), so the two
         * values may differ.
         */
        private int num;
        /**
         * A caller that takes the first two items must still guard against a null list or one with
         * fewer than two entries.
         */
        private List<ListBeanXX> list;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<ListBeanXX> getList() {
            return list;
        }

        public void setList(List<ListBeanXX> list) {
            this.list = list;
        }

        public static class ListBeanXX implements Serializable {
            private String img;
            private String url;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

        }

    }
    /**
     * 特色专区图片，app 不为空时优先于 url 路由。
     */
    public static class JinSpecialAreaBean implements Serializable {
        private List<ListBeanXXXX> list;

        public List<ListBeanXXXX> getList() {
            return list;
        }

        public void setList(List<ListBeanXXXX> list) {
            this.list = list;
        }

        /**
         * Each entry is a plain image string plus two link strings.
         */
        public static class ListBeanXXXX implements Serializable {
            private String img;
            private String url;
            /**
             * Both url and app are plain Strings, so the emptiness check that picks app must treat
             * null the same as "".
             */
            private String app;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getApp() {
                return app;
            }

            public void setApp(String app) {
                this.app = app;
            }

        }

    }

}
