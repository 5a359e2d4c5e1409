/*
 * Exercises the Received and Sent image tabs through one shared routine, page, which each test
 * calls with that tab's index, folder, list supplier, expected sentReceive extra and view ids.
 * page opens the tab, checks the listed names, taps the third cell and rebuilds
 * ImageFullScreenActivity from the captured intent. It then hands the long-press, checkbox, Delete
 * and Select All actions to checkAndDelete from GalleryHarness.
 */
package com.elvaro.mywhatsappgallery;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.elvaro.mywhatsappgallery.Swip_Fragment.ReciveFragment;
import com.elvaro.mywhatsappgallery.Swip_Fragment.SentFragment;
import com.elvaro.mywhatsappgallery.activity.ImageFullScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

public class ReceivedSentTest extends GalleryHarness {

    /**
     * A page lists its folder's three images; a tap opens full screen there; the long press shows
     * the checkboxes and the Delete / Select All bar, and the checked files go.
     */
    private void page(int tab, File dir, Supplier<List<HashMap<String, String>>> rows, String sentReceive,
                      int grid, int bar, int delete, int selectAll) {
        open(tab);
        // Reading the list through the supplier gets the fragment's static list at the time of
        // each call, so checkAndDelete can read it again after deleting.
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.jpg"), names(rows.get()));
        final GridView photos = view(grid);
        // Clicks position 2, the third file c.jpg, so the full-screen pager should open on index 2
        // of 3.
        photos.performItemClick(photos.getChildAt(2), 2, 0);
        Intent intent = started();
        assertEquals(sentReceive, intent.getStringExtra("sentReceive"));
        // The captured intent is fed into a fresh ImageFullScreenActivity so that its pager
        // position and page count can be checked.
        ViewPager pager = Robolectric.buildActivity(ImageFullScreenActivity.class, intent).setup().get()
                .findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());

        // The action bar is hidden before any long press; the first lambda long-presses cell 0 and
        // expects the bar to be visible.
        assertEquals(View.GONE, view(bar).getVisibility());
        checkAndDelete(dir, rows,
                () -> {
                    photos.getOnItemLongClickListener().onItemLongClick(photos, photos.getChildAt(0), 0, 0);
                    assertEquals(View.VISIBLE, view(bar).getVisibility());
                },
                i -> (CheckBox) photos.getChildAt(i).findViewById(R.id.checkImage),
                view(delete)::performClick, view(selectAll)::performClick);
    }

    @Test
    public void receivedListsTheBaseFolderAndDeletesChecked() throws Exception {
        File dir = media("WhatsApp Images", "a.jpg", "b.jpg", "c.jpg", ".nomedia", "Sent/s.jpg");
        // The base folder also holds .nomedia and Sent/s.jpg, and the expected a, b, c list means
        // neither appears under Received. Tab 4 is Received, whose extra differs from the /Sent of
        // tab 5.
        page(4, dir, () -> ReciveFragment.ImageList, "", R.id.gridPhotos_rec, R.id.recive_linear,
                R.id.btndelete_rec, R.id.btnselectall_rec);
    }

    @Test
    public void sentListsItsFolderAndDeletesChecked() throws Exception {
        // media returns the base folder, so the Sent subfolder is appended to get the folder whose
        // files are checked and deleted.
        File dir = new File(media("WhatsApp Images", "Sent/a.jpg", "Sent/b.jpg", "Sent/c.jpg", "Sent/.nomedia"), "Sent");
        page(5, dir, () -> SentFragment.ImageList, "/Sent", R.id.gridPhotos_sent, R.id.sent_linear,
                R.id.btndelete_sent, R.id.btnselectall_sent);
    }
}
