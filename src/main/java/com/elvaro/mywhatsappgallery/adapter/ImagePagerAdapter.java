/*
 * Pages through full-screen photos, one page per HashMap row, and loads each row's path into a
 * zoomable PhotoView with Glide. instantiateItem inflates a row_photo page, adds it to the pager's
 * container, and returns that same view as the page key. isViewFromObject compares that key by
 * identity, and destroyItem removes it. Because getItemPosition returns POSITION_NONE, every page
 * is dropped and rebuilt after addAll calls notifyDataSetChanged.
 */
package com.elvaro.mywhatsappgallery.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvaro.mywhatsappgallery.MyWhatsAppDataApplication;
import com.elvaro.mywhatsappgallery.R;
import com.elvaro.mywhatsappgallery.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HashMap<String, String>> HashMapList = new ArrayList<>();
    private MyWhatsAppDataApplication application;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public ImagePagerAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.HashMapList = list;
        this.context = context;
        this.application = (MyWhatsAppDataApplication) context.getApplicationContext();
        this.options = MyWhatsAppDataApplication.getAdapterImageOptions(R.drawable.noimage);
        this.imageLoader = ImageLoader.getInstance();
        this.inflater = LayoutInflater.from(this.context);
    }

    public void addAll(ArrayList<HashMap<String, String>> list) {
        try {
            this.HashMapList = new ArrayList<>();
            this.HashMapList.addAll(list);
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return this.HashMapList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key is the inflated root view itself, so the cast to LinearLayout requires the
        // root of row_photo to be a LinearLayout or it throws.
        return view == (LinearLayout) o;
    }

    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemPosition(Object o) {
        // POSITION_NONE treats every existing page as removed, so a data change re-creates all
        // pages instead of keeping stale ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup group, final int position) {
        HashMap<String, String> map = this.HashMapList.get(position);
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = this.inflater.inflate(R.layout.row_photo, group, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.imgDisplay);
        // Glide first shows a thumbnail at half the resolution, then cross-fades to the full
        // image, caching both the source and the resized result on disk; noimage is shown if
        // loading fails.
        Glide.with(this.context).load(map.get(Constants.path)).thumbnail(0.5F).crossFade()
                .error(R.drawable.noimage).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);
        // The page must be added to the container here, because the pager only tracks the returned
        // key.
        group.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup group, int position, Object o) {
        // Removes the same root view that instantiateItem added for this position.
        group.removeView((LinearLayout) o);
    }
}
