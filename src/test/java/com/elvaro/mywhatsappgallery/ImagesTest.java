/*
 * Covers the Images tab. It checks that the app starts there with the image loader initialised,
 * which folder is listed, and when the no-data text replaces the grid. It also checks that tapping
 * a thumbnail opens ImageFullScreenActivity on the same image, the select-and-delete job, and that
 * back first leaves the selection and then closes. The full-screen page list is read by reflection
 * from ImagePagerAdapter's private HashMapList field.
 */
package com.elvaro.mywhatsappgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.elvaro.mywhatsappgallery.activity.ImageFullScreenActivity;
import com.elvaro.mywhatsappgallery.adapter.ImagePagerAdapter;
import com.elvaro.mywhatsappgallery.fragment.ImageListFragment;
import com.elvaro.mywhatsappgallery.util.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ImagesTest extends GalleryHarness {

    @Test
    public void startsOnImages() {
        open(0);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyWhatsAppDataApplication);
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ImageListFragment);
    }

    @Test
    public void listsSentThenReceivedAndShowsNoData() throws Exception {
        // Each folder has a .nomedia, and the base folder also holds Sent, so one file is expected
        // in received and two in Sent.
        File dir = media("WhatsApp Images", "r1.jpg", ".nomedia", "Sent/s1.jpg", "Sent/s2.jpg", "Sent/.nomedia");
        open(0);
        assertEquals(Arrays.asList("s1.jpg", "s2.jpg"), names(ImageListFragment.ImageList));
        BottomNavigationView navigation = view(R.id.navigation);
        // No idle is needed, as the very next assert shows: the list is reloaded within this call.
        navigation.setSelectedItemId(R.id.navigation_receive);
        assertEquals(Collections.singletonList("r1.jpg"), names(ImageListFragment.ImageList));

        new File(dir, "r1.jpg").delete();
        // Going to Sent and back makes the received folder load again, now with r1.jpg gone.
        navigation.setSelectedItemId(R.id.navigation_sent);
        navigation.setSelectedItemId(R.id.navigation_receive);
        TextView noData = view(R.id.tvNodata);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("No data found", noData.getText().toString());
        assertEquals(View.GONE, view(R.id.gridPhotos).getVisibility());
    }

    @Test
    public void missingFolderShowsNoData() {
        // No media is created, so the WhatsApp folders do not exist and the listing is null.
        open(0);
        assertEquals(View.VISIBLE, view(R.id.tvNodata).getVisibility());
        assertEquals(View.GONE, view(R.id.gridPhotos).getVisibility());
    }

    @Test
    public void tapOpensFullScreenAtThatImage() throws Exception {
        media("WhatsApp Images", "Sent/a.jpg", "Sent/b.jpg", "Sent/c.jpg");
        open(0);
        GridView grid = view(R.id.gridPhotos);
        // A click at position 1 sends that position in the intent.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent intent = started();
        assertEquals(ImageFullScreenActivity.class.getName(), intent.getComponent().getClassName());

        // The activity is built from the captured intent, so it sees the same sentReceive and
        // position extras.
        ViewPager pager = Robolectric.buildActivity(ImageFullScreenActivity.class, intent).setup().get()
                .findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        Field pages = ImagePagerAdapter.class.getDeclaredField("HashMapList");
        pages.setAccessible(true);
        List<Map<String, String>> shown = (List<Map<String, String>>) pages.get(pager.getAdapter());
        assertEquals(3, shown.size());
        // The same path at index 1 shows that the grid and the pager list the files in the same
        // order.
        assertEquals(ImageListFragment.ImageList.get(1).get(Constants.path), shown.get(1).get(Constants.path));
    }

    @Test
    public void longPressChecksAndDeletes() throws Exception {
        File sent = new File(media("WhatsApp Images", "Sent/a.jpg", "Sent/b.jpg", "Sent/c.jpg"), "Sent");
        open(0);
        final GridView grid = view(R.id.gridPhotos);
        checkAndDelete(sent, () -> ImageListFragment.ImageList,
                () -> grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0),
                i -> (CheckBox) grid.getChildAt(i).findViewById(R.id.checkImage),
                menu(R.id.itemDelete), menu(R.id.itemSelectAll));
        assertTrue(ImageListFragment.mMenu.findItem(R.id.itemDelete).isVisible());
        assertTrue(ImageListFragment.mMenu.findItem(R.id.itemSelectAll).isVisible());
    }

    @Test
    public void backLeavesSelectionThenCloses() throws Exception {
        media("WhatsApp Images", "Sent/a.jpg", "Sent/b.jpg");
        open(0);
        GridView grid = view(R.id.gridPhotos);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        idle();
        // With Delete showing, the first back only clears the selection and rebuilds the menu.
        activity.onBackPressed();
        idle();
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.checkImage).getVisibility());
        assertFalse(ImageListFragment.mMenu.findItem(R.id.itemDelete).isVisible());
        assertFalse(activity.isFinishing());
        // With Delete hidden, back now falls through to the default and finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
