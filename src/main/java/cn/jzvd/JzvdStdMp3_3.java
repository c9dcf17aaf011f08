/*
 * An audio player view in the style of JzvdStdMp3 with 15 second back and forward buttons,
 * forwarding playback state changes to an OnVideoListener that also receives onAutoCompletion().
 * Seeks go through mediaInterface, with the target clamped to 0 below and, when the duration is
 * known, to the duration above. On auto completion the view sets the replay state itself after
 * notifying the listener, while onStateAutoComplete() only notifies the listener. The listener
 * must be set before playback starts, since it is called without a null check.
 */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yz.base.util.KLog;

import org.json.JSONException;

/**
 * 专门用于播放音频而优化的信号
 * 有前进后退
 */
public class JzvdStdMp3_3 extends JzvdStd {


    private OnVideoListener onVideoListener;

    public interface OnVideoListener {
        void startVideo();

        void onStatePause() throws JSONException;

        void onStatePlaying() throws JSONException;

        void onStateAutoComplete();

        void onStateError();

        void onStopTrackingTouch(long progress) throws JSONException;

        void onStartTrackingTouch();

        void onSelectSpeed(int speed) throws JSONException;

        void onAutoCompletion();
    }

    public void setOnVideoListener(OnVideoListener onVideoListener) {
        this.onVideoListener = onVideoListener;
    }

    public JzvdStdMp3_3(Context context) {
        super(context);
        initView();
    }

    public JzvdStdMp3_3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private ImageView mIvBack15s;
    private ImageView mIvForward15s;
    public TextView loadingText;

    /**
     * The click handlers are set here, so the layout from getLayoutId() must contain both 15 s
     * buttons and the loading text.
     */
    private void initView() {
        mIvBack15s = findViewById(R.id.iv_back_15_s);
        mIvForward15s = findViewById(R.id.iv_forward_15_s);
        mIvBack15s.setOnClickListener(v -> {
            seekBack15();
        });
        mIvForward15s.setOnClickListener(v -> {
            seekForward15();
        });
        thumbImageView.setVisibility(View.GONE);
        loadingText = findViewById(R.id.loading_text);
    }

    public void seekBack15() {
        if (mediaInterface != null) {
            // For example, at 10000 ms the target is max(-5000, 0) = 0, so a back step near the
            // start lands on 0; without a media interface nothing happens.
            mediaInterface.seekTo(Math.max(getCurrentPositionWhenPlaying() - 15000, 0));
        }
    }

    public void seekForward15() {
        if (mediaInterface != null) {
            long position = getCurrentPositionWhenPlaying() + 15000;
            // While the duration is unknown, it can be zero or negative, and then the target is
            // left uncapped. For example, at 50000 ms of a 60000 ms track, 65000 is capped to
            // 60000.
            long duration = getDuration();
            mediaInterface.seekTo(duration > 0 ? Math.min(position, duration) : position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_mp3_3;
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        // Same handling as JzvdStdMp3: the topCon, bottomCon, startBtn and thumbImg arguments are
        // ignored, and only the loading text, bottom progress bar and retry layout follow the
        // caller.
        topContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);

        loadingText.setVisibility(loadingPro);
        thumbImageView.setVisibility(View.VISIBLE);

        bottomProgressBar.setVisibility(bottomPro);
        mRetryLayout.setVisibility(retryLayout);
        updateStartImage();
        startButton.setVisibility(View.VISIBLE);
        // Applied last, so the thumbnail ends up hidden despite the VISIBLE set above.
        thumbImageView.setVisibility(View.INVISIBLE);

    }

    /**
     * Unlike JzvdStdMp3, every branch leaves the start button visible. STATE_ERROR keeps whatever
     * image was last set.
     */
    @Override
    public void updateStartImage() {
        if (state == STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.mipmap.stop_blue_icon);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(VISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(VISIBLE);
        } else {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.mipmap.start_blue_icon);
            replayTextView.setVisibility(GONE);
        }
    }

    public void startVideo() {
        super.startVideo();
        KLog.i("JZVD", "startVideo");
        onVideoListener.startVideo();
    }

    public void gotoScreenFullscreen() {
        super.gotoScreenFullscreen();
        KLog.i("JZVD", "goto Fullscreen");
    }

    public void gotoScreenNormal() {
        super.gotoScreenNormal();
        KLog.i("JZVD", "quit Fullscreen");
    }

    public void autoFullscreen(float x) {
        super.autoFullscreen(x);
        KLog.i("JZVD", "auto Fullscreen");
    }

    public void onClickUiToggle() {
        super.onClickUiToggle();
        KLog.i("JZVD", "click blank");
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        KLog.i("JZVD", "onStateNormal");

    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    @Override
    public void onAutoCompletion() {
        // Base handling runs first; the listener is then notified before the state is changed, so
        // it still sees the state super left.
        super.onAutoCompletion();
        onVideoListener.onAutoCompletion();
        // Only when a media interface exists is the state forced to STATE_AUTO_COMPLETE and the
        // replay icon and text shown.
        if (mediaInterface != null) {
            state = STATE_AUTO_COMPLETE;
            updateStartImage();
        }
        KLog.i("JZVD", "onAutoCompletion");
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        try {
            onVideoListener.onStatePlaying();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        try {
            onVideoListener.onStatePause();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        KLog.i("JZVD", "onStatePause");
    }

    @Override
    public void onStateError() {
        super.onStateError();
        onVideoListener.onStateError();
        KLog.i("JZVD", "onStateError");
    }

    @Override
    public void onStateAutoComplete() {
        // super is not called, so the base handling is skipped and only the listener is notified;
        // the replay icon comes from onAutoCompletion() instead.
        onVideoListener.onStateAutoComplete();
    }

}
