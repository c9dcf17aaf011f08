/*
 * Plays a single video in a JZ player using the Exo media backend. The stream address is built
 * from a fixed prefix plus the "url" extra, the title comes from "title" and the thumbnail from
 * "img", and playback starts at once. Back presses let the player act first, and all players are
 * released when the activity is destroyed.
 */
package com.example.totomohiro.qtstudy.ui.video;

import android.content.Intent;
import android.os.Bundle;

import cn.jzvd.JZMediaExo;
import cn.jzvd.Jzvd;
import cn.jzvd.MyJzvdStd2;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.glide.ShowImageUtils;
import com.yz.base.BaseActivity;

public class VideoActivity extends BaseActivity {

    private MyJzvdStd2 videoplayer;

    @Override
    protected void initView(Bundle savedInstanceState) {

        videoplayer = findViewById(R.id.videoplayer);
        // The result of backPress is ignored here, so the activity finishes either way.
        videoplayer.backButton.setOnClickListener(v -> {
            Jzvd.backPress();
            finish();
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        videoplayer.setUp("http://media.example/" + intent.getStringExtra("url")
                , intent.getStringExtra("title")
                , Jzvd.SCREEN_NORMAL, JZMediaExo.class);
        ShowImageUtils.showImageView(this,
                intent.getStringExtra("img"),
                videoplayer.thumbImageView);
        videoplayer.startVideo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }


    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the players after the superclass teardown so none keeps playing once the screen
        // is gone.
        Jzvd.releaseAllVideos();
    }
}
