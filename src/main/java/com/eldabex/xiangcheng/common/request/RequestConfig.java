/*
 * Holds the server addresses the app calls, as static String fields grouped by screen: profile
 * settings, goods search and sharing, the personal centre, the school pages and the community
 * feed. Nearly all are final literals that spell out the full address. Only host and oauthHost can
 * be reassigned at runtime, and none of the final addresses is built from them.
 */
package com.eldabex.xiangcheng.common.request;

/**
 * Every field is static, so callers read them through the class name without creating an instance.
 */
public class RequestConfig {

    /**
     * 升级请求链接
     */
    public final static String FORCE_UPDATE = "https://m.shopapp.example/mobile/versions/index";
    /**
     * Each final field set to a string literal is a compile-time constant, so Java copies its text
     * into every class that reads it; after editing one, recompile those callers or they keep the
     * old address.
     */
    public final static String SAVE_OWN_INTRO = "https://m.shopapp.example/mobile/grass_community/user_introduce";//个人介绍
    public final static String DELETE_ORANGE_ITEM = "https://m.shopapp.example/mobile/grass_community/article_del";//删除个人中心的文章
    public final static String CHANGE_ORANGE_FOCUS = "https://m.shopapp.example/mobile/grass_community/follow";//关注或者取消关注
    public final static String GET_SETTINGS_DATA = "https://m.shopapp.example/mobile/user/setting/index";//获取设置界面的数据
    public final static String CHANGE_BIND_WECHAT = "https://m.shopapp.example/mobile/user/setting/replacemobile";//修改绑定新手机接口
    public final static String GET_VERTIFY_CODE = "https://m.shopapp.example/mobile/user/setting/get_mobile_code";//获取验证码接口
    public final static String GET_TRUE_NAME = "https://m.shopapp.example/mobile/user/setting/true_name";//填写真实姓名
    public final static String ACTIVATION_USERIOFO = "https://m.shopapp.example/mobile/user/index/activation_user_info";//激活用户信息
    public final static String ACTIVATION_USERIOFO_EDIT = "https://m.shopapp.example/mobile/user/index/activation_user_info_edit";//编辑激活用户信息
    public final static String TAN_KUANG = "https://m.shopapp.example/mobile/good/return_url_up";//弹框接口
    public final static String GET_PHOTO_SIGN = "https://m.shopapp.example/mobile/grass_community/getImageSign";//获取放图片的签名
    public final static String GET_SMALL_APP_QRCODE = "https://m.shopapp.example/mobile/chengxuan/goods/program_img_code";//根据商品ID获取小程序码
    public final static String GET_CX_GOODS_INFO_FROM_H5 = "https://m.shopapp.example/mobile/chengxuan/goods/getGoodsInfo";//获取橙选商品信息

    /**
     * Not final, so any code may replace it at runtime; it begins equal to BASE_HOST followed by
     * mobile/. Changing it does not alter the final addresses above and below, which repeat this
     * prefix in full.
     */
    public static String host = "https://m.shopapp.example/mobile/";
    /**
     * Site root without the mobile/ segment; final, so unlike host it cannot be repointed.
     */
    public static final String BASE_HOST = "https://m.shopapp.example/";
    /**
     * 淘宝授权服务的根地址（auth/oauth?state=用户id 返回授权页的跳转），与 host 一样可在运行时改指。
     */
    public static String oauthHost = "https://oauth-service.example/";

    /**
     * 获取商品数据的时候所需要的链接
     */
    public final static String SEARCH_JINGDONG_GOODS = "https://m.shopapp.example/mobile/good/search"; //在后台获取京东商品
    /**
     * The chengxuan goods list sits under mobile/chengxuan/goods, like the mini-program code and
     * goods-info addresses near the top.
     */
    public final static String SEARCH_CHENGXUAN_GOODS = "https://m.shopapp.example/mobile/chengxuan/goods/goodslist";//从橙选拉取数据
    public final static String SSHARAPP = "https://m.shopapp.example/mobile/good/share_app";//商城分享
    /**
     * This and the next entry reuse the share_app path name of SSHARAPP but live under new_goods
     * rather than good.
     */
    public final static String SSHARAPP_PDD = "https://m.shopapp.example/mobile/new_goods/share_app_pdd";//商城分享获取拼多多id
    public final static String SSHARAPP_TBK = "https://m.shopapp.example/mobile/new_goods/share_app_tbk";//商城分享获取淘宝id
    public final static String RELATIVE_GOODS_DATA = "https://m.shopapp.example/mobile/good/detail";//获取相似商品的数据

    /**
     * 个人中心界面，所需要加载数据的链接
     */
    public final static String GET_PERSON_CENTER = "https://m.shopapp.example/mobile/grass_community/user_article";//个人中心页面数据获取的链接
    /**
     * The personal-centre lists sit under mobile/grass_community/, the same prefix as the
     * community feed group below.
     */
    public final static String GET_MY_COLLECTIONS = "https://m.shopapp.example/mobile/grass_community/my_collection_article_list";//个人中心获取我的收藏
    public final static String PERSON_CENTER_MSG = "https://m.shopapp.example/mobile/grass_community/my_message_list";//个人中心我的消息列表
    public final static String GET_OWN_FOCUS = "https://m.shopapp.example/mobile/grass_community/user_follow_list";//获取个人中心自己的关注列表
    public final static String GET_MY_FANS = "https://m.shopapp.example/mobile/grass_community/user_fans_list";//个人的粉丝列表

    /**
     * 橙家课堂界面，所需要获取数据的链接
     */
    public final static String COLLEGE_HOME_PAGE = "https://m.shopapp.example/mobile/business_school/index"; //橙家学院首页
    public final static String GET_MORE_TEACHERS = "https://m.shopapp.example/mobile/business_school/teachers";//获取更多的老师列表
    public final static String CHANGE_TEACHER_FOCUS = "https://m.shopapp.example/mobile/business_school/follow";//关注或者取消关注老师
    public final static String GET_MY_FOCUS_TEACHERS = "https://m.shopapp.example/mobile/business_school/mineFollow";//获取自己关注的老师的列表
    public final static String MENTOR_ARTICLE_PAGE = "https://m.shopapp.example/mobile/business_school/teacherPostsPage";//橙家老师专栏详情页
    
    /**
     * 橙业界面，所需要获取数据的链接
     */
    public final static String CHANGE_ZAN_STATE = "https://m.shopapp.example/mobile/grass_community/fabulous";//点赞操作
    /**
     * From here to the end, every address lives under mobile/grass_community/ except
     * UPLOAD_PIC_VIDEO_NEW.
     */
    public final static String COLLECT_OR_NOT = "https://m.shopapp.example/mobile/grass_community/collection";//收藏
    public final static String GOODS_DETAIL_SHARE = "https://m.shopapp.example/mobile/grass_community/goods_article"; //商品详情页分享
    public final static String DETAIL_DEL_COMMENT = "https://m.shopapp.example/mobile/grass_community/comment_del";//删除评论
    public final static String GET_MORE_COMMENT = "https://m.shopapp.example/mobile/grass_community/comment_info";//加载更多文章评论
    public final static String SHARE_MORE_DETAIL = "https://m.shopapp.example/mobile/grass_community/article_info";//获取橙业更多的详情(分享)
    public final static String PUBLISH_MY_DATA = "https://m.shopapp.example/mobile/grass_community/article_add";//发布文章
    public final static String REPORT_ITEM_OR_COMMENT = "https://m.shopapp.example/mobile/grass_community/grass_report";//举报此贴或者留言
    public final static String ADD_COMMENT = "https://m.shopapp.example/mobile/grass_community/comment_add";//发布评论
    public final static String UPLOAD_PIC_VIDEO = "https://m.shopapp.example/mobile/grass_community/upload_img_file";//统一上传图片 视频
    /**
     * The only address on the img subdomain, and its path includes index.php, so neither host nor
     * BASE_HOST matches its prefix.
     */
    public final static String UPLOAD_PIC_VIDEO_NEW = "https://img.shopapp.example/index.php/index/index/upload_avatar";//上传图片的新接口
    public final static String GET_ORANGE_LIST = "https://m.shopapp.example/mobile/grass_community/article_list";//获取橙业列表数据的链接
    public final static String INTERACTION_MSG_READ = "https://m.shopapp.example/mobile/grass_community/message_is_read";//标记为已读


}
