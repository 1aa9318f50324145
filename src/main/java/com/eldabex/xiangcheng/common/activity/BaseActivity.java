/*
 * Base activity that the app's screens extend, sharing lifecycle setup, clipboard-triggered
 * dialogs, loading indicators, photo upload, network request wrappers and server popup checks.
 * onCreate makes the status bar transparent, builds the main-thread handler and the auto-dismiss
 * runnable, and starts push only for a logged-in user. onResume reads the clipboard and may open a
 * dialog; the flags isForeground (set in onStop), godialog and isshow decide whether that check
 * runs. Photo upload goes through a permission request, then a chooser, then onActivityResult,
 * which uploads using the sign map and listener kept in fields. onDestroy dismisses dialogs,
 * disposes subscriptions and clears pending handler work.
 */
package com.eldabex.xiangcheng.common.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.guoxiaoxing.phoenix.picker.rx.permission.RxPermissions;
import com.gyf.barlibrary.ImmersionBar;
import com.igexin.sdk.PushManager;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.commcollege.VersionCheckDialog;
import com.eldabex.xiangcheng.common.push.service.DemoPushService;
import com.eldabex.xiangcheng.common.push.service.XCPushIntentService;
import com.eldabex.xiangcheng.data.MObserverResponse;
import com.eldabex.xiangcheng.data.ResponseBody;
import com.eldabex.xiangcheng.data.api.Api;
import com.eldabex.xiangcheng.dialogframent.spinchain.SerachGoodsDialogFrament;
import com.eldabex.xiangcheng.dialogframent.spinchain.SpinchainDialogFrament;
import com.eldabex.xiangcheng.launch.LauchuBen;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.passport.PassportActivity;
import com.eldabex.xiangcheng.utils.ManagerUtils;
import com.eldabex.xiangcheng.utils.StatusBarUtil;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.eldabex.xiangcheng.utils.download.DownloadUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BaseActivity extends RxAppCompatActivity {

    /**
     * Replaced in onCreate by this.toString(), so each log line names the exact activity instance.
     */
    protected String TAG = "WRBaseActivity";
    protected Gson gson;
    /**
     * Created in onCreate and set to null in onDestroy; a showLoading call after destruction
     * throws there and the exception is caught, so nothing is shown.
     */
    protected Handler handler = null;
    /**
     * Posted by the showLoading overloads so the progress dialog closes itself; it holds the
     * activity only weakly.
     */
    private WeedkRunnable weedkRunnable = null;
    public Context mContext;
    /**
     * Set in onStop and cleared at the end of onResume, so the clipboard check runs at most once
     * per return from a stopped state.
     */
    public boolean isForeground = false;
    /**
     * Service class handed to PushManager.initialize in initGeTuiPush.
     */
    private Class userPushService = DemoPushService.class;
    public void setForeground(boolean isForeground) {
        this.isForeground = isForeground;
    }
    /**
     * Requires a non-null EditText; returns its text with leading and trailing whitespace removed.
     */
    protected String getTextTrim(EditText editText){
        return editText.getText().toString().trim();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏、透明导航栏
        StatusBarUtil.transparencyBar(this);
        //设置状态栏黑色字体
        StatusBarUtil.StatusBarLightMode(this);

        // The runnable and handler must exist before any showLoading call, because each overload
        // posts the runnable to this handler.
        weedkRunnable=new WeedkRunnable(this);
        handler = new Handler(Looper.getMainLooper());
        mContext = this;
        TAG = this.toString();

        gson = new Gson();
        // Runs only for a user already logged in when the activity is created.
        initGeTuiPush();
    }

    /**
     * Null until the first onResume, which refreshes it through clipListener before the clipboard
     * is read.
     */
    protected ClipboardManager clipboardManager;

    public void clipListener() {
        clipboardManager=ManagerUtils.getClipboardManager(this);
    }

    public ClipboardManager getClipboardManager() {
        return clipboardManager;
    }

    /**
     * Reads only the first clip item; a null manager, an empty clipboard or an item without text
     * all give "", and any exception from the clipboard is logged and also gives "".
     */
    public String getClipText(ClipboardManager cmb) {
        try {
            if (null == cmb || cmb.getPrimaryClip() == null)
                return "";
            ClipData.Item item = cmb.getPrimaryClip().getItemAt(0);
            if (item != null && item.getText() != null)
                return item.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Built once on first use and reused by later show and hide calls.
     */
    private AppCompatDialog mDialog;
    public void showProgressDialog() {
        try {
            // The isDestroyed check keeps the dialog from being shown on a destroyed window, where
            // showing would throw.
            if(!isDestroyed()) {
                if (mDialog == null) {
                    mDialog = new AppCompatDialog(this, R.style.LoadingDialog);
                    mDialog.setContentView(R.layout.lay_dialog_loading);
                }
                mDialog.setCancelable(true);
                mDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        try {
            if(!isDestroyed()) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passes the text to the dialog fragment under the key "text"; an exception from show, such as
     * after the state is saved, is only logged.
     */
    private void showFeament(String text){
        try {
            SpinchainDialogFrament spinchainDialogFrament = new SpinchainDialogFrament();
            Bundle bundle = new Bundle();
            bundle.putString("text",text);
            spinchainDialogFrament.setArguments(bundle);
            spinchainDialogFrament.show(getSupportFragmentManager(), "SpinchainDialogFrament");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as showFeament but opens the search dialog fragment instead.
     */
    private void showFeament1(String text){
        try {
            SerachGoodsDialogFrament serachGoodsDialogFrament = new SerachGoodsDialogFrament();
            Bundle bundle = new Bundle();
            bundle.putString("text",text);
            serachGoodsDialogFrament.setArguments(bundle);
            serachGoodsDialogFrament.show(getSupportFragmentManager(), "SerachGoodsDialogFrament");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a logged-out user or empty text; any exception, including a null text, is
     * logged and ignored.
     */
    public void showDialog(String text){
     try {
         if(!Auth.isLogined(this))return;
         if(text.isEmpty())return;
         // Whitespace-only text stops here. The checks run in order: text containing "http"
         // anywhere, then a currency symbol, 8 to 12 word characters and another currency symbol
         // (for example "¥AbCdEfGh12¥"), then 10 to 16 letters or digits with a non-alphanumeric
         // character on each side (for example "#Ab12Cd34Ef#"). Any match opens the first dialog.
         // A bare "Ab12Cd34Ef" with nothing around it fails the last check, so like "hello" it
         // opens the search dialog.
         if (text.trim().length() > 0) {
             if (text.startsWith("http") && text.startsWith("https")) {
                 showFeament(text);
             } else if (text.contains("http")) {
                 showFeament(text);

             } else if (Pattern.compile("([\\p{Sc}])\\w{8,12}([\\p{Sc}])").matcher(text).find()) {
                 showFeament(text);

             } else if (Pattern.compile("[^\\dA-Za-z0-9][A-Za-z0-9]{10,16}[^\\dA-Za-z0-9]").matcher(text).find()) {
                 showFeament(text);

             } else {

                 showFeament1(text);
             }

         }
     }catch (Exception e){
         e.printStackTrace();
     }
    }



    /**
     * When set to "go", the next onResume clears it and skips the clipboard check once.
     */
    protected String godialog="";

    /**
     * While false, onResume skips the clipboard check entirely, and isForeground is not reset.
     */
    protected boolean isshow=true;
    public void setIsshow(boolean isshow){
        this.isshow=isshow;
    }

    @Override
    protected void onResume() {
        super.onResume();
        clipListener();
        MobclickAgent.onResume(this);
        // The early return also skips the isForeground reset below, so the flag survives until a
        // later resume.
        if(godialog.equals("go")){
            godialog="";
            return;
        }
        if(!isshow){
            return;
        }
        if (isForeground && Auth.isLogined(this)) {
            // On Android 10 and later only the app with input focus may read the clipboard, so the
            // read waits one second after resume; the delayed task goes through handler, which
            // onDestroy clears.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                handler.postDelayed(() -> showDialog(getClipText(clipboardManager)), 1 * 1000);

            } else {

                showDialog(getClipText(clipboardManager));
            }

        }
        // Reset so that a later resume without a stop first does not repeat the check.
        isForeground = false;

    }
    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop " + this);
        // True only when ManagerUtils.isBackground returns null; onResume then treats the next
        // resume as a return to the app.
        isForeground = ManagerUtils.isBackground(this)==null?true:false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume so the analytics session covers exactly
        // the visible period.
        MobclickAgent.onPause(this);
    }

    /**
     * Uses the application context for all push calls, so the push setup is not tied to this
     * activity; it turns push on only if it is off and then registers the intent service.
     */
    protected void initGeTuiPush(){
        if (!Auth.isLogined(this)) {
        }else {
            // SDK初始化，第三方程序启动时，都要进行SDK初始化工作
            PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
            if(!PushManager.getInstance().isPushTurnedOn(getApplicationContext())){
                PushManager.getInstance().turnOnPush(getApplicationContext());
            }
            PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), XCPushIntentService.class);
        }
    }


    /**
     * @param sign
     * 图片上传
     * @param uploadBitmapListner
     */
    public void uploadBitmap(Map sign,UploadBitmapListner uploadBitmapListner){
        // The permission subscription is added to the composite, so clearDisposable in onDestroy
        // disposes it. A grant opens the chooser; a refusal shows a toast saying that the photo
        // cannot be taken.
        try {


            addDisposable(new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
                if(aBoolean){
                    uploadBitmapAfterPermission(sign,uploadBitmapListner);
                }else {
                    ToastUtils.showToast(this, "您拒绝了权限，无法获取照片！");
                }
            }));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Kept in fields because onActivityResult runs in a later callback; a second upload before the
     * first result arrives overwrites them.
     */
    UploadBitmapListner uploadBitmapListner;
    Map uploadSign;
    private void uploadBitmapAfterPermission(Map sign,UploadBitmapListner uploadBitmapListner){
        try {
            this.uploadBitmapListner=uploadBitmapListner;
            uploadSign=sign;

            // Item index 0 starts the camera and index 1 opens the gallery; each maps to its
            // request code so onActivityResult can tell them apart.
            new AlertDialog.Builder(this)
                    .setItems(new String[]{"拍摄照片", "从相册选择"}, (dialog, which) -> {

                        switch (which) {
                            case 0:
                                //拍照
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Without an output URI the camera returns only a small thumbnail
                                // in the "data" extra, which is what onActivityResult reads.
                                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                                break;
                            case 1:
                                //从相册选择
                                Intent intent1 = new Intent();
                                intent1.setAction(Intent.ACTION_GET_CONTENT);
                                intent1.setType("image/*");
                                startActivityForResult(intent1, REQUEST_PICK_PHOTO);
                        }
                    }).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * These two codes are the only ones onActivityResult uploads for; any other code leaves the
     * bitmap null.
     */
    private static final int REQUEST_TAKE_PHOTO = 933;
    private static final int REQUEST_PICK_PHOTO = 888;

    /**
     拍照上传回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CANCELED returns early; any exception in the steps below, for example from a
        // missing intent, is logged by the outer catch and nothing is uploaded.
        try {

            //照片路径回调
            Bitmap bitmap = null;
            if (requestCode == REQUEST_PICK_PHOTO) {
                if (resultCode == RESULT_CANCELED) return;
                Uri selectedImage = data.getData();
                try {
                    // Decodes the full picked image through the content resolver; an IOException
                    // leaves bitmap null, so the null check below ends the call.
                    bitmap =MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }else if (requestCode == REQUEST_TAKE_PHOTO) {
                if (resultCode == RESULT_CANCELED) return;

                // The camera path takes the thumbnail bitmap parcelled in the result intent.
                bitmap = (Bitmap)data.getParcelableExtra("data");

            }
            if(bitmap==null)return;
            // Sends the image as the form field "file", named file.png with an image/png type,
            // using the bytes from Utils.Bitmap2Bytes. Each sign entry is then added as a text
            // field by concatenating with "", so a sign map {uid: 5} adds the field uid=5 and a
            // null value becomes the text "null".
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", "file.png",
                            RequestBody.create(MediaType.parse("image/png"), Utils.Bitmap2Bytes(bitmap)));
            for (Object key:uploadSign.keySet()
                 ) {
                builder.addFormDataPart(key + "", uploadSign.get(key) + "");
            }
            RequestBody requestBody = builder.build();

            //构建请求，传入地址
            Request request = new Request.Builder().url("https://img.upload.example/index.php/index/index/upload_wechat_img").post(requestBody).build();
            //通过okhttp客户端发起一个call，使用call.enqueue异步执行
            Call call = new OkHttpClient.Builder().addInterceptor(new com.eldabex.xiangcheng.common.request.HostInterceptor()).build().newCall(request);
            // onStart runs on the calling thread, but OkHttp runs enqueue callbacks on a
            // background thread, so onFailure and onSuccess reach the listener off the main
            // thread.
            uploadBitmapListner.onStart();
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    uploadBitmapListner.onFailure();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The response body can be read only once, so it is stored as a string before
                    // parsing.
                    String body =response.body().string();

                    Map jsonObject = null;
                    try {
                        jsonObject = JSON.parseObject(body,Map.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Success needs a parsed map whose msg is exactly "success"; the url entry is
                    // then passed on as a string. A parse failure leaves the map null and ends in
                    // onFailure.
                    if(jsonObject!=null&&"success".equals(jsonObject.get("msg"))){
                        uploadBitmapListner.onSuccess(jsonObject.get("url")+"");
                    }else {
                        uploadBitmapListner.onFailure();
                    }


                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Callbacks for uploadBitmap: onStart before sending, then exactly one of onFailure or
     * onSuccess with the returned url.
     */
    public interface UploadBitmapListner{
        void onStart();
        void onFailure();
        void onSuccess(String url);
    }

    /**
     * get/post请求封装
     */ public interface OnSuccessListener {
        /**
         * Receives the whole response map when its code is 1.
         */
        void success(Call call, Map response);
    }

    /**
     * When given, handles every response whose code is not 1 and replaces the default login
     * redirect or toast.
     */
    public interface OnErrorListener {
        void error(Call call, Map response);
    }
    /**
     * Called when the request itself fails rather than returning a response.
     */
    public interface OnFailureListener {
        void failure(Call call, Exception e);
    }

    /**
     *
     * @param host
     *  post接口
     * @param map
     * @param onSuccessListener
     */
    public void post(String host, Map map, OnSuccessListener onSuccessListener) {
        // The post overloads pass 941 as the method argument, the get overloads pass 163; the
        // short forms give no error or failure listener, so the default handling applies.
        request(host, map, 941, onSuccessListener, null, null);
    }

    public void post(String host, Map map, OnSuccessListener onSuccessListener, OnErrorListener onErrorListener, OnFailureListener onFailureListener) {
        request(host, map, 941, onSuccessListener, onErrorListener, onFailureListener);
    }

    /**
     *
     * @param host
     * get 接口
     * @param map
     * @param onSuccessListener
     */

    public void get(String host, Map map, OnSuccessListener onSuccessListener) {
        request(host, map, 163, onSuccessListener, null, null);
    }

    /**
     * This get overload takes a failure listener but no error listener, so non-1 codes still get
     * the default handling.
     */
    public void get(String host, Map map, OnSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
        request(host, map, 163, onSuccessListener, null, onFailureListener);
    }

    /**
     * A null response does nothing. Code 1 goes to the success listener; any other code goes to
     * the error listener if there is one, otherwise code 0 with data "NeedLogin" opens
     * PassportActivity and any other code shows msg in a toast. Each handler is posted with
     * runOnUiThread, so UI work happens on the main thread whichever thread the helper calls back
     * on.
     */
    public void request(String host, Map params, int method, OnSuccessListener onSuccessListener, OnErrorListener onErrorListener, OnFailureListener onFailureListener) {
        com.eldabex.xiangcheng.common.request.Request.getInstance();
        com.eldabex.xiangcheng.common.request.Request.request(this,  host, params, method, (call, response) -> {
            if (response != null) {
                Integer code = (Integer) response.get("code");
                String msg = (String) response.get("msg");
                Object data = response.get("data");
                // Example: {code: 0, data: "NeedLogin"} with no error listener opens the login
                // screen; {code: 2, msg: "x"} shows the toast "x".
                if (code == 1) {
                    if (onSuccessListener != null) {
                        runOnUiThread(() -> onSuccessListener.success(call, response));
                    }
                } else {
                    if (onErrorListener != null) {
                        runOnUiThread(() -> onErrorListener.error(call, response));
                    } else {
                        if(code==0&&"NeedLogin".equals(data)){
                            runOnUiThread(() -> startActivity(new Intent(BaseActivity.this, PassportActivity.class)));
                        }else {
                            runOnUiThread(() -> Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_LONG).show());
                        }
                    }
                }
            }
        }, (call, e) -> {
            // Every transport failure is reported to analytics before the failure listener or the
            // network toast runs.
            MobclickAgent.reportError(getApplicationContext(), e);
            if (onFailureListener != null) {
                runOnUiThread(() -> onFailureListener.failure(call, e));
            } else {
                runOnUiThread(() -> Toast.makeText(BaseActivity.this, "请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show());
            }
        });
    }

    /**
     * Same dispatch as the other request overload, but it passes an extra url and channel to the
     * helper, and without an error listener a non-NeedLogin error shows nothing.
     */
    public void request(String url,String channel, Map params, int method, OnSuccessListener onSuccessListener, OnErrorListener onErrorListener, OnFailureListener onFailureListener) {
        com.eldabex.xiangcheng.common.request.Request.getInstance();
        com.eldabex.xiangcheng.common.request.Request.request(url,this, channel, params, method, (call, response) -> {
            if (response != null) {
                Integer code = (Integer) response.get("code");
                Object data = response.get("data");
                if (code == 1) {
                    if (onSuccessListener != null) {
                        runOnUiThread(() -> onSuccessListener.success(call, response));
                    }
                } else {
                    if (onErrorListener != null) {
                        runOnUiThread(() -> onErrorListener.error(call, response));
                    } else {
                        if(code==0&&"NeedLogin".equals(data)){
                            runOnUiThread(() -> startActivity(new Intent(BaseActivity.this, PassportActivity.class)));
                        }else {
                            runOnUiThread(() -> {
                            });
                        }
                    }
                }
            }
        }, (call, e) -> {
            MobclickAgent.reportError(getApplicationContext(), e);
            if (onFailureListener != null) {
                runOnUiThread(() -> onFailureListener.failure(call, e));
            } else {
                runOnUiThread(() -> Toast.makeText(BaseActivity.this, "请求失败，请检查您的网络设置", Toast.LENGTH_LONG).show());
            }
        });
    }

    /**
     * A null view leaves the reference empty, so nothing happens; otherwise the keyboard is hidden
     * using the view's window token.
     */
    protected void hideKeyboard(View v) {
        WeakReference<View> weakView = new WeakReference<>(v);
        if (weakView.get() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(weakView.get().getWindowToken(), 0);
        }

    }

    /**
     * Returns false for a null map; otherwise true when msg is "success" or contains 成功
     * ("success"). The map must contain msg, since toString is called on it.
     */
    public boolean isHttpSuccess(Map map){
        if(map==null)
            return false;
        if(map.get("msg").toString().equals("success")||map.get("msg").toString().contains("成功"))
            return true;
        return false;
    }

    public void showToast(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Shared by the three showLoading overloads and dismissLoading; a new dialog is created
     * whenever none is showing.
     */
    ProgressDialog progressDialog;
    /**
     * An empty msg shows "加载中..." ("Loading..."); a null msg throws and is caught, so nothing is
     * shown. Each call posts another auto-dismiss without removing earlier ones, so calls at 0 s
     * and 8 s both dismiss at 10 s.
     */
    public void showLoading(String msg){
        try {
            if(progressDialog!=null&&progressDialog.isShowing()){
                progressDialog.show();
            }else {
                initLoading();
                if(!msg.equals("")) {
                    progressDialog.setMessage(msg);
                }else {
                    progressDialog.setMessage("加载中...");
                }
                progressDialog.show();
            }

            handler.postDelayed(weedkRunnable,10000);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Same as showLoading(String) but always shows the default loading text.
     */
    public void showLoading(){
        try {
            if(progressDialog!=null&&progressDialog.isShowing()){
                progressDialog.show();
            }else {
                initLoading();
                progressDialog.setMessage("加载中...");
                progressDialog.show();
            }
            handler.postDelayed(weedkRunnable,10000);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * A value of 0 falls back to 10000 ms; showLoading(3000) closes the dialog after three seconds
     * unless dismissLoading runs first.
     */
    public void showLoading(int ms){
        try {
            if(progressDialog!=null&&progressDialog.isShowing()){
                progressDialog.show();
            }else {
                initLoading();
                progressDialog.setMessage("加载中...");
                progressDialog.show();
            }
            handler.postDelayed(weedkRunnable,ms==0?10000:ms);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Uses mContext, which is set in onCreate, so this works only after onCreate; the dialog can
     * be cancelled with the back key.
     */
    private void initLoading(){
        try {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(R.style.loading_dialog);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Safe to call when nothing is showing; it is also what the delayed runnable calls.
     */
    public void dismissLoading(){
        try {
            if(progressDialog!=null&&progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Created lazily by addDisposable so screens that never subscribe do not allocate it.
     */
    public CompositeDisposable mCompositeDisposable;

    public void addDisposable(Disposable p) {
        if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(p);
    }

    /**
     * clear disposes every added subscription but keeps the container usable for later additions.
     */
    public void clearDisposable() {
        if (mCompositeDisposable != null) mCompositeDisposable.clear();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs inside one try, so an exception in one step skips the steps after it.
        super.onDestroy();
        try {
            AlibcTradeSDK.destory();

            fixLeak();
            ImmersionBar.with(this).destroy();
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
            if (null != mDialog) {
                mDialog.dismiss();
            }
            clearDisposable();
            if (handler != null) {
                // Removes every pending post, including a delayed clipboard check and a queued
                // auto-dismiss, before the handler is released.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (weedkRunnable != null) {
                weedkRunnable = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNetErrorToast() {
        showToast("网络异常");
    }
    public void showPastSuccessToast() {
        showToast("已复制到剪贴板");
    }

    // 清除输入法管理器对View的引用，避免Activity泄漏
    private  void fixLeak() {
        // Each field name is tried on its own; a name the platform class does not declare throws,
        // is logged, and the loop moves to the next name.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        String[] arr = new String[]{"mLastSrvView", "mCurRootView", "mServedView", "mNextServedView"};
        Field f;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = imm.getClass().getDeclaredField(param);
                if (f != null) {
                    f.setAccessible(true);
                    f.set(imm, null); // 置null
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }


    /**
     * Holds the popup currently shown so the click callbacks can dismiss it; every
     * showVersionCheckDialog call replaces it.
     */
    private VersionCheckDialog vcDialog;
    /**
     * Fetches popup data for "shopping_guide"; status 1 shows the dialog and defers the callback
     * until the user dismisses it, any other status calls back at once.
     */
    protected void getGACall(Callback<LauchuBen> callback){
        Api.beforeSub(this, Api.service2().indexPop("shopping_guide")).subscribe(new MObserverResponse<ResponseBody<LauchuBen>>(this, false) {
            @Override
            protected void onData(ResponseBody<LauchuBen> data) {
                if(data.getData().getStatus()==1){
                    showVersionCheckDialog(data.getData(),callback);
                    return;
                }
                callback.call(data.getData());
            }

            @Override
            protected void onFailed(Throwable e) {
                super.onFailed(e);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Same flow as getGACall for the "stop" popup.
     */
    public void getGACallByStop(Callback<LauchuBen> callback){
        Api.beforeSub(this, Api.service2().indexPop("stop")).subscribe(new MObserverResponse<ResponseBody<LauchuBen>>(this, false) {
            @Override
            protected void onData(ResponseBody<LauchuBen> data) {
                if(data.getData().getStatus()==1){
                    showVersionCheckDialog(data.getData(),callback);
                    return;
                }
                callback.call(data.getData());
            }

            @Override
            protected void onFailed(Throwable e) {
                super.onFailed(e);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
    /**
     * Unlike the others, the "order" popup always calls back directly and never shows the dialog.
     */
    public void getGACallByOrder(Callback<LauchuBen> callback){
        Api.beforeSub(this, Api.service2().indexPop("order")).subscribe(new MObserverResponse<ResponseBody<LauchuBen>>(this, false) {
            @Override
            protected void onData(ResponseBody<LauchuBen> data) {
                callback.call(data.getData());
            }
            @Override
            protected void onFailed(Throwable e) {
                super.onFailed(e);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Same flow as getGACall for the "withdraw" popup.
     */
    public void getGACallByWithdraw(Callback<LauchuBen> callback){
        Api.beforeSub(this, Api.service2().indexPop("withdraw")).subscribe(new MObserverResponse<ResponseBody<LauchuBen>>(this, false) {
            @Override
            protected void onData(ResponseBody<LauchuBen> data) {
                if(data.getData().getStatus()==1){
                    showVersionCheckDialog(data.getData(),callback);
                    return;
                }
                callback.call(data.getData());
            }

            @Override
            protected void onFailed(Throwable e) {
                super.onFailed(e);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
    /**
     * Dismissing sets status to 0 before calling back, so the caller sees the popup as handled.
     * The update button never calls back: it launches a specific installed package if present,
     * otherwise it downloads the update.
     */
    private void showVersionCheckDialog(LauchuBen ben,Callback<LauchuBen> callback){
        vcDialog = new VersionCheckDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("version_check", ben);
        vcDialog.setArguments(bundle);
        if (vcDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(vcDialog).commit();
        }
        vcDialog.setVersionCheckOnClickListener(new VersionCheckDialog.VersionCheckOnClickListener() {
            @Override
            public void dismissOnClick() {
                ben.setStatus(0);
                callback.call(ben);
                vcDialog.dismiss();
                vcDialog = null;
            }

            @Override
            public void updateNowOnClick() {
                vcDialog.dismiss();
                if(isInstallRuYi(BaseActivity.this,"com.ruyijingxuan")){
                    Intent launchMainActivity = getPackageManager().getLaunchIntentForPackage("com.ruyijingxuan");
                    startActivity(launchMainActivity);
                }else {

                    // Passes the Android download url and the version from the update data to
                    // DownloadUtils.
                    loadApk(ben.getUpdate_url().getAndroid_url(),ben.getUpdate_url().getVersion());
                }
            }
        });
        vcDialog.setCancelable(true);
        vcDialog.show(getSupportFragmentManager(), "BaseActivity");
    }

    private void loadApk(String url,String version) {

        DownloadUtils.download(url, version);

    }
    /**
     * Scans every installed package and compares names exactly; returns false when none matches.
     */
    private static boolean isInstallRuYi(Context context, String paveName) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equals(paveName)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Static and holding only a weak reference, so a pending delayed post does not keep a finished
     * activity in memory; if the activity is already collected, run does nothing.
     */
    private static class WeedkRunnable implements Runnable {
        WeakReference<BaseActivity> weakReference;
        WeedkRunnable(BaseActivity activity){
            weakReference=new WeakReference<>(activity);
        }
        @Override
        public void run() {
            if(weakReference.get()!=null){
                weakReference.get().dismissLoading();
            }
        }
    }
}
