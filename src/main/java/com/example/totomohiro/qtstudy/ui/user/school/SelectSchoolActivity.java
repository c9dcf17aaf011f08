/*
 * Lets the user pick a school from an indexed list with sticky headers and returns the chosen name
 * to the caller as the "school" extra with RESULT_OK. initView binds the top bar and the list
 * view, and initData asks the presenter for schools. The presenter's success callback then fills
 * the backing list and installs an adapter whose item clicks come back to this activity.
 */
package com.example.totomohiro.qtstudy.ui.user.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ittiger.indexlist.IndexStickyView;
import cn.ittiger.indexlist.IndexStickyViewDecoration;
import cn.ittiger.indexlist.listener.OnItemClickListener;
import cn.ittiger.indexlist.listener.OnItemLongClickListener;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.user.SchoolAdapter;
import com.example.totomohiro.qtstudy.bean.SchoolListBean;
import com.yz.base.mvp.BaseMVPActivity;

import java.util.ArrayList;
import java.util.List;

// 选择学校
public class SelectSchoolActivity extends BaseMVPActivity<SelectSchoolContract.View, SelectSchoolPresenter>
        implements SelectSchoolContract.View, OnItemClickListener<SchoolListBean>, OnItemLongClickListener<SchoolListBean>{


    /**
     * Backing list handed to the adapter. It is refilled in place rather than replaced, so the
     * adapter keeps pointing at the same list object.
     */
    private final List<SchoolListBean> schoolListBeanList = new ArrayList<>();
    private IndexStickyView indexStickyView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The back arrow finishes without calling setResult, so the caller receives no school.
        findViewById(R.id.iv_top_bar_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText("选择学校");

        indexStickyView = findViewById(R.id.indexStickyView);
    }

    @Override
    protected void getBundle(Intent bundle) {

    }

    @Override
    protected void initData() {
        // The request is skipped when no presenter is attached, and the list then stays empty.
        if (mPresenter != null) {
            mPresenter.getSchool();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_school;
    }

    @Override
    public void onItemClick(View view, int position, SchoolListBean item) {
        String school = item.getSchoolName();
        // The launching intent is reused as the result, so any extras the caller sent come back
        // alongside "school".
        Intent intent = getIntent();
        intent.putExtra("school", school);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemLongClick(View view, int position, SchoolListBean item) {

    }

    @Override
    public void onGetSchoolSuccess(List<SchoolListBean> schoolListBeans) {
        schoolListBeanList.clear();
        schoolListBeanList.addAll(schoolListBeans);
        // A fresh decoration is added on every successful load.
        indexStickyView.addItemDecoration(new IndexStickyViewDecoration(SelectSchoolActivity.this));
        SchoolAdapter adapter = new SchoolAdapter(this, schoolListBeanList);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        // The adapter is set only after both listeners are attached to it.
        indexStickyView.setAdapter(adapter);
    }
}
