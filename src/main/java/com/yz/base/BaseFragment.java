/*
 * onCreateView hands the inflated root to initView before initData runs, so data loading can
 * already reach the views. The root is inflated with attachToRoot false and returned, and the
 * framework adds it. activity is null before onAttach and after onDetach, so startActivity(Class)
 * works only while attached. setBundle is left to each fragment.
 */
package com.yz.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Inflates getLayoutRes, then runs initView and initData; activity is set while attached.
 */
public abstract class BaseFragment extends Fragment {
  protected AppCompatActivity activity;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException if the host is not an AppCompatActivity.
    activity = (AppCompatActivity) context;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    activity = null;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(getLayoutRes(), container, false);
    initView(root);
    initData();
    return root;
  }

  protected void startActivity(Class<? extends Activity> cls) {
    startActivity(new Intent(activity, cls));
  }

  protected abstract int getLayoutRes();

  protected abstract void initView(View root);

  protected abstract void initData();

  public abstract void setBundle(Bundle bundle);
}
