/*
 * Declares Retrofit endpoints that each return an RxJava Observable. Most replies are decoded into
 * the ResponseBody wrapper so that ObserverResponse subclasses can consume them. executeDownload
 * and getGoodslist instead expose the raw OkHttp body. Paths are relative and resolve against the
 * base URL of the Retrofit instance that creates this interface.
 */
package com.eldabex.xiangcheng.data.api;

import com.eldabex.xiangcheng.Entity.TopicEntity;
import com.eldabex.xiangcheng.commcollege.entity.ArticleDetailBean;
import com.eldabex.xiangcheng.commcollege.entity.CollegeBean;
import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.home.bean.LinkShareBean;
import com.eldabex.xiangcheng.mine.settings.ZPSettingsBean;
import com.eldabex.xiangcheng.pushtask.bean.FollowStatusBean;
import com.eldabex.xiangcheng.pushtask.bean.PushTaskBean;
import com.eldabex.xiangcheng.pushtask.bean.PushTaskDetailBean;
import com.eldabex.xiangcheng.xchelper.dto.CreateStatusDto;
import com.eldabex.xiangcheng.xchelper.dto.GroupSettingDto;
import com.eldabex.xiangcheng.xchelper.entity.PushGoodsEntity;
import com.eldabex.xiangcheng.xchelper.entity.XCHelperBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Each method only builds an Observable, and nothing is sent until it is subscribed. With the
 * RxJava Retrofit adapter, a non-2xx HTTP status arrives in onError rather than onNext.
 */
public interface Service {

    /**
     * This and executeDownload are the only GET requests here.
     */
    @GET("user/setting/index")
    Observable<ResponseBody<ZPSettingsBean>> getSettingData();

    @FormUrlEncoded
    @POST("commission/getNewActivityList")
    Observable<ResponseBody<PushTaskBean>> getPushTaskData(@Field("status") String status);

    /**
     * Without FormUrlEncoded, Retrofit sends no form fields at all.
     */
    @POST("commission/getnewactivitylist")
    Observable<ResponseBody<PushTaskBean>> getPushTaskHotData();

    /**
     * Uses the same path as the one-argument overload and adds page and limit as strings.
     */
    @FormUrlEncoded
    @POST("commission/getNewActivityList")
    Observable<ResponseBody<PushTaskBean>> getPushTaskData(@Field("status") String status,
                                                           @Field("page") String page,
                                                           @Field("limit") String limit);

    /**
     * getPushTaskDetail is overloaded: this version posts to getActivityDetail, while the
     * four-argument version posts to Commission/activityNewIncom.
     */
    @FormUrlEncoded
    @POST("commission/getActivityDetail")
    Observable<ResponseBody<PushTaskDetailBean>> getPushTaskDetail(@Field("id") String id);

    //爆款推广
    @FormUrlEncoded
    @POST("Commission/activityNewIncom")
    Observable<ResponseBody<PushTaskDetailBean>> getPushTaskDetail(@Field("id") String id,
                                                                   @Field("type") String type,
                                                                   @Field("page") String page,
                                                                   @Field("limit") String limit);
    //爆款详情
    @FormUrlEncoded
    @POST("commission/getNewActivityDetail")
    Observable<ResponseBody<PushTaskDetailBean>> getPushTaskDetail3(@Field("id") String id);

    //动销详情
    @FormUrlEncoded
    @POST("commission/getNewsActivityDetail")
    Observable<ResponseBody<PushTaskDetailBean>> getPushTaskDetail4(@Field("id") String id);

    /**
     * changeFollow and changeTeacherFollow post to the same Commission/follow path. This one adds
     * type and productType fields, while the other sends only id.
     */
    @FormUrlEncoded
    @POST("Commission/follow")
    Observable<ResponseBody<FollowStatusBean>>changeFollow(@Field("id") String id,
                                     @Field("type")String type,
                                     @Field("productType")String productType);
    @FormUrlEncoded
    @POST("Commission/follow")
    Observable<ResponseBody<FollowStatusBean>>changeTeacherFollow(@Field("id") String id);

    /**
     * Page and limit are strings here, while getGoodslist takes ints, which Retrofit writes as
     * text.
     */
    @FormUrlEncoded
    @POST("business_school/index")
    Observable<ResponseBody<CollegeBean>>getCollegeData(@Field("page") String page,
                                                        @Field("limit") String limit);

    @FormUrlEncoded
    @POST("business_school/likes")
    Observable<ResponseBody<Integer>>getCollegeArticleZanCount(@Field("id") String id);

    /**
     * Posts to business_school/follow, a different path from the Commission/follow calls, and
     * returns a bare Integer.
     */
    @FormUrlEncoded
    @POST("business_school/follow")
    Observable<ResponseBody<Integer>>changeExcellentTeacherFocus(@Field("id") String id);

    @FormUrlEncoded
    @POST("business_school/postDetail")
    Observable<ResponseBody<ArticleDetailBean>>getCollegeArticleDetail(@Field("id") String id);

    @POST("index/index")
    Observable<ResponseBody<Object>>testIndex();
    @Streaming
    @GET
    Observable<okhttp3.ResponseBody> executeDownload(@Url String url);

    //编辑群助手的管理
    @FormUrlEncoded
    @POST("oranges_assistant/set_assistant")
    Observable<ResponseBody<GroupSettingDto>> getAssistant(@Field("id") String id);

    //获取群助手状态
    @POST("oranges_assistant/set_switch")
    Observable<ResponseBody<String>> getXCHelpStatus();

    //编辑群助手的管理
    @FormUrlEncoded
    @POST("oranges_assistant/update_assistant")
    Observable<ResponseBody> updateAssistant(@Field("cid") String cid,
                                       @Field("welcome") String welcome,
                                       @Field("chatroomnickname") String chatroomnickname);

    /**
     * Uses the raw ResponseBody type with no type argument, so the data payload is untyped.
     * updateAssistant, bindWechat and delGroupPush do the same.
     */
    @FormUrlEncoded
    @POST("oranges_assistant/cancelcontrol")
    Observable<ResponseBody> delGroup(@Field("id") String id);

    //获取主页群助手
    @POST("oranges_assistant/index")
    Observable<ResponseBody<XCHelperBean>> getXCHelperIndexData();

    //获取群助手推荐商品列表
    @FormUrlEncoded
    @POST("oranges_assistant/getPushGoods")
    Observable<ResponseBody<List<PushGoodsEntity>>> getPushGoods(@Field("page") String page,
                                                                 @Field("pagesize") String pagesize);

    //获取群助手群发列表
    @FormUrlEncoded
    @POST("oranges_assistant/getPushGoodsLog")
    Observable<ResponseBody<List<PushGoodsEntity>>> getPushGoodsHistory(@Field("page") String page,
                                                                 @Field("pagesize") String pagesize);

    /**
     * Takes no arguments and sends no form body, like getXCHelperIndexData and getXCHelpStatus.
     */
    @POST("oranges_assistant/apply_assistant")
    Observable<ResponseBody<CreateStatusDto>> getCreateGroupStatus();

    /**
     * The content string goes out as a single form field, so Retrofit form-encodes any spaces or
     * symbols in it.
     */
    @FormUrlEncoded
    @POST("good/return_url_up")
    Observable<ResponseBody<LinkShareBean>> returnUrlUp(@Field("content") String content);
    //绑定微信
    @FormUrlEncoded
    @POST("versions/wechatBind")
    Observable<ResponseBody> bindWechat(@Field("code") String code);

    //商品分页
    @FormUrlEncoded
    @POST("chengxuan/goods/goodslist")
    Observable<okhttp3.ResponseBody> getGoodslist(@Field("page") int page,
                                                  @Field("limit") int limit,
                                                  @Field("sort") int sort,
                                                  @Field("order") String order);

    //获取话题
    @FormUrlEncoded
    @POST("topic/getTopic")
    Observable<ResponseBody<TopicEntity>> getTopic(@Field("id") String id);

    /**
     * Sends skuId as a form field. Service2.postHelperAddGroupPush posts the same field name to
     * add_group_push.
     */
    @FormUrlEncoded
    @POST("oranges_assistant/del_group_push")
    Observable<ResponseBody> delGroupPush(@Field("skuId") String skuId);

}
