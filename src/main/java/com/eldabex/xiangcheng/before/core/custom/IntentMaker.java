/*
 * Builds explicit intents for several screens of the app, passes the arguments as extras under
 * fixed string keys, and in all but one method starts the screen at once from the given context.
 * The receiving activities must read the same key names with the same types (int or String) that
 * are put here.
 */
package com.eldabex.xiangcheng.before.core.custom;

import android.content.Context;
import android.content.Intent;

import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.grass.morecomment.MoreCommentActivity;
import com.eldabex.xiangcheng.grass.orangedetail.OrangeDetailActivity;
import com.eldabex.xiangcheng.grass.personcenter.PersonCenterActivity;
import com.eldabex.xiangcheng.mine.NameEditActivity;
import com.eldabex.xiangcheng.mine.wechat.WechatBindAty;

/**
 * Holds no state, so a fresh instance and a shared one behave the same.
 */
public class IntentMaker {
    public void startPersonCenterActivity(Context context, int to_user_id) {
        // Callers should pass an Activity context here and in the other start methods. No
        // FLAG_ACTIVITY_NEW_TASK is added, and startActivity from a non-Activity context requires
        // it.
        Intent inetnt = new Intent(context, PersonCenterActivity.class);
        inetnt.putExtra("to_user_id", to_user_id);
        context.startActivity(inetnt);
    }

    public void startMoreCommentActivity(Context mContext, int commentId, int articleId, int toUserId){
        Intent intent = new Intent(mContext, MoreCommentActivity.class);
        intent.putExtra("commentId", commentId);
        intent.putExtra("articleId", articleId);
        intent.putExtra("toUserId", toUserId);
        mContext.startActivity(intent);
    }

    /**
     * Carries the same extras as startMoreCommentActivity but returns the intent without starting
     * it, so the caller decides how to launch it or adds to it first.
     */
    public Intent getIntentForMoreCommentActivity(Context context, int commentId, int articleId, int toUserId){
        Intent intent = new Intent(context, MoreCommentActivity.class);
        intent.putExtra("commentId", commentId);
        intent.putExtra("articleId", articleId);
        intent.putExtra("toUserId", toUserId);
        return intent;
    }

    public void startOrangeDetailActivity(Context context, String id){
        Intent intent = new Intent(context, OrangeDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public void startGoodsActivity(Context context, String id, String index, String content){
        Intent intent = new Intent(context, GoodsActivity.class);
        intent.putExtra("goods_id", id);
        intent.putExtra("sku_name",index);
        intent.putExtra("index", content);

        context.startActivity(intent);
    }

    public void startWeChatChangeBindActivity(Context context){
        Intent intent = new Intent(context, WechatBindAty.class);
        context.startActivity(intent);
    }

    /**
     * Each of the six strings goes through unchanged under its own key, so a null argument is read
     * back as null by the receiver.
     */
    public void startNameEditActivity(Context context, String title, String left, String content, String hintStr, String apiStr, String mapKey){
        Intent intent = new Intent(context, NameEditActivity.class);
        intent.putExtra("titleStr", title);
        intent.putExtra("leftStr", left);
        intent.putExtra("contentStr", content);
        intent.putExtra("hintStr", hintStr);
        intent.putExtra("apiStr", apiStr);
        intent.putExtra("mapKey", mapKey);
        context.startActivity(intent);
    }
}
