package com.eldabex.xiangcheng.commcollege.moreteachers;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;

/**
 * Hosts the teacher list screen: it shows a back button that closes the activity and a titled
 * header, then places MoreTeachersFragment into the frame container.
 */
public class MoreTeachersActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers_more);
        ImageButton ivBack = findViewById(R.id.back_btn);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(v -> {
            finish();
        });
        TextView textView = findViewById(R.id.title_textview);
        textView.setVisibility(View.VISIBLE);
        textView.setText(R.string.more_teachers);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, and adding another would stack two lists.
        if (savedInstanceState == null) {
            MoreTeachersFragment teachersFragment = new MoreTeachersFragment();
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().add(R.id.teacher_frame, teachersFragment).commit();
        }
    }
}
