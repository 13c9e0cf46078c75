/*
 * A full-screen photo viewer that pages through images with a ViewPager. It reads the image list
 * from the intent and builds one ImageView per page on demand, which Glide fills from the list
 * entry. Each page closes the screen when tapped. The list read in onCreate is the only state, and
 * the adapter reads it for both the page count and each page's source.
 */
package com.mirotro.property.other;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mirotro.property.R;
import com.mirotro.property.activity.BaseActitivity;

import java.util.ArrayList;

/**
 * Full-screen photo pager. Extras: "pictureList" (ArrayList of image URLs or local paths) and
 * "position" (the page shown first). Tapping a photo closes the screen.
 */
public class PictureBrowseActivity extends BaseActitivity {

    /**
     * This is never null after onCreate, and it is read by the adapter for every page.
     */
    private ArrayList<String> pictureList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is measured without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_picture_browse);
        // Callers put the list with putExtra(String, Serializable).
        pictureList = (ArrayList<String>) getIntent().getSerializableExtra("pictureList");
        // A missing extra becomes an empty list, so the pager shows zero pages instead of failing
        // on size().
        if (pictureList == null) {
            pictureList = new ArrayList<>();
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.picture_browse_viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictureList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // only when it is that same view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is made for each page every time it is created. The tap handler calls
                // finish, so a tap on any photo closes the viewer.
                ImageView imageView = new ImageView(PictureBrowseActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The list entry is handed to Glide as is, which lets a URL and a local path both
                // work.
                Glide.with(PictureBrowseActivity.this).load(pictureList.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes pages the ViewPager drops, so only the views it keeps around stay
                // attached to the container.
                container.removeView((View) object);
            }
        });
        // Shows the page given by the "position" extra first, falling back to the first page when
        // the extra is absent.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
