/*
 * Feeds a RecyclerView with GIF rows, each a HashMap of strings read by Constants keys. Each bound
 * row loads its file into ivPhoto through the shared Universal Image Loader instance, opens
 * VideoPlayActivity with the row's path when play is pressed, and on a long press asks
 * GifListFragment to show checkboxes and open its menu. Selection is kept by position in the
 * static mSelectedItemsIds, and each checkbox change writes isDelete into GifListFragment.GifList
 * and then reloads this adapter from that list.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvaro.mywhatsappgallery.MyWhatsAppDataApplication;
import com.elvaro.mywhatsappgallery.R;
import com.elvaro.mywhatsappgallery.activity.VideoPlayActivity;
import com.elvaro.mywhatsappgallery.fragment.GifListFragment;
import com.elvaro.mywhatsappgallery.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class GifAdapter extends RecyclerView.Adapter<GifAdapter.ViewHolder> {
    private Context context;
    private ArrayList<HashMap<String, String>> HashMapList = new ArrayList<>();
    private MyWhatsAppDataApplication application;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;

    /**
     * Static, so every GifAdapter shares it, and it is emptied whenever a new adapter is built.
     */
    public static SparseBooleanArray mSelectedItemsIds;

    public GifAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        mSelectedItemsIds = new SparseBooleanArray();
        // The caller's list is kept by reference here; addAll later replaces it with a copy.
        this.HashMapList = list;
        this.context = context;
        this.application = (MyWhatsAppDataApplication) context.getApplicationContext();
        this.options = MyWhatsAppDataApplication.getAdapterImageOptions(R.drawable.ic_image_white_24dp);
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
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot distinguish rows.
        return 0L;
    }

    @Override
    public int getItemCount() {
        return this.HashMapList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // There is only one row layout, so viewType is not used.
        View view = this.inflater.inflate(R.layout.row_gif, group, false);
        return new GifAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GifAdapter.ViewHolder holder, final int position) {
        final HashMap<String, String> rowData = this.HashMapList.get(position);

        try {
            // Uri.fromFile escapes characters such as spaces, and the decode undoes that before
            // the string reaches the loader; a missing path key throws here and the catch skips
            // the rest of the binding.
            String uri = Uri.decode(Uri.fromFile(new File(rowData.get(Constants.path))).toString());
            this.imageLoader.displayImage(uri, holder.ivPhoto, this.options);
            holder.imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context.getApplicationContext(), VideoPlayActivity.class);
                    intent.putExtra("video_path", rowData.get(Constants.path));
                    // CLEAR_TOP removes any activities above an existing VideoPlayActivity in the
                    // task; NEW_TASK lets the start work even when context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            holder.ivPhoto.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {

                    GifListFragment.notifyCheckBoxTrue();
                    GifListFragment.menuOpen();
                    // Returning true consumes the long press.
                    return true;
                }
            });


            // An isCheck of "true" means selection mode; otherwise the checkbox is hidden, but its
            // checked state is still restored below.
            if (rowData.get(Constants.isCheck).equals("true")) {
                holder.checkboxGif.setVisibility(View.VISIBLE);
            } else {
                holder.checkboxGif.setVisibility(View.GONE);
            }

            // A recycled checkbox still has its previous listener; it is cleared before setChecked,
            // so binding a row doesn't fire it.
            holder.checkboxGif.setOnCheckedChangeListener(null);
            holder.checkboxGif.setTag(position);
            // Positions that were never stored read as false, so untouched rows start unchecked.
            holder.checkboxGif.setChecked(mSelectedItemsIds.get(position));

            holder.checkboxGif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {

                    // The index comes from the tag set at bind time, so the change lands on the
                    // row this checkbox currently shows.
                    mSelectedItemsIds.put((Integer) button.getTag(), isChecked);

                    int index = (Integer) button.getTag();
                    HashMap<String, String> itemMap;
                    itemMap = GifListFragment.GifList.get(index);

                    if (button.isChecked()) {
                        itemMap.put(Constants.isDelete, "true");
                    } else {
                        itemMap.put(Constants.isDelete, "false");
                    }

                    // Remove and re-insert at the same index keep GifList's order and size; addAll
                    // then copies the whole list and redraws every row.
                    GifListFragment.GifList.remove(index);
                    GifListFragment.GifList.add(index, itemMap);
                    addAll(GifListFragment.GifList);


                }
            });
        } catch (Exception e) {
            // A failure while binding is only printed, and the holder keeps whatever was set
            // before the failure.
            e.printStackTrace();
        }

    }

    /**
     * Static nested, so a holder keeps no reference to the adapter; its fields are filled through
     * GifAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivPhoto)
        ImageView ivPhoto;
        @BindView(R.id.imgPlay)
        ImageButton imgPlay;
        @BindView(R.id.checkboxGif)
        CheckBox checkboxGif;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
