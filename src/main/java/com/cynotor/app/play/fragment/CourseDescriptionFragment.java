/*
 * Shows a course's details and its comments, and lets the user rate the course and post a comment
 * built from tags. Nothing loads until an event with code 6 arrives; that event fills mVideoInfo,
 * collectionId, orderListsId and objectChildId, renders the text fields and requests the comment
 * list. Every request uses one callback, and the request id picks the branch in onSuccess: 1 loads
 * tags and opens the rating popup, 2 confirms a posted comment, and 3 fills the comment list. The
 * fields list, ratingIndex, more, mTagListBean and mListBean are shared between the popup, the tag
 * chips and the comment toggle. loadData must run before any request, because it creates the
 * progress dialog that each request shows.
 */
package com.cynotor.app.play.fragment;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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

import com.cynotor.app.R;
import com.cynotor.app.adapter.ScoreItemAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.eventbus.Event;
import com.cynotor.app.eventbus.UpdateFragmentDataEvent;
import com.cynotor.app.mine.activity.CourseDistributionRecordsActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CommentListBean;
import com.cynotor.app.model.CourseVideoInfo;
import com.cynotor.app.model.TagChildBean;
import com.cynotor.app.model.TagListBean;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.CynoTorUtils;
import com.cynotor.app.utils.ScreenUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.AutoNewLineLayout;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.StarRatingView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：课程详细描述
 */
public class CourseDescriptionFragment extends BaseFragment implements HttpReqCallBack {


    /**
     * The view fields below are injected by ButterKnife from the ids in this fragment's layout.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class_num)
    TextView tvClassNum;
    @BindView(R.id.tv_class_hour)
    TextView tvClassHour;
    @BindView(R.id.tv_distribution_records)
    TextView tvDistributionRecords;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_editorial)
    LinearLayout llEditorial;
    @BindView(R.id.rv_editorial)
    RecyclerView rvEditorial;
    /**
     * Switches the comment list between its first two rows and every row. Case 3 shows it only
     * when the server returned more than two comments.
     */
    @BindView(R.id.tv_more)
    TextView tvMore;
    /**
     * Starts the comment flow through getTagsList. Case 3 makes it visible whether or not comments
     * exist.
     */
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Id of the first entry in the received video info's list. getCommentList does nothing while
     * this is empty.
     */
    private String objectChildId = "";
    /**
     * True while every comment is shown and false while only two are shown; updateComment flips
     * it.
     */
    private boolean more;
    private ScoreItemAdapter scoreItemAdapter;
    /**
     * The rows the adapter shows. When there are two comments or fewer, case 3 replaces it with
     * the server's own list.
     */
    private List<CommentListBean.DataBeanX.DataBean> commentList = new ArrayList<>();
    /**
     * Built once by the first call to show and reused by later calls.
     */
    private PopupWindow headPopupWindow = null;
    /**
     * Tags for the current star level. The check flag on each item marks whether it is selected,
     * and addTags, checkItemData, setList and submitComment all read or rebuild this list.
     */
    private List<TagChildBean> list = new ArrayList<>();
    private AutoNewLineLayout autoNewLineLayout;
    private StarRatingView ratingBar;
    /**
     * Last rating reported by the star view, from 0 to 10. It starts at 10 to match the popup's
     * initial rating, and submitComment maps it to a star count from 1 to 5.
     */
    private int ratingIndex = 10;
    private View emptyView;
    private TextView tvComment;

    /**
     * Each request shows this dialog, and the callbacks dismiss it, except onFailure for id 0.
     */
    private MyLoadProgressDialog mDialog;
    private CourseVideoInfo mVideoInfo;
    private String collectionId;
    private String orderListsId;

    /**
     * Last tag response from case 1; setList reads the tag groups for each star level from it.
     */
    private TagListBean mTagListBean;
    /**
     * Last comment response from case 3; updateComment rebuilds the visible rows from it.
     */
    private CommentListBean mListBean;


    public static CourseDescriptionFragment newInstance() {
        return new CourseDescriptionFragment();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_course_description;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Sets up only the dialog and the empty list. Data comes later through receiveEvent.
     */
    @Override
    public void loadData() {
        mDialog = new MyLoadProgressDialog(mActivity);

        initEditorialAdapter();

    }

    /**
     * Needs mVideoInfo to be set, so it is called only after an event. For example, a course_num
     * of 12 gives "共12课时" and a study_num of 40 gives "40人学习过".
     */
    private void showData() {
        CynoTorUtils.showText(tvTitle, mVideoInfo.getTitle());
        CynoTorUtils.showText(tvName, setNameString(mVideoInfo));
        CynoTorUtils.showText(tvClassNum, "共" + mVideoInfo.getCourse_num() + "课时");
        CynoTorUtils.showText(tvClassHour, mVideoInfo.getStudy_num() + "人学习过");
        CynoTorUtils.showText(tvContent, mVideoInfo.getIntro());
    }


    /**
     * The adapter starts with no data. The empty view is inflated against the list's parent only
     * for layout parameters and is not attached here; case 3 attaches it with setEmptyView when
     * there are no comments.
     */
    private void initEditorialAdapter() {
        rvEditorial.setLayoutManager(new LinearLayoutManager(mActivity));
        scoreItemAdapter = new ScoreItemAdapter(R.layout.item_score, null);
        rvEditorial.setAdapter(scoreItemAdapter);
        //避免item自顶随
        rvEditorial.setFocusable(false);
        //没有内容的视图
        emptyView = mActivity.getLayoutInflater().inflate(R.layout.empty_fragmet_course_comment,
                (ViewGroup) rvEditorial.getParent(), false);
        tvComment = emptyView.findViewById(R.id.tv_comment);

    }

    /**
     * 获取评论列表
     */

    private void getCommentList() {
        // Both ids come from the event. Before the event arrives, or if either id is empty, no
        // request is sent.
        if (CheckUtils.isEmpty(collectionId) || CheckUtils.isEmpty(objectChildId)) {
            return;
        }
        mDialog.show();
        // Id 3 sends the response to case 3 of onSuccess. Only the first page of up to 10 comments
        // is requested.
        OkHttpUtils.post().url("https://api.courses.example/api/v1/comment-lists").addParams("token", BaseApplication.token)
                .addParams("object_id", collectionId) //合集id
                .addParams("object_child_id", objectChildId)  //分集id
                .addParams("page", "1")
                .addParams("pageSize", "10")
                .id(3)
                .build().execute(new MyCallBack(mActivity, this, new CommentListBean()));

    }

    //设置讲师姓名和部门
    private String setNameString(CourseVideoInfo info) {
        // Name and position give "A | B", and position alone gives "B". A name without a position,
        // or info that is null or empty, gives an empty string.
        String nameString = "";
        if (!CheckUtils.isEmpty(info)) {
            if (CheckUtils.isNotEmpty(info.getAuthor_name()) && CheckUtils.isNotEmpty(info.getAuthor_position())) {
                nameString = info.getAuthor_name() + " | " + info.getAuthor_position();
            }
            if (CheckUtils.isEmpty(info.getAuthor_name()) && CheckUtils.isNotEmpty(info.getAuthor_position())) {
                nameString = info.getAuthor_position();

            }
        }
        return nameString;

    }

    /**
     * Called only from the more toggle. It collapses to the first two comments when everything is
     * shown and expands to every comment when two are shown, and it swaps the label and arrow to
     * match.
     */
    private void updateComment() {
        // Clearing first keeps repeated toggles from adding the same comments again.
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
        tvSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * Id 1 sends the tags to case 1, which opens the rating popup. A comment can only be written
     * once the tag set has been loaded.
     */
    private void getTagsList() {
        mDialog.show();
        OkHttpUtils.post().url("https://api.courses.example/api/v1/tags-lists")
                .addParams("token", BaseApplication.token)
                .id(1)
                .build().execute(new MyCallBack(mActivity, this, new TagListBean()));


    }


    /**
     * For id 0 the dialog is left open. For every other id it is dismissed, and the server message
     * is always shown as a toast.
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

        // Dismissed once for every successful id, before the branch runs.
        mDialog.dismiss();
        switch (id) {
            case 1:
                // Case 1 checks the tags before opening the popup. If the response, its data or
                // all five star groups are missing, or no group has any child tags, it shows a
                // toast and returns without opening anything.
                mTagListBean = (TagListBean) result;
                if (!CheckUtils.isEmpty(mTagListBean) && !CheckUtils.isEmpty(mTagListBean.getData())) {
                    TagListBean.DataBean data = mTagListBean.getData();

                    if (CheckUtils.isEmpty(data.getStar_one()) &&
                            CheckUtils.isEmpty(data.getStar_two()) &&
                            CheckUtils.isEmpty(data.getStar_three()) &&
                            CheckUtils.isEmpty(data.getStar_four()) &&
                            CheckUtils.isEmpty(data.getStar_five())) {

                        UIUtils.showToast("暂无标签不能发表评论");
                        return;

                    }


                    if ((CheckUtils.isEmpty(data.getStar_one()) || CheckUtils.isEmpty(data.getStar_one().getChild())) &&
                            (CheckUtils.isEmpty(data.getStar_two()) || CheckUtils.isEmpty(data.getStar_two().getChild())) &&
                            (CheckUtils.isEmpty(data.getStar_three()) || CheckUtils.isEmpty(data.getStar_three().getChild())) &&
                            (CheckUtils.isEmpty(data.getStar_four()) || CheckUtils.isEmpty(data.getStar_four().getChild())) &&
                            (CheckUtils.isEmpty(data.getStar_five()) || CheckUtils.isEmpty(data.getStar_five().getChild()))) {

                        UIUtils.showToast("暂无标签不能发表评论");
                        return;

                    }

                    //判断标签数据是否为空
                    list.clear();
                    // The popup opens at rating 10, so the list is filled with the five-star tags.
                    // If that group has no children the list stays empty and no chips appear until
                    // the rating changes.
                    if (!CheckUtils.isEmpty(data.getStar_five()) && !CheckUtils.isEmpty(data.getStar_five().getChild())) {
                        list.addAll(data.getStar_five().getChild());

                    }
                } else {
                    UIUtils.showToast("暂无标签不能发表评论");
                    return;
                }
                show();


                break;
            case 2:
                // Case 2 means the comment was created: the comment list is reloaded and the popup
                // is closed.
                getCommentList();
                UIUtils.showToast("评论成功");
                headPopupWindow.dismiss();
                break;
            case 3:
                // With 5 comments, the list shows rows 0 and 1 and the toggle reads "展开" with more
                // set to false. With 2 comments, both rows are shown and the toggle is hidden.
                mListBean = (CommentListBean) result;
                if (!CheckUtils.isEmpty(mListBean) && !CheckUtils.isEmpty(mListBean.getData())
                        && !CheckUtils.isEmpty(mListBean.getData().getData())) {
                    if (mListBean.getData().getData().size() > 2) {
                        more = false;
                        tvMore.setText("展开");
                        CynoTorUtils.setTextRightDrawable(tvMore, R.drawable.icon_down_arrow);
                        commentList.clear();
                        commentList.add(mListBean.getData().getData().get(0));
                        commentList.add(mListBean.getData().getData().get(1));
                        tvMore.setVisibility(View.VISIBLE);
                    } else {
                        commentList = mListBean.getData().getData();
                        tvMore.setVisibility(View.GONE);
                    }
                    scoreItemAdapter.setNewData(commentList);
                    tvSubmit.setVisibility(View.VISIBLE);
                } else {
                    // No comments: the adapter is cleared and shows the empty view with a prompt
                    // to write the first comment.
                    scoreItemAdapter.setNewData(null);
                    scoreItemAdapter.setEmptyView(emptyView);
                    tvComment.setText("还没有人评论,快来发布第一条评论");
                    tvSubmit.setVisibility(View.VISIBLE);
                    tvMore.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Dims the screen to half alpha and then shows the popup at the bottom of the content view.
     * The first call builds the popup and wires its views; later calls reuse it and only reset the
     * rating to 10 and rebuild the chips from list.
     */
    public void show() {

        ScreenUtils.backgroundAlpha(0.5f, mActivity);
        if (headPopupWindow == null) {
            View showPupView = LayoutInflater.from(getActivity()).inflate(R.layout.show_score, null);
            headPopupWindow = new PopupWindow(showPupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //点击外部消失
            headPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            headPopupWindow.setOutsideTouchable(true);
            //设置可以点击
            headPopupWindow.setTouchable(true);
            headPopupWindow.setFocusable(true);

            headPopupWindow.update();
            showPupView.setFocusableInTouchMode(true);


            headPopupWindow.setOnDismissListener(new ScreenUtils.PoponDismissListener(getActivity()));

            // These views are kept in fields so that later calls to show, and setList, can reach
            // them without building the popup again.
            autoNewLineLayout = showPupView.findViewById(R.id.anl_tags);
            ratingBar = showPupView.findViewById(R.id.ratingBarId1);
            Button btn_ok = showPupView.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitComment();
                }
            });
            // Matches ratingIndex's starting value of 10 and the five-star tags that case 1 put in
            // list.
            ratingBar.setRate(10);
            addTags(10);

            // Each rating change reloads list for the new star level and rebuilds the chips
            // through setList.
            ratingBar.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
                @Override
                public void onRateChange(int mCurrentRate) {
                    setList(mCurrentRate);

                }
            });

        } else {
            // ratingIndex is reset along with the view because a rating chosen in an earlier popup
            // would otherwise be submitted.
            ratingBar.setRate(10);
            ratingIndex = 10;
            autoNewLineLayout.removeAllViews();
            addTags(10);
        }
        headPopupWindow.showAtLocation((View) getActivity().getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        headPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Adds one white-text chip per tag. Each chip carries its bean as the view tag, and the bean's
     * index is set to its position in list so the click handler can find it. The background
     * follows the rating in pairs: 1–2 uses the "one" drawable and so on up to 9–10 with "five". A
     * rating outside 1 to 10 gets no background.
     */
    public void addTags(final int rating) {
        if (!CheckUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                final TextView tv = new TextView(mActivity);
                tv.setTextColor(Color.WHITE);
                tv.setText(list.get(i).getTag_name());
                list.get(i).setIndex(i);
                tv.setTag(list.get(i));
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

                }
                // rating is captured when the chip is created, so the chips must be rebuilt
                // whenever the rating changes, which setList does.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TagChildBean bean = (TagChildBean) view.getTag();
                        switch (rating) {

                            case 1:
                            case 2:
                                // Tapping flips the bean's check flag and swaps between the
                                // unselected drawable ending in "bg" and the selected drawable of
                                // the same band. checkItemData blocks selecting a third tag.
                                if (checkItemData(bean.getIndex())) {
                                    if (list.get(bean.getIndex()).isCheck()) {
                                        list.get(bean.getIndex()).setCheck(false);
                                        tv.setBackgroundResource(R.drawable.radius_score_onebg);
                                    } else {
                                        list.get(bean.getIndex()).setCheck(true);
                                        tv.setBackgroundResource(R.drawable.radius_score_one);
                                    }
                                }
                                break;
                            case 3:
                            case 4:
                                if (checkItemData(bean.getIndex())) {
                                    if (list.get(bean.getIndex()).isCheck()) {
                                        list.get(bean.getIndex()).setCheck(false);
                                        tv.setBackgroundResource(R.drawable.radius_score_twobg);
                                    } else {
                                        list.get(bean.getIndex()).setCheck(true);
                                        tv.setBackgroundResource(R.drawable.radius_score_two);
                                    }

                                }
                                break;
                            case 5:
                            case 6:
                                if (checkItemData(bean.getIndex())) {
                                    if (list.get(bean.getIndex()).isCheck()) {
                                        list.get(bean.getIndex()).setCheck(false);
                                        tv.setBackgroundResource(R.drawable.radius_score_threebg);
                                    } else {
                                        list.get(bean.getIndex()).setCheck(true);
                                        tv.setBackgroundResource(R.drawable.radius_score_three);
                                    }

                                }
                                break;
                            case 7:
                            case 8:
                                if (checkItemData(bean.getIndex())) {
                                    if (list.get(bean.getIndex()).isCheck()) {
                                        list.get(bean.getIndex()).setCheck(false);
                                        tv.setBackgroundResource(R.drawable.radius_score_fourbg);
                                    } else {
                                        list.get(bean.getIndex()).setCheck(true);
                                        tv.setBackgroundResource(R.drawable.radius_score_four);
                                    }

                                }
                                break;
                            case 9:
                            case 10:
                                if (checkItemData(bean.getIndex())) {
                                    if (list.get(bean.getIndex()).isCheck()) {
                                        list.get(bean.getIndex()).setCheck(false);
                                        tv.setBackgroundResource(R.drawable.radius_score_fivebg);
                                    } else {
                                        list.get(bean.getIndex()).setCheck(true);
                                        tv.setBackgroundResource(R.drawable.radius_score_five);
                                    }

                                }
                                break;
                        }
                    }
                });

                autoNewLineLayout.addView(tv);
            }
        }
    }

    /**
     * Counts the checked tags in list. Below two, any tap is allowed. At two, only a tap on a tag
     * that is already checked is allowed, which unchecks it. For example, with tags 0 and 2
     * checked, tapping tag 1 shows a toast and returns false, while tapping tag 2 returns true.
     */
    private boolean checkItemData(int index) {
        boolean isTrue = true;
        int num = 0;
        for (TagChildBean bean : list) {
            if (bean.isCheck()) {
                num += 1;
            }
        }
        if (num == 2) {
            if (list.get(index).isCheck()) {
                isTrue = true;
            } else {
                UIUtils.showToast("只能选择两条");
                isTrue = false;
            }

        } else {
            isTrue = true;
        }
        return isTrue;
    }

    /**
     * Stores the new rating, then clears list and the chips and reloads both from the matching
     * star group in mTagListBean. For example, rate 7 loads the star_four children. For rate 0 no
     * tags are loaded; the star view is set to 2 instead.
     */
    private void setList(int position) {
        ratingIndex = position;
        list.clear();
        autoNewLineLayout.removeAllViews();

        switch (position) {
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
        // Rebuilds the chips with colours for the new rating. An empty list adds nothing.
        addTags(position);
    }

    /**
     * Joins the ids of the checked tags, each followed by a comma. If none is checked, a toast
     * asks the user to pick a tag and nothing is sent.
     */
    private void submitComment() {
        StringBuilder builder = new StringBuilder();
        for (TagChildBean bean : list) {
            if (bean.isCheck()) {
                builder.append(bean.getTag_id()).append(",");
            }
        }
        String tagId = builder.toString();
        if ("".equals(tagId)) {
            UIUtils.showToast("请选择标签");
        } else {
            String starNum = "";
            // Maps the 0–10 rating to a star count in pairs. For example, 0, 1 or 2 give "1"; 7 or
            // 8 give "4"; 9 or 10 give "5".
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

            // Drops the trailing comma, so tags 3 and 8 become "3,8,", which is sent as "3,8".
            String substring = tagId.substring(0, tagId.length() - 1);
            mDialog.show();
            // Id 2 routes success to case 2, which closes the popup and reloads the comments.
            OkHttpUtils.post().id(2).url("https://api.courses.example/api/v1/comment-create").addParams("token", BaseApplication.token)
                    .addParams("object_id", mVideoInfo.getId()) //合集id
                    .addParams("object_child_id", objectChildId)  //分集id
                    .addParams("tag_ids", substring)  //标签id
                    .addParams("star_num", starNum)  //星级
                    .build().execute(new MyCallBack(mActivity, this, new TagListBean()));


        }
    }


    /**
     * Routes the three clickable text views bound here: the expand or collapse toggle, the start
     * of the comment flow, and the records screen.
     */
    @OnClick({R.id.tv_more, R.id.tv_submit, R.id.tv_distribution_records})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                updateComment();
                break;
            case R.id.tv_submit:
                getTagsList();
                break;
            case R.id.tv_distribution_records:
                // Passes on the ids from the last event, which may be null if no event has arrived
                // yet.
                CourseDistributionRecordsActivity.start(mActivity, collectionId, orderListsId);
                break;
        }
    }

    /**
     * Only code 6 with a non-empty payload is handled; the payload is cast to
     * UpdateFragmentDataEvent. If the video info has no entries, objectChildId keeps its earlier
     * value.
     */
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        if (6 == event.getCode() && CheckUtils.isNotEmpty(event.getData())) {
            UpdateFragmentDataEvent fragmentDataEvent = (UpdateFragmentDataEvent) event.getData();
            mVideoInfo = fragmentDataEvent.getVideoInfo();
            collectionId = fragmentDataEvent.getCollectionId();
            orderListsId = fragmentDataEvent.getOrderListsId();

            if (CheckUtils.isNotEmpty(mVideoInfo) && CheckUtils.isNotEmpty(mVideoInfo.getInfo())) {
                objectChildId = mVideoInfo.getInfo().get(0).getId();
            }

            showViewData();
        }


    }

    /**
     * Renders the course text first, then requests comments. The request is skipped when either id
     * is empty.
     */
    private void showViewData() {
        showData();
        getCommentList();

    }
}
