/*
 * Checks the GIF tab. It tests the folder listing, which leaves out thumbnail and .nomedia
 * entries, then the switch to the received folder, then playback of a row through
 * VideosTest.playsRow. It ends with the shared select-and-delete job, using grid rows found with
 * VideosTest.row.
 */
package com.elvaro.mywhatsappgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.elvaro.mywhatsappgallery.fragment.GifListFragment;
import com.elvaro.mywhatsappgallery.util.Constants;

import org.junit.Test;

import java.io.File;
import java.util.Collections;

public class GifsTest extends GalleryHarness {

    @Test
    public void listsWithoutThumbnailsAndPlays() throws Exception {
        // The .dthumb entries in both folders, the .nomedia in Sent and the Sent folder inside the
        // base folder must all be left out, leaving s1.mp4 and r1.mp4.
        media("WhatsApp Animated Gifs", "r1.mp4", ".dthumb", "Sent/s1.mp4", "Sent/.dthumb", "Sent/.nomedia");
        open(3);
        // On opening, the Sent folder is listed.
        assertEquals(Collections.singletonList("s1.mp4"), names(GifListFragment.GifList));
        ((BottomNavigationView) view(R.id.navigation_gif)).setSelectedItemId(R.id.navigation_receive);
        idle();
        assertEquals(Collections.singletonList("r1.mp4"), names(GifListFragment.GifList));
        VideosTest.playsRow((RecyclerView) view(R.id.recycler_view_gif), GifListFragment.GifList.get(0).get(Constants.path));
    }

    @Test
    public void longPressChecksAndDeletes() throws Exception {
        File sent = new File(media("WhatsApp Animated Gifs", "Sent/a.mp4", "Sent/b.mp4", "Sent/c.mp4"), "Sent");
        open(3);
        final RecyclerView grid = view(R.id.recycler_view_gif);
        checkAndDelete(sent, () -> GifListFragment.GifList,
                () -> VideosTest.row(grid, 0, R.id.ivPhoto).performLongClick(),
                i -> (CheckBox) VideosTest.row(grid, i, R.id.checkboxGif),
                menu(R.id.itemDelete), menu(R.id.itemSelectAll));
        assertTrue(GifListFragment.mMenuGif.findItem(R.id.itemDelete).isVisible());
        assertTrue(GifListFragment.mMenuGif.findItem(R.id.itemSelectAll).isVisible());
    }
}
