/*
 * Maps a media URL to a cached local file when one exists on disk, and otherwise returns the URL
 * unchanged. One shared instance serves all callers, and it holds no state. The file name is
 * derived from the URL alone, so looking it up needs no index.
 */
package cn.jzvd;

import android.net.Uri;

import com.yz.base.ContextHolder;

import java.io.File;

/**
 * Finds a cached copy of a media URL: a file in the app's cache folder "video-cache" named after
 * the URL's hash. Only looks at the disk, so it does not block on the network.
 */
public class VideoCacheServer {
    private static final VideoCacheServer INSTANCE = new VideoCacheServer();

    public static VideoCacheServer getInstance() {
        return INSTANCE;
    }

    /** The local URL of the cached copy of url if there is one, otherwise url itself. */
    public String getLocalProxyUrl(String url) {
        // The name is the hex form of String.hashCode; a null url is hashed as the text "null".
        File file = new File(new File(ContextHolder.applicationContext().getCacheDir(), "video-cache"),
                Integer.toHexString(String.valueOf(url).hashCode()));
        // A missing path or a directory both fail isFile, so the original url comes back.
        return file.isFile() ? Uri.fromFile(file).toString() : url;
    }
}
