/*
 * Drives the Audio tab under Robolectric. Files are created in temporary storage, the shadow
 * player is told each file's length, and rows are clicked to check play, pause, seek, switching
 * rows or folders, leaving the tab, sharing, and the shared select-and-delete job. The player
 * examined is the static AudioListFragment.mediaPlayer, read after each idle so that queued
 * main-thread work has run. The last test checks the Utilities conversions with worked numbers.
 */
package com.elvaro.mywhatsappgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;

import com.elvaro.mywhatsappgallery.fragment.AudioListFragment;
import com.elvaro.mywhatsappgallery.util.Constants;
import com.elvaro.mywhatsappgallery.util.Utilities;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

public class AudioTest extends GalleryHarness {

    /** Opens the Audio section on the Sent files given, each registered with the player as 12 s long. */
    private ListView openSent(String... names) throws Exception {
        // media returns the base audio folder, so its Sent subfolder is where names beginning
        // "Sent/" end up.
        File sent = new File(media("WhatsApp Audio", names), "Sent");
        for (String name : names) {
            // The path is built from the base folder plus the name; "Sent/a.opus" becomes
            // .../WhatsApp Audio/Sent/a.opus. MediaInfo gives a 12000 ms duration and no
            // preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(sent.getParentFile(), name).getPath()),
                    new ShadowMediaPlayer.MediaInfo(12000, 0));
        }
        // Tab 2 is Audio in MainActivity's switch.
        open(2);
        return view(R.id.lvAudioList);
    }

    private static View row(ListView list, int position, int id) {
        // getChildAt counts laid-out children, which here equal list positions because these short
        // lists fit on screen from the top.
        return list.getChildAt(position).findViewById(id);
    }

    private static void assertIcon(int drawable, View button) {
        assertEquals(drawable, shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playPauseAndSeek() throws Exception {
        ListView list = openSent("Sent/a.opus");
        row(list, 0, R.id.ivPlay).performClick();
        idle();
        assertTrue(AudioListFragment.mediaPlayer.isPlaying());
        assertIcon(R.drawable.ic_pause_black_24dp, row(list, 0, R.id.ivPlay));
        assertEquals(View.VISIBLE, row(list, 0, R.id.llytSeekbarMp3).getVisibility());
        SeekBar bar = (SeekBar) row(list, 0, R.id.seekBarRingtone);
        // The listener is called directly, as if the user dragged. The expected 6000 is
        // progressToTimer(50, 12000) = 50 * 12000 / 100.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 50, true);
        idle();
        assertEquals(6000, AudioListFragment.mediaPlayer.getCurrentPosition());

        row(list, 0, R.id.ivPlay).performClick();
        idle();
        assertFalse(AudioListFragment.mediaPlayer.isPlaying());
        assertIcon(R.drawable.ic_play_arrow_black_24dp, row(list, 0, R.id.ivPlay));
        // The player is paused at 6000. Each next adds 5000 ms, capped at the 12000 length, and
        // each previous takes 5000 off, floored at 0: 11000, 12000, then 7000, 2000, 0.
        assertEquals(11000, seek(list, R.id.ivNext));
        assertEquals(12000, seek(list, R.id.ivNext));
        assertEquals(7000, seek(list, R.id.ivPrev));
        assertEquals(2000, seek(list, R.id.ivPrev));
        assertEquals(0, seek(list, R.id.ivPrev));
    }

    /** Clicks prev or next on row 0 and gives the player's position after the seek. */
    private static int seek(ListView list, int button) {
        row(list, 0, button).performClick();
        idle();
        return AudioListFragment.mediaPlayer.getCurrentPosition();
    }

    @Test
    public void playingAnotherRowStopsAndReleasesTheFirst() throws Exception {
        ListView list = openSent("Sent/a.opus", "Sent/b.opus");
        row(list, 0, R.id.ivPlay).performClick();
        idle();
        // The first player and its button are captured before row 1 replaces them.
        MediaPlayer first = AudioListFragment.mediaPlayer;
        View firstPlay = row(list, 0, R.id.ivPlay);
        row(list, 1, R.id.ivPlay).performClick();
        idle();
        assertTrue(AudioListFragment.mediaPlayer.isPlaying());
        assertIcon(R.drawable.ic_play_arrow_black_24dp, firstPlay);
        assertEquals(View.GONE, row(list, 0, R.id.llytSeekbarMp3).getVisibility());
        // playPauseStatus "1" marks the playing row and "0" marks the one that was stopped.
        assertEquals("0", AudioListFragment.AudioList.get(0).get(Constants.playPauseStatus));
        assertEquals("1", AudioListFragment.AudioList.get(1).get(Constants.playPauseStatus));
        // The END state is the state the shadow reports after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void playingAfterMovingToAShorterFolder() throws Exception {
        // The Sent folder has two rows and the received folder has one, a.opus, plus the Sent
        // folder, which is skipped. Row 1 is playing when the switch happens, so playing row 0
        // afterwards must not rely on the old row.
        ListView list = openSent("a.opus", "Sent/a.opus", "Sent/b.opus");
        row(list, 1, R.id.ivPlay).performClick();
        idle();
        ((BottomNavigationView) view(R.id.navigation_ado)).setSelectedItemId(R.id.navigation_receive);
        idle();
        row(list, 0, R.id.ivPlay).performClick();
        idle();
        assertTrue(AudioListFragment.mediaPlayer.isPlaying());
        assertEquals("1", AudioListFragment.AudioList.get(0).get(Constants.playPauseStatus));
    }

    @Test
    public void leavingAudioReleasesAPausedPlayer() throws Exception {
        ListView list = openSent("Sent/a.opus");
        row(list, 0, R.id.ivPlay).performClick();
        idle();
        row(list, 0, R.id.ivPlay).performClick();
        idle();
        MediaPlayer paused = AudioListFragment.mediaPlayer;
        ((TabLayout) view(R.id.tabs)).getTabAt(0).select();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
    }

    @Test
    public void sharesTheFile() throws Exception {
        ListView list = openSent("Sent/a.opus");
        row(list, 0, R.id.ivShare).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(AudioListFragment.AudioList.get(0).get(Constants.path),
                ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void longPressChecksAndDeletes() throws Exception {
        final ListView list = openSent("Sent/a.opus", "Sent/b.opus", "Sent/c.opus");
        // The base folder here is Sent, so the checkAndDelete runs on the three files that the
        // Sent tab lists.
        checkAndDelete(new File(storage.getRoot(), "WhatsApp/Media/WhatsApp Audio/Sent"), () -> AudioListFragment.AudioList,
                () -> row(list, 0, R.id.card_view).performLongClick(),
                i -> (CheckBox) row(list, i, R.id.checkboxAudio),
                menu(R.id.itemDelete), menu(R.id.itemSelectAll));
        // Delete and Select All remain shown after the whole job, even with no rows left.
        assertTrue(AudioListFragment.mMenuAudio.findItem(R.id.itemDelete).isVisible());
        assertTrue(AudioListFragment.mMenuAudio.findItem(R.id.itemSelectAll).isVisible());
    }

    @Test
    public void timerAndProgressConversions() {
        Utilities utils = new Utilities();
        assertEquals("0:00", utils.milliSecondsToTimer(0));
        // 65999 ms is 1 min and 5999 ms, and integer division drops the 999, so the result is
        // "1:05". 3665000 ms is 1 h, 1 min, 5 s.
        assertEquals("1:05", utils.milliSecondsToTimer(65999));
        assertEquals("1:01:05", utils.milliSecondsToTimer(3665000));
        // 30000 * 100.0 / 120000 = 25, and back: 25 * 120000 / 100 = 30000.
        assertEquals(25, utils.getProgressPercentage(30000, 120000));
        assertEquals(30000, utils.progressToTimer(25, 120000));
    }
}
