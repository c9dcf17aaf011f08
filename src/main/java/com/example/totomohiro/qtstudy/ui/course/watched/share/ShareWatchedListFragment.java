/*
 * Reuses the share list fragment with its type fixed to "watched", so its presenter queries the
 * watched list instead of the share list.
 */
package com.example.totomohiro.qtstudy.ui.course.watched.share;

import android.os.Bundle;

import com.example.totomohiro.qtstudy.ui.main.share.ShareChildFragment;

/**
 * The shares the student has watched: the share list of type "watched", reloaded on each resume.
 */
public class ShareWatchedListFragment extends ShareChildFragment {

    /**
     * Fragments are rebuilt through a public no-argument constructor, so the type is set here.
     */
    public ShareWatchedListFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "watched");
        setBundle(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }
}
