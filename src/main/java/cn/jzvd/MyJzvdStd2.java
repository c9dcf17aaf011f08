/*
 * Wraps the JZVideo standard player so a screen can follow playback through one optional listener.
 * setUp records the URL before the library prepares the player. Each overridden state or touch
 * hook runs the library's own handling first and then forwards the event to the listener, if one
 * is set. Listener calls that can throw JSONException are caught here, so a listener failure never
 * interrupts the player's own state change.
 */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import org.json.JSONException;

/**
 * The video player of the course and practice screens: JzvdStd with the library's own layout,
 * remembering the URL last set up and reporting to an optional listener.
 */
public class MyJzvdStd2 extends JzvdStd {

    /**
     * Set on every setUp call; a null current URL is stored as the text "null" by String.valueOf.
     */
    public String videoUrl;
    private OnVideoListener onVideoListener;

    /** The same nine callbacks as the audio player's; onStopTrackingTouch reports seconds. */
    public interface OnVideoListener extends JzvdStdMp3_3.OnVideoListener {
    }

    public MyJzvdStd2(Context context) {
        super(context);
    }

    public MyJzvdStd2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVideoListener(OnVideoListener onVideoListener) {
        this.onVideoListener = onVideoListener;
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen, Class mediaInterfaceClass) {
        // Read before super.setUp so the field already holds the new URL while the library
        // prepares the player.
        videoUrl = String.valueOf(jzDataSource.getCurrentUrl());
        super.setUp(jzDataSource, screen, mediaInterfaceClass);
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // Sent only after the library has started the video, so the listener sees a player that
        // has already begun.
        if (onVideoListener != null) onVideoListener.startVideo();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // The listener's onStatePlaying may throw JSONException; it is printed and the player
        // stays in the playing state.
        try {
            if (onVideoListener != null) onVideoListener.onStatePlaying();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        try {
            if (onVideoListener != null) onVideoListener.onStatePause();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (onVideoListener != null) onVideoListener.onStateError();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (onVideoListener != null) onVideoListener.onStateAutoComplete();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (onVideoListener != null) onVideoListener.onAutoCompletion();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        if (onVideoListener != null) onVideoListener.onStartTrackingTouch();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        try {
            if (onVideoListener != null) {
                // Progress is a 0–100 percentage of the duration in milliseconds. For example,
                // progress 25 of a 200000 ms video gives 25*200000/100 = 50000 ms, and /1000 gives
                // 50 seconds. Integer division drops any fraction.
                onVideoListener.onStopTrackingTouch(seekBar.getProgress() * getDuration() / 100 / 1000);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
