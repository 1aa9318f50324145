/*
 * Pass-through screen: it forwards an optional "url" extra to the LiveDataBus key
 * "LaunchActivity", then always opens NewHomeRefactorActivity with that value as urlpath and
 * finishes.
 */
package com.eldabex.xiangcheng.launch;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.home.NewHomeRefactorActivity;
import com.eldabex.xiangcheng.utils.LiveDataBus;

/**
 * 关闭开机页面
 */
public class FlashScreenActivity extends AppCompatActivity {
    private String urlpath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_screen);
        // Only a present url is posted on the bus; a missing one goes to home as an empty string,
        // with nothing posted.
        if (getIntent().getStringExtra("url") != null) {
            urlpath = getIntent().getStringExtra("url");
            LiveDataBus.get().with("LaunchActivity", String.class).setValue(urlpath);
        } else {
            urlpath = "";
        }
        Log.e("FlashScreenActivity--->","启动了NewHomeRefactorActivity");
        Intent intent =  new Intent(this, NewHomeRefactorActivity.class);
        intent.putExtra("urlpath",urlpath);
        startActivity(intent);
        finish();
    }
}
