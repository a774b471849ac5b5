/*
 * Shows a gift picker dialog anchored to the bottom of the screen at full width. onCreateDialog
 * inflates the layout, builds the Dialog, fills mList with two preset gifts and wires a
 * four-column grid and a send button. Tapping a grid cell marks only that gift as checked and
 * passes it to OnRecyclerViewItemClickListener. Tapping send notifies OnButtonClickListener, then
 * starts a 30-second countdown that keeps the button disabled until it ends. Callers create the
 * dialog with newInstance and attach listeners through the chainable setters; the timer is
 * cancelled when the view is destroyed.
 */
package com.cynotor.app.live.weight;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.R;
import com.cynotor.app.live.adapter.GiftDialogAdapter;
import com.cynotor.app.live.entity.GiftModel;
import com.cynotor.app.utils.ConstantValue;

import java.util.ArrayList;

public class FragmentGiftDialog extends DialogFragment {


    /**
     * Created in initDialogStyle and returned from onCreateDialog, so this is the window the
     * fragment shows.
     */
    private Dialog dialog;

    private RecyclerView mRecyclerView;

    private TextView mTextView;

    private GiftDialogAdapter mAdapter;

    /**
     * Backing list for the grid, filled by initData and given to the adapter; its items carry the
     * isChecked flag used for single selection.
     */
    private ArrayList<GiftModel> mList = new ArrayList();



    /**
     * Created on the first send click and reused on later clicks; cancelled in onDestroyView.
     */
    private CountDownTimer timer;

    public static FragmentGiftDialog newInstance( ) {

        FragmentGiftDialog fragment = new FragmentGiftDialog();
        Bundle bundle = new Bundle();
        // An empty Bundle is still attached because initView only wires the views when
        // getArguments() is non-null.
        fragment.setArguments(bundle);

        return fragment;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.gift_dialog_layout, null, false);
        // The Dialog must exist before it is returned, and mList is filled before initView gives
        // it to the adapter, so the grid shows both gifts on first layout.
        initDialogStyle(view);
        initData();
        initView(view);
        return dialog;

    }

    @SuppressLint("Recycle")
    private void initData() {

        // Copies indexes 0 and 1 of the parallel ConstantValue arrays into one GiftModel each, so
        // every one of those arrays needs at least two entries.
        for (int i = 0; i < 2; i++) {

            GiftModel catogary = new GiftModel();
            catogary.giftName = ConstantValue.DEFAULT_GIFT_NAME[i];
            catogary.giftRes = ConstantValue.DEFAULT_GIFT_RESOURCE[i];
            catogary.giftCode = ConstantValue.DEFAULT_GIFT_CODE[i];
            catogary.giftShowName = ConstantValue.DEFAULT_GIFT_SHOW_NAME[i];
            catogary.giftIconRes = ConstantValue.DEFAULT_GIFT_ICON_RESOURCE[i];
            mList.add(catogary);
        }

    }


    private void initDialogStyle(View contentView) {
        dialog = new Dialog(getActivity(), R.style.CustomGiftDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchoring to the bottom and using MATCH_PARENT width makes the dialog a full-width panel
        // along the lower edge.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

    }


    private void initView(View view) {

        Bundle bundle = getArguments();
        if (null != bundle) {

            mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_gift);
            mTextView = (TextView) view.findViewById(R.id.tv_gift_transmit);

            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onButtonClickListener) {
                        onButtonClickListener.onButtonClick();
                    }
                    // The countdown starts after the listener has run; while it runs, onTick keeps
                    // the button disabled, so no second send can happen until onFinish.
                    setButtonStyle();
                }
            });

            initRecycler();

        }

    }


    private void initRecycler() {

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mAdapter = new GiftDialogAdapter(R.layout.item_gift, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every flag is cleared, then the tapped one is set. With two
                // gifts, tapping position 1 leaves item 0 false and item 1 true;
                // notifyDataSetChanged redraws every cell so the old highlight disappears.
                for (int j = 0; j < mList.size(); j++) {
                    mList.get(j).isChecked = false;
                }
                mList.get(position).isChecked = true;
                mAdapter.notifyDataSetChanged();
                if (onRecyclerViewItemClickListener != null) {
                    onRecyclerViewItemClickListener.onItemClick(mAdapter.getItem(position));
                }

            }
        });



    }


    private void setButtonStyle() {
        if (timer != null) {
            timer.start();
        } else {
            // 30,000 ms in total, with a tick every 1,000 ms.
            timer = new CountDownTimer(30 * 1000, 1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mTextView.isEnabled()) {
                        mTextView.setEnabled(false);
                    }
                    // Integer division truncates, so 29,400 ms remaining shows as 29秒.
                    mTextView.setText(millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {

                    // Re-enables the button and restores its label once the 30 seconds have run
                    // out.
                    if (!mTextView.isEnabled()) {
                        mTextView.setEnabled(true);
                    }
                    mTextView.setText("发送");


                }
            };
            timer.start();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops pending ticks so they no longer update mTextView after the view is torn down.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(GiftModel model);
    }


    public OnButtonClickListener onButtonClickListener;
    public OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    /**
     * Returns this so both setters can be chained after newInstance; a listener left null is
     * skipped at click time.
     */
    public FragmentGiftDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {


        this.onButtonClickListener = onButtonClickListener;
        return this;
    }


    public FragmentGiftDialog setOnRecyclerViewClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        return this;
    }
}
