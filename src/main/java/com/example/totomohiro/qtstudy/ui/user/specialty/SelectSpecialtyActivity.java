/*
 * Lets the user pick a specialty from an indexed list with sticky headers and returns both its
 * name and its id to the caller with RESULT_OK. initView binds the top bar and list view, and
 * initData asks the presenter for specialties. The success callback copies them into the backing
 * list and builds an adapter whose clicks report back to this activity.
 */
package com.example.totomohiro.qtstudy.ui.user.specialty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ittiger.indexlist.IndexStickyView;
import cn.ittiger.indexlist.IndexStickyViewDecoration;
import cn.ittiger.indexlist.listener.OnItemClickListener;
import cn.ittiger.indexlist.listener.OnItemLongClickListener;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.user.SpecialtyAdapter;
import com.example.totomohiro.qtstudy.bean.SpecialtyListBean;
import com.yz.base.mvp.BaseMVPActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectSpecialtyActivity extends BaseMVPActivity<SelectSpecialtyContract.View, SelectSpecialtyPresenter>
        implements SelectSpecialtyContract.View, OnItemClickListener<SpecialtyListBean>, OnItemLongClickListener<SpecialtyListBean>{
    /**
     * List shared with the adapter. It is cleared and refilled in place on each load.
     */
    private final List<SpecialtyListBean> specialtyListBeans = new ArrayList<>();
    private IndexStickyView indexStickyView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Closing by the back arrow sets no result, so the caller gets neither name nor id.
        findViewById(R.id.iv_top_bar_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText("选择专业");

        indexStickyView = findViewById(R.id.indexStickyView);
    }

    @Override
    protected void getBundle(Intent bundle) {

    }

    @Override
    protected void initData() {
        // When no presenter is attached, nothing is requested.
        if (mPresenter != null) {
            mPresenter.getSpecialty();
        }
    }

    @Override
    protected int getLayoutId() {
        // Reuses the school selection layout, so that layout must provide indexStickyView and the
        // top bar ids used in initView.
        return R.layout.activity_select_school;
    }

    @Override
    public void onItemClick(View view, int position, SpecialtyListBean item) {
        // Reusing the launching intent means the caller's own extras come back together with the
        // two specialty extras.
        Intent intent = getIntent();
        intent.putExtra("specialtyName", item.getSpecialtyName());
        intent.putExtra("specialtyId", item.getSpecialtyId());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemLongClick(View view, int position, SpecialtyListBean item) {

    }

    @Override
    public void onGetSpecialtySuccess(List<SpecialtyListBean> specialtyListBeans) {
        // The parameter shadows the field, so `this.` is what targets the field here.
        this.specialtyListBeans.clear();
        this.specialtyListBeans.addAll(specialtyListBeans);
        // Adds another decoration on every successful load.
        indexStickyView.addItemDecoration(new IndexStickyViewDecoration(this));
        SpecialtyAdapter adapter = new SpecialtyAdapter(this, this.specialtyListBeans);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        indexStickyView.setAdapter(adapter);
    }
}
