/*
 * Drives one app screen outside a test suite and reports what it shows. It first prepares the stub
 * server, signing in when asked. It then builds the activity named by a system property, with
 * extras parsed from another property, and lets pending requests and one second of delayed
 * main-thread work run. Finally it prints every visible text and renders the decor view into a
 * PNG. Control runs straight through launch, and collectTexts is only its helper for the text
 * dump.
 */
package com.example.totomohiro.qtstudy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test: plays the phone's part. Starts the stub server, signs in with -Dlogin=user:password,
 * starts -Dactivity=ui.x.YActivity with -Dextras=k=v,..., prints the screen's visible texts and
 * writes target/screens/YActivity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

  @Test
  public void launch() throws Exception {
    // The login is split at the first colon, so a password may itself contain colons: "alice:a:b"
    // gives user "alice" and password "a:b". Without a colon, including the empty default, the
    // server is only started and nobody signs in.
    String login = System.getProperty("login", "");
    if (login.contains(":")) {
      Harness.signIn(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
    } else {
      Harness.server();
    }
    String name = System.getProperty("activity", "ui.project.process.practice.PracticeProcessActivity");
    // The name is relative to the app package; a name that does not resolve throws
    // ClassNotFoundException and ends the run.
    Class<?> cls = Class.forName("com.example.totomohiro.qtstudy." + name);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
    // The empty default splits into one empty string, which the check below skips. Each pair is
    // cut at its first '=', so a value may contain '='.
    for (String pair : System.getProperty("extras", "").split(",")) {
      if (!pair.contains("=")) {
        continue;
      }
      String key = pair.substring(0, pair.indexOf('='));
      String value = pair.substring(pair.indexOf('=') + 1);
      // The extra's type follows the value's shape: "id=42L" puts long 42, "page=3" puts int 3,
      // and anything else stays a String. Digits too large for the type throw
      // NumberFormatException.
      if (value.matches("-?\\d+L")) {
        intent.putExtra(key, Long.parseLong(value.substring(0, value.length() - 1)));
      } else if (value.matches("-?\\d+")) {
        intent.putExtra(key, Integer.parseInt(value));
      } else {
        intent.putExtra(key, value);
      }
    }
    @SuppressWarnings("unchecked")
    Activity activity = Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get();
    // This runs twice around the clock advance: the first call answers requests started during
    // setup, the second answers those started by the delayed tasks.
    Harness.waitIdle();
    // A phone's clock moves on: run what the screen posted with a delay, and its requests.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    Harness.waitIdle();
    View root = activity.getWindow().getDecorView();
    StringBuilder texts = new StringBuilder();
    collectTexts(root, texts);
    // A screen that closed itself during startup is marked "(finished)" so its dump is not
    // mistaken for a live screen.
    System.out.println("== " + cls.getSimpleName() + (activity.isFinishing() ? " (finished)" : "") + "\n" + texts);
    // createBitmap rejects a zero width or height, so an unmeasured root still gets a 1x1 bitmap.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File out = new File("target/screens/" + cls.getSimpleName() + ".png");
    out.getParentFile().mkdirs();
    try (FileOutputStream stream = new FileOutputStream(out)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
    System.out.println("screenshot: " + out.getAbsolutePath());
  }

  /**
   * Walks the tree depth first. isShown also checks the ancestors, so a hidden group drops its
   * whole subtree, and empty texts add no blank lines.
   */
  private static void collectTexts(View view, StringBuilder texts) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
