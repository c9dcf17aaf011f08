/*
 * Supplies ViewPager2 pages from a list of fragments that the adapter does not copy. The page
 * count and page contents always reflect the list as it is at the moment the pager asks.
 */
package com.example.totomohiro.qtstudy.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.yz.base.BaseFragment;

import java.util.List;

/**
 * Pages over the caller's live list: the caller fills, replaces and clears it, then calls
 * notifyDataSetChanged.
 */
public class MyViewPagerAdapter extends FragmentStateAdapter {
    private final List<BaseFragment> fragments;

    public MyViewPagerAdapter(List<BaseFragment> fragments, FragmentActivity activity) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // ViewPager2 asks only for positions below getItemCount, so position is always within the
        // list.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
