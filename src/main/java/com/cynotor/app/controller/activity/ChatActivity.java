/*
 * Runs one chat screen on top of ChatPresenter. The presenter pushes messages back through the
 * ChatView callbacks, and ChatInput calls back for each kind of send. The messages list is shared
 * with ChatAdapter and kept oldest first: new messages are appended, and older pages fetched when
 * the user scrolls to the top are inserted at the front. Voice clips are recorded with
 * MediaRecorder into a cache file between startSendVoice and endSendVoice, and a single
 * MediaPlayer plays tapped clips. onPause saves the draft and marks messages read, and onDestroy
 * stops the presenter and any recording.
 */
package com.cynotor.app.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.base.TakePhotoActivity;
import com.cynotor.app.chat.adapter.ChatAdapter;
import com.cynotor.app.chat.model.CustomMessage;
import com.cynotor.app.chat.model.ImageMessage;
import com.cynotor.app.chat.model.Message;
import com.cynotor.app.chat.model.MessageFactory;
import com.cynotor.app.chat.model.NomalConversation;
import com.cynotor.app.chat.model.TextMessage;
import com.cynotor.app.chat.model.VoiceMessage;
import com.cynotor.app.chat.presenter.ChatPresenter;
import com.cynotor.app.chat.viewfeatures.ChatView;
import com.cynotor.app.model.ResUserInfo;
import com.cynotor.app.utils.CustomHelper;
import com.cynotor.app.utils.UIUtils;
import com.cynotor.app.view.ChatInput;
import com.jph.takephoto.model.TResult;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 单聊 / 群聊页：标题为对方名字，消息列表（向上滑到顶加载更早的消息）和输入栏 ChatInput。
 * 可发文字和表情、相册图片、拍照、语音（按住说话，上滑取消）；点语音消息播放。
 */
public class ChatActivity extends TakePhotoActivity implements ChatView {
    /**
     * Intent extra keys shared by navToChat and onCreate; changing one side alone loses the value.
     */
    private static final String IDENTIFY = "identify";
    private static final String TYPE = "type";
    private static final String NICKNAME = "nickname";
    private static final String AVATAR = "avatar";
    /** 短于 1 秒的录音不发送 */
    private static final long MIN_VOICE_MS = 1000;

    /**
     * Same list object the adapter draws from; every change must be followed by
     * notifyDataSetChanged or the ListView falls out of step.
     */
    private final List<Message> messages = new ArrayList<>();
    private ListView listView;
    private ChatInput input;
    private TextView voiceHint;
    private ChatAdapter adapter;
    private ChatPresenter presenter;
    private final CustomHelper customHelper = new CustomHelper();
    /**
     * Non-null only while a recording is running; endSendVoice treats null as nothing to send.
     */
    private MediaRecorder recorder;
    private File voiceFile;
    /**
     * Wall-clock start of the current recording; set only after recorder.start() succeeds.
     */
    private long voiceStart;
    /**
     * Non-null only while a voice clip is loaded for playback.
     */
    private MediaPlayer player;

    public static void navToChat(Context context, String identify, TIMConversationType type, String nickname, String avatar) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(IDENTIFY, identify);
        intent.putExtra(TYPE, type);
        intent.putExtra(NICKNAME, nickname);
        intent.putExtra(AVATAR, avatar);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
        // Android, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String identify = getIntent().getStringExtra(IDENTIFY);
        // May be null; it falls back to C2C when the presenter is created.
        TIMConversationType type = (TIMConversationType) getIntent().getSerializableExtra(TYPE);
        // An empty identify finishes before views or the presenter exist, which is why onPause and
        // onDestroy check presenter for null and releaseRecorder checks voiceHint.
        if (TextUtils.isEmpty(identify)) {
            UIUtils.showToast("聊天对象不存在");
            finish();
            return;
        }
        String nickname = getIntent().getStringExtra(NICKNAME);
        String avatar = getIntent().getStringExtra(AVATAR);
        NomalConversation.remember(identify, nickname, avatar);
        // Falls back to identify when no nickname was passed.
        txtTabTitle.setText(TextUtils.isEmpty(nickname) ? identify : nickname);

        listView = findViewById(R.id.list);
        voiceHint = findViewById(R.id.tv_voice_hint);
        input = findViewById(R.id.input_panel);
        input.setChatView(this, this);
        ResUserInfo.UserInfo me = ResUserInfo.UserInfo.getUserInfo(this);
        // My avatar becomes an empty string when no cached user info exists.
        adapter = new ChatAdapter(this, messages, avatar, me == null ? "" : me.getAvatar());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires once scrolling stops with the first row visible, and hands the oldest
                // loaded message to the presenter as the anchor for earlier history. An empty list
                // has no anchor, so it is skipped. Repeated triggers are absorbed by the
                // contains() check in showMessage.
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0 && !messages.isEmpty()) {
                    presenter.getMessage(messages.get(0).getMessage());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes messages directly, which holds because this list adds no
                // header views.
                if (messages.get(position) instanceof VoiceMessage) {
                    play(((VoiceMessage) messages.get(position)).getPath());
                }
            }
        });
        // Created after the adapter and listView are set up, because showMessage and the other
        // callbacks use them. A missing type defaults to one-to-one chat.
        presenter = new ChatPresenter(this, identify, type == null ? TIMConversationType.C2C : type);
        presenter.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            // Saves whatever is in the input box on every pause, so the draft is shown again
            // through showDraft.
            presenter.saveDraft(input.getText().toString());
            presenter.readMessages();
        }
        stopPlaying();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.stop();
        }
        // Runs before super.onDestroy so a recording left running when the screen closes is
        // stopped and released.
        releaseRecorder();
        super.onDestroy();
    }

    /**
     * Matches by object identity (==), so only the same TIMMessage instance counts as a duplicate.
     * Each call scans the whole list.
     */
    private boolean contains(TIMMessage message) {
        for (Message m : messages) {
            if (m.getMessage() == message) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showMessage(TIMMessage message) {
        Message msg = MessageFactory.getMessage(message);
        // Drops messages the factory cannot map (null) and CustomMessage items. The list still
        // redraws and scrolls to the newest message either way.
        if (msg != null && !(msg instanceof CustomMessage) && !contains(message)) {
            messages.add(msg);
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }

    /** messages 从新到旧，是列表最上面一条之前的消息 */
    @Override
    public void showMessage(List<TIMMessage> older) {
        // The batch arrives newest to oldest, so inserting each at index 0 leaves the oldest on
        // top. For example, with [C,D] shown and [B,A] received, B goes in first giving [B,C,D],
        // then A gives [A,B,C,D]. added is 2, so the selection lands on C and the view stays where
        // the user was.
        int added = 0;
        for (TIMMessage message : older) {
            Message msg = MessageFactory.getMessage(message);
            if (msg != null && !(msg instanceof CustomMessage) && !contains(message)) {
                messages.add(0, msg);
                added++;
            }
        }
        adapter.notifyDataSetChanged();
        // When everything shown was just added, as on the first load, it jumps to the last row
        // instead.
        listView.setSelection(messages.size() == added ? messages.size() - 1 : added);
    }

    @Override
    public void clearAllMessage() {
        messages.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
        // Rebuilds the draft from its text elements only; any other element kinds are dropped.
        StringBuilder text = new StringBuilder();
        for (TIMElem elem : draft.getElems()) {
            if (elem instanceof TIMTextElem) {
                text.append(((TIMTextElem) elem).getText());
            }
        }
        input.setText(text.toString());
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        UIUtils.showToast("发送失败：" + desc);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sendText() {
        // Whitespace-only input is ignored, but the untrimmed text is what gets sent.
        if (input.getText().toString().trim().isEmpty()) {
            return;
        }
        presenter.sendMessage(new TextMessage(input.getText()).getMessage());
        // Clears the box as soon as the message is handed over; a later failure only shows a toast
        // and does not restore the text.
        input.setText("");
    }

    @Override
    public void sendImage() {
        // The chosen picture comes back through takeSuccess.
        customHelper.openAlbumAndNotCrop(takePhoto);
    }

    @Override
    public void sendPhoto() {
        customHelper.openCameraAndNotCrop(takePhoto);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the first image is used. The compressed path is preferred, and the original path is
        // used when compression produced none.
        String path = result.getImages().get(0).getCompressPath();
        if (TextUtils.isEmpty(path)) {
            path = result.getImages().get(0).getOriginalPath();
        }
        presenter.sendMessage(new ImageMessage(path).getMessage());
    }

    @Override
    public void sendFile() {
        UIUtils.showToast("暂不支持发送文件");
    }

    @Override
    public void videoAction() {
        UIUtils.showToast("暂不支持发送小视频");
    }

    @Override
    public void sendVideo(String path) {
        UIUtils.showToast("暂不支持发送小视频");
    }

    @Override
    public void startSendVoice() {
        // Any earlier recording still open is released first, so only one recorder exists at a
        // time.
        releaseRecorder();
        // The timestamp gives each clip its own file in the app cache.
        voiceFile = new File(getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, format, encoder, output file, prepare,
            // start. Setting them out of order throws IllegalStateException, which the catch below
            // handles.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            voiceStart = System.currentTimeMillis();
            voiceHint.setText(R.string.chat_up_finger);
            voiceHint.setVisibility(View.VISIBLE);
        } catch (IOException | RuntimeException e) {
            // Leaves recorder null so the following endSendVoice returns early without sending.
            releaseRecorder();
            UIUtils.showToast("无法录音");
        }
    }

    @Override
    public void cancelSendVoice() {
        releaseRecorder();
        if (voiceFile != null) {
            // voiceFile is not cleared, so a second cancel just repeats a delete on a file that is
            // already gone.
            voiceFile.delete();
        }
    }

    /** cancelled 为 true 表示手指滑出了说话区域后松开，取消这次录音 */
    @Override
    public void endSendVoice(boolean cancelled) {
        // Null here means recording never started or was already ended.
        if (recorder == null) {
            return;
        }
        // Measured before the recorder is stopped.
        long length = System.currentTimeMillis() - voiceStart;
        if (cancelled) {
            cancelSendVoice();
        } else if (length < MIN_VOICE_MS) {
            cancelSendVoice();
            UIUtils.showToast(getString(R.string.chat_audio_too_short));
        } else {
            // Stopping the recorder finalises the file before its path is sent. The duration is
            // rounded down to whole seconds, so 2500 ms is sent as 2.
            releaseRecorder();
            presenter.sendMessage(new VoiceMessage(length / 1000, voiceFile.getAbsolutePath()).getMessage());
        }
    }

    /** 输入中：IM 这里不支持不落地的"正在输入"通知，不发送 */
    @Override
    public void sending() {
    }

    @Override
    public void videoStopping() {
        // Despite the method names, these two swap the voice hint between release-to-cancel and
        // slide-up text as the finger leaves or returns.
        voiceHint.setText(R.string.chat_release_cancel);
    }

    @Override
    public void videoTimeStopping() {
        voiceHint.setText(R.string.chat_up_finger);
    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {
        // Only redraws; the messages list itself is not changed here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String s) {
        UIUtils.showToast(s);
    }

    private void releaseRecorder() {
        // Can be called when nothing is recording, and then it only hides the hint.
        if (voiceHint != null) {
            voiceHint.setVisibility(View.GONE);
        }
        if (recorder != null) {
            try {
                // stop() throws RuntimeException when called too soon after start. The exception
                // is swallowed so release still frees the recorder.
                recorder.stop();
            } catch (RuntimeException ignored) {
                // 没录到内容时 stop 会抛出
            }
            recorder.release();
            recorder = null;
        }
    }

    private void play(String path) {
        // Only one clip plays at a time; any current one is released first.
        stopPlaying();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare() is synchronous and runs on the calling thread.
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            stopPlaying();
            UIUtils.showToast("无法播放语音");
        }
    }

    private void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
