/*
 * Shows an edit screen for the user's profile and sends the changes through
 * ModifyUserInfoPresenter. initData creates the presenter and loads the current profile, which
 * fills the name, signature and avatar. Picking an image returns through onActivityResult, which
 * uploads the file; the upload callback replaces headPic and redraws the avatar. Save builds a
 * JSON body from the two text fields and headPic and closes the screen when the presenter reports
 * success.
 */
package com.example.totomohiro.qtstudy.ui.user.modify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.glide.ShowImageUtils;
import com.example.totomohiro.qtstudy.utils.SelectImageUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.yuyh.library.imgsel.ISNav;
import com.yz.base.BaseActivity;
import com.yz.base.util.BaseUtil;
import com.yz.base.util.DateTimeUtils;
import com.yz.base.util.KLog;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.user.GetUserInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUserInfoActivity extends BaseActivity implements ModifyUserInfoView, View.OnClickListener {

    private ShapeableImageView headImg;
    private TextView birthdayText;
    private EditText userNameText;
    private EditText introduceText;
    private View nan;
    private View nv;

    /**
     * Avatar value sent on save; set first by onGetUserInfoSuccess, then overwritten by each
     * successful upload, so the last uploaded image wins.
     */
    private String headPic;
    /**
     * Created in initData, so onActivityResult and the save click depend on initData having run
     * first.
     */
    private ModifyUserInfoPresenter modifyUserInfoPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_user_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_top_bar_left).setOnClickListener(this);
        findViewById(R.id.nanLayout).setOnClickListener(this);
        findViewById(R.id.nvLayout).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        headImg = findViewById(R.id.headImg);
        headImg.setOnClickListener(this);

        birthdayText = findViewById(R.id.birthdayText);
        birthdayText.setOnClickListener(this);

        userNameText = findViewById(R.id.userNameText);
        introduceText = findViewById(R.id.introduceText);

        nan = findViewById(R.id.nan);
        nv = findViewById(R.id.nv);

        TextView tv_top_bar_title = findViewById(R.id.tv_top_bar_title);
        tv_top_bar_title.setText("个人信息");

        // Gives the image-selector library the loader it uses to draw thumbnails; it must be set
        // before the picker opened from the avatar click is shown.
        ISNav.getInstance().init(ShowImageUtils::loadImageView);
    }

    @Override
    protected void initData() {
        modifyUserInfoPresenter = new ModifyUserInfoPresenter(new ModifyUserInfoInteractor(), this);
        modifyUserInfoPresenter.getUserInfo();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Any request code is accepted; only the first path in the "result" list is uploaded,
            // and the preview changes only after the upload callback.
            ArrayList<String> paths = data.getStringArrayListExtra("result");
            String path = paths.get(0);

            KLog.d("onActivityResult", path);

            modifyUserInfoPresenter.upImg(new File(path));
        }
    }

    @Override
    public void onModifySuccess(String msg) {
        // The presenter's message is ignored and a fixed text is shown before the screen closes.
        ToastUtil.show("修改成功");
        finish();
    }

    @Override
    public void onModifyError(String msg) {
        ToastUtil.show(msg);
        KLog.e("onModifyError", msg);
    }

    @Override
    public void onUpImgSuccess(String headPic) {
        this.headPic = headPic;
        ShowImageUtils.showImageView(this, headPic, headImg, R.drawable.logo);

    }

    @Override
    public void onUpImgError(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onGetUserInfoSuccess(GetUserInfoBean data) {
        headPic = data.getHeadPic();
        ShowImageUtils.showImageView(this, headPic, headImg, R.drawable.logo);
        userNameText.setText(data.getUsername());
        introduceText.setText(data.getUserSign());
    }

    @Override
    public void onGetUserInfoError(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_left:
                finish();
                break;
            case R.id.headImg:
                SelectImageUtils.showSelectPopup(this, 1, 100);
                break;
            case R.id.birthdayText:
                // Only year, month and day columns are shown, within the range from DateTimeUtils,
                // starting at today; the picked date is written as yyyy-MM-dd, e.g. 2001-03-09.
                TimePickerView pvTime = new TimePickerBuilder(this,
                        (date, view) -> birthdayText.setText(DateTimeUtils.timeFormat("yyyy-MM-dd", date.getTime())))
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "", "", "")
                        .setRangDate(DateTimeUtils.getStarTime(), DateTimeUtils.getEndTime()).build();
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
                break;
            case R.id.tv_save:

                JSONObject requestBodyJson = new JSONObject();
                // A JSONException is only printed, so the request still goes out with the keys put
                // before the failure; if headPic is still null, org.json's put drops that key from
                // the body.
                try {
                    requestBodyJson.put("userName", BaseUtil.getText(userNameText));
                    requestBodyJson.put("userSign", BaseUtil.getText(introduceText));
                    requestBodyJson.put("headPic", headPic);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                modifyUserInfoPresenter.modifyInfo(requestBodyJson);

                break;
        }
    }
}
