/*
 * Binds recommended course models into classification cards with title, author line, lesson count,
 * a learner count formatted by getStudy_num, and a cover. getStudy_num keeps counts under 10000 as
 * plain integers and rewrites larger ones in 万 units.
 */
package com.cynotor.app.play.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.play.model.RecommendCourseModel;
import com.cynotor.app.utils.CheckUtils;
import com.cynotor.app.utils.UIUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class RecommendCourseAdapter extends BaseQuickAdapter<RecommendCourseModel, BaseViewHolder> {

    public RecommendCourseAdapter(@Nullable List<RecommendCourseModel> data) {
        super(R.layout.item_course_classification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendCourseModel item) {
        helper.setText(R.id.tv_title, item.getCourseListsTitle())
                .setText(R.id.tv_name, getName(item))
                .setText(R.id.tv_class_hour, item.getCourse_num() + "课时")
                .setText(R.id.tv_number, getStudy_num(item.getStudy_num()) + "人学习过");
        GlideLoader.loadUrlFixImage(UIUtils.getContext(),item.getCover(), (ImageView) helper.getView(R.id.iv_cover));
    }

    // Counts of 10000 and more are shown in units of 万, without trailing zero decimals
    private String getStudy_num(String num){
        // Empty counts show as "0".
        String nums = "0";
        if(CheckUtils.isNotEmpty(num)){
            // The count must be an integer string for parseInt.
            int Study_num = Integer.parseInt(num);
            if(Study_num<10000){
                nums = String.valueOf(Study_num);
            }else{
                // Locale.US fixes the decimal separator to a period so the split below finds it,
                // and "#.00" always yields exactly two decimals.
                DecimalFormat df=new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
                // E.g. 12345 becomes 1.2345 and formats as "1.23".
                String numStr = df.format(Study_num/10000d);
                String[] ss = numStr.split("\\.");
                // Trace: 20000 gives "2.00" and shows "2万"; 15000 gives "1.50" and drops the
                // trailing zero to show "1.5万"; 12345 keeps "1.23万".
                if("00".equals(ss[1])) {
                    nums = ss[0] + "万";
                }else{
                    if('0'==ss[1].charAt(1)){
                        nums = ss[0] + "." + ss[1].charAt(0) + "万";
                    }else{
                        nums = numStr + "万";
                    }
                }
            }
        }
        return nums;
    }

    /**
     * Joins author name and position with " | " when both are non-empty, otherwise returns the one
     * present or an empty string.
     */
    private String getName(RecommendCourseModel item){
        if(CheckUtils.isNotEmpty(item.getAuthorName())&&CheckUtils.isNotEmpty(item.getAuthorPosition())){
            return item.getAuthorName()+" | "+item.getAuthorPosition();
        }else if(CheckUtils.isNotEmpty(item.getAuthorName())){
            return item.getAuthorName();
        }else if(CheckUtils.isNotEmpty(item.getAuthorPosition())){
            return item.getAuthorPosition();
        }
        return "";
    }

}
