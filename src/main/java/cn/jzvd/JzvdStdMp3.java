/*
 * A JzvdStd variant with an audio layout that hides the thumbnail when built and forwards playback
 * state changes to one OnVideoListener. Control visibility is overridden so both bars and the
 * start button always stay shown, with the start icon picked by state. The listener must be set
 * before playback starts, since startVideo() and the state callbacks call it without a null check.
 */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.yz.base.util.KLog;

import org.json.JSONException;

/**
 * 专门用于播放音频而优化的信号
 */
public class JzvdStdMp3 extends JzvdStd {

    private OnVideoListener onVideoListener;

    /**
     * Several methods declare JSONException; the callers here catch and print it, so a listener
     * failure does not undo the state change.
     */
    public interface OnVideoListener {
        void startVideo();

        void onStatePause() throws JSONException;

        void onStatePlaying() throws JSONException;

        void onStateAutoComplete();

        void onStateError();

        void onStopTrackingTouch(long progress) throws JSONException;

        void onStartTrackingTouch();

        void onSelectSpeed(int speed) throws JSONException;
    }

    public void setOnVideoListener(OnVideoListener onVideoListener) {
        this.onVideoListener = onVideoListener;
    }

    public JzvdStdMp3(Context context) {
        super(context);
        initView();
    }

    public JzvdStdMp3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Counts calls to onStatePlaying(); nothing in this class resets it.
     */
    int playCount = 0;

    public TextView loadingText;

    private void initView() {
        thumbImageView.setVisibility(View.GONE);
        loadingText = findViewById(R.id.loading_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_mp3;
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        topContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);

        // The loading text takes the visibility meant for the loading progress view.
        loadingText.setVisibility(loadingPro);
        thumbImageView.setVisibility(View.VISIBLE);

        bottomProgressBar.setVisibility(bottomPro);
        mRetryLayout.setVisibility(retryLayout);

        updateStartImage();
        // This comes after updateStartImage(), so it overrides the INVISIBLE that
        // updateStartImage() sets for STATE_ERROR.
        startButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void updateStartImage() {
        // The final branch, for normal, preparing, paused and any other state, only swaps the
        // image and leaves the button's visibility as it was.
        if (state == STATE_PLAYING) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.mipmap.stop_blue_icon);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(VISIBLE);
        } else {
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
    public void onStatePlaying() {
        // The base state handling runs first, so the counter and the listener run after the
        // playing state is applied.
        super.onStatePlaying();
        playCount++;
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
        // Base handling finishes before the listener is notified.
        super.onStateAutoComplete();
        onVideoListener.onStateAutoComplete();
    }

}
