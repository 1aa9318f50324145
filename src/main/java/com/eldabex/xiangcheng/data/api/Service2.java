/*
 * A second group of Retrofit endpoints that uses the same ResponseBody wrapper and form-field
 * conventions as Service.
 */
package com.eldabex.xiangcheng.data.api;

import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.goods.ResetBannerEntity;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.xchelper.entity.GroupNameEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Service2{

    @FormUrlEncoded
    @POST("index/popup")
    Observable<ResponseBody<LauchuBen>>indexPop(@Field("place") String place);

    @FormUrlEncoded
    @POST("index/alertstatus")
    Observable<ResponseBody<LauchuBen>>posaLertstatus(@Field("url") String url);

    @FormUrlEncoded
    @POST("good/make_image_again")
    Observable<ResponseBody<ResetBannerEntity>>postResetBanner(@Field("id") String id);

    @POST("oranges_assistant/applychatroomname")
    Observable<ResponseBody<GroupNameEntity>>postWechatGroupName();

    /**
     * Posts to the same oranges_assistant/set_switch path as Service.getXCHelpStatus, with the
     * same String payload type.
     */
    @POST("oranges_assistant/set_switch")
    Observable<ResponseBody<String>>postGetHelperSwitchStatus();

    /**
     * Sends status as a string form field to update_switch.
     */
    @FormUrlEncoded
    @POST("oranges_assistant/update_switch")
    Observable<ResponseBody<String>>postHelperSwitch(@Field("status") String status);

    /**
     * cid is an int here, while Service.updateAssistant sends cid as a String. Retrofit writes
     * both as text in the form.
     */
    @FormUrlEncoded
    @POST("oranges_assistant/get_robot_wechat")
    Observable<ResponseBody<String>>postHelperWechatName(@Field("cid")int cid);

    //管家群发另存为新推荐
    @FormUrlEncoded
    @POST("oranges_assistant/add_group_push")
    Observable<ResponseBody>postHelperAddGroupPush(@Field("skuId")String skuId);
}
