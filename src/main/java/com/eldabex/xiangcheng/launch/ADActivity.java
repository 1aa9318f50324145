/*
 * Full-screen launch ad shown before the home screen. onCreate reads the ad image, target url,
 * countdown length and flags from the intent extras and loads the image with Picasso. The load
 * callback, on success or error, starts a once-per-second countdown that opens
 * NewHomeRefactorActivity when it ends. Tapping the countdown or the close view opens home at
 * once. Tapping the image, when allowed, routes to the ad url and posts the preloader id and url
 * path on the bus instead. Each path to home passes preLoaderId and urlpath along and finishes
 * this activity.
 */
package com.eldabex.xiangcheng.launch;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.utils.DimensionStatisticsUtil;
import com.eldabex.xiangcheng.utils.LiveDataBusX;
import com.eldabex.xiangcheng.utils.StatusBarUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class ADActivity extends BaseActivity {

    @BindView(R.id.ad_full_img)
    ImageView adFullImg;
    @BindView(R.id.time)
    AppCompatTextView time;
    /**
     * Countdown length in seconds; 0 means the image is not loaded and no countdown runs.
     */
    private int times = 3;
    private String url;
    private String image;
    private Unbinder bind;
    private CompositeDisposable compositeDisposable;
    @BindView(R.id.cancel)
    AppCompatTextView cancel;
    private String urlpath;
    /**
     * 1 lets a tap on the image open the ad url; any other value makes image taps do nothing.
     */
    private int button=1;
    /**
     * 0 hides the close view; any other value shows it.
     */
    private int closed=-1;
    private int preLoaderId;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        StatusBarUtils.setColor(this, this.getResources().getColor(R.color.transparent), 0);
        try {
            compositeDisposable = new CompositeDisposable();
            setForeground(false);
            setIsshow(false);
            preLoaderId = getIntent().getIntExtra("preLoaderId",0);
            bind = ButterKnife.bind(this);
            image = getIntent().getStringExtra("image");
            url = getIntent().getStringExtra("url");
            // A missing urlpath becomes an empty string, so every home intent built here carries a
            // non-null value.
            if(getIntent().getStringExtra("urlpath")!=null){
                urlpath = getIntent().getStringExtra("urlpath");
            }else {
                urlpath = "";
            }
            times = getIntent().getIntExtra("time",3);
            closed = getIntent().getIntExtra("close",-1);
            button = getIntent().getIntExtra("button",1);
            if (times!=0){
                // The countdown starts from the load callback. On a load error it starts
                // as well, over the placeholder.
                Picasso.with(this).load(image).placeholder(R.mipmap.logdiong).into(adFullImg, new MYCallback(this));
            }else{
                // With no countdown, nothing here opens home on its own; the close view or an
                // allowed image tap has to be used.
                time.setVisibility(View.GONE);
            }
            cancel.setVisibility(closed==0?View.GONE:View.VISIBLE);
            // Same hand-off to home as the countdown's end, but immediate.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   Intent intent =  new Intent(ADActivity.this, NewHomeRefactorActivity.class);
                   intent.putExtra("preLoaderId",preLoaderId);
                   intent.putExtra("urlpath",urlpath);
                   startActivity(intent);
                   finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, with a weak reference, so a pending Picasso load does not keep the activity alive;
     * onSuccess does nothing if the activity is already gone when it starts.
     */
    private static class MYCallback implements Callback {
        private WeakReference<ADActivity> weakReference;

        MYCallback(ADActivity adActivity) {
            this.weakReference = new WeakReference<>(adActivity);
        }

        @Override
        public void onSuccess() {
            if (weakReference.get() != null) {
                weakReference.get().time.setVisibility(View.VISIBLE);
                // intervalRange emits 0 up to times-1, one second apart, starting at once, and the
                // text shows times minus the value: for times 3 it reads 3, 2, 1, then completion
                // opens home. The text is set on the main thread because the lambdas touch views.
                Disposable disposable = Flowable.intervalRange(0, weakReference.get().times, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread()).doOnNext(aLong ->
                                weakReference.get().time.setText(String.format("%s秒后跳过广告", weakReference.get().times - aLong))).doOnComplete(() -> {
                            Log.e("ADActivity--->","启动了NewHomeRefactorActivity");
                            Intent intent = new Intent(weakReference.get(), NewHomeRefactorActivity.class);
                            intent.putExtra("preLoaderId",weakReference.get().preLoaderId);
                            intent.putExtra("urlpath",weakReference.get().urlpath);
                            weakReference.get().startActivity(intent);
                            weakReference.get().finish();
                        }).subscribe();
                // Kept in the shared disposable so onDestroy can stop the countdown.
                weakReference.get().compositeDisposable.add(disposable);
            }
        }

        @Override
        public void onError() {
            onSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a running countdown, so its completion cannot start home after this
        // screen is destroyed.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        // Cancels a still-pending image load so its callback is not run for a destroyed screen.
        Picasso.with(this).cancelRequest(adFullImg);
        if (bind != null) {
            // unbind clears the bound view fields and their click listeners.
            bind.unbind();
        }
    }

    @OnClick({R.id.ad_full_img, R.id.time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ad_full_img:
                // The ad url is opened through Router and this activity finishes without starting
                // home itself; the posted ADAPathUrl hands preLoaderId and urlpath to whatever
                // observes "ADAactivity".
                if(button==1) {
                    Router.route(this, url);
                    LiveDataBusX.get().with("ADAactivity", ADAPathUrl.class).setValue(new ADAPathUrl(preLoaderId, urlpath));
                    ArrayMap<String,String> map = new ArrayMap();
                    map.put("url",url);
                    map.put("image",image);
                    // Records a "startpage_click" event with the ad url and image.
                    DimensionStatisticsUtil.statistics(this,"startpage_click",map);
                    finish();
                }
                break;

            // The countdown text doubles as a skip button that leaves the ad before the timer
            // ends.
            case R.id.time:
                Log.e("ADActivity--->","启动了NewHomeRefactorActivity");
                Intent intent =  new Intent(this, NewHomeRefactorActivity.class);
                intent.putExtra("preLoaderId",preLoaderId);
                intent.putExtra("urlpath",urlpath);
                startActivity(intent);
                finish();
                break;
        }
    }

}
