/*
 * Shows the video files of one WhatsApp folder as a grid, with a bottom bar that switches between
 * the received folder and Sent, and a menu to select and delete. Each folder change rebuilds the
 * static row list and a new adapter. The static helpers and the menu actions all work on that same
 * list, so VideoNameGet must have run before any of them. Each row is a string map keyed by
 * Constants, and its flags are held as "true" or "false".
 */
package com.elvaro.mywhatsappgallery.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaro.mywhatsappgallery.R;
import com.elvaro.mywhatsappgallery.adapter.VideoAdapter;
import com.elvaro.mywhatsappgallery.util.Constants;
import com.elvaro.mywhatsappgallery.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Lists the videos of one WhatsApp media folder in a two-column grid. The list, adapter and menu
 * are static so that VideoAdapter reaches them through the static helpers below.
 */
public class VideoListFragment extends Fragment {
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    @BindView(R.id.navigation_video)
    BottomNavigationView navigation;
    @BindView(R.id.recycler_view_video)
    RecyclerView recycler_view_video;
    /**
     * These are static, so every helper acts on the list, adapter and menu set most recently; each
     * folder load or menu inflation replaces them.
     */
    public static VideoAdapter adapter;
    public static ArrayList<HashMap<String, String>> VideoList;
    public static Menu mMenuVideo;
    /**
     * Select All state, reset on each folder load, so the first Select All after a switch selects
     * every row.
     */
    Boolean isAllSelectFlag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(this, view);
        recycler_view_video.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        Util.BannerAdLoad(0, (LinearLayout) view.findViewById(R.id.banner), getActivity());
        // The Sent folder is the tab shown first.
        VideoNameGet("/Sent");
        // Without this, onCreateOptionsMenu is not called for this fragment, and mMenuVideo is
        // never set from it.
        setHasOptionsMenu(true);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_receive:
                        VideoNameGet("");
                        return true;
                    case R.id.navigation_sent:
                        VideoNameGet("/Sent");
                        return true;
                }
                // Any other item falls through to false, so the bottom bar does not mark it as
                // selected.
                return false;
            }
        });
        return view;
    }

    /**
     * Rebuilds VideoList from the base video folder ("") or its Sent subfolder ("/Sent"), newest
     * listing entry first, skipping .nomedia and the Sent folder itself.
     */
    private void VideoNameGet(String sentReceive) {
        VideoList = new ArrayList<>();
        isAllSelectFlag = false;
        // The base path ends in "/", so "/Sent" yields a double slash, which File collapses.
        // listFiles returns null when the folder is missing or unreadable.
        File[] file = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/WhatsApp Video/" + sentReceive).listFiles();
        // A null listing counts as length 0, so the loop is skipped and the no-data text shows.
        for (int i = (file == null ? 0 : file.length) - 1; i >= 0; i--) {
            String Name = file[i].getName().trim();
            if (!Name.equals(".nomedia") && !Name.equals("Sent")) {
                HashMap<String, String> video = new HashMap<>();
                video.put(Constants.name, Name);
                video.put(Constants.path, file[i].getPath());
                // Every row starts unchecked, not flagged for deletion and not selected.
                video.put(Constants.isCheck, "false");
                video.put(Constants.isDelete, "false");
                video.put(Constants.isSelect, "false");
                VideoList.add(video);
            }
        }
        // The recycler gets a new adapter over the new list rather than having the old adapter's
        // contents changed.
        adapter = new VideoAdapter(getActivity().getApplicationContext(), VideoList);
        recycler_view_video.setAdapter(adapter);
        NodataFoundCheck();
    }

    /**
     * Shows the no-data text in place of the grid when VideoList is empty.
     */
    private void NodataFoundCheck() {
        tvNodata.setVisibility(VideoList.isEmpty() ? View.VISIBLE : View.GONE);
        recycler_view_video.setVisibility(VideoList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the checkbox on every row. VideoNameGet must have run first.
     */
    public static void notifyCheckBoxTrue() {
        // If no folder has been loaded yet, VideoList is null and this throws.
        for (HashMap<String, String> video : VideoList) {
            video.put(Constants.isCheck, "true");
        }
        adapter.addAll(VideoList);
    }

    /**
     * Shows the delete and select-all items. mMenuVideo must already be set by onCreateOptionsMenu.
     */
    public static void menuOpen() {
        mMenuVideo.findItem(R.id.itemDelete).setVisible(true);
        mMenuVideo.findItem(R.id.itemSelectAll).setVisible(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
        // Kept so the static menuOpen can reach the items; a later inflation replaces it.
        mMenuVideo = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.itemDelete:
                Util.Fullscreen(0, getActivity());
                Delete();
                break;
            case R.id.itemSelectAll:
                selectAll();
                break;
        }
        // Every item, handled or not, also goes on to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * After a confirmation, deletes every file flagged isDelete "true" and drops its row.
     */
    public void Delete() {
        // Since the dialog cannot be cancelled, it closes only through Yes or No. No leaves both
        // files and flags unchanged.
        new AlertDialog.Builder(getActivity())
                .setTitle("Delete Video")
                .setMessage("Are you sure Delete Checked Video??")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Rows are removed through the iterator so the loop can drop them while it
                        // walks the list.
                        for (Iterator<HashMap<String, String>> it = VideoList.iterator(); it.hasNext(); ) {
                            HashMap<String, String> video = it.next();
                            if (video.get(Constants.isDelete).equals("true")) {
                                File file = new File(video.get(Constants.path));
                                // A row is dropped if its file is deleted now or is already gone.
                                // A file that still exists after a failed delete keeps its row and
                                // its "true" flag.
                                if (file.delete() || !file.exists()) {
                                    it.remove();
                                }
                            }
                        }
                        // Its keys are row positions, as selectAll shows. Positions shift after
                        // removals, so the old entries are cleared rather than left pointing at
                        // other rows.
                        VideoAdapter.mSelectedItemsIds.clear();
                        adapter.addAll(VideoList);
                        NodataFoundCheck();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Toggles between flagging every row selected and for deletion, and clearing both.
     */
    public void selectAll() {
        // Example: the first call sets every row's isSelect and isDelete to "true" and the second
        // sets them to "false". Boolean's toString gives exactly the "true" that Delete compares
        // with.
        isAllSelectFlag = !isAllSelectFlag;
        for (int i = 0; i < VideoList.size(); i++) {
            VideoList.get(i).put(Constants.isSelect, isAllSelectFlag.toString());
            VideoList.get(i).put(Constants.isDelete, isAllSelectFlag.toString());
            VideoAdapter.mSelectedItemsIds.put(i, isAllSelectFlag);
        }
        adapter.addAll(VideoList);
    }
}
