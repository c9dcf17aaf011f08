/*
 * Drives two mp3 players under Robolectric with a fake decoder. The test sets the decoder's
 * position and duration through static fields and reads back the seeks it was asked for. A
 * recorder listener logs each callback name, and the assertions check the state, the start
 * button's icon and the order of callbacks. play() resets the seek list, sets the player up with
 * FakeMedia and brings it to playing.
 */
package cn.jzvd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JzvdPlayersTest {
  /**
   * These are static because the player receives FakeMedia as a class, not as an instance, so
   * static fields are the only link between the test and the fake.
   */
  static long position;
  static long duration;
  /**
   * play() clears this list, so each test sees only its own seeks.
   */
  static final List<Long> seeks = new ArrayList<>();
  /**
   * JUnit makes a new test instance for each test, so every test starts with an empty log.
   */
  private final List<String> heard = new ArrayList<>();
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  /** Stands in for the device's decoder: reports a set position and duration, records seeks. */
  public static class FakeMedia extends JZMediaInterface {
    public FakeMedia(Jzvd jzvd) { super(jzvd); }
    public void start() { }
    public void prepare() { }
    public void pause() { }
    /**
     * Derived from the player's own state, so pausing through the UI changes what the player sees
     * from the decoder.
     */
    public boolean isPlaying() { return jzvd.state == Jzvd.STATE_PLAYING; }
    public void seekTo(long time) { seeks.add(time); }
    public void release() { }
    public long getCurrentPosition() { return position; }
    public long getDuration() { return duration; }
    public void setVolume(float left, float right) { }
    public void setSpeed(float speed) { }
    public void setSurface(Surface surface) { }
    public void onSurfaceTextureAvailable(SurfaceTexture s, int w, int h) { }
    public void onSurfaceTextureSizeChanged(SurfaceTexture s, int w, int h) { }
    public boolean onSurfaceTextureDestroyed(SurfaceTexture s) { return false; }
    public void onSurfaceTextureUpdated(SurfaceTexture s) { }
  }

  /**
   * One recorder serves both player types because it implements both listener interfaces.
   */
  class Heard implements JzvdStdMp3.OnVideoListener, JzvdStdMp3_3.OnVideoListener {
    public void startVideo() { heard.add("startVideo"); }
    public void onStatePause() { heard.add("pause"); }
    public void onStatePlaying() { heard.add("playing"); }
    public void onStateAutoComplete() { heard.add("autoComplete"); }
    public void onStateError() { heard.add("error"); }
    public void onStopTrackingTouch(long progress) { heard.add("stopTracking"); }
    public void onStartTrackingTouch() { heard.add("startTracking"); }
    public void onSelectSpeed(int speed) { heard.add("speed"); }
    public void onAutoCompletion() { heard.add("onAutoCompletion"); }
  }

  /** Sets the player up with an mp3 and plays it: a prepared mp3 goes straight to playing. */
  private <T extends Jzvd> T play(T player) {
    seeks.clear();
    activity.setContentView(player);
    player.setUp("http://media.example/audio/1.mp3", "Audio 1", Jzvd.SCREEN_NORMAL, FakeMedia.class);
    player.startVideo();
    // FakeMedia.prepare does nothing, so the prepared callback is fired by hand to reach the
    // playing state.
    player.onPrepared();
    return player;
  }

  private static int icon(Jzvd player) {
    // Robolectric's shadow records the resource id the drawable was made from, so the icon can be
    // compared by id.
    return shadowOf(player.startButton.getDrawable()).getCreatedFromResId();
  }

  @Test
  public void mp3With15sButtonsSeeksShowsPauseWhilePlayingAndReportsCompletion() {
    JzvdStdMp3_3 player = new JzvdStdMp3_3(activity);
    player.setOnVideoListener(new Heard());
    play(player);
    assertEquals(R.mipmap.stop_blue_icon, icon(player));

    // With duration 30000 and position 20000, forward gives 35000, capped to 30000, and back gives
    // 5000. At position 10000, back gives -5000, clamped to 0, and forward gives 25000.
    duration = 30_000;
    position = 20_000;
    player.findViewById(R.id.iv_forward_15_s).performClick();
    player.findViewById(R.id.iv_back_15_s).performClick();
    position = 10_000;
    player.findViewById(R.id.iv_back_15_s).performClick();
    player.findViewById(R.id.iv_forward_15_s).performClick();
    // forward stops at the end, back at the start
    assertEquals(List.of(30_000L, 5_000L, 0L, 25_000L), seeks);

    // A click while playing pauses the player. The icon then switches to the start icon.
    player.startButton.performClick();
    assertEquals(Jzvd.STATE_PAUSE, player.state);
    assertEquals(R.mipmap.start_blue_icon, icon(player));

    player.onAutoCompletion();
    assertEquals("onAutoCompletion", heard.get(heard.size() - 1));
    assertEquals(View.VISIBLE, player.replayTextView.getVisibility());
  }

  @Test
  public void mp3ListenerHearsStartPlayingPauseEndAndError() {
    JzvdStdMp3 player = new JzvdStdMp3(activity);
    player.setOnVideoListener(new Heard());
    play(player);
    // The first click pauses and logs "pause". The completion then logs "autoComplete".
    player.startButton.performClick();
    player.onAutoCompletion();
    assertEquals(Jzvd.STATE_AUTO_COMPLETE, player.state);
    assertEquals(R.drawable.jz_click_replay_selector, icon(player));
    // In the completed state, the replay icon restarts the player, which logs "startVideo" again.
    // onPrepared is not repeated, so no second "playing" follows.
    player.startButton.performClick(); // replays
    // The error arrives while the player is preparing again, and only "error" is logged after the
    // restart.
    player.onError(1000, 1000);
    assertEquals(List.of("startVideo", "playing", "pause", "autoComplete", "startVideo", "error"), heard);
  }
}
