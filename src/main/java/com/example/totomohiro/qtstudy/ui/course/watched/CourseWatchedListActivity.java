/*
 * Hosts three watched-course lists as swipeable pages under a tab bar, with a back button and a
 * fixed title. initView fills two parallel lists, one of tab titles and one of fragments, and
 * hands the fragments to a ViewPager2 adapter. It then attaches a TabLayoutMediator, which calls
 * back into onConfigureTab for each page.
 */
package com.example.totomohiro.qtstudy.ui.course.watched;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.MyViewPagerAdapter;
import com.example.totomohiro.qtstudy.ui.course.watched.curriculum.CurriculumWatchedListFragment;
import com.example.totomohiro.qtstudy.ui.course.watched.innovative.InnovativeThinkWatchedListFragment;
import com.example.totomohiro.qtstudy.ui.course.watched.share.ShareWatchedListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.yz.base.BaseFragment;
import com.yz.base.mvp.BaseMVPActivity;

import java.util.ArrayList;
import java.util.List;

public class CourseWatchedListActivity extends BaseMVPActivity implements TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Tab titles kept in step with listFragment: entry i labels fragment i, so both lists must be
     * filled in the same order.
     */
    private final List<String> tabTitleList = new ArrayList<>();
    private final List<BaseFragment> listFragment = new ArrayList<>();

    @Override
    protected void getBundle(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_watched_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_bar_left).setOnClickListener(v -> finish());
        TextView tv_top_bar_title = findViewById(R.id.tv_top_bar_title);
        tv_top_bar_title.setText("已看课程");

        TabLayout tabLayout = findViewById(R.id.tab_layout_watched_list);
        ViewPager2 viewPager = findViewById(R.id.view_pager_watched_list);
        tabTitleList.add("专业课程");
        tabTitleList.add("交流分享");
        tabTitleList.add("创新思维");
        listFragment.add(new CurriculumWatchedListFragment());
        listFragment.add(new ShareWatchedListFragment());
        listFragment.add(new InnovativeThinkWatchedListFragment());
        viewPager.setAdapter(new MyViewPagerAdapter(listFragment, this));
        // Attached only after the adapter is set, because the mediator reads the page count from
        // the ViewPager2's adapter; the true argument makes it rebuild the tabs when that
        // adapter's data changes.
        new TabLayoutMediator(tabLayout, viewPager, true, this).attach();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Runs once per tab while the mediator builds the tabs. Besides setting the label, it
        // calls onResume on the matching fragment, which in the list fragments shown resets to
        // page 1 and requests data.
        tab.setText(tabTitleList.get(position));
        listFragment.get(position).onResume();
    }

}
