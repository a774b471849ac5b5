/*
 * Shows a course's management detail: title, intro and creation time, a horizontal strip of the
 * course's video items, the first comments on the current video, and actions to open staff
 * selection, view allocation records or post a rated comment. onCreate reads the arguments written
 * by newInstance; loadData then registers with EventBus, builds both lists, requests comments and
 * renders the course. Four network requests share onSuccess and onFailure and are told apart by
 * the id 0 to 3 set on each request. The rating popup, the tag list and ratingIndex are shared
 * state: the star rating picks which tag group fills list, clicks toggle at most two tags, and
 * submitComment sends the checked ones with a star count derived from ratingIndex.
 */
package com.cynotor.app.mine.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.NumRecyclerViewAdapter;
import com.cynotor.app.adapter.ScoreItemAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.MoreCommentListActivity;
import com.cynotor.app.decotration.RecycleViewDivider;
import com.cynotor.app.eventbus.UpdateManagementDetailEvent;
import com.cynotor.app.mine.activity.CourseDistributionRecordsActivity;
import com.cynotor.app.mine.activity.CourseSelectStaffActivity;
import com.cynotor.app.mine.model.CommentTagModel;
import com.cynotor.app.mine.model.TagChildBean;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CommentListBean;
import com.cynotor.app.model.CourseVideoInfo;
import com.cynotor.app.model.InfoBean;
import com.cynotor.app.model.ResCourseVideoInfo;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ScreenUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.AutoNewLineLayout;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.StarRatingView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程管理详情页Fragment
 */

public class CourseManagementDetailFragment extends BaseFragment implements HttpReqCallBack {

    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_course_type_time)
    TextView tvCourseTypeTime;
    @BindView(R.id.tv_distribution_records)
    TextView tvDistributionRecords;
    @BindView(R.id.tv_course_detail)
    TextView tvCourseDetail;
    @BindView(R.id.tv_allocation)
    TextView tvAllocation;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.recyclerView)
    RecyclerView rvSelect;
    @BindView(R.id.tv_comment_all)
    TextView tvCommentAll;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.tv_show_more)
    TextView tvShowMore;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_selections)
    LinearLayout llSelections;
    /**
     * Course being shown. It is replaced wholesale when a detail refresh (request id 3) succeeds,
     * and showInfoData then re-renders from it.
     */
    private CourseVideoInfo courseVideoInfo;
    private String courseId;
    private String orderListsId;

    /**
     * Last comment response, kept so updateCommentAbout can switch between the first two comments
     * and all of them without another request.
     */
    private CommentListBean listBean;
    private View scoreEmptyView;
    private ScoreItemAdapter scoreItemAdapter;

    /**
     * Adapter for the horizontal item strip. It is built over infoX itself, so notifyData's isPlay
     * changes are seen after notifyDataSetChanged.
     */
    private NumRecyclerViewAdapter selectItemAdapter;
    /**
     * Minimum gap in milliseconds between accepted taps on the item strip.
     */
    public static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Index of the item last accepted from the strip. It starts at 0, so a tap on the first item
     * is ignored until a different item has been chosen.
     */
    private int mPosition;
    private long lastClickTime = 0;

    private PlayVideoCallback callBack;

    /**
     * Id of the video whose comments are fetched and posted. It starts as the first item's id and
     * follows strip taps that reach the callback.
     */
    private String defVideoId = "";
    /**
     * Backing list of scoreItemAdapter. It is mutated in place, never reassigned, so the adapter
     * always sees the current contents.
     */
    private List<CommentListBean.DataBeanX.DataBean> commentList = new ArrayList<>();
    /**
     * Tags currently offered in the popup. Position i matches the i-th child view added by
     * addTags, and each bean's index is set to that position.
     */
    private List<TagChildBean> list = new ArrayList<>();


    private PopupWindow headPopupWindow;
    private StarRatingView ratingBar;
    private AutoNewLineLayout autoNewLineLayout;
    private List<InfoBean> infoX;
    private CommentTagModel tagModel;
    /**
     * Rating last chosen in the popup, from 0 to 10. It starts at 10 to match the rate the popup
     * is first shown with, and submitComment maps it to a star count.
     */
    private int ratingIndex = 10;

    private MyLoadProgressDialog myLoadProgressDialog;
    /**
     * Number of staff that may still be allocated, computed in showInfoData and passed to
     * CourseSelectStaffActivity.
     */
    private String maxSelectorNum;

    /**
     * Builds the fragment with its arguments. The course id is stored under the key
     * "courseVideoId", which onCreate reads back under the same key.
     */
    public static CourseManagementDetailFragment newInstance(CourseVideoInfo courseVideoInfo, String courseId, String orderListsId) {
        Bundle args = new Bundle();
        CourseManagementDetailFragment fragment = new CourseManagementDetailFragment();
        args.putSerializable("courseVideoInfo", courseVideoInfo);
        args.putSerializable("courseVideoId", courseId);
        args.putSerializable("order_lists_id", orderListsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the course is null and both ids fall back to empty strings, which
        // later makes the allocation and records actions show an error toast instead of opening a
        // screen.
        courseVideoInfo = getArguments() != null ? (CourseVideoInfo) getArguments().getSerializable("courseVideoInfo") : null;
        courseId = getArguments() != null ? (String) getArguments().getSerializable("courseVideoId") : "";
        orderListsId = getArguments() != null ? (String) getArguments().getSerializable("order_lists_id") : "";
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_new_course_detail;
    }

    /**
     * Order matters: defVideoId must be set before getCommentList, and isHideView runs after
     * showInfoData so it can hide the submit button that showInfoData may have just made visible.
     */
    @Override
    public void loadData() {
        if (!CheckUtils.isEmpty(courseVideoInfo)) {
            infoX = courseVideoInfo.getInfo();
            if (CheckUtils.isNotEmpty(infoX)) {
                defVideoId = infoX.get(0).getId();
            }
        }

        // Registered here and unregistered in onDestroyView, so detail-refresh events are only
        // handled while the view exists.
        EventBus.getDefault().register(this);
        myLoadProgressDialog = new MyLoadProgressDialog(mActivity);
        initCommentAdapter();
        if (CheckUtils.isNotNull(defVideoId)) {
            getCommentList();
        } else {
            llComment.setVisibility(View.GONE);
        }
        showInfoData();
        initSelectAdapter();
        isHideView();
    }

    /**
     * Hides the item strip and the allocation button when there is no course or it has no items,
     * overriding visibility set earlier in loadData.
     */
    private void isHideView() {
        if (CheckUtils.isEmpty(courseVideoInfo)
                || CheckUtils.isEmpty(infoX)) {
            llSelections.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showInfoData() {
        if (CheckUtils.isEmpty(courseVideoInfo.getTitle())) {
            courseVideoInfo.setTitle("课程标题");
        }
        tvCourseTitle.setText(courseVideoInfo.getTitle());
        tvCourseTypeTime.setText(courseVideoInfo.getCreated_at());
        if (CheckUtils.isEmpty(courseVideoInfo.getIntro())) {
            courseVideoInfo.setIntro("课程简介");
        }
        tvCourseDetail.setText(courseVideoInfo.getIntro());
        tvAllocation.setVisibility(View.GONE);

        // The allocation button is only made visible here, never hidden, so a later refresh with a
        // different flag leaves it as it was.
        if ("1".equals(courseVideoInfo.getIs_allot_course())) {
            //显示去分配按钮
            btnSubmit.setVisibility(View.VISIBLE);
        }

        /*课程学习人数-课程已分配人数就是课程分配界面的最大分配数*/
        maxSelectorNum = String.valueOf(Integer.parseInt(courseVideoInfo.getLearn_people()) - Integer.parseInt(courseVideoInfo.getAssign_num()));
    }

    private void initCommentAdapter() {
        // Shown by setScoreData when the response holds no comments.
        scoreEmptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_comment_list, null, false);
        rvComment.setLayoutManager(new LinearLayoutManager(mActivity));
        rvComment.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL));
        scoreItemAdapter = new ScoreItemAdapter(R.layout.item_score, commentList);
        rvComment.setAdapter(scoreItemAdapter);
        rvComment.setFocusable(false);
    }

    private void getCommentList() {
        // isNotShow keeps the dialog from being shown twice if a request is already in progress.
        if (myLoadProgressDialog != null && myLoadProgressDialog.isNotShow()) {
            myLoadProgressDialog.show();
        }
        //获取评论列表数据
        OkHttpUtils.post().url("https://api.course-app.example/api/v1/comment-lists")
                .addParams("token", BaseApplication.token)
                .addParams("object_id", courseId)
                .addParams("object_child_id", defVideoId)
                .addParams("page", "1")
                .addParams("pageSize", "20")
                .id(0)
                .build()
                .execute(new MyCallBack(mActivity, this, new CommentListBean()));
    }

    private void initSelectAdapter() {
        rvSelect.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        selectItemAdapter = new NumRecyclerViewAdapter(R.layout.item_numvideo, infoX);
        rvSelect.setAdapter(selectItemAdapter);
        selectItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Accepts a tap only if more than 500 ms have passed since the last accepted one
                // and it is on a different item. Example: taps at 1000 ms and 1300 ms keep only
                // the first; a tap at 1600 ms on another item is accepted.
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME
                        && mPosition != position) {
                    lastClickTime = currentTime;
                    mPosition = position;
                    // Without a registered callback the tap is still recorded in mPosition and
                    // lastClickTime, but defVideoId does not change and nothing plays.
                    if (callBack != null) {
                        defVideoId = infoX.get(position).getId();
                        callBack.playVideo(position);
                    }
                }
            }
        });
    }

    /**
     * Called by the host to mark the item now playing: exactly that index gets isPlay true and all
     * others false, so an out-of-range index clears every mark.
     */
    public void notifyData(int position) {
        if (!CheckUtils.isEmpty(infoX)) {
            for (int i = 0; i < infoX.size(); i++) {
                infoX.get(i).isPlay = position == i;
            }
            selectItemAdapter.notifyDataSetChanged();
        }
    }

    public void setCallBack(PlayVideoCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Implemented by the host screen: playVideo receives the strip index that was tapped, and
     * selectedWorks receives the whole item list.
     */
    public interface PlayVideoCallback {
        void playVideo(int position);

        void selectedWorks(List<InfoBean> infos);
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        // Dispatches on the id set with .id(n) on each request: 0 comment list, 1 tag groups, 2
        // comment posted, 3 course detail.
        switch (id) {
            case 0:
                listBean = (CommentListBean) result;
                setScoreData(listBean);
                break;
            case 1:
                tagModel = (CommentTagModel) result;
                if (!CheckUtils.isEmpty(tagModel) && !CheckUtils.isEmpty(tagModel.getData())) {
                    // All five star groups empty means the popup would have nothing to pick, so a
                    // toast is shown and the popup stays closed.
                    if (CheckUtils.isEmpty(tagModel.getData().getStar_one().getChild()) &&
                            CheckUtils.isEmpty(tagModel.getData().getStar_two().getChild()) &&
                            CheckUtils.isEmpty(tagModel.getData().getStar_three().getChild()) &&
                            CheckUtils.isEmpty(tagModel.getData().getStar_four().getChild()) &&
                            CheckUtils.isEmpty(tagModel.getData().getStar_five().getChild())) {
                        UIUtils.showToast("暂无标签不能发表评论");
                    } else {
                        // Only on the first opening is list seeded with the five-star group,
                        // matching the rate of 10 and addTags(10) that show uses when it builds
                        // the popup. Later openings keep whatever setList last loaded.
                        if (headPopupWindow == null && tagModel.getData().getStar_five().getChild().size() > 0) {
                            list.addAll(tagModel.getData().getStar_five().getChild());
                        }
                        show();
                    }
                }
                break;
            case 2:
                UIUtils.showToast("评论成功");
                // Closing the popup triggers its dismiss listener, which restores screen
                // brightness.
                headPopupWindow.dismiss();
                break;
            case 3:
                ResCourseVideoInfo data = (ResCourseVideoInfo) result;
                if (!CheckUtils.isEmpty(data) && !CheckUtils.isEmpty(data.getData())) {
                    courseVideoInfo = data.getData();
                    showInfoData();
                }
                break;
        }
    }

    /**
     * Fills commentList with at most the first two comments and decides which follow-up controls
     * appear. Example: 5 comments on a single page show the expand control and the write-comment
     * control and put 2 comments in the list.
     */
    private void setScoreData(CommentListBean data) {
        if (CheckUtils.isEmpty(data)
                || CheckUtils.isEmpty(data.getData())
                || CheckUtils.isEmpty(data.getData().getData())) {//判定有无评论数据
            scoreItemAdapter.setEmptyView(scoreEmptyView);
            // With no comments the write-comment control is offered so the first comment can be
            // posted.
            tvSubmit.setVisibility(View.VISIBLE);
        } else {
            if (data.getData().getData().size() > 2) {
                tvCommentAll.setVisibility(View.VISIBLE);
            }
            // maxPage comes as a string and is parsed here; more than one page shows the view-all
            // control instead of the write-comment control.
            if (Integer.parseInt(data.getData().getMaxPage()) > 1) {
                tvSelectAll.setVisibility(View.VISIBLE);
            } else {
                tvSubmit.setVisibility(View.VISIBLE);
            }
            if (data.getData().getData().size() >= 2) {
                for (int i = 0; i < 2; i++) {
                    commentList.add(data.getData().getData().get(i));
                }
            } else {
                commentList.addAll(data.getData().getData());
            }
            scoreItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One handler for all clickable controls, bound by ButterKnife and routed by view id.
     */
    @OnClick({R.id.tv_submit, R.id.btn_submit, R.id.tv_distribution_records, R.id.tv_comment_all, R.id.tv_select_all, R.id.tv_show_more})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                getTagsList();
                break;
            case R.id.btn_submit:
                // Both ids are needed by the staff selection screen; either being empty shows an
                // error toast instead.
                if (CheckUtils.isEmpty(courseId) || CheckUtils.isEmpty(orderListsId)) {
                    UIUtils.showToast("课程数据有误");
                } else {
                    CourseSelectStaffActivity.start(mActivity, courseId, orderListsId, maxSelectorNum);
                }
                break;
            case R.id.tv_distribution_records:
                // An assign_num of "0" means nothing has been allocated yet, so the records screen
                // is not opened.
                if ("0".equals(courseVideoInfo.getAssign_num())) {
                    UIUtils.showToast("暂无分配记录");
                } else {
                    CourseDistributionRecordsActivity.start(mActivity, courseId, orderListsId);
                }
                break;
            case R.id.tv_select_all:
                if (callBack != null) {
                    callBack.selectedWorks(infoX);
                }
                break;
            case R.id.tv_comment_all:
                updateCommentAbout();
                break;
            case R.id.tv_show_more:
                Intent intent = new Intent();
                intent.putExtra("object_id", courseId);
                // The whole course object goes in the "object_child_id" extra, while "object_id"
                // carries the course id string.
                intent.putExtra("object_child_id", courseVideoInfo);
                intent.setClass(mActivity, MoreCommentListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Fetches the star-grouped comment tags; the response arrives as id 1 and opens the popup from
     * onSuccess.
     */
    private void getTagsList() {
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.show();
        }
        OkHttpUtils.post().url("https://api.course-app.example/api/v1/tags-lists")
                .addParams("token", BaseApplication.token)
                .id(1)
                .build()
                .execute(new MyCallBack(mActivity, this, new CommentTagModel()));
    }

    /**
     * Toggles the comment list between all loaded comments and the first two, switching the label
     * and arrow icon. Any tag other than "unfold", including none, leads to the collapse branch.
     */
    private void updateCommentAbout() {
        if ("unfold".equals(tvCommentAll.getTag())) {
            tvCommentAll.setTag("packup");
            tvCommentAll.setText("收起");
            Drawable wait = getResources().getDrawable(R.drawable.icon_up_arrow);
            // Compound drawables set this way need explicit bounds or they are not drawn; the
            // intrinsic minimum size is used.
            wait.setBounds(0, 0, wait.getMinimumWidth(), wait.getMinimumHeight());
            tvCommentAll.setCompoundDrawables(null, null, wait, null);
            commentList.clear();
            commentList.addAll(listBean.getData().getData());
        } else {
            tvCommentAll.setTag("unfold");
            tvCommentAll.setText("查看更多评论");
            Drawable wait = getResources().getDrawable(R.drawable.icon_down_arrow);
            wait.setBounds(0, 0, wait.getMinimumWidth(), wait.getMinimumHeight());
            tvCommentAll.setCompoundDrawables(null, null, wait, null);
            commentList.clear();
            // Collapsing copies exactly two comments back, relying on the expand control only
            // being visible when more than two were loaded.
            for (int i = 0; i < 2; i++) {
                commentList.add(listBean.getData().getData().get(i));
            }
        }
        scoreItemAdapter.notifyDataSetChanged();
    }

    /**
     * 显示弹框
     */
    public void show() {
        //显示弹框的时候，亮度，变暗
        ScreenUtils.backgroundAlpha(0.5f, mActivity);
        if (headPopupWindow == null) {
            //设置contentView
            View showPupView = LayoutInflater.from(getActivity()).inflate(R.layout.show_score, null);
            headPopupWindow = new PopupWindow(showPupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A non-null background lets the popup react to outside touches, so a tap outside
            // dismisses it together with setOutsideTouchable.
            headPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            headPopupWindow.setOutsideTouchable(true);
            headPopupWindow.setTouchable(true);
            headPopupWindow.setFocusable(true);
            headPopupWindow.update();
            showPupView.setFocusableInTouchMode(true);
            //设置屏幕恢复亮度
            headPopupWindow.setOnDismissListener(new ScreenUtils.PoponDismissListener(getActivity()));
            autoNewLineLayout = (AutoNewLineLayout) showPupView.findViewById(R.id.anl_tags);
            ratingBar = (StarRatingView) showPupView.findViewById(R.id.ratingBarId1);
            Button btnOk = (Button) showPupView.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitComment();
                }
            });
            // The popup starts at a rate of 10 with the five-star tags already placed in list by
            // onSuccess.
            ratingBar.setRate(10);
            addTags(10);
            ratingBar.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
                @Override
                public void onRateChange(int rating) {
                    // Every rating change rebuilds the tag list and views for the new rating band.
                    setList(rating);
                }
            });
        }
        // 在底部显示
        headPopupWindow.showAtLocation((View) mActivity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        headPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Adds one view per entry of list to the tag layout. Each bean gets its list position as index
     * and becomes the view's tag so a click can find it again; the rating is captured so the click
     * toggles between that band's pair of backgrounds.
     */
    public void addTags(final int rating) {
        for (int i = 0; i < list.size(); i++) {
            final TextView tv = new TextView(mActivity);
            tv.setTextColor(Color.WHITE);
            tv.setText(list.get(i).getTag_name());
            list.get(i).setIndex(i);
            tv.setTag(list.get(i));
            // Ratings come in pairs per band: 1-2, 3-4, 5-6, 7-8 and 9-10 each get their own
            // unchecked background; other values leave the view without one.
            switch (rating) {
                case 1:
                case 2:
                    tv.setBackgroundResource(R.drawable.radius_score_onebg);
                    break;
                case 3:
                case 4:
                    tv.setBackgroundResource(R.drawable.radius_score_twobg);
                    break;
                case 5:
                case 6:
                    tv.setBackgroundResource(R.drawable.radius_score_threebg);
                    break;
                case 7:
                case 8:
                    tv.setBackgroundResource(R.drawable.radius_score_fourbg);
                    break;
                case 9:
                case 10:
                    tv.setBackgroundResource(R.drawable.radius_score_fivebg);
                    break;
                default:
                    break;
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setTagViewClickStyle(view, rating);
                }
            });
            autoNewLineLayout.addView(tv);
        }
    }

    /**
     * Counts checked tags across list. With two already checked, a tap on an unchecked tag is
     * refused with a toast, while a tap on a checked one is still allowed so it can be unchecked.
     */
    private boolean checkItemData(int position) {
        int num = 0;
        boolean isCanCheck = true;
        for (TagChildBean bean : list) {
            if (bean.isCheck()) {//统计已选中个数
                num++;
            }
        }
        if (num == 2) {//超出规定选择个数
            if (!list.get(position).isCheck()) {
                UIUtils.showToast("只能选择两条");
                isCanCheck = false;
            }
        }
        return isCanCheck;
    }

    /**
     * Toggles the tapped tag's check flag in list and swaps its background between the band's "bg"
     * resource for unchecked and the plain resource for checked. Each band repeats the same steps
     * with its own pair; a rating outside 1 to 10 changes nothing.
     */
    private void setTagViewClickStyle(View view, int rating) {
        final TagChildBean bean = (TagChildBean) view.getTag();
        switch (rating) {
            case 1:
            case 2:
                if (checkItemData(bean.getIndex())) {
                    if (list.get(bean.getIndex()).isCheck()) {
                        list.get(bean.getIndex()).setCheck(false);
                        view.setBackgroundResource(R.drawable.radius_score_onebg);
                    } else {
                        list.get(bean.getIndex()).setCheck(true);
                        view.setBackgroundResource(R.drawable.radius_score_one);
                    }
                }
                break;
            case 3:
            case 4:
                if (checkItemData(bean.getIndex())) {
                    if (list.get(bean.getIndex()).isCheck()) {
                        list.get(bean.getIndex()).setCheck(false);
                        view.setBackgroundResource(R.drawable.radius_score_twobg);
                    } else {
                        list.get(bean.getIndex()).setCheck(true);
                        view.setBackgroundResource(R.drawable.radius_score_two);
                    }
                }
                break;
            case 5:
            case 6:
                if (checkItemData(bean.getIndex())) {
                    if (list.get(bean.getIndex()).isCheck()) {
                        list.get(bean.getIndex()).setCheck(false);
                        view.setBackgroundResource(R.drawable.radius_score_threebg);
                    } else {
                        list.get(bean.getIndex()).setCheck(true);
                        view.setBackgroundResource(R.drawable.radius_score_three);
                    }
                }
                break;
            case 7:
            case 8:
                if (checkItemData(bean.getIndex())) {
                    if (list.get(bean.getIndex()).isCheck()) {
                        list.get(bean.getIndex()).setCheck(false);
                        view.setBackgroundResource(R.drawable.radius_score_fourbg);
                    } else {
                        list.get(bean.getIndex()).setCheck(true);
                        view.setBackgroundResource(R.drawable.radius_score_four);
                    }
                }
                break;
            case 9:
            case 10:
                if (checkItemData(bean.getIndex())) {
                    if (list.get(bean.getIndex()).isCheck()) {
                        list.get(bean.getIndex()).setCheck(false);
                        view.setBackgroundResource(R.drawable.radius_score_fivebg);
                    } else {
                        list.get(bean.getIndex()).setCheck(true);
                        view.setBackgroundResource(R.drawable.radius_score_five);
                    }
                }
                break;
        }
    }

    /**
     * Records the rating for submitComment, empties list and the tag views, loads the tag group
     * for the rating's band with all check flags cleared, then rebuilds the views. Example: rating
     * 6 loads the star_three group.
     */
    private void setList(int rating) {
        ratingIndex = rating;
        list.clear();
        autoNewLineLayout.removeAllViews();
        switch (rating) {
            case 0:
                // A rating of 0 asks the bar for 2 and loads no group here, so addTags(0) below
                // adds nothing.
                ratingBar.setRate(2);
                break;
            case 1:
            case 2:
                if (tagModel.getData().getStar_one().getChild().size() > 0) {
                    list.addAll(clearTagData(tagModel.getData().getStar_one().getChild()));
                }
                break;
            case 3:
            case 4:
                if (tagModel.getData().getStar_two().getChild().size() > 0) {
                    list.addAll(clearTagData(tagModel.getData().getStar_two().getChild()));
                }
                break;
            case 5:
            case 6:
                if (tagModel.getData().getStar_three().getChild().size() > 0) {
                    list.addAll(clearTagData(tagModel.getData().getStar_three().getChild()));
                }
                break;
            case 7:
            case 8:
                if (tagModel.getData().getStar_four().getChild().size() > 0) {
                    list.addAll(clearTagData(tagModel.getData().getStar_four().getChild()));
                }
                break;
            case 9:
            case 10:
                if (tagModel.getData().getStar_five().getChild().size() > 0) {
                    list.addAll(clearTagData(tagModel.getData().getStar_five().getChild()));
                }
                break;
        }
        addTags(rating);
    }

    /**
     * Clears every check flag in place and returns the same list, so a group reopened later starts
     * with nothing selected.
     */
    private List<TagChildBean> clearTagData(List<TagChildBean> data) {
        if (!CheckUtils.isEmpty(data)) {
            for (TagChildBean bean : data) {
                bean.setCheck(false);
            }
        }
        return data;
    }

    /**
     * Joins the tag ids of checked tags with commas and posts them with the star count; with
     * nothing checked only a toast is shown and no request is made.
     */
    private void submitComment() {
        StringBuilder builder = new StringBuilder();
        String tagId;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                builder.append(list.get(i).getTag_id()).append(",");
            }
        }
        tagId = builder.toString();
        if ("".equals(tagId)) {
            UIUtils.showToast("请选择标签");
        } else {
            String starNum = "";
            // Maps ratingIndex 0 to 10 onto star counts 1 to 5 in pairs, with 0 sharing band 1.
            // Example: 7 gives "4".
            switch (ratingIndex) {
                case 0:
                case 1:
                case 2:
                    starNum = "1";
                    break;
                case 3:
                case 4:
                    starNum = "2";
                    break;

                case 5:
                case 6:
                    starNum = "3";
                    break;

                case 7:
                case 8:
                    starNum = "4";
                    break;

                case 9:
                case 10:
                    starNum = "5";
                    break;
            }
            // Drops the trailing comma added by the loop. Example: ids 3 and 8 build "3,8," and
            // become "3,8".
            tagId = tagId.substring(0, tagId.length() - 1);
            myLoadProgressDialog.show();
            // The result comes back as id 2, which shows a success toast and closes the popup.
            OkHttpUtils.post().url("https://api.course-app.example/api/v1/comment-create")
                    .addParams("token", BaseApplication.token)
                    .addParams("object_id", courseId)
                    .addParams("object_child_id", defVideoId)
                    .addParams("tag_ids", tagId)
                    .addParams("star_num", starNum)
                    .id(2)
                    .build()
                    .execute(new MyCallBack(mActivity, this, new CommentTagModel()));
        }
    }

    /**
     * Runs on the main thread whenever an UpdateManagementDetailEvent is posted while registered,
     * reloading the course so the remaining allocation count and buttons reflect the change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDistributionRecords(UpdateManagementDetailEvent event) {
        getManagementDetail();
    }

    /**
     * Requests fresh course details for the course and order ids; the response is handled as id 3.
     */
    private void getManagementDetail() {
        //获取课程管理详情
        OkHttpUtils.get().url("https://api.course-app.example/api/v1/course-info")
                .addParams("token", BaseApplication.token)
                .addParams("course_lists_id", courseId)
                .addParams("order_lists_id", orderListsId)
                .id(3)
                .build()
                .execute(new MyCallBack(mActivity, this, new ResCourseVideoInfo()));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in loadData so the fragment stops receiving events once its
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

}
