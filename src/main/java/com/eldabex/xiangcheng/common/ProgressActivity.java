/*
 * Activity whose only behavior is showing the activity_progress layout as its content.
 */
package com.eldabex.xiangcheng.common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.eldabex.xiangcheng.R;

public class ProgressActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
    }
}
