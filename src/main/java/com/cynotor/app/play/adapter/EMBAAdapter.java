/*
 * Binds EMBA programme cards: the cover, the course and section counts, the price split across two
 * text views, buyer and completion counts, a progress bar and a certificate button. The button's
 * text and click action depend on the item's status. Status 0 opens a popup over the activity and
 * dims the window until the popup closes. A tap on the row opens EMBADataActivity with the item.
 * The purchase state decides whether the mark, the bottom panel and the button are shown. The
 * constructor's context is cast to AppCompatActivity both for the popup and for dimming the
 * window.
 */
package com.cynotor.app.play.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynotor.app.R;
import com.cynotor.app.play.activity.CheckCertificateActivity;
import com.cynotor.app.play.activity.EMBADataActivity;
import com.cynotor.app.play.model.EMBAChildBean;
import com.cynotor.app.update.view.NumberProgressBar;

import java.util.List;

public class EMBAAdapter extends BaseQuickAdapter<EMBAChildBean.DataDTO.DataDTO2, BaseViewHolder> {
    /**
     * Held separately because it is cast to AppCompatActivity to reach the window, and it is used
     * to start activities and Glide loads.
     */
    private Context context;

    public EMBAAdapter(Context context, @Nullable List<EMBAChildBean.DataDTO.DataDTO2> data) {
        super(R.layout.layout_embachild_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EMBAChildBean.DataDTO.DataDTO2 item) {
        // Rows whose title is null are not bound at all, so a recycled view keeps the contents of
        // the last item it showed.
        if (item.getTitle() != null) {
            ImageView mBuymark = (ImageView) helper.getView(R.id.iv_emba_buymark);
            TextView mPrice = (TextView) helper.getView(R.id.tv_emba_price);
            TextView mPrice2 = (TextView) helper.getView(R.id.tv_emba_price2);
            TextView mTypeNub = (TextView) helper.getView(R.id.tv_emba_typeunb);
            TextView mTitile = (TextView) helper.getView(R.id.tv_emba_title);
            TextView mSubTitile = (TextView) helper.getView(R.id.tv_emba_subtitle);
            TextView mPlayNub = (TextView) helper.getView(R.id.tv_emba_playnub);
            TextView mOKlearning = (TextView) helper.getView(R.id.tv_emba_ok_learning);
            TextView mNOlearning = (TextView) helper.getView(R.id.tv_emba_no_learning);
            NumberProgressBar mNpb = (NumberProgressBar) helper.getView(R.id.npb_emba_progress);
            TextView mRequstButton = (TextView) helper.getView(R.id.tv_emba_requst_button);
            ImageView mImage = (ImageView) helper.getView(R.id.iv_emba_images);
            LinearLayout mLlvotModel = (LinearLayout) helper.getView(R.id.ll_botton_model);

            Glide.with(context).load(item.getCover()).into(mImage);
            // Reads "N courses in total (M sections)": with 5 and 40 it shows "总5门课(共40小节)".
            mTitile.setText("总" + item.getCourse_list_num() + "门课(共" + item.getCourse_num() + "小节)");
            // The subtitle ends in " · " because it is shown in front of the title in the next
            // view.
            mTypeNub.setText(item.getSubtitle() + " · ");
            mSubTitile.setText(item.getTitle());
            String price = item.getPrice();
            // Splits on a literal dot, since the regex escape is needed. "199.00" puts "199." in
            // mPrice and "00" in mPrice2. "199" yields one element, so the whole string goes to
            // mPrice and mPrice2 keeps its earlier text. The price must be non-null, because split
            // is called on it directly.
            String[] split = price.split("\\.");
            if (split.length > 1) {
                mPrice.setText(split[0] + ".");
                mPrice2.setText(split[1]);
            } else {
                mPrice.setText(price);
            }
            mPlayNub.setText("" + item.getBuy_number());
            mOKlearning.setText("" + item.getComplete_course_num());
            mNOlearning.setText("" + item.getUndone_course_num());

            // With a maximum of 100, complete_plan is read as a percentage, so 45 fills 45 of 100.
            mNpb.setMax(100);
            mNpb.setProgress(item.getComplete_plan());
            mNpb.setReachedBarHeight(30);
            mNpb.setUnreachedBarHeight(30);
            mNpb.setReachedBarColor(Color.parseColor("#F65938"));
            mNpb.setUnreachedBarColor(Color.parseColor("#f8f8f8"));

            // Statuses 0 and 1 both show "apply for certificate". 0 opens an in-place popup and 1
            // opens CheckCertificateActivity with "0". Status 2 shows "view certificate" and opens
            // CheckCertificateActivity with "1". Any other status changes neither text, background
            // nor listener, so those keep whatever an earlier binding of this recycled view set.
            switch (item.getStatus()) {
                case 0:
                    mRequstButton.setText("申领证书");
                    mRequstButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shap_emba_button1));

                    mRequstButton.setOnClickListener(new View.OnClickListener() {
                        // Belongs to this listener instance and holds the popup from the most
                        // recent click; every click builds a new popup and overwrites it.
                        private PopupWindow popupWindow;
                        @Override
                        public void onClick(View v) {
                            View view = View.inflate(context, R.layout.layout_emba_zhengshu_dialog, null);
                            // The close handler reads the field at click time, by which point it
                            // already holds the popup assigned just below. The null check covers
                            // the moment before that assignment.
                            view.findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(popupWindow!= null){
                                        popupWindow.dismiss();
                                    }
                                }
                            });

                            popupWindow = new PopupWindow(context);
                            popupWindow.setContentView(view);

                            // PopupWindow needs a background drawable together with
                            // outside-touchable so that a touch outside the popup dismisses it.
                            popupWindow.setBackgroundDrawable(new ColorDrawable());
                            popupWindow.setFocusable(true);
                            popupWindow.setOutsideTouchable(true);

                            //弹出时调暗背景，关闭时恢复
                            backgroundAlpha(0.4f);

                            // Restores full opacity however the popup closes, whether by the close
                            // button, a touch outside or the back key, so the dimming never stays
                            // on.
                            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    backgroundAlpha(1.0f);
                                }
                            });

                            // Centred over the activity's decor view. A context that is not an
                            // AppCompatActivity throws a ClassCastException here.
                            popupWindow.showAtLocation(((AppCompatActivity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                        }
                    });
                    break;
                case 1:
                    mRequstButton.setText("申领证书");
                    mRequstButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shap_emba_button1));
                    mRequstButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CheckCertificateActivity.start(context,item,"0");
                        }
                    });
                    break;
                case 2:
                    mRequstButton.setText("查看证书");
                    mRequstButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shap_emba_button1));
                    mRequstButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CheckCertificateActivity.start(context,item,"1");
                        }
                    });
                    break;
                default:
                    break;
            }

            // The listener is set again on every bind so that it captures the current item.
            // putExtra accepts only a Serializable or Parcelable object, so the item has to be one
            // of these.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, EMBADataActivity.class);
                    intent.putExtra("data",item);
                    context.startActivity(intent);

                }
            });


            // Only a buy_status of exactly 0 hides the mark, the bottom panel and the button; any
            // other value shows them, which is why the certificate button appears only for
            // purchased programmes.
            if (item.getBuy_status() == 0) {
                mBuymark.setVisibility(View.GONE);
                mLlvotModel.setVisibility(View.GONE);
                mRequstButton.setVisibility(View.GONE);
            } else {
                mBuymark.setVisibility(View.VISIBLE);
                mLlvotModel.setVisibility(View.VISIBLE);
                mRequstButton.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Sets the alpha on the activity window's attributes and writes them back; the change takes
     * effect only once setAttributes is called. 0.4 dims the window and 1.0 restores it.
     */
    private void backgroundAlpha(float f) {
        WindowManager.LayoutParams lp = ((AppCompatActivity) context).getWindow().getAttributes();
        lp.alpha = f;
        ((AppCompatActivity) context).getWindow().setAttributes(lp);
    }


}
