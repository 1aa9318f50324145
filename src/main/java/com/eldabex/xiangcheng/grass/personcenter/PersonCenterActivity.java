/*
 * Shows a user's profile page: a header with avatar, nickname, level, intro and follow, fan,
 * download and like counts, a paged post list inside a pull-to-refresh layout, and, on the
 * signed-in user's own profile, two tabbed fragments with a publish button. The profile comes from
 * the to_user_id extra. PersonCenterPresenter fetches the data and calls back into the
 * PersonCenterView methods here, which compare user_id with my_user_id to choose between
 * own-profile and other-profile controls. Item actions store the clicked position and a request
 * tag in fields before calling the presenter, and the callbacks read those fields back, so a later
 * click overwrites an earlier pending one. Detail results pass through WHandler, keyed by
 * requestOrangeItemDetailTag, to the poster, download or more-menu paths.
 */
package com.eldabex.xiangcheng.grass.personcenter;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.model.Progress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.Utils;
import com.eldabex.xiangcheng.before.bean.MediaBean;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;
import com.eldabex.xiangcheng.before.core.custom.pics.ImagePagerActivity;
import com.eldabex.xiangcheng.before.core.custom.pics.PictureConfig;
import com.eldabex.xiangcheng.before.core.net.FileRequest;
import com.eldabex.xiangcheng.before.core.util.ZPConverUtils;
import com.eldabex.xiangcheng.before.core.util.ZPSaveUtils;
import com.eldabex.xiangcheng.before.core.util.ZPWXShareUtils;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.common.activity.BaseActivity;
import com.eldabex.xiangcheng.common.route.Router;
import com.eldabex.xiangcheng.common.route.WebviewActivity;
import com.eldabex.xiangcheng.common.route.WebviewActivity28;
import com.eldabex.xiangcheng.goods.GoodsActivity;
import com.eldabex.xiangcheng.grass.orangecommunity.CenterPosterActivity;
import com.eldabex.xiangcheng.grass.orangecommunity.DownloadBottomDialog;
import com.eldabex.xiangcheng.grass.orangecommunity.IncListBean;
import com.eldabex.xiangcheng.grass.orangecommunity.MoreBottomDialog;
import com.eldabex.xiangcheng.grass.orangecommunity.NewIncOrangeListAdapter;
import com.eldabex.xiangcheng.grass.orangecommunity.OrangeDetailBean;
import com.eldabex.xiangcheng.grass.orangedetail.OrangeDetailActivity;
import com.eldabex.xiangcheng.grass.personcenter.interactionmsg.InteractionMsgActivity;
import com.eldabex.xiangcheng.grass.personcenter.myfans.MyFansActivity;
import com.eldabex.xiangcheng.grass.personcenter.myfocus.MyFocusActivity;
import com.eldabex.xiangcheng.grass.personcenter.ownintroduce.OwnIntroActivity;
import com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist.PersonPagerAdapter;
import com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist.collection.PersonCollectionListFragment;
import com.eldabex.xiangcheng.grass.personcenter.personcenterbottomlist.own.PersonOwnListFragment;
import com.eldabex.xiangcheng.grass.publish.PublishActivity;
import com.eldabex.xiangcheng.grass.report.ReportActivity;
import com.eldabex.xiangcheng.utils.LiveDataBus;
import com.eldabex.xiangcheng.utils.ToastUtils;
import com.eldabex.xiangcheng.utils.view.CustomViewPager;
import com.zhihu.matisse.internal.utils.SingleMediaScanner;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the presenter's view and as the listener for both pull-to-refresh and load-more;
 * isRefreshing tells the shared success callback which of the two started the request.
 */
public class PersonCenterActivity extends BaseActivity implements PersonCenterView, OnRefreshListener, OnRefreshLoadMoreListener {

	/**
	 * Page size sent with every home-data request; page numbers count from 1.
	 */
	private static final int LIMIT = 10;
	/**
	 * Request codes for the screens started from MyOnceClickListener; onActivityResult maps each
	 * one to a CALL_BACK_CODE value so that only the matching header field is drawn again.
	 */
	private static final int REQUEST_MODIFY_INTRO = 111;
	private static final int REQUEST_CHANGE_FOCUS = 112;
	private static final int REQUEST_CHANGE_FANS = 113;
	private FrameLayout singleShareLayout;
	private TabLayout personTabLayout;
	private CustomViewPager personViewPager;
	private TextView publishTv;

	/**
	 * Every handled result asks for page 1 again with the "modifyIntro" tag and sets isRefreshing,
	 * so the success callback takes its refresh branch; the nonzero CALL_BACK_CODE then limits it
	 * to one header field and makes it return before the list is touched. Nothing happens unless
	 * the child returns RESULT_OK with a "msg" extra equal to "成功".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_MODIFY_INTRO && resultCode == Activity.RESULT_OK) {
			if (data.getStringExtra("msg").equals("成功")) {
				CALL_BACK_CODE = 1;
				isRefreshing = true;
				mPresenter.onRequestPersonCenterHomeData(this, "modifyIntro", 1, LIMIT, to_user_id);
			}
		} else if (requestCode == REQUEST_CHANGE_FOCUS && resultCode == Activity.RESULT_OK) {
			if (data.getStringExtra("msg").equals("成功")) {
				CALL_BACK_CODE = 2;
				isRefreshing = true;
				mPresenter.onRequestPersonCenterHomeData(this, "modifyIntro", 1, LIMIT, to_user_id);
			}
		} else if (requestCode == REQUEST_CHANGE_FANS && resultCode == Activity.RESULT_OK) {
			if (data.getStringExtra("msg").equals("成功")) {
				CALL_BACK_CODE = 3;
				isRefreshing = true;
				mPresenter.onRequestPersonCenterHomeData(this, "modifyIntro", 1, LIMIT, to_user_id);
			}
		}
	}

	/**
	 * Id of the signed-in user from the last full refresh; compared with user_id to pick
	 * own-profile mode and passed on to MyFocusActivity.
	 */
	private int my_user_id;
	private TextView ownNickTv;
	private TextView ownRankTv;
	private TextView ownIntroTv;
	/**
	 * 这个是如果是本人刷新，代表是更新了简介，还是关注，还是粉丝
	 */
	private int CALL_BACK_CODE = 0;
	private ImageView ownIntroEditIv;
	private TextView ownFocusTv;
	private TextView ownFansTv;
	private TextView ownDownloadTv;
	private TextView ownZanTv;
	private ImageView rightMsgIv;
	private TextView addFocusTv;
	/**
	 * Id of the profile on screen, taken from the server response rather than from to_user_id; the
	 * header follow button sends this value.
	 */
	private int user_id;
	private ImageView ownAvatarIv;

	private SmartRefreshLayout personCenterLayout;
	/**
	 * onRefresh resets this to 1, onLoadMore increments it, and a failed load-more decrements it
	 * so the next attempt asks for the same page again.
	 */
	private int page = 1;
	/**
	 * Starts true, so the first response, requested from onCreate, takes the full header-binding
	 * branch.
	 */
	private boolean isRefreshing = true;
	private NewIncOrangeListAdapter centerAdapter;
	private MyOnceClickListener myOnceClickListener;
	/**
	 * Last fully bound profile; the header follow toggle flips its followMe in place and restyles
	 * the button from it.
	 */
	private PersonCenterBean.PresonCenterDataBean perCenterDataBean;
	/**
	 * Profile to load, read from the intent with a default of 0; every home-data request sends it.
	 */
	private int to_user_id;

	/**
	 * Builds the views, then sends the first home-data request before the list adapter is created.
	 * The response must arrive after centerAdapter is set further down, because the success
	 * callback uses the adapter first thing.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_center);
		setIsshow(true);
		// Created before any detail request, so onGetShareMoreDataSucc has a handler to post to;
		// built on the main thread, it runs its messages there.
		mHandler = new WHandler(this);
		singleShareLayout = findViewById(R.id.else_single_share_layout);
		personTabLayout = findViewById(R.id.person_center_tab_layout);

		personViewPager = findViewById(R.id.view_pager);
		publishTv = findViewById(R.id.bottom_publish_tv);

		TextView viewById = findViewById(R.id.title_textview);
		viewById.setVisibility(View.VISIBLE);
		viewById.setText("我的种草");

		PersonOwnListFragment own1 = new PersonOwnListFragment();
		PersonCollectionListFragment own2 = new PersonCollectionListFragment();
		// A limit of 2 keeps both tab fragments alive while the user switches between them.
		personViewPager.setOffscreenPageLimit(2);
		PersonPagerAdapter pagerAdapter = new PersonPagerAdapter(getSupportFragmentManager(), own1, own2);
		personViewPager.setAdapter(pagerAdapter);

		// Passing false stops the tab layout from rebuilding its tabs when the pager adapter's
		// data changes.
		personTabLayout.setupWithViewPager(personViewPager, false);

		personCenterLayout = findViewById(R.id.person_center_refresh_layout);
		personCenterLayout.setOnRefreshListener(this);
		personCenterLayout.setOnRefreshLoadMoreListener(this);

		Intent intent = getIntent();
		// A missing extra yields 0, and that value is still sent to the presenter as is.
		to_user_id = intent.getIntExtra("to_user_id", 0);

		ImageButton back_btn = findViewById(R.id.back_btn);
		back_btn.setVisibility(View.VISIBLE);

		rightMsgIv = findViewById(R.id.head_right_msg_iv);

		ownAvatarIv = findViewById(R.id.own_avatar_iv);
		ownNickTv = findViewById(R.id.own_nick_tv);
		ownRankTv = findViewById(R.id.own_rank_tv);
		ownIntroTv = findViewById(R.id.own_intro_tv);
		ownIntroEditIv = findViewById(R.id.own_intro_edit_iv);

		ownFocusTv = findViewById(R.id.own_focus_tv);
		ownFansTv = findViewById(R.id.own_fans_tv);
		ownDownloadTv = findViewById(R.id.own_download_tv);
		ownZanTv = findViewById(R.id.own_zan_tv);

		addFocusTv = findViewById(R.id.add_person_center_focus_tv);

		// One listener instance handles all header clicks and dispatches on view id. The
		// intro-edit and message icons receive it later, only once the response shows the profile
		// is the user's own.
		myOnceClickListener = new MyOnceClickListener(this);
		addFocusTv.setOnClickListener(myOnceClickListener);
		back_btn.setOnClickListener(myOnceClickListener);
		ownFocusTv.setOnClickListener(myOnceClickListener);
		ownFansTv.setOnClickListener(myOnceClickListener);

		mPresenter = new PersonCenterPresenter();
		mPresenter.onAttach(this);
		mPresenter.onRequestPersonCenterHomeData(this, (String) getRequestTag(), page, LIMIT, to_user_id);

		RecyclerView personCenterRv = findViewById(R.id.person_center_rv);
		personCenterRv.setLayoutManager(new LinearLayoutManager(this));
		// Media-click callback: when the first URL ends in .mp4, the viewer opens with just that
		// video at position 0; otherwise every URL becomes a MediaBean and the viewer opens at the
		// tapped position.
		centerAdapter = new NewIncOrangeListAdapter(R.layout.new_item_list_orange, (index, position, content, mediaUrls, itemView) -> {
			ArrayList<MediaBean> listData = new ArrayList<>();
			//跳转到图片轮播页面
			if (mediaUrls.get(0).endsWith(".mp4")) {
				listData.add(new MediaBean(mediaUrls.get(0)));
				ImagePagerActivity.startActivity(this, new PictureConfig.Builder().setListData(listData).setPosition(0).build(), 1);
				if (compositeDisposable != null)
					compositeDisposable.dispose();
			} else {
				if (compositeDisposable == null)
					compositeDisposable = new CompositeDisposable();
				// fromIterable with no scheduler emits on the calling thread, so listData is fully
				// filled before startActivity below reads it.
				Disposable subscribe = Observable.fromIterable(mediaUrls).filter(s -> s instanceof String).map(MediaBean::new).subscribe(listData::add);
				compositeDisposable.add(subscribe);

				ImagePagerActivity.startActivity(this, new PictureConfig.Builder().setListData(listData).setPosition(position).build(), 1);
				if (compositeDisposable != null)
					compositeDisposable.dispose();
			}
		});
		centerAdapter.setOnOrangeRelativeItemBuyClickListener(new NewIncOrangeListAdapter.OnOrangeRelativeItemBuyClickListener() {
			@Override
			public void onOrangeItemAvatarClick(int userId) {
				Intent intent = new Intent(PersonCenterActivity.this, PersonCenterActivity.class);
				intent.putExtra("to_user_id", userId);
				startActivity(intent);
			}

			@Override
			public void onOrangeItemFocusClick(int focusUserId, int clickPosition) {
				// Item actions save the clicked adapter position here, and the matching presenter
				// success callback uses it to update that row. whichFocus 2 marks a row follow, as
				// opposed to 1 for the header button.
				changeFocusOrLikeOrMoreItemIndex = clickPosition;
				whichFocus = 2;
				mPresenter.onChangeOrangeItemFocus(PersonCenterActivity.this, "changeOrangeFocus", focusUserId);
			}

			@Override
			public void onOrangeItemLikeClick(int orangeItemId, int clickPosition) {
				changeFocusOrLikeOrMoreItemIndex = clickPosition;
				// The like result's statusCode and this saved position are handed to the adapter
				// in onChangeZanStateSucc.
				mPresenter.onChangeDianZanState(PersonCenterActivity.this, "changeZanState", String.valueOf(orangeItemId));
			}

			@Override
			public void onOrangeItemMoreClick(int orangeItemId, int itemCheckStatus, int clickPosition) {
				// Tag 2 sends the detail response to the more-menu dialog; currentCheckStatus is
				// kept because the share entries there require it to be 2.
				requestOrangeItemDetailTag = 2;
				currentCheckStatus = itemCheckStatus;
				changeFocusOrLikeOrMoreItemIndex = clickPosition;
				mPresenter.onRequestOrangeItemDetailData(PersonCenterActivity.this, "moreClick", String.valueOf(orangeItemId), "1");
			}

			@Override
			public void onOrangeItemMsgClick(int orangeItemId) {
				if (orangeItemId > 0) {
					String itemId = String.valueOf(orangeItemId);
					Intent intent = new Intent(PersonCenterActivity.this, OrangeDetailActivity.class);
					intent.putExtra("id", itemId);
					startActivity(intent);
				} else
					onToast("文章ID无效", Toast.LENGTH_SHORT);
			}

			@Override
			public void onOrangeItemClick(int index, int orangeItemId) {
				if (orangeItemId > 0) {
					String itemId = String.valueOf(orangeItemId);
					Intent intent = new Intent(PersonCenterActivity.this, OrangeDetailActivity.class);
					intent.putExtra("id", itemId);
					startActivity(intent);
				} else
					onToast("文章ID无效", Toast.LENGTH_SHORT);
			}

			@Override
			public void onOrangeItemDownloadClick(int orangeId, String bodyContent, List<String> mediaUrls) {
				// Downloads need both storage permissions; without them the permission request is
				// shown with PERMISSION_CODE and no download starts from this click.
				if (EasyPermissions.hasPermissions(PersonCenterActivity.this, perms)) {
					// Tag 1 sends the detail response to onDownloadWithPosterImgUrl; the caption
					// and media URLs wait in fields for that later step, since the response
					// carries only the poster URL forward.
					requestOrangeItemDetailTag = 1;
					itemBodyContent = bodyContent;
					if (itemMediaBeanList != null && itemMediaBeanList.size() > 0)
						itemMediaBeanList.clear();
					itemMediaBeanList = mediaUrls;
					mPresenter.onRequestOrangeItemDetailData(PersonCenterActivity.this, "downloadRequest", String.valueOf(orangeId), String.valueOf(1));
				} else {
					EasyPermissions.requestPermissions(PersonCenterActivity.this, "应用需要读取文件的权限", PERMISSION_CODE, perms);
				}
			}

			@Override
			public void onOrangeRelativeGoodsLayoutClick(int orangeItemId, String goodsId) {
				// A first argument of 1 routes to the web mall detail page; any other value routes
				// to the in-app goods link built from goodsId.
				if (orangeItemId == 1) {
					// substring(0, 20) of the 21-character literal drops its trailing slash, so
					// the format yields a single slash before dist.
					String dyUrl = String.format("%s/dist/index.html#/detail?id=%s", "https://mall.example/".substring(0, 20), goodsId);
					Router.route(PersonCenterActivity.this, dyUrl);
				} else {
					String jdUrl = String.format("app://goods?id=%s", goodsId);
					Router.route(PersonCenterActivity.this, jdUrl);
				}
			}

			@Override
			public void onOrangeRelativeItemNowBuyClick(int orangeItemId, String goodsId) {
				// Same routing rule as the goods-layout click: 1 goes to the web mall page,
				// anything else to the in-app goods link.
				if (orangeItemId == 1) {
					String dyUrl = String.format("%s/dist/index.html#/detail?id=%s", "https://mall.example/".substring(0, 20), goodsId);
					Router.route(PersonCenterActivity.this, dyUrl);
				} else {
					String jdUrl = String.format("app://goods?id=%s", goodsId);
					Router.route(PersonCenterActivity.this, jdUrl);
				}
			}

			@Override
			public void onOrangeRelativeItemShareGetClick(int orangeId) {
				// Tag 0 sends the detail response to the poster screen or to the membership
				// prompt, chosen inside WHandler.
				requestOrangeItemDetailTag = 0;
				mPresenter.onRequestOrangeItemDetailData(PersonCenterActivity.this, "shareMoreDetail", String.valueOf(orangeId), "1");
			}

			@Override
			public void onOrangeRelativeItemOwnBuyClick(int orangeItemId, String goodsId) {
				// Here a value of 1 opens the mall page in an in-app web view instead of going
				// through Router; SDK levels above P use WebviewActivity28, all others
				// WebviewActivity.
				if (orangeItemId == 1) {
					String dyUrl = "https://mall.example/dist/index.html#/detail?id=" + goodsId;

					Intent intent;
					if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P) {
						intent = new Intent(PersonCenterActivity.this, WebviewActivity28.class);
					} else {
						intent = new Intent(PersonCenterActivity.this, WebviewActivity.class);
					}
					intent.putExtra("url", dyUrl);
					intent.putExtra("title", "橙选");
					startActivity(intent);

				} else {
					GoodsActivity.start(PersonCenterActivity.this, goodsId);
				}
			}
		});
		personCenterRv.setAdapter(centerAdapter);

		//发布
		publishTv.setOnClickListener(v -> {
			startActivity(new Intent(this, PublishActivity.class));
		});

		personViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Tab 0 holds the own-posts fragment. On the other tab the publish button is
				// INVISIBLE rather than GONE, so it keeps its place in the layout.
				if (position == 0) {
					publishTv.setVisibility(View.VISIBLE);
				} else {
					publishTv.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		publishTlBus();
	}

	/**
	 * Listens on the "PersonOwnListFragment" channel, tied to this activity's lifecycle, for show
	 * and hide signals. A show signal always plays the appear animation; the disappear animation
	 * plays only while the button is visible, so repeated hide signals do not replay it.
	 */
	private void publishTlBus() {
		LiveDataBus.get().with("PersonOwnListFragment", Boolean.class).observe(this, visible -> {

			if (visible) {
				publishTv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_flow_appear));
				publishTv.setVisibility(View.VISIBLE);
			} else {
				if (publishTv.getVisibility() == View.VISIBLE) {
					publishTv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_flow_disappear));
					publishTv.setVisibility(View.INVISIBLE);
				}
			}

		});
	}

	/**
	 * Both storage permissions must be granted before an item download starts.
	 */
	private String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * Request code passed to EasyPermissions when the storage permissions are requested.
	 */
	final int PERMISSION_CODE = 105;

	/**
	 * Detaches the presenter and drops the media URL list kept from the last download click.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPresenter.onDetach();
		if (itemMediaBeanList != null) {
			itemMediaBeanList.clear();
			itemMediaBeanList = null;
		}
	}

	/**
	 * Tag sent with page requests from onCreate, onRefresh and onLoadMore; onActivityResult sends
	 * "modifyIntro" instead.
	 */
	public Object getRequestTag() {
		return "getPersonCenter";
	}

	@Override
	public void onHideLoadingDialog() {
		hideProgressDialog();
	}

	/**
	 * The message argument is not used; the base class progress dialog is shown as is.
	 */
	@Override
	public void onShowLoadingDialog(String msg) {
		showProgressDialog();
	}

	/**
	 * Null or empty messages are dropped; len is not used.
	 */
	@Override
	public void onToast(String msg, int len) {
		if (!TextUtils.isEmpty(msg)) {
			ToastUtils.showToast(PersonCenterActivity.this, msg);
		}
	}

	/**
	 * Handles every home-data response. In the refresh branch, a nonzero CALL_BACK_CODE limits the
	 * update to one header field and resets it to 0; otherwise the whole header is rebound and the
	 * list replaced or extended. In the load-more branch only the list changes. Page 1 replaces
	 * the adapter data, while later pages append and announce just the inserted range.
	 */
	@Override
	public void onGetPersonCenterHomeDataSucc(PersonCenterBean.PresonCenterDataBean dataBean) {
		// The adapter receives the viewer's id and membership on every response, partial ones
		// included, before any branching.
		centerAdapter.setMyUserId(dataBean.getMy_user_id());

		centerAdapter.setXcMember(String.valueOf(dataBean.getXc_member()));

		if (isRefreshing) {
			personCenterLayout.finishRefresh();
			//刷新的回调中判断是否是刷新的简介或者是关注或者是粉丝
			if (CALL_BACK_CODE == 1) {
				ownIntroTv.setText(dataBean.getIntroduce());
				CALL_BACK_CODE = 0;
				// Returning here leaves the list, the other header fields and perCenterDataBean as
				// they were.
				return;
			} else if (CALL_BACK_CODE == 2) {
				setTxt(String.format("%s\n关注", dataBean.getFollow()), ownFocusTv, 2);
				CALL_BACK_CODE = 0;
				return;
			} else if (CALL_BACK_CODE == 3) {
				setTxt(String.format("%s\n粉丝", dataBean.getFans()), ownFansTv, 2);
				CALL_BACK_CODE = 0;
				return;
			}
			perCenterDataBean = dataBean;
			//如果是自己
			user_id = dataBean.getUser_id();
			// Equal ids mean the signed-in user is viewing their own profile: the message and
			// intro-edit icons get click handling and the tabs show, while the follow button and
			// share layout are hidden.
			my_user_id = dataBean.getMy_user_id();
			if (dataBean.getUser_id() == dataBean.getMy_user_id()) {
				rightMsgIv.setVisibility(View.VISIBLE);
				rightMsgIv.setBackgroundResource(R.drawable.grass_msg);
				rightMsgIv.setOnClickListener(myOnceClickListener);
				ownIntroEditIv.setVisibility(View.VISIBLE);
				ownIntroEditIv.setOnClickListener(myOnceClickListener);
				addFocusTv.setVisibility(View.GONE);
				singleShareLayout.setVisibility(View.GONE);

				personTabLayout.setVisibility(View.VISIBLE);
				personViewPager.setVisibility(View.VISIBLE);
			} else {
				//否则是其他人
				rightMsgIv.setVisibility(View.GONE);
				ownIntroEditIv.setVisibility(View.GONE);
				addFocusTv.setVisibility(View.VISIBLE);
				// followMe 1 means already followed and selects the filled style; any other value
				// shows the follow prompt with the outlined style.
				addFocusTv.setText(dataBean.getFollowMe() == 1 ? "已关注" : "+关注");
				addFocusTv.setTextColor(dataBean.getFollowMe() == 1 ? 0xFFFFFFFF : 0xFFFF4F00);
				addFocusTv.setBackgroundResource(dataBean.getFollowMe() == 1 ? R.drawable.bg_focus_half_circle_selected : R.drawable.bg_focus_half_circle_normal);

				personTabLayout.setVisibility(View.GONE);
				personViewPager.setVisibility(View.GONE);
			}

			IvLoadHelper.getInstance().loadAvatar(this, dataBean.getHeadimgurl(), ownAvatarIv);

			ownNickTv.setText(dataBean.getNickname());
			// Levels other than 1 to 3 leave whatever rank text the view already held.
			switch (dataBean.getLevel()) {
				case 1:
					ownRankTv.setText("会员");
					break;
				case 2:
					ownRankTv.setText("VIP");
					break;
				case 3:
					ownRankTv.setText("合伙人");
					break;
			}
			ownIntroTv.setText(dataBean.getIntroduce());
			// The suffix length passed to setTxt is the label's length after the newline: two
			// characters for 关注, 粉丝 and 下载, one for 赞.
			setTxt(String.format("%s\n关注", dataBean.getFollow()), ownFocusTv, 2);
			setTxt(String.format("%s\n粉丝", dataBean.getFans()), ownFansTv, 2);
			setTxt(String.format("%s\n下载", dataBean.getDownload()), ownDownloadTv, 2);
			setTxt(String.format("%s\n赞", dataBean.getLike()), ownZanTv, 1);
			// An empty page stops here; on the onRefresh path the adapter was cleared before the
			// request, so the list stays empty.
			if (dataBean.getList().size() == 0) {
				return;
			}

			if (page <= 1) {
				centerAdapter.setNewData(dataBean.getList());
			} else {
				List<IncListBean> data = centerAdapter.getData();
				int startPs = data.size();
				data.addAll(dataBean.getList());
				int endPs = data.size();
				centerAdapter.notifyItemRangeInserted(startPs, endPs - startPs);
			}
		} else {
			if (page <= 1) {
				centerAdapter.setNewData(dataBean.getList());
			} else {
				List<IncListBean> data = centerAdapter.getData();
				// Example: with 10 rows loaded and 10 more arriving, startPs is 10 and endPs 20,
				// so rows 10 to 19 are announced as inserted.
				int startPs = data.size();
				data.addAll(dataBean.getList());
				int endPs = data.size();
				centerAdapter.notifyItemRangeInserted(startPs, endPs - startPs);
			}
			// Load-more is finished only after the new rows are merged into the adapter.
			personCenterLayout.finishLoadMore();
		}
	}

	/**
	 * Splits content at content.length() - len: the head, the number plus its newline, is drawn at
	 * 60 px in dark grey, and the last len characters at 36 px in light grey. For "12\n关注" with
	 * len 2, the head covers indices 0 to 3 and the label 3 to 5. len must not exceed the content
	 * length.
	 */
	private void setTxt(String content, TextView textView, int len) {
		SpannableString spannableString = new SpannableString(content);
		spannableString.setSpan(new AbsoluteSizeSpan(60), 0, content.length() - len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(0xFF333333), 0, content.length() - len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new AbsoluteSizeSpan(36), content.length() - len, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(0xFF999999), content.length() - len, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
	}

	/**
	 * A failed refresh only stops the spinner; a failed load-more also steps page back so the same
	 * page is requested next time. The message is shown unless it is empty.
	 */
	@Override
	public void onGetPersonCenterHomeDataFail(String codeMsg) {
		if (isRefreshing)
			personCenterLayout.finishRefresh();
		else {
			personCenterLayout.finishLoadMore();
			page--;
		}
		onToast(codeMsg, 0);
	}

	/**
	 * Delivers detail results through the main message queue and holds the activity weakly, so a
	 * message handled after the activity is gone is ignored. msg.what carries
	 * requestOrangeItemDetailTag: 0 for poster or membership prompt, 1 for download, 2 for the
	 * more menu.
	 */
	static class WHandler extends Handler {
		WeakReference<PersonCenterActivity> reference;

		WHandler(PersonCenterActivity activity) {
			reference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (reference.get() != null) {
				Bundle bundle = msg.getData();
				if (msg.what == 0) {
					OrangeDetailBean.DetailDataBean posterBean = (OrangeDetailBean.DetailDataBean) bundle.getSerializable("detailDataBean");
					// goods_from 0 always opens the poster; any other source opens it only when
					// xc_member is nonzero, and otherwise shows the membership prompt.
					if (posterBean.getInfo().getGoods_from() == 0) {
						reference.get().onShowCenterPosterIv(posterBean);
					} else {
						if (posterBean.getXc_member() == 0) {
							reference.get().showXcBigGifBox();
						} else {
							reference.get().onShowCenterPosterIv(posterBean);
						}
					}
				} else if (msg.what == 1) {
					String posterImgUrl = bundle.getString("posterImgUrl");
					reference.get().onDownloadWithPosterImgUrl(posterImgUrl);
				} else if (msg.what == 2) {
					OrangeDetailBean.DetailDataBean detailBean = (OrangeDetailBean.DetailDataBean) bundle.getSerializable("detailBean");
					reference.get().onShowMoreBottomDialog(detailBean);
				}
			}
		}
	}

	/**
	 * Caption copied to the clipboard by the next download.
	 */
	private String itemBodyContent;
	/**
	 * Media URLs of the item being downloaded; the first URL's suffix decides between the
	 * image-set path and the poster-plus-video path.
	 */
	private List<String> itemMediaBeanList;
	/**
	 * Which detail flow waits for onGetShareMoreDataSucc: 0 share, 1 download, 2 more menu. Set
	 * just before each detail request.
	 */
	private int requestOrangeItemDetailTag;
	private WHandler mHandler;
	/**
	 * Check status of the item whose more menu is open; both share entries act only when it is 2.
	 */
	private int currentCheckStatus;
	/**
	 * Adapter position of the row last targeted by a follow, like or more action; delete, like and
	 * row-follow results update this position.
	 */
	private int changeFocusOrLikeOrMoreItemIndex;
	private PersonCenterPresenter mPresenter;
	/**
	 * 1 for the header follow button, 2 for a row's follow button; read by
	 * onChangePersonCenterFocusStateSucc to choose what to update.
	 */
	private int whichFocus;
	/**
	 * Kept in a field so the dialog's own button lambdas can dismiss it.
	 */
	private AlertDialog alert;
	private CompositeDisposable compositeDisposable;

	/**
	 * Wraps the detail in a Message whose what is the current tag; tag 1 forwards only the poster
	 * image URL, tags 0 and 2 the whole bean. Sending through mHandler moves the UI work to a
	 * later pass of the main looper.
	 */
	@Override
	public void onGetShareMoreDataSucc(OrangeDetailBean.DetailDataBean dataBean) {
		Message msg = Message.obtain();
		msg.what = requestOrangeItemDetailTag;
		Bundle bundle = new Bundle();
		if (msg.what == 0) {
			//分享数据
			bundle.putSerializable("detailDataBean", dataBean);
		} else if (msg.what == 1) {
			//下载数据
			bundle.putString("posterImgUrl", dataBean.getInfo().getImgurl());
		} else if (msg.what == 2) {
			bundle.putSerializable("detailBean", dataBean);
		}
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	/**
	 * Shows the membership prompt on a transparent window background, so only the inflated layout
	 * is visible. Tapping the animated image opens the mall home page in the web view chosen by
	 * SDK level and dismisses; tapping elsewhere on the layout just dismisses.
	 */
	private void showXcBigGifBox() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		ViewGroup inflate = (ViewGroup) View.inflate(this, R.layout.new_vip_tips, null);
		builder.setView(inflate);
		builder.create();
		android.app.AlertDialog dialog = builder.show();
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_anim);
		inflate.findViewById(R.id.imageview).startAnimation(animation);
		inflate.findViewById(R.id.imageview).setOnClickListener(v -> {

			Intent intent;
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P) {
				intent = new Intent(this, WebviewActivity28.class);
			} else {
				intent = new Intent(this, WebviewActivity.class);
			}
			intent.putExtra("title", "橙选");
			intent.putExtra("url", "https://mall.example/dist/index.html#/newIndex");
			startActivity(intent);
			dialog.dismiss();
		});

		inflate.setOnClickListener(v -> {
			dialog.dismiss();
		});

	}

	/**
	 * Chooses one of three menus: the author gets a delete entry, other viewers get collect or
	 * uncollect, depending on the collection flag, plus report. Entries 0 and 1 share the item as
	 * a web page with scene 1 and scene 0 respectively, only when currentCheckStatus is 2; entry 4
	 * only dismisses.
	 */
	void onShowMoreBottomDialog(OrangeDetailBean.DetailDataBean detailBean) {

		// Matching ids mean the viewer wrote this item.
		if (detailBean.getUser_id() == detailBean.getInfo().getUser_id()) {
			//发布人自己
			MoreBottomDialog dialog = MoreBottomDialog.newInstance("删除", null, false);
			dialog.setOnMoreBottomDialogItemClickListener(index -> {
				switch (index) {
					case 0:
						if (currentCheckStatus != 2) {
							onToast("该动态正在审核中暂不能分享", Toast.LENGTH_SHORT);
						} else {
							String title1 = String.format("快来看看%s在享橙分享的心得动态", detailBean.getInfo().getUser_nickname());
							String desc = detailBean.getInfo().getTitle();
							String jumpUrl = detailBean.getInfo().getShare_article_url();
							// The share cover is the first image, so the item needs at least one
							// entry in its images array.
							String cover = detailBean.getInfo().getImagesArr().get(0);
							ZPWXShareUtils.ZPWebPageInfo info = new ZPWXShareUtils.ZPWebPageInfo(title1, desc, jumpUrl, cover);
							new ZPWXShareUtils(this).shareZpWebpage(info, 1);
							dialog.dismiss();
						}

						break;
					case 1:
						if (currentCheckStatus != 2) {
							onToast("该动态正在审核中暂不能分享", Toast.LENGTH_SHORT);
						} else {
							String title1 = String.format("快来看看%s在享橙分享的心得动态", detailBean.getInfo().getUser_nickname());
							String desc = detailBean.getInfo().getTitle();
							String jumpUrl = detailBean.getInfo().getShare_article_url();
							String cover = detailBean.getInfo().getImagesArr().get(0);
							ZPWXShareUtils.ZPWebPageInfo info = new ZPWXShareUtils.ZPWebPageInfo(title1, desc, jumpUrl, cover);
							new ZPWXShareUtils(this).shareZpWebpage(info, 0);
							dialog.dismiss();
						}

						break;
					case 2:
						// Deletion waits for confirmation in showDeleteAlertDialog; on success the
						// row at changeFocusOrLikeOrMoreItemIndex is removed.
						showDeleteAlertDialog(detailBean.getInfo().getId());
						dialog.dismiss();
						break;

					case 4:
						dialog.dismiss();
						break;

				}
			});
			dialog.show(getSupportFragmentManager(), "more");
		} else {
			if (detailBean.getInfo().getCollection() == 1) {
				MoreBottomDialog dialog = MoreBottomDialog.newInstance("取消收藏", "举报", true);
				dialog.setOnMoreBottomDialogItemClickListener(index -> {
					switch (index) {
						case 0:
							if (currentCheckStatus != 2) {
								onToast("该动态正在审核中暂不能分享", Toast.LENGTH_SHORT);
							} else {
								String title1 = String.format("快来看看%s在享橙分享的心得动态", detailBean.getInfo().getUser_nickname());
								String desc = detailBean.getInfo().getTitle();
								String jumpUrl = detailBean.getInfo().getShare_article_url();
								String cover = detailBean.getInfo().getImagesArr().get(0);
								ZPWXShareUtils.ZPWebPageInfo info = new ZPWXShareUtils.ZPWebPageInfo(title1, desc, jumpUrl, cover);
								new ZPWXShareUtils(this).shareZpWebpage(info, 1);
								dialog.dismiss();
							}

							break;
						case 1:
							if (currentCheckStatus != 2) {
								onToast("该动态正在审核中暂不能分享", Toast.LENGTH_SHORT);
							} else {
								String title1 = String.format("快来看看%s在享橙分享的心得动态", detailBean.getInfo().getUser_nickname());
								String desc = detailBean.getInfo().getTitle();
								String jumpUrl = detailBean.getInfo().getShare_article_url();
								String cover = detailBean.getInfo().getImagesArr().get(0);
								ZPWXShareUtils.ZPWebPageInfo info = new ZPWXShareUtils.ZPWebPageInfo(title1, desc, jumpUrl, cover);
								new ZPWXShareUtils(this).shareZpWebpage(info, 0);
								dialog.dismiss();
							}

							break;
						case 2:
							// One presenter call serves both collect and uncollect; its success
							// callback only shows a toast.
							mPresenter.onChangeCollectStateForOrangeItem(this, "changeCollect", detailBean.getInfo().getId());
							dialog.dismiss();
							break;
						case 3:
							Intent reportIntent = new Intent(this, ReportActivity.class);
							reportIntent.putExtra("id", detailBean.getInfo().getId());
							reportIntent.putExtra("type", 1);
							startActivity(reportIntent);
							dialog.dismiss();
							break;
						case 4:
							dialog.dismiss();
					}
				});
				dialog.show(getSupportFragmentManager(), "collected");
			} else {
				MoreBottomDialog dialog = MoreBottomDialog.newInstance("收藏", "举报", false);
				dialog.setOnMoreBottomDialogItemClickListener(index -> {
					switch (index) {
						case 0:
							if (currentCheckStatus != 2) {
								onToast("该动态正在审核中暂不能分享", Toast.LENGTH_SHORT);
							} else {
								String title1 = String.format("快来看看%s在享橙分享的心得动态", detailBean.getInfo().getUser_nickname());
								String desc = detailBean.getInfo().getTitle();
								String jumpUrl = detailBean.getInfo().getShare_article_url();
								String cover = detailBean.getInfo().getImagesArr().get(0);
								ZPWXShareUtils.ZPWebPageInfo info = new ZPWXShareUtils.ZPWebPageInfo(title1, desc, jumpUrl, cover);
								new ZPWXShareUtils(this).shareZpWebpage(info, 1);
								dialog.dismiss();
							}

							break;
						case 1:
							if (currentCheckStatus != 2) {
								onToast("该动态正在审核中暂不能分享", Toast.LENGTH_SHORT);
							} else {
								String title1 = String.format("快来看看%s在享橙分享的心得动态", detailBean.getInfo().getUser_nickname());
								String desc = detailBean.getInfo().getTitle();
								String jumpUrl = detailBean.getInfo().getShare_article_url();
								String cover = detailBean.getInfo().getImagesArr().get(0);
								ZPWXShareUtils.ZPWebPageInfo info = new ZPWXShareUtils.ZPWebPageInfo(title1, desc, jumpUrl, cover);
								new ZPWXShareUtils(this).shareZpWebpage(info, 0);
								dialog.dismiss();
							}

							break;
						case 2:
							mPresenter.onChangeCollectStateForOrangeItem(this, "changeCollect", detailBean.getInfo().getId());
							dialog.dismiss();
							break;
						case 3:
							Intent reportIntent = new Intent(this, ReportActivity.class);
							reportIntent.putExtra("id", detailBean.getInfo().getId());
							reportIntent.putExtra("type", 1);
							startActivity(reportIntent);
							dialog.dismiss();
							break;
						case 4:
							dialog.dismiss();
					}
				});
				dialog.show(getSupportFragmentManager(), "unCollected");
			}
		}
	}

	/**
	 * The button lambdas run after create() has assigned alert, so reading the field inside them
	 * is valid. Confirming dismisses first, then asks the presenter to delete the item by id.
	 */
	private void showDeleteAlertDialog(int id) {
		alert = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定要删除吗?")
				.setNegativeButton("取消", (dialog, which) -> alert.dismiss())
				.setPositiveButton("确定", (dialog, which) -> {
					alert.dismiss();
					mPresenter.onDeleteOwnOrangeItem(PersonCenterActivity.this, "deleteItem", id);
				})
				.create();
		alert.show();
	}

	/**
	 * Shows the progress dialog and copies the caption to the clipboard, then picks a path from
	 * the first media URL: a first URL ending in .jpg or .png, either case, means an image set,
	 * each URL downloaded and saved on its own; anything else is treated as a video, downloaded
	 * alongside the poster image. A download error hides the progress dialog and shows a toast.
	 */
	void onDownloadWithPosterImgUrl(String posterImgUrl) {
		showProgressDialog();
		//每次下载先复制文案到剪切板
		Utils.copyToClipboard(this, itemBodyContent);
		// Only the first URL's suffix is checked; the whole list is then handled as images.
		if (itemMediaBeanList.size() > 0 && (itemMediaBeanList.get(0).endsWith(".jpg") || itemMediaBeanList.get(0).endsWith(".png") || itemMediaBeanList.get(0).endsWith(".PNG") || itemMediaBeanList.get(0).endsWith(".JPG"))) {
			boolean isCompletePart = false;
			//说明是图片集
			for (int i = 0; i < itemMediaBeanList.size(); i++) {
				String mediaUrl = itemMediaBeanList.get(i);
				String localName;
				// Names combine the current time with the loop index, so files from one batch stay
				// distinct even within the same millisecond.
				if (mediaUrl.contains("jpg"))
					localName = System.currentTimeMillis() + "_" + i + ".jpg";
				else
					localName = System.currentTimeMillis() + "_" + i + ".png";
				// Only the last URL's download is flagged; its successful save opens the
				// completion dialog.
				if (i == itemMediaBeanList.size() - 1)
					isCompletePart = true;
				boolean finalIsCompletePart = isCompletePart;
				new FileRequest().requestDownload(getDownPicRequestTag(), localName, mediaUrl, new FileRequest.FileDownLoadListener() {
					@Override
					public void onDone(File file) {
						byte[] bytes = ZPConverUtils.File2Bytes(file);
						try {
							// Each file is saved to storage and then passed to SingleMediaScanner;
							// a save exception hides the progress dialog and shows a toast.
							ZPSaveUtils.saveFileToSD(PersonCenterActivity.this, localName, bytes);
							//通知系统扫描
							new SingleMediaScanner(getApplicationContext(), file.getAbsolutePath(), () -> {
							});
							if (finalIsCompletePart)
								showAllDownloadCompleteDialog(posterImgUrl);
						} catch (Exception e) {
							e.printStackTrace();
							hideProgressDialog();
							Toast.makeText(PersonCenterActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onErr() {
						hideProgressDialog();
						Toast.makeText(PersonCenterActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onProgress(Progress progress) {

					}
				});
			}
		} else {
			String localName;
			if (posterImgUrl.contains("jpg"))
				localName = System.currentTimeMillis() + ".jpg";
			else
				localName = System.currentTimeMillis() + ".png";
			// The poster and the video download in parallel; only the video's save opens the
			// completion dialog, while a poster save exception is only logged.
			new FileRequest().requestDownload("downloadPoster", localName, posterImgUrl, new FileRequest.FileDownLoadListener() {
				@Override
				public void onDone(File file) {
					byte[] bytes = ZPConverUtils.File2Bytes(file);
					try {
						ZPSaveUtils.saveFileToSD(PersonCenterActivity.this, localName, bytes);
						new SingleMediaScanner(getApplicationContext(), file.getAbsolutePath(), () -> {
						});
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onErr() {
					hideProgressDialog();
					Toast.makeText(PersonCenterActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onProgress(Progress progress) {

				}
			});//下载海报
			String videoName = System.currentTimeMillis() + ".mp4";
			// The video URL is the first media URL.
			new FileRequest().requestDownload("downloadVideo", videoName, itemMediaBeanList.get(0), new FileRequest.FileDownLoadListener() {
				@Override
				public void onDone(File file) {
					byte[] bytes = ZPConverUtils.File2Bytes(file);
					try {
						ZPSaveUtils.saveFileToSD(PersonCenterActivity.this, videoName, bytes);
						Toast.makeText(PersonCenterActivity.this, "商品图片已保存", Toast.LENGTH_SHORT).show();
						new SingleMediaScanner(getApplicationContext(), file.getAbsolutePath(), () -> {
						});
						showAllDownloadCompleteDialog(posterImgUrl);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onErr() {
					hideProgressDialog();
					Toast.makeText(PersonCenterActivity.this, "下载视频失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onProgress(Progress progress) {

				}
			});
		}
	}

	/**
	 * Opens the poster screen with the poster image, goods share URL and status; a detail without
	 * info is ignored.
	 */
	void onShowCenterPosterIv(OrangeDetailBean.DetailDataBean posterBean) {
		if (posterBean.getInfo() != null) {
			OrangeDetailBean.DetailDataBean.InfoBean info = posterBean.getInfo();
			Intent intent = new Intent(this, CenterPosterActivity.class);
			intent.putExtra("posterUrl", info.getImgurl());
			intent.putExtra("goodsUrl", info.getShare_good_url());
			intent.putExtra("status", info.getStatus());
			startActivity(intent);
		}
	}

	/**
	 * For the header button (whichFocus 1), followMe is flipped with XOR, 0 to 1 or 1 to 0, and
	 * the button restyled; every loaded row's follow flag is flipped too, with the adapter told
	 * after each row. For a row button, only the saved position is updated through the adapter.
	 */
	@Override
	public void onChangePersonCenterFocusStateSucc(String msg) {
		//判断点击的是哪一个
		//把TV关注的值和item中用户关注的值改变
		if (whichFocus == 1) {
			perCenterDataBean.setFollowMe(perCenterDataBean.getFollowMe() ^ 1);
			addFocusTv.setText(perCenterDataBean.getFollowMe() == 1 ? "已关注" : "+关注");
			addFocusTv.setTextColor(perCenterDataBean.getFollowMe() == 1 ? 0xFFFFFFFF : 0xFFFF4F00);
			addFocusTv.setBackgroundResource(perCenterDataBean.getFollowMe() == 1 ? R.drawable.bg_focus_half_circle_selected : R.drawable.bg_focus_half_circle_normal);
			for (IncListBean listBean : centerAdapter.getData()) {
				listBean.setFollow(listBean.getFollow() ^ 1);
				centerAdapter.onChangeMoreItemsFoucsState();
			}
		} else {
			centerAdapter.onChangeAItemFocusStatus(changeFocusOrLikeOrMoreItemIndex);
		}
	}

	@Override
	public void onChangePersonCenterFocusStateFail(String msg) {
		onToast(msg, 0);
	}

	/**
	 * Removes the row at the position saved when its more menu was opened.
	 */
	@Override
	public void onDeleteOrangeItemSucc(String msg) {
		onToast(msg, 0);
		centerAdapter.onDeleteOrangeItem(changeFocusOrLikeOrMoreItemIndex);
	}

	@Override
	public void onDeleteOrangeItemFail(String msg) {
		onToast(msg, 0);
	}

	/**
	 * statusCode from the presenter goes to the adapter together with the saved row position.
	 */
	@Override
	public void onChangeZanStateSucc(String msg, int statusCode) {
		onToast(msg, 0);
		centerAdapter.onChangeZanState(changeFocusOrLikeOrMoreItemIndex, statusCode);
	}

	@Override
	public void onChangeZanStateFail(String msg) {
		onToast(msg, 0);
	}

	@Override
	public void onChangeCollectStateSucc(String msg) {
		onToast(msg, 0);
	}

	@Override
	public void onChangeCollectStateFail(String msg) {
		onToast(msg, 0);
	}

	/**
	 * Resets to page 1 and clears the list before requesting, so an empty first page leaves
	 * nothing on screen.
	 */
	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		isRefreshing = true;
		page = 1;
		centerAdapter.onClearOrangeListData();
		mPresenter.onRequestPersonCenterHomeData(this, (String) getRequestTag(), page, LIMIT, to_user_id);
	}

	/**
	 * Advances page before the request; the failure callback undoes the step.
	 */
	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		isRefreshing = false;
		page++;
		mPresenter.onRequestPersonCenterHomeData(this, (String) getRequestTag(), page, LIMIT, to_user_id);
	}

	/**
	 * Hides the progress dialog and offers to launch another app by explicit launcher component,
	 * in its own task via FLAG_ACTIVITY_NEW_TASK. If that component is not installed,
	 * ActivityNotFoundException is caught, a toast explains it and the dialog closes.
	 */
	private void showAllDownloadCompleteDialog(String url) {
		hideProgressDialog();
		DownloadBottomDialog bottomDialog = DownloadBottomDialog.newInstance(url);
		bottomDialog.setOnOpenWechatClickListener(() -> {
			try {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setComponent(cmp);
				startActivity(intent);
				bottomDialog.dismiss();
			} catch (ActivityNotFoundException e) {
				onToast("检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT);
				bottomDialog.dismiss();
			}
		});
		bottomDialog.show(getSupportFragmentManager(), "openWechat");
	}

	/**
	 * Static with a weak reference, so it does not keep the activity alive; every branch checks
	 * the reference before use. Clicks arrive through onNoDoubleClick of the OnceClickListener
	 * base.
	 */
	private static class MyOnceClickListener extends OnceClickListener {

		WeakReference<PersonCenterActivity> weakReference;

		MyOnceClickListener(PersonCenterActivity activity) {
			weakReference = new WeakReference<>(activity);
		}

		@Override
		public void onNoDoubleClick(View v) {
			switch (v.getId()) {
				case R.id.back_btn:
					if (weakReference.get() != null)
						weakReference.get().finish();
					break;
				case R.id.add_person_center_focus_tv:
					if (weakReference.get() != null) {
						// whichFocus 1 tells the success callback to update the header button and
						// all rows; user_id comes from the last full refresh.
						weakReference.get().whichFocus = 1;
						weakReference.get().mPresenter.onChangeOrangeItemFocus(weakReference.get(), "topFocusChange", weakReference.get().user_id);
					}
					break;
				case R.id.head_right_msg_iv:
					//点击消息回调
					if (weakReference.get() != null)
						weakReference.get().startActivity(new Intent(weakReference.get(), InteractionMsgActivity.class));
					break;
				case R.id.own_intro_edit_iv:
					if (weakReference.get() != null) {
						Intent modifyIntroIntent = new Intent(weakReference.get(), OwnIntroActivity.class);

						// The current intro text, trimmed, goes in the "intro" extra; the result
						// returns through REQUEST_MODIFY_INTRO.
						modifyIntroIntent.putExtra("intro", weakReference.get().ownIntroTv.getText().toString().trim());
						weakReference.get().startActivityForResult(modifyIntroIntent, REQUEST_MODIFY_INTRO);
					}
					break;
				case R.id.own_focus_tv:
					if (weakReference.get() != null) {
						Intent focusIntent = new Intent(weakReference.get(), MyFocusActivity.class);
						focusIntent.putExtra("user_id", weakReference.get().user_id);
						// Only the focus screen also receives my_user_id.
						focusIntent.putExtra("my_user_id", weakReference.get().my_user_id);
						weakReference.get().startActivityForResult(focusIntent, REQUEST_CHANGE_FOCUS);
					}
					break;
				case R.id.own_fans_tv:
					if (weakReference.get() != null) {
						Intent fansIntent = new Intent(weakReference.get(), MyFansActivity.class);
						fansIntent.putExtra("user_id", weakReference.get().user_id);
						weakReference.get().startActivityForResult(fansIntent, REQUEST_CHANGE_FANS);
					}
					break;
			}
		}
	}

	/**
	 * Tag for the image-set downloads; the poster and video downloads use literal tags instead.
	 */
	public Object getDownPicRequestTag() {
		return "downloadPic";
	}

	@Override
	public void onGetShareMoreDataEmpty() {

	}

	@Override
	public void onGetShareMoreDataFail(String msgCode) {

	}
}
