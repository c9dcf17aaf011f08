/*
 * Stands in for ImageSelector's (com.yuyh.library.imgsel) image list, which is not served here:
 * a grid of the images in the device's pictures folder, newest first, drawn with ISNav's loader.
 * Tapped images are picked; once maxNum are picked their paths return under INTENT_RESULT.
 */
package com.yuyh.library.imgsel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuyh.library.imgsel.ISNav;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ISListActivity extends AppCompatActivity {
  public static final String INTENT_RESULT = "result";
  private final ArrayList<String> picked = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Lists only image files directly inside the public Pictures folder, whereas the library
    // queries MediaStore for the device's images.
    File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        .listFiles(f -> f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp)"));
    List<File> images = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
    images.sort(Comparator.comparingLong(File::lastModified).reversed());
    int maxNum = getIntent().getIntExtra("maxNum", 1);
    int size = getResources().getDisplayMetrics().widthPixels / 3;
    RecyclerView grid = new RecyclerView(this);
    grid.setLayoutManager(new GridLayoutManager(this, 3));
    grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(ISListActivity.this);
        image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(image) {
        };
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String path = images.get(position).getAbsolutePath();
        ISNav.getInstance().getImageLoader().displayImage(ISListActivity.this, path, (ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> {
          if (!picked.contains(path)) {
            picked.add(path);
          }
          // Returns as soon as maxNum images are tapped, with no confirm step; the library's
          // multi-select mode waits for its confirm button.
          if (picked.size() >= maxNum) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_RESULT, picked));
            finish();
          }
        });
      }

      @Override
      public int getItemCount() {
        return images.size();
      }
    });
    setContentView(grid);
  }
}
