/*
 * Loads the user's income and fans notification flags from the server, shows them as two switches,
 * and posts each toggle back to the server. The tips line reads closed only when both switches are
 * off. The listeners are installed before the initial get, and setChecked fires a listener
 * whenever the state changes, so applying the loaded values posts them back too.
 */
package com.eldabex.xiangcheng.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.view.HeaderView;

import java.util.Map;

public class SettingSMSActivity extends BaseActivity {

    private TextView tips;
    private Switch switchIncome, switchTeam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_sms);

        ((HeaderView)findViewById(R.id.header_view)).titleTextView.setVisibility(View.VISIBLE);
        ((HeaderView)findViewById(R.id.header_view)).titleTextView.setText("消息通知设置");

        tips = findViewById(R.id.sms_setting_tips);

        // The server stores 0 for an enabled notification and 1 for a disabled one
        switchIncome = findViewById(R.id.switch_income);
        switchIncome.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ArrayMap<String, Object> input = new ArrayMap<>();
            input.put("type", "income");
            input.put("value", isChecked ? 0 : 1);

            // The tips line refreshes only after the server answers, through this callback.
            post("user/setting/message_ok", input, (call, output)->{
                resetTips();
            });
        });

        switchTeam = findViewById(R.id.switch_team);
        switchTeam.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ArrayMap<String, Object> input = new ArrayMap<>();
            input.put("type", "fans");
            input.put("value", isChecked ? 0 : 1);

            post("user/setting/message_ok", input, (call, output)->{
                resetTips();
            });
        });

        get("user/setting/message", null, (call, output)->{
            Map data = (Map) output.get("data");
            // "" + value turns a number or a string into text. A missing key becomes "null", which
            // parseInt rejects with NumberFormatException.
            switchIncome.setChecked(Integer.parseInt("" + data.get("msg_income")) == 0);
            switchTeam.setChecked(Integer.parseInt("" + data.get("msg_fans")) == 0);
            resetTips();
        });
    }

    void resetTips() {
        // With income off and team on, closed is false and the tips line shows "已开启".
        boolean closed = !switchIncome.isChecked() && !switchTeam.isChecked();
        tips.setText(closed ? "已关闭" : "已开启");
    }
}
