/*
 * Sends form POST requests through OkGo with a shared header set: app id, version code, OS, user
 * token, user and device id. Headers are rebuilt from Auth and SPUtil on each call, so the current
 * token is sent. The asynchronous methods parse the JSON body into T through JsonCallback and
 * judge success by substrings of the message, not by the code. When no body is available, they
 * report a new T with code -100 and an empty message. The synchronous methods block on
 * call.execute, parse the raw string with fastjson, hand every parsed body to onDone, and call
 * onErr(null) on any exception.
 */
package com.eldabex.xiangcheng.before.core.net;

import android.content.Context;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.before.bean.CommonBean;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.utils.SPUtil;

import java.io.File;

/**
 * T must extend CommonBean so parsed bodies expose getMsg, and fallback beans accept setCode and
 * setMsg.
 */
public class DataRequest<T extends CommonBean> {
    public DataRequest() {
    }

    /**
     * Each map entry is sent as a file parameter under its key.
     */
    public void requestPostFile(Context context, String tag, String url, ArrayMap<String,File> map, Class<T> clLszz, final RequestCallback<T> callback) {
        // Final copy captured by the anonymous callback to build the fallback bean.
        final Class<T> cl = clLszz;
        HttpHeaders headers = new HttpHeaders();
        headers.put("X-Requested-With", "XMLHttpRequest");
        headers.put("Api-AppId", "xiangcheng");
        // Version code is sent as a decimal string through concatenation.
        headers.put("Api-AppVersion", "" + Utils.getVersionCode(context));
        headers.put("Api-Device-OS", "Android");
        headers.put("Api-User-Token", Auth.token(context));
        headers.put("Api-User", Auth.tokenUser(context));
        headers.put("Api-Device-Id", SPUtil.getCID());
        HttpParams httpParams = new HttpParams();
        int size =map.size();
        // Indexed walk over ArrayMap with keyAt/valueAt; an empty map sends no parameters.
        for (int i=0;i<size;i++){
            httpParams.put(map.keyAt(i),map.valueAt(i));
        }
        // The tag groups the request in OkGo so it can be cancelled by that tag.
        OkGo.<T>post(url)
                .tag(tag)
                .params(httpParams)
                .headers(headers)
                .execute(new JsonCallback<T>(clLszz) {
                    @Override
                    public void onSuccess(Response<T> response) {
                        try {
                            // Example: a message of "上传成功" goes to onDone and "fail" goes to
                            // onErr. A null body or null message throws a NullPointerException,
                            // which the catch below routes into onError.
                            if (response.body().getMsg().contains("success") || response.body().getMsg().contains("成功")) {
                                callback.onDone(response.body());
                            } else {
                                callback.onErr(response.body());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The body that failed classification may be non-null, in which case
                            // onErr receives it unchanged.
                            onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<T> response) {
                        super.onError(response);
                        // A body present on failure is forwarded, so the caller sees the server's
                        // own code and message.
                        if (response.body() != null) {
                            callback.onErr(response.body());
                        } else {
                            try {
                                // Needs an accessible no-argument constructor; if instantiation
                                // throws, only the stack trace is printed and no callback method
                                // runs.
                                T bean = cl.newInstance();
                                // -100 marks a failure produced locally with no server body.
                                bean.setCode(-100);
                                bean.setMsg("");
                                callback.onErr(bean);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }
    /**
     * Same flow as the file upload, but with string parameters and a wider set of messages counted
     * as success.
     */
    public void request(Context context, String tag, String url, ArrayMap<String,String> map, Class<T> clLszz, final RequestCallback<T> callback) {
        getGlobalAnnouncement(context,url);
        final Class<T> cl = clLszz;
        HttpHeaders headers = new HttpHeaders();
        headers.put("X-Requested-With", "XMLHttpRequest");
        headers.put("Api-AppId", "xiangcheng");
        headers.put("Api-AppVersion", "" + Utils.getVersionCode(context));
        headers.put("Api-Device-OS", "Android");
        headers.put("Api-User-Token", Auth.token(context));
        headers.put("Api-User", Auth.tokenUser(context));
        Log.d("Api-Device-Id",SPUtil.getCID());
        headers.put("Api-Device-Id", SPUtil.getCID());
        HttpParams httpParams = new HttpParams();
        int size =map.size();
        for (int i=0;i<size;i++){
            httpParams.put(map.keyAt(i),map.valueAt(i));
        }
        OkGo.<T>post(url)
                .tag(tag)
                .params(httpParams)
                .headers(headers)
                .execute(new JsonCallback<T>(clLszz) {
                    @Override
                    public void onSuccess(Response<T> response) {
                        try {
                            // Extra accepted messages mean an authorisation prompt or "验证码已发送至…"
                            // also reaches onDone, so callers must inspect the body. "绑定成功"
                            // already matches the "成功" test.
                            if (response.body().getMsg().contains("success") || response.body().getMsg().contains("成功") || response.body().getMsg().contains("您还未微信授权，请退出重新授权")
                                    || response.body().getMsg().contains("绑定成功") || response.body().getMsg().contains("验证码已发送至")) {
                                callback.onDone(response.body());
                            } else {
                                callback.onErr(response.body());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<T> response) {
                        super.onError(response);
                        if (response.body() != null) {
                            callback.onErr(response.body());
                        } else {
                            try {
                                T bean = cl.newInstance();
                                bean.setCode(-100);
                                bean.setMsg("");
                                callback.onErr(bean);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }
    /**
     * Sends only the shared headers, with no form parameters.
     */
    public void noParamsRequest(final Context context, String tag, final String url, Class<T> clLszz, final RequestCallback<T> callback){
        getGlobalAnnouncement(context,url);
        final Class<T> cl = clLszz;
        HttpHeaders headers = new HttpHeaders();
        headers.put("X-Requested-With", "XMLHttpRequest");
        headers.put("Api-AppId", "xiangcheng");
        headers.put("Api-AppVersion", "" + Utils.getVersionCode(context));
        headers.put("Api-Device-OS", "Android");
        headers.put("Api-User-Token", Auth.token(context));
        headers.put("Api-User", Auth.tokenUser(context));
        headers.put("Api-Device-Id", SPUtil.getCID());
        OkGo.<T>post(url)
                .tag(tag)
                .headers(headers)
                .execute(new JsonCallback<T>(clLszz) {
                    @Override
                    public void onSuccess(Response<T> response) {
                        try {
                            if (response.body().getMsg().contains("success") || response.body().getMsg().contains("成功")) {
                                callback.onDone(response.body());
                            } else {
                                callback.onErr(response.body());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<T> response) {
                        super.onError(response);
                        if (response.body() != null) {
                            callback.onErr(response.body());
                        } else {
                            try {
                                T bean = cl.newInstance();
                                bean.setCode(-100);
                                bean.setMsg("");
                                callback.onErr(bean);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Blocks the calling thread until the response arrives, and both callback methods run on that
     * thread. Unlike the async paths, there is no message check: any body that parses goes to
     * onDone.
     */
    public void requestSynchronization(Context context, String tag, String url, ArrayMap<String,String> map, Class<T> clLszz, final RequestCallback<T> callback) {
        final Class<T> cl = clLszz;
        HttpHeaders headers = new HttpHeaders();
        headers.put("X-Requested-With", "XMLHttpRequest");
        headers.put("Api-AppId", "xiangcheng");
        headers.put("Api-AppVersion", "" + Utils.getVersionCode(context));
        headers.put("Api-Device-OS", "Android");
        headers.put("Api-User-Token", Auth.token(context));
        headers.put("Api-User", Auth.tokenUser(context));
        Log.d("Api-Device-Id",SPUtil.getCID());
        headers.put("Api-Device-Id", SPUtil.getCID());
        HttpParams httpParams = new HttpParams();
        int size =map.size();
        for (int i=0;i<size;i++){
            httpParams.put(map.keyAt(i),map.valueAt(i));
        }
        // StringConvert keeps the body as raw text, and adapt() returns a Call that can be
        // executed synchronously.
        Call<String> call = OkGo.<String>post(url)
                .tag(tag)
                .params(httpParams)
                .headers(headers)
                 .converter(new StringConvert()).adapt();

        try {
            Log.d("加载","1");
            com.lzy.okgo.model.Response<String> response = call.execute();
            Log.d("加载","2");
            // A null response triggers neither callback method.
            if(response != null){
                // A parse failure throws inside the try and ends in onErr(null).
                callback.onDone(JSON.parseObject(response.body(), cl));
            }
        }catch (Exception e ){
            e.printStackTrace();
            Log.d("meee",String.valueOf(e.getMessage()));
            // onErr gets null here, not a -100 bean, so callers must null-check.
            callback.onErr(null);
        }
    }

    /**
     * Synchronous variant without form parameters; the parsing and error rules match
     * requestSynchronization.
     */
    public void noParamsRequestSynchronization(Context context, String tag, String url,  Class<T> clLszz, final RequestCallback<T> callback){
        final Class<T> cl = clLszz;
        HttpHeaders headers = new HttpHeaders();
        headers.put("X-Requested-With", "XMLHttpRequest");
        headers.put("Api-AppId", "xiangcheng");
        headers.put("Api-AppVersion", "" + Utils.getVersionCode(context));
        headers.put("Api-Device-OS", "Android");
        headers.put("Api-User-Token", Auth.token(context));
        headers.put("Api-User", Auth.tokenUser(context));
        headers.put("Api-Device-Id", SPUtil.getCID());
        Call<String> call = OkGo.<String>post(url)
                .tag(tag)
                .headers(headers)
                .converter(new StringConvert()).adapt();
        try {
            Log.d("加载","1");
            com.lzy.okgo.model.Response<String> response = call.execute();
            Log.d("加载","2");
            if(response != null){
                callback.onDone(JSON.parseObject(response.body(), cl));
            }
        }catch (Exception e ){
            e.printStackTrace();
            Log.d("meee",String.valueOf(e.getMessage()));
            callback.onErr(null);
        }
    }

    /**
     * Single-file upload with signing fields sent as the parameters "file", "nocestr", "sign" and
     * "timestamp".
     */
    public void requestPostFile(Context context, String tag, String url, File file, String sign, String noceStr, Long timeStamp, Class<T> clLszz, final RequestCallback<T> callback) {
        final Class<T> cl = clLszz;
        HttpHeaders headers = new HttpHeaders();
        headers.put("X-Requested-With", "XMLHttpRequest");
        headers.put("Api-AppId", "xiangcheng");
        headers.put("Api-AppVersion", "" + Utils.getVersionCode(context));
        headers.put("Api-Device-OS", "Android");
        headers.put("Api-User-Token", Auth.token(context));
        headers.put("Api-User", Auth.tokenUser(context));
        headers.put("Api-Device-Id", SPUtil.getCID());
        // A null timeStamp throws on longValue() before any request is sent.
        OkGo.<T>post(url)
                .tag(tag)
                .params("file", file)
                .params("nocestr", noceStr)
                .params("sign", sign)
                .params("timestamp", timeStamp.longValue())
                .headers(headers)
                .execute(new JsonCallback<T>(clLszz) {
                    @Override
                    public void onSuccess(Response<T> response) {
                        try {
                            // Same message-substring rule as the map-based upload.
                            if (response.body().getMsg().contains("success") || response.body().getMsg().contains("成功")) {
                                callback.onDone(response.body());
                            } else {
                                callback.onErr(response.body());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<T> response) {
                        super.onError(response);
                        if (response.body() != null) {
                            callback.onErr(response.body());
                        } else {
                            try {
                                // Same fallback as the other asynchronous methods: code -100 and
                                // an empty message.
                                T bean = cl.newInstance();
                                bean.setCode(-100);
                                bean.setMsg("");
                                callback.onErr(bean);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }
    private void  getGlobalAnnouncement(Context context,String url){
    }
}
