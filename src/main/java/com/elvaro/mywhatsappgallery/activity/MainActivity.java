package com.elvaro.mywhatsappgallery.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import com.elvaro.mywhatsappgallery.R;
import com.elvaro.mywhatsappgallery.Swip_Fragment.ReciveFragment;
import com.elvaro.mywhatsappgallery.Swip_Fragment.SentFragment;
import com.elvaro.mywhatsappgallery.fragment.AudioListFragment;
import com.elvaro.mywhatsappgallery.fragment.GifListFragment;
import com.elvaro.mywhatsappgallery.fragment.ImageListFragment;
import com.elvaro.mywhatsappgallery.fragment.VideoListFragment;

/**
 * The start: one tab per section over a single container. Only one section is shown at a time,
 * because the sections share the options menu through static fields.
 */
public class MainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.addOnTabSelectedListener(this);
        // The first tab added is selected, so the app opens on Images.
        for (int title : new int[]{R.string.tab_images, R.string.tab_videos, R.string.tab_audio,
                R.string.tab_gifs, R.string.tab_received, R.string.tab_sent}) {
            tabs.addTab(tabs.newTab().setText(title));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Fragment section;
        switch (tab.getPosition()) {
            case 1:
                section = new VideoListFragment();
                break;
            case 2:
                section = new AudioListFragment();
                break;
            case 3:
                section = new GifListFragment();
                break;
            case 4:
                section = new ReciveFragment();
                break;
            case 5:
                section = new SentFragment();
                break;
            default:
                section = new ImageListFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, section).commit();
    }

    /**
     * While a long press has Delete showing in Images, Audio or GIFs, back leaves the selection:
     * the checkboxes go and the menu is rebuilt with its items hidden. Otherwise back as usual.
     */
    @Override
    public void onBackPressed() {
        Fragment section = getSupportFragmentManager().findFragmentById(R.id.container);
        if (section instanceof ImageListFragment && deleteShowing(ImageListFragment.mMenu)) {
            ImageListFragment.notifyCheckBoxFalse();
        } else if (section instanceof AudioListFragment && deleteShowing(AudioListFragment.mMenuAudio)) {
            AudioListFragment.notifyCheckBoxFalse();
        } else if (section instanceof GifListFragment && deleteShowing(GifListFragment.mMenuGif)) {
            GifListFragment.notifyCheckBoxFalse();
        } else {
            super.onBackPressed();
            return;
        }
        invalidateOptionsMenu();
    }

    private static boolean deleteShowing(Menu menu) {
        return menu != null && menu.findItem(R.id.itemDelete).isVisible();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
