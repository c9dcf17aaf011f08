/*
 * Drives an ExoPlayer for a Jzvd view, running every player call on a private HandlerThread and
 * sending results back to the view through a Handler made on the thread that called prepare().
 * Playback starts when the view's TextureView reports its SurfaceTexture:
 * onSurfaceTextureAvailable() calls prepare(), which builds the player, picks an HLS or
 * progressive source from the URL and attaches a Surface. Player callbacks for state, video size,
 * seeks and errors are forwarded to the view, and buffering progress is polled by
 * BufferingUpdateRunnable. The getters post a read to the player thread and return the value
 * cached by an earlier read.
 */
package cn.jzvd;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.yz.base.util.KLog;

public class JZMediaExo extends JZMediaInterface implements Player.Listener, MediaSourceEventListener {
    private final String TAG = "JZMediaExo";
    private Runnable callback;
    /**
     * Built only on mMediaHandler's thread inside prepare()'s posted task; release() nulls it on
     * the caller's thread, so the null checks in the other methods stop posting new work.
     */
    private volatile ExoPlayer simpleExoPlayer;
    /**
     * Holds the last requested seek target until the player is next ready to play, so seekTo()
     * drops the repeat of it that Jzvd.onStatePlaying() makes from seekToInAdvance. -1 is none.
     */
    private volatile long previousSeek = -1L;
    /**
     * Cache filled by isPlaying()'s posted read; in onPlayerStateChanged() a parameter of the same
     * name hides it.
     */
    private volatile boolean playWhenReady;
    /**
     * Both caches start at 0 and change only after a posted read in getDuration() or
     * getCurrentPosition() has run, so the first calls return 0 or the previous media's values.
     */
    private volatile long mDuration = 0L;
    private volatile long mCurrentPosition = 0L;

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    public void start() {
        // Calls made before prepare()'s posted build has run find a null player and are skipped.
        if (simpleExoPlayer != null && mMediaHandler != null)
            mMediaHandler.post(() -> {
                try {
                    simpleExoPlayer.setPlayWhenReady(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
    }

    @Override
    public void prepare() {
        KLog.e(TAG, "prepare");
        Context context = jzvd.getContext();
        // Any previous player is released on its own old thread before the new thread is made, so
        // the two players never share a looper.
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // new Handler() binds to the calling thread's Looper and every callback to jzvd is posted
        // here, so prepare() must run on a thread that has a Looper.
        handler = new Handler();
        mMediaHandler.post(() -> {
            // Built inside the posted task, so the player belongs to the JZVD thread's looper; all
            // later player calls are posted to that same thread.
            simpleExoPlayer = new ExoPlayer.Builder(context, new DefaultRenderersFactory(context))
                    .setTrackSelector(new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory()))
                    .setLoadControl(new DefaultLoadControl.Builder()
                            .setAllocator(new DefaultAllocator(true, 64 * 1024))
                            .setTargetBufferBytes(-1)
                            .setBufferDurationsMs(360000, 600000, 1000, 5000)
                            .setPrioritizeTimeOverSizeThresholds(false)
                            .build())
                    .build();
            DefaultDataSourceFactory sourceFactory =
                    new DefaultDataSourceFactory(context, Util.getUserAgent(context,
                            context.getResources().getString(R.string.app_name)));
            String url = jzvd.jzDataSource.getCurrentUrl().toString();
            KLog.e(TAG, "URL Link = " + url);
            MediaItem mediaItem = new MediaItem.Builder().setUri(Uri.parse(url)).build();
            MediaSource mediaSource;
            // The check is a plain substring test: any URL containing .m3u8, even only in its
            // query, goes to the HLS factory, and all others are played as progressive files.
            if (url.contains(".m3u8")) {
                mediaSource = new HlsMediaSource.Factory(
                        sourceFactory).createMediaSource(mediaItem);
                // Only the HLS source reports load events to this object, delivered on the
                // callback handler.
                mediaSource.addEventListener(handler, this);
            } else {
                mediaSource = new ProgressiveMediaSource.Factory(
                        sourceFactory).createMediaSource(mediaItem);
            }
            // An exception anywhere in this block is only printed, and the steps after the failing
            // call are not done.
            try {
                simpleExoPlayer.addListener(this);
                simpleExoPlayer.setRepeatMode(jzvd.jzDataSource.looping ? Player.REPEAT_MODE_ONE
                        : Player.REPEAT_MODE_OFF);
                simpleExoPlayer.prepare(mediaSource);
                simpleExoPlayer.setPlayWhenReady(true);
                // Set in this same task, so it exists before any STATE_BUFFERING event, which
                // arrives later on this thread, posts it.
                callback = new BufferingUpdateRunnable();
                simpleExoPlayer.setVideoSurface(new Surface(jzvd.textureView.getSurfaceTexture()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // Size events arrive on the player thread; the view is updated on the callback handler's
        // thread.
        handler.post(() -> {
            jzvd.onVideoSizeChanged(videoSize.width, videoSize.height);
        });
    }

    @Override
    public void onRenderedFirstFrame() {
        KLog.e(TAG, "onRenderedFirstFrame");
    }

    public void pause() {
        if (simpleExoPlayer != null && mMediaHandler != null)
            mMediaHandler.post(() -> {
                try {
                    simpleExoPlayer.setPlayWhenReady(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
    }

    public boolean isPlaying() {
        if (simpleExoPlayer != null && mMediaHandler != null)
            mMediaHandler.post(() -> {
                try {
                    if (simpleExoPlayer != null) {
                        playWhenReady = simpleExoPlayer.getPlayWhenReady();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        // Returns the cached flag at once; the posted read only refreshes it for a later call, so
        // right after start() or pause() this can still give the old answer.
        return playWhenReady;
    }

    public void seekTo(long time) {
        // A time equal to the pending target is dropped; mMediaHandler must already exist, so
        // prepare() must have run.
        if (time != previousSeek) {
            mMediaHandler.post(() -> {
                try {
                    if (simpleExoPlayer != null)
                        simpleExoPlayer.seekTo(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // This is updated on the caller's thread before the posted seek runs, so an identical
            // call is dropped until the player is next ready to play.
            previousSeek = time;
            jzvd.seekToInAdvance = time;
        }
    }

    public void release() {
        if (mMediaHandler != null && mMediaHandlerThread != null && simpleExoPlayer != null) {
            // Local copies let the posted task release this player and quit this thread even after
            // the next prepare() reassigns the fields.
            HandlerThread tmpHandlerThread = mMediaHandlerThread;
            ExoPlayer tmpMediaPlayer = simpleExoPlayer;
            // Clearing the shared texture makes the next onSurfaceTextureAvailable() treat its
            // surface as new and call prepare() again.
            JZMediaInterface.SAVED_SURFACE = null;
            mMediaHandler.post(() -> {
                tmpMediaPlayer.release();
                tmpHandlerThread.quit();
            });
            // Nulled at once on the caller's thread, so start, pause and the getters stop posting
            // while the release is still queued.
            simpleExoPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        if (simpleExoPlayer != null && mMediaHandler != null)
            mMediaHandler
                    .post(() -> {
                        try {
                            if (simpleExoPlayer != null) {
                                mCurrentPosition =
                                        simpleExoPlayer.getCurrentPosition();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
        // Same posted-read pattern as isPlaying(): a caller polling on a timer sees a value one
        // poll behind.
        return mCurrentPosition;
    }

    @Override
    public long getDuration() {
        if (simpleExoPlayer != null && mMediaHandler != null) {
            mMediaHandler.post(() -> {
                try {
                    if (simpleExoPlayer != null) {
                        // Until the duration is known, ExoPlayer reports C.TIME_UNSET, a large
                        // negative value, and it is cached unchanged.
                        mDuration = simpleExoPlayer.getDuration();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        return mDuration;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // The local copy means the posted task uses the player that existed at call time, even if
        // release() nulls the field meanwhile.
        ExoPlayer player = simpleExoPlayer;
        if (player != null) {
            mMediaHandler.post(() -> {
                try {
                    player.setVolume(leftVolume);
                    player.setVolume(rightVolume);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (simpleExoPlayer != null) {
            mMediaHandler.post(() -> {
                try {
                    // Pitch stays at 1, so only tempo changes; speed 1.5 plays faster without
                    // raising the pitch.
                    PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1f);
                    simpleExoPlayer.setPlaybackParameters(playbackParameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        KLog.e(TAG, "onLoadingChanged " + isLoading);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // Only seek-caused discontinuities report seek completion; automatic transitions, such as
        // a loop under REPEAT_MODE_ONE, are ignored.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) onSeekProcessed();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        KLog.e(TAG, "onPlayerStateChanged" + playbackState + "/ready=" + playWhenReady);
        // Runs on the callback handler, so every jzvd state change here happens on that thread.
        handler.post(() -> {
            switch (playbackState) {
                case Player.STATE_IDLE:

                    break;
                case Player.STATE_BUFFERING:
                    // Each time buffering begins, buffer polling is started on the player thread.
                    mMediaHandler.post(callback);
                    break;
                case Player.STATE_READY:
                    // previousSeek is reset only after onStatePlaying(), so the repeat of the
                    // pending seek that it makes is still dropped while later seeks to the same
                    // time go through.
                    if (playWhenReady) {
                        jzvd.state = Jzvd.STATE_PREPARED;
                        jzvd.onStatePlaying();
                        previousSeek = -1L;
                    }
                    break;
                case Player.STATE_ENDED:
                    jzvd.onAutoCompletion();
                    break;

            }
        });
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        KLog.e(TAG, "onPlayerError" + error.toString());
        handler.post(() -> {
            // Every playback error is reported with the same fixed pair of codes; the error
            // details reach only the log.
            jzvd.onError(1000, 1000);
        });
    }

    public void onSeekProcessed() {
        KLog.d();
        handler.post(() -> {
            jzvd.onSeekComplete();
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture to become available is saved and starts playback; later views get the
        // saved texture reattached, so the player's Surface keeps drawing into it.
        if (JZMediaInterface.SAVED_SURFACE == null) {
            JZMediaInterface.SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(JZMediaInterface.SAVED_SURFACE);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells the TextureView not to release the SurfaceTexture, which keeps the
        // saved texture usable for reattaching.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void setSurface(Surface surface) {
        if (simpleExoPlayer != null) {
            mMediaHandler.post(() -> {
                try {
                    simpleExoPlayer.setVideoSurface(surface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
    }

    // Reports buffer progress and re-posts itself every 300 ms until fully buffered.
    private class BufferingUpdateRunnable implements Runnable {
        @Override
        public void run() {
            if (simpleExoPlayer != null) {
                // The buffered share runs from 0 to 100; for example, 42 re-posts this task in 300
                // ms, while 100 ends the loop.
                int bufferedPosition = simpleExoPlayer.getBufferedPercentage();
                handler.post(() -> jzvd.setBufferProgress(bufferedPosition));
                if (bufferedPosition < 100) {
                    mMediaHandler.postDelayed(callback, 300);
                } else {
                    mMediaHandler.removeCallbacks(callback);
                }
            }
        }
    }

}
