/*
 * Shows the static title and description of one of two hard-coded live courses. The position
 * argument given to newInstance picks which one: 0 gives the first course and any other value
 * gives the second.
 */
package com.cynotor.app.controller.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.cynotor.app.R;
import com.cynotor.app.base.BaseFragment;

@Deprecated
public class LiveDetailFragment extends BaseFragment {


    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_course_detail)
    TextView tvCourseDetail;
    /**
     * Read from the arguments in onCreate, before loadData uses it.
     */
    private int position;


    /**
     * The position travels in the arguments Bundle, so it is kept if the fragment is recreated.
     */
    public static LiveDetailFragment newInstance(int position) {
        LiveDetailFragment courseFragment = new LiveDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        courseFragment.setArguments(bundle);
        courseFragment.setArguments(bundle);
        return courseFragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_live_detail;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void loadData() {
        // Any position other than 0 falls through to the second course.
        if (position == 0) {
            tvCourseDetail.setText("一、 课程名称\n" +
                    "《互联网安全发展》\n" +
                    "二、 适用对象\n" +
                    "新型互联网企业\n" +
                    "三、 解决问题\n" +
                    "如何在互联网环境下保护隐私\n" +
                    "四、 内容提要\n" +
                    "（1）互联网现状\n" +
                    "（2）网络战争与隐私的重要性\n" +
                    "（3）如何保护隐私及如何维护自身利益\n" +
                    "（4）互联网未来前景与未来发展方向");

            tvCourseTitle.setText("《互联网安全发展》");

        } else {

            tvCourseDetail.setText("一、 课程名称\n" +
                    "《初创企业战略方向》\n" +
                    "二、 适用对象\n" +
                    "初创互联网企业\n" +
                    "三、 解决问题\n" +
                    "初创企业的未来发展方向调整\n" +
                    "移动互联网经济时代，如何玩转互联网营销？本课程为企业品牌营销提供了更多专业规范可借鉴性的理论参考，最直接最有效的为企业品牌营销树立规范，主导企业的品牌形象成功塑造。\n" +
                    "四、 内容提要\n" +
                    "（1）企业的使命感与价值观\n" +
                    "（2）企业的战略思想（3）互联网的现状模式\n" +
                    "（4）企业KPI管理\n"
            );

            tvCourseTitle.setText("《初创企业战略方向》");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment is created through newInstance.
        position = getArguments().getInt("position", 0);
    }


}
