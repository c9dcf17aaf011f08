/*
 * Streams a URL into a per-app download folder on OkHttp's background thread. Every callback, the
 * dialog and the file opening are moved onto the main thread through one Handler. The body is
 * written to a ".part" sibling first and renamed only when complete. As a result, isDownload and
 * openFile, which look up the final name in the same folder, never see a half-written file. Any
 * failure along the way deletes the partial file and reports through the same main-thread path as
 * a network error.
 */
package com.yz.net.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.yz.base.ContextHolder;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files through NetWorkRequest's client into the app's download folder.
 */
public class DownloadUtil {
  /**
   * A single shared instance; getInstance always returns it.
   */
  private static final DownloadUtil INSTANCE = new DownloadUtil();
  /**
   * Bound to the main looper, so the listener and the dialog are touched only on the UI thread,
   * never on OkHttp's callback thread.
   */
  private final Handler mHandler = new Handler(Looper.getMainLooper());

  public interface OnDownloadListener {
    void onDownloadSuccess(File file);

    void onDownloading(int progress);

    void onDownloadFailed(Exception ex);
  }

  private DownloadUtil() {
  }

  public static DownloadUtil getInstance() {
    return INSTANCE;
  }

  /**
   * Both isDownload and openFile call this, so a file is always looked up in the folder it was
   * saved to.
   */
  private static File getDownloadDir() {
    Context context = ContextHolder.applicationContext();
    // getExternalFilesDir answers null when shared storage is unavailable; the internal files
    // folder is then used instead.
    File dir = context.getExternalFilesDir("download");
    if (dir == null) {
      dir = new File(context.getFilesDir(), "download");
    }
    // The mkdirs result is ignored: it returns false both when the folder already exists and when
    // it cannot be made.
    dir.mkdirs();
    return dir;
  }

  public boolean isDownload(String fileName) {
    // isFile is false both for a missing name and for a folder, so only a completed regular file
    // counts.
    return new File(getDownloadDir(), fileName).isFile();
  }

  /**
   * Fetches url into the download folder as fileName, showing the dialog meanwhile; with
   * openWhenDone the file is opened once it is there. The listener may be null.
   */
  public void downloadFile(String url, String fileName, ProgressLoadingDialog dialog, Activity activity,
                           boolean openWhenDone, OnDownloadListener listener) {
    if (dialog != null) {
      dialog.show();
    }
    final File file = new File(getDownloadDir(), fileName);
    Request request = new Request.Builder().url(url).build();
    NetWorkRequest.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        fail(e);
      }

      @Override
      public void onResponse(Call call, Response response) {
        // The ".part" name keeps an unfinished download from being taken for a finished one.
        File part = new File(file.getPath() + ".part");
        // try-with-resources closes the body on every path, including the thrown ones.
        try (ResponseBody body = response.body()) {
          if (!response.isSuccessful() || body == null) {
            // A non-2xx answer or a missing body goes to the catch below, so it is reported like a
            // network error.
            throw new IOException("HTTP " + response.code());
          }
          // contentLength is -1 when the server sends no length; progress then stays 0 until
          // success.
          long total = body.contentLength();
          long done = 0;
          byte[] buffer = new byte[8192];
          try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            for (int read; (read = in.read(buffer)) != -1; ) {
              out.write(buffer, 0, read);
              done += read;
              // The multiplication is done in long, so large files don't overflow. For example,
              // total 200000 and done 50000 give 50000*100/200000 = 25.
              final int progress = total > 0 ? (int) (done * 100 / total) : 0;
              if (listener != null) {
                // One post is made per buffer read, so the listener can be called many times with
                // the same percentage.
                mHandler.post(() -> listener.onDownloading(progress));
              }
            }
          }
          // The rename happens only after both streams are closed, so every byte has been written
          // before the file takes its final name.
          if (!part.renameTo(file)) {
            throw new IOException("cannot save " + file);
          }
          mHandler.post(() -> {
            if (dialog != null) {
              dialog.dismiss();
            }
            if (listener != null) {
              listener.onDownloadSuccess(file);
            }
            if (openWhenDone) {
              openFile(activity, fileName);
            }
          });
        } catch (Exception e) {
          // Removes whatever was partly written, so a retry starts from an empty file.
          part.delete();
          fail(e);
        }
      }

      private void fail(Exception e) {
        mHandler.post(() -> {
          if (dialog != null) {
            dialog.dismiss();
          }
          if (listener != null) {
            listener.onDownloadFailed(e);
          }
        });
      }
    });
  }

  /** Opens a downloaded file with an app that can view its type. */
  public void openFile(Context context, String fileName) {
    File file = new File(getDownloadDir(), fileName);
    // The MIME type is looked up from the file name's extension; getFileType returns "" when the
    // name has no dot.
    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileType(fileName));
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
    // NEW_TASK lets a non-activity context start the viewer. The read grant lets the chosen app
    // open the data URI.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // Shown when no installed app accepts the intent, instead of letting the exception escape.
      ToastUtil.show("没有可以打开该文件的应用");
    }
  }

  /** The extension of the url's file, without the dot ("" when there is none). */
  public String getFileType(String url) {
    String extension = getFileExtension(url);
    return extension.isEmpty() ? "" : extension.substring(1);
  }

  /** The extension of the url's file, with the dot. */
  public String getFileExtension(String url) {
    // Drops any query or fragment before taking the last path segment. For example,
    // "a/b/Report.PDF?x=1" gives the name "Report.PDF", which becomes ".pdf". getFileType then
    // returns "pdf".
    String path = url == null ? "" : url.split("[?#]")[0];
    String name = path.substring(path.lastIndexOf('/') + 1);
    int dot = name.lastIndexOf('.');
    // Only the last dot counts, so "x.tar.gz" gives ".gz". A null or dotless input gives "".
    return dot < 0 ? "" : name.substring(dot).toLowerCase();
  }
}
