/*
 * Lets the user pick one report reason from a fixed list and submit it for the item whose id and
 * type arrive as intent extras. onCreate builds one ReportBean per reason and hands the list to
 * the nested ReportAdapter. Once the adapter reports a selection, the submit button turns green
 * and becomes enabled. Submitting passes the id, type and chosen reason to ReportPresenter, which
 * calls back through the ReportView methods to toast the result and, on success, close the screen.
 * The presenter is attached at the end of onCreate and detached in onDestroy.
 */
package com.eldabex.xiangcheng.grass.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.custom.OnceClickListener;
import com.eldabex.xiangcheng.common.activity.BaseActivity;

import java.util.ArrayList;

public class ReportActivity extends BaseActivity implements ReportView {

    /**
     * Id of the item being reported, read from the "id" extra.
     */
    private int id;

    /**
     * Type of the item being reported, read from the "type" extra and sent alongside the id.
     */
    private int type;

    private TextView submitTv;

    /**
     * Text of the currently chosen row. It stays null until the adapter reports a first selection,
     * and it is sent as the report's title.
     */
    private String selectedReportReason;

    private ReportPresenter mPresenter;

    /**
     * Serves both the back button and the submit button by switching on the clicked view's id. Any
     * other id falls through and does nothing.
     */
    private OnceClickListener clickListener = new OnceClickListener() {
        @Override
        public void onNoDoubleClick(View source) {
            switch (source.getId()) {
                case R.id.back_btn:
                    //返回
                    ReportActivity.this.finish();
                    break;
                case R.id.submit_tv:
                    // Sends the report under the request tag "reportItem". The outcome arrives
                    // later through onReportSucc or onReportFail.
                    mPresenter.onRequestReport(ReportActivity.this, "reportItem", id, type, selectedReportReason);
                    break;
            }
        }
    };

    /**
     * Row texts in display order. Whichever one is selected is submitted verbatim as the reason.
     */
    private String[] reasons = {"抄袭/盗版等侵权行为", "广告/垃圾营销行为", "恶意诋毁/造谣行为", "色情/暴力/政治等敏感内容", "人生攻击等不友善行为", "其他"};

    /**
     * Shared with ReportAdapter by reference, so the adapter's selection flags are set on these
     * same ReportBean objects.
     */
    private ArrayList<ReportBean> reasonList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        setIsshow(true);

        // Missing extras fall back to 0 for both id and type.
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);

        submitTv = (TextView) findViewById(R.id.submit_tv);
        submitTv.setOnClickListener(clickListener);
        ImageButton backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(clickListener);

        TextView titleTv = (TextView) findViewById(R.id.title_textview);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("举报原因");

        RecyclerView reportRv = (RecyclerView) findViewById(R.id.report_rv);
        reportRv.setLayoutManager(new LinearLayoutManager(this));


        // Clearing first keeps the list at exactly one entry per reason, six in all, after it is
        // refilled.
        if (reasonList.size() > 0) {
            reasonList.clear();
        }
        for (String str : reasons) {
            ReportBean reportBean = new ReportBean(str, false);
            reasonList.add(reportBean);
        }
        ReportAdapter adapter = new ReportAdapter(reasonList);
        // The adapter calls this only when the selection moves to a different row. A non-empty
        // reason turns the button green and clickable; an empty one would grey it out and disable
        // it again.
        adapter.setOnReportItemClickListener(reportReason -> {
            selectedReportReason = reportReason;
            if (!TextUtils.isEmpty(selectedReportReason)) {
                submitTv.setBackgroundResource(R.drawable.bg_submit_green);
                submitTv.setEnabled(true);
                submitTv.setClickable(true);
            } else {
                submitTv.setEnabled(false);
                submitTv.setClickable(false);
                submitTv.setBackgroundResource(R.drawable.bg_submit_white);
            }
        });
        reportRv.setAdapter(adapter);
        mPresenter = new ReportPresenter();
        // Attaching hands the presenter this activity as the ReportView it calls back with the
        // request result.
        mPresenter.onAttach(this);
    }

    @Override
    public void onHideLoadingDialog() {
        hideProgressDialog();
    }

    @Override
    public void onShowLoadingDialog(String msg) {
        showProgressDialog();
    }

    /**
     * Shows the message as a short toast and skips null or empty text.
     */
    @Override
    public void onToast(String msg, int duration) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success the message is toasted first and then the screen closes.
     */
    @Override
    public void onReportSucc(String succmsg) {
        onToast(succmsg, Toast.LENGTH_SHORT);
        finish();
    }

    /**
     * A null or empty errMsg shows a fixed message saying repeat reports are not allowed within
     * one minute. Any other text is toasted as given through onToast.
     */
    @Override
    public void onReportFail(String errMsg) {
        if (TextUtils.isEmpty(errMsg)) {
            if (!TextUtils.isEmpty(errMsg)) {
                Toast.makeText(ReportActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ReportActivity.this, "1分钟内不允许重复举报", Toast.LENGTH_SHORT).show();
            }
        } else {
            onToast(errMsg, Toast.LENGTH_SHORT);
        }
    }


    /**
     * Shows the reasons as single-choice rows. Each tap marks its row and unmarks the previous
     * one, then passes the newly chosen text to the listener.
     */
    static class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.RHolder> {

        /**
         * Adapter position of the marked row, or -1 before the first tap. It is kept in step with
         * the isReportSel flags, so at most one bean is marked at any time.
         */
        private int lastSelPosition = -1;

        private OnReportItemClickListener onReportItemClickListener;

        public interface OnReportItemClickListener {
            public void onReportItemClick(String reportReason);
        }

        ArrayList<ReportBean> mInfoList;

        ReportAdapter(ArrayList<ReportBean> list) {
            this.mInfoList = list;
        }

        void setOnReportItemClickListener(OnReportItemClickListener onReportItemClickListener) {
            this.onReportItemClickListener = onReportItemClickListener;
        }

        @Override
        public RHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_report, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final RHolder holder, final int position) {

            holder.reasonTv.setText(mInfoList.get(position).getReportReason());
            // The check icon is drawn from the bean's flag, so the rebind triggered by
            // notifyItemChanged is what makes a tap visible.
            holder.singleReasonIv.setBackgroundResource(mInfoList.get(position).isReportSel() ? R.drawable.single_dui : R.drawable.single_empty);

            // Example: with nothing chosen, tapping row 2 marks it and sets lastSelPosition to 2.
            // Tapping row 4 then marks 4, unmarks 2 and sets it to 4. Tapping row 4 again changes
            // nothing and does not call the listener.
            holder.itemView.setOnClickListener(v -> {
                if (lastSelPosition != -1) {
                    if (lastSelPosition != position) {
                        mInfoList.get(position).setReportSel(true);
                        notifyItemChanged(position);
                        // Both the new and the old row are refreshed, so the old check icon clears
                        // on screen as well as in its bean.
                        mInfoList.get(lastSelPosition).setReportSel(false);
                        notifyItemChanged(lastSelPosition);
                        lastSelPosition = position;

                        // The listener is optional; without one the selection still changes on
                        // screen.
                        if (onReportItemClickListener != null) {
                            onReportItemClickListener.onReportItemClick(mInfoList.get(position).getReportReason());
                        }
                    }
                } else { //只有第一次选中才会运行
                    mInfoList.get(position).setReportSel(true);
                    notifyItemChanged(position);
                    lastSelPosition = position;

                    if (onReportItemClickListener != null) {
                        onReportItemClickListener.onReportItemClick(mInfoList.get(position).getReportReason());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mInfoList.size();
        }

        class RHolder extends RecyclerView.ViewHolder {

            private TextView reasonTv;
            private ImageView singleReasonIv;

            /**
             * Looks up the reason text and check icon once per holder, so binding does not search
             * the row layout again.
             */
            RHolder(View itemView) {
                super(itemView);
                reasonTv = (TextView) itemView.findViewById(R.id.reason_tv);
                singleReasonIv = (ImageView) itemView.findViewById(R.id.single_reason_iv);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's reference to this activity.
        mPresenter.onDetach();
    }
}
