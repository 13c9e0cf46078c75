// Stand-in for the image selector's list screen (com.yuyh.library.imgsel): grid of device images to pick from.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the images on the device (MediaStore, or the public Pictures and DCIM folders when
 * MediaStore gives none), newest first. Single select: a tap returns that image. Multi select:
 * taps toggle up to maxNum images and "确定" returns them. The camera tile takes a photo and
 * returns it with the current selection. The result is RESULT_OK with the file paths under
 * INTENT_RESULT; with needCrop each image is first centre-cropped to the configured size.
 */
public class ISListActivity extends Activity {
    public static final String INTENT_RESULT = "result";
    static final String INTENT_CONFIG = "config";
    private static final int REQUEST_CAMERA = 1;
    /** The last result, offered again when rememberSelected is set. */
    private static final ArrayList<String> lastSelected = new ArrayList<>();

    private ISListConfig config;
    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private TextView confirm;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra(INTENT_CONFIG);
        loadImages();
        if (config.multiSelect && config.rememberSelected) {
            for (String path : lastSelected) {
                if (images.contains(path) && selected.size() < config.maxNum) {
                    selected.add(path);
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(config.statusBarColor);
        }
        int pad = dp(10);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(config.titleBgColor);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextColor(config.titleColor);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(config.titleColor);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        confirm = new TextView(this);
        confirm.setBackgroundColor(config.btnBgColor);
        confirm.setTextColor(config.btnTextColor);
        confirm.setPadding(pad, pad / 2, pad, pad / 2);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    finishWithResult();
                }
            }
        });
        confirm.setVisibility(config.multiSelect ? View.VISIBLE : View.INVISIBLE);
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setHorizontalSpacing(dp(2));
        grid.setVerticalSpacing(dp(2));
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTileClick(position);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateConfirm();
    }

    private void onTileClick(int position) {
        if (config.needCamera && position == 0) {
            if (config.multiSelect && selected.size() >= config.maxNum) {
                Toast.makeText(this, "最多选择" + config.maxNum + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // No EXTRA_OUTPUT is passed, so under Android's rules the camera returns only a small
            // thumbnail bitmap in the data extra; the library instead has the camera write the
            // full photo to a file.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            return;
        }
        String path = images.get(config.needCamera ? position - 1 : position);
        if (!config.multiSelect) {
            selected.clear();
            selected.add(path);
            finishWithResult();
        } else if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= config.maxNum) {
            Toast.makeText(this, "最多选择" + config.maxNum + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    /** The camera hands back its picture as a bitmap; it is saved as a JPEG and returned. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null
                && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            File file = newFile("IMG_");
            if (save((Bitmap) data.getExtras().get("data"), file)) {
                if (!config.multiSelect) {
                    selected.clear();
                }
                selected.add(file.getAbsolutePath());
                finishWithResult();
            }
        }
    }

    private void finishWithResult() {
        ArrayList<String> result = new ArrayList<>();
        for (String path : selected) {
            result.add(config.needCrop ? crop(path) : path);
        }
        lastSelected.clear();
        lastSelected.addAll(selected);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_RESULT, result));
        finish();
    }

    private void updateConfirm() {
        confirm.setText("确定(" + selected.size() + "/" + config.maxNum + ")");
    }

    /**
     * The library groups MediaStore images into folders the user can switch between; this stub
     * shows one flat list and, when MediaStore yields nothing, scans Pictures and DCIM itself.
     */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    images.add(path);
                }
            }
            cursor.close();
        }
        if (images.isEmpty()) {
            List<File> files = new ArrayList<>();
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
            java.util.Collections.sort(files, new java.util.Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File f : files) {
                images.add(f.getAbsolutePath());
            }
        }
    }

    private static void scan(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                scan(f, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp")) {
                out.add(f);
            }
        }
    }

    /** Centre-crops the image to aspectX:aspectY, scales it to outputX x outputY and saves it. */
    private String crop(String path) {
        // This stub crops in its own code, while the library sends the image to the system crop
        // activity with the same aspect and output settings.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / config.outputX, opts.outHeight / config.outputY));
        opts.inJustDecodeBounds = false;
        Bitmap src = BitmapFactory.decodeFile(path, opts);
        if (src == null) {
            return path;
        }
        int w = src.getWidth();
        int h = w * config.aspectY / config.aspectX;
        if (h > src.getHeight()) {
            h = src.getHeight();
            w = h * config.aspectX / config.aspectY;
        }
        Bitmap cut = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
        Bitmap out = Bitmap.createScaledBitmap(cut, config.outputX, config.outputY, true);
        File file = newFile("CROP_");
        return save(out, file) ? file.getAbsolutePath() : path;
    }

    private File newFile(String prefix) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getCacheDir();
        }
        dir.mkdirs();
        return new File(dir, prefix + System.nanoTime() + ".jpg");
    }

    private static boolean save(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (config.needCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout tile = (FrameLayout) convertView;
            if (tile == null) {
                tile = new FrameLayout(ISListActivity.this);
                ImageView image = new ImageView(ISListActivity.this) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                    }
                };
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(0xFFDDDDDD);
                tile.addView(image);
                tile.addView(new TextView(ISListActivity.this), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            ImageView image = (ImageView) tile.getChildAt(0);
            TextView label = (TextView) tile.getChildAt(1);
            image.clearColorFilter();
            image.setImageDrawable(null);
            label.setText("");
            if (config.needCamera && position == 0) {
                label.setText("拍照");
                label.setTextColor(0xFF666666);
                return tile;
            }
            String path = images.get(config.needCamera ? position - 1 : position);
            ISNav.getInstance().getImageLoader().displayImage(ISListActivity.this, path, image);
            label.setTextColor(0xFFFFFFFF);
            if (selected.contains(path)) {
                image.setColorFilter(0x88000000);
                label.setText("✓" + (selected.indexOf(path) + 1));
            }
            return tile;
        }
    }
}
