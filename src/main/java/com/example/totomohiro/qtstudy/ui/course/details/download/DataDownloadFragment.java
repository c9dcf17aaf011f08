/*
 * Lists the downloadable files for a video, or for whatever the host screen shows, and downloads a
 * file when a child view in its row is clicked. setBundle stores the bundle and reloads at once if
 * the view exists. initData picks its request parameters by whether the bundle carries a type,
 * then replaces the whole list with the answer. Downloads go through DownloadUtil with one shared
 * progress dialog, and a finished download redraws the rows.
 */
package com.example.totomohiro.qtstudy.ui.course.details.download;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.adapter.curriculum.CurriculumDataDownloadAdapter;
import com.yz.base.BaseFragment;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.util.ToastUtil;
import com.yz.net.NetWorkRequest;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.curriculum.CurriculumVideoFile;
import com.yz.net.callback.NetWorkCallBack;
import com.yz.net.config.Urls;
import com.yz.net.util.DownloadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The play screen's 资料下载 page: the files of the video "id" of "type", or without "type" of the
 * share or course "id" the screen shows. The download icon saves a file under its fileName.
 */
public class DataDownloadFragment extends BaseFragment {
    private final List<CurriculumVideoFile> files = new ArrayList<>();
    private CurriculumDataDownloadAdapter adapter;
    /**
     * One dialog, created in initView and handed to DownloadUtil for every download.
     */
    private ProgressLoadingDialog dialog;
    private Bundle bundle;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_course_list;
    }

    @Override
    protected void initView(View root) {
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        dialog = new ProgressLoadingDialog(activity, "正在下载...");
        adapter = new CurriculumDataDownloadAdapter(files);
        // The row's file is read at click time, so it is whatever that position holds now.
        adapter.setOnItemChildClickListener((a, view, position) -> download(files.get(position)));
        recyclerView.setAdapter(adapter);
    }

    private void download(CurriculumVideoFile file) {
        // Progress updates are ignored; only completion and failure are handled.
        DownloadUtil.getInstance().downloadFile(file.getFileUrl(), file.getFileName(), dialog, activity, false, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File downloaded) {
                // Redraws every row once the file is saved.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception ex) {
                // The exception is dropped, and the user sees only a fixed failure text.
                ToastUtil.show("下载失败");
            }
        });
    }

    @Override
    protected void initData() {
        // With no bundle there is nothing to ask for; setBundle calls this again.
        if (bundle == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // With type in the bundle, id is a video id and the type comes from the bundle. Without
        // it, id names the share or course and the type is read from the host activity's intent,
        // defaulting to 1.
        if (bundle.containsKey("type")) {
            params.put("type", String.valueOf(bundle.getInt("type")));
            params.put("videoId", String.valueOf(bundle.getLong("id")));
        } else {
            params.put("type", String.valueOf(activity.getIntent().getIntExtra("type", 1)));
            params.put("id", String.valueOf(bundle.getLong("id")));
        }
        NetWorkRequest.getInstance().get(Urls.COURSE_FILES, params, new NetWorkCallBack<List<CurriculumVideoFile>>() {
            @Override
            public void onSuccess(NetWorkBody<List<CurriculumVideoFile>> body) {
                // The list is replaced, not appended, since there is no paging here.
                files.clear();
                files.addAll(body.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(NetWorkBody<List<CurriculumVideoFile>> body) {
                // On failure the previously shown files stay in place.
                ToastUtil.show(body.getMessage());
            }
        });
    }

    @Override
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
        if (getView() != null) {
            initData();
        }
    }
}
