/*
 * Lists assessment reports in pages, with a picker that filters them by assessment type. initData
 * asks the presenter once for the types, which arrive through onGetType; reports are fetched by
 * getReport with a page number and the selected type name. Every fetch from onResume,
 * pull-to-refresh or a new pick restarts at page 1, while load-more moves on to the next page.
 * Results come back through onGetReportSuccess or onGetReportError, which stop the refresh
 * indicators and the loading dialog and then reset, extend or keep the shared mData list that
 * backs the adapter. Tapping a report opens its web page.
 */
package com.example.totomohiro.qtstudy.ui.evaluation.report.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.evaluation.EvaluationReportAdapter;
import com.example.totomohiro.qtstudy.ui.evaluation.evaluation.list.EvaluationListActivity;
import com.example.totomohiro.qtstudy.ui.web.WebViewActivity;
import com.example.totomohiro.qtstudy.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.net.bean.DictBean;
import com.yz.net.bean.PageInfo;
import com.yz.net.bean.evaluation.EvaluationReportListBean;
import com.yz.net.config.Urls;

import java.util.ArrayList;
import java.util.List;

public class EvaluationReportListActivity extends BaseMVPActivity<EvaluationReportListContract.View, EvaluationReportListPresenter>
        implements View.OnClickListener, OnRefreshLoadMoreListener, OnItemClickListener, EvaluationReportListContract.View {

    private TextView mTvType;
    private SmartRefreshLayout mSmartRefreshLayout;
    private OptionsPickerView<String> mEvaluationOptions;

    /**
     * Type names for the picker, filled by onGetType; while it is empty, tapping the type label
     * does nothing.
     */
    private final List<String> listType = new ArrayList<>();
    /**
     * The adapter is built over this list, so the result callbacks change it in place and then
     * notify the adapter.
     */
    private final ArrayList<EvaluationReportListBean> mData = new ArrayList<>();
    /**
     * Page last requested; while it is 1, the next successful result replaces the list instead of
     * appending to it.
     */
    private int pageNum = 1;
    private EvaluationReportAdapter mEvaluationReportAdapter;
    /**
     * Type name sent with every report request; it stays empty until the user picks a type.
     */
    private String checkName = "";
    /**
     * Picker row last chosen, -1 before any pick, used to preselect that row when the picker opens
     * again.
     */
    private int mIndex = -1;
    private ProgressLoadingDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation_report_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImageView ivBack = findViewById(R.id.iv_top_bar_left);
        TextView tvTopBarRight = findViewById(R.id.tv_top_bar_right);
        mTvType = findViewById(R.id.tv_type);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recyclerReport);
        ivBack.setOnClickListener(this);
        tvTopBarRight.setOnClickListener(this);
        mTvType.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEvaluationReportAdapter = new EvaluationReportAdapter(mData);
        mEvaluationReportAdapter.setEmptyView(Utils.getEmptyView(this, recyclerView));
        mEvaluationReportAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mEvaluationReportAdapter);
        dialog = new ProgressLoadingDialog(this);
    }

    @Override
    protected void getBundle(Intent intent) {

    }

    @Override
    protected void initData() {
        // Only the types are fetched here; reports first load in onResume, which also reloads page
        // 1 each time the screen returns to the foreground.
        if (mPresenter != null) {
            mPresenter.getType();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_top_bar_left) {
            finish();
        } else if (id == R.id.tv_top_bar_right) {
            startActivity(EvaluationListActivity.class);
        } else if (id == R.id.tv_type) {
            if (!listType.isEmpty()) {
                // The picker is built on first open, after onGetType has supplied at least one
                // type, and is then reused.
                if (mEvaluationOptions == null) {
                    mEvaluationOptions = new OptionsPickerBuilder(this, (options1, options2, options3, view) -> {
                        mIndex = options1;
                        checkName = listType.get(options1);
                        mTvType.setText(checkName);
                        // Picking a type stores its row and name and restarts the list from page 1
                        // with that filter.
                        loadData();
                    }).setLayoutRes(R.layout.pickerview_options_custom, layout -> {
                        TextView tvTitle = layout.findViewById(R.id.tv_title);
                        tvTitle.setText("测评类型");
                        View tvCancel = layout.findViewById(R.id.iv_close);
                        tvCancel.setOnClickListener(view -> mEvaluationOptions.dismiss());
                        View tvConfirm = layout.findViewById(R.id.tv_confirm);
                        tvConfirm.setOnClickListener(view -> {
                            // Confirm pushes the wheel's current row to the select callback above,
                            // then closes the picker.
                            mEvaluationOptions.returnData();
                            mEvaluationOptions.dismiss();
                        });
                    })
                            .build();
                    mEvaluationOptions.setPicker(listType);
                }
                if (mIndex != -1) {
                    mEvaluationOptions.setSelectOptions(mIndex);
                }
                mEvaluationOptions.show();
            }
        }
    }

    private void loadData() {
        if (mPresenter != null) {
            // The dialog shown here is dismissed by whichever result callback runs.
            dialog.show();
            // Resetting to page 1 makes the success callback clear mData before it adds the new
            // rows.
            pageNum = 1;
            mPresenter.getReport(pageNum, checkName);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mPresenter != null) {
            dialog.show();
            // The page number goes up before the request, and a failed load-more steps it back: if
            // page 3 fails, pageNum returns to 2, so the next attempt asks for 3 again.
            pageNum++;
            mPresenter.getReport(pageNum, checkName);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // mData is the adapter's own list, so the clicked position indexes it directly.
        EvaluationReportListBean bean = mData.get(position);
        Intent intent = new Intent(this, WebViewActivity.class);
        // The report URL joins the web base, InfoCommon, the report's type name as courseTitle and
        // its checkReportId.
        intent.putExtra("url", Urls.getWebUrl() + "InfoCommon?courseTitle=" + bean.getCheckName() + "&checkReportId=" + bean.getCheckReportId());
        startActivity(intent);
    }

    @Override
    public void onGetReportSuccess(PageInfo<EvaluationReportListBean> pageInfo) {
        // Both indicators are checked because a result can come from a refresh, a load-more or a
        // plain loadData call with neither running.
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
        dialog.dismiss();
        // Page 1 rebuilds the list and later pages append. Null or empty content adds nothing, and
        // when the list ends up empty the adapter shows its empty view.
        if (pageNum == 1) {
            mData.clear();
        }
        List<EvaluationReportListBean> listBeans = pageInfo.getContent();
        if (listBeans != null && !listBeans.isEmpty()) {
            mData.addAll(listBeans);
        }
        mEvaluationReportAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetReportError(String msg) {
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (mSmartRefreshLayout.isLoading()) {
            // Only a failed load-more rolls the page back; a failed refresh keeps page 1 and the
            // rows already shown.
            pageNum--;
            mSmartRefreshLayout.finishLoadMore();
        }
        dialog.dismiss();
    }

    @Override
    public void onGetType(List<DictBean> data) {
        for (DictBean dictBean : data) {
            String value = dictBean.getValue();
            // Keeps non-empty values except the two listed assessment types, which are left out of
            // the picker; values are appended to any entries already in listType.
            if (!TextUtils.isEmpty(value) && !("求职能力测评".equals(value) || "创业可行性测评".equals(value))) {
                listType.add(value);
            }
        }
    }
}
