/*
 * Course-play screen for the elite program: it hands its layout to the MVP base activity, which
 * pairs it with the presenter named in its type parameters, and its view, intent and data hooks
 * add no behaviour.
 */
package com.example.totomohiro.qtstudy.ui.elite;

import android.content.Intent;
import android.os.Bundle;

import com.example.totomohiro.qtstudy.R;
import com.yz.base.mvp.BaseMVPActivity;

public class EliteProgramCoursePlayActivity extends BaseMVPActivity<EliteProgramCoursePlayContract.View, EliteProgramCoursePlayPresenter>
        implements EliteProgramCoursePlayContract.View{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_elite_program_course_play;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void getBundle(Intent intent) {

    }

    @Override
    protected void initData() {

    }
}
