/*
 * Shows a course's detail page inside the video player screen. The page has a header with the
 * title, intro, episode strip, favourite toggle and the latest comments, then a nested list of
 * related courses, then a bottom popup for posting a star rating with up to two tags. Responses
 * come back through HttpReqCallBack, where onSuccess picks what to do by request id: 1 is tags, 2
 * is a posted comment, 3 is the comment list, 4 and 5 are favourite added and removed, and
 * anything else is related courses. The host activity drives playback through PlayVideoCallback
 * and calls notifyData to mark the playing episode. The popup, the tag list and ratingIndex are
 * shared state: the star bar rebuilds the list, tag taps flip its check flags, and submitComment
 * reads both.
 */
package com.cynotor.app.controller.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.adapter.CommentAdapter;
import com.cynotor.app.adapter.NumRecyclerViewAdapter;
import com.cynotor.app.adapter.ScoreItemAdapter;
import com.cynotor.app.adapter.SuggestedVideosAdapter;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.base.BaseFragment;
import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.controller.activity.MoreCommentListActivity;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.CommentListBean;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.model.CourseVideoInfo;
import com.cynotor.app.model.InfoBean;
import com.cynotor.app.model.ReqCourseListBean;
import com.cynotor.app.model.SuggestVideo;
import com.cynotor.app.model.TagChildBean;
import com.cynotor.app.model.TagListBean;
import com.cynotor.app.play.activity.NewVodPlayActivity;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.ScreenUtils;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.AllCommentPopWindow;
import com.cynotor.app.view.AutoNewLineLayout;
import com.cynotor.app.view.MyLoadProgressDialog;
import com.cynotor.app.view.StarRatingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Deprecated
public class CourseDetailFragment extends BaseFragment implements View.OnClickListener,HttpReqCallBack {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    /**
     * Inner list of related courses; it lives inside head_view2, which is itself a header of the
     * outer comment list.
     */
    private RecyclerView head_recyclerview;
    /**
     * Adapter of the outer recyclerview; it is built over an empty string list, so its visible
     * content is its header (head_view2).
     */
    private CommentAdapter companyFragmentAdapter;
    private SuggestedVideosAdapter suggestVideoAdapter;
    /**
     * Course detail header, attached as the header of suggestVideoAdapter, so it scrolls above the
     * related courses.
     */
    private View head_view;
    private RecyclerView num_recyclerview;
    private LinearLayoutManager manager;
    private CourseVideoInfo courseVideoInfo;
    private NumRecyclerViewAdapter numRecyclerviewFragmentAdapter;
    /**
     * Host-supplied listener; may be null, and every caller checks it before use.
     */
    private PlayVideoCallback callBack;
    /**
     * Backing list of suggestVideoAdapter; after a response it is replaced by the adapter's own
     * data list so click positions index the same items that are shown.
     */
    private List<SuggestVideo> suggestlist;
    private TextView tv_alljishu;
    private TextView tv_course_type_time;
    private TextView tv_course_title;
    private TextView tv_course_detail;
    private MyCallBack myCallBack;
    private MyLoadProgressDialog myLoadProgressDialog;
    private ImageView iv_collection;
    /**
     * Mirrors the favourite icon; requestCollection reads it to choose between add and delete.
     */
    private boolean iscollection;
    private Button btn_ok;
    /**
     * Created lazily on the first show() and reused afterwards.
     */
    private PopupWindow headPopupWindow = null;
    /**
     * Tag container inside the popup; addTags fills it and setList empties it before each refill.
     */
    private AutoNewLineLayout autoNewLineLayout;
    /**
     * Tags offered for the current star band; each entry's index matches its position, which the
     * tag click handler and checkItem rely on.
     */
    private List<TagChildBean> list = new ArrayList<>();
    private StarRatingView ratingBar;
    private ScoreItemAdapter scoreItemAdapter;
    private RecyclerView scoreItemRecyclerview;
    private TextView tv_price;
    private TextView tv_pinluninfo;
    private TextView tv_submit;
    /**
     * Comments shown in the header (two when collapsed, the whole first page when expanded);
     * scoreItemAdapter holds this same list, so changes only need a notifyDataSetChanged.
     */
    private List<CommentListBean.DataBeanX.DataBean> commentList = new ArrayList<>();
    private TextView tv_allpingjia;
    /**
     * Last value from the star bar on its 0 to 10 scale; starts at 10 and show() resets it to 10,
     * so submitting without touching the bar sends five stars.
     */
    private int ratingIndex = 10;
    private TextView tv_allpingjia_two;
    /**
     * Episodes of the course; notifyData writes isPlay on these same objects, which the episode
     * adapter displays.
     */
    private List<InfoBean> infoX;
    /**
     * Id of the course object, taken from the host activity in onCreate and sent with comment
     * requests.
     */
    private String object_id = "";
    /**
     * Id of the current episode; it stays null when defVideoId matches no episode, which stops the
     * comment list request in onCreate.
     */
    private String object_child_id;
    /**
     * Last comment list response; updateEvaluate rebuilds commentList from it when toggling.
     */
    private CommentListBean listBean;
    /**
     * Last tag response; setList reads the per-star tag groups from it, so it must be set before
     * the star bar can change.
     */
    private TagListBean mTagListBean;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.iv_all_comment)
    ImageView ivAllComment;

    /**
     * Time of the last accepted episode tap, used with MIN_CLICK_DELAY_TIME to drop taps closer
     * than 500 ms.
     */
    private long lastClickTime = 0;
    //防止视频快速点击
    public static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Records the position of the last accepted episode tap.
     */
    private int mPosition;

    /**
     * Builds the fragment. With null data no arguments are set at all, so onCreate then finds no
     * course and no default episode.
     */
    public static CourseDetailFragment newInstance(CourseVideoInfo data, String defVideoId) {
        CourseDetailFragment courseFragment = new CourseDetailFragment();
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("COURSE_VIDEO_INFO", data);
            bundle.putSerializable("defVideoId", defVideoId);
            courseFragment.setArguments(bundle);
        }
        return courseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are optional; without a bundle the course is null and defVideoId falls
        // back to "".
        courseVideoInfo = (CourseVideoInfo) (getArguments() != null ? getArguments().getSerializable("COURSE_VIDEO_INFO") : null);
        String defVideoId = (String) (getArguments() != null ? getArguments().getSerializable("defVideoId") : "");

        // The episode id is picked only when the course has a non-empty episode list.
        if (CheckUtils.isNotEmpty(courseVideoInfo) && CheckUtils.isNotEmpty(courseVideoInfo.getInfo())) {
            infoX = courseVideoInfo.getInfo();
            // No requested episode means the first one is current; this needs infoX to hold at
            // least one item, which the check above guarantees.
            if (CheckUtils.isNull(defVideoId)) {
                object_child_id = infoX.get(0).getId();
            } else {
                // Takes defVideoId only if some episode has that exact id, for example "42" among
                // episodes "41", "42" and "43"; when none match, object_child_id stays null.
                for (InfoBean infoBean : infoX) {
                    if (defVideoId.equals(infoBean.getId())) {
                        object_child_id = defVideoId;
                    }
                }
            }
        }
        myLoadProgressDialog = new MyLoadProgressDialog(mActivity);
        // The host must be a NewVodPlayActivity, since the cast fails for any other activity; it
        // supplies the course id through returnId().
        NewVodPlayActivity newVodPlayActivity = (NewVodPlayActivity) getActivity();
        object_id = newVodPlayActivity.returnId();
        // Comments are fetched only once both the course id and an episode id are known.
        if (CheckUtils.isNotNull(object_id) && CheckUtils.isNotNull(object_child_id)) {
            getCommentList();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_course_detail;
    }

    @Override
    public void loadData() {
        // Shared callback that parses replies as ReqCourseListBean; reqData and the two favourite
        // requests all go through it.
        myCallBack = new MyCallBack(mActivity, this, new ReqCourseListBean());
        // The outer list neither refreshes nor pages; all content is loaded once.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
        initAdapter();
        // Inflated against the recycler's parent so its layout params fit, but not attached; it is
        // added later as an adapter header.
        head_view = getActivity().getLayoutInflater().inflate(R.layout.course_new_detail_head_view, (ViewGroup) recyclerview.getParent(), false);
        // Header views are looked up and wired only when a course exists; with no course these
        // fields stay null.
        if (courseVideoInfo != null) {

            num_recyclerview = (RecyclerView) head_view.findViewById(R.id.recyclerView);
            tv_alljishu = (TextView) head_view.findViewById(R.id.tv_alljishu);
            tv_course_type_time = (TextView) head_view.findViewById(R.id.tv_course_type_time);
            tv_course_title = (TextView) head_view.findViewById(R.id.tv_course_title);
            tv_course_detail = (TextView) head_view.findViewById(R.id.tv_course_detail);
            tv_price = (TextView) head_view.findViewById(R.id.tv_price);
            iv_collection = (ImageView) head_view.findViewById(R.id.iv_collection);
            iv_collection.setOnClickListener(this);

            scoreItemRecyclerview = (RecyclerView) head_view.findViewById(R.id.recyclerview1);
            tv_pinluninfo = (TextView) head_view.findViewById(R.id.tv_pinluninfo);
            tv_submit = (TextView) head_view.findViewById(R.id.tv_submit);
            tv_allpingjia = (TextView) head_view.findViewById(R.id.tv_allpingjia);
            tv_allpingjia_two = (TextView) head_view.findViewById(R.id.tv_allpingjia_two);
            tv_allpingjia_two.setOnClickListener(this);
            tv_submit.setOnClickListener(this);
            tv_allpingjia.setOnClickListener(this);
            tv_alljishu.setOnClickListener(this);
            showHead();//课程详情
            initNumAdapter();//课程集数
            initScoreAdapter();//评分
        }

        // Second header, holding the related courses list, is attached to the outer comment
        // adapter below.
        View head_view2 = getActivity().getLayoutInflater().inflate(R.layout.common_recycleview, (ViewGroup) recyclerview.getParent(), false);
        head_recyclerview = (RecyclerView) head_view2.findViewById(R.id.recyclerView);
        initAdapter2();//相关推荐
        // Nesting order: the course header tops the related course list, and that list is the
        // header of the outer list.
        suggestVideoAdapter.addHeaderView(head_view);
        companyFragmentAdapter.addHeaderView(head_view2);
        // Related courses are requested only after suggestVideoAdapter and suggestlist exist,
        // because the response fills them.
        reqData();
    }

    @SuppressLint("SetTextI18n")
    private void showHead() {
        // Empty or null title and intro are replaced on the course object itself with placeholder
        // text before display.
        if (courseVideoInfo.getTitle() == null || "".equals(courseVideoInfo.getTitle())) {
            courseVideoInfo.setTitle("课程标题");
        }
        tv_course_title.setText(courseVideoInfo.getTitle());
        tv_course_type_time.setText(courseVideoInfo.getCreated_at());
        if (courseVideoInfo.getIntro() == null || "".equals(courseVideoInfo.getIntro())) {
            courseVideoInfo.setIntro("课程简介");
        }
        tv_course_detail.setText(courseVideoInfo.getIntro());
        // The server sends favourite state as a string; only "1" counts as favourited, and
        // anything else, null included, shows the unselected icon.
        if("1".equals(courseVideoInfo.getIs_collection())){
            setIvCollectionResourceId(true);
        }else{
            setIvCollectionResourceId(false);
        }
    }

    /**
     * Sets the favourite icon and iscollection together, so the next tap sends the opposite
     * request.
     */
    private void setIvCollectionResourceId(boolean flag){
        if(flag){
            iv_collection.setImageResource(R.mipmap.ic_collection_select);
        }else{
            iv_collection.setImageResource(R.mipmap.ic_collection_unselected);
        }
        iscollection = flag;
    }

    /**
     * 集数
     */
    private void initNumAdapter() {
        // Horizontal strip of episodes, backed directly by infoX.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        num_recyclerview.setLayoutManager(linearLayoutManager);
        numRecyclerviewFragmentAdapter = new NumRecyclerViewAdapter(R.layout.item_numvideo, infoX);
        num_recyclerview.setAdapter(numRecyclerviewFragmentAdapter);
        numRecyclerviewFragmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Debounce: with a last accepted tap at 1000 ms, a tap at 1300 ms (gap 300) is
                // dropped and one at 1600 ms (gap 600) is accepted.
                long curClickTime = Calendar.getInstance().getTimeInMillis();
                if ((curClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
                    // The tap time is recorded before the callback check, so even a tap that then
                    // returns early still starts a new 500 ms window.
                    lastClickTime = curClickTime;
                    mPosition = position;
                    if (callBack == null || !CheckUtils.isNotEmpty(infoX)) {
                        return;
                    }
                    // Switches the current episode so later comment posts and the more-comments
                    // screen use this episode's id.
                    object_child_id = infoX.get(position).getId();
                    callBack.playVideo(position);
                }
            }
        });
    }

    /**
     * 评分
     */
    private void initScoreAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        scoreItemRecyclerview.setLayoutManager(linearLayoutManager);
        // Adapter shares commentList, so the list changes made in onSuccess and updateEvaluate
        // appear after notifyDataSetChanged.
        scoreItemAdapter = new ScoreItemAdapter(R.layout.item_score, commentList);
        scoreItemRecyclerview.setAdapter(scoreItemAdapter);
        scoreItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    /**
     * 相关推荐
     */
    private void initAdapter2() {
        head_recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        suggestlist = new ArrayList<>();
        // Two item layouts: content rows for courses, and a head row for the section title entry
        // added in onSuccess.
        suggestVideoAdapter = new SuggestedVideosAdapter(R.layout.item_suggestvideo_content, R.layout.item_suggestvideo_head, suggestlist);
        head_recyclerview.setAdapter(suggestVideoAdapter);
        suggestVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (callBack == null) {
                    return;
                }
                // Positions index suggestlist, which after a response is the adapter's own data
                // list, so they stay in step.
                SuggestVideo suggestVideo = suggestlist.get(position);
                CourseItemBean video = suggestVideo.t;
                // Only entries that carry a course in t lead to refreshActivity, with that
                // course's id.
                if (CheckUtils.isNotEmpty(video)) {
                    callBack.refreshActivity(video.getId());
                }
            }
        });
    }

    /**
     * 评论
     */
    private void initAdapter() {
        manager = new LinearLayoutManager(mActivity);
        recyclerview.setLayoutManager(manager);
        ArrayList<String> strings = new ArrayList<>();
        // The comment adapter gets an empty list; this fragment never adds items to it.
        companyFragmentAdapter = new CommentAdapter(strings);
        recyclerview.setAdapter(companyFragmentAdapter);
        companyFragmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @OnClick({R.id.iv_all_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_all_comment:
                // A fresh popup is created on every tap and anchored to mView.
                AllCommentPopWindow allCommentPopWindow = new AllCommentPopWindow(mActivity);
                allCommentPopWindow.show(mView);
                break;
        }
    }

    /**
     * Toggles the comment block between collapsed (first two comments) and expanded (all of the
     * first page), using the label's current text as the state.
     */
    private void updateEvaluate() {
        // The label reads the collapse text ("收起") only while expanded, so this branch collapses.
        if ("收起".equals(tv_allpingjia.getText().toString().trim())) {
            tv_allpingjia.setText("查看更多评论");
            Drawable wait = getResources().getDrawable(R.drawable.icon_down_arrow);
            wait.setBounds(0, 0, wait.getMinimumWidth(), wait.getMinimumHeight());
            tv_allpingjia.setCompoundDrawables(null, null, wait, null);
            commentList.clear();
            // Collapsing copies exactly two comments; the toggle is only shown when the response
            // held more than two.
            for (int i = 0; i < 2; i++) {
                commentList.add(listBean.getData().getData().get(i));
            }
            tv_allpingjia_two.setVisibility(View.GONE);
            // The post button stays visible unless is_watch_course is "0"; a null value also keeps
            // it visible.
            if (CheckUtils.isNull(courseVideoInfo.getIs_watch_course())) {
                tv_submit.setVisibility(View.VISIBLE);
            } else {
                if ("0".equals(courseVideoInfo.getIs_watch_course())) {
                    tv_submit.setVisibility(View.GONE);
                } else {
                    tv_submit.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tv_allpingjia.setText("收起");
            Drawable wait = getResources().getDrawable(R.drawable.icon_up_arrow);
            wait.setBounds(0, 0, wait.getMinimumWidth(), wait.getMinimumHeight());
            tv_allpingjia.setCompoundDrawables(null, null, wait, null);
            commentList.clear();
            // Expanding shows every comment from the first page, which getCommentList requests
            // with a page size of 10.
            commentList.addAll(listBean.getData().getData());
            // More than one page on the server: the post button is hidden and a second link to the
            // full comment screen is shown instead, for example maxPage "3" shows the link.
            if (Integer.parseInt(listBean.getData().getMaxPage()) > 1) {
                tv_submit.setVisibility(View.GONE);
                tv_allpingjia_two.setVisibility(View.VISIBLE);
            } else {
                tv_allpingjia_two.setVisibility(View.GONE);
                if (CheckUtils.isNull(courseVideoInfo.getIs_watch_course())) {
                    tv_submit.setVisibility(View.VISIBLE);
                } else {
                    if ("0".equals(courseVideoInfo.getIs_watch_course())) {
                        tv_submit.setVisibility(View.GONE);
                    } else {
                        tv_submit.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Both branches rewrote commentList in place, so one notify refreshes the rating list.
        scoreItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Posting starts with a tag fetch; the rating popup opens only when that reply (id
                // 1) holds tags.
                getTagsList();
                break;
            case R.id.tv_alljishu:
                if (callBack != null) {
                    // Hands all episodes to the host, which chooses what to show for episode
                    // selection.
                    callBack.selectedWorks(infoX);
                }
                break;
            case R.id.iv_collection:
                requestCollection();
                break;
            case R.id.tv_allpingjia:
                updateEvaluate();
                break;
            case R.id.tv_allpingjia_two:

                Intent intent = new Intent();
                // Opens the full comment screen for the current course and episode;
                // object_child_id may have changed since load through episode taps.
                intent.putExtra("object_id", object_id);
                intent.putExtra("object_child_id", object_child_id);
                intent.setClass(mActivity, MoreCommentListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 课程推荐
     */
    private void reqData() {
        // Needs both a course and its classify id; otherwise no related courses are requested and
        // the list stays empty.
        if (courseVideoInfo != null&&courseVideoInfo.getClassify_id()!=null) {
            OkHttpUtils.get()
                    .url("https://api.course-app.example/api/v1/course-recommendlist")
                    .addParams("token", BaseApplication.token)
                    .addParams("id", courseVideoInfo.getClassify_id().toString())
                    .addParams("course_id", courseVideoInfo.getId())
                    .build()
                    .execute(myCallBack);
        }
    }

    /**
     * Set by the host; until it is set, episode taps, related course taps and episode selection do
     * nothing.
     */
    public void setCallBack(PlayVideoCallback callBack) {
        this.callBack = callBack;
    }


    /**
     * Lets the fragment drive the host player. playVideo gets the tapped episode position,
     * selectedWorks gets the full episode list for choosing, and refreshActivity gets the id of a
     * related course to switch to.
     */
    public interface PlayVideoCallback {

        /**
         * 播放视频
         *
         * @param position
         */
        void playVideo(int position);

        /**
         * 选集
         */
        void selectedWorks(List<InfoBean> infoBeans);

        /**
         * 刷新当前Activity
         */
        void refreshActivity(String id);
    }

    /**
     * 改变选中的状态
     *
     * @param position
     */
    public void notifyData(int position) {
        // Marks only the given position as playing and clears every other episode, for example
        // position 2 of 4 yields false, false, true, false; an out-of-range position clears all.
        if(infoX!=null){
            for (int i = 0; i < infoX.size(); i++) {
                if (position == i) {
                    infoX.get(i).isPlay = true;
                } else {
                    infoX.get(i).isPlay = false;
                }
            }
            // Without a course the episode adapter is never created, but infoX is also null then,
            // so this line is not reached.
            numRecyclerviewFragmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int id, String code, String msg, BaseBean result) {
        // Every failed request shows the server message and closes the loading dialog, which the
        // tag, comment and list requests open.
        UIUtils.showToast(msg);
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int id, String response, BaseBean result) {
        // The dialog is closed first whatever the request id was.
        if (myLoadProgressDialog != null) {
            myLoadProgressDialog.dismiss();
        }
        switch (id) {
            case 1:
                mTagListBean = (TagListBean) result;
                if (mTagListBean == null) {
                    return;
                }
                // If all five star groups are empty there is nothing to tag a comment with, so the
                // popup is not opened.
                if (mTagListBean.getData().getStar_one().getChild().size() <= 0 && mTagListBean.getData().getStar_two().getChild().size() <= 0
                        && mTagListBean.getData().getStar_three().getChild().size() <= 0 && mTagListBean.getData().getStar_four().getChild().size() <= 0
                        && mTagListBean.getData().getStar_five().getChild().size() <= 0) {
                    UIUtils.showToast("暂无标签不能发表评论");
                    return;
                } else {
                    // The popup starts at rating 10, so the list is pre-filled with the five-star
                    // group to match the first addTags(10).
                    list.clear();
                    if (mTagListBean.getData().getStar_five().getChild().size() > 0) {
                        for (int i = 0; i < mTagListBean.getData().getStar_five().getChild().size(); i++) {
                            TagChildBean tagChildBean = new TagChildBean();
                            tagChildBean.setCheck(false);
                            tagChildBean.setStar_num(mTagListBean.getData().getStar_five().getChild().get(i).getStar_num());
                            tagChildBean.setTag_id(mTagListBean.getData().getStar_five().getChild().get(i).getTag_id());
                            tagChildBean.setTag_name(mTagListBean.getData().getStar_five().getChild().get(i).getTag_name());
                            list.add(tagChildBean);
                        }
                    }
                    show();
                }
                break;
            case 2:
                UIUtils.showToast("评论成功");
                // Only a post made from the popup can return id 2, so headPopupWindow already
                // exists here.
                headPopupWindow.dismiss();
                break;
            case 3:
                /**
                 * 评论列表
                 */
                listBean = (CommentListBean) result;
                if (listBean != null) {
                    // No comments: the rating list and the expand toggle are hidden, and the "no
                    // comments" text is set only when is_watch_course is "0".
                    if (listBean.getData().getData().size() == 0) {
                        if (CheckUtils.isNull(courseVideoInfo.getIs_watch_course())) {
                            tv_submit.setVisibility(View.VISIBLE);
                        } else {
                            if ("0".equals(courseVideoInfo.getIs_watch_course())) {
                                tv_submit.setVisibility(View.GONE);
                                tv_pinluninfo.setText("暂无评论列表");
                            } else {
                                tv_submit.setVisibility(View.VISIBLE);
                            }
                        }
                        tv_allpingjia.setVisibility(View.GONE);
                        scoreItemRecyclerview.setVisibility(View.GONE);
                    } else {
                        if (listBean.getData().getData().size() > 0) {
                            if (CheckUtils.isNull(courseVideoInfo.getIs_watch_course())) {
                                tv_submit.setVisibility(View.VISIBLE);
                            } else {
                                if ("0".equals(courseVideoInfo.getIs_watch_course())) {
                                    tv_submit.setVisibility(View.GONE);
                                } else {
                                    tv_submit.setVisibility(View.VISIBLE);
                                }
                            }
                            tv_pinluninfo.setVisibility(View.GONE);
                            // The expand toggle is offered only when there are more than two
                            // comments to reveal.
                            if (listBean.getData().getData().size() > 2) {
                                tv_allpingjia.setVisibility(View.VISIBLE);
                            } else {
                                tv_allpingjia.setVisibility(View.GONE);
                            }
                            scoreItemRecyclerview.setVisibility(View.VISIBLE);
                        }
                    }
                    // At most the first two comments go into the collapsed view, for example 5
                    // received gives 2 shown and 1 received gives 1 shown.
                    if (listBean.getData().getData().size() >= 2) {
                        for (int i = 0; i < 2; i++) {
                            commentList.add(listBean.getData().getData().get(i));
                        }
                    } else {
                        commentList.addAll(listBean.getData().getData());
                    }
                    scoreItemAdapter.notifyDataSetChanged();
                }
                break;
            case 4:
                UIUtils.showToast("添加收藏成功");
                setIvCollectionResourceId(true);
                break;
            case 5:
                UIUtils.showToast("取消收藏成功");
                setIvCollectionResourceId(false);
                break;
            default:
                /**
                 * 推荐视频
                 */
                ReqCourseListBean data = (ReqCourseListBean) result;
                // A section title entry is added first, so it becomes the adapter's head row even
                // when the response has no courses.
                suggestlist.add(new SuggestVideo(true, "相关推荐"));
                if (data != null && data.getData() != null) {
                    for (CourseItemBean courseItemBean : data.getData()) {
                        suggestlist.add(new SuggestVideo(courseItemBean));
                    }
                    // After setNewData, suggestlist is repointed to the adapter's data so click
                    // lookups and later appends use the list being displayed.
                    suggestVideoAdapter.setNewData(suggestlist);
                    suggestlist = suggestVideoAdapter.getData();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Builds one tag view per entry in list for the given 0 to 10 rating. The background colour
     * comes from the rating band: 1 to 2, 3 to 4, 5 to 6, 7 to 8 and 9 to 10 each have their own
     * drawable, and 0 gets none.
     */
    public void addTags(final int rating) {
        for (int i = 0; i < list.size(); i++) {
            final TextView tv = new TextView(getActivity());
            tv.setTextColor(0xffffffff);
            tv.setText(list.get(i).getTag_name());
            // Stores each entry's position in the entry itself, which the click handler reads back
            // from the view tag to find it in list.
            list.get(i).setIndex(i);
            tv.setTag(list.get(i));
            switch (rating) {
                case 0:
                    //none
                    break;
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
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagChildBean bean = (TagChildBean) v.getTag();
                    // The band is fixed when the view is built; setList rebuilds all views on
                    // every rating change, so old views never outlive their band.
                    switch (rating) {
                        case 0:
                            //none
                            break;
                        case 1:
                        case 2:
                            // checkItem refuses a third selection; otherwise the tap flips the
                            // entry's check flag and swaps between the band's plain and selected
                            // drawables.
                            if (!checkItem(bean.getIndex())) {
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
                            if (!checkItem(bean.getIndex())) {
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
                            if (!checkItem(bean.getIndex())) {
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
                            if (!checkItem(bean.getIndex())) {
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
                            if (!checkItem(bean.getIndex())) {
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

    /**
     * Dims the activity and shows the rating popup at the bottom of the content view. The first
     * call builds the popup and wires the star bar and submit button; later calls reset the rating
     * to 10 and rebuild the tags from list, which onSuccess has just refilled with five-star tags.
     */
    public void show() {
        ScreenUtils.backgroundAlpha(0.5f, getActivity());
        if (headPopupWindow == null) {
            View showPupView = LayoutInflater.from(getActivity()).inflate(R.layout.show_score, null);
            headPopupWindow = new PopupWindow(showPupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Gives the popup a background drawable together with outside-touchable and focusable.
            headPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            headPopupWindow.setOutsideTouchable(true);
            headPopupWindow.setTouchable(true);
            headPopupWindow.setFocusable(true);
            headPopupWindow.update();
            showPupView.setFocusableInTouchMode(true);
            headPopupWindow.setOnDismissListener(new ScreenUtils.PoponDismissListener(getActivity()));
            autoNewLineLayout = (AutoNewLineLayout) showPupView.findViewById(R.id.anl_tags);
            ratingBar = (StarRatingView) showPupView.findViewById(R.id.ratingBarId1);
            btn_ok = (Button) showPupView.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitComment();
                }
            });
            // Starts at the top rating, which agrees with ratingIndex's default of 10 and the
            // five-star tags in list.
            ratingBar.setRate(10);
            addTags(10);
            ratingBar.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
                @Override
                public void onRateChange(int rating) {
                    setList(rating);
                }
            });
        } else {
            // Reuse path: the state left over from the last rating choice is cleared so it matches
            // the freshly built five-star tags.
            ratingIndex = 10;
            ratingBar.setRate(10);
            autoNewLineLayout.removeAllViews();
            addTags(10);
        }
        headPopupWindow.showAtLocation((View) getActivity().getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        headPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Maps a star bar value to a tag group and rebuilds the tag views: 1 to 2 use star_one, 3 to 4
     * star_two, 5 to 6 star_three, 7 to 8 star_four, and 9 to 10 star_five, each entry unchecked.
     * For example, 7 loads star_four tags with the fourth colour.
     */
    private void setList(int rating) {
        ratingIndex = rating;
        // Clearing list drops any earlier selection, so tags picked under another rating are never
        // sent.
        list.clear();
        autoNewLineLayout.removeAllViews();
        switch (rating) {
            case 0:
                // A value of 0 pushes the bar back to 2 and leaves list empty, so no tags are
                // drawn for this call.
                ratingBar.setRate(2);
                break;
            case 1:
            case 2:
                if (mTagListBean.getData().getStar_one().getChild().size() > 0) {
                    for (int i = 0; i < mTagListBean.getData().getStar_one().getChild().size(); i++) {
                        TagChildBean tagChildBean = new TagChildBean();
                        tagChildBean.setCheck(false);
                        tagChildBean.setStar_num(mTagListBean.getData().getStar_one().getChild().get(i).getStar_num());
                        tagChildBean.setTag_id(mTagListBean.getData().getStar_one().getChild().get(i).getTag_id());
                        tagChildBean.setTag_name(mTagListBean.getData().getStar_one().getChild().get(i).getTag_name());
                        list.add(tagChildBean);
                    }
                }
                break;
            case 3:
            case 4:
                if (mTagListBean.getData().getStar_two().getChild().size() > 0) {
                    for (int i = 0; i < mTagListBean.getData().getStar_two().getChild().size(); i++) {
                        TagChildBean tagChildBean = new TagChildBean();
                        tagChildBean.setCheck(false);
                        tagChildBean.setStar_num(mTagListBean.getData().getStar_two().getChild().get(i).getStar_num());
                        tagChildBean.setTag_id(mTagListBean.getData().getStar_two().getChild().get(i).getTag_id());
                        tagChildBean.setTag_name(mTagListBean.getData().getStar_two().getChild().get(i).getTag_name());
                        list.add(tagChildBean);
                    }
                }
                break;
            case 5:
            case 6:
                if (mTagListBean.getData().getStar_three().getChild().size() > 0) {
                    for (int i = 0; i < mTagListBean.getData().getStar_three().getChild().size(); i++) {
                        TagChildBean tagChildBean = new TagChildBean();
                        tagChildBean.setCheck(false);
                        tagChildBean.setStar_num(mTagListBean.getData().getStar_three().getChild().get(i).getStar_num());
                        tagChildBean.setTag_id(mTagListBean.getData().getStar_three().getChild().get(i).getTag_id());
                        tagChildBean.setTag_name(mTagListBean.getData().getStar_three().getChild().get(i).getTag_name());
                        list.add(tagChildBean);
                    }
                }
                break;
            case 7:
            case 8:
                if (mTagListBean.getData().getStar_four().getChild().size() > 0) {
                    for (int i = 0; i < mTagListBean.getData().getStar_four().getChild().size(); i++) {
                        TagChildBean tagChildBean = new TagChildBean();
                        tagChildBean.setCheck(false);
                        tagChildBean.setStar_num(mTagListBean.getData().getStar_four().getChild().get(i).getStar_num());
                        tagChildBean.setTag_id(mTagListBean.getData().getStar_four().getChild().get(i).getTag_id());
                        tagChildBean.setTag_name(mTagListBean.getData().getStar_four().getChild().get(i).getTag_name());
                        list.add(tagChildBean);
                    }
                }
                break;
            case 9:
            case 10:
                if (mTagListBean.getData().getStar_five().getChild().size() > 0) {
                    for (int i = 0; i < mTagListBean.getData().getStar_five().getChild().size(); i++) {
                        TagChildBean tagChildBean = new TagChildBean();
                        tagChildBean.setCheck(false);
                        tagChildBean.setStar_num(mTagListBean.getData().getStar_five().getChild().get(i).getStar_num());
                        tagChildBean.setTag_id(mTagListBean.getData().getStar_five().getChild().get(i).getTag_id());
                        tagChildBean.setTag_name(mTagListBean.getData().getStar_five().getChild().get(i).getTag_name());
                        list.add(tagChildBean);
                    }
                }
                break;
        }
        addTags(rating);
    }

    /**
     * 过滤标签
     */
    private boolean checkItem(int itemIndex) {
        int num = 0;
        boolean flag = false;
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).isCheck()) {
                num++;
            }
        }

        if (num == 2) {
            if (list.get(itemIndex).isCheck()) {
                flag = false;
            } else {
                flag = true;
                UIUtils.showToast("只能选择两条");
            }
        }
        return flag;
    }


    /**
     * 请求标签列表
     */
    private void getTagsList() {
        // Shows the loading dialog; the reply with id 1 closes it and may open the rating popup.
        myLoadProgressDialog.show();
        OkHttpUtils.post()
                .id(1)
                .url("https://api.course-app.example/api/v1/tags-lists")
                .addParams("token", BaseApplication.token)
                .build()
                .execute(new MyCallBack(mActivity, this, new TagListBean()));
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        // Joins the ids of checked tags with commas, for example tags 12 and 7 give "12,7," before
        // the last comma is cut off.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                builder.append(list.get(i).getTag_id()).append(",");
            }
        }
        String tagId = builder.toString();
        // An empty builder means no tag is checked; this return also keeps the substring below
        // from running on an empty string.
        if ("".equals(tagId)) {
            UIUtils.showToast("请选择标签");
            return;
        }
        String starNum = "";
        // Converts the 0 to 10 bar value into 1 to 5 stars by pairs, for example 7 gives "4" and
        // 10 gives "5"; 0 is sent as one star.
        switch (ratingIndex) {
            case 0:
                starNum = "1";
                break;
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
        // Drops the trailing comma left by the loop.
        String tagIds = tagId.substring(0, tagId.length() - 1);
        myLoadProgressDialog.show();
        OkHttpUtils.post()
                .id(2)
                .url("https://api.course-app.example/api/v1/comment-create")
                .addParams("token", BaseApplication.token)
                .addParams("object_id", object_id)
                .addParams("object_child_id", object_child_id)
                .addParams("tag_ids", tagIds)
                .addParams("star_num", starNum)
                .build()
                .execute(new MyCallBack(mActivity, this, new TagListBean()));
    }

    /**
     * 获取评论
     */
    private void getCommentList() {
        // Requests only the first page of 10 comments; the full comment screen handles further
        // pages.
        myLoadProgressDialog.show();
        OkHttpUtils.post()
                .id(3)
                .url("https://api.course-app.example/api/v1/comment-lists")
                .addParams("token", BaseApplication.token)
                .addParams("object_id", object_id)
                .addParams("object_child_id", object_child_id)
                .addParams("page", "1")
                .addParams("pageSize", "10")
                .build()
                .execute(new MyCallBack(mActivity, this, new CommentListBean()));
    }

    /**
     * 添加删除收藏
     */
    private void requestCollection() {
        // Chooses the request from the current icon state; the icon flips only when the reply (id
        // 4 or 5) succeeds.
        if (iscollection) {
            delCollection();
        } else {
            addCollection();

        }
    }

    /**
     * 取消某个收藏记录
     */
    private void delCollection() {
        // Removes the whole course from favourites, with empty child id and type; its reply has id
        // 5.
        if (courseVideoInfo != null) {
            OkHttpUtils.post()
                    .url("https://api.course-app.example/api/v1/collection-del")
                    .addParams("token", BaseApplication.token)
                    .addParams("object_id", courseVideoInfo.getId())
                    .addParams("object_child_id", "")
                    .addParams("object_type", "")
                    .id(5)
                    .build()
                    .execute(myCallBack);
        }
    }

    /**
     * 添加本人某个收藏记录
     */
    private void addCollection() {
        // Adds the whole course to favourites, with empty child id and type; its reply has id 4.
        if (courseVideoInfo != null) {
            OkHttpUtils.post()
                    .url("https://api.course-app.example/api/v1/collection-add")
                    .addParams("token", BaseApplication.token)
                    .addParams("object_id", courseVideoInfo.getId())
                    .addParams("object_child_id", "")
                    .addParams("object_type", "")
                    .id(4)
                    .build()
                    .execute(myCallBack);
        }
    }
}
