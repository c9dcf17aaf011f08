/*
 * Runs VideoActivity with its JZ player backed by ExoPlayer, waiting on real threads because the
 * player does its work on its own handler thread. open starts the screen and reports a surface. It
 * then polls the main looper and the ExoPlayer, read by reflection, until a usable timeline window
 * appears. onMedia runs each player query on that thread and waits for the answer. close tears
 * down any screen a test left alive.
 */
package com.example.totomohiro.qtstudy.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import com.example.totomohiro.qtstudy.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import cn.jzvd.JZMediaExo;
import cn.jzvd.Jzvd;
import cn.jzvd.MyJzvdStd2;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
  /**
   * Kept so close can destroy a screen the test left running.
   */
  private ActivityController<VideoActivity> controller;
  private MyJzvdStd2 player;
  private JZMediaExo media;
  /**
   * Reread by open from JZMediaExo's private field, since the media thread creates the player
   * after setup.
   */
  private ExoPlayer exo;

  /**
   * Opens the screen as callers do, lets the device report the video surface and returns the
   * ExoPlayer's window once it has started loading (or failed: the media host is not here) and,
   * but for an HLS url, once the source has replaced the player's first placeholder window.
   */
  private Timeline.Window open(String url) throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
        .putExtra("url", url).putExtra("title", "Lesson 1")
        .putExtra("img", "http://file.media.example/cover.png");
    controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
    player = controller.get().findViewById(R.id.videoplayer);
    // Right after setup the player is still preparing; nothing plays until a surface exists.
    assertEquals(Jzvd.STATE_PREPARING, player.state);
    media = (JZMediaExo) player.mediaInterface;
    // No real display reports a surface here, so the test calls the listener itself with a 16 by 9
    // size.
    player.textureView.getSurfaceTextureListener()
        .onSurfaceTextureAvailable(new SurfaceTexture(0), 16, 9);
    Field field = JZMediaExo.class.getDeclaredField("simpleExoPlayer");
    field.setAccessible(true);
    // Polls for up to 30 seconds, 20 ms apart. Each pass runs main-looper work, rereads the field
    // and asks the media thread for window 0, which stays null until the player exists and is
    // either loading or has failed.
    for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
      exo = (ExoPlayer) field.get(media);
      Timeline.Window window = onMedia(() -> exo == null
          || !exo.isLoading() && exo.getPlayerError() == null ? null
          : exo.getCurrentTimeline().getWindow(0, new Timeline.Window()));
      // For a progressive url a dynamic window is still the placeholder, so the loop waits on; an
      // .m3u8 url accepts it, since its real window needs a playlist.
      if (window != null && (!window.isDynamic || url.contains(".m3u8"))) {
        return window;
      }
      Thread.sleep(20);
    }
    throw new AssertionError("the player never started loading");
  }

  /** Runs the call on the player's own thread, as JZMediaExo does, and returns its result. */
  private <T> T onMedia(Callable<T> call) throws Exception {
    FutureTask<T> task = new FutureTask<>(call);
    media.mMediaHandler.post(task);
    // A query that throws surfaces from get wrapped in an exception, and a blocked thread fails
    // after 30 seconds instead of hanging the test.
    return task.get(30, TimeUnit.SECONDS);
  }

  @After
  public void close() {
    // A test that already destroyed the screen is skipped here, so destroy never runs twice.
    if (!controller.get().isDestroyed()) {
      controller.pause().stop().destroy();
    }
  }

  @Test
  public void playsTheUrlWithItsTitleAndBackReleasesThePlayer() throws Exception {
    Timeline.Window window = open("course/1.mp4");
    // The relative url from the intent is played under the media host.
    assertEquals("http://media.example/course/1.mp4", player.videoUrl);
    assertEquals("Lesson 1", player.titleTextView.getText().toString());
    assertEquals("http://media.example/course/1.mp4",
        window.mediaItem.localConfiguration.uri.toString());
    // a progressive source publishes its single static window as soon as it is prepared
    assertFalse(window.isDynamic);

    player.backButton.performClick();
    assertTrue(controller.get().isFinishing());
    controller.pause().stop().destroy();
    // After destroy the media thread must end; joining for up to 5 seconds and then checking
    // isAlive shows that it was released.
    media.mMediaHandlerThread.join(5000);
    assertFalse(media.mMediaHandlerThread.isAlive());
  }

  @Test
  public void anM3u8UrlGetsAnHlsSource() throws Exception {
    // an HLS source has no window until its playlist arrives: the player keeps a placeholder
    Timeline.Window window = open("live/1.m3u8");
    assertTrue(window.isPlaceholder && window.isDynamic);
  }

  @Test
  public void volumeSpeedAndASeekBackToTheSameSpotReachThePlayer() throws Exception {
    open("course/1.mp4");
    media.setVolume(0.5f, 0.5f);
    media.setSpeed(2f);
    media.seekTo(5000);
    // ready at 5 s: the view repeats the seek from seekToInAdvance, and that repeat is dropped
    media.onPlayerStateChanged(true, Player.STATE_READY);
    shadowOf(Looper.getMainLooper()).idle();
    // Moving the player to 9 s makes the next seek to 5000 match the last requested spot but not
    // where playback is.
    onMedia(() -> { exo.seekTo(9000); return null; }); // playback moves on
    media.seekTo(5000);
    // Position 5000 shows that the second seek reached the ExoPlayer instead of being dropped like
    // the repeat before it.
    assertEquals(List.of(0.5f, 2f, 5000L), onMedia(() ->
        List.of(exo.getVolume(), exo.getPlaybackParameters().speed, exo.getCurrentPosition())));
  }
}
