/*
 * Lists the GIF files found in WhatsApp's animated-GIF media folder in a two-column RecyclerView,
 * and a bottom navigation bar switches between the folder itself (received) and its Sent
 * subfolder. Each file becomes a map of string fields in the static GifList. The static adapter,
 * the select-all toggle and the delete dialog all read and change that list, so other classes can
 * reach them without a fragment reference. onCreateView must bind views before the first load, and
 * each load replaces both GifList and the adapter. mMenuGif is usable only after
 * onCreateOptionsMenu has run.
 */
package com.elvaro.mywhatsappgallery.fragment;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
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
import com.elvaro.mywhatsappgallery.adapter.GifAdapter;
import com.elvaro.mywhatsappgallery.util.Constants;
import com.elvaro.mywhatsappgallery.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class GifListFragment extends Fragment {
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    @BindView(R.id.navigation_gif)
    BottomNavigationView navigation;
    /**
     * Set by GifNameGet on every load; the static checkbox helpers call it and assume it has
     * already been set.
     */
    public static GifAdapter adapter;
    public LinearLayout banner;
    /**
     * One map per file with keys Constants.name, path, isCheck, isDelete and isSelect; the three
     * flags are stored and compared as the strings "true" and "false", never parsed.
     */
    public static ArrayList<HashMap<String, String>> GifList;
    @BindView(R.id.recycler_view_gif)
    RecyclerView recycler_view_gif;
    /**
     * Remembers whether the last selectAll call selected everything; GifNameGet resets it, so a
     * fresh listing starts with the next press selecting.
     */
    Boolean isAllSelectFlag = false;
    /**
     * Captured in onCreateOptionsMenu so the static menuOpen can show the delete and select-all
     * items from outside the fragment.
     */
    public static Menu mMenuGif;

    public GifListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gif, container, false);
        // findViews binds tvNodata and recycler_view_gif, so it has to run before GifNameGet,
        // which uses both.
        findViews(view);
        banner=(LinearLayout)view.findViewById(R.id.banner);
        Util.BannerAdLoad(0,banner,getActivity());
        // The Sent tab is the one loaded when the view is first created.
        GifNameGet("/Sent");
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        return view;
    }

    /**
     * Rebuilds GifList from the folder picked by the suffix: "" for received GIFs, "/Sent" for
     * sent ones. If the folder is missing, listFiles returns null and reading its length throws;
     * the catch swallows that, the list stays empty and the no-data text is shown. A new adapter
     * is built each time rather than the old one being refreshed.
     */
    private void GifNameGet(String sentReceive) {
        GifList = new ArrayList<>();
        isAllSelectFlag = false;
        String path = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Animated Gifs/" + sentReceive;
        Log.d("Files", "Path: " + path);
        File f = new File(path);
        File file[] = f.listFiles();
        try {
            Log.d("Files", "Size: " + file.length);

            // Walks the array from last to first, so entries appear in the reverse of the order
            // listFiles returned.
            for (int i = file.length - 1; i >= 0; i--) {
                String Name = file[i].getName().trim();

                // Skips the .nomedia marker, the .dthumb entry, and the Sent subfolder that shows
                // up when the received folder itself is listed.
                if (!Name.equals(".nomedia") && !Name.equals("Sent") && !Name.equals(".dthumb")) {

                    HashMap<String, String> gif = new HashMap<>();
                    gif.put(Constants.name, Name);
                    gif.put(Constants.path, file[i].getPath());
                    gif.put(Constants.isCheck, "false");
                    gif.put(Constants.isDelete, "false");
                    gif.put(Constants.isSelect, "false");
                    GifList.add(gif);

                    Log.e("FilesAudio", "FileName:" + file[i].getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new GifAdapter(getActivity().getApplicationContext(), GifList);
        recycler_view_gif.setAdapter(adapter);
        // Must follow the adapter assignment; it picks which of the empty-state text and the
        // recycler is visible from GifList's size.
        NodataFoundCheck();
    }

    /**
     * Binds the annotated fields and configures the grid once per created view; GifNameGet
     * supplies the real adapter afterwards.
     */
    private void findViews(View view) {
        // Gives GifList an empty list before the first load, so the static helpers find a list
        // rather than null.
        GifList = new ArrayList<>();
        ButterKnife.bind(this, view);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recycler_view_gif.setLayoutManager(mLayoutManager);
        // Two columns, as in the layout manager: the outer edges and the centre gap are each 1dp,
        // and the two items of the first row get the top offset.
        recycler_view_gif.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(1), true));
        recycler_view_gif.setItemAnimator(new DefaultItemAnimator());
        // The static adapter may still be null here; GifNameGet assigns and sets the real one
        // right after.
        recycler_view_gif.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Sets isCheck to "true" on every entry and hands the list to the adapter. The map is changed
     * in place; removing it and re-adding it at the same index keeps size and order, so the loop
     * bound stays valid. Requires adapter to have been set by GifNameGet.
     */
    public static void notifyCheckBoxTrue() {

        int value = GifList.size();
        HashMap<String, String> temp;
        for (int i = 0; i < value; i++) {
            temp = GifList.get(i);
            temp.put(Constants.isCheck, "true");
            GifList.remove(i);
            GifList.add(i, temp);
        }
        adapter.addAll(GifList);
    }

    /**
     * Exactly one of the empty-state text and the recycler ends up visible: the text for zero
     * entries, the recycler otherwise.
     */
    private void NodataFoundCheck() {
        if (GifList.size() == 0) {
            tvNodata.setVisibility(View.VISIBLE);
            recycler_view_gif.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.GONE);
            recycler_view_gif.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same walk as notifyCheckBoxTrue, but clears isCheck; it returns true in every case.
     */
    public static boolean notifyCheckBoxFalse() {

        int value = GifList.size();
        HashMap<String, String> temp;

        for (int i = 0; i < value; i++) {
            temp = GifList.get(i);
            temp.put(Constants.isCheck, "false");
            GifList.remove(i);
            GifList.add(i, temp);
        }
        adapter.addAll(GifList);
        return true;
    }


    /**
     * Reloads the folder for the tapped tab and returns true so the tab is shown as selected; any
     * other id returns false and the selection is not taken.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_receive:
                    GifNameGet("");
                    return true;
                case R.id.navigation_sent:
                    GifNameGet("/Sent");
                    return true;
            }
            return false;
        }

    };


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_main, menu);
        GifListFragment.mMenuGif = menu;
    }

    /**
     * Both handled items still fall through to the superclass result rather than returning true
     * themselves.
     */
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
     * Asks for confirmation, then deletes every entry flagged isDelete. Names are collected in a
     * first pass and matched in a second, so removing entries cannot disturb the scan that picks
     * them.
     */
    public void Delete() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle("Delete Video");
        alertBuilder.setMessage("Are you sure Delete Checked Video??");
        // Not cancelable, so only Yes or No closes the dialog.
        alertBuilder.setCancelable(false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        ArrayList<String> removePosList = new ArrayList<>();
                        HashMap<String, String> myGalleryImagelist;
                        for (int i = 0; i < GifList.size(); i++) {
                            myGalleryImagelist = GifList.get(i);
                            if (myGalleryImagelist.get(Constants.isDelete).equals("true")) {
                                removePosList.add(myGalleryImagelist.get(Constants.name));

                            }
                        }
                        // For each collected name, only the first entry with that name is handled
                        // and the inner loop then stops, so k is never reused after a removal
                        // shifts later entries; names from one folder listing match one entry
                        // each.
                        for (int j = 0; j < removePosList.size(); j++) {
                            Log.e("removePosList", "==".concat(removePosList.get(j)));
                            for (int k = 0; k < GifList.size(); k++) {
                                if (removePosList.get(j).equals(GifList.get(k).get(Constants.name))) {
                                    File fdelete = new File(GifList.get(k).get(Constants.path));
                                    if (fdelete.exists()) {
                                        fdelete.delete();
                                    }
                                    // The entry leaves the list once its file is gone; a file that
                                    // could not be deleted keeps its entry.
                                    if (!fdelete.exists()) {
                                        GifList.remove(k);
                                    }
                                    break;
                                }
                            }
                            // Runs once per collected name; if nothing was flagged, the loop body
                            // never runs and the adapter's selection map is left as it was.
                            GifAdapter.mSelectedItemsIds.clear();
                        }
                        // The adapter then gets the shortened list, and the empty-state check runs
                        // in case every file was removed.
                        adapter.notifyDataSetChanged();
                        adapter.addAll(GifList);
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
     * Toggles between marking every entry selected and for deletion, and clearing both. The
     * adapter's per-position map is updated to match. A tab reload resets the flag, so the next
     * press selects.
     */
    public void selectAll() {
        if (isAllSelectFlag) {
            isAllSelectFlag = false;
            int value = GifList.size();
            HashMap<String, String> temp;
            for (int i = 0; i < value; i++) {
                temp = GifList.get(i);
                temp.put(Constants.isSelect, "false");
                temp.put(Constants.isDelete, "false");
                GifList.remove(i);
                GifList.add(i, temp);
                // The adapter's selection map is keyed by list position, the same index i used
                // here.
                GifAdapter.mSelectedItemsIds.put(i, false);
            }
        } else {
            isAllSelectFlag = true;
            int value = GifList.size();
            HashMap<String, String> temp;
            for (int i = 0; i < value; i++) {
                temp = GifList.get(i);
                temp.put(Constants.isSelect, "true");
                temp.put(Constants.isDelete, "true");
                GifList.remove(i);
                GifList.add(i, temp);
                GifAdapter.mSelectedItemsIds.put(i, true);
            }
        }
        adapter.addAll(GifList);

    }

    /**
     * mMenuGif must already have been set by onCreateOptionsMenu; before that it is null.
     */
    public static void menuOpen() {
        mMenuGif.findItem(R.id.itemDelete).setVisible(true);
        mMenuGif.findItem(R.id.itemSelectAll).setVisible(true);
    }

    // Converting dp to pixel
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }


    /**
     * Gives each grid cell offsets that split the spacing between neighbouring columns, so gaps
     * come out about one spacing wide, with the outer border included only when includeEdge is
     * set.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
