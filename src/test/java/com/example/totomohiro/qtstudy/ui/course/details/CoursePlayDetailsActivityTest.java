/*
 * Tests the course detail screen for three content types against the stub server's store. open
 * starts the screen with a type and id merged into the caller's intent and waits for its requests
 * and the row layout. Tabs, pages and rows are then found through the fragment manager. playingAt
 * fakes a running player at a fixed position, so the play records the screen writes on switching
 * or pausing can be read back from the store with viewTime. Every test signs in first, and a test
 * may open the screen more than once; a and controller always refer to the latest one.
 */
package com.example.totomohiro.qtstudy.ui.course.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.totomohiro.qtstudy.Harness;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.ui.course.details.comment.CommentFragment;
import com.example.totomohiro.qtstudy.ui.course.details.download.DataDownloadFragment;
import com.example.totomohiro.qtstudy.ui.course.details.text.TextFragment;
import com.example.totomohiro.qtstudy.ui.course.details.video.VideoFragment;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.jzvd.JZMediaExo;
import cn.jzvd.Jzvd;
import cn.jzvd.MyJzvdStd2;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CoursePlayDetailsActivityTest {
  /**
   * The prefix every media URL from the stub starts with, as the URL assertions expect.
   */
  private static final String MEDIA = "http://file.media.example/";
  /**
   * Kept so that a test can drive the lifecycle, such as pause, after open.
   */
  private ActivityController<CoursePlayDetailsActivity> controller;
  private CoursePlayDetailsActivity a;
  private Store store;

  @Before
  public void signIn() throws Exception {
    store = Harness.server().store;
    Harness.signIn("zhangsan", "123456");
  }

  /**
   * Extras the caller already put in, such as lastPlayId or hide_comment, are kept; type and id
   * are added to them and the class is set.
   */
  private void open(int type, long id, Intent extras) {
    extras.setClass(RuntimeEnvironment.getApplication(), CoursePlayDetailsActivity.class).putExtra("type", type).putExtra("id", id);
    controller = Robolectric.buildActivity(CoursePlayDetailsActivity.class, extras).setup();
    a = controller.get();
    idle();
  }

  /** Answers the requests, then lets the frames that lay out their rows run. */
  private static void idle() {
    Harness.waitIdle();
    // Advancing the clock 100 ms runs the frame callbacks that lay out rows bound from
    // just-arrived data, so findViewHolderForAdapterPosition can find them.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  private String text(int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /**
   * Tab titles are joined with single spaces, so two tabs read like "文稿 评论".
   */
  private String tabs() {
    TabLayout tabLayout = a.findViewById(R.id.tabLayout);
    StringBuilder titles = new StringBuilder();
    for (int i = 0; i < tabLayout.getTabCount(); i++) {
      titles.append(tabLayout.getTabAt(i).getText()).append(' ');
    }
    return titles.toString().trim();
  }

  private void select(int tab) {
    ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(tab).select();
    idle();
  }

  /**
   * Returns the first attached fragment of that class. A page that was never created fails with an
   * AssertionError naming the type.
   */
  private View page(Class<? extends Fragment> type) {
    for (Fragment fragment : a.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(fragment)) {
        return fragment.getView();
      }
    }
    throw new AssertionError(type + " not shown");
  }

  /**
   * A row that is not laid out has no view holder, and the itemView access then throws.
   */
  private static View row(View page, int position) {
    return ((RecyclerView) page.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
  }

  /**
   * The screen sees state PLAYING and a fixed position without any real media, so whatever it
   * saves on switching or pausing reflects millis.
   */
  private static void playingAt(Jzvd player, long millis) {
    player.state = Jzvd.STATE_PLAYING;
    player.mediaInterface = new JZMediaExo(player) {
      @Override
      public long getCurrentPosition() {
        return millis;
      }
    };
  }

  /**
   * Reads the first play record for that type and id; if there is none, get(0) throws.
   */
  private long viewTime(int type, long id) {
    return store.where("playRecords", r -> r.get("type").getAsInt() == type && r.get("id").getAsLong() == id).get(0).get("viewTime").getAsLong();
  }

  private boolean orange(View view) {
    return ((TextView) view).getCurrentTextColor() == ContextCompat.getColor(a, R.color.orange);
  }

  @Test
  public void shareShowsDetailsTextAndComments() {
    open(1, 1, new Intent());
    assertEquals("如何做好一次路演  王老师", text(R.id.tv_title));
    assertEquals("播放量：120", text(R.id.tv_play_frequency));
    assertEquals("1", text(R.id.tv_zan));
    assertEquals(MEDIA + "share/roadshow.mp4", ((MyJzvdStd2) a.findViewById(R.id.videoplayer)).videoUrl);
    assertEquals("文稿 评论", tabs());
    WebView web = page(TextFragment.class).findViewById(R.id.web_view);
    assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("路演的三个要点"));
    select(1);
    assertEquals("收藏了", ((TextView) row(page(CommentFragment.class), 0).findViewById(R.id.tv_content)).getText());
  }

  @Test
  public void playlistSharePlaysFirstVideoAndRecordsThePositionLeft() {
    open(1, 2, new Intent());
    MyJzvdStd2 player = a.findViewById(R.id.videoplayer);
    assertEquals(MEDIA + "share/talks-1.m3u8", player.videoUrl);
    assertEquals("文稿 列表", tabs());
    select(1);
    assertEquals(0, ((ViewPager2) a.findViewById(R.id.viewPager)).getCurrentItem());
    View list = page(VideoFragment.class);
    assertEquals("第二集 找伙伴", ((TextView) row(list, 1)).getText().toString());
    // The position 95400 ms is stored as 95 s, with the fraction dropped. The fake sits on
    // videoplayer2, the player whose position gets recorded.
    playingAt(a.findViewById(R.id.videoplayer2), 95400);
    row(list, 1).performClick();
    idle();
    assertEquals(MEDIA + "share/talks-2.mp4", player.videoUrl);
    // The record belongs to episode 11, the one being left, not the one being opened.
    assertEquals(95, viewTime(1, 11));
  }

  @Test
  public void innovateShowsDetailsPagesCommentsAndHidesThemWhenAsked() {
    // The copies get ids 100 to 121, so the comment list needs more than one page and load-more,
    // including a retry after a failure, can be exercised.
    var seed = store.where("courseComments", c -> c.get("type").getAsInt() == 2).get(0);
    for (int id = 100; id < 122; id++) {
      var comment = seed.deepCopy();
      comment.addProperty("id", id);
      store.list("courseComments").add(comment);
    }
    open(2, 21, new Intent());
    assertEquals("设计思维入门  李老师", text(R.id.tv_title));
    assertEquals("播放量：56", text(R.id.tv_play_frequency));
    assertEquals("文稿 评论", tabs());
    select(1);
    View comments = page(CommentFragment.class);
    SmartRefreshLayout refresh = comments.findViewById(R.id.smart_refresh_layout);
    Harness.loadMoreAfterAFailure(refresh, store.list("courseComments"));
    Harness.loadMore(refresh);
    assertEquals(23, ((RecyclerView) comments.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    // Reopening with hide_comment removes both the comment tab and its page.
    open(2, 21, new Intent().putExtra("hide_comment", true));
    assertEquals("文稿", tabs());
    assertEquals(1, ((ViewPager2) a.findViewById(R.id.viewPager)).getAdapter().getItemCount());
  }

  @Test
  public void likeShowsStateOnOpenAndTheServersCount() {
    open(2, 21, new Intent());
    // Item 2/21 opens already liked and item 1/1 does not. Liking 1/1 shows the count the server
    // returns and adds a second praise record.
    assertTrue(orange(a.findViewById(R.id.tv_zan)));
    open(1, 1, new Intent());
    assertFalse(orange(a.findViewById(R.id.tv_zan)));
    a.findViewById(R.id.tv_zan).performClick();
    idle();
    assertEquals("2", text(R.id.tv_zan));
    assertTrue(orange(a.findViewById(R.id.tv_zan)));
    assertEquals(2, store.where("praises", p -> p.get("type").getAsInt() == 1 && p.get("id").getAsInt() == 1).size());
  }

  @Test
  public void courseListsVideosPlaysSavedOneDownloadsAndSwitchesToAudio() {
    // lastPlayId 42 makes the second video play instead of the first, and its row is highlighted.
    open(3, 31, new Intent().putExtra("lastPlayId", 42L));
    MyJzvdStd2 player = a.findViewById(R.id.videoplayer);
    assertEquals(MEDIA + "course/basics-2.mp4", player.videoUrl);
    assertEquals("列表 资料下载 评论", tabs());
    assertTrue(orange(row(page(VideoFragment.class), 1)));
    select(1);
    // After a download, the row's icon is replaced by ic_right.
    row(page(DataDownloadFragment.class), 0).findViewById(R.id.iv_download).performClick();
    idle();
    ImageView icon = row(page(DataDownloadFragment.class), 0).findViewById(R.id.iv_download);
    assertEquals(R.mipmap.ic_right, shadowOf(icon.getDrawable()).getCreatedFromResId());
    select(0);
    // Row 2 is an audio item: the player gets an mp3, the audio layout appears, and the tabs
    // change to list, text and comments.
    row(page(VideoFragment.class), 2).performClick();
    idle();
    assertEquals(MEDIA + "course/basics-3.mp3", player.videoUrl);
    assertEquals(View.VISIBLE, a.findViewById(R.id.audioLayout).getVisibility());
    assertEquals("列表 文稿 评论", tabs());
  }

  @Test
  public void ownCommentShowsDeleteAndDeletingRemovesIt() {
    open(3, 31, new Intent());
    select(2);
    View comments = page(CommentFragment.class);
    // Only the signed-in user's own comment, row 0, shows delete. Deleting it shrinks the list to
    // 1 and removes comment 5 from the store.
    assertEquals(View.VISIBLE, row(comments, 0).findViewById(R.id.tv_delete).getVisibility());
    assertEquals(View.GONE, row(comments, 1).findViewById(R.id.tv_delete).getVisibility());
    row(comments, 0).findViewById(R.id.tv_delete).performClick();
    idle();
    assertEquals(1, ((RecyclerView) comments.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    assertTrue(store.where("courseComments", c -> c.get("id").getAsInt() == 5).isEmpty());
  }

  @Test
  public void leavingRecordsThePositionInSeconds() {
    open(3, 31, new Intent());
    // Pausing records the position: 61500 ms becomes 61 s for item 41.
    playingAt(a.findViewById(R.id.videoplayer2), 61500);
    controller.pause();
    idle();
    assertEquals(61, viewTime(3, 41));
  }
}
