/*
 * Binds the evaluation categories to cells that show only a local drawable, picked by the cell's
 * adapter position; the EvaluationClassifyInfo item itself is never read.
 */
package com.cynotor.app.evaluation.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.evaluation.model.EvaluationClassifyInfo;
import com.cynotor.app.glide.GlideLoader;

import java.util.List;

public class EvaluationClassifyAdapter extends BaseQuickAdapter<EvaluationClassifyInfo, BaseViewHolder> {

    /**
     * The list may be null.
     */
    public EvaluationClassifyAdapter(@Nullable List<EvaluationClassifyInfo> data) {
        super(R.layout.item_evaluation_classify, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluationClassifyInfo item) {
        // The picture depends only on position, so the server's category order must match the six
        // drawables; positions past 5 reuse the position-0 picture.
        switch (helper.getAdapterPosition()){
            case 0:
                GlideLoader.loadResImageFit(mContext, R.drawable.img_xiaoshou, (ImageView) helper.getView(R.id.img_view));
                break;
            case 1:
                GlideLoader.loadResImageFit(mContext, R.drawable.img_xingge, (ImageView) helper.getView(R.id.img_view));
                break;
            case 2:
                GlideLoader.loadResImageFit(mContext, R.drawable.img_guanli, (ImageView) helper.getView(R.id.img_view));
                break;
            case 3:
                GlideLoader.loadResImageFit(mContext, R.drawable.img_gaojiguanli, (ImageView) helper.getView(R.id.img_view));
                break;
            case 4:
                GlideLoader.loadResImageFit(mContext, R.drawable.img_kehufuwu, (ImageView) helper.getView(R.id.img_view));
                break;
            case 5:
                GlideLoader.loadResImageFit(mContext, R.drawable.img_zhichang, (ImageView) helper.getView(R.id.img_view));
                break;
            default:
                GlideLoader.loadResImageFit(mContext, R.drawable.img_xiaoshou, (ImageView) helper.getView(R.id.img_view));
                break;
        }
    }
}
