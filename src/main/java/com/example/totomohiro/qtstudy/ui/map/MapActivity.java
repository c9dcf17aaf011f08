/*
 * Shows a map for the address passed in the "address" extra, using the address as the title and
 * handing it to LocationUtils to place on the map. Each matching activity callback forwards its
 * lifecycle call to the AMap MapView, as that view requires.
 */
package com.example.totomohiro.qtstudy.ui.map;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.utils.LocationUtils;
import com.yz.base.BaseActivity;

/**
 * 地图页: the "address" extra on a full-screen map.
 */
public class MapActivity extends BaseActivity {

    private MapView mMapView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_bar_left).setOnClickListener(v -> finish());
        mMapView = findViewById(R.id.map);
        // The saved state is passed to the MapView before initData uses getMap.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        String address = getIntent().getStringExtra("address");
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText(address);
        LocationUtils.getInstance().getGaoDeAddress(address, mMapView.getMap());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the map is released last.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
