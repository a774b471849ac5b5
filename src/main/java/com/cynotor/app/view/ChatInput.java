/*
 * Chat compose bar that switches between a text field with soft keyboard, a hold-to-talk voice
 * panel, an emoji pager and an attachments panel, and passes each user action to a ChatView.
 * updateView is the single mode switch: it first undoes the current mode in leavingCurrentState,
 * then shows the new mode's panel, so at most one panel is open at a time. The voice panel's touch
 * listener drives recording start, the cancel state and recording end through updateVoiceView. The
 * click handler runs photo, image and voice actions only after a runtime permission check passes.
 * setChatView must be called before any touch or click reaches the view, because chatView and
 * chatActivity are used without null checks.
 */
package com.cynotor.app.view;

import android.Manifest;
import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynotor.app.R;
import com.cynotor.app.adapter.MyFragmentPagerAdapter;
import com.cynotor.app.chat.utils.KeyBoardHelper;
import com.cynotor.app.chat.viewfeatures.ChatView;
import com.cynotor.app.controller.activity.ChatActivity;
import com.cynotor.app.controller.fragment.EmoticonFragment;
import com.cynotor.app.utils.ConstantTools;

import java.util.ArrayList;
import java.util.List;

public class ChatInput extends RelativeLayout implements TextWatcher, KeyBoardHelper.OnKeyBoardStatusChangeListener, EmoticonFragment.EmoticonListener {

    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.btnEmoticon)
    ImageButton btnEmoticon;
    @BindView(R.id.btn_keyboard)
    ImageButton btnKeyboard;
    @BindView(R.id.voice_panel)
    TextView voicePanel;
    @BindView(R.id.btn_voice)
    ImageButton btnVoice;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_add)
    ImageButton btnAdd;

    /**
     * True while the input holds text; setSendBtn reads it to show either the send button or the
     * add button.
     */
    private boolean isSendVisible;

    @BindView(R.id.btn_photo)
    LinearLayout btnPhoto;
    @BindView(R.id.btn_image)
    LinearLayout btnImage;
    @BindView(R.id.btn_file)
    LinearLayout btnFile;
    private ChatActivity chatActivity;
    @BindView(R.id.morePanel)
    LinearLayout morePanel;
    @BindView(R.id.text_panel)
    LinearLayout textPanel;
    /**
     * True from ACTION_DOWN until ACTION_UP on the voice panel; updateVoiceView reads it to choose
     * between starting and ending a recording.
     */
    private boolean isHoldVoiceBtn;
    /**
     * Rewritten on every move event and passed to endSendVoice on release, so only the position of
     * the last move before lifting decides it.
     */
    private boolean isMove;
    private ChatView chatView;


    public enum InputMode {
        TEXT, VOICE, EMOTICON, MORE, VIDEO, NONE
    }

    /**
     * Starts as NONE, so the first updateView call has nothing to close.
     */
    private InputMode inputMode = InputMode.NONE;
    /**
     * Pixels a finger may drift above or below the voice panel before the gesture counts as
     * cancelled; see wantToCancle.
     */
    private static final int DISTANCE_Y_CANCEL = 50;
    @BindView(R.id.emoticonPanel)
    LinearLayout emoticonPanel;
    @BindView(R.id.ll_emoticon)
    LinearLayout llEmoticon;
    @BindView(R.id.vp_emoticon)
    ViewPager vpEmoticon;
    private boolean isEmoticonReady;
    /**
     * Panel height in pixels, read as a string in the constructor and parsed in initView for the
     * more and emoticon panels. It must hold a decimal integer, or Integer.parseInt throws
     * NumberFormatException.
     */
    private final String keyboardHight;
    private ArrayList<Fragment> mFragments;

    private final Activity activity;

    private final KeyBoardHelper keyBoardHelper;
    int keyBoardHeights;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before ButterKnife.bind, because bind looks up the BindView
        // ids among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        ButterKnife.bind(this);
        // The context must be an Activity, or this cast throws ClassCastException. activity is
        // assigned before setKeyBoardModelResize, which uses it.
        activity = (Activity) this.getContext();
        setKeyBoardModelResize();
        btnAdd.setTag(1);
        btnEmoticon.setTag(1);
        btnVoice.setTag(1);

        keyBoardHelper = new KeyBoardHelper(activity);
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(this);
        // Assigned before initView, which parses it.
        keyboardHight = ConstantTools.getAcaCheConfigString(context, "380", "380");
        initView();
    }

    private final int REQUEST_CODE_ASK_PERMISSIONS = 100;

    /**
     * x must lie in 0..width, while y may overshoot by DISTANCE_Y_CANCEL on either side. With a
     * panel 100 high, y = -60 returns true because it is below -50, and y = 140 returns false
     * because it is at most 150.
     */
    private boolean wantToCancle(int x, int y) {
        if (x < 0 || x > voicePanel.getWidth()) {
            return true;
        }

        if (y < -DISTANCE_Y_CANCEL || y > voicePanel.getHeight() + DISTANCE_Y_CANCEL) {
            return true;
        }

        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {

        isMove = false;
        setSendBtn();
        input.addTextChangedListener(watcher);
        input.addTextChangedListener(this);

        voicePanel.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Event coordinates are relative to voicePanel, which matches the 0..width and
                // 0..height ranges that wantToCancle tests.
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isMove = false;
                        isHoldVoiceBtn = true;
                        updateVoiceView();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Leaving the area marks the gesture as cancelled, and moving back inside
                        // clears the mark, so the user can change their mind before lifting.
                        if (wantToCancle(x, y))
                        {
                            isMove = true;
                            voicePanel.setText(getResources().getString(R.string.chat_release_send));
                            voicePanel.setBackground(getResources().getDrawable(R.drawable.btn_voice_pressed));
                            chatView.videoStopping();
                        } else {
                            isMove = false;
                            chatView.videoTimeStopping();
                        }

                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        isHoldVoiceBtn = false;
                        updateVoiceView();
                        break;
                }
                // Returning true consumes ACTION_DOWN, which is needed for the later MOVE and UP
                // events to reach this listener.
                return true;
            }
        });
        // Tapping the field switches to TEXT, which closes whichever panel was open.
        input.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    updateView(InputMode.TEXT);
                }

            }
        });
        isSendVisible = input.getText().length() != 0;
        // The params objects are changed in place, and the new height takes effect at the next
        // layout pass.
        ViewGroup.LayoutParams lp = morePanel.getLayoutParams();
        lp.height = Integer.parseInt(keyboardHight);
        ViewGroup.LayoutParams emoticonPanellp = emoticonPanel.getLayoutParams();
        emoticonPanellp.height = Integer.parseInt(keyboardHight);
    }

    /**
     * Does nothing when mode is already current. VIDEO and NONE have no case, so switching to them
     * only closes the current panel.
     */
    private void updateView(InputMode mode) {
        if (mode != inputMode) {
            leavingCurrentState();
            // inputMode is set before the switch for a reason. In TEXT, requestFocus fires the
            // focus listener, which calls updateView(TEXT) again, and that nested call returns at
            // the first check because inputMode already equals TEXT.
            inputMode = mode;
            switch (mode) {
                case MORE:
                    morePanel.setVisibility(VISIBLE);
                    break;
                case TEXT:

                    if (input.requestFocus()) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    }
                    break;

                case VOICE:
                    voicePanel.setVisibility(View.VISIBLE);
                    textPanel.setVisibility(View.GONE);
                    btnVoice.setVisibility(View.GONE);
                    btnKeyboard.setVisibility(View.VISIBLE);
                    break;
                case EMOTICON:
                    // The pager is built lazily, the first time the emoticon panel is opened.
                    if (!isEmoticonReady) {
                        prepareEmoticon();
                    }
                    emoticonPanel.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Undoes only what entering the current mode did. Leaving TEXT hides the keyboard and clears
     * focus, so a later tap on the field fires onFocusChange again.
     */
    private void leavingCurrentState() {
        switch (inputMode) {
            case NONE:
                break;
            case MORE:
                morePanel.setVisibility(View.GONE);
                break;
            case TEXT:
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                input.clearFocus();
                break;
            case VOICE:
                voicePanel.setVisibility(View.GONE);
                textPanel.setVisibility(View.VISIBLE);
                btnVoice.setVisibility(View.VISIBLE);
                btnKeyboard.setVisibility(View.GONE);
                break;
            case EMOTICON:
                emoticonPanel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * On press the panel shows the release hint and recording starts. On release the normal look
     * returns, and endSendVoice receives isMove so the ChatView can tell a cancelled gesture from
     * a normal one.
     */
    private void updateVoiceView() {
        if (isHoldVoiceBtn) {
            voicePanel.setText(getResources().getString(R.string.chat_release_send));
            voicePanel.setBackground(getResources().getDrawable(R.drawable.btn_voice_pressed));
            chatView.startSendVoice();
        } else {
            voicePanel.setText(getResources().getString(R.string.chat_press_talk));
            voicePanel.setBackground(getResources().getDrawable(R.drawable.btn_voice_normal));
            chatView.endSendVoice(isMove);
        }

    }

    /**
     * Must be called before the user can interact; the touch, text and click handlers call
     * chatView unguarded, and prepareEmoticon uses chatActivity's fragment manager.
     */
    public void setChatView(ChatActivity chatActivity, ChatView chatView) {
        this.chatActivity = chatActivity;
        this.chatView = chatView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isSendVisible = s != null && s.length()>0;
        setSendBtn();
        if (isSendVisible)
            chatView.sending();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Send and add share one slot, so exactly one of them is visible at a time.
     */
    private void setSendBtn() {

        if (isSendVisible) {
            btnAdd.setVisibility(View.GONE);
            btnSend.setVisibility(View.VISIBLE);
        } else {
            btnAdd.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
        }

    }

    /**
     * Builds three EmoticonFragment pages with indexes 0 to 2, each reporting clicks back to
     * clickEmoticon. An offscreen limit of 3 keeps all three pages alive. isEmoticonReady is set
     * only at the end, so an early return leaves it false and the build is retried on the next
     * open. Once it is set, later opens never add duplicate fragments to mFragments.
     */
    private void prepareEmoticon() {
        if (emoticonPanel == null) return;

        if (mFragments == null) mFragments = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            EmoticonFragment emoticonFragment = EmoticonFragment.newInstance(i);
            emoticonFragment.setOnClickLister(this);
            mFragments.add(emoticonFragment);
        }

        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(chatActivity.getSupportFragmentManager(), mFragments);
        vpEmoticon.setAdapter(fragmentPagerAdapter);
        vpEmoticon.setOffscreenPageLimit(3);
        isEmoticonReady = true;

    }

    /**
     * This is the listener registered on input in initView. After every edit it swaps the add and
     * send buttons according to whether the text is empty.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                btnAdd.setVisibility(View.GONE);
                btnSend.setVisibility(View.VISIBLE);
            } else {
                btnAdd.setVisibility(View.VISIBLE);
                btnSend.setVisibility(View.GONE);
            }
        }

    };


    /**
     * btn_add and btnEmoticon toggle between their panel and TEXT. Photo, image and voice run only
     * when their permission check returns true.
     */
    @OnClick({R.id.btn_send, R.id.btn_add, R.id.btn_photo, R.id.btn_image, R.id.btn_voice, R.id.btn_keyboard, R.id.btnEmoticon, R.id.btn_file})
    public void onViewClicked(View view) {
        Activity activity = (Activity) getContext();
        switch (view.getId()) {
            case R.id.btn_send:
                chatView.sendText();
                break;
            case R.id.btn_add:
                // Tapping add while its panel is open goes back to TEXT, which also raises the
                // keyboard.
                updateView(inputMode == InputMode.MORE ? InputMode.TEXT : InputMode.MORE);
                break;
            case R.id.btn_photo:
                if (activity != null) {
                    // requestCamera returns false when it had to ask, so nothing is sent on this
                    // tap; once permission is granted, the user has to tap again.
                    boolean requestCamera = requestCamera(activity);
                    if (requestCamera)
                        chatView.sendPhoto();
                }
                break;
            case R.id.btn_image:
                if (activity != null) {
                    boolean requestStorage = requestStorage(activity);
                    if (requestStorage)
                        chatView.sendImage();
                }
                break;
            case R.id.btn_voice:
                if (activity != null) {
                    boolean requestAudio = requestAudio(activity);
                    if (requestAudio)
                        updateView(InputMode.VOICE);
                }
                break;
            case R.id.btn_keyboard:
                updateView(InputMode.TEXT);
                break;
            case R.id.btnEmoticon:
                updateView(inputMode == InputMode.EMOTICON ? InputMode.TEXT : InputMode.EMOTICON);
                break;
            case R.id.btn_file:
                chatView.sendFile();
                break;

        }
    }


    public Editable getText() {
        return input.getText();
    }

    public void setText(String message) {
        input.setText(message);
    }

    /**
     * Passing the mode that is already shown changes nothing.
     */
    public void setInputMode(InputMode mode) {
        updateView(mode);
    }

    public SharedPreferences getSharedPreferences(String user, int MODE_PRIVATE) {
        return null;
    }

    /**
     * Keeps the height reported by KeyBoardHelper. On close, the last open height is stored
     * instead.
     */
    @Override
    public void onKeyBoardPop(int keyBoardHeight) {
        keyBoardHeights = keyBoardHeight;
    }

    @Override
    public void onKeyBoardClose(int oldKeyBoardHeight) {
        keyBoardHeights = oldKeyBoardHeight;
    }

    @Override
    public void clickEmoticon(int index, Bitmap resizedBitmap) {
        String content = String.valueOf(index);
        SpannableString str = new SpannableString(String.valueOf(index));
        ImageSpan span = new ImageSpan(getContext(), resizedBitmap, ImageSpan.ALIGN_BASELINE);
        str.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        input.append(str);
    }

    private boolean requestRtmp() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private boolean requestVideo(Activity activity) {
        boolean isPermission = true;
        if (afterM()) {
            List<String> permissionsList = new ArrayList<>();
            int record = activity.checkSelfPermission(permission.CAMERA);
            if (record != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(permission.CAMERA);

            int idle = activity.checkSelfPermission(permission.RECORD_AUDIO);
            if (idle != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(permission.RECORD_AUDIO);

            if (permissionsList.size() != 0)
            {
                activity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_PERMISSIONS);
                isPermission = false;
            }
            else
            {
                int recordAudio = activity.checkSelfPermission(permission.CAMERA);
                if (recordAudio != PackageManager.PERMISSION_GRANTED)
                {
                    activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                    isPermission = false;
                }
            }

        }
        return isPermission;
    }

    /**
     * Returns true below API 23, where permissions are granted at install, or when CAMERA is
     * already granted. Otherwise it asks with REQUEST_CODE_ASK_PERMISSIONS and returns false, and
     * the user's answer goes to the activity's onRequestPermissionsResult.
     */
    private boolean requestCamera(Activity activity) {
        boolean isPermission = false;
        if (afterM()) {
            int recordAudio = activity.checkSelfPermission(permission.CAMERA);
            if (recordAudio != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                return isPermission;
            }
        }
        isPermission = true;
        return isPermission;
    }

    /**
     * Same pattern as requestCamera, for RECORD_AUDIO; it gates entry into VOICE mode.
     */
    private boolean requestAudio(Activity activity) {
        boolean isPermission = false;
        if (afterM()) {
            int recordAudio = activity.checkSelfPermission(permission.RECORD_AUDIO);
            if (recordAudio != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_ASK_PERMISSIONS);
                return isPermission;
            }
        }
        isPermission = true;
        return isPermission;
    }

    /**
     * Same pattern as requestCamera, for WRITE_EXTERNAL_STORAGE; it gates sendImage.
     */
    private boolean requestStorage(Activity activity) {
        boolean isPermission = false;
        if (afterM()) {
            int recordAudio = activity.checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE);
            if (recordAudio != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
                return isPermission;
            }
        }
        isPermission = true;
        return isPermission;
    }

    /**
     * Runtime permissions and Activity.checkSelfPermission exist only from API 23, so the checks
     * above are skipped on older releases.
     */
    private boolean afterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Back closes an open emoticon panel and returns true without calling super. Every other key,
     * and Back with the panel closed, goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (emoticonPanel.getVisibility() == View.VISIBLE) {
                    emoticonPanel.setVisibility(GONE);
                    btnEmoticon.setTag(1);
                    inputMode = InputMode.NONE;
                    onKeyDown = true;
                } else {
                    onKeyDown = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                onKeyDown = super.onKeyDown(keyCode, event);
        }

        return onKeyDown;
    }

    /**
     * ADJUST_PAN shifts the window so the focused field stays visible without resizing the layout.
     * STATE_HIDDEN keeps the keyboard closed when the window gains focus.
     */
    public void setKeyBoardModelPan() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * ADJUST_RESIZE shrinks the window above the keyboard, so this bar stays visible at the
     * bottom. The constructor applies it as the default.
     */
    public void setKeyBoardModelResize() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    /**
     * SHOW_FORCED is used here instead of the SHOW_IMPLICIT flag that updateView uses, so the
     * keyboard is requested even without an explicit user tap.
     */
    public void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, InputMethodManager.SHOW_FORCED);
    }
}
