/*
 * Shows an article detail screen by inflating its layout on creation; the activity reads no data
 * and wires no views.
 */
package com.eldabex.xiangcheng.commcollege.detail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.eldabex.xiangcheng.R;

public class ArticleDetailAty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail_aty);
    }
}
