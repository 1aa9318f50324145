/*
 * Builds a screen for composing a post: a text box capped at 300 characters, a four-column grid of
 * picked images or a video, and an optional card for attached goods. The goods can come from the
 * fragment arguments, from an H5 goods id, or from the goods picker. Publishing runs in two
 * phases. First, onZpPublishMedia fetches an upload sign and asks the presenter to upload each
 * media file. Then onGetFileUrlSucc counts the returned URLs and, once the count equals the number
 * of media items, sends one publish request whose goods fields are chosen from fromGoodsShare,
 * fromH5GoodsShare and the host activity's goods_from, in that priority.
 */
package com.eldabex.xiangcheng.grass.publish;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.bean.ImageSignBen;
import com.eldabex.xiangcheng.before.bean.MediaBean;
import com.eldabex.xiangcheng.before.bean.SignBen;
import com.eldabex.xiangcheng.before.core.base.BaseFragment;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;
import com.eldabex.xiangcheng.before.core.net.DataRequest;
import com.eldabex.xiangcheng.before.core.net.RequestCallback;
import com.eldabex.xiangcheng.before.core.rv.SpacesItemDecoration;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.goods.share.RelativeGoodsBean;
import com.eldabex.xiangcheng.grass.addrelativegoods.AddRelativeGoodsActivity;
import com.eldabex.xiangcheng.grass.addrelativegoods.ChengXuanGoodsBean;
import com.eldabex.xiangcheng.grass.addrelativegoods.JDGoodsBean;
import com.eldabex.xiangcheng.grass.personcenter.PersonCenterActivity;
import com.eldabex.xiangcheng.passport.Auth;

import java.io.File;
import java.util.ArrayList;

import me.bzcoder.mediapicker.SmartMediaPicker;
import me.bzcoder.mediapicker.config.MediaPickerEnum;

/**
 * Acts as the PublishView for its own PublishPresenter, which is created in onCreateView and
 * detached in onDestroy. The host activity is cast to PublishActivity throughout, so this fragment
 * only works inside one.
 */
public class PublishFragment extends BaseFragment implements PublishView {

    private PublishAdapter mAdapter;
    private TextView currentTextCountTv;
    private LinearLayout relativeGoodsLayout;
    private ImageView relativeGoodsIv;
    private TextView relativeGoodsTitleTv;
    private TextView relativeGoodsPriceTv;
    private TextView relativeGoodsCommisonTv;
    private ImageView addOrMinusIv;
    private EditText publishEt;
    /**
     * True while a goods card is attached. The click handler reads it to choose between detaching
     * the goods and opening the goods picker.
     */
    private boolean isHasRelativeGoods = false;
    private RelativeGoodsBean goodsShareBean;
    /**
     * Set to 1 only by setupJingDongRelativeGoodsLayout, which runs when goods arrived in the
     * fragment arguments, and reset to 0 when the goods are removed. When it is 1, publishing uses
     * goodsShareBean ahead of any other goods source.
     */
    private int fromGoodsShare;

    private PublishPresenter mPresenter;

    /**
     * The sign, nonce string and timestamp from the latest getImageSign response. They are passed
     * unchanged with every upload started by that publish.
     */
    private String sign = "";
    private String nocestr = "";
    private Long timestamp = 0l;

    private RelativeGoodsBean fromH5JdGoodsBean;
    private H5ChengXuanBean.H5ChengXuanDataBean.GoodsInfo fromH5CxGoodsBean;
    /**
     * Set to 1 by either H5 setup method and reset to 0 on removal. fromH5GoodsShareGoodsFrom then
     * picks the bean: 0 means fromH5JdGoodsBean, 1 means fromH5CxGoodsBean.
     */
    private int fromH5GoodsShare;
    private int fromH5GoodsShareGoodsFrom;

    /**
     * Taken from the arguments and sent as the to_user_id extra when publishing succeeds.
     */
    private int userLevel;

    /**
     * Packs the optional goods bean (which may be null, meaning no prefilled goods) and the level
     * into arguments. onCreateView reads them back from getArguments(), so the fragment must be
     * created here.
     */
    public static PublishFragment newInstance(RelativeGoodsBean goodsBean, int userLevel) {

        Bundle args = new Bundle();
        args.putSerializable("relativeGoods", goodsBean);
        args.putInt("userLevel", userLevel);
        PublishFragment fragment = new PublishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * OnceClickListener filters out rapid repeat taps, so one tap on the add/minus button toggles
     * the goods state only once.
     */
    private OnceClickListener clickListener = new OnceClickListener() {
        @Override
        public void onNoDoubleClick(View v) {

            switch (v.getId()) {

                case R.id.add_or_minus_relative_goods_layout:


                    // Removing goods clears both share flags and the activity's goods_from.
                    // onGetFileUrlSucc then falls through to its plain branch, which sends empty
                    // goods fields. fromH5GoodsShareGoodsFrom and the stored beans are left as
                    // they are, but they are read only while fromH5GoodsShare is 1.
                    if (isHasRelativeGoods) {

                        relativeGoodsLayout.setVisibility(View.GONE);
                        addOrMinusIv.setBackgroundResource(R.drawable.add_relative_godds);

                        isHasRelativeGoods = false;

                        fromGoodsShare = 0;
                        fromH5GoodsShare = 0;

                        ((PublishActivity) getActivity()).setGoods_from("");

                    } else {

                        // Only opens the picker; the chosen goods come back later through
                        // onAddRelativeGoods.
                        Intent intent = new Intent(getActivity(), AddRelativeGoodsActivity.class);
                        startActivity(intent);
                    }

                    break;
            }

        }
    };

    /**
     * Fills the goods card from a picker result. A from value of "1" takes the cx bean and "0"
     * takes the jd bean, and each is used only when its bean is non-null. Neither share flag is
     * touched here, so goods added this way reach the publish request through the activity's
     * goods_from only when both flags are 0.
     */
    void onAddRelativeGoods(String from, ChengXuanGoodsBean.ChengXuanDataBean.ChengXuanListBean cxListBean, JDGoodsBean.JDDataBean.JDListBean jdListBean) {

        isHasRelativeGoods = true;

        addOrMinusIv.setBackgroundResource(R.drawable.minus_relative_goods);

        Drawable drawable = null;

        if (from.equals("1") && cxListBean != null) {

            IvLoadHelper.getInstance().loadNormalNetworkImage(getActivity(), cxListBean.getCover_image(), relativeGoodsIv);

            drawable = getActivity().getResources().getDrawable(R.drawable.fromchengxuan);


            // The price is rebuilt from its whole and fractional parts. For example, parts "12"
            // and "50" give "¥12.50" and dian = 4. The spans then set "¥" at size 32, "12." at
            // size 42 and "50" at size 32. The dot falls in the large span because dian is the
            // index just after it.
            String priceString = "¥" + cxListBean.getGoods_price_q() + "." + cxListBean.getGoods_price_h();
            int dian = priceString.indexOf(".") + 1;

            SpannableString priceSpan = new SpannableString(priceString);
            priceSpan.setSpan(new AbsoluteSizeSpan(32), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceSpan.setSpan(new AbsoluteSizeSpan(42), 1, dian, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceSpan.setSpan(new AbsoluteSizeSpan(32), dian, priceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            relativeGoodsPriceTv.setText(priceSpan);


            // Commission is shown unless xcMember returns exactly "0" or "0.0". Any other string,
            // such as "1", makes the line visible.
            if (!Auth.xcMember(getContext()).equals("0") && !Auth.xcMember(getContext()).equals("0.0")) {

                relativeGoodsCommisonTv.setVisibility(View.VISIBLE);


                // The first character gets size 42 and the rest size 36, and the whole string is
                // colored 0xffff4f00.
                String cXcommionPriceString = "赚¥" + cxListBean.getCommission();

                SpannableString cxspannableString = new SpannableString(cXcommionPriceString);
                cxspannableString.setSpan(new AbsoluteSizeSpan(42), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                cxspannableString.setSpan(new AbsoluteSizeSpan(36), 1, cXcommionPriceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                cxspannableString.setSpan(new ForegroundColorSpan(0xffff4f00), 0, cXcommionPriceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                relativeGoodsCommisonTv.setText(cxspannableString);

            } else {

                relativeGoodsCommisonTv.setVisibility(View.GONE);
            }

            relativeGoodsTitleTv.setText(cxListBean.getGoods_name());

        } else if (from.equals("0") && jdListBean != null) {

            // An owner of "g" selects jingdongiconmine; any other owner, or a null owner, selects
            // jingdongicon.
            if (jdListBean.getOwner() != null) {
                if (jdListBean.getOwner().equals("g")) {
                    drawable = getActivity().getResources().getDrawable(R.drawable.jingdongiconmine);
                } else {
                    drawable = getActivity().getResources().getDrawable(R.drawable.jingdongicon);
                }
            } else {

                drawable = getActivity().getResources().getDrawable(R.drawable.jingdongicon);
            }


            IvLoadHelper.getInstance().loadNormalNetworkImage(getActivity(), jdListBean.getImg(), relativeGoodsIv);

            String priceStringJ = "¥" + jdListBean.getPrice();
            // A price with no dot sets dianJ to the full length. For "¥99", dianJ = 3, so "99"
            // gets size 42 and the third span covers the empty range 3 to 3.
            int dianJ = priceStringJ.contains(".") ? priceStringJ.indexOf(".") + 1 : priceStringJ.length();

            SpannableString priceSpanJ = new SpannableString(priceStringJ);
            priceSpanJ.setSpan(new AbsoluteSizeSpan(32), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceSpanJ.setSpan(new AbsoluteSizeSpan(42), 1, dianJ, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceSpanJ.setSpan(new AbsoluteSizeSpan(32), dianJ, priceStringJ.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            relativeGoodsPriceTv.setText(priceSpanJ);

            // In the jd branches the commission line depends on user level 2 or higher, not on
            // xcMember as in the cx branches.
            if (Auth.getUser_level(getActivity()) >= 2) {

                relativeGoodsCommisonTv.setVisibility(View.VISIBLE);

                String jDCommionPriceString = "赚¥" + jdListBean.getCommission();

                SpannableString jjSpannableString = new SpannableString(jDCommionPriceString);
                jjSpannableString.setSpan(new AbsoluteSizeSpan(42), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                jjSpannableString.setSpan(new AbsoluteSizeSpan(36), 1, jDCommionPriceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                jjSpannableString.setSpan(new ForegroundColorSpan(0xffff4f00), 0, jDCommionPriceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                relativeGoodsCommisonTv.setText(jjSpannableString);

            } else {
                relativeGoodsCommisonTv.setVisibility(View.GONE);
            }

            relativeGoodsTitleTv.setText(jdListBean.getSku_name());
        }

        // Compound drawables draw only when they have bounds, so the icon gets a fixed 96 by 34
        // box before it is attached to the left of the title.
        drawable.setBounds(0, 0, 96, 34);//第一0是距左边距离，第二0是距上边距离，第三96是宽度，第四34是高度
        relativeGoodsTitleTv.setCompoundDrawables(drawable, null, null, null);//左图标、上图标...

        relativeGoodsLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Checks the trimmed text, then the media list, and only then requests a sign. A toast reports
     * the first check that fails, and no request is made.
     */
    void onZpPublishMedia() {

        String publishText = publishEt.getText().toString().trim();

        if (TextUtils.isEmpty(publishText)) {

            Toast.makeText(getActivity(), "发布内容不可为空", Toast.LENGTH_SHORT).show();

            return;
        }

        if (mAdapter.getmInfoList().size() == 0) {

            Toast.makeText(getActivity(), "请选择视频或图片", Toast.LENGTH_SHORT).show();

            return;
        }

        DataRequest<ImageSignBen> requestList = new DataRequest<>();

        // The uploads start inside this callback because each one needs the sign fields from the
        // response. A response without data or without a sign starts no uploads.
        requestList.noParamsRequest(getActivity(), "getSgin", "https://m.shop.example/mobile/grass_community/getImageSign", ImageSignBen.class, new RequestCallback<ImageSignBen>() {
            @Override
            public void onDone(ImageSignBen bean) {

                if (bean != null && bean.getData() != null) {

                    SignBen data = bean.getData();
                    if (data.getSign() != null) {
                        SignBen.SignMold signMold = data.getSign();

                        sign = signMold.getSign();
                        nocestr = signMold.getNocestr();
                        timestamp = signMold.getTimestamp();

                        // The shared counters are reset before any upload starts, so URLs left
                        // over from an earlier publish that did not finish are not counted toward
                        // this one.
                        fileUrlList.clear();
                        count = 0;

                        // Each media item leads to one presenter upload, and each successful
                        // upload should report back through onGetFileUrlSucc. The file is passed
                        // whether or not it exists; the existence check only logs.
                        for (MediaBean info : mAdapter.getmInfoList()) {

                            File file = new File(info.getFilePath());

                            if (file.exists()) {
                                Log.d("TAG", "file存在");
                            }

                            mPresenter.onRequestPathFromFile(getActivity(), "upload", file, sign, nocestr, timestamp);
                        }

                    }
                }

            }

            @Override
            public void onErr(ImageSignBen bean) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 666 with a non-null result is handled. The picked URI is resolved to a
        // File and sent to the single-file upload below, whose result is only logged. super is
        // still called for every request code.
        if (requestCode == 666 && null != data) {
            File file = getFileByUri(data.getData());

            onRequestPathFromFile(getContext(), "ddd", file);

        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts one file as the multipart part named "file". It logs the returned image URL, or the
     * message on error. It does not touch fileUrlList or count, so it plays no part in the publish
     * flow.
     */
    private void onRequestPathFromFile(Context context, String tag, File file) {



        ArrayMap<String, File> fileMap = new ArrayMap<>();
        fileMap.put("file", file);

        DataRequest<PublishBean> requestList = new DataRequest<>();

        requestList.requestPostFile(context, tag, "https://m.shop.example/mobile/grass_community/upload_img_file", fileMap, PublishBean.class, new RequestCallback<PublishBean>() {


            public void onDone(PublishBean bean) {


                Log.d("MMM", bean.getData().getImgurl());

            }

            @Override
            public void onErr(PublishBean bean) {

                Log.d("MMM", bean.getMsg());

            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both values come from the arguments set in newInstance. The goods bean may be null.
        goodsShareBean = (RelativeGoodsBean) getArguments().getSerializable("relativeGoods");
        userLevel=getArguments().getInt("userLevel");

        View view = inflater.inflate(R.layout.fragment_publish, container, false);

        currentTextCountTv = view.findViewById(R.id.current_num_title);

        FrameLayout addOrMinusRelativeGoodsLayout = view.findViewById(R.id.add_or_minus_relative_goods_layout);

        relativeGoodsLayout = view.findViewById(R.id.relative_goods_layout);
        relativeGoodsIv = view.findViewById(R.id.relative_goods_iv);
        relativeGoodsTitleTv = view.findViewById(R.id.relative_goods_title_tv);
        relativeGoodsPriceTv = view.findViewById(R.id.relative_goods_price_tv);
        relativeGoodsCommisonTv = view.findViewById(R.id.relative_goods_delta_price_tv);
        addOrMinusIv = view.findViewById(R.id.add_or_minus_relative_goods_iv);
        publishEt = view.findViewById(R.id.publish_et);

        addOrMinusRelativeGoodsLayout.setOnClickListener(clickListener);

        // The presenter is attached here and detached in onDestroy. Its callbacks arrive through
        // the PublishView methods below.
        mPresenter = new PublishPresenter();
        mPresenter.onAttach(this);

        publishEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Text longer than 300 characters is cut to the first 300 and the cursor moved to
                // the end. The setText call fires this watcher again, but at length 300 the check
                // fails, so it does not loop. The 0 passed to onToast is ignored there.
                if (s.toString().length() > 300) {

                    onToast("最多输入300个文字", 0);

                    publishEt.setText(s.toString().substring(0, 300));
                    publishEt.setSelection(300);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

                // The counter shows the untrimmed length, while the publish button state below
                // uses the trimmed text. Text of only spaces therefore shows a count but leaves
                // the button disabled.
                currentTextCountTv.setText(String.valueOf(publishEt.getText().toString().length()));

                // The activity's right title acts as the publish button. It is made unclickable
                // and given the pale color while the trimmed text is empty, and made clickable
                // with 0xffff4f00 otherwise.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    ((PublishActivity) getActivity()).getRightTitle().setClickable(false);
                    ((PublishActivity) getActivity()).getRightTitle().setTextColor(0xffffd1bd);
                } else {
                    ((PublishActivity) getActivity()).getRightTitle().setClickable(true);
                    ((PublishActivity) getActivity()).getRightTitle().setTextColor(0xffff4f00);
                }

            }
        });//输入内容监听

        RecyclerView mRecyclerView = view.findViewById(R.id.media_rv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(10, 6));
        mAdapter = new PublishAdapter();
        mAdapter.setOnPublishButtonClickListener(new PublishAdapter.OnPublishButtonClickListener() {

            @Override
            public void onCameraClick() {

                // index is 0 for an empty list, 1 when the first item is an image, and 2 when the
                // first item is a video. For example, a list whose first item is an image gives 1
                // from the first line, and the second line keeps it at 1. The alert receives this
                // value.
                int index = (mAdapter.getmInfoList().size() > 0 && !mAdapter.getmInfoList().get(0).isVideoFile()) ? 1 : 0;
                index = (mAdapter.getmInfoList().size() > 0 && mAdapter.getmInfoList().get(0).isVideoFile()) ? 2 : index;

                CusPublishAlert publishAlert = new CusPublishAlert(getActivity(), index);
                publishAlert.setOnSelectPublishTypeClickListener(new CusPublishAlert.OnSelectPublishTypeClickListener() {
                    @Override
                    public void onSelectTypeClick(int i) {

                        switch (i) {

                            case 0://选择图片

                                // The image picker allows 9 minus the current count. With 3 items
                                // already picked, up to 6 more can be chosen. Videos are disabled
                                // here with a max of 0.
                                SmartMediaPicker.builder(getActivity())
                                        .withMaxImageSelectable(9 - mAdapter.getmInfoList().size())
                                        .withMaxVideoSelectable(0)
                                        .withCountable(true)
                                        .withMaxVideoLength(16000)
                                        .withMaxVideoSize(50)
                                        .withMaxHeight(8000)
                                        .withMaxWidth(8000)
                                        .withMaxImageSize(10)
                                        .withImageEngine(new GlideLoader())
                                        .withIsMirror(false)
                                        .withMediaPickerType(MediaPickerEnum.PHOTO_PICKER)
                                        .build().show();
                                publishAlert.dismiss();

                                break;

                            case 1:

                                // Allows exactly one video and no images, with a larger video size
                                // limit than the image picker option.
                                SmartMediaPicker.builder(getActivity())
                                        .withMaxImageSelectable(0)
                                        .withMaxVideoSelectable(1)
                                        .withCountable(true)
                                        .withMaxVideoLength(16000)
                                        .withMaxVideoSize(100)
                                        .withMaxHeight(2920)
                                        .withMaxWidth(2920)
                                        .withMaxImageSize(10)
                                        .withImageEngine(new GlideLoader())
                                        .withIsMirror(false)
                                        .withMediaPickerType(MediaPickerEnum.PHOTO_PICKER)
                                        .build().show();
                                publishAlert.dismiss();


                                break;

                            case 2:


                                // Uses the CAMERA picker type with the same remaining-image limit
                                // as option 0, plus at most one video.
                                SmartMediaPicker.builder(getActivity())
                                        .withMaxImageSelectable(9 - mAdapter.getmInfoList().size())
                                        .withMaxVideoSelectable(1)
                                        .withCountable(true)
                                        .withMaxVideoLength(16000)
                                        .withMaxVideoSize(100)
                                        .withMaxHeight(2920)
                                        .withMaxWidth(2920)
                                        .withMaxImageSize(10)
                                        .withImageEngine(new GlideLoader())
                                        .withIsMirror(false)
                                        .withMediaPickerType(MediaPickerEnum.CAMERA)
                                        .build().show();
                                publishAlert.dismiss();

                                break;
                        }
                    }

                });

                publishAlert.show();
            }

            @Override
            public void onGoodsDelIvClick(int position) {


                // Removal is delegated to the adapter, which owns the media list that both the
                // publish checks and the upload count read.
                mAdapter.onDelOneMediaData(position);
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        // Goods from the arguments are shown at once and set fromGoodsShare to 1. Without them the
        // card stays hidden until goods are added.
        if (goodsShareBean != null) {

            relativeGoodsLayout.setVisibility(View.VISIBLE);
            setupJingDongRelativeGoodsLayout(goodsShareBean);
        } else {

            relativeGoodsLayout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Below KitKat the passed intent is reused with GET_CONTENT and an image type. From KitKat on,
     * the argument is replaced by a new PICK intent on external images, so the caller's extras are
     * not carried over.
     */
    public static Intent getGalleryIntent(Intent data) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            data.setAction(Intent.ACTION_GET_CONTENT);
            data.setType("image/*");
            return data;
        }
        data = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        data.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return data;
    }

    /**
     * A file URI is decoded and looked up in MediaStore by its DATA path. The DATA value of the
     * last matching row replaces the path, and the row id is only used to print a content URI. A
     * content URI is queried directly for its DATA column. Any other scheme returns null.
     */
    private File getFileByUri(Uri uri) {
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getActivity().getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA },
                        buff.toString(), new String[] { path }, null);
                int index = 0;
                int dataIdx = 0;
                // The loop keeps overwriting index and path, so with several matching rows the
                // last one wins. With no match, path stays the decoded URI path and index stays 0.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();

            return new File(path);
        }
        return null;
    }

    /**
     * Sets up the card for goods passed in the arguments and marks fromGoodsShare. The card's
     * visibility is set by the caller in onCreateView, not here.
     */
    private void setupJingDongRelativeGoodsLayout(RelativeGoodsBean goodsShareBean) {

        fromGoodsShare = 1;

        isHasRelativeGoods = true;

        addOrMinusIv.setBackgroundResource(R.drawable.minus_relative_goods);

        Drawable drawable = null;

        if (goodsShareBean.getData().getOwner() != null) {
            if (goodsShareBean.getData().getOwner().equals("g")) {
                drawable = getResources().getDrawable(R.drawable.jingdongiconmine);
            } else {
                drawable = getResources().getDrawable(R.drawable.jingdongicon);
            }
        } else {

            drawable = getResources().getDrawable(R.drawable.jingdongicon);
        }

        IvLoadHelper.getInstance().loadNormalNetworkImage(getActivity(), goodsShareBean.getData().getImg(), relativeGoodsIv);

        String priceStringJ = "¥" + goodsShareBean.getData().getPrice();
        // Here a price with no dot gives indexOf -1, so dianJ = 0. Since 0 is not greater than 1,
        // the price text is not set at all. For "¥9.9", dianJ = 3 and the spans are applied.
        int dianJ = priceStringJ.indexOf(".") + 1;

        if (dianJ > 1) {

            SpannableString priceSpanJ = new SpannableString(priceStringJ);
            priceSpanJ.setSpan(new AbsoluteSizeSpan(32), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceSpanJ.setSpan(new AbsoluteSizeSpan(42), 1, dianJ, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceSpanJ.setSpan(new AbsoluteSizeSpan(32), dianJ, priceStringJ.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            relativeGoodsPriceTv.setText(priceSpanJ);

        }


        if (Auth.getUser_level(getContext()) >= 2) {

            relativeGoodsCommisonTv.setVisibility(View.VISIBLE);

            String jDCommionPriceString = "赚¥" + goodsShareBean.getData().getCommission();

            SpannableString jjSpannableString = new SpannableString(jDCommionPriceString);
            jjSpannableString.setSpan(new AbsoluteSizeSpan(42), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            jjSpannableString.setSpan(new AbsoluteSizeSpan(36), 1, jDCommionPriceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            jjSpannableString.setSpan(new ForegroundColorSpan(0xffff4f00), 0, jDCommionPriceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            relativeGoodsCommisonTv.setText(jjSpannableString);

        } else {
            relativeGoodsCommisonTv.setVisibility(View.GONE);
        }

        drawable.setBounds(0, 0, 96, 34);//第一0是距左边距离，第二0是距上边距离，第三96是宽度，第四34是高度
        relativeGoodsTitleTv.setCompoundDrawables(drawable, null, null, null);//左图标、上图标...

        relativeGoodsTitleTv.setText(goodsShareBean.getData().getSku_name());
    }

    /**
     * Sets up the card for goods loaded from an H5 goods id. The bean is kept because
     * onGetFileUrlSucc later reads its sku id, and fromH5GoodsShareGoodsFrom is set to 0 so that
     * bean is chosen.
     */
    void setUpJingDongGoodsFromH5GoodsId(RelativeGoodsBean goodsShareBean) {

        this.fromH5JdGoodsBean = goodsShareBean;

        fromH5GoodsShare = 1;

        fromH5GoodsShareGoodsFrom = 0;//来自京东

        isHasRelativeGoods = true;

        addOrMinusIv.setBackgroundResource(R.drawable.minus_relative_goods);

        Drawable drawable = null;

        // As in setupJingDongRelativeGoodsLayout, a missing owner selects jingdongicon.
        if ("g".equals(goodsShareBean.getData().getOwner())) {
            drawable = getResources().getDrawable(R.drawable.jingdongiconmine);
        } else {
            drawable = getResources().getDrawable(R.drawable.jingdongicon);
        }

        IvLoadHelper.getInstance().loadNormalNetworkImage(getActivity(), goodsShareBean.getData().getImg(), relativeGoodsIv);

        String priceStringJ = "¥" + goodsShareBean.getData().getPrice();
        // Unlike setupJingDongRelativeGoodsLayout, a price with no dot still gets spans, ending
        // the large span at the string's end.
        int dianJ = priceStringJ.contains(".") ? priceStringJ.indexOf(".") + 1 : priceStringJ.length();

        SpannableString priceSpanJ = new SpannableString(priceStringJ);
        priceSpanJ.setSpan(new AbsoluteSizeSpan(32), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpanJ.setSpan(new AbsoluteSizeSpan(42), 1, dianJ, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpanJ.setSpan(new AbsoluteSizeSpan(32), dianJ, priceStringJ.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        relativeGoodsPriceTv.setText(priceSpanJ);

        if (Auth.getUser_level(getActivity()) >= 2) {

            relativeGoodsCommisonTv.setVisibility(View.VISIBLE);

            String jDCommionPriceString = "赚¥" + goodsShareBean.getData().getCommission();

            SpannableString jjSpannableString = new SpannableString(jDCommionPriceString);
            jjSpannableString.setSpan(new AbsoluteSizeSpan(42), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            jjSpannableString.setSpan(new AbsoluteSizeSpan(36), 1, jDCommionPriceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            jjSpannableString.setSpan(new ForegroundColorSpan(0xffff4f00), 0, jDCommionPriceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            relativeGoodsCommisonTv.setText(jjSpannableString);

        } else {
            relativeGoodsCommisonTv.setVisibility(View.GONE);
        }

        drawable.setBounds(0, 0, 96, 34);//第一0是距左边距离，第二0是距上边距离，第三96是宽度，第四34是高度
        relativeGoodsTitleTv.setCompoundDrawables(drawable, null, null, null);//左图标、上图标...

        relativeGoodsTitleTv.setText(goodsShareBean.getData().getSku_name());

        relativeGoodsLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Fills the card from H5 cx goods and sets fromH5GoodsShareGoodsFrom to 1, so publishing sends
     * type "1" with this bean's getSkuid. The price comes from a single getGoods_price value, not
     * from separate whole and fractional parts.
     */
    void setUpChengXuanGoodsFromH5GoodsId(H5ChengXuanBean.H5ChengXuanDataBean.GoodsInfo goodsInfo) {

        this.fromH5CxGoodsBean = goodsInfo;

        fromH5GoodsShare = 1;

        fromH5GoodsShareGoodsFrom = 1;//来自承轩

        isHasRelativeGoods = true;

        addOrMinusIv.setBackgroundResource(R.drawable.minus_relative_goods);

        Drawable drawable = null;

        drawable = getResources().getDrawable(R.drawable.fromchengxuan);

        IvLoadHelper.getInstance().loadNormalNetworkImage(getActivity(), goodsInfo.getCover_image(), relativeGoodsIv);

        String priceString = "¥" + goodsInfo.getGoods_price();
        int dian = priceString.contains(".") ? priceString.indexOf(".") + 1 : priceString.length();

        SpannableString priceSpan = new SpannableString(priceString);
        priceSpan.setSpan(new AbsoluteSizeSpan(32), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpan.setSpan(new AbsoluteSizeSpan(42), 1, dian, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpan.setSpan(new AbsoluteSizeSpan(32), dian, priceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        relativeGoodsPriceTv.setText(priceSpan);


        if (!Auth.xcMember(getContext()).equals("0") && !Auth.xcMember(getContext()).equals("0.0")) {

            relativeGoodsCommisonTv.setVisibility(View.VISIBLE);


            String cXcommionPriceString = "赚¥" + goodsInfo.getCommission();

            SpannableString cxspannableString = new SpannableString(cXcommionPriceString);
            cxspannableString.setSpan(new AbsoluteSizeSpan(42), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            cxspannableString.setSpan(new AbsoluteSizeSpan(36), 1, cXcommionPriceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            cxspannableString.setSpan(new ForegroundColorSpan(0xffff4f00), 0, cXcommionPriceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            relativeGoodsCommisonTv.setText(cxspannableString);

        } else {

            relativeGoodsCommisonTv.setVisibility(View.GONE);
        }

        drawable.setBounds(0, 0, 96, 34);//第一0是距左边距离，第二0是距上边距离，第三96是宽度，第四34是高度
        relativeGoodsTitleTv.setCompoundDrawables(drawable, null, null, null);//左图标、上图标...

        relativeGoodsTitleTv.setText(goodsInfo.getGoods_name());

        relativeGoodsLayout.setVisibility(View.VISIBLE);

    }

    /**
     * The adapter owns the media list; this and the clear method below only forward to it.
     */
    void onAddPublishData(ArrayList<MediaBean> mMediaBeanList) {

        mAdapter.onAddPublishMediaData(mMediaBeanList);
    }

    void onClearPublishMediaData() {

        mAdapter.onClearPublishMediaData();
    }

    /**
     * Clearing the text also fires the text watcher, which sets the counter to 0 and disables the
     * publish title. Media, the goods card and all goods source flags are reset as in the minus
     * click.
     */
    void onClealAllPublishData() {

        publishEt.setText("");

        mAdapter.onClearPublishMediaData();

        relativeGoodsLayout.setVisibility(View.GONE);

        addOrMinusIv.setBackgroundResource(R.drawable.add_relative_godds);

        isHasRelativeGoods = false;

        fromGoodsShare = 0;
        fromH5GoodsShare = 0;

        ((PublishActivity) getActivity()).setGoods_from("");

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // super runs first; the presenter is detached after it, so callbacks stop reaching this
        // fragment.
        mPresenter.onDetach();
    }

    /**
     * Upload results shared across all uploads of one publish, cleared when uploads start and
     * once the post is sent.
     */
    private ArrayList<String> fileUrlList = new ArrayList<>();
    /**
     * The number of successful upload callbacks in the current publish. The request is sent when
     * it equals the media count.
     */
    private int count = 0;

    @Override
    public void onGetFileUrlSucc(String url) {

        // URLs are appended in the order the callbacks arrive, which decides their order in the
        // joined string below.
        fileUrlList.add(url);

        count++;

        // goods_from is read from the activity on every callback, but it is only used in the
        // branch that sends the request.
        String goods_from = ((PublishActivity) getActivity()).getGoods_from();

        // A publish is sent only when the count matches the adapter's current size. For example,
        // with 3 media items the third success sends it. If the list changes while uploads are
        // running, that match may never happen.
        if (count == mAdapter.getmInfoList().size()) {//表示数据已经有回来了，且全部。此时调用接口，将图片url字符串，转成逗号分隔。

            // The type is set by the first item alone. A video sends type "2" with only the first
            // URL and that item's width and height. Images send type "1" with all URLs joined and
            // a fixed size of 100 by 100.
            if (mAdapter.getmInfoList().get(0).isVideoFile()) {

                // Goods source priority: argument goods (type "0" and goodsShareBean's sku id),
                // then H5 goods (jd "0" with sku id, or cx "1" with getSkuid), then the activity's
                // goods_from, where empty sends empty goods fields, "0" sends the jd list bean's
                // sku id and any other value sends the cx bean's goods_spec_id.
                if (fromGoodsShare == 1) {

                    mPresenter.onPublishData(getActivity(), "publishShare", publishEt.getText().toString().trim(), fileUrlList.get(0), "2", "0", String.valueOf(goodsShareBean.getData().getSku_id()), mAdapter.getmInfoList().get(0).getWidth(), mAdapter.getmInfoList().get(0).getHeight());
                } else {

                    if (fromH5GoodsShare == 1) {

                        if (fromH5GoodsShareGoodsFrom == 0) {

                            mPresenter.onPublishData(getActivity(), "publishdata", publishEt.getText().toString().trim(), fileUrlList.get(0), "2", "0", String.valueOf(fromH5JdGoodsBean.getData().getSku_id()), mAdapter.getmInfoList().get(0).getWidth(), mAdapter.getmInfoList().get(0).getHeight());

                        } else {
                            mPresenter.onPublishData(getActivity(), "publishdata", publishEt.getText().toString().trim(), fileUrlList.get(0), "2", "1", String.valueOf(fromH5CxGoodsBean.getSkuid()), mAdapter.getmInfoList().get(0).getWidth(), mAdapter.getmInfoList().get(0).getHeight());
                        }


                    } else {

                        if (TextUtils.isEmpty(goods_from)) {

                            mPresenter.onPublishData(getActivity(), "publishdata", publishEt.getText().toString().trim(), fileUrlList.get(0), "2", "", "", mAdapter.getmInfoList().get(0).getWidth(), mAdapter.getmInfoList().get(0).getHeight());
                        } else {

                            mPresenter.onPublishData(getActivity(), "publishdata", publishEt.getText().toString().trim(), fileUrlList.get(0), "2", goods_from, goods_from.equals("0") ? String.valueOf(((PublishActivity) getActivity()).getJdListBean().getSku_id()) : String.valueOf(((PublishActivity) getActivity()).getCxListBean().getGoods_spec_id()), mAdapter.getmInfoList().get(0).getWidth(), mAdapter.getmInfoList().get(0).getHeight());
                        }
                    }
                }


            } else {

                if (fromGoodsShare == 1) {

                    mPresenter.onPublishData(getActivity(), "publishShare", publishEt.getText().toString().trim(), fromArrayListToString(fileUrlList), "1", "0", String.valueOf(goodsShareBean.getData().getSku_id()), 100, 100);
                } else {


                    if (fromH5GoodsShare == 1) {

                        if (fromH5GoodsShareGoodsFrom == 0) {
                            mPresenter.onPublishData(getActivity(), "publishShare", publishEt.getText().toString().trim(), fromArrayListToString(fileUrlList), "1", "0", String.valueOf(fromH5JdGoodsBean.getData().getSku_id()), 100, 100);
                        } else {

                            mPresenter.onPublishData(getActivity(), "publishShare", publishEt.getText().toString().trim(), fromArrayListToString(fileUrlList), "1", "1", String.valueOf(fromH5CxGoodsBean.getSkuid()), 100, 100);
                        }


                    } else {

                        if (TextUtils.isEmpty(goods_from)) {
                            mPresenter.onPublishData(getActivity(), "publishdata", publishEt.getText().toString().trim(), fromArrayListToString(fileUrlList), "1", "", "", 100, 100);
                        } else {

                            mPresenter.onPublishData(getActivity(), "publishdata", publishEt.getText().toString().trim(), fromArrayListToString(fileUrlList), "1", goods_from, goods_from.equals("0") ? String.valueOf(((PublishActivity) getActivity()).getJdListBean().getSku_id()) : String.valueOf(((PublishActivity) getActivity()).getCxListBean().getGoods_spec_id()), 100, 100);
                        }

                    }
                }
            }

            // Reset after sending, so a later publish starts counting from zero.
            fileUrlList.clear();
            count = 0;


        }

    }

    /**
     * Joins the URLs with commas and cuts off the trailing comma. For example, ["a", "b"] builds
     * "a,b," and returns "a,b". The list must not be empty, because the cut would then use end
     * index -1. The only caller runs after at least one successful upload.
     */
    private String fromArrayListToString(ArrayList<String> fileUrlList) {

        StringBuilder sb = new StringBuilder();

        for (String url : fileUrlList) {

            sb.append(url);
            sb.append(",");
        }

        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * The counters are not reset here; the next onZpPublishMedia clears them before uploading
     * again.
     */
    @Override
    public void onGetFileUrlFail(String string) {
        if (!TextUtils.isEmpty(string)) {

            onToast(string, Toast.LENGTH_SHORT);
        }

        ((PublishActivity) getActivity()).hideProgressDialog();
    }

    /**
     * On success the progress dialog is hidden, the person center is opened, and this activity
     * finishes, so the composer is not left on the back stack.
     */
    @Override
    public void onPublishMediaDataSucc(String msg) {
        ((PublishActivity) getActivity()).hideProgressDialog();

        Intent intent = new Intent(getActivity(), PersonCenterActivity.class);
        intent.putExtra("to_user_id", userLevel);
        startActivity(intent);

        getActivity().finish();

    }

    @Override
    public void onPublishMediaDataFail(String string) {

        if (!TextUtils.isEmpty(string)) {

            onToast(string, Toast.LENGTH_SHORT);
        }

        ((PublishActivity) getActivity()).hideProgressDialog();
    }

    @Override
    public void onHideLoadingDialog() {

        ((PublishActivity) getActivity()).hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String string) {

        ((PublishActivity) getActivity()).showProgressDialog();

    }

    /**
     * Empty messages are ignored, and the duration argument is not used: every toast is short.
     */
    @Override
    public void onToast(String string, int duration) {

        if (!TextUtils.isEmpty(string)) {

            Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
        }
    }
}
