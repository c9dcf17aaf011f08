/*
 * Static page that shows the practice process as a series of images, with a back button that
 * closes it. Eight pictures are loaded through ShowImageUtils in code rather than set in the
 * layout: seven numbered steps plus a yellow background behind the second. No extras or data are
 * used.
 */
package com.example.totomohiro.qtstudy.ui.project.process.practice;

import android.content.Intent;
import android.os.Bundle;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.glide.ShowImageUtils;
import com.yz.base.mvp.BaseMVPActivity;

public class PracticeProcessActivity extends BaseMVPActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practice_process;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // Each call pairs one drawable with one view ID. Adding a step means adding a view to
        // activity_practice_process and a matching call here.
        ShowImageUtils.loadImageView(this,R.drawable.pic_practice_process_01,
                findViewById(R.id.iv_1));
        ShowImageUtils.loadImageView(this,R.drawable.pic_practice_process_02
                ,findViewById(R.id.iv_2));
        ShowImageUtils.loadImageView(this,R.drawable.pic_practice_process_bg_yello
                ,findViewById(R.id.iv_2_bg));
        ShowImageUtils.loadImageView(this,R.drawable.pic_practice_process_03
                ,findViewById(R.id.iv_3));
        ShowImageUtils.loadImageView(this,R.drawable.pic_practice_process_04
                ,findViewById(R.id.iv_4));
        ShowImageUtils.loadImageView(this,R.drawable.pic_practice_process_05
                ,findViewById(R.id.iv_5));
        ShowImageUtils.loadImageView(this,R.drawable.pic_practice_process_06
                ,findViewById(R.id.iv_6));
        ShowImageUtils.loadImageView(this,R.drawable.pic_practice_process_07
                ,findViewById(R.id.iv_7));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getBundle(Intent extras) {

    }
}
