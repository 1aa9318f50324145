/*
 * Drives the college home list. Each row's view type comes from its CollegeEntity:
 * onCreateViewHolder picks the layout and onBindViewHolder fills it, with the banner and tab rows
 * handled by helpers. The teacher row holds a nested horizontal TeacherAdapter, and the one
 * created last is kept so notifyTeacherAdapterRefresh can redraw a single teacher. Follow clicks
 * and tab changes go out through the two listener interfaces. The selected tab index is stored
 * here so rebinding keeps it. Any type not listed falls to the notice layout and binding.
 */
package com.eldabex.xiangcheng.commcollege.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.eldabex.xiangcheng.R;
import com.eldabex.xiangcheng.before.core.util.image.IvLoadHelper;
import com.eldabex.xiangcheng.commcollege.ArticleListActivity;
import com.eldabex.xiangcheng.commcollege.CollegeEntity;
import com.eldabex.xiangcheng.commcollege.entity.CollegeBean;
import com.eldabex.xiangcheng.common.loader.GlideImageLoader;
import com.eldabex.xiangcheng.common.route.Router;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 商学院（旧版）首页的多类型列表：轮播、分类、优秀导师、文章 tab、视频和公告，行类型取
 * CollegeEntity.getItemType()。The list passed in is the model's list, which the fragment refills in
 * place before calling notifyDataSetChanged.
 */
public class CollegeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is held by reference, so any change to it must be followed by a notify
     * call.
     */
    private List<CollegeEntity> mData;
    private OnExcellentTeacherFocusClickListener focusClickListener;
    private OnTabChose onTabChose;
    /**
     * Adapter of the teacher row, kept so one teacher can be redrawn after a follow change.
     */
    private TeacherAdapter teacherAdapter;
    /**
     * Index of the selected article tab. It survives rebinds of the tab row and changes only when
     * a tab is selected.
     */
    private int chosenTab = 0;

    public CollegeAdapter(List<CollegeEntity> data) {
        this.mData = data;
    }

    public void setFocusClickListener(OnExcellentTeacherFocusClickListener focusClickListener) {
        this.focusClickListener = focusClickListener;
    }

    public void setOnTabChose(OnTabChose onTabChose) {
        this.onTabChose = onTabChose;
    }

    /**
     * Redraws the teacher at position of the teacher row, e.g. after its is_follow changed.
     */
    public void notifyTeacherAdapterRefresh(int position) {
        // Null until the teacher row has been bound once; before then nothing is redrawn.
        if (teacherAdapter != null) {
            teacherAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount, so a null list never reaches here.
        return mData.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case CollegeEntity.TYPE_BANNER:
                layout = R.layout.item_college_banner;
                break;
            case CollegeEntity.TYPE_ITEM:
                layout = R.layout.cell_cate2;
                break;
            case CollegeEntity.TYPE_TEACHER:
                layout = R.layout.item_college_teacher;
                break;
            case CollegeEntity.TYPE_TAB:
                layout = R.layout.item_college_tab;
                break;
            case CollegeEntity.TYPE_VIDEO:
                layout = R.layout.item_college_video;
                break;
            // Every other type, the notice type included, uses the notice layout, and
            // onBindViewHolder fills it in its default branch.
            default:
                layout = R.layout.item_college_notice;
                break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // A plain anonymous holder, so views are looked up with findViewById on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CollegeEntity entity = mData.get(position);
        Context context = holder.itemView.getContext();
        switch (entity.getItemType()) {
            case CollegeEntity.TYPE_BANNER:
                bindBanner(holder.itemView, entity);
                break;
            case CollegeEntity.TYPE_ITEM:
                CollegeBean.CategoryBean cateBean = entity.getCateBean();
                IvLoadHelper.getInstance().loadNormalNetworkImage(context, cateBean.getImage(), (ImageView) holder.itemView.findViewById(R.id.imageview));
                ((TextView) holder.itemView.findViewById(R.id.textview)).setText(cateBean.getTitle());
                // Opens the article list with the category id as a string along with its title.
                holder.itemView.setOnClickListener(v -> ArticleListActivity.start(context, String.valueOf(cateBean.getId()), cateBean.getTitle()));
                break;
            case CollegeEntity.TYPE_TEACHER:
                RecyclerView recyclerView = holder.itemView.findViewById(R.id.recycler);
                recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                // Each bind of this row makes a new inner adapter and replaces the field, so
                // notifyTeacherAdapterRefresh targets the most recently bound one.
                teacherAdapter = new TeacherAdapter(entity.teacherBeanList);
                recyclerView.setAdapter(teacherAdapter);
                break;
            case CollegeEntity.TYPE_TAB:
                bindTab(holder.itemView, entity);
                break;
            case CollegeEntity.TYPE_VIDEO:
                // Video row fields come straight from the entity. learned is formatted with %s, so
                // 120 shows as 120人看过.
                IvLoadHelper.getInstance().loadAvatar(context, entity.avatar, (ImageView) holder.itemView.findViewById(R.id.avatar_iv));
                ((TextView) holder.itemView.findViewById(R.id.title_tv)).setText(entity.title);
                ((TextView) holder.itemView.findViewById(R.id.name)).setText(entity.teacherName);
                ((TextView) holder.itemView.findViewById(R.id.time_tv)).setText(entity.time);
                ((TextView) holder.itemView.findViewById(R.id.tv_read)).setText(String.format("%s人看过", entity.learned));
                break;
            default:
                // Notices are joined into one line separated by four spaces, so ["A","B"] gives "A
                // B". A null list gives empty text.
                StringBuilder notice = new StringBuilder();
                if (entity.announBeanList != null) {
                    for (CollegeBean.AnnouncementBean bean : entity.announBeanList) {
                        if (notice.length() > 0) {
                            notice.append("    ");
                        }
                        notice.append(bean.getContent());
                    }
                }
                ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(notice.toString());
                break;
        }
    }

    private void bindBanner(View itemView, CollegeEntity entity) {
        List<CollegeBean.SlideBean.ListBean> bannerList = entity.getBannerList();
        // Images are collected in banner order, so a click position indexes bannerList directly.
        List<String> images = new ArrayList<>();
        if (bannerList != null) {
            for (CollegeBean.SlideBean.ListBean bean : bannerList) {
                images.add(bean.getImage());
            }
        }
        Banner banner = itemView.findViewById(R.id.banner_view);
        banner.setImageLoader(new GlideImageLoader())
                .setImages(images)
                .setOnBannerListener(position -> Router.route(itemView.getContext(), bannerList.get(position).getUrl()))
                .start();
    }

    /**
     * The tabs are rebuilt on each bind; the chosen tab is remembered so a redraw after a tab
     * change keeps it selected.
     */
    private void bindTab(View itemView, CollegeEntity entity) {
        TabLayout tabLayout = itemView.findViewById(R.id.tab_layout);
        // Clearing listeners before removing and re-adding tabs keeps the old listener from
        // reporting the rebuild. It also stops a recycled row from stacking listeners.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();
        if (entity.postBeanList != null) {
            for (CollegeBean.PostsBean postsBean : entity.postBeanList) {
                // Tabs are added unselected. The remembered tab is selected below before the
                // listener is attached, so restoring it does not call onTabChose.
                tabLayout.addTab(tabLayout.newTab().setText(postsBean.getCate_name()), false);
            }
        }
        // If the list now has fewer tabs than the remembered index, no tab is selected.
        if (chosenTab < tabLayout.getTabCount()) {
            TabLayout.Tab tab = tabLayout.getTabAt(chosenTab);
            if (tab != null) {
                tab.select();
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored before the callback, so a redraw triggered inside onTabChose already
                // reselects this tab.
                chosenTab = tab.getPosition();
                if (onTabChose != null) {
                    onTabChose.onTabChose(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The horizontal list of teachers in the teacher row.
     */
    private class TeacherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<CollegeBean.TeachersBean> teachers;

        TeacherAdapter(List<CollegeBean.TeachersBean> teachers) {
            // A null list becomes empty, so the row shows no teachers and getItemCount returns 0.
            this.teachers = teachers != null ? teachers : new ArrayList<>();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_more, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CollegeBean.TeachersBean bean = teachers.get(position);
            View itemView = holder.itemView;
            IvLoadHelper.getInstance().loadAvatar(itemView.getContext(), bean.getAvatar(), (ImageView) itemView.findViewById(R.id.more_avatar_iv));
            ((TextView) itemView.findViewById(R.id.more_name_tv)).setText(bean.getName());
            ((TextView) itemView.findViewById(R.id.more_desc_tv)).setText(TextUtils.isEmpty(bean.getDescription()) ? "" : bean.getDescription());
            TextView focusTv = itemView.findViewById(R.id.more_foucs_tv);
            // An is_follow of 1 shows the followed style and 已关注. Any other value shows the +关注
            // style.
            if (bean.getIs_follow() == 1) {
                focusTv.setBackgroundResource(R.drawable.bg_focus_half_circle_selected);
                focusTv.setTextColor(0XFFFFFFFF);
                focusTv.setText("已关注");
            } else {
                focusTv.setBackgroundResource(R.drawable.bg_focus_half_circle_normal);
                focusTv.setTextColor(0XFFFF4F00);
                focusTv.setText("+关注");
            }
            focusTv.setOnClickListener(v -> {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after items move. NO_POSITION during a layout change is ignored.
                int pos = holder.getAdapterPosition();
                if (focusClickListener != null && pos != RecyclerView.NO_POSITION) {
                    // The listener receives the whole list and the index. It can change that bean
                    // and then call notifyTeacherAdapterRefresh with the same index.
                    focusClickListener.onExceTeacherFocusClick(teachers, pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return teachers.size();
        }
    }

    /**
     * Receives follow-button taps of the teacher row. position indexes the list passed with it.
     */
    public interface OnExcellentTeacherFocusClickListener {
        void onExceTeacherFocusClick(List<CollegeBean.TeachersBean> teacherBeanList, int position);
    }

    /**
     * Receives the index of a tab the user selects. Restoring the remembered tab on rebind does
     * not call it.
     */
    public interface OnTabChose {
        void onTabChose(int position);
    }
}
