/*
 * Lists the image files of the WhatsApp Images folder on external storage in a grid, opens a
 * tapped image full screen, and lets the user mark images and delete their files. onCreateView
 * binds the views; then ImageNameGet scans the folder into ImageList, builds the ImagesAdapter
 * over it and wires the tap and long-press handlers. Each entry is a string map whose isCheck,
 * isDelete and isSelect flags hold "true" or "false". A long press sets isCheck everywhere and
 * shows the button bar, select-all toggles isSelect and isDelete together, and delete removes the
 * files whose isDelete is "true".
 */
package com.elvaro.mywhatsappgallery.Swip_Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvaro.mywhatsappgallery.R;
import com.elvaro.mywhatsappgallery.activity.ImageFullScreenActivity;
import com.elvaro.mywhatsappgallery.adapter.ImagesAdapter;
import com.elvaro.mywhatsappgallery.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReciveFragment extends Fragment implements View.OnClickListener {
    private GridView gridPhotos;
    private TextView tvNodata;
    private RecyclerView recycler_view;
    /**
     * Static and replaced by each ImageNameGet; the static notifyCheckBoxTrue calls through it, so
     * it is null until the first scan.
     */
    public static ImagesAdapter adapter;
    private static final String TAG = ReciveFragment.class.getSimpleName();
    public static LinearLayout llyt;
    private Button btndelete, btnselectall;
    /**
     * Shared static list read by notifyCheckBoxTrue and the click handlers; each map holds name,
     * path and the three string flags.
     */
    public static ArrayList<HashMap<String, String>> ImageList;
    /**
     * Select-all toggle: false means the next press selects everything, and true means the next
     * press clears it.
     */
    Boolean isAllSelectFlag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recive, container, false);
        // findViews must come first, since ImageNameGet sets the grid's adapter and
        // NodataFoundCheck uses tvNodata.
        findViews(view);
        // An empty suffix scans the WhatsApp Images folder itself rather than its Sent subfolder.
        ImageNameGet("");
        // The delete and select-all bar stays hidden until a long press.
        llyt.setVisibility(View.GONE);

        return view;
    }

    /**
     * sentReceive is appended to the folder path and also handed to the adapter and to the
     * full-screen activity, so all three refer to the same folder.
     */
    private void ImageNameGet(final String sentReceive) {
        ImageList = new ArrayList<HashMap<String, String>>();
        String path = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Images/" + sentReceive;
        File f = new File(path);
        // listFiles returns null when the path is missing or is not a directory. file.length then
        // throws inside the try, the catch prints it, and the list stays empty, so the no-data
        // text shows.
        File file[] = f.listFiles();
        try {
            Log.d("Files", "Size: " + file.length);
            // Walks backwards, so entries land in the reverse of the order listFiles gives; for
            // example, [x, y, z] becomes [z, y, x].
            for (int m = file.length - 1; m >= 0; m--) {
                String fileName = file[m].getName().trim();
                // Skips the .nomedia marker and the Sent subfolder, which keeps sent images out of
                // this list.
                if (fileName.equals(".nomedia") || fileName.equals("Sent"))
                    continue;
                HashMap<String, String> image = new HashMap<String, String>();
                image.put(Constants.name, fileName);
                image.put(Constants.path, file[m].getPath());
                // Every entry starts unchecked, unmarked and unselected.
                image.put(Constants.isCheck, "false");
                image.put(Constants.isDelete, "false");
                image.put(Constants.isSelect, "false");
                ImageList.add(image);
                Log.e("FilesAudio", "FileName:" + file[m].getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new ImagesAdapter(getActivity().getApplicationContext(), ImageList, sentReceive);
        gridPhotos.setAdapter(adapter);

        gridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                Intent in = new Intent(getActivity().getApplicationContext(), ImageFullScreenActivity.class);
                // Passes the tapped grid position and the folder suffix to
                // ImageFullScreenActivity.
                in.putExtra("position", position);
                in.putExtra("sentReceive", sentReceive);
                // setFlags replaces any flags with CLEAR_TOP, then addFlags adds NEW_TASK, so the
                // intent carries both.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
            }
        });
        gridPhotos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press shows every checkbox and the delete and select-all bar.
                notifyCheckBoxTrue();
                llyt.setVisibility(View.VISIBLE);
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
        NodataFoundCheck();
    }

    private void findViews(View view) {
        // Gives ImageList a value before the scan replaces it with a fresh list.
        ImageList = new ArrayList<HashMap<String, String>>();
        tvNodata = (TextView) view.findViewById(R.id.tvNodata_rec);
        gridPhotos = (GridView) view.findViewById(R.id.gridPhotos_rec);
        llyt = (LinearLayout) view.findViewById(R.id.recive_linear);
        btndelete = (Button) view.findViewById(R.id.btndelete_rec);
        btnselectall = (Button) view.findViewById(R.id.btnselectall_rec);
        btndelete.setOnClickListener(this);
        btnselectall.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == btndelete) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle("Delete Image");

            // set dialog message
            alertDialogBuilder
                    .setMessage("Are you sure Delete Checked Image??")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Names are collected first and matched in a second pass, so removals
                            // cannot shift the index walk that finds marked entries.
                            List<String> removePosList = new ArrayList();
                            for (int i = 0; i < ImageList.size(); i++) {

                                HashMap<String, String> data1 = ImageList.get(i);

                                String isDelete = data1.get(Constants.isDelete);
                                if (isDelete.equals("true")) {
                                    String name = data1.get(Constants.name);
                                    removePosList.add(name);
                                }
                            }
                            for (int i = 0; i < removePosList.size(); i++) {
                                Log.e("removePosList", "==" + removePosList.get(i));
                                // Each name is matched against the list as it stands now. With [a,
                                // b, c] and b, c marked, b is found at index 1 and removed, giving
                                // [a, c]; then c is also found at index 1. break stops at the
                                // first entry with that name.
                                for (int j = 0; j < ImageList.size(); j++) {

                                    if (removePosList.get(i).equals(ImageList.get(j).get(Constants.name))) {
                                        File file = new File(ImageList.get(j).get(Constants.path));
                                        if (file.exists()) {
                                            // The entry leaves the list only once the file is
                                            // gone.
                                            file.delete();
                                        }
                                        // If the delete failed, the file still exists, and its
                                        // entry stays in the list, still marked.
                                        if (!file.exists()) {
                                            ImageList.remove(j);
                                        }
                                        break;
                                    }
                                }
                                // Runs once per collected name, leaving the adapter's shared
                                // mSelectedItemsIds empty after the loop.
                                ImagesAdapter.mSelectedItemsIds.clear();
                            }

                            // The adapter is refreshed and then handed the updated list, and the
                            // empty-state view is rechecked in case every image was deleted.
                            adapter.notifyDataSetChanged();
                            adapter.addAll(ImageList);
                            NodataFoundCheck();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // if this button is clicked, just close
                            // the dialog box and do nothing
                            dialog.cancel();
                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        } else if (view == btnselectall) {
            // Second press: clears isSelect and isDelete on every entry and records false for each
            // index in the adapter's shared mSelectedItemsIds.
            if (isAllSelectFlag) {
                isAllSelectFlag = false;
                int count = ImageList.size();
                for (int i = 0; i < count; i++) {
                    HashMap<String, String> updateImages = ImageList.get(i);
                    updateImages.put(Constants.isSelect, "false");
                    updateImages.put(Constants.isDelete, "false");
                    // Removing and re-inserting at the same index puts the same map back in place,
                    // so the order does not change; the edits above were already made on that map.
                    ImageList.remove(i);
                    ImageList.add(i, updateImages);
                    ImagesAdapter.mSelectedItemsIds.put(i, false);
                }
            } else {
                // First press: marks every entry for selection and deletion, so a delete confirmed
                // next removes all of them.
                isAllSelectFlag = true;
                int count = ImageList.size();
                for (int i = 0; i < count; i++) {
                    HashMap<String, String> updateImages = ImageList.get(i);
                    updateImages.put(Constants.isSelect, "true");
                    updateImages.put(Constants.isDelete, "true");
                    ImageList.remove(i);
                    ImageList.add(i, updateImages);
                    ImagesAdapter.mSelectedItemsIds.put(i, true);
                }
            }
            adapter.addAll(ImageList);
        }
    }

    /**
     * Sets isCheck to "true" on each entry and passes the list to the adapter. It needs
     * ImageNameGet to have run, because ImageNameGet fills both static fields this method uses.
     */
    public static void notifyCheckBoxTrue() {
        int count = ImageList.size();
        HashMap<String, String> updateImages;
        for (int i = 0; i < count; i++) {
            updateImages = ImageList.get(i);
            updateImages.put(Constants.isCheck, "true");
            ImageList.remove(i);
            ImageList.add(i, updateImages);
        }

        adapter.addAll(ImageList);
    }

    /**
     * Counts the grid positions from 0 to getCount() - 1 that the GridView reports as checked, a
     * record separate from the isDelete flags in ImageList.
     */
    private int getCheckedItemCount() {
        SparseBooleanArray checked = gridPhotos.getCheckedItemPositions();
        int count = gridPhotos.getCount();
        int numSelected = 0;

        for (int i = 0; i < count; i++) {
            if (checked.get(i))
                numSelected++;
        }

        return numSelected;
    }

    /**
     * Shows the no-data text in place of the grid when ImageList is empty, and the grid otherwise.
     */
    private void NodataFoundCheck() {
        int size = ImageList.size();
        if (size == 0) {
            tvNodata.setVisibility(View.VISIBLE);
            gridPhotos.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.GONE);
            gridPhotos.setVisibility(View.VISIBLE);
        }
    }
}
