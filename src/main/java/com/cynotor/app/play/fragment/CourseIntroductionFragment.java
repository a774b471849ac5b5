/*
 * Shows a course's introduction: a header with the author, title, counts and a collect toggle, a
 * preview of its comments, a list of recommended courses below, and a bottom popup for rating the
 * course and posting a comment. Course data arrives only through receiveEvent with code 6, which
 * stores the course, collection id and child video id and then fills the header and fires the
 * recommendation and comment requests. Every HTTP call reports back through onSuccess or
 * onFailure, told apart by the id set on each request: 0 recommendations, 1 tags, 2 comment
 * create, 3 comment list, 4 collect add, 5 collect delete. The rating popup shares list,
 * ratingIndex and mTagListBean with addTags, setList, checkItemData and submitComment, so the tags
 * on screen, their check flags and the star value sent stay in step. The header views built in
 * loadData must exist before an event arrives, because showHeadViewData writes straight into them.
 */
package com.cynotor.app.play.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.ScoreItemAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.eventbus.UpdateFragmentDataEvent;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CommentListBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.CourseVideoInfo;
import com.cynotor.app.model.InfoBean;
import com.cynotor.app.model.ReqCourseListBean;
import com.cynotor.app.model.TagChildBean;
import com.cynotor.app.model.TagListBean;
import com.cynotor.app.play.adapter.CourseIntroductionAdapter;
import com.cynotor.app.play.model.CourseCollectInfo;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.ScreenUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.utils.network.NetworkType;
import com.cynotor.app.utils.network.NetworkUtil;
import com.cynotor.app.view.AutoNewLineLayout;
import com.cynotor.app.view.CircleImageView;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.StarRatingView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 课程介绍fragment
 */

public class CourseIntroductionFragment extends BaseFragment implements View.OnClickListener, HttpReqCallBack {

    /**
     * Collection id taken from the code 6 event; getCommentList sends no request while it is
     * empty.
     */
    private String object_id;
    private TextView tvComment, tvMore;
    private View emptyView;
    /**
     * Comments handed to scoreItemAdapter: either the first two of mListBean or all of them; more
     * is true while the full list is showing.
     */
    private List<CommentListBean.DataBeanX.DataBean> commentList = new ArrayList<>();
    private boolean more;


    private TextView tvTitle, tvName, tvClassNum, tvClassHour, tvIntro, tvContent;
    private CircleImageView iv_avatar;

    private RecyclerView rvEditorial;

    private CourseIntroductionAdapter mAdapter;
    /**
     * Set only by the code 6 event and null until then; addCollection and delCollection return
     * early while it is null.
     */
    private CourseVideoInfo mVideoInfo;
    private MyLoadProgressDialog mDialog;
    /**
     * Last tag response; setList reads its five star groups to pick the tags offered for a rating.
     */
    private TagListBean mTagListBean;
    private StarRatingView ratingBar;
    private TextView tv_bar;
    private AutoNewLineLayout autoNewLineLayout;
    /**
     * Mirrors the collect icon; requestCollection reads it to choose between the add and delete
     * requests.
     */
    private boolean collection;
    private ImageView ivCollect;
    /**
     * Last comment list response; updateComment rebuilds the preview from it when the expand text
     * is tapped.
     */
    private CommentListBean mListBean;
    /**
     * Created lazily on the first call to show and reused for every later rating popup.
     */
    private PopupWindow headPopupWindow = null;
    /**
     * Tag options for the rating now picked in the popup; addTags writes each item's index and the
     * taps write its check flag, which submitComment reads.
     */
    private List<TagChildBean> list = new ArrayList<>();
    /**
     * Star view value from 0 to 10; it starts at 10, is reset to 10 each time the popup reopens,
     * and submitComment maps it to a star count of 1 to 5.
     */
    private int ratingIndex = 10;
    /**
     * Id of the video inside the course that a new comment is attached to; chosen in receiveEvent
     * from the course's info list.
     */
    private String objectChildId;
    private ScoreItemAdapter scoreItemAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    public static CourseIntroductionFragment newInstance() {
        return new CourseIntroductionFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_course_introduction;
    }

    /**
     * Opts into event bus delivery, since all course data reaches this fragment through
     * receiveEvent.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The adapter must exist before the header is built, because initHeadView attaches the header
     * to mAdapter.
     */
    @Override
    public void loadData() {
        mDialog = new MyLoadProgressDialog(mActivity);
        initAdapter();

        initHeadView();

    }

    /**
     * The adapter starts with no data; the recommendation response (id 0) fills it later.
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new CourseIntroductionAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        // Tapping a recommended course hands its id to the host through callBack; nothing happens
        // if no callback was set or the item is empty.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseItemBean bean = mAdapter.getItem(position);
                if (CheckUtils.isNotEmpty(bean)) {
                    if (callBack != null) {
                        callBack.refreshActivity(bean.getId());
                    }
                }
            }
        });

    }

    /**
     * The header is inflated against the recycler's parent for its layout params but not attached
     * there; it becomes the first row of mAdapter instead.
     */
    private void initHeadView() {
        View headView = mActivity.getLayoutInflater().inflate(R.layout.head_fragment_course_introduction, (ViewGroup) mRecyclerView.getParent(), false);
        mAdapter.setHeaderView(headView);

        iv_avatar = headView.findViewById(R.id.iv_avatar);
        tvTitle = headView.findViewById(R.id.tv_title);
        tvName = headView.findViewById(R.id.tv_name);
        tvClassNum = headView.findViewById(R.id.tv_class_num);
        tvClassHour = headView.findViewById(R.id.tv_class_hour);
        tvIntro = headView.findViewById(R.id.tv_intro);
        tvContent = headView.findViewById(R.id.tv_content);

        rvEditorial = headView.findViewById(R.id.rv_editorial);

        ivCollect = headView.findViewById(R.id.iv_collect);
        ivCollect.setOnClickListener(this);
        tvMore = headView.findViewById(R.id.tv_more);
        tvMore.setOnClickListener(this);

        // Comment preview setup needs rvEditorial, so it runs only after the header views are
        // found.
        initEditorialAdapter();
    }


    /**
     * 显示视频页面数据
     */
    private void showHeadViewData() {

        // Reads mVideoInfo, so it runs only after the code 6 event has stored the course.
        GlideLoader.loadAvatarImage(getContext(), mVideoInfo.getAuthor_avator(), iv_avatar);

        CynoTorUtils.showText(tvTitle, mVideoInfo.getTitle());
        CynoTorUtils.showText(tvName, mVideoInfo.getAuthor_name());
        CynoTorUtils.showText(tvClassNum, "共" + mVideoInfo.getCourse_num() + "课时");
        CynoTorUtils.showText(tvClassHour, mVideoInfo.getStudy_num() + "次播放");
        CynoTorUtils.showText(tvIntro, mVideoInfo.getAuthor_intro());
        CynoTorUtils.showText(tvContent, mVideoInfo.getIntro());

        // Only the string "1" counts as collected; any other value, null included, shows the
        // unselected icon and sets collection to false.
        if ("1".equals(mVideoInfo.getIs_collection())) {
            setIvCollectionResourceId(true);
        } else {
            setIvCollectionResourceId(false);
        }
    }


    /**
     * Skips the request when there is no course or classify id; no dialog is shown here, which is
     * why onFailure leaves the dialog alone for id 0.
     */
    private void requestData() {
        if (CheckUtils.isEmpty(mVideoInfo) || CheckUtils.isEmpty(mVideoInfo.getClassify_id())) {
            return;
        }

        OkHttpUtils.get()
                .url("https://api.course-app.example/api/v1/course-recommendlist")
                .addParams("token", BaseApplication.token)
                .addParams("id", mVideoInfo.getClassify_id().toString())
                .addParams("course_id", mVideoInfo.getId())
                .id(0)
                .build()
                .execute(new MyCallBack(mActivity, this, new ReqCourseListBean()));
    }

    /**
     * Comment preview list nested in the header; setFocusable(false) keeps it from taking focus
     * inside the outer list.
     */
    private void initEditorialAdapter() {
        rvEditorial.setLayoutManager(new LinearLayoutManager(mActivity));
        scoreItemAdapter = new ScoreItemAdapter(R.layout.item_score, null);
        rvEditorial.setAdapter(scoreItemAdapter);
        rvEditorial.setFocusable(false);

        // The empty view is inflated once here and only attached when a comment response (id 3)
        // comes back empty.
        emptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_fragmet_course_comment, (ViewGroup) rvEditorial.getParent(), false);
        tvComment = emptyView.findViewById(R.id.tv_comment);
    }

    /**
     * Asks for the first page of ten comments with an empty child id; the answer arrives in
     * onSuccess as id 3 and closes the dialog shown here.
     */
    private void getCommentList() {
        if (CheckUtils.isEmpty(object_id)) {
            return;
        }
        mDialog.show();
        OkHttpUtils.post()
                .url("https://api.course-app.example/api/v1/comment-lists")
                .addParams("token", BaseApplication.token)
                .addParams("object_id", object_id)
                .addParams("object_child_id", "")
                .addParams("page", "1")
                .addParams("pageSize", "10")
                .id(3)
                .build()
                .execute(new MyCallBack(mActivity, this, new CommentListBean()));
    }

    /**
     * Builds "name | position" when both are present, only the position when the name is empty,
     * and an empty string otherwise; for example name "Li" with no position gives "".
     */
    private String setNameString(CourseVideoInfo videoInfo) {
        String nameString = "";
        if (CheckUtils.isEmpty(videoInfo)) {
            return nameString;
        }
        if (CheckUtils.isNotEmpty(videoInfo.getAuthor_name()) && CheckUtils.isNotEmpty(videoInfo.getAuthor_position())) {
            nameString = videoInfo.getAuthor_name() + " | " + videoInfo.getAuthor_position();
        }

        if (CheckUtils.isEmpty(videoInfo.getAuthor_name()) && CheckUtils.isNotEmpty(videoInfo.getAuthor_position())) {
            nameString = videoInfo.getAuthor_position();
        }
        return nameString;
    }

    /**
     * Keeps the icon and the collection flag in step; every collect state change in this class
     * goes through here.
     */
    private void setIvCollectionResourceId(boolean flag) {
        ivCollect.setImageResource(flag ? R.mipmap.ic_collect_select : R.mipmap.ic_collect_unselected);
        collection = flag;
    }

    @Override
    public void onClick(View v) {
        // Dispatches header clicks: the expand text toggles the comment preview, the collect icon
        // flips the collection.
        switch (v.getId()) {
            case R.id.tv_more:
                updateComment();
                break;
            case R.id.tv_submit:
                getTagsList();
                break;
            case R.id.iv_collect:
                requestCollection();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the preview between the first two comments and the full page; tvMore is only visible
     * when the last response had more than two comments, so items 0 and 1 exist whenever this runs
     * from a tap.
     */
    private void updateComment() {
        // With no network the toggle is ignored and the current preview and label stay as they
        // are.
        if (NetworkUtil.getNetworkType(mActivity) == NetworkType.NETWORK_NO) {
            return;
        }
        commentList.clear();
        if (more) {
            tvMore.setText("展开");
            CynoTorUtils.setTextRightDrawable(tvMore, R.drawable.icon_down_arrow);
            commentList.add(mListBean.getData().getData().get(0));
            commentList.add(mListBean.getData().getData().get(1));
            more = false;
        } else {
            tvMore.setText("收起");
            CynoTorUtils.setTextRightDrawable(tvMore, R.drawable.icon_up_arrow);
            commentList.addAll(mListBean.getData().getData());
            more = true;
        }
        scoreItemAdapter.notifyDataSetChanged();
        showSubmitAboutHasData();
    }

    /**
     * 获取标签列表
     */
    private void getTagsList() {
        // The dialog shown here is closed in onSuccess case 1 or in onFailure.
        mDialog.show();
        OkHttpUtils.post()
                .url("https://api.course-app.example/api/v1/tags-lists")
                .addParams("token", BaseApplication.token)
                .id(1)
                .build()
                .execute(new MyCallBack(mActivity, this, new TagListBean()));
    }

    /**
     * The current icon state picks the request, so a tap on a collected course removes it and any
     * other tap adds it.
     */
    private void requestCollection() {
        if (collection) {
            delCollection();
        } else {
            addCollection();
        }
    }

    /**
     * Sends the course id with empty child id and type; on success (id 4) the icon turns to
     * collected.
     */
    private void addCollection() {
        if (mVideoInfo == null) {
            return;
        }
        OkHttpUtils.post()
                .url("https://api.course-app.example/api/v1/collection-add")
                .addParams("token", BaseApplication.token)
                .addParams("object_id", mVideoInfo.getId())
                .addParams("object_child_id", "")
                .addParams("object_type", "")
                .id(4)
                .build()
                .execute(new MyCallBack(mActivity, this, new CourseCollectInfo()));
    }

    /**
     * Same request shape as addCollection; on success (id 5) the icon turns to not collected.
     */
    private void delCollection() {
        if (mVideoInfo == null) {
            return;
        }
        OkHttpUtils.post()
                .url("https://api.course-app.example/api/v1/collection-del")
                .addParams("token", BaseApplication.token)
                .addParams("object_id", mVideoInfo.getId())
                .addParams("object_child_id", "")
                .addParams("object_type", "")
                .id(5)
                .build()
                .execute(new MyCallBack(mActivity, this, new CourseCollectInfo()));
    }

    /**
     * Only the recommendation request (id 0) runs without a dialog, so every other failed id
     * dismisses it; the server message is toasted in every case.
     */
    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        switch (id) {
            case 0:
                break;
            default:
                mDialog.dismiss();
                break;
        }
        UIUtils.showToast(msg);
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // Each case casts result to the bean type the matching request passed to MyCallBack.
        switch (id) {
            case 0:
                ReqCourseListBean data = (ReqCourseListBean) result;
                // An empty recommendation response leaves the current list as it is.
                if (CheckUtils.isEmpty(data) || CheckUtils.isEmpty(data.getData())) {
                    return;
                }
                mAdapter.setNewData(data.getData());
                break;

            // The popup opens only when at least one star group has child tags; otherwise the same
            // toast appears for a missing tag list, all groups missing, or all groups without
            // children.
            case 1:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                mTagListBean = (TagListBean) result;
                if (CheckUtils.isEmpty(mTagListBean) || CheckUtils.isEmpty(mTagListBean.getData())) {
                    UIUtils.showToast("暂无标签不能发表评论");
                    return;
                }
                TagListBean.DataBean dataBean = mTagListBean.getData();
                if (CheckUtils.isEmpty(dataBean.getStar_one())
                        && CheckUtils.isEmpty(dataBean.getStar_two())
                        && CheckUtils.isEmpty(dataBean.getStar_three())
                        && CheckUtils.isEmpty(dataBean.getStar_four())
                        && CheckUtils.isEmpty(dataBean.getStar_five())) {
                    UIUtils.showToast("暂无标签不能发表评论");
                    return;
                }
                if ((CheckUtils.isNotEmpty(dataBean.getStar_one()) && CheckUtils.isNotEmpty(dataBean.getStar_one().getChild()))
                        || (CheckUtils.isNotEmpty(dataBean.getStar_two()) && CheckUtils.isNotEmpty(dataBean.getStar_two().getChild()))
                        || (CheckUtils.isNotEmpty(dataBean.getStar_three()) && CheckUtils.isNotEmpty(dataBean.getStar_three().getChild()))
                        || (CheckUtils.isNotEmpty(dataBean.getStar_four()) && CheckUtils.isNotEmpty(dataBean.getStar_four().getChild()))
                        || (CheckUtils.isNotEmpty(dataBean.getStar_five()) && CheckUtils.isNotEmpty(dataBean.getStar_five().getChild()))) {
                    // The popup opens at rating 10, so the list is preloaded with the five-star
                    // tags; if only, say, the two-star group has tags, the popup opens with no
                    // tags until the rating is changed.
                    list.clear();
                    if (CheckUtils.isNotEmpty(dataBean.getStar_five()) && CheckUtils.isNotEmpty(dataBean.getStar_five().getChild())) {
                        list.addAll(dataBean.getStar_five().getChild());
                    }
                    show();
                } else {
                    UIUtils.showToast("暂无标签不能发表评论");
                }
                break;

            // A comment was posted: the list is reloaded so it appears, and the popup is closed;
            // headPopupWindow is set because the submit came from inside it.
            case 2:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                getCommentList();
                UIUtils.showToast("评论成功");
                headPopupWindow.dismiss();
                break;

            case 3:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                mListBean = (CommentListBean) result;
                // A response with comments shows a preview; a missing bean, data or empty list
                // falls to the empty view.
                if(!CheckUtils.isEmpty(mListBean) && !CheckUtils.isEmpty(mListBean.getData()) && !CheckUtils.isEmpty(mListBean.getData().getData())){
                    // Example: five comments show the first two with the expand label and down
                    // arrow; two or fewer show all and hide tvMore, since there is nothing to
                    // expand.
                    if (mListBean.getData().getData().size() > 2) {
                        commentList.clear();
                        commentList.add(mListBean.getData().getData().get(0));
                        commentList.add(mListBean.getData().getData().get(1));
                        more = false;
                        tvMore.setText("展开");
                        CynoTorUtils.setTextRightDrawable(tvMore, R.drawable.icon_down_arrow);
                        tvMore.setVisibility(View.VISIBLE);
                    } else {
                        // With two or fewer comments the response list itself becomes commentList.
                        commentList = mListBean.getData().getData();
                        tvMore.setVisibility(View.GONE);
                    }

                    scoreItemAdapter.setNewData(commentList);

                    showSubmitAboutHasData();
                }else{
                    // Clearing the data lets the empty view show, with a message chosen by
                    // showSubmitAboutNoData.
                    scoreItemAdapter.setNewData(null);
                    scoreItemAdapter.setEmptyView(emptyView);
                    showSubmitAboutNoData();
                }
                break;
            case 4:
                // The icon turns to collected whether or not the response carries a message to
                // show.
                CourseCollectInfo info = (CourseCollectInfo) result;
                if (CheckUtils.isNotEmpty(info)) {
                    UIUtils.showToast(info.getInfo());
                }
                setIvCollectionResourceId(true);
                break;
            case 5:
                // As in case 4, the icon turns to not collected whether or not a message came
                // back.
                CourseCollectInfo infos = (CourseCollectInfo) result;
                if (CheckUtils.isNotEmpty(infos)) {
                    UIUtils.showToast(infos.getInfo());
                }
                setIvCollectionResourceId(false);
                break;
        }
    }

    /**
     * Message for an empty comment list: is_watch_course "0" gets one text, every other value the
     * invitation to post first; tvMore is hidden in both cases.
     */
    private void showSubmitAboutNoData() {
        if ("0".equals(mVideoInfo.getIs_watch_course())) {
            tvComment.setText("暂无评论列表");
        } else {
            tvComment.setText("还没有人评论,快来发布第一条评论");
        }
        tvMore.setVisibility(View.GONE);
    }

    private void showSubmitAboutHasData() {
        if ("0".equals(mVideoInfo.getIs_watch_course())) {
        }
    }

    public void show() {
        // Dims the activity behind the popup to half alpha before showing it.
        ScreenUtils.backgroundAlpha(0.5f, mActivity);

        // The first call builds the window and its listeners; later calls reuse them and only
        // reset the rating and tags.
        if (headPopupWindow == null) {
            View showPupView = LayoutInflater.from(getActivity()).inflate(R.layout.show_score, null);
            headPopupWindow = new PopupWindow(showPupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable together with outside touchable and focusable lets a tap
            // outside or the back key close the popup.
            headPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            headPopupWindow.setOutsideTouchable(true);
            headPopupWindow.setTouchable(true);
            headPopupWindow.setFocusable(true);
            headPopupWindow.update();
            showPupView.setFocusableInTouchMode(true);
            headPopupWindow.setOnDismissListener(new ScreenUtils.PoponDismissListener(getActivity()));

            autoNewLineLayout = showPupView.findViewById(R.id.anl_tags);
            ratingBar = showPupView.findViewById(R.id.ratingBarId1);
            Button btnOk = showPupView.findViewById(R.id.btn_ok);
            tv_bar = showPupView.findViewById(R.id.tv_Bar);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitComment();
                }
            });

            ImageView iv_close = showPupView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headPopupWindow.dismiss();
                }
            });

            // The first opening sets rating 10 and builds its tags directly; ratingIndex already
            // starts at 10, so it matches.
            ratingBar.setRate(10);
            addTags(10);
            // Every rating change rebuilds the tag list for the new value through setList.
            ratingBar.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
                @Override
                public void onRateChange(int rating) {
                    setList(rating);
                }
            });
        } else {
            // A reopened popup returns to rating 10 and rebuilds the tag views from the current
            // list.
            ratingBar.setRate(10);
            ratingIndex = 10;
            autoNewLineLayout.removeAllViews();
            addTags(10);
        }
        // Anchored to the activity content view at the bottom edge, with no offset.
        headPopupWindow.showAtLocation((View) getActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                Gravity.BOTTOM, 0, 0);
        // Resize mode lets the window shrink above the soft keyboard.
        headPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    /**
     * Adds one text view per tag in list, storing each tag's position in its bean and the bean in
     * the view's tag so a tap can find it again; ratings 1 to 10 also set the label above the
     * stars in pairs of two; an empty list adds nothing.
     */
    public void addTags(final int rating) {
        if (!CheckUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                final TextView tv = new TextView(mActivity);
                tv.setTextColor(UIUtils.getColor(R.color.text_black4));
                tv.setText(list.get(i).getTag_name());
                // The index stored here is what the click handler and checkItemData use to look
                // the tag up in list.
                list.get(i).setIndex(i);
                tv.setTag(list.get(i));
                switch (rating) {
                    case 1:
                    case 2:
                        tv_bar.setText("非常不满意");
                        tv.setBackgroundResource(R.drawable.radius_score_onebg);
                        break;
                    case 3:
                    case 4:
                        tv_bar.setText("不满意");
                        tv.setBackgroundResource(R.drawable.radius_score_onebg);
                        break;
                    case 5:
                    case 6:
                        tv_bar.setText("一般");
                        tv.setBackgroundResource(R.drawable.radius_score_onebg);
                        break;
                    case 7:
                    case 8:
                        tv_bar.setText("满意");
                        tv.setBackgroundResource(R.drawable.radius_score_onebg);
                        break;
                    case 9:
                    case 10:
                        tv_bar.setText("非常满意");
                        tv.setBackgroundResource(R.drawable.radius_score_onebg);
                        break;
                }
                // For ratings 1 to 10 a tap flips the tag's check flag and its colour and
                // background; checkItemData may refuse the change, and with any other rating the
                // tap does nothing.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TagChildBean bean = (TagChildBean) view.getTag();
                        switch (rating) {
                            case 1:
                            case 2:
                                if (checkItemData(bean.getIndex())) {
                                    if (list.get(bean.getIndex()).isCheck()) {
                                        list.get(bean.getIndex()).setCheck(false);
                                        tv.setTextColor(UIUtils.getColor(R.color.text_black4));
                                        tv.setBackgroundResource(R.drawable.radius_score_onebg);
                                    } else {
                                        list.get(bean.getIndex()).setCheck(true);
                                        tv.setTextColor(UIUtils.getColor(R.color.text_red));
                                        tv.setBackgroundResource(R.drawable.radius_score_one);
                                    }
                                }
                                break;
                            case 3:
                            case 4:
                                if (checkItemData(bean.getIndex())) {
                                    if (list.get(bean.getIndex()).isCheck()) {
                                        list.get(bean.getIndex()).setCheck(false);
                                        tv.setTextColor(UIUtils.getColor(R.color.text_black4));
                                        tv.setBackgroundResource(R.drawable.radius_score_onebg);
                                    } else {
                                        list.get(bean.getIndex()).setCheck(true);
                                        tv.setTextColor(UIUtils.getColor(R.color.text_red));
                                        tv.setBackgroundResource(R.drawable.radius_score_one);
                                    }
                                }
                                break;
                            case 5:
                            case 6:
                                if (checkItemData(bean.getIndex())) {
                                    if (list.get(bean.getIndex()).isCheck()) {
                                        list.get(bean.getIndex()).setCheck(false);
                                        tv.setTextColor(UIUtils.getColor(R.color.text_black4));
                                        tv.setBackgroundResource(R.drawable.radius_score_onebg);
                                    } else {
                                        list.get(bean.getIndex()).setCheck(true);
                                        tv.setTextColor(UIUtils.getColor(R.color.text_red));
                                        tv.setBackgroundResource(R.drawable.radius_score_one);
                                    }
                                }
                                break;
                            case 7:
                            case 8:
                                if (checkItemData(bean.getIndex())) {
                                    if (list.get(bean.getIndex()).isCheck()) {
                                        list.get(bean.getIndex()).setCheck(false);
                                        tv.setTextColor(UIUtils.getColor(R.color.text_black4));
                                        tv.setBackgroundResource(R.drawable.radius_score_onebg);
                                    } else {
                                        list.get(bean.getIndex()).setCheck(true);
                                        tv.setTextColor(UIUtils.getColor(R.color.text_red));
                                        tv.setBackgroundResource(R.drawable.radius_score_one);
                                    }
                                }
                                break;
                            case 9:
                            case 10:
                                if (checkItemData(bean.getIndex())) {
                                    if (list.get(bean.getIndex()).isCheck()) {
                                        list.get(bean.getIndex()).setCheck(false);
                                        tv.setTextColor(UIUtils.getColor(R.color.text_black4));
                                        tv.setBackgroundResource(R.drawable.radius_score_onebg);
                                    } else {
                                        list.get(bean.getIndex()).setCheck(true);
                                        tv.setTextColor(UIUtils.getColor(R.color.text_red));
                                        tv.setBackgroundResource(R.drawable.radius_score_one);
                                    }
                                }
                                break;
                        }
                    }
                });
                // Views are appended to whatever is already there, so callers clear
                // autoNewLineLayout first when replacing tags.
                autoNewLineLayout.addView(tv);
            }
        }
    }

    /**
     * Allows at most two checked tags: with two already checked, only a tap on a checked tag,
     * which unchecks it, is allowed; for example with A and B checked, tapping C shows the
     * two-item toast and returns false, tapping A returns true.
     */
    private boolean checkItemData(int position) {
        int num = 0;
        for (TagChildBean bean : list) {
            if (bean.isCheck()) {
                num++;
            }
        }
        boolean allowed = true;
        if (num == 2) {
            if (list.get(position).isCheck()) {
                allowed = true;
            } else {
                allowed = false;
                UIUtils.showToast("只能选择两条");
            }
        }
        return allowed;
    }

    /**
     * Records the new rating, clears the tags and their views, then loads the group for the rating
     * pair: 1 and 2 from star one up to 9 and 10 from star five.
     */
    private void setList(int rating) {
        ratingIndex = rating;
        list.clear();
        autoNewLineLayout.removeAllViews();
        switch (rating) {
            // A rating of 0 loads no tags and sets the star view back to 2.
            case 0:
                ratingBar.setRate(2);
                break;
            case 1:
            case 2:
                if (mTagListBean.getData().getStar_one().getChild().size() > 0) {
                    list.addAll(mTagListBean.getData().getStar_one().getChild());
                }
                break;
            case 3:
            case 4:
                if (mTagListBean.getData().getStar_two().getChild().size() > 0) {
                    list.addAll(mTagListBean.getData().getStar_two().getChild());
                }
                break;
            case 5:
            case 6:
                if (mTagListBean.getData().getStar_three().getChild().size() > 0) {
                    list.addAll(mTagListBean.getData().getStar_three().getChild());
                }
                break;
            case 7:
            case 8:
                if (mTagListBean.getData().getStar_four().getChild().size() > 0) {
                    list.addAll(mTagListBean.getData().getStar_four().getChild());
                }
                break;
            case 9:
            case 10:
                if (mTagListBean.getData().getStar_five().getChild().size() > 0) {
                    list.addAll(mTagListBean.getData().getStar_five().getChild());
                }

                break;
        }
        // The tags for the new rating start unchecked views, since the views are rebuilt from
        // scratch.
        addTags(rating);
    }

    /**
     * Joins the ids of checked tags with commas and maps ratingIndex to a star count; for example
     * tags 7 and 12 checked at rating 8 send tag_ids "7,12" and star_num "4".
     */
    private void submitComment() {
        StringBuilder builder = new StringBuilder();
        for (TagChildBean bean : list) {
            if (bean.isCheck()) {
                builder.append(bean.getTag_id()).append(",");
            }
        }
        String tagId = builder.toString();

        // An empty string means no tag is checked, so nothing is sent and the user is asked to
        // pick one.
        if ("".equals(tagId)) {
            UIUtils.showToast("请选择标签");
            return;
        }
        String starNum = "";
        // Two rating steps make one star, and 0 counts as one star like 1 and 2.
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

        // drop the trailing comma
        tagId = tagId.substring(0, tagId.length() - 1);

        // The dialog is closed in onSuccess case 2 or in onFailure.
        mDialog.show();

        OkHttpUtils.post()
                .id(2)
                .url("https://api.course-app.example/api/v1/comment-create")
                .addParams("token", BaseApplication.token)
                .addParams("object_id", mVideoInfo.getId())
                .addParams("object_child_id", objectChildId)
                .addParams("tag_ids", tagId)
                .addParams("star_num", starNum)
                .build()
                .execute(new MyCallBack(mActivity, this, new TagListBean()));

    }

    /**
     * Set by the host through setCallBack; may stay null, which the item click handler checks.
     */
    private RefreshPlayCallback callBack;

    public void setCallBack(RefreshPlayCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Lets the host reload playback for a course picked from the recommendations.
     */
    public interface RefreshPlayCallback {
        void refreshActivity(String id);
    }


    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // Code 6 carries new course data, 19 scrolls the page to the top, and 20 opens the tag
        // request that leads to the rating popup.
        switch (event.getCode()) {
            case 6:
                // An event without data leaves the current course and views unchanged.
                if (!CheckUtils.isNotEmpty(event.getData())) {
                    return;
                }
                UpdateFragmentDataEvent data = (UpdateFragmentDataEvent) event.getData();
                mVideoInfo = data.getVideoInfo();
                object_id = data.getCollectionId();
                String defVideoId = data.getDefaultId();
                if (CheckUtils.isNotEmpty(mVideoInfo) && CheckUtils.isNotEmpty(mVideoInfo.getInfo())) {
                    List<InfoBean> infoList = mVideoInfo.getInfo();
                    // With no default id the first video is used; otherwise the default id is kept
                    // only if it matches an entry, and with no match objectChildId keeps its
                    // earlier value.
                    if (CheckUtils.isEmpty(defVideoId)) {
                        objectChildId = infoList.get(0).getId();
                    } else {
                        for (InfoBean infoBean : infoList) {
                            if (defVideoId.equals(infoBean.getId())) {
                                objectChildId = defVideoId;
                            }
                        }
                    }
                }
                showViewData();
                break;

            case 19:
                mRecyclerView.smoothScrollToPosition(0);
                break;

            case 20:
                getTagsList();
                break;
        }
    }

    /**
     * Fills the header first, then requests recommendations and comments, whose answers arrive
     * later in onSuccess.
     */
    private void showViewData() {
        showHeadViewData();
        requestData();
        getCommentList();
    }
}
