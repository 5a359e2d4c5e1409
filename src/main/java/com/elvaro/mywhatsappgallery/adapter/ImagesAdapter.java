/*
 * Feeds a list of image rows, each a map of strings read under the Constants path, isCheck and
 * isDelete keys. getView loads each row's file with Glide and shows its checkbox only when isCheck
 * is "true". Checked state lives in the static mSelectedItemsIds, keyed by row position, and each
 * toggle also writes isDelete into that row's map. getCheckedItems reads those marks back to
 * collect the selected rows, and addAll swaps in a new list and redraws.
 */
package com.elvaro.mywhatsappgallery.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvaro.mywhatsappgallery.MyWhatsAppDataApplication;
import com.elvaro.mywhatsappgallery.R;
import com.elvaro.mywhatsappgallery.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class ImagesAdapter extends BaseAdapter {
    /**
     * Static, so it is shared by every ImagesAdapter. Keys are positions, not rows, so marks stay
     * on their positions when addAll replaces the list.
     */
    public static SparseBooleanArray mSelectedItemsIds;
    private ArrayList<HashMap<String, String>> HashMapList = new ArrayList<HashMap<String, String>>();
    private String sentReceiveType = "";
    private MyWhatsAppDataApplication application;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private LayoutInflater inflater;
    private Context context;

    public ImagesAdapter(Context context, ArrayList<HashMap<String, String>> HashMapList, String sentReceiveType) {
        // Each new adapter replaces the shared array, dropping any marks made through an earlier
        // instance.
        this.mSelectedItemsIds = new SparseBooleanArray();
        // The caller's list is held by reference, not copied, until addAll swaps in a new one.
        this.HashMapList = HashMapList;
        this.context = context;
        this.sentReceiveType = sentReceiveType;
        application = (MyWhatsAppDataApplication) context.getApplicationContext();
        options = MyWhatsAppDataApplication.getAdapterImageOptions(R.drawable.noimage);
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(this.context);
    }

    public void addAll(ArrayList<HashMap<String, String>> imageList) {

        try {

            // A new list receives the elements, so later adds or removes on imageList don't reach
            // the adapter, though both lists hold the same row maps.
            this.HashMapList = new ArrayList<HashMap<String, String>>();
            this.HashMapList.addAll(imageList);
            this.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks positions 0 to size-1 and keeps rows whose mark is true; a position never set reads as
     * false. For example, marks {1:true, 3:false} on four rows give just row 1.
     */
    public ArrayList<HashMap<String, String>> getCheckedItems() {

        ArrayList<HashMap<String, String>> mTempArry = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < HashMapList.size(); i++) {
            if (mSelectedItemsIds.get(i)) {
                mTempArry.add(HashMapList.get(i));
            }
        }
        return mTempArry;
    }

    @Override
    public int getCount() {
        return HashMapList.size();
    }

    @Override
    public Object getItem(int i) {
        return HashMapList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        // With no row to reuse, a new one is inflated and its holder stored as the view's tag;
        // otherwise the holder is read back from that tag.
        if (view == null) {
            view = inflater.inflate(R.layout.row_images, viewGroup, false);
            holder = new MyViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        try {
            HashMap<String, String> rowData;
            rowData = HashMapList.get(position);

            // Loads the file at the row's path into a 200x200 target, showing a half-size
            // thumbnail first and noimage until it arrives, and caches both source and result on
            // disk.
            Glide.with(context)
                    .load(rowData.get(Constants.path))
                    .thumbnail(0.5f)
                    .override(200, 200)
                    .crossFade()
                    .placeholder(R.drawable.noimage)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.ivImages);
            // Only the exact string "true" shows the box; any other value hides it. If a map has
            // no isCheck entry, equals throws, the catch below prints it, and the rest of the
            // binding is skipped.
            if (rowData.get(Constants.isCheck).equals("true")) {
                holder.checkImage.setVisibility(View.VISIBLE);
            } else {
                holder.checkImage.setVisibility(View.GONE);
            }
            // A recycled checkbox still has its previous listener; it is cleared before setChecked,
            // so binding a row doesn't fire it.
            holder.checkImage.setOnCheckedChangeListener(null);
            // The tag carries the position the box shows now, so the listener reads its row from
            // the box rather than from a captured variable.
            holder.checkImage.setTag(position);
            holder.checkImage.setChecked(mSelectedItemsIds.get(position));
            holder.checkImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                    // Marks the position in the shared array, then mirrors the same state into the
                    // row map as isDelete "true" or "false".
                    ImagesAdapter.mSelectedItemsIds.put((Integer) buttonView.getTag(), b);
                    Integer Imagepos = (Integer) buttonView.getTag();
                    Log.e("Imagepos", "==" + Imagepos);
                    HashMap<String, String> imageMap;
                    // The row map this adapter shows; on the Images page it is the same object
                    // that ImageListFragment.ImageList holds.
                    imageMap = HashMapList.get(Imagepos);
                    if (buttonView.isChecked()) {
                        imageMap.put(Constants.isDelete, "true");
                    } else {
                        imageMap.put(Constants.isDelete, "false");
                    }
                    Log.e("RemovePositionImage", "==" + imageMap);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Holds one row's image and checkbox; ButterKnife fills both fields from the row view in the
     * constructor.
     */
    public static class MyViewHolder {

        @BindView(R.id.ivImages)
        ImageView ivImages;

        @BindView(R.id.checkImage)
        CheckBox checkImage;

        public MyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
