/*
 * Downloads a stored attachment through the DownloadUtil singleton, with a ProgressLoadingDialog
 * hosted by a real EliteProgramCoursePlayActivity, and then a missing file. It checks the listener
 * calls, the dialog's visibility, isDownload and two URL helpers.
 */
package com.yz.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.totomohiro.qtstudy.Harness;
import com.example.totomohiro.qtstudy.ui.elite.EliteProgramCoursePlayActivity;
import com.yz.base.dialog.ProgressLoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {

  @Test
  public void storedAttachmentIsFetchedAndUnknownFileFails() throws Exception {
    StubServer server = Harness.server();
    EliteProgramCoursePlayActivity activity = Robolectric.buildActivity(EliteProgramCoursePlayActivity.class).setup().get();
    ProgressLoadingDialog dialog = new ProgressLoadingDialog(activity, "下载中");
    List<Object> heard = new ArrayList<>();
    DownloadUtil.OnDownloadListener listener = new DownloadUtil.OnDownloadListener() {
      public void onDownloadSuccess(File file) {
        heard.add(file);
      }

      public void onDownloading(int progress) {
      }

      public void onDownloadFailed(Exception ex) {
        heard.add(ex);
      }
    };
    DownloadUtil util = DownloadUtil.getInstance();
    // The singleton must not yet know guide.pdf; isDownload turns true only after a successful
    // fetch.
    assertFalse(util.isDownload("guide.pdf"));
    util.downloadFile(server.url() + "files/guide.pdf", "guide.pdf", dialog, activity, false, listener);
    // downloadFile shows the dialog before returning, before the transfer completes.
    assertTrue(dialog.isShowing());
    Harness.waitIdle();
    assertTrue(util.isDownload("guide.pdf"));
    assertEquals("%PDF-1.4 study guide", Files.readString(((File) heard.get(0)).toPath()));
    assertFalse(dialog.isShowing());

    // An unknown file must reach onDownloadFailed, so heard's second entry is an Exception and
    // isDownload stays false.
    util.downloadFile(server.url() + "files/missing.pdf", "missing.pdf", dialog, activity, false, listener);
    Harness.waitIdle();
    assertTrue(heard.get(1) instanceof Exception);
    assertFalse(util.isDownload("missing.pdf"));
    // getFileType drops the query and lower-cases, so plan.PDF?v=1 gives "pdf"; getFileExtension
    // keeps the dot, so notice.doc gives ".doc".
    assertEquals("pdf", util.getFileType("http://x/a/plan.PDF?v=1"));
    assertEquals(".doc", util.getFileExtension("http://x/notice.doc"));
  }
}
