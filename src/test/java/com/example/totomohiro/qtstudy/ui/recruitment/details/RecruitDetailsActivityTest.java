/*
 * Exercises RecruitDetailsActivity under Robolectric against the stub server from Harness, signing
 * in again before every test. Each test opens the screen for a company post id and lets queued
 * work finish. It then compares the bound texts, checks which video sections show, or taps views
 * and reads the intent the activity started. The apply test also checks the server's store for the
 * saved record. The last test builds CompanyDetailsActivity and MapActivity directly with the
 * extras the detail screen sends them.
 */
package com.example.totomohiro.qtstudy.ui.recruitment.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.Harness;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.ui.map.MapActivity;
import com.example.totomohiro.qtstudy.ui.recruitment.company.details.CompanyDetailsActivity;
import com.example.totomohiro.qtstudy.ui.video.VideoActivity;
import com.example.totomohiro.qtstudy.ui.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RecruitDetailsActivityTest {
  /**
   * Set in setUp; only the apply test reads its store, to see the record the screen sent.
   */
  private StubServer server;

  @Before
  public void setUp() throws Exception {
    server = Harness.server();
    Harness.signIn("zhangsan", "123456");
  }

  /**
   * Builds the launch intent with the post id, an empty headPic and a trade name that later shows
   * up as label3. setup() runs the screen through create, start and resume, and the wait lets the
   * post, company and video requests land before any assertion.
   */
  private static RecruitDetailsActivity open(int companyPostId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecruitDetailsActivity.class)
        .putExtra("companyPostId", companyPostId).putExtra("headPic", "").putExtra("tradeName", "互联网");
    RecruitDetailsActivity activity = Robolectric.buildActivity(RecruitDetailsActivity.class, intent).setup().get();
    Harness.waitIdle();
    return activity;
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /**
   * Joins eight views' texts in a fixed order, each followed by "|", so expected strings end with
   * a bar and a mismatch shows which field moved.
   */
  private static String shown(Activity activity) {
    String shown = "";
    for (int id : new int[]{R.id.postNameText, R.id.salaryText, R.id.label1, R.id.label2, R.id.label3, R.id.postDesc,
        R.id.addressText, R.id.companyName}) {
      shown += text(activity, id) + "|";
    }
    return shown;
  }

  /**
   * Clicks the view and pops the next started intent from the shadow; each call consumes one
   * intent, and null comes back if the click started nothing.
   */
  private static Intent tap(Activity activity, View view) {
    view.performClick();
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void showsPostCompanyAndVideosAndOpensThem() {
    RecruitDetailsActivity activity = open(1);
    assertEquals("Android开发工程师|8-12K|经验不限|本科|互联网|负责公司App的开发与维护|杭州·西湖区|青藤科技有限公司|", shown(activity));
    // type 3 -> section 1, 4 -> 2, 1 -> 3; no type 2, so section 4 is hidden
    int[] layouts = {R.id.videoRecyclerLayout1, R.id.videoRecyclerLayout2, R.id.videoRecyclerLayout3, R.id.videoRecyclerLayout4};
    // Sections 1 to 3 must be VISIBLE and section 4 GONE, matching the type mapping above.
    for (int i = 0; i < 4; i++) {
      assertEquals(i < 3 ? View.VISIBLE : View.GONE, activity.findViewById(layouts[i]).getVisibility());
    }
    RecyclerView recycler = activity.findViewById(R.id.videoRecycler1);
    // A RecyclerView creates no view holders until it is measured and laid out, so without these
    // two calls the lookup below would return null.
    recycler.measure(0, 0);
    recycler.layout(0, 0, 1000, 500);
    Intent video = tap(activity, recycler.findViewHolderForAdapterPosition(0).itemView);
    // The video url is expected as the relative path while the cover image is a full address.
    assertEquals(VideoActivity.class.getName() + " recruit/intro.mp4 公司介绍 http://file.media.example/recruit/intro.jpg",
        video.getComponent().getClassName() + " " + video.getStringExtra("url") + " " + video.getStringExtra("title")
        + " " + video.getStringExtra("img"));
    Intent company = tap(activity, activity.findViewById(R.id.companyDetailsLayout));
    assertEquals(CompanyDetailsActivity.class.getName(), company.getComponent().getClassName());
    // The company id comes from post 1's company; 0 is only the default for a missing extra.
    assertEquals(1, company.getIntExtra("companyId", 0));
    Intent map = tap(activity, activity.findViewById(R.id.map));
    assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
    assertEquals("浙江省杭州市西湖区文三路90号", map.getStringExtra("address"));
  }

  @Test
  public void applyIsKeptAndGreysTheButton() {
    RecruitDetailsActivity activity = open(1);
    View apply = activity.findViewById(R.id.applyBtn);
    assertTrue(apply.isEnabled());
    apply.performClick();
    Harness.waitIdle();
    // Exactly one record for student 1 and post 1 shows that the click posted once and the store
    // gained no duplicate.
    assertEquals(1, server.store.where("recruitApplications",
        a -> a.get("studentId").getAsLong() == 1 && a.get("companyPostId").getAsLong() == 1).size());
    assertFalse(apply.isEnabled());
    // The disabled button must also switch its background, checked by the drawable resource it was
    // created from.
    assertEquals(R.drawable.grey_btn_back, shadowOf(apply.getBackground()).getCreatedFromResId());
  }

  @Test
  public void alreadyAppliedOpensTheRecruitmentPage() {
    // Opening post 2 alone leaves apply disabled and starts WebViewActivity, so the next started
    // intent needs no tap.
    RecruitDetailsActivity activity = open(2);
    assertEquals("Java后端工程师|10-15K|3-5年|学历不限|互联网|负责服务端接口开发|杭州·西湖区|青藤科技有限公司|", shown(activity));
    assertFalse(activity.findViewById(R.id.applyBtn).isEnabled());
    Intent page = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    assertEquals("http://h5.recruit.example/company/1", page.getStringExtra("url"));
  }

  @Test
  public void companyAndMapOpenWithTheirExtras() {
    // Company 2 is opened without the detail screen, so the extra alone must be enough to load and
    // bind its name, HR name and size.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyDetailsActivity.class).putExtra("companyId", 2);
    Activity company = Robolectric.buildActivity(CompanyDetailsActivity.class, intent).setup().get();
    Harness.waitIdle();
    assertEquals("蓝海设计工作室", text(company, R.id.companyName));
    assertEquals("赵敏 20-99人", text(company, R.id.HRName) + " " + text(company, R.id.companySize));
    intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("address", "上海市浦东新区世纪大道100号");
    Activity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
    assertEquals("上海市浦东新区世纪大道100号", text(map, R.id.tv_top_bar_title));
    // isShown is true only if the map view and all its ancestors are visible and attached to a
    // window.
    assertTrue(map.findViewById(R.id.map).isShown());
  }
}
