/*
 * Launches MainActivity against a chosen media folder, selects a tab, renders the window to
 * target/screen.png, and prints the tab title and the names its fragment lists. The media and
 * section system properties drive the run. section must be 0 to 5, because it both selects the tab
 * and indexes the six static lists.
 */
package com.elvaro.mywhatsappgallery;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.elvaro.mywhatsappgallery.Swip_Fragment.ReciveFragment;
import com.elvaro.mywhatsappgallery.Swip_Fragment.SentFragment;
import com.elvaro.mywhatsappgallery.activity.MainActivity;
import com.elvaro.mywhatsappgallery.fragment.AudioListFragment;
import com.elvaro.mywhatsappgallery.fragment.GifListFragment;
import com.elvaro.mywhatsappgallery.fragment.ImageListFragment;
import com.elvaro.mywhatsappgallery.fragment.VideoListFragment;
import com.elvaro.mywhatsappgallery.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/**
 * Starts the app on Robolectric: mvn -q test -Dtest=Start -Dmedia=DIR [-Dsection=N].
 * DIR stands for external storage; N is a tab index. Writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // External storage is redirected before the activity is set up, so the app sees this
        // folder from its first load.
        ShadowEnvironment.setExternalStorageDirectory(new File(System.getProperty("media")).getAbsoluteFile().toPath());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // Without -Dsection the first tab, index 0, is used.
        int section = Integer.parseInt(System.getProperty("section", "0"));
        tabs.getTabAt(section).select();
        // Idling the main looper runs the work posted by the tab switch before the screen is drawn
        // and the lists are read.
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        // Native graphics mode gives a real raster, sized from the laid-out decor view.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Section: " + tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        // The array is indexed by section, which pairs each tab index with a list; here 4 is
        // Received and 5 is Sent, as in the other tests.
        List<?>[] lists = {ImageListFragment.ImageList, VideoListFragment.VideoList, AudioListFragment.AudioList,
                GifListFragment.GifList, ReciveFragment.ImageList, SentFragment.ImageList};
        for (Object row : lists[section]) {
            // Each row is a map, and only its Constants.name entry is printed.
            System.out.println("  " + ((Map<?, ?>) row).get(Constants.name));
        }
    }
}
