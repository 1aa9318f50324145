/*
 * Hosts the fans list screen for one user. It reads a user id from the launching intent, shows a
 * back button and a fixed title, and adds a MyFansFragment for that id into the fans layout.
 * Pressing back returns RESULT_OK with a message extra to the caller.
 */
package com.eldabex.xiangcheng.grass.personcenter.myfans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;
import com.eldabex.xiangcheng.common.activity.BaseActivity;

/**
 * 我的粉丝页面
 */
public class MyFansActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_my);
        setIsshow(true);

        // Falls back to 0 when the launching intent carries no user_id extra.
        int user_id=getIntent().getIntExtra("user_id",0);
        ImageButton back_btn = findViewById(R.id.back_btn);
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(clickListener);
        TextView title_textview = findViewById(R.id.title_textview);
        title_textview.setVisibility(View.VISIBLE);
        title_textview.setText("粉丝");



        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            MyFansFragment mFragment = MyFansFragment.newInstance(user_id);
            getSupportFragmentManager().beginTransaction().add(R.id.fans_layout, mFragment).commit();
        }
    }

    private OnceClickListener clickListener = new OnceClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (view.getId() == R.id.back_btn) {

                // Back is reported to the caller as RESULT_OK with a "msg" extra rather than as a
                // cancel.
                Intent intent =new Intent();
                intent.putExtra("msg","成功");
                setResult(Activity.RESULT_OK,intent);
                finish();

            }
        }
    };
}
