/*
 * Shows one job post's details and lets the user apply to it. initData reads the post id from the
 * launching intent and asks the presenter for the post; each success callback then starts the next
 * request, in the order post info, company details, and then company videos and the applied-state
 * query. The embedded AMap map is a static preview centred on the geocoded full address, and its
 * lifecycle calls are forwarded from the activity. Videos are sorted by type into four horizontal
 * lists, each section hidden when empty, and applying re-queries the applied state so the button
 * updates.
 */
package com.example.totomohiro.qtstudy.ui.recruitment.details;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.recruitment.VideoListAdapter;
import com.example.totomohiro.qtstudy.glide.ShowImageUtils;
import com.example.totomohiro.qtstudy.ui.map.MapActivity;
import com.example.totomohiro.qtstudy.ui.recruitment.company.details.CompanyDetailsActivity;
import com.example.totomohiro.qtstudy.ui.video.VideoActivity;
import com.example.totomohiro.qtstudy.ui.web.WebViewActivity;
import com.example.totomohiro.qtstudy.utils.LocationUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.yz.base.BaseActivity;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.recruiment.CompanyDetailsBean;
import com.yz.net.bean.recruiment.CompanyVideoBean;
import com.yz.net.bean.recruiment.PostInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘模块 招聘详情页
 */
public class RecruitDetailsActivity extends BaseActivity implements RecruitDetailsView, View.OnClickListener {

    /**
     * Must receive onCreate, onResume, onPause, onSaveInstanceState and onDestroy from the
     * activity; the lifecycle overrides below forward each one.
     */
    private MapView mMapView;
    // 高德地图
    private AMap aMap;
    // 工作地点地址
    private TextView addressText;
    // 企业id
    private int companyId;
    // 工作职位
    private TextView postNameText;
    // 工作经验
    private TextView experienceText;
    // 教育水平
    private TextView educationText;
    // hr头像
    private ShapeableImageView portraitImg;
    // hr职位
    private TextView HRPosition;
    // hr名字
    private TextView HRName;
    // 职位描述
    private TextView postDesc;
    // 企业logo
    private ImageView logoImg;
    // 企业名字
    private TextView companyName;
    // 标签1 经验
    private TextView label1;
    // 标签2 学历
    private TextView label2;
    // 标签3 企业行业
    private TextView label3;
    // 企业有几个员工
    private TextView companySize;
    // 工资
    private TextView salaryText;
    // 应聘按钮
    private Button applyBtn;
    // 职位id
    private int companyPostId;
    // 企业视频1
    private LinearLayout videoRecyclerLayout1;
    private VideoListAdapter videoListAdapter1;
    /**
     * Receives type 3 videos; the click listener indexes this list by adapter position, so it has
     * to hold exactly what adapter 1 was notified about.
     */
    private final List<CompanyVideoBean> videoData1 = new ArrayList<>();
    // 企业视频2
    private LinearLayout videoRecyclerLayout2;
    private VideoListAdapter videoListAdapter2;
    /**
     * Receives type 4 videos; read by adapter 2's click listener by position.
     */
    private final List<CompanyVideoBean> videoData2 = new ArrayList<>();
    // 企业视频3
    private LinearLayout videoRecyclerLayout3;
    private VideoListAdapter videoListAdapter3;
    /**
     * Receives type 1 videos; read by adapter 3's click listener by position.
     */
    private final List<CompanyVideoBean> videoData3 = new ArrayList<>();
    // 企业视频4
    private LinearLayout videoRecyclerLayout4;
    private VideoListAdapter videoListAdapter4;
    /**
     * Receives type 2 videos; read by adapter 4's click listener by position.
     */
    private final List<CompanyVideoBean> videoData4 = new ArrayList<>();

    /**
     * Built in initView with this activity as its view, so every request result comes back through
     * the on…Success and onError callbacks below.
     */
    private RecruitDetailsPresenter recruitDetailsPresenter;
    /**
     * Shown once in initData after the first request; dismissed by the post-info, company-details
     * and error callbacks.
     */
    private ProgressLoadingDialog dialog;

    // 招聘公告地址
    private String recruitIndex;
    // 完整的地址
    private String mFullAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recruit_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The back arrow finishes the screen, and the company block opens the company page with
        // the id learned from the post info.
        findViewById(R.id.iv_top_bar_left).setOnClickListener(this);
        findViewById(R.id.flowlayout).setOnClickListener(this);
        findViewById(R.id.companyDetailsLayout).setOnClickListener(this);
        postNameText = findViewById(R.id.postNameText);
        addressText = findViewById(R.id.addressText);
        experienceText = findViewById(R.id.experienceText);
        educationText = findViewById(R.id.educationText);
        portraitImg = findViewById(R.id.portraitImg);
        HRPosition = findViewById(R.id.HRPosition);
        HRName = findViewById(R.id.HRName);
        postDesc = findViewById(R.id.postDesc);
        logoImg = findViewById(R.id.logoImg);
        companyName = findViewById(R.id.companyName);
        companySize = findViewById(R.id.companySize);
        applyBtn = findViewById(R.id.applyBtn);
        applyBtn.setOnClickListener(this);
        salaryText = findViewById(R.id.salaryText);
        label1 = findViewById(R.id.label1);
        label2 = findViewById(R.id.label2);
        label3 = findViewById(R.id.label3);
        mMapView = findViewById(R.id.map);
        mMapView.setOnClickListener(this);
        // Passes the saved state to the map view before its map object is fetched on the next
        // lines.
        mMapView.onCreate(savedInstanceState);

        // aMap is taken from the view here and later receives the geocoded address in
        // onGetPostInfoSuccess, so it must be set before any request is made.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        // Every gesture is turned off so the map acts as a fixed preview; a tap is handled by
        // onClick, which opens the full map screen instead.
        UiSettings uiSettings = aMap.getUiSettings();
        // 隐藏缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        // 禁止滑动地图
        uiSettings.setScrollGesturesEnabled(false);
        // 禁止缩放地图
        uiSettings.setZoomGesturesEnabled(false);
        // 禁止倾斜地图
        uiSettings.setTiltGesturesEnabled(false);

        dialog = new ProgressLoadingDialog(this);
        ((TextView) findViewById(R.id.tv_top_bar_title)).setText("");

        RecyclerView videoRecycler1 = findViewById(R.id.videoRecycler1);
        RecyclerView videoRecycler2 = findViewById(R.id.videoRecycler2);
        RecyclerView videoRecycler3 = findViewById(R.id.videoRecycler3);
        RecyclerView videoRecycler4 = findViewById(R.id.videoRecycler4);

        videoRecyclerLayout1 = findViewById(R.id.videoRecyclerLayout1);
        videoRecyclerLayout2 = findViewById(R.id.videoRecyclerLayout2);
        videoRecyclerLayout3 = findViewById(R.id.videoRecyclerLayout3);
        videoRecyclerLayout4 = findViewById(R.id.videoRecyclerLayout4);

        recruitDetailsPresenter = new RecruitDetailsPresenter(new RecruitDetailsInteractor(), this);

        videoListAdapter1 = new VideoListAdapter(this, videoData1);
        // Each RecyclerView gets its own LayoutManager, because one LayoutManager instance cannot
        // be attached to two RecyclerViews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        videoRecycler1.setLayoutManager(linearLayoutManager);
        videoRecycler1.setAdapter(videoListAdapter1);

        videoListAdapter2 = new VideoListAdapter(this, videoData2);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        videoRecycler2.setLayoutManager(linearLayoutManager2);
        videoRecycler2.setAdapter(videoListAdapter2);

        videoListAdapter3 = new VideoListAdapter(this, videoData3);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        videoRecycler3.setLayoutManager(linearLayoutManager3);
        videoRecycler3.setAdapter(videoListAdapter3);

        videoListAdapter4 = new VideoListAdapter(this, videoData4);
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        videoRecycler4.setLayoutManager(linearLayoutManager4);
        videoRecycler4.setAdapter(videoListAdapter4);

        // Looks up the tapped item in the list backing this adapter and opens the player with its
        // address, title and cover.
        videoListAdapter1.setOnSelectListener((itemView, position) -> {
            CompanyVideoBean companyVideoBean = videoData1.get(position);
            jump2VideoActivity(companyVideoBean.getVideoAddress(), companyVideoBean.getVideoTitle(), companyVideoBean.getVideoCover());
        });

        videoListAdapter2.setOnSelectListener((itemView, position) -> {
            CompanyVideoBean companyVideoBean = videoData2.get(position);
            jump2VideoActivity(companyVideoBean.getVideoAddress(), companyVideoBean.getVideoTitle(), companyVideoBean.getVideoCover());
        });

        videoListAdapter3.setOnSelectListener((itemView, position) -> {
            CompanyVideoBean companyVideoBean = videoData3.get(position);
            jump2VideoActivity(companyVideoBean.getVideoAddress(), companyVideoBean.getVideoTitle(), companyVideoBean.getVideoCover());
        });

        videoListAdapter4.setOnSelectListener((itemView, position) -> {
            CompanyVideoBean companyVideoBean = videoData4.get(position);
            jump2VideoActivity(companyVideoBean.getVideoAddress(), companyVideoBean.getVideoTitle(), companyVideoBean.getVideoCover());
        });
    }

    /**
     * 跳转到播放视频界面
     *
     * @param url   视频链接
     * @param title 标题
     * @param img   视频封面
     */
    private void jump2VideoActivity(String url, String title, String img) {
        // The video address, title and cover are passed as extras under the keys url, title and
        // img.
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("img", img);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // 获取到职位id
        companyPostId = intent.getIntExtra("companyPostId", 0);

        // The HR portrait comes straight from the intent, so it is loaded right away without
        // waiting for any network result.
        String headPic = intent.getStringExtra("headPic");
        // 加载头像
        ShowImageUtils.showImageView(this, headPic, portraitImg);

        // 请求工作详情
        recruitDetailsPresenter.getPostInfo(companyPostId);
        // 加载动画
        dialog.show();

        // TextUtils.isEmpty is true for both null and "", so the industry label is hidden unless
        // the intent carries a non-empty trade name.
        String tradeName = intent.getStringExtra("tradeName");
        if (TextUtils.isEmpty(tradeName)){
            label3.setVisibility(View.GONE);
        }else {
            label3.setVisibility(View.VISIBLE);
            label3.setText(tradeName);
        }
    }

    @Override
    public void onGetPostInfoSuccess(PostInfoBean postInfoBean) {
        // Dismissed here because the dialog was shown in initData for this request.
        dialog.dismiss();
        // 获取到企业id 用于获取下一级详细信息
        companyId = postInfoBean.getCompanyId();
        // 工作名
        postNameText.setText(postInfoBean.getPostName());
        // Built from the two salary bounds; for example downSalary 8 and upSalary 12 give "8-12K".
        String salary = postInfoBean.getDownSalary() + "-" + postInfoBean.getUpSalary() + "K";
        // 薪资
        salaryText.setText(salary);
        // 公司要求经验
        String experience = postInfoBean.getExperience();
        // 公司学历要求
        String education = postInfoBean.getEducation();
        experienceText.setText(experience);
        educationText.setText(education);
        // When the value is exactly 不限 the label gets a prefix, so the experience label becomes
        // 经验不限 and the education label on the next line 学历不限; any other value is shown unchanged.
        label1.setText(experience.equals("不限")?"经验" + experience:experience);
        label2.setText(education.equals("不限")?"学历" + education:education);
        postDesc.setText(postInfoBean.getPostDesc());

        // Uses the company id from this post to start the next request in the chain, whose result
        // arrives in onGetCompanyDetailsSuccess.
        recruitDetailsPresenter.getCompanyDetails(postInfoBean.getCompanyId());
        addressText.setText(postInfoBean.getSimpleAddress());
        mFullAddress = postInfoBean.getFullAddress();
        // The full address, not the short one shown on screen, is handed to LocationUtils together
        // with aMap to place the map; it is also kept for the map screen opened from onClick.
        LocationUtils.getInstance().getGaoDeAddress(mFullAddress, aMap);
    }

    @Override
    public void onGetCompanyDetailsSuccess(CompanyDetailsBean companyDetailsBean) {
        dialog.dismiss();
        // 加载企业logo
        ShowImageUtils.showImageView(this, companyDetailsBean.getLogo(), logoImg);
        HRName.setText(companyDetailsBean.getHrName());
        // Joins the company's full name and the HR's post with a dot, e.g. a full name A and post
        // B show as "A.B".
        HRPosition.setText(companyDetailsBean.getFullName() + "." + companyDetailsBean.getHrPost());
        companyName.setText(companyDetailsBean.getFullName());
        companySize.setText(companyDetailsBean.getStaffSize());
        // 请求公司视频
        recruitDetailsPresenter.getCompanyVideo(companyDetailsBean.getCompanyId());
        // The applied-state query starts only once this is set, so an applied post can open the
        // announcement page.
        recruitIndex = companyDetailsBean.getRecruitIndex();
        // 是否应聘
        recruitDetailsPresenter.isFocus(companyPostId);
    }

    /**
     * 对视频列表进行分类
     *
     * @param companyVideoBeanList 视频列表集合
     */
    @Override
    public void onCompanyVideoSuccess(List<CompanyVideoBean> companyVideoBeanList) {
        // Type 1 goes to list 3, type 2 to list 4, type 3 to list 1 and type 4 to list 2; any
        // other type is ignored. Items are appended to whatever the lists already hold.
        for (CompanyVideoBean companyVideoBean : companyVideoBeanList) {
            switch (companyVideoBean.getType()) {
                case 1:
                    videoData3.add(companyVideoBean);
                    break;
                case 2:
                    videoData4.add(companyVideoBean);
                    break;
                case 3:
                    videoData1.add(companyVideoBean);
                    break;
                case 4:
                    videoData2.add(companyVideoBean);
            }
        }
        // All four adapters are notified only after the whole result has been sorted.
        videoListAdapter1.notifyDataSetChanged();
        videoListAdapter2.notifyDataSetChanged();
        videoListAdapter3.notifyDataSetChanged();
        videoListAdapter4.notifyDataSetChanged();

        // A section whose list ended up empty is hidden entirely, heading included, rather than
        // left as a blank row.
        videoRecyclerLayout1.setVisibility(videoData1.isEmpty() ? View.GONE : View.VISIBLE);
        videoRecyclerLayout2.setVisibility(videoData2.isEmpty() ? View.GONE : View.VISIBLE);
        videoRecyclerLayout3.setVisibility(videoData3.isEmpty() ? View.GONE : View.VISIBLE);
        videoRecyclerLayout4.setVisibility(videoData4.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onIsFocusSuccess(boolean isFocus) {
        // 如果已应聘过，则无法再应聘，并转至网页
        if (isFocus) {
            // An already-applied post gets a disabled, grey button; because this query runs both
            // on load and after applying, the announcement page opens each time the answer is true
            // and recruitIndex is non-empty.
            applyBtn.setEnabled(false);
            applyBtn.setBackgroundResource(R.drawable.grey_btn_back);
            if (!TextUtils.isEmpty(recruitIndex)) {
                startActivity(WebViewActivity.class, new String[]{"url"}, new String[]{recruitIndex});
            }
        } else {
            // Only re-enables the button; the background set by the applied branch is left as it
            // is.
            applyBtn.setEnabled(true);
        }
    }

    /**
     * 应聘成功
     */
    @Override
    public void onFocusSuccess(String message) {
        // Asks for the applied state again, so the button is greyed out through onIsFocusSuccess
        // rather than here.
        ToastUtil.show("应聘成功");
        recruitDetailsPresenter.isFocus(companyPostId);
    }

    @Override
    public void onError(String message) {
        // Any failed request ends up here, so the loading dialog is dismissed and the server
        // message is shown as a toast.
        dialog.dismiss();
        ToastUtil.show(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after the activity's own onDestroy.
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes map rendering along with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses map rendering along with the activity.
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds the map's state to the same bundle that initView later passes back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; a click from any view without a branch here does nothing.
        int id = v.getId();
        if (id == R.id.iv_top_bar_left) {
            finish();
        } else if (id == R.id.companyDetailsLayout) {
            Intent intent = new Intent(this, CompanyDetailsActivity.class);
            // companyId stays 0 until onGetPostInfoSuccess has run, so a tap before then sends 0.
            intent.putExtra("companyId", companyId);
            startActivity(intent);
        } else if (id == R.id.applyBtn) {
            recruitDetailsPresenter.focus(companyPostId);
        } else if (id == R.id.map) {
            // mFullAddress is null until the post info has arrived.
            startActivity(MapActivity.class, new String[]{"address"}, new String[]{mFullAddress});
        }
    }
}
