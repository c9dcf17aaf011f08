/*
 * Shows a QR-code image for adding a WeChat contact and lets the user save that image to the photo
 * album. The "type" extra read in getBundle picks the image and caption: 1, or no extra, for the
 * senior student and 2 for the tutor. It also picks the success toast shown after a save.
 * Write-storage permission is requested when the view is built and again whenever a save is tried
 * without it.
 */
package com.example.totomohiro.qtstudy.ui.project.process.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.utils.Utils;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.ToastUtil;

public class AddCustomerServiceWechatActivity extends BaseMVPActivity implements View.OnClickListener {
    /**
     * Request code for both permission requests. No result callback is handled, so the grant is
     * only checked again on the next save tap.
     */
    private static final int SAVE_REQUEST_CODE = 9998;

    private ImageView mIvWechat;
    /**
     * Any value other than 1 or 2 leaves the layout's default image and caption, and shows no
     * toast after saving.
     */
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_customar_sevice_wechat;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImageView ivTopBarLeft = findViewById(R.id.iv_top_bar_left);
        mIvWechat = findViewById(R.id.iv_wechat);
        TextView tvSaveWechat = findViewById(R.id.tv_save_wechat);
        ivTopBarLeft.setOnClickListener(this);
        tvSaveWechat.setOnClickListener(this);

        TextView tvAddWechat = findViewById(R.id.tv_add_wechat);

        // Requested up front so the first save tap can succeed. mType is read just below, so
        // getBundle must already have run for the right image to appear.
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SAVE_REQUEST_CODE);

        if(mType == 1){
            // 学长微信
            mIvWechat.setImageResource(R.mipmap.pic_customar_sevice_wechat);
            tvAddWechat.setText("扫码添加小明学长吧");
        }else if(mType == 2){
            // 导师微信
            mIvWechat.setImageResource(R.mipmap.pic_tutor_wechat);
            tvAddWechat.setText("扫码添加导师吧");

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getBundle(Intent extras) {
        mType = extras.getIntExtra("type", 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_top_bar_left:
                finish();
                break;
            case R.id.tv_save_wechat:
                // 保存图片到相册(需要添加SD卡写入权限)
                if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    // Saves a snapshot of mIvWechat as it is drawn, so the saved picture matches
                    // whichever image initView chose.
                    Utils.saveBitmapToAlbum(this,
                            Utils.createBitmapByView(mIvWechat));

                    if(mType == 1){
                        // 学长微信
                        ToastUtil.show("保存学长微信成功");
                    }else if(mType == 2){
                        // 导师微信
                        ToastUtil.show("保存导师微信成功");
                    }
                }else {
                    ToastUtil.show("请给予App读写手机文件目录的权限");
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SAVE_REQUEST_CODE);
                }
                break;
        }
    }
}
