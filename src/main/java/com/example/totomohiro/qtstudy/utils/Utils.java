package com.example.totomohiro.qtstudy.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.R;

/**
 * Helpers the screens share.
 */
public class Utils {

  /** The "no data" view a list shows when it is empty. */
  public static View getEmptyView(Context context, RecyclerView recyclerView) {
    return LayoutInflater.from(context).inflate(R.layout.layout_empty_view, recyclerView, false);
  }

  /** A full-width image for a list's header. */
  public static View getImageHeaderView(Context context, @DrawableRes int resId) {
    ImageView imageView = new ImageView(context);
    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    imageView.setAdjustViewBounds(true);
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    imageView.setImageResource(resId);
    return imageView;
  }
}
