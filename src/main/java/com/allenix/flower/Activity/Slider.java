/*
 * Shows the stored image URLs as swipeable pages. onCreate calls AccessPost on a DatabaseHandler
 * before reading, then reads the URL list once and gives it to an anonymous PagerAdapter. Each
 * page is a bare ImageView that is added to the pager at once. The ImageView is filled later, when
 * a Volley ImageRequest on the shared MySingleton queue delivers the bitmap.
 */
package com.allenix.flower.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.allenix.flower.DatabaseHandler;
import com.allenix.flower.MySingleton;
import com.allenix.flower.R;

import java.util.ArrayList;

public class Slider extends AppCompatActivity {
    /**
     * Read once in onCreate, and both the page count and each page's URL come from it. Database
     * rows added later don't show until the activity is created again.
     */
    private ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        DatabaseHandler db = new DatabaseHandler(this);
        db.AccessPost();
        images = db.getImages();
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The object returned by instantiateItem is the ImageView itself, so comparing by
                // identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final ImageView image = new ImageView(Slider.this);
                container.addView(image);
                // Width and height 0 keep the decoded size, and RGB_565 stores no alpha. There is
                // no error listener, so a failed load leaves the page blank.
                MySingleton.getInstance(Slider.this).addToRequestQueue(new ImageRequest(images.get(position),
                        new Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(Bitmap bitmap) {
                                image.setImageBitmap(bitmap);
                            }
                        }, 0, 0, ImageView.ScaleType.FIT_CENTER, Bitmap.Config.RGB_565, null));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pairs with the addView in instantiateItem; ViewPager calls this for pages that
                // leave its kept range.
                container.removeView((View) object);
            }
        });
    }
}
