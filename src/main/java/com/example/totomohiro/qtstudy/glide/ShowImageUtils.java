/*
 * Wraps Glide loading behind a guard that drops requests with a null context, a null view, or a
 * destroyed activity. Glide rejects loads started for a destroyed activity, so the guard prevents
 * that failure. URL loads first clean the value, so blank or "null" text is treated as no image.
 * Resource and path loads skip that cleaning step.
 */
package com.example.totomohiro.qtstudy.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Image loading through Glide. Loads into a destroyed activity are skipped. */
public final class ShowImageUtils {

  private ShowImageUtils() {
  }

  /** Loads a network image; a null, empty or "null" url clears the view. */
  public static void showImageView(Context context, String url, ImageView imageView) {
    if (!canLoad(context, imageView)) {
      return;
    }
    // Glide treats a null model as empty, clearing the view instead of sending a request.
    Glide.with(context).load(cleanUrl(url)).into(imageView);
  }

  /** As above, showing {@code placeholderRes} while loading and when the url is missing or fails. */
  public static void showImageView(Context context, String url, ImageView imageView,
      @DrawableRes int placeholderRes) {
    if (!canLoad(context, imageView)) {
      return;
    }
    Glide.with(context)
        .load(cleanUrl(url))
        .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
        .into(imageView);
  }

  /**
   * Loads a drawable resource with no URL cleaning.
   */
  public static void loadImageView(Context context, @DrawableRes int resId, ImageView imageView) {
    if (!canLoad(context, imageView)) {
      return;
    }
    Glide.with(context).load(resId).into(imageView);
  }

  /** Loads a local file path or url; the shape of the image selector's ImageLoader. */
  public static void loadImageView(Context context, String path, ImageView imageView) {
    if (!canLoad(context, imageView)) {
      return;
    }
    // The path is passed to Glide as it is, with no cleaning.
    Glide.with(context).load(path).into(imageView);
  }

  private static String cleanUrl(String url) {
    // For example, "", null and "null" all become null, while "a.png" is returned unchanged.
    return url == null || url.isEmpty() || "null".equals(url) ? null : url;
  }

  private static boolean canLoad(Context context, ImageView imageView) {
    if (context == null || imageView == null) {
      return false;
    }
    // Any non-Activity context, such as the application context, always passes this check.
    return !(context instanceof Activity) || !((Activity) context).isDestroyed();
  }
}
