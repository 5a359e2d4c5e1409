/*
 * RecyclerView adapter for video rows, each a map of strings read under the Constants path,
 * isCheck and isDelete keys. Binding a row shows a thumbnail through Universal Image Loader, and
 * the play button opens VideoPlayActivity with the file's path. A long press on the thumbnail
 * calls VideoListFragment to show the checkboxes and open its menu. Checkbox marks live in the
 * static mSelectedItemsIds, keyed by position, and each toggle also updates the matching map in
 * VideoListFragment.VideoList, then reloads this adapter from that list.
 */
package com.elvaro.mywhatsappgallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvaro.mywhatsappgallery.MyWhatsAppDataApplication;
import com.elvaro.mywhatsappgallery.R;
import com.elvaro.mywhatsappgallery.activity.VideoPlayActivity;
import com.elvaro.mywhatsappgallery.fragment.VideoListFragment;
import com.elvaro.mywhatsappgallery.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    /**
     * Static and shared by every VideoAdapter; each constructor replaces it, so marks made through
     * an earlier instance are lost.
     */
    public static SparseBooleanArray mSelectedItemsIds;
    private ArrayList<HashMap<String, String>> HashMapList = new ArrayList<HashMap<String, String>>();
    private MyWhatsAppDataApplication application;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private LayoutInflater inflater;
    private Context context;

    public VideoAdapter(Context context, ArrayList<HashMap<String, String>> HashMapList) {
        this.mSelectedItemsIds = new SparseBooleanArray();
        // Held by reference until addAll swaps in a copy.
        this.HashMapList = HashMapList;
        this.context = context;
        application = (MyWhatsAppDataApplication) context.getApplicationContext();
        options = MyWhatsAppDataApplication.getAdapterImageOptions(R.drawable.ic_image_white_24dp);
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(this.context);
    }

    public void addAll(ArrayList<HashMap<String, String>> videoList) {
        try {
            // Copies the element references into a new list, so this adapter no longer shares its
            // list object with the caller.
            this.HashMapList = new ArrayList<HashMap<String, String>>();
            this.HashMapList.addAll(videoList);
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return HashMapList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Read outside the try, so a position past the list's end throws to the caller instead of
        // reaching the catch.
        final HashMap<String, String> rowData = HashMapList.get(position);
        try {
            String imageUri = Uri.decode(Uri.fromFile(new File(rowData.get(Constants.path))).toString());

            imageLoader.displayImage(imageUri, holder.ivPhoto, options);
            holder.imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The application context is not an activity, which is why NEW_TASK is added.
                    // CLEAR_TOP drops any activities above an existing VideoPlayActivity in its
                    // task.
                    Intent intent = new Intent(context.getApplicationContext(), VideoPlayActivity.class);
                    intent.putExtra("video_path", rowData.get(Constants.path));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            holder.ivPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no ordinary click follows it.
                    VideoListFragment.notifyCheckBoxTrue();
                    VideoListFragment.menuOpen();
                    Toast.makeText(context, "LONG PRESS", Toast.LENGTH_SHORT).show();
                    return true;
                }
            });

            // Only the exact string "true" shows the box; a map without isCheck throws, and the
            // catch below skips the rest of the binding.
            if (rowData.get(Constants.isCheck).equals("true")) {
                holder.checkboxVideo.setVisibility(View.VISIBLE);
            } else {
                holder.checkboxVideo.setVisibility(View.GONE);
            }
            // A recycled checkbox still has its previous listener; it is cleared before setChecked,
            // so binding a row doesn't fire it.
            holder.checkboxVideo.setOnCheckedChangeListener(null);
            holder.checkboxVideo.setTag(position);
            // Positions never marked read as false, so new rows start unchecked.
            holder.checkboxVideo.setChecked(mSelectedItemsIds.get(position));
            holder.checkboxVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                    // Marks the position, sets isDelete on the fragment's map at that index, and
                    // puts the same map back there. Then addAll reloads this adapter from
                    // VideoList, which redraws every row.
                    VideoAdapter.mSelectedItemsIds.put((Integer) buttonView.getTag(), b);
                    Integer Videopos = (Integer) buttonView.getTag();
                    HashMap<String, String> videoMap;
                    // Indexes VideoListFragment.VideoList, not this adapter's list, so the two
                    // must keep the same rows in the same order.
                    videoMap = VideoListFragment.VideoList.get(Videopos);
                    if (buttonView.isChecked()) {
                        videoMap.put(Constants.isDelete, "true");
                    } else {
                        videoMap.put(Constants.isDelete, "false");
                    }
                    VideoListFragment.VideoList.remove((int) Videopos);
                    VideoListFragment.VideoList.add((int) Videopos, videoMap);
                    addAll(VideoListFragment.VideoList);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds one row's thumbnail, play button and checkbox; ButterKnife fills them from the row
     * view after the super call.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPhoto)
        ImageView ivPhoto;
        @BindView(R.id.imgPlay)
        ImageButton imgPlay;
        @BindView(R.id.checkboxVideo)
        CheckBox checkboxVideo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
