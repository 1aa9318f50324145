/*
 * Shows one fan's profile and a seven-day chart of new fans, and lets the viewer send that fan an
 * activation notice. onCreate binds the views and reads three intent extras: the fan id, the
 * viewer's own WeChat value and a list position. It then calls loadData, whose success callback
 * fills the counters, the parent and user rows, the level badge and the activation button, and
 * hands the seven rows to initChart. Clicks copy the WeChat or phone text, or post to
 * user/fans/send_activation_msg. On success the button is hidden and the position is published on
 * LiveDataBus under fansdetailactivity.
 */
package com.eldabex.xiangcheng.mine.fans;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.XiangChengApplication;
import com.eldabex.xiangcheng.before.bean.CommonBean;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.request.RequestConfig;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.common.view.CircleTextView;
import com.eldabex.xiangcheng.common.view.IosAlertDialog;
import com.eldabex.xiangcheng.passport.Auth;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FansDetailActivity extends BaseActivity {

    @BindView(R.id.title_textview)
    TextView titleTextview;

    @BindView(R.id.back_btn)
    ImageButton backBtn;

    @BindView(R.id.tv_fansDetail_todayNew)
    TextView tvFansDetailTodayNew;//今日新增

    @BindView(R.id.tv_fansDetail_monthNew)
    TextView tvFansDetailMonthNew;
    //本月新增

    @BindView(R.id.tv_fansDetail_indirectFans)
    TextView tvFansDetailIndirectFans;//间接粉丝


    @BindView(R.id.tv_fansDetail_directFans)
    TextView tvFansDetailDirectFans;//直接粉丝

    @BindView(R.id.tv_fans_partner)
    TextView tvFansPartner;//合作人

    @BindView(R.id.tv_fansDetail_allFans)
    TextView tvFansDetailAllFans;//总粉丝

    @BindView(R.id.tv_fansDetail_parent)
    TextView tvFansDetailParent;//上级昵称

    @BindView(R.id.iv_fansDetail_icon_parent)
    RoundedImageView ivFansDetailIconParent;//上级头像

    @BindView(R.id.tv_fansDetail_nickname)
    TextView tvFansDetailNickname;//昵称

    @BindView(R.id.iv_fansDetail_icon)
    RoundedImageView ivFansDetailIcon;//头像

    @BindView(R.id.name)
    CircleTextView name;

    @BindView(R.id.tv_fansDetail_vx)
    TextView tv_fansDetail_vx;

    @BindView(R.id.tv_fansDetail_vxcopy)
    TextView tv_fansDetail_vxcopy;

    @BindView(R.id.tv_fansDetail_phone)
    TextView tvFansDetailPhone;

    @BindView(R.id.tv_fansDetail_time)
    TextView tvFansDetailTime;

    @BindView(R.id.tv_fansDetail_type)
    TextView tvFansDetailType;//用户类型


    @BindView(R.id.iv_fansDetail_type)
    ImageView ivFansDetailType;//用户类型图标


    @BindView(R.id.lineCHart_fansDetail)
    LineChart chart;//折线图


    @BindView(R.id.btn_fansDetail_update)
    Button btnFansDetailUpdate;//升级粉丝
    @BindView(R.id.activation_notification)
    TextView activation_notification;

    /**
     * Fan id sent to the server; onCreate replaces it with the intent extra, which is null when
     * the caller set none.
     */
    String id ="0";
    String userId = "";
    private String my_vx = "";
    /**
     * Top-level user_level of the fans_info response, kept apart from the fan's own
     * user_info.user_level; only the upgrade-button check reads it.
     */
    int level=1;
    /**
     * Rows of the response's seven field; initChart reads the num and daygroup keys of each row.
     */
    List<Map> list_chart = new ArrayList<>();
    /**
     * The label and point lists are static, so every instance shares them; onDestroy empties both
     * together with list_chart.
     */
    static List<String> list_xAxis = new ArrayList<>();
    static List<Entry> entries = new ArrayList<>();
    /**
     * Position of this fan in the caller's list, -1 when not passed; it is echoed through
     * LiveDataBus after a notice is sent.
     */
    int psiontion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_detail);
        // Binding must run before loadData, because its callback writes into the bound views.
        ButterKnife.bind(this);
        titleTextview.setText("粉丝");
        id = getIntent().getStringExtra("id");
        my_vx = getIntent().getStringExtra("my_vx");
        psiontion = getIntent().getIntExtra("psiontion",-1);
        loadData();
    }


    /**
     * Posts the id to user/fans/fans_info and fills the screen from the data map; only the first
     * callback does any work. Every value read through an (int) cast must arrive as an Integer,
     * and parent, user_info and seven must be present, or the callback throws.
     */
    private void loadData() {
        ArrayMap map = new ArrayMap<>();
        map.put("id",id);
        request("user/fans/fans_info", map,163,(call,response)->{
            Map dataMap = (Map) response.get("data");
            // String.valueOf turns a missing count into the text null instead of failing.
            tvFansDetailAllFans.setText(String.valueOf(dataMap.get("total")));
            tvFansDetailDirectFans.setText(String.valueOf(dataMap.get("children")));
            tvFansDetailIndirectFans.setText(String.valueOf(dataMap.get("grandchildren")));
            tvFansDetailMonthNew.setText(String.valueOf(dataMap.get("month")));
            tvFansDetailTodayNew.setText(String.valueOf(dataMap.get("today")));
            level = (int)dataMap.get("user_level");
            //合伙人
            if (dataMap.containsKey("partner_num")){
                // The partner count is written only when the key exists; otherwise the text from
                // the layout stays.
                tvFansPartner.setText(String.valueOf(dataMap.get("partner_num")));
            }
            //有 "activation" 时根据 is_push 字段判断是否已发送激活通知
            if(dataMap.get("activation") != null){
                //为1的时候隐藏可以激活按钮
                if((int)dataMap.get("activation") == 1){
                    // An activation value of 1 hides both the notice button and the name badge.
                    activation_notification.setVisibility(View.GONE);
                    name.setVisibility(View.GONE);
                }else{//有activation 有is_push
                    // Without is_push the button keeps its current visibility and text; the name
                    // badge is still shown below.
                    if (dataMap.get("is_push") != null){
                        if ((int)dataMap.get("is_push") == 1){
                            //已经发送过通知的状态
                            activation_notification.setVisibility(View.VISIBLE);
                            // An is_push of 1 means a notice has already gone out, so the button
                            // is shown disabled and reads as sent.
                            activation_notification.setEnabled(false);
                            activation_notification.setText("已发送");
                        }else {
                            activation_notification.setEnabled(true);
                            activation_notification.setText("激活通知");
                            activation_notification.setVisibility(View.VISIBLE);
                        }
                    }
                    name.setVisibility(View.VISIBLE);
                }
            }else{
                // With no activation key only the badge is hidden, and the button's visibility is
                // left as it was.
                name.setVisibility(View.GONE);
            }
            //上级用户
            Map parentMap = (Map) dataMap.get("parent");
            String parentName = String.valueOf(parentMap.get("nickname"));
            // Names longer than six characters are cut to six plus an ellipsis, so an
            // eight-character name keeps its first six and gains '...'. A missing nickname shows
            // as the text null.
            if(parentName.length()>6) {
                parentName = parentName.substring(0,6)+"...";
            }
            tvFansDetailParent.setText(parentName);
            // The avatar URL is loaded with Picasso only when the key is present, non-null and not
            // an empty string; otherwise the logo resource is set instead.
            if (
                    parentMap.containsKey("headimgurl") && parentMap.get("headimgurl") != null
                            && !String.valueOf(parentMap.get("headimgurl")).equals("")
            )
            Picasso.with(mContext).load(String.valueOf(parentMap.get("headimgurl"))).into(ivFansDetailIconParent);
            else {
                ivFansDetailIconParent.setImageResource(R.drawable.logo);
            }
            //当前用户
            Map userInfoMap = (Map) dataMap.get("user_info");
            // user_id must be present because toString is called on it directly; it is the uid
            // later sent with the activation notice.
            userId = userInfoMap.get("user_id").toString();
            String nickname = userInfoMap.get("nickname") == null ? "" : String.valueOf(userInfoMap.get("nickname"));
            // A missing or empty nickname falls back to the mobile number.
            if (TextUtils.isEmpty(nickname)){
                nickname = String.valueOf(userInfoMap.get("mobile"));
            }
            // This is the same six-character cut, applied after the mobile fallback, so an
            // 11-digit mobile shows its first six digits plus '...'.
            if(nickname.length()>6) {
                nickname = nickname.substring(0,6)+"...";
            }
            tvFansDetailNickname.setText(nickname);
            if (
                    userInfoMap.containsKey("headimgurl") && userInfoMap.get("headimgurl") != null
                            && !String.valueOf(userInfoMap.get("headimgurl")).equals("")
            ) Picasso.with(mContext).load(String.valueOf(userInfoMap.get("headimgurl"))).into(ivFansDetailIcon);
            else {
                ivFansDetailIcon.setImageResource(R.drawable.logo);
            }
            // The phone row shows the full mobile rather than the shortened nickname, and it is
            // the text that a click on the time view copies.
            tvFansDetailPhone.setText(String.valueOf(userInfoMap.get("mobile")));
            // A non-empty m_name switches to the layout with a WeChat row and copy button and puts
            // m_name in that row. Otherwise phone and time move down to the avatar's bottom edge.
            if (userInfoMap.get("m_name") != null && !TextUtils.isEmpty(String.valueOf(userInfoMap.get("m_name")))){
                setLayoutyes();
                tv_fansDetail_vx.setText(userInfoMap.get("m_name").toString());
            }else {
                setLayout();
            }
            // Levels 1 to 3 set the type label, its colour and its badge icon; any other value
            // leaves the defaults from the layout.
            int userLevel = (int)userInfoMap.get("user_level");
            switch (userLevel){
                case 1:
                    tvFansDetailType.setText("会员");
                    ivFansDetailType.setImageResource(R.drawable.level1);
                    tvFansDetailType.setTextColor(mContext.getResources().getColor(R.color.level_1_text_color));
                    break;
                case 2:
                    tvFansDetailType.setTextColor(mContext.getResources().getColor(R.color.level_2_text_color));
                    tvFansDetailType.setText("VIP");
                    ivFansDetailType.setImageResource(R.drawable.level2);
                    break;
                case 3:
                    tvFansDetailType.setTextColor(mContext.getResources().getColor(R.color.level_3_text_color));
                    tvFansDetailType.setText("合伙人");
                    ivFansDetailType.setImageResource(R.drawable.level3);
                    break;
            }
            if(level >2 && (int)userInfoMap.get("user_level")==1){
                btnFansDetailUpdate.setVisibility(View.GONE);
            }else {
                btnFansDetailUpdate.setVisibility(View.GONE);
            }
                // The seven rows are appended rather than swapped in, and the chart is built only
                // after they arrive.
                list_chart.addAll((List<Map>) dataMap.get("seven"));
                initChart();

        },(call,response)->{

        },(call,error)-> {

        });
    }
    /**
     * A single handler serves the back button, both copy targets and the activation notice.
     */
    @OnClick({R.id.back_btn, R.id.tv_fansDetail_time, R.id.activation_notification, R.id.tv_fansDetail_vxcopy})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_fansDetail_vxcopy: //微信
                // Copies the text currently in the WeChat row, which setLayoutyes filled with
                // m_name.
                Utils.copyToClipboard(this,tv_fansDetail_vx.getText().toString());
                ToastUtils.showToast(this,"微信号已复制到剪贴板");
                break;
            case R.id.tv_fansDetail_time://手机号
                Utils.copyToClipboard(this,tvFansDetailPhone.getText().toString());
                ToastUtils.showToast(this,"手机号已复制到剪贴板");
                break;
            case R.id.activation_notification:
                // userId stays empty until loadData's callback sets it, so a tap before the data
                // arrives does nothing.
                if (userId == null || TextUtils.isEmpty(userId)){
                    return;
                }
                // The warning about a missing own WeChat value appears only while isshow is false,
                // the logged-in user's level is at least 3 and my_vx is null or empty. In every
                // other case a plain confirmation names the fan.
                if (!isshow && Auth.getUser_level(XiangChengApplication.getInstance().getApplicationContext())>=3 && (my_vx == null || TextUtils.isEmpty(my_vx))){
                    new IosAlertDialog(FansDetailActivity.this).builder().setTitle("").setMsg("您未设置过微信号，设置微信号 可以增加激活率")
                            .setNegativeButton("仍然发送", v1 -> {
                                // Either choice sets isshow, so later taps on this screen skip the
                                // warning and go straight to the confirmation.
                                isshow = true;
                                showProgressDialog();
                                ArrayMap<String,String> map = new ArrayMap<>();
                                map.put("uid",userId);
                                // Posts uid to user/fans/send_activation_msg; the progress dialog
                                // is hidden on both outcomes.
                                new DataRequest<CommonBean>().request(XiangChengApplication.getInstance().getApplicationContext(), "setActivation_user_info_edit", RequestConfig.host + "user/fans/send_activation_msg", map, CommonBean.class, new RequestCallback<CommonBean>() {
                                    @Override
                                    public void onDone(CommonBean data) {
                                        hideProgressDialog();
                                        // Only code 1 counts as sent: the button is hidden and the
                                        // position is published to any observer of
                                        // fansdetailactivity. Any other code just closes the
                                        // progress dialog and shows no message.
                                        if (data.getCode() == 1){
                                            ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(),"激活通知发送成功！");
                                            FansDetailActivity.this.activation_notification.setVisibility(View.GONE);
                                           LiveDataBus.get().with("fansdetailactivity", Integer.class).setValue(psiontion);
                                        }
                                    }

                                    @Override
                                    public void onErr(CommonBean data) {
                                        hideProgressDialog();
                                        ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(),"激活通知发送失败！");
                                    }
                                });
                            }).setPositiveButton("前往设置", v -> {
                                // Going to settings does not send the notice, but it still sets
                                // isshow, so the next tap shows the confirmation instead.
                                Router.route(FansDetailActivity.this, "app://myservice");
                               isshow = true;
                    }).show();
                }else {
                    // The message uses the nickname as displayed, so it may be the shortened form
                    // or the mobile fallback.
                    new IosAlertDialog(FansDetailActivity.this).builder().setTitle("").setMsg("立即给您的粉丝 "+ tvFansDetailNickname.getText().toString() +" 发送激活通知").setPositiveButton("确定", v1 -> {
                        showProgressDialog();
                        ArrayMap<String,String> map = new ArrayMap<>();
                        map.put("uid",userId);
                        new DataRequest<CommonBean>().request(XiangChengApplication.getInstance().getApplicationContext(), "setActivation_user_info_edit", RequestConfig.host + "user/fans/send_activation_msg", map, CommonBean.class, new RequestCallback<CommonBean>() {
                            @Override
                            public void onDone(CommonBean data) {
                                hideProgressDialog();
                                // Same outcome handling as the warning path: code 1 hides the
                                // button and publishes the position.
                                if (data.getCode() == 1){
                                    ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(),"激活通知发送成功！");
                                    FansDetailActivity.this.activation_notification.setVisibility(View.GONE);
                                    LiveDataBus.get().with("fansdetailactivity", Integer.class).setValue(psiontion);
                                }
                            }
                            @Override
                            public void onErr(CommonBean data) {
                                hideProgressDialog();
                                ToastUtils.showToast(XiangChengApplication.getInstance().getApplicationContext(),"激活通知发送失败！");
                            }
                        });
                    }).setNegativeButton("取消", v12 -> {

                    }).show();
                }
                break;
            default:
                break;
        }
    }



    /**
     * Builds the line chart from list_chart with one point per row, using the row index as x and
     * num as y, and takes each x label from daygroup.
     */
    private void initChart(){
        for(int i = 0;i<list_chart.size();i++){
            // For rows with num 3, 0 and 5 this adds the points (0,3), (1,0) and (2,5); num must
            // be an Integer.
            Entry entry = new Entry(1f*i, (Integer)list_chart.get(i).get("num")*1f);
            entries.add(entry);
            String daygroup =String.valueOf(list_chart.get(i).get("daygroup"));
            // substring(5) drops the first five characters, so a ten-character daygroup keeps its
            // last five; a value shorter than five characters throws.
            list_xAxis.add(daygroup.substring(5));
        }
        // The chart library expects entries in ascending x order, which EntryXComparator ensures.
        Collections.sort(entries,new EntryXComparator());
        LineDataSet lineDataSet = new LineDataSet(entries,"粉丝数");
        lineDataSet.setColor(mContext.getResources().getColor(R.color.orange_comment));
        lineDataSet.setCircleColor(mContext.getResources().getColor(R.color.orange_comment));
        lineDataSet.setLineWidth(2f);
        // Zero decimals, so a point value of 5.0 is drawn as 5.
        lineDataSet.setValueFormatter(new DefaultValueFormatter(0));
        lineDataSet.setValueTextSize(10);
        //修改线模式为贝塞尔曲线
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        //是否填充背景
        lineDataSet.setDrawFilled(true);
        //设置背景样式
        Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.shape_gradient_chart);
        lineDataSet.setFillDrawable(drawable);
        //设置右侧y轴不显示
        chart.getAxisRight().setEnabled(false);
        //设置左侧y轴
        YAxis leftYaxis = chart.getAxisLeft();
        // The left axis starts at zero with no grid lines.
        leftYaxis.setStartAtZero(true);
         leftYaxis.setDrawGridLines(false);
        // String.valueOf of a float, so a tick at 2 reads 2.0.
        leftYaxis.setValueFormatter((value,axis)-> String.valueOf(value));
        // About four labels are requested but not forced, so the axis may place a different count.
        leftYaxis.setLabelCount(4,false);
        leftYaxis.setSpaceMin(1f);
        // Granularity 1 keeps ticks from falling between whole counts.
        leftYaxis.setGranularity(1f);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // IndexAxisValueFormatter maps each x index to the list_xAxis label at that position,
        // which lines up because x was set to the row index.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(list_xAxis));
        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);
        LineData lineData = new LineData(lineDataSet);
        chart.setData(lineData);
        // There is no X animation and a one-second Y animation; invalidate then triggers the
        // redraw.
        chart.animateXY(0,1000);
        chart.invalidate();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared static lists are emptied here so the next instance does not begin with these
        // points and labels already in them.
        if (list_chart != null) list_chart.clear();
        if (list_xAxis != null) list_xAxis.clear();
        if (entries != null) entries.clear();
        // Removes the data set handed over in initChart.
        chart.clear();
    }
    /**
     * Set once the warning dialog has been answered, and never reset while the activity lives.
     */
    private boolean isshow;

    /**
     * Layout without a WeChat row: phone sits right of the avatar on its bottom edge and time sits
     * right of phone. The new params replace those from XML, so any margins set in the layout file
     * are dropped.
     */
    private void  setLayout(){
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.iv_fansDetail_icon);
        relativeParams.addRule(RelativeLayout.RIGHT_OF,R.id.iv_fansDetail_icon);
        tvFansDetailPhone.setLayoutParams(relativeParams);
        tvFansDetailPhone.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.iv_fansDetail_icon);
        timeParams.addRule(RelativeLayout.RIGHT_OF,R.id.tv_fansDetail_phone);
        tvFansDetailTime.setLayoutParams(timeParams);
        tvFansDetailTime.setVisibility(View.VISIBLE);
    }
    /**
     * Layout with a WeChat row: phone and time are centred vertically beside the avatar. The
     * WeChat text and its copy button take the avatar's bottom edge, with the copy button to the
     * right of the text.
     */
    private void setLayoutyes(){
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeParams.addRule(RelativeLayout.RIGHT_OF,R.id.iv_fansDetail_icon);
        tvFansDetailPhone.setLayoutParams(relativeParams);
        tvFansDetailPhone.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        timeParams.addRule(RelativeLayout.RIGHT_OF,R.id.tv_fansDetail_phone);
        tvFansDetailTime.setLayoutParams(timeParams);
        tvFansDetailTime.setVisibility(View.VISIBLE);

        tv_fansDetail_vx.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams vxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        vxParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.iv_fansDetail_icon);
        vxParams.addRule(RelativeLayout.RIGHT_OF,R.id.iv_fansDetail_icon);
        tv_fansDetail_vx.setLayoutParams(vxParams);

        tv_fansDetail_vxcopy.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams vxcopyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        vxcopyParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.iv_fansDetail_icon);
        vxcopyParams.addRule(RelativeLayout.RIGHT_OF,R.id.tv_fansDetail_vx);
        tv_fansDetail_vxcopy.setLayoutParams(vxcopyParams);
    }
    /**
     * Posts the given id to user/fans/upgrade and, on a successful reply, shows a toast and
     * reloads the screen through loadData.
     */
    private void upGrade(String id){
        ArrayMap map = new ArrayMap<>();
        map.put("id",id);
        request("user/fans/upgrade", map,163,(call,response)->{
            if(isHttpSuccess(response)){
                showToast("升级成功");
                loadData();
            }
        },(call,response)->{

        },(call,error)-> {

        });
    }
}
