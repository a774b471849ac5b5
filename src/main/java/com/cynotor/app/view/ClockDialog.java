/*
 * Shows a one-off status popup whose icon, title and text lines are chosen by an integer type code
 * given to the constructor. The constructor inflates the layout, wraps it in a Dialog and fills it
 * in one pass, so a new instance is needed for each message. After that, callers use only show,
 * dismiss, isShow and setForceControl. The container and close-icon fields are public, so callers
 * can also attach their own listeners.
 */
package com.cynotor.app.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.callback.NoDoubleClickListener;

public class ClockDialog {

    private Dialog mDialog;
    public LinearLayout linearClockDialog;
    public ImageView dialogClose;


    /**
     * Passes an empty time string, so types that print the time show only the "打卡时间: " prefix
     * (types 1 and 2) or blank text (13 to 18).
     */
    public ClockDialog(@NonNull Context context,int type) {
        this(context,type,"");
    }

    public ClockDialog(@NonNull Context context,int type,String time) {
        initView(context,type,time);
    }

    /**
     * Each view comes from a freshly inflated layout, so any visibility or text that a case leaves
     * alone keeps the layout's default.
     */
    @SuppressLint("SetTextI18n")
    private void initView(@NonNull Context context,int type ,String time) {
        //1 (打卡签入),2(打卡签出),3(当天打过卡),4 发布任务, 5任务打卡, 6打卡成功:
        View view = (LayoutInflater.from(context)).inflate(R.layout.clock_dialog_layout, null);

        mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.setContentView(view);
        // A tap outside the dialog dismisses it until setForceControl turns cancelling off.
        // Android's Dialog only closes on an outside touch while it is cancelable.
        mDialog.setCanceledOnTouchOutside(true);

        linearClockDialog = (LinearLayout) view.findViewById(R.id.linear_clock_dialog);

        TextView tvClockTitle = (TextView) view.findViewById(R.id.tv_clock_title);
        dialogClose = (ImageView) view.findViewById(R.id.dialog_close);
        ImageView ivClock = (ImageView) view.findViewById(R.id.iv_clock);
        ImageView ivDialogClose = (ImageView) view.findViewById(R.id.iv_dialog_close);
        final TextView tvClockHide = (TextView) view.findViewById(R.id.tv_clock_hiddle);
        TextView tvClockHad = (TextView) view.findViewById(R.id.tv_clock_had);
        final TextView tvClockTime = (TextView) view.findViewById(R.id.tv_clock_time);

        // 关闭监听
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon is one of two ways to dismiss. Types 4, 5 and 7 hide it and show
                // ivDialogClose instead.
                dismiss();
            }
        });

        // A tap anywhere on the container, handled through NoDoubleClickListener's
        // onNoDoubleClick, also dismisses the dialog. So the whole body acts as a close target.
        linearClockDialog.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        // Each case sets only the views it cares about. Types with no case, such as 0 or 19 and
        // above, fall to the placeholder in default.
        switch (type) {
            case 1://打卡签入

                tvClockHide.setVisibility(View.VISIBLE);
                tvClockTime.setVisibility(View.VISIBLE);
                tvClockHad.setVisibility(View.GONE);
                ivClock.setImageResource(R.drawable.go_work_clock);
                tvClockTitle.setText("上班打卡成功!");
                // The time is shown after a fixed prefix, so a time of "09:01" gives "打卡时间:
                // 09:01".
                tvClockTime.setText("打卡时间: " + time);
                break;
            case 2://打卡签出

                tvClockHide.setVisibility(View.VISIBLE);
                tvClockTime.setVisibility(View.VISIBLE);
                tvClockHad.setVisibility(View.GONE);
                ivClock.setImageResource(R.drawable.off_work_clock);
                tvClockTitle.setText("下班打卡成功!");
                tvClockTime.setText("打卡时间: " + time);
                break;
            // The passed time is never written here, so tvClockTime shows the layout's own text.
            // tvClockHad is not touched, so its layout visibility applies.
            case 3://当天打过卡
                ivClock.setImageResource(R.drawable.had_clock);
                tvClockTitle.setText("您已下班打卡!");
                tvClockHide.setVisibility(View.VISIBLE);
                tvClockTime.setVisibility(View.VISIBLE);
                break;
            case 4://发布任务
                ivClock.setImageResource(R.drawable.popup_post_success);
                tvClockTitle.setText("任务发布成功!");
                tvClockHide.setVisibility(View.GONE);
                tvClockTime.setVisibility(View.VISIBLE);
                // Types 4, 5 and 7 swap the top close icon for ivDialogClose. The container tap
                // still dismisses.
                dialogClose.setVisibility(View.GONE);
                ivDialogClose.setVisibility(View.VISIBLE);
                tvClockHad.setVisibility(View.GONE);
                break;
            case 5://任务打卡
                ivClock.setImageResource(R.drawable.popup_post_success);
                tvClockTitle.setText("任务完成!");
                tvClockHide.setVisibility(View.VISIBLE);
                dialogClose.setVisibility(View.GONE);
                ivDialogClose.setVisibility(View.VISIBLE);
                tvClockHad.setVisibility(View.GONE);
                tvClockTime.setVisibility(View.VISIBLE);
                // Type 5 reuses tvClockHide as a congratulation line, while type 4 hides that
                // line.
                tvClockHide.setText("恭喜你完成任务!");
                break;
            case 6://打卡成功
                tvClockHide.setVisibility(View.VISIBLE);
                tvClockTime.setVisibility(View.VISIBLE);
                tvClockHad.setVisibility(View.GONE);
                ivClock.setImageResource(R.drawable.popup_post_success);
                tvClockTitle.setText("打卡成功!");
                // Clears the time line but keeps it visible, so its space stays in the layout.
                tvClockTime.setText("");
                break;
            case 7://添加管理员
                ivClock.setImageResource(R.drawable.popup_post_success);
                tvClockTitle.setText("您已成功添加管理员");
                tvClockHide.setVisibility(View.GONE);
                tvClockTime.setVisibility(View.VISIBLE);
                dialogClose.setVisibility(View.GONE);
                ivDialogClose.setVisibility(View.VISIBLE);
                tvClockHad.setVisibility(View.GONE);
                break;
            // Same title as type 7, but the default close icon stays and the time line is cleared.
            case 8://添加管理员
                tvClockHide.setVisibility(View.GONE);
                tvClockTime.setVisibility(View.VISIBLE);
                tvClockHad.setVisibility(View.GONE);
                ivClock.setImageResource(R.drawable.popup_post_success);
                tvClockTitle.setText("您已成功添加管理员");
                tvClockTime.setText("");
                break;
            case 9://取消管理员
                tvClockHide.setVisibility(View.GONE);
                tvClockTime.setVisibility(View.VISIBLE);
                tvClockHad.setVisibility(View.GONE);
                ivClock.setImageResource(R.drawable.popup_post_success);
                tvClockTitle.setText("您已成功取消管理员权限");
                tvClockTime.setText("");
                break;
            case 10://试用企业申请
                tvClockHide.setVisibility(View.GONE);
                tvClockTime.setVisibility(View.VISIBLE);
                tvClockHad.setVisibility(View.GONE);
                ivClock.setImageResource(R.drawable.icon_enterprises);
                tvClockTitle.setText("试用企业申请成功!");
                tvClockTime.setText("");
                break;
            case 11://没有课程学习权限
                tvClockHide.setVisibility(View.VISIBLE);
                tvClockHide.setText("您尚未获得该课程学习权限");
                tvClockTime.setVisibility(View.VISIBLE);
                tvClockHad.setVisibility(View.GONE);
                ivClock.setImageResource(R.drawable.icon_suo);
                // Type 11 hides the title, so the message appears only in tvClockHide under the
                // lock icon.
                tvClockTitle.setVisibility(View.GONE);
                tvClockTime.setText("");
                break;
            case 12://测评任务发布成功
                tvClockHide.setVisibility(View.GONE);
                tvClockTime.setVisibility(View.VISIBLE);
                tvClockHad.setVisibility(View.GONE);
                ivClock.setImageResource(R.drawable.popup_post_success);
                tvClockTitle.setText("测评任务发布成功");
                tvClockTime.setText("");
                break;
            case 13://购买成功
                tvClockHide.setVisibility(View.GONE);
                tvClockTime.setVisibility(View.VISIBLE);
                tvClockHad.setVisibility(View.GONE);
                ivClock.setImageResource(R.drawable.popup_post_success);
                tvClockTitle.setText("购买成功");
                // Types 13 to 18 show time as raw text with no prefix, so callers pass the whole
                // message here.
                tvClockTime.setText(time);
                break;
            case 14://购买失败
                tvClockHide.setVisibility(View.GONE);
                tvClockTime.setVisibility(View.VISIBLE);
                tvClockHad.setVisibility(View.GONE);
                ivClock.setImageResource(R.drawable.popup_post_failure);
                tvClockTitle.setText("购买失败");
                // The failure types 14, 16 and 18 recolour the line black. The success types keep
                // the layout's colour.
                tvClockTime.setTextColor(context.getResources().getColor(R.color.black));
                tvClockTime.setText(time);
                break;
            case 15://分配成功
                tvClockHide.setVisibility(View.GONE);
                tvClockTime.setVisibility(View.VISIBLE);
                tvClockHad.setVisibility(View.GONE);
                ivClock.setImageResource(R.drawable.popup_post_success);
                tvClockTitle.setText("分配成功");
                tvClockTime.setText(time);
                break;
            case 16://分配失败
                tvClockHide.setVisibility(View.GONE);
                tvClockTime.setVisibility(View.VISIBLE);
                tvClockHad.setVisibility(View.GONE);
                ivClock.setImageResource(R.drawable.popup_post_failure);
                tvClockTitle.setText("分配失败");
                tvClockTime.setTextColor(context.getResources().getColor(R.color.black));
                tvClockTime.setText(time);
                break;
            case 17://认证成功
                tvClockHide.setVisibility(View.GONE);
                tvClockTime.setVisibility(View.VISIBLE);
                tvClockHad.setVisibility(View.GONE);
                ivClock.setImageResource(R.drawable.popup_post_success);
                tvClockTitle.setText("认证成功");
                tvClockTime.setText(time);
                break;
            case 18://认证失败
                tvClockHide.setVisibility(View.GONE);
                tvClockTime.setVisibility(View.VISIBLE);
                tvClockHad.setVisibility(View.GONE);
                ivClock.setImageResource(R.drawable.popup_post_failure);
                tvClockTitle.setText("认证失败");
                tvClockTime.setTextColor(context.getResources().getColor(R.color.black));
                tvClockTime.setText(time);
                break;

            // Placeholder for any unhandled type. It hides both text lines and shows only
            // tvClockHad.
            default:
                ivClock.setImageResource(R.drawable.wait_open);
                tvClockTitle.setText("敬请期待!");
                tvClockHide.setVisibility(View.GONE);
                tvClockTime.setVisibility(View.GONE);
                tvClockHad.setVisibility(View.VISIBLE);
                tvClockHad.setText("程序员小哥哥正在拼命开发新功能~");
                break;
        }
    }

    public void show() {
        // Calls show without checking isShowing first, unlike EditDialog.show.
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    /**
     * Makes the dialog closable only through dismiss(), the close icon or the container tap.
     * Cancelling turns off both the outside-touch and back-key dismissal.
     */
    public void setForceControl(){
        mDialog.setCancelable(false);//dialog不可取消
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
                // Returning true consumes both the down and the up events of the back key, so the
                // dialog never sees them.
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    return true;//不响应返回键
                }
                return false;
            }
        });
    }
}
