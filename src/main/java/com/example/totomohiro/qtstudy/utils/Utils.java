/*
 * Static helpers that build views and spans for the screens and start a few activities. The
 * evaluation helper turns HTML into plain text and keeps a clickable tail that swaps in the whole
 * text. createBitmapByView and saveBitmapToAlbum pair up to snapshot a laid-out view and store it
 * as a PNG the gallery can find. The list helpers return views that an adapter attaches itself.
 */
package com.example.totomohiro.qtstudy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.totomohiro.qtstudy.R;
import com.example.totomohiro.qtstudy.ui.project.process.main.AddCustomerServiceWechatActivity;
import com.example.totomohiro.qtstudy.ui.project.process.training.operation.TrainingOperationTaskDetailsActivity;
import com.yz.base.util.KLog;
import com.yz.net.bean.msg.MsgBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Helpers the screens share.
 */
public class Utils {
    /** How much of the tutor's evaluation shows before "...展开". */
    private static final int EVALUATION_PREVIEW = 60;

    /** A full-width image, as a list header. */
    public static View getImageHeaderView(Context context, @DrawableRes int res) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With the WRAP_CONTENT height, this lets the height follow the image's aspect ratio at
        // full width instead of leaving empty bands.
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(res);
        return imageView;
    }

    /** Sets up a WebView that shows HTML strings. */
    public static void setLoadDataWebViewSetting(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // A plain WebViewClient keeps clicked links loading inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    /** "添加导师微信" becomes a link that opens the tutor's WeChat QR code (type 2). */
    public static void setAddTutorWeChatMessageSpan(TextView textView, Context context) {
        String link = "添加导师微信";
        SpannableString text = new SpannableString("对评价有疑问？" + link);
        // The span covers only the last link.length() chars: 7 + 6 = 13 chars, so positions 7 to
        // 13, the link text.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                context.startActivity(new Intent(context, AddCustomerServiceWechatActivity.class).putExtra("type", 2));
            }
        }, text.length() - link.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        // Without LinkMovementMethod the TextView never delivers taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the text of the tutor's evaluation content (HTML), cut short with a "...展开" that shows
     * it all; an empty content hides the view.
     */
    public static void setMentorProjectEvaluationContentSpan(TextView textView, Context context, String iframe) {
        // The check is on the raw HTML, so only null or an empty string hides the view; markup
        // that renders to no text stays visible and empty.
        if (TextUtils.isEmpty(iframe)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        // toString drops the markup and trim removes whitespace at the ends, such as line breaks
        // left by block tags, so the length test counts visible characters.
        String content = Html.fromHtml(iframe, Html.FROM_HTML_MODE_COMPACT).toString().trim();
        if (content.length() <= EVALUATION_PREVIEW) {
            textView.setText(content);
            return;
        }
        // For 100 chars of text, the first 60 plus the 5 chars of "...展开" give 65, and the span
        // from 60 to 65 makes just the tail clickable.
        SpannableStringBuilder text = new SpannableStringBuilder(content.substring(0, EVALUATION_PREVIEW)).append("...展开");
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Setting the plain string replaces the preview and drops the span, so the tail
                // can't be tapped twice.
                textView.setText(content);
            }
        }, EVALUATION_PREVIEW, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** The view as it is drawn now. */
    public static Bitmap createBitmapByView(View view) {
        // Before layout the width or height is 0 and createBitmap throws, so call this only on a
        // laid-out view.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap as a PNG into the public Pictures folder and tells the media scanner. */
    public static void saveBitmapToAlbum(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result is ignored; if the folder can't be made, opening the stream below fails and
        // is logged.
        dir.mkdirs();
        // The millis suffix gives saves made at different milliseconds their own names, so earlier
        // images are not overwritten.
        File file = new File(dir, "qtstudy_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            KLog.e(e);
            // On failure it returns before scanning, so no broken file is announced to the media
            // store.
            return;
        }
        // Scanning registers the new file so gallery apps list it without waiting for a full
        // rescan.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }


    /** The "no data" view a list shows when it is empty. */
    public static View getEmptyView(Context context, RecyclerView recyclerView) {
        // Passing the list as parent with attachToRoot false resolves the layout's params against
        // it without adding the view; the caller attaches it.
        return LayoutInflater.from(context).inflate(R.layout.layout_empty_view, recyclerView, false);
    }

    /** The footer a list shows once a page comes back empty. */
    public static View getFootView(Context context, RecyclerView recyclerView) {
        TextView footer = new TextView(context);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, so its size changes with screen density.
        footer.setPadding(0, 30, 0, 30);
        footer.setText("没有更多了");
        return footer;
    }

    /** A message about a module work (type 2) opens that work's task details. */
    public static void dealModuleWorkMsg(Activity activity, MsgBean msgBean) {
        // msgType is not checked here; the four fields are copied as extras, and level falls back
        // to MsgBean's default 1.
        activity.startActivity(new Intent(activity, TrainingOperationTaskDetailsActivity.class)
                .putExtra("jobId", msgBean.getJobId()).putExtra("level", msgBean.getLevel())
                .putExtra("approveInfo", msgBean.getApproveInfo()).putExtra("iframe", msgBean.getIframe()));
    }
}
