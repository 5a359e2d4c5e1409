/*
 * Shows the image files from WhatsApp's image media folder in a GridView, with a bottom navigation
 * bar switching between received images and the Sent subfolder. The static ImageList holds one
 * string map per file and backs the static adapter. Tapping a cell opens a full-screen activity,
 * and a long press turns on checkboxes and reveals the delete and select-all menu items. Deletion
 * and select-all work through the flags in those maps and in the adapter's position map. Views
 * must be bound before the first listing, and the long-press handler relies on mMenu, which is set
 * only once onCreateOptionsMenu has run.
 */
package com.elvaro.mywhatsappgallery.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaro.mywhatsappgallery.R;
import com.elvaro.mywhatsappgallery.activity.ImageFullScreenActivity;
import com.elvaro.mywhatsappgallery.adapter.ImagesAdapter;
import com.elvaro.mywhatsappgallery.util.Constants;
import com.elvaro.mywhatsappgallery.util.Util;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Suppresses the lint check on how this Fragment subclass is declared.
 */
@SuppressLint("ValidFragment")
public class ImageListFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    /**
     * One map per file with name, path and the three "true"/"false" string flags; replaced by
     * every ImageNameGet and findViews call.
     */
    public static ArrayList<HashMap<String, String>> ImageList;
    @BindView(R.id.gridPhotos)
    GridView gridPhotos;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    public static ImagesAdapter adapter;
    /**
     * Set in onCreateOptionsMenu; the long-press handler uses it to reveal menu items.
     */
    public static Menu mMenu;
    /**
     * True after selectAll has selected everything; ImageNameGet resets it on each reload.
     */
    Boolean isAllSelectFlag = false;
    public LinearLayout banner;


    public ImageListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        // Without this, the options-menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);
        banner=(LinearLayout)view.findViewById(R.id.banner);
        Util.BannerAdLoad(0,banner,getActivity());
        // Binds tvNodata, gridPhotos and navigation, which ImageNameGet uses, so it has to come
        // first.
        findViews(view);
        ImageNameGet("/Sent");
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        return view;
    }

    /**
     * sentReceive is final because the click listener's anonymous class reads it. A missing folder
     * makes listFiles return null; the length read then throws, the catch swallows it and an empty
     * list shows the no-data text.
     */
    private void ImageNameGet(final String sentReceive) {
        ImageList = new ArrayList<>();
        isAllSelectFlag = false;
        String path = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Images/" + sentReceive;
        File f = new File(path);
        File file[] = f.listFiles();
        try {
            Log.d("Files", "Size: " + file.length);

            // Fills the list in the reverse of the order listFiles returned.
            for (int i = file.length - 1; i >= 0; i--) {
                String Name = file[i].getName().trim();

                // Leaves out the .nomedia marker and the Sent subfolder, which appears when the
                // received folder itself is listed.
                if (!Name.equals(".nomedia") && !Name.equals("Sent")) {

                    HashMap<String, String> image = new HashMap<>();
                    image.put(Constants.name, Name);
                    image.put(Constants.path, file[i].getPath());
                    image.put(Constants.isCheck, "false");
                    image.put(Constants.isDelete, "false");
                    image.put(Constants.isSelect, "false");
                    ImageList.add(image);

                    Log.e("FilesAudio", "FileName:" + file[i].getPath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the GIF list, this adapter is also given the folder suffix.
        adapter = new ImagesAdapter(getActivity().getApplicationContext(), ImageList, sentReceive);
        gridPhotos.setAdapter(adapter);

        // Both grid listeners are set again on every load, replacing the previous ones.
        gridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(getActivity().getApplicationContext(), ImageFullScreenActivity.class);
                in.putExtra("position", position);
                // The extras carry the tapped grid position and the same folder suffix used to
                // build this listing.
                in.putExtra("sentReceive", sentReceive);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);

            }
        });
        gridPhotos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Turns on the checkbox flag for every entry, then shows the two menu items;
                // returning true consumes the long press.
                ImageListFragment.notifyCheckBoxTrue();
                mMenu.findItem(R.id.itemDelete).setVisible(true);
                mMenu.findItem(R.id.itemSelectAll).setVisible(true);
                return true;
            }
        });
        NodataFoundCheck();
    }


    private void findViews(View view) {
        // Starts with an empty list so static helpers called before the first load find a list,
        // not null.
        ImageList = new ArrayList<>();
        ButterKnife.bind(this, view);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this fragment's options menu as shown each time it resumes.
        setMenuVisibility(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets isCheck to "true" on every entry in place; re-adding each map at its own index keeps
     * size and order, so the loop bound stays valid. Always returns true and needs the adapter set
     * by ImageNameGet.
     */
    public static boolean notifyCheckBoxTrue() {

        int value = ImageList.size();
        HashMap<String, String> temp;
        for (int i = 0; i < value; i++) {
            temp = ImageList.get(i);
            temp.put(Constants.isCheck, "true");
            ImageList.remove(i);
            ImageList.add(i, temp);
        }
        adapter.addAll(ImageList);
        return true;
    }

    /**
     * Counts grid positions marked true in the GridView's checked-position array; positions not in
     * the array read as false. With 5 cells and positions 1 and 3 checked, it returns 2.
     */
    private int getCheckedItemCount() {
        SparseBooleanArray checked = gridPhotos.getCheckedItemPositions();
        int count = gridPhotos.getCount();
        int checkedItemCount = 0;
        for (int i = 0; i < count; i++) {
            if (checked.get(i)) {
                checkedItemCount++;
            }
        }
        return checkedItemCount;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Reloads the folder for the tapped tab and returns true so the tab is shown as selected;
     * other ids return false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {

                case R.id.navigation_receive:
                    ImageNameGet("");
                    return true;
                case R.id.navigation_sent:
                    ImageNameGet("/Sent");
                    return true;
            }
            return false;
        }

    };

    /**
     * Exactly one of the empty-state text and the grid is visible, chosen by whether ImageList is
     * empty.
     */
    private void NodataFoundCheck() {
        if (ImageList.size() == 0) {
            tvNodata.setVisibility(View.VISIBLE);
            gridPhotos.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.GONE);
            gridPhotos.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds but does not show a dialog. Its Delete button deletes the file of the entry at index
     * 0, drops that entry and refreshes the adapter, and cancel only dismisses.
     */
    private AlertDialog AskOption() {
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                //set message, title, and icon
                .setTitle("Delete")
                .setMessage("Do you want to Delete")
                .setIcon(R.mipmap.mywhatsapgallery)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        File fdelete = new File(ImageList.get(0).get(Constants.path));
                        if (fdelete.exists()) {
                            fdelete.delete();
                        }
                        ImageList.remove(0);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        return myQuittingDialogBox;
    }

    /**
     * Mirror of notifyCheckBoxTrue that sets every isCheck back to "false".
     */
    public static boolean notifyCheckBoxFalse() {

        int value = ImageList.size();
        HashMap<String, String> temp;
        for (int i = 0; i < value; i++) {
            temp = ImageList.get(i);
            temp.put(Constants.isCheck, "false");
            ImageList.remove(i);
            ImageList.add(i, temp);
        }
        adapter.addAll(ImageList);
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_main, menu);
        mMenu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.itemDelete:
                Util.Fullscreen(0,getActivity());
                Delete();
                break;
            case R.id.itemSelectAll:
                selectAll();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Confirms, then deletes each entry whose isDelete is "true". Names are gathered first so the
     * removal pass cannot skip entries in the list being scanned. setCancelable(false) means only
     * the two buttons close the dialog.
     */
    public void Delete() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle("Delete Image");
        alertBuilder.setMessage("Are you sure Delete Checked Image??");
        alertBuilder.setCancelable(false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        ArrayList<String> removePosList = new ArrayList<>();
                        HashMap<String, String> myGalleryImagelist;
                        for (int i = 0; i < ImageList.size(); i++) {
                            myGalleryImagelist = ImageList.get(i);
                            if (myGalleryImagelist.get(Constants.isDelete).equals("true")) {
                                removePosList.add(myGalleryImagelist.get(Constants.name));

                            }
                        }
                        for (int j = 0; j < removePosList.size(); j++) {
                            Log.e("removePosList", "==".concat(removePosList.get(j)));
                            // Stops at the first entry with the collected name, so the index is
                            // not used again after a removal shifts the list.
                            for (int k = 0; k < ImageList.size(); k++) {
                                if (removePosList.get(j).equals(ImageList.get(k).get(Constants.name))) {
                                    File fdelete = new File(ImageList.get(k).get(Constants.path));
                                    if (fdelete.exists()) {
                                        fdelete.delete();
                                    }
                                    // The entry is removed once its file is gone; a file that
                                    // could not be deleted keeps its entry. Only the first entry
                                    // with the name goes.
                                    if (!fdelete.exists()) {
                                        ImageList.remove(k);
                                    }
                                    break;
                                }
                            }
                            // Clears the adapter's selection map once per collected name; with
                            // nothing flagged, it is not cleared at all.
                            ImagesAdapter.mSelectedItemsIds.clear();
                        }
                        // After the loop, the adapter gets the remaining list and the empty-state
                        // check runs in case every image was deleted.
                        adapter.notifyDataSetChanged();
                        adapter.addAll(ImageList);
                        NodataFoundCheck();
                    }
                })

                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Toggles select-all. Each call flips isSelect and isDelete on every entry and sets the
     * adapter's per-position map to match. The flag is reset when the list reloads.
     */
    public void selectAll() {
        if (isAllSelectFlag) {
            isAllSelectFlag = false;
            int value = ImageList.size();
            HashMap<String, String> temp;
            for (int i = 0; i < value; i++) {
                temp = ImageList.get(i);
                temp.put(Constants.isSelect, "false");
                temp.put(Constants.isDelete, "false");
                ImageList.remove(i);
                ImageList.add(i, temp);
                // The adapter's map is keyed by list position, the same i as here.
                ImagesAdapter.mSelectedItemsIds.put(i, false);
            }
        } else {
            isAllSelectFlag = true;
            int value = ImageList.size();
            HashMap<String, String> temp;
            for (int i = 0; i < value; i++) {
                temp = ImageList.get(i);
                temp.put(Constants.isSelect, "true");
                temp.put(Constants.isDelete, "true");
                ImageList.remove(i);
                ImageList.add(i, temp);
                ImagesAdapter.mSelectedItemsIds.put(i, true);
            }
        }
        // One adapter update after the loop covers every changed entry.
        adapter.addAll(ImageList);

    }

    /**
     * Compares maps by their "date" value, parsed with the pattern year-month-day
     * hour:minute:second, so a sort with it puts earlier times first. ParseException is checked
     * and compare cannot declare it, so it is rethrown wrapped in IllegalArgumentException.
     */
    class myMapComparator implements Comparator<Map<String, String>> {
        public int compare(Map<String, String> m1, Map<String, String> m2) {
            DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                return f.parse(m1.get("date")).compareTo(f.parse(m2.get("date")));
            } catch (ParseException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
