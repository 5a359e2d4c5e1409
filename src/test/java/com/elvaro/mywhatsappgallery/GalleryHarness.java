/*
 * Base of the UI tests. Each test gets a fresh temporary folder as external storage, lays out
 * files with media, starts MainActivity on a tab with open, and then clicks views and menus. It
 * calls idle after each step so posted work has landed before the asserts. media must come before
 * open, since the fragments read their folders when the tab is shown. checkAndDelete holds the
 * select-and-delete scenario that the Images, Audio and GIF tests each run with their own views.
 */
package com.elvaro.mywhatsappgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;

import com.elvaro.mywhatsappgallery.activity.MainActivity;
import com.elvaro.mywhatsappgallery.util.Constants;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.IntFunction;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Runs the app as the program joins it: external storage points at a temporary folder, MainActivity
 * is built by Robolectric and a tab is selected.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GalleryHarness {
    /**
     * A new empty folder is created for each test and removed after it, so no files carry over
     * between tests.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    protected MainActivity activity;

    @Before
    public void pointStorage() {
        // Runs before each test, so every folder path the app builds from external storage
        // resolves inside the temporary folder.
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
    }

    /** Creates empty files (names may start with "Sent/") in WhatsApp/Media/folder and returns it. */
    protected File media(String folder, String... names) throws IOException {
        File dir = new File(storage.getRoot(), "WhatsApp/Media/" + folder);
        for (String name : names) {
            File file = new File(dir, name);
            // Creates the Sent subfolder when the name starts with "Sent/".
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        return dir;
    }

    protected void open(int tab) {
        // setupActivity runs onCreate, which adds the tabs and so selects Images. For tab 0,
        // select() is then a reselect, which MainActivity ignores.
        activity = Robolectric.setupActivity(MainActivity.class);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(tab).select();
        idle();
    }

    protected static void idle() {
        // Runs queued main-thread tasks, including the fragment transaction that MainActivity
        // commits asynchronously.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends View> T view(int id) {
        // The cast is unchecked; a wrong T fails with ClassCastException where the result is used.
        return (T) activity.findViewById(id);
    }

    protected Runnable menu(final int id) {
        // Goes through the activity's options-item path, so the shown fragment's
        // onOptionsItemSelected handles the click.
        return () -> shadowOf(activity).clickMenuItem(id);
    }

    protected static Intent started() {
        // Takes the next recorded start off the queue; it gives null if nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static List<String> names(List<HashMap<String, String>> rows) {
        // Sorting makes comparisons independent of the order the folder listing happened to give.
        return rows.stream().map(row -> row.get(Constants.name)).sorted().collect(Collectors.toList());
    }

    /**
     * The select-and-delete job on three rows: a long press shows the checkboxes; rows 0 and 1 are
     * checked; Delete then "No" keeps every file, "Yes" removes exactly the checked ones. Select All
     * twice clears the flags again, so Delete keeps the rest; once more, Delete removes them.
     */
    protected void checkAndDelete(File dir, Supplier<List<HashMap<String, String>>> rows, Runnable longPress,
                                  IntFunction<CompoundButton> checkbox, Runnable delete, Runnable selectAll) {
        List<String> all = names(rows.get());
        assertEquals(3, all.size());
        longPress.run();
        idle();
        // Rows 0 and 1 are the ones the clicks below flag, so their names are taken before
        // anything changes.
        List<String> checked = names(rows.get().subList(0, 2));
        for (int i = 0; i < 2; i++) {
            CompoundButton box = checkbox.apply(i);
            assertEquals(View.VISIBLE, box.getVisibility());
            box.performClick();
            idle();
        }
        answer(delete, DialogInterface.BUTTON_NEGATIVE);
        // After No, every one of the three files must still exist.
        assertEquals(all, existing(dir, all));
        answer(delete, DialogInterface.BUTTON_POSITIVE);
        List<String> rest = existing(dir, all);
        // Exactly one file survives, it is not among the checked ones, and the list now matches
        // what is on disk.
        assertTrue(Collections.disjoint(checked, rest));
        assertEquals(1, rest.size());
        assertEquals(rest, names(rows.get()));
        selectAll.run();
        selectAll.run();
        answer(delete, DialogInterface.BUTTON_POSITIVE);
        // Two Select All calls leave every flag false, so this Delete must remove nothing.
        assertEquals(rest, existing(dir, all));
        selectAll.run();
        answer(delete, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.emptyList(), existing(dir, all));
        assertTrue(rows.get().isEmpty());
    }

    private static void answer(Runnable delete, int button) {
        delete.run();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private static List<String> existing(File dir, List<String> names) {
        // Keeps the order of names, which is sorted when it comes from all, so the result compares
        // directly with names(...).
        return names.stream().filter(name -> new File(dir, name).exists()).collect(Collectors.toList());
    }
}
