/*
 * Shows a set of images as swipeable full-screen pages, opened at a chosen page, and closes when
 * the background or the cancel icon is tapped. The launching Intent supplies the image addresses
 * as the "url" string list and the starting index as "pos". Each address becomes one
 * ImageFragment, and the fragments are handed in order to a ViewPagerAdapter on the pager.
 */
package com.sysaza.project.activity.classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.sysaza.project.R;
import com.sysaza.project.adapter.ViewPagerAdapter;
import com.sysaza.project.fragment.ImageFragment;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends FragmentActivity {
    List<String> url=new ArrayList<>();
    ViewPager vp_image;
    RelativeLayout rl_image;
    ImageView iv_pic_cancel;
    List<Fragment> views = new ArrayList<>();
    ViewPagerAdapter viewPagerAdapter;
    int pos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_images);
        // The "url" extra is required: if it is absent the list is null and the loop below fails
        // on url.size().
        url = getIntent().getStringArrayListExtra("url");
        Intent intent = getIntent();
        // With no "pos" extra the pager opens on the first image (index 0).
        pos = intent.getIntExtra("pos", 0);
        vp_image=findViewById(R.id.vp_image);
        // Fragment order matches the list order, so index i of "url" is page i and "pos" selects
        // the same image; five addresses give five pages.
        for (int i=0;i<url.size();i++){
            ImageFragment fragment = new ImageFragment();
            fragment.url=url.get(i);
            views.add(fragment);
        }
        rl_image=findViewById(R.id.rl_image);
        // Tapping anywhere on the root layout closes the viewer.
        rl_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),views);
        vp_image.setAdapter(viewPagerAdapter);
        // Runs after setAdapter, because the pager can only move to a page once it has pages.
        vp_image.setCurrentItem(pos);
        vp_image.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        iv_pic_cancel=(ImageView)findViewById(R.id.iv_pic_cancel);
        iv_pic_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background is made transparent before finishing, so the dark backdrop is not
                // drawn while the activity closes.
                rl_image.setBackgroundColor(getResources().getColor(R.color.transparent));
                finish();
            }
        });
    }
}
