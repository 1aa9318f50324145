/*
 * Shows a share panel in a full-width dialog at the bottom of the screen and acts on the payload
 * it was opened with. Each static share method calls showShareView, stores its payload in the
 * inflated view's fields and shows or hides the gallery, WeChat-friend and timeline tabs, which
 * onFinishInflate binds during inflation. On a tab click, a statistics event is recorded for
 * logged-in users. The gallery tab then saves images to the device gallery, while the WeChat tabs
 * build a SendMessageToWX request for their scene and send it through the application's iwxapi.
 */
package com.eldabex.xiangcheng.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.picasso.Picasso;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.WXUtil;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareView extends LinearLayout {

    private static final String TAG = "WRShareview";

    /**
     * Payload for a web page share: link, title and description for the WeChat message, plus an
     * icon URL loaded as the thumbnail; toString is only used for logging.
     */
    public static class WebpageInfo {
        String title;
        String description;
        String hrefUrl;
        String iconUrl;

        public WebpageInfo(String title, String description, String hrefUrl, String iconUrl) {
            this.title = title;
            this.description = description;
            this.hrefUrl = hrefUrl;
            this.iconUrl = iconUrl;
        }

        @Override
        public String toString() {
            return "String title " + title + ", String description " + description +
                    ", String hrefUrl " + hrefUrl + ", String iconUrl " + iconUrl;
        }
    }

    /**
     * Tab containers bound in onFinishInflate; the static share methods toggle their visibility to
     * match the payload.
     */
    ViewGroup shareWeixinTab;
    ViewGroup shareTimelineTab;
    ViewGroup shareGalleryTab;
    /**
     * Payload fields written by the static share methods and read by the click handlers, which
     * check them in a fixed order and act on the first non-null ones.
     */
    List<String> imageList = null;
    String image = null;
    WebpageInfo webpageInfo = null;
    Bitmap img_bitmap = null;
    String text=null;

    public ShareView(Context context) {
        super(context);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A one-element list is passed to shareImage, which also offers the WeChat tabs. Longer lists
     * get only the gallery tab. An empty list still opens the panel, and saving it toasts success
     * because the loop never runs. A null list throws at size().
     */
    public static void shareImageList(Context context, List<String> imageList) {
        if (imageList.size() == 1) {
            shareImage(context, imageList.get(0));
            return;
        }

        ShareView shareView = showShareView(context);
        shareView.imageList = imageList;
        shareView.webpageInfo = null;
        shareView.image = null;
        shareView.shareGalleryTab.setVisibility(View.VISIBLE);
        shareView.shareWeixinTab.setVisibility(View.GONE);
        shareView.shareTimelineTab.setVisibility(View.GONE);

        Log.i(TAG, "share image list " + imageList);
    }

    /**
     * Clears the web page and list payloads so the click handlers reach the image URL branch.
     */
    public static void shareImage(Context context, String image) {
        ShareView shareView = showShareView(context);
        shareView.image = image;
        shareView.webpageInfo = null;
        shareView.imageList = null;
        shareView.shareGalleryTab.setVisibility(View.VISIBLE);
        // The WeChat tabs appear only when Utils.isWXInstalled returns true for this context.
        shareView.shareWeixinTab.setVisibility(Utils.isWXInstalled(context) ? View.VISIBLE : View.GONE);
        shareView.shareTimelineTab.setVisibility(Utils.isWXInstalled(context) ? View.VISIBLE : View.GONE);

        Log.i(TAG, "share image " + image);
    }
    /**
     * The gallery click saves this bitmap directly on the UI thread and toasts the result; the
     * WeChat tabs send it as an image message.
     */
    public static void shareImage(Context context, Bitmap img_bitmap) {
        ShareView shareView = showShareView(context);
        shareView.img_bitmap = img_bitmap;
        shareView.webpageInfo = null;
        shareView.imageList = null;
        shareView.shareGalleryTab.setVisibility(View.VISIBLE);
        shareView.shareWeixinTab.setVisibility(Utils.isWXInstalled(context) ? View.VISIBLE : View.GONE);
        shareView.shareTimelineTab.setVisibility(Utils.isWXInstalled(context) ? View.VISIBLE : View.GONE);
    }

    /**
     * The gallery tab is hidden because a link has nothing to save. The WeChat tabs read
     * webpageInfo before any other payload.
     */
    public static void shareWebPage(Context context, WebpageInfo info) {
        ShareView shareView = showShareView(context);
        shareView.webpageInfo = info;
        shareView.imageList = null;
        shareView.image = null;
        shareView.shareGalleryTab.setVisibility(View.GONE);
        shareView.shareWeixinTab.setVisibility(Utils.isWXInstalled(context) ? View.VISIBLE : View.GONE);
        shareView.shareTimelineTab.setVisibility(Utils.isWXInstalled(context) ? View.VISIBLE : View.GONE);

        Log.i(TAG, info.toString());
    }
    /**
     * Only text is set here; the other payload fields keep their values.
     */
    public static void shareText(Context context, String text){
        ShareView shareView = showShareView(context);
        shareView.text=text;
        shareView.shareGalleryTab.setVisibility(View.GONE);
        shareView.shareWeixinTab.setVisibility(Utils.isWXInstalled(context) ? View.VISIBLE : View.GONE);
        shareView.shareTimelineTab.setVisibility(Utils.isWXInstalled(context) ? View.VISIBLE : View.GONE);
        Log.i(TAG,text);
    }
    /**
     * Returns the view rather than the dialog, so callers can fill the payload and toggle tabs on
     * a dialog that is already showing.
     */
    public static ShareView showShareView(Context context) {
        // The cast requires that the share_view layout's root element is a ShareView.
        ShareView shareView = (ShareView) View.inflate(context, R.layout.share_view, null);
        AlertDialog dlg = new AlertDialog.Builder(context).setView(shareView).create();
        dlg.show();
        dlg.getWindow().setGravity(Gravity.BOTTOM);
        // "#ffffffff" is opaque white in ARGB. Together with zero padding and MATCH_PARENT width,
        // it makes the panel a full-width white sheet anchored by BOTTOM gravity.
        dlg.getWindow().getDecorView().setBackgroundColor(Color.parseColor("#ffffffff"));
        dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The window is styled after show(), and the width change takes effect only once the
        // edited attributes are written back with setAttributes.
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dlg.getWindow().setAttributes(params);

        return shareView;
    }


    /**
     * All three tabs get their listeners here, so the fields are non-null by the time
     * showShareView returns the inflated view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        shareGalleryTab = findViewById(R.id.share_gallery);
        shareGalleryTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is recorded only for a non-null context with a logged-in user,
                // and it carries an empty parameter map.
                if(getContext()!=null&&Auth.isLogined(getContext())){
                    DimensionStatisticsUtil.statistics(getContext(),"goods_share_icon_click",new HashMap());
                }
                // The list is checked first, then a single URL, then the bitmap. A single URL is
                // wrapped in a one-element list so it goes through the same background
                // download-and-save path.
                if (imageList != null) {
                    saveGallery(imageList);
                } else if (image != null) {
                    List<String> images = new ArrayList<>();
                    images.add(image);
                    saveGallery(images);
                }else if(img_bitmap!=null){
                    if(Utils.saveImageToGallery(getContext(),img_bitmap)){
                        ToastUtils.showToast(getContext(),"保存成功");
                    }else {
                        ToastUtils.showToast(getContext(),"保存失败");
                    }

                }
            }
        });

        shareWeixinTab = findViewById(R.id.share_wechat_friend);
        shareWeixinTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getContext()!=null&&Auth.isLogined(getContext())){
                    DimensionStatisticsUtil.statistics(getContext(),"goods_share_icon_click",new HashMap());
                }
                // The web page is checked first, then the image URL, and each of these ends the
                // handler. Otherwise the text and then the bitmap are each sent when non-null.
                if (webpageInfo != null) {
                    shareWebpage(webpageInfo, SendMessageToWX.Req.WXSceneSession);
                    return;
                } else if (image != null) {
                    shareImage(image, SendMessageToWX.Req.WXSceneSession);
                    return;
                }else if(text!=null){
                    shareText(text,SendMessageToWX.Req.WXSceneSession);
                }
                if(img_bitmap!=null){
                    shareImage(img_bitmap,SendMessageToWX.Req.WXSceneSession);
                }
            }
        });

        shareTimelineTab = findViewById(R.id.share_wechat_timeline);
        shareTimelineTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getContext()!=null&&Auth.isLogined(getContext())){
                    DimensionStatisticsUtil.statistics(getContext(),"goods_share_icon_click",new HashMap());
                }
                // Same order as the friend tab, but every request targets WXSceneTimeline.
                if (webpageInfo != null) {
                    shareWebpage(webpageInfo, SendMessageToWX.Req.WXSceneTimeline);
                    return;
                } else if (image != null) {
                    shareImage(image, SendMessageToWX.Req.WXSceneTimeline);
                    return;
                }else if(text!=null){
                    shareText(text,SendMessageToWX.Req.WXSceneTimeline);
                }
                if(img_bitmap!=null){
                    shareImage(img_bitmap,SendMessageToWX.Req.WXSceneTimeline);
                }
            }
        });
    }

    /**
     * Downloads each URL on a new thread with Picasso's blocking get(). A failed download is
     * logged and skipped, and the toast reports a failure if any image was not saved.
     */
    void saveGallery(List<String> images) {
        new Thread(() -> {
            boolean allSaved = true;
            for (int i = 0; i < images.size(); ++i) {
                try {
                    // Picasso's get() blocks until the bitmap is downloaded, which is why the loop
                    // runs on its own thread.
                    Bitmap bm = Picasso.with(getContext()).load(images.get(i)).get();
                    if (!Utils.saveImageToGallery(getContext(), bm)) {
                        allSaved = false;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    allSaved = false;
                }
            }
            // allSaved is reassigned in the loop, so it cannot be captured by the Runnable; the
            // final copy can. Example: with three URLs and one IOException, saved is false and the
            // toast reads "保存失败".
            final boolean saved = allSaved;

            // The cast requires the view's context to be an Activity, because the toast has to be
            // posted back to the UI thread.
            Activity activity = (Activity) getContext();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), saved ? "已保存" : "保存失败", Toast.LENGTH_LONG).show();
                }
            });
        }).start();


    }

    /**
     * The default logo is decoded first and is sent in place of an icon that is missing or
     * fails to load.
     */
    void shareWebpage(WebpageInfo webpageInfo, int scene) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpageInfo.hrefUrl;

        // The title and description come straight from WebpageInfo. The thumbnail is filled in
        // later inside the Glide callback, before the request is built.
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = webpageInfo.title;
        msg.description = webpageInfo.description;
        new Thread(){
            public void run() {
                super.run();
                // A one-element array lets the anonymous Glide target replace the bitmap, since a
                // captured local variable must stay effectively final.
                Bitmap bitmap[] = new Bitmap[]{BitmapFactory.decodeResource(getResources(), R.drawable.default_logo)}; //default
                try{
                    Glide.with(getContext()).asBitmap().load(webpageInfo.iconUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            bitmap[0] = resource;
                            // The thumbnail is scaled to a fixed 200×200 regardless of the source
                            // aspect ratio and then converted to bytes for thumbData.
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap[0], 200, 200, true);
                            msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = WXUtil.buildTransaction("webpage");
                            req.message = msg;
                            req.scene = scene;
                            // The cast requires the application class to be XiangChengApplication,
                            // which holds the iwxapi used for sending.
                            XiangChengApplication application = (XiangChengApplication) getContext().getApplicationContext();
                            application.iwxapi.sendReq(req);

                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // Passing null as the transition is harmless because onResourceReady
                            // never reads it.
                            onResourceReady(bitmap[0], null);
                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.run();
    }

    /**
     * Sends plain text. The description is a fixed label, and the message body is the given
     * string.
     */
    void shareText(String msg,int scene){
        WXTextObject textObject=new WXTextObject();
        textObject.text=msg;
        WXMediaMessage wxMediaMessage=new WXMediaMessage();
        wxMediaMessage.mediaObject=textObject;
        wxMediaMessage.description="享橙分享";
        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.transaction = WXUtil.buildTransaction("text");
        req.message = wxMediaMessage;
        req.scene = scene;
        XiangChengApplication application = (XiangChengApplication)
                getContext().getApplicationContext();
        // When sendReq returns false, a failure toast is shown; the image and web page paths
        // ignore this return value.
        boolean b = application.iwxapi.sendReq(req);
        if(!b){
            ToastUtils.showToast(getContext(),"链接过长，分享失败");
        }
    }

    /**
     * Loads the URL as a bitmap through Glide and builds the image request inside onResourceReady,
     * so nothing is sent until the load delivers a bitmap.
     */
    void shareImage(String url,int scene) {

        new Thread(){
            public void run() {
                super.run();
                Glide.with(getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The full-size bitmap becomes the image payload, and a 200×200 scaled
                        // copy becomes the thumbnail.
                        WXImageObject imageObject = new WXImageObject(resource);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imageObject;
                        Bitmap thumbBmp = Bitmap.createScaledBitmap( resource, 200, 200, true);
                        msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = WXUtil.buildTransaction("img");
                        req.message = msg;
                        req.scene = scene;
                        XiangChengApplication application = (XiangChengApplication) getContext().getApplicationContext();
                        application.iwxapi.sendReq(req);
                    }
                });

            }
        }.run();
    }

    /**
     * Builds the same image request as the URL variant from a bitmap already in memory, on a newly
     * started thread; bm must be non-null, or createScaledBitmap fails.
     */
    void shareImage(Bitmap bm,int scene){
        new Thread(){
            public void run() {
                super.run();
                WXImageObject imageObject = new WXImageObject(bm);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bm, 200, 200, true);
                msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = WXUtil.buildTransaction("img");
                req.message = msg;
                req.scene = scene;
                XiangChengApplication application = (XiangChengApplication) getContext().getApplicationContext();
                application.iwxapi.sendReq(req);
            }
        }.start();

    }

}
