/*
 * Static helpers for screens: string resources through the application context, dp-to-pixel
 * conversion, activity lifecycle checks, and the device's first IPv4 address. They also read
 * trimmed text and hints from TextViews and show HTML in a WebView with images stretched to full
 * width. Two span helpers color the first or last character of a TextView red. getText feeds both
 * span helpers, and loadDataWithBaseURL runs its HTML through changeImageWidth before loading.
 */
package com.yz.base.util;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.yz.base.ContextHolder;
import com.yz.base.R;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.Enumeration;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BaseUtil {

  public static String getResString(int resId, Object... params) {
    // Formats with params as Context.getString does, so a %1$s placeholder takes params[0]; the
    // context comes from ContextHolder.
    return ContextHolder.applicationContext().getString(resId, params);
  }

  public static void handleSSLHandshake() {
    try {
      SSLContext sc = SSLContext.getInstance("TLS");
      // Null key and trust managers make the context use the platform defaults. The resulting
      // factory becomes the default for every later HttpsURLConnection, and any failure leaves the
      // previous default in place.
      sc.init(null, null, new SecureRandom());

      HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    } catch (Exception ignored) {
    }
  }

  /**
   * 根据手机的分辨率从 dp 的单位 转成为 px
   */
  public static int dip2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10dp at
    // density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
    return (int) (dpValue * scale + 0.5f);
  }

  public static boolean activityIsNotDestroy(AppCompatActivity activity) {
    // True only for a non-null activity that is neither finishing nor destroyed, i.e. one still
    // fit for UI work.
    return activity != null && !activity.isFinishing() && !activity.isDestroyed();
  }

  public static String getIpAddress() throws SocketException {
    // Returned as the four-letter text "null", not a Java null, when no interface has a usable
    // address.
    String address = "null";
    Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
    while (networkInterfaceEnumeration.hasMoreElements()) {
      NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
      Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses();
      while (inetAddressEnumeration.hasMoreElements()) {
        InetAddress inetAddress = inetAddressEnumeration.nextElement();
        // IPv6, empty and loopback addresses are skipped; the first remaining one, in the order
        // the platform lists interfaces, is returned.
        if (inetAddress instanceof Inet6Address) {
          continue;
        }
        String ip = inetAddress.getHostAddress();
        if (TextUtils.isEmpty(ip)) {
          continue;
        }
        KLog.d("ip=" + ip);
        if ("127.0.0.1".equals(ip)) {
          continue;
        }
        if (inetAddress.isLoopbackAddress()) {
          continue;
        }
        return ip;
      }
    }
    return address;
  }

  public static String getText(TextView editText) {
    String text = "";
    try {
      if (null != editText) {
        CharSequence charSequence;
        // EditText and plain TextView give the same result: the text trimmed of outer whitespace,
        // or an empty string for a null view, null text or any exception.
        if (editText instanceof EditText) {
          Editable editable = ((EditText) editText).getText();
          if (editable != null) {
            return editable.toString().trim();
          } else {
            return text;
          }
        } else {
          charSequence = editText.getText();
          if (charSequence != null) {
            return charSequence.toString().trim();
          } else {
            return text;
          }
        }
      } else {
        return text;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return text;
    }
  }

  public static String getHint(TextView editText) {
    String text = "";
    try {
      if (null != editText) {
        // Same rules as getText, applied to the hint.
        CharSequence charSequence = editText.getHint();
        if (charSequence != null) {
          return charSequence.toString().trim();
        } else {
          return text;
        }
      } else {
        return text;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return text;
    }
  }

  public static void loadDataWithBaseURL(WebView wv_body, String data) {
    if (null != wv_body) {
      // Null or empty HTML hides the view instead of loading a blank page, and a null WebView is
      // ignored; no base URL is given, so relative links have nothing to resolve against.
      if (!TextUtils.isEmpty(data)) {
        wv_body.setVisibility(View.VISIBLE);
        KLog.d(data);
        wv_body.loadDataWithBaseURL(null, changeImageWidth(data), "text/html", "utf-8", null);
      } else {
        wv_body.setVisibility(View.GONE);
      }
    }
  }

  /**
   * 将html中的图片宽度设置为100%
   */
  public static String changeImageWidth(String html) {
    // Jsoup wraps a fragment in html, head and body elements, so the returned string is a full
    // document; each img's style attribute is replaced, dropping any earlier inline style.
    Document doc = Jsoup.parse(html);
    Elements imgs = doc.getElementsByTag("img");
    if (imgs.size() > 0) {
      for (Element img : imgs) {
        img.attr("style", "width: 100%");
      }
    }
    return doc.toString();
  }

  //将最后一个位置的字符设置为红色
  public static void spanEndRed(TextView textView, Context context) {
    // Reads the trimmed text, so leading and trailing spaces are gone when it is written back.
    String text = getText(textView);
    SpannableString spanString = new SpannableString(text);
    int length = text.length();
    if (length > 0) {
      ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
      // Covers only the final character: for "Name*" the length is 5 and the span runs from 4 to
      // 5, coloring the asterisk.
      spanString.setSpan(span, length - 1, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    textView.setText(spanString);
  }

  //将第一个位置的字符设置为红色
  public static void spanStartRed(TextView textView, Context context) {
    String text = getText(textView);
    SpannableString spanString = new SpannableString(text);
    // Empty text is written back with no span, since there is no first character to color.
    if (text.length() > 0) {
      ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
      spanString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    textView.setText(spanString);
  }
}
