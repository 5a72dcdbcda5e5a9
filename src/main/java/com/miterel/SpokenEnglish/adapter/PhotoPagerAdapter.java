/*
 * Pages through a list of image paths in a ViewPager, with one inflated slider view per page. Each
 * page's image is loaded by Glide from a fixed uploads folder plus the path. The inflated view
 * itself serves as the page key, which isViewFromObject and destroyItem rely on.
 */
package com.miterel.SpokenEnglish.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.miterel.SpokenEnglish.R;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<String> contentUrlData;

    public PhotoPagerAdapter(Context context, ArrayList<String> contentUrlData) {
        this.mContext = context;
        this.contentUrlData = contentUrlData;
        mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return contentUrlData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View itemView = mLayoutInflater.inflate(R.layout.item_image_slider, container, false);
        ImageView imageView = itemView.findViewById(R.id.image_viewer);

        Glide.with(mContext)
                .load("http://content.example/learnenglish/web/uploads/" + contentUrlData.get(position))
                .placeholder(R.drawable.ic_lecture_bg)
                .crossFade()
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the root of item_image_slider is a LinearLayout. Removing the view is
        // what frees the page once the pager drops it.
        container.removeView((LinearLayout) object);
    }
}
