/*
 * Search screen for apprentice tasks. It keeps a comma-separated history of queries in shared
 * preferences and shows the newest entries as tappable tags. The history is read in initData,
 * extended by search(), and written back in onDestroy from the StringBuffer sb. The visible tag
 * list strings is updated alongside sb. The tag layout is rebuilt on the main looper through
 * handler message 1 whenever strings changes. A popup grid lets the user pick one of two locally
 * built type entries, and the pick is shown in typeText.
 */
package com.example.totomohiro.qtstudy.ui.apprentice.search;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.apprentice.SearchApprenticeAdapter;
import com.example.totomohiro.qtstudy.ui.apprentice.search.list.SearchApprenticeListActivity;
import com.yz.base.BaseActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.SpUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.DictBean;
import com.yz.widget.flowlayout.FlowLayout;
import com.yz.widget.flowlayout.TagAdapter;
import com.yz.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchApprenticeActivity extends BaseActivity implements View.OnKeyListener, TagFlowLayout.OnTagClickListener, View.OnClickListener {

    /**
     * Two fixed type entries for the popup grid. The first starts selected, and the popup keeps
     * exactly one entry selected.
     */
    private final List<DictBean> listScreen = new ArrayList<>();
    private LayoutInflater mInflater;
    private TagFlowLayout idFlowlayout;

    private InputMethodManager manager;
    private SharedPreferences search;
    /**
     * History entries as shown, newest first. This list is separate from sb, which holds the full
     * stored history.
     */
    private List<String> strings;
    /**
     * Full history in stored form, with each query followed by a comma. It is rewritten to
     * preferences on destroy.
     */
    private StringBuffer sb = new StringBuffer();
    private EditText editSearch;
    private TextView tv;
    private ImageView arrowImg;
    private TextView typeText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_apprentice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_cancel_search).setOnClickListener(this);
        findViewById(R.id.searchBtn).setOnClickListener(this);

        typeText = findViewById(R.id.typeText);
        typeText.setOnClickListener(this);
        arrowImg = findViewById(R.id.arrowImg);
        editSearch = findViewById(R.id.et_search);
        idFlowlayout = findViewById(R.id.id_flowlayout);
        mInflater = LayoutInflater.from(this);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        strings = new ArrayList<>();

        DictBean fbrw = new DictBean();
        fbrw.setSelect(true);
        fbrw.setValue("发布任务");
        listScreen.add(fbrw);

        DictBean jdzq = new DictBean();
        jdzq.setSelect(false);
        jdzq.setValue("接单赚钱");
        listScreen.add(jdzq);

        editSearch.setOnKeyListener(this);
        idFlowlayout.setOnTagClickListener(this);
    }

    @Override
    protected void initData() {
        search = SpUtil.getSearchSp();
        String record = search.getString("record", null);
        if (record != null) {
            // New searches are appended to the loaded record, so older history is kept even beyond
            // the ten entries displayed.
            sb = new StringBuffer(record);

            // Empty pieces are skipped, including any left by ",,". The ten newest entries are
            // shown, newest first. For example, "a,b,c," shows as c, b, a.
            String[] split = sb.toString().split(",");
            strings = new ArrayList<>();
            for (int i = split.length - 1; i >= 0 && strings.size() < 10; i--) {
                if (!TextUtils.isEmpty(split[i])) {
                    strings.add(split[i]);
                }
            }
            // The adapter is set through the handler rather than directly. If no record exists,
            // strings stays empty and no adapter is set here.
            handler.sendEmptyMessageDelayed(1, 0);
        }
    }

    private void apprenticeSelect() {
        View contentView = View.inflate(this, R.layout.popup_apprentice_select, null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        // Fills the screen except for BaseUtil.dip2px(this, 60.0f). For example, if that returns
        // 180 on a 1920-pixel-high screen, the popup is 1740 pixels tall.
        int height = screenHeight - BaseUtil.dip2px(this, 60.0f);

        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Making the popup focusable lets it take input and be dismissed by back. Outside touches
        // are not made to dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAsDropDown(editSearch);
        // The arrow is flipped while the popup is open, and the dismiss listener below flips it
        // back.
        arrowImg.setRotation(180);


        GridView gridView = contentView.findViewById(R.id.gridApprentice);
        SearchApprenticeAdapter searchApprenticeAdapter = new SearchApprenticeAdapter(this, listScreen);
        gridView.setAdapter(searchApprenticeAdapter);

        popupWindow.setOnDismissListener(() -> arrowImg.setRotation(0));

        gridView.setOnItemClickListener((parent, view, position, id) -> {
            popupWindow.dismiss();
            // Deselecting every other entry before selecting the clicked one keeps exactly one
            // entry selected.
            for (int i = 0; i < listScreen.size(); i++) {
                if (i != position) {
                    listScreen.get(i).setSelect(false);
                }
            }
            listScreen.get(position).setSelect(true);
            typeText.setText(listScreen.get(position).getValue());
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // persist the search history as a comma-separated list
        SharedPreferences.Editor edit = search.edit();
        // The whole buffer is saved, not the ten displayed entries, so the stored record keeps
        // growing with each search.
        edit.putString("record", sb.toString()).apply();

        // Pending tag-rebuild messages are dropped, so none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A new TagAdapter is built over the current strings list each time, which is
                    // how added entries become visible.
                    idFlowlayout.setAdapter(new TagAdapter<String>(strings) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            tv = (TextView) mInflater.inflate(R.layout.item_search_record, idFlowlayout, false);
                            tv.setText(s);
                            return tv;
                        }

                    });
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of Enter is handled, so one press starts one search.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(editSearch.getApplicationWindowToken(), 0);
            }
            search();
        }
        // Returning false leaves the key event to the EditText's own handling.
        return false;
    }

    /**
     * Adds the entered query to the history and opens its results; an empty field only shows a
     * toast. Both the Enter key and the search button search this way.
     */
    private void search() {
        String text = BaseUtil.getText(editSearch);
        if (!TextUtils.isEmpty(text)) {
            // The trailing comma keeps the stored form consistent with the split in initData,
            // where empty pieces are skipped.
            sb.append(text).append(",");
            // The new query goes to the front, matching the newest-first order built in initData.
            strings.add(0, text);
            handler.sendEmptyMessageDelayed(1, 0);

            Intent intent = new Intent(this, SearchApprenticeListActivity.class);
            intent.putExtra("taskTitle", text);
            startActivity(intent);
            // Finishing this screen triggers onDestroy, which saves the history just extended.
            finish();
        } else {
            ToastUtil.show(getString(R.string.searchNull));
        }
    }

    @Override
    public void onTagClick(View view, int position, FlowLayout parent) {
        // Tapping a history tag only fills the field and puts the cursor at the end. It does not
        // start a search.
        editSearch.setText("");
        String s = strings.get(position);
        editSearch.setText(s);
        editSearch.setSelection(s.length());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel_search) {
            finish();
        } else if (id == R.id.searchBtn) {
            search();
        } else if (id == R.id.typeText) {
            apprenticeSelect();
        }
    }
}
