/*
 * Tests the video tab: listing Sent and then Received videos through the bottom navigation,
 * playing a row in VideoPlayActivity, and checking and deleting rows after a long press. The
 * static helpers row and playsRow reach row views by adapter position and replay the captured play
 * intent into a fresh player activity.
 */
package com.elvaro.mywhatsappgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.VideoView;

import com.elvaro.mywhatsappgallery.activity.VideoPlayActivity;
import com.elvaro.mywhatsappgallery.fragment.VideoListFragment;
import com.elvaro.mywhatsappgallery.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class VideosTest extends GalleryHarness {

    /** The row's view with the given id, once the grid has laid the row out. */
    static View row(RecyclerView grid, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out,
        // which would throw here.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Plays row 0 of the grid and checks that VideoPlayActivity starts playing that path. */
    static void playsRow(RecyclerView grid, String path) {
        // Clicking row 0's play icon should produce an intent. The player is rebuilt from that
        // intent, and its VideoView must hold the path in the START state.
        row(grid, 0, R.id.imgPlay).performClick();
        Intent intent = started();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        VideoView video = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get()
                .findViewById(R.id.videoView);
        assertEquals(path, shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void listsBothTabsAndPlays() throws Exception {
        media("WhatsApp Video", "r1.mp4", "r2.mp4", ".nomedia", "Sent/s1.mp4");
        open(1);
        // The tab opens on Sent first: only Sent/s1.mp4 is listed, not the base-folder videos or
        // .nomedia.
        assertEquals(Collections.singletonList("s1.mp4"), names(VideoListFragment.VideoList));
        ((BottomNavigationView) view(R.id.navigation_video)).setSelectedItemId(R.id.navigation_receive);
        idle();
        assertEquals(Arrays.asList("r1.mp4", "r2.mp4"), names(VideoListFragment.VideoList));
        // Row 0 is r1.mp4, so its Constants.path entry is the path the player must receive.
        playsRow((RecyclerView) view(R.id.recycler_view_video), VideoListFragment.VideoList.get(0).get(Constants.path));
    }

    @Test
    public void longPressChecksAndDeletes() throws Exception {
        File sent = new File(media("WhatsApp Video", "Sent/a.mp4", "Sent/b.mp4", "Sent/c.mp4"), "Sent");
        open(1);
        final RecyclerView grid = view(R.id.recycler_view_video);
        // A long press on row 0's thumbnail starts selection. Checkboxes are looked up per row,
        // and Delete and Select All are menu items rather than buttons.
        checkAndDelete(sent, () -> VideoListFragment.VideoList,
                () -> row(grid, 0, R.id.ivPhoto).performLongClick(),
                i -> (CheckBox) row(grid, i, R.id.checkboxVideo),
                menu(R.id.itemDelete), menu(R.id.itemSelectAll));
        // After the deletion both menu items are still expected to be visible in the fragment's
        // static menu.
        assertTrue(VideoListFragment.mMenuVideo.findItem(R.id.itemDelete).isVisible());
        assertTrue(VideoListFragment.mMenuVideo.findItem(R.id.itemSelectAll).isVisible());
    }
}
