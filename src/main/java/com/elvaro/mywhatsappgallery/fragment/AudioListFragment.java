/*
 * Lists audio files from WhatsApp's audio folder on external storage in a ListView and plays one
 * at a time with a shared MediaPlayer. onCreateView binds the views, loads the Sent folder and
 * wires the bottom navigation, which reloads the list for the received or sent folder. Each row is
 * a map of string fields in the static AudioList. AudioAdapter gets that list plus a callback, and
 * row taps come back through the callback to ringtonePlay. A Handler reposts UpdateSongTime every
 * 100 ms while audio plays, and menu actions select all rows or delete flagged files after
 * confirmation.
 */
package com.elvaro.mywhatsappgallery.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaro.mywhatsappgallery.R;
import com.elvaro.mywhatsappgallery.adapter.AudioAdapter;
import com.elvaro.mywhatsappgallery.util.Constants;
import com.elvaro.mywhatsappgallery.util.Util;
import com.elvaro.mywhatsappgallery.util.Utilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class AudioListFragment extends Fragment implements SeekBar.OnSeekBarChangeListener,View.OnTouchListener {

    /**
     * Shared player. It is released and replaced with a fresh instance whenever playback moves to
     * another row or is stopped, and released when the fragment is destroyed.
     */
    public static MediaPlayer mediaPlayer;

    @BindView(R.id.navigation_ado)
    BottomNavigationView navigation;
    private Utilities utils;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    public LinearLayout banner;
    private LinearLayout llytSeekbarMp3;
    private ImageButton ivPlayPause;
    private int mediaFileLengthInMilliseconds;
    /**
     * Runs UpdateSongTime on the main thread. StopAudio replaces it with a new Handler.
     */
    private Handler myHandler = new Handler();
    private TextView tvCurrentTime,tvEndTime;
    private SeekBar seekBarRingtone;
    /**
     * Index of the row whose views the this.* fields hold. -1 means none, so the first tap skips
     * the swap-out branch in ringtonePlay.
     */
    private int ringtonePosition = -1;
    @BindView(R.id.lvAudioList)
    ListView lvAudioList;
    /**
     * Each map holds a name, a path and string flags: "0"/"1" for play state, and "true"/"false"
     * for check, delete and select. Being static, these fields refer to whatever the last
     * AudioNameGet call built.
     */
    public static ArrayList<HashMap<String, String>> AudioList;
    public static AudioAdapter adapter;
    Boolean isAllSelectFlag = false;
    /**
     * Set in onCreateOptionsMenu. menuOpen dereferences it, so menuOpen must not run before the
     * menu has been created.
     */
    public static Menu mMenuAudio;
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.seekBarRingtone) {
            if (mediaPlayer.isPlaying()) {
                SeekBar sb = (SeekBar) view;
                int playPositionInMilliseconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                mediaPlayer.seekTo(playPositionInMilliseconds);
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_audio, container, false);
        // findViews must come before AudioNameGet: it binds lvAudioList and tvNodata and creates
        // the first player.
        findViews(view);
        banner=(LinearLayout)view.findViewById(R.id.banner);
        Util.BannerAdLoad(0,banner,getActivity());
        AudioNameGet("/Sent");
        setHasOptionsMenu(true);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        return view;
    }
    private void AudioNameGet(String sentReceive) {

        // A new list on every load, so switching tabs drops the old rows and clears the select-all
        // toggle.
        AudioList = new ArrayList<HashMap<String, String>>();
        isAllSelectFlag = false;
        String path = Environment.getExternalStorageDirectory().toString()+"/WhatsApp/Media/WhatsApp Audio/"+sentReceive;

        Log.d("Files", "Path: " + path);

        File directory = new File(path);
        // listFiles returns null when the folder is missing or unreadable. files.length then
        // throws inside the try and the catch absorbs it, so an empty list reaches the adapter and
        // the no-data text shows.
        File[] files = directory.listFiles();
        try {
            Log.d("Files", "Size: "+ files.length);
            // Walks from the last entry to the first, so rows appear in reverse of the listFiles
            // order.
            for (int i = files.length-1; i >= 0; i--)
            {

                String audioname=files[i].getName();
                String name=audioname.trim();
                // Skips the .nomedia marker and the Sent subfolder, which is listed when the
                // received tab reads the base folder.
                if (!name.equals(".nomedia") && !name.equals("Sent")) {

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(Constants.name, audioname.trim());
                    map.put(Constants.path, files[i].getPath());
                    map.put(Constants.playPauseStatus, "0");
                    map.put(Constants.isCheck, "false");
                    map.put(Constants.isDelete, "false");
                    map.put(Constants.isSelect, "false");
                    AudioList.add(map);

                    Log.e("FilesAudio", "FileName:" + files[i].getName());
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new AudioAdapter(getActivity(), AudioList,downloadPlayInterface);
        lvAudioList.setAdapter(adapter);
        NodataFoundCheck();
    }
    private void findViews(View v) {
        ButterKnife.bind(this, v);
        utils = new Utilities();
        mediaPlayer =new MediaPlayer();
        AudioList=new ArrayList<HashMap<String, String>>();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        // StopAudio runs first. Pending updates are then removed so UpdateSongTime cannot touch
        // the player after it is released.
        StopAudio();
        myHandler.removeCallbacks(UpdateSongTime);
        mediaPlayer.release();
        super.onDestroy();
    }
    /**
     * Marks every row checked and hands the list to the adapter. Removing and reinserting the same
     * map at index i keeps the order and size unchanged. This needs AudioList and adapter from a
     * prior AudioNameGet.
     */
    public static void notifyCheckBoxTrue() {
        int locCount=AudioList.size();
        for(int i=0;i<locCount;i++){
            HashMap<String, String> map = AudioList.get(i);
            map.put(Constants.isCheck, "true");
            AudioList.remove(i);
            AudioList.add(i,map);
        }
        adapter.addAll(AudioList);
    }
    /**
     * Acts only while audio is playing, so a paused player is left as it is. It resets the active
     * row's seek bar and replaces both the player and the Handler.
     */
    private void StopAudio() {
        if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            seekBarRingtone.setProgress(0);
            myHandler.removeCallbacksAndMessages(UpdateSongTime);
            myHandler.removeCallbacks(UpdateSongTime);
            myHandler = new Handler();
            ringtonePosition = -1;
        }
    }
    /**
     * Toggles playback for the tapped row. For example, if row 0 is playing and row 2 is tapped,
     * row 0's player is released and its bar hidden. The fields then point at row 2's views, and
     * because row 2's progress is 0, a new player is prepared on row 2's file and started.
     */
    private void ringtonePlay(int position, TextView tvCurrentTime, TextView tvEndTime, LinearLayout llytSeekbarMp3, SeekBar seekBarRingtone, ImageButton ivPlayPause, String path) {
        File fileMp3 = new File(path);

        // A different row was active. Its player is stopped and released, and that row's views are
        // reset, because the fields still hold them until the assignments below.
        if(mediaPlayer!=null && ringtonePosition!=-1 && ringtonePosition!=position){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            this.ivPlayPause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            this.seekBarRingtone.setProgress(0);
            playPauseStatus("0",ringtonePosition);
            this.llytSeekbarMp3.setVisibility(View.GONE);

        }
        this.tvCurrentTime =tvCurrentTime;
        this.tvEndTime=tvEndTime;
        this.seekBarRingtone=seekBarRingtone;
        this.llytSeekbarMp3=llytSeekbarMp3;
        this.ivPlayPause=ivPlayPause;
        ringtonePosition=position;

        try {
            // A second tap on the playing row pauses it and hides its seek bar.
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                this.ivPlayPause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                playPauseStatus("0",position);
                this.llytSeekbarMp3.setVisibility(View.GONE);
            } else {

                // Progress 0 means a fresh start or a finished track, so a new player is prepared
                // on this path. Any other value resumes the paused player where it stopped.
                if(this.seekBarRingtone.getProgress()==0){
                    mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(fileMp3.getPath());
                    mediaPlayer.prepare();
                    this.seekBarRingtone.setProgress(0);
                    this.seekBarRingtone.setMax(100);
                }
                mediaPlayer.start();
                this.ivPlayPause.setImageResource(R.drawable.ic_pause_black_24dp);
                playPauseStatus("1",position);
                this.llytSeekbarMp3.setVisibility(View.VISIBLE);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Posted on every call. UpdateSongTime stops reposting itself once the player is no longer
        // playing.
        myHandler.postDelayed(UpdateSongTime, 100);

        // Registered on the current player. Resetting the progress to 0 makes the next tap take
        // the re-prepare branch above.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                AudioListFragment.this.seekBarRingtone.setProgress(0);
                AudioListFragment.this.ivPlayPause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                AudioListFragment.this.tvCurrentTime.setText("0:00");
                playPauseStatus("0",position);
                AudioListFragment.this.llytSeekbarMp3.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stores the row's play state and pushes the whole list to the adapter. A currentPos past the
     * end of AudioList, left from a list that has since been reloaded or shortened, is skipped.
     */
    private void playPauseStatus(String status, int currentPos) {
        // Keeps a stale index from throwing when the row no longer exists.
        if (currentPos >= AudioList.size()) return;
        HashMap<String, String> map = AudioList.get(currentPos);
        try {
            map.put(Constants.playPauseStatus, status);

        } catch (Exception e) {
            e.printStackTrace();
        }
        AudioList.remove(currentPos);
        AudioList.add(currentPos, map);
        adapter.addAll(AudioList);
    }

    private void NodataFoundCheck() {
        if (AudioList.size() == 0) {
            tvNodata.setVisibility(View.VISIBLE);
            lvAudioList.setVisibility(View.GONE);
        } else {
            tvNodata.setVisibility(View.GONE);
            lvAudioList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While audio plays, it copies the duration and position to the labels as text, sets the bar
     * to the percentage from utils, and reschedules itself in 100 ms.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            if(mediaPlayer.isPlaying()) {
                long totalDuration = mediaPlayer.getDuration();
                long currentDuration = mediaPlayer.getCurrentPosition();
                tvEndTime.setText(""+utils.milliSecondsToTimer(totalDuration));
                tvCurrentTime.setText(""+utils.milliSecondsToTimer(currentDuration));

                int progress = utils.getProgressPercentage(currentDuration, totalDuration);

               seekBarRingtone.setProgress(progress);

                myHandler.postDelayed(this, 100);

                // Equal formatted times mean the track has reached its end at display precision,
                // so the bar, icon and current-time label are reset.
                if(tvCurrentTime.getText().toString().equals(tvEndTime.getText().toString())){
                    if(seekBarRingtone.getProgress()>0){
                        seekBarRingtone.setProgress(0);
                        ivPlayPause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                        AudioListFragment.this.tvCurrentTime.setText("0:00");
                    }
                    }
            } }
    };

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops updates so the timer does not move the thumb while the user drags it.
        myHandler.removeCallbacks(UpdateSongTime);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        myHandler.removeCallbacks(UpdateSongTime);
        int totalDuration = mediaPlayer.getDuration();
        // Converts the 0–100 progress, the maximum set in ringtonePlay, back to milliseconds using
        // the track's duration. Updates resume afterwards.
        int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
        mediaPlayer.seekTo(currentPosition);
        UpdateProgress();
    }

    private void UpdateProgress() {
        myHandler.postDelayed(UpdateSongTime, 100);
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
    /**
     * Mirror of notifyCheckBoxTrue: it clears the check flag on every row and refreshes the
     * adapter.
     */
    public static void notifyCheckBoxFalse() {
        int locCount=AudioList.size();
        for(int i=0;i<locCount;i++){
            HashMap<String, String> map = AudioList.get(i);
            map.put(Constants.isCheck, "false");
            AudioList.remove(i);
            AudioList.add(i,map);
        }
        adapter.addAll(AudioList);
    }
    /**
     * Passed to AudioAdapter. The adapter supplies the row's position, views and file path, and
     * this forwards them to ringtonePlay.
     */
    private DownloadPlayInterface downloadPlayInterface = new DownloadPlayInterface() {
        @Override
        public void playInterface(int position, TextView tvCurrentTime, TextView tvEndTime, LinearLayout llytSeekbarMp3, SeekBar seekBarRingtone, ImageButton ivPlayPause, String path) {
            ringtonePlay(position, tvCurrentTime, tvEndTime, llytSeekbarMp3, seekBarRingtone, ivPlayPause,path);
        }
    };
    public interface DownloadPlayInterface
    {
        void playInterface(int position, TextView tvCurrentTime, TextView tvEndTime, LinearLayout llytSeekbarMp3, SeekBar seekBarRingtone, ImageButton ivPlayPause, String path);
    }
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // navigation_receive lists the base WhatsApp Audio folder, and navigation_sent lists
            // its Sent subfolder.
            switch (item.getItemId()) {
                case R.id.navigation_receive:
                    AudioNameGet("");
                    return true;
                case R.id.navigation_sent:
                    AudioNameGet("/Sent");
                    return true;

            }
            return false;
        }
    };
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

    }
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);
        mMenuAudio = menu;
    }
    /**
     * Shows the delete and select-all items. It is static and uses the menu stored by
     * onCreateOptionsMenu.
     */
    public static void menuOpen()
    {
        mMenuAudio.findItem(R.id.itemDelete).setVisible(true);
        mMenuAudio.findItem(R.id.itemSelectAll).setVisible(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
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
    public void Delete() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Delete Audio");
        alertDialogBuilder
                .setMessage("Are you sure Delete Checked Audio??")
                .setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                ArrayList<String> removePosList = new ArrayList<String>();
                // The first pass only collects the names of flagged rows, so the second pass can
                // remove rows without shifting this loop's indexes.
                for (int i = 0; i < AudioList.size(); i++)
                    {
                        HashMap<String, String> map = AudioList.get(i);
                        String isDelete = map.get(Constants.isDelete);
                        if (isDelete.equals("true"))
                        {
                            removePosList.add(map.get(Constants.name));
                        }             }
                    for (int j = 0; j < removePosList.size(); j++) {
                    Log.e("removePosList", "=="+removePosList.get(j));
                    {
                        String audio;
                        // Finds the first row with the collected name and deletes its file.
                        for(int k=0;k<AudioList.size();k++){
                            audio=removePosList.get(j);
                            if (audio.equals(AudioList.get(k).get(Constants.name))) {

                                File file = new File(AudioList.get(k).get(Constants.path));
                                if(file.exists()){
                                    file.delete();
                                }
                                // The row goes only once its file is gone. Break right after, because
                                // the later rows have shifted down one index.
                                if(!file.exists()){
                                    AudioList.remove(k);
                                }
                                break;
                            }
                        }
                        // Clears the adapter's selection ids once each collected name has been
                        // handled.
                        AudioAdapter.mSelectedItemsIds.clear();
                    }
                }

                // Refreshes the list and switches to the no-data text if every row was deleted.
                adapter.notifyDataSetChanged();
                adapter.addAll(AudioList);
                NodataFoundCheck();
                    }

                }).setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public void selectAll() {
        // Alternates between selecting and clearing every row. Both the select and delete flags
        // are set, so a following Delete removes everything selected here.
        if (isAllSelectFlag) {
            isAllSelectFlag = false;
            int locCount = AudioList.size();
            for (int i = 0; i < locCount; i++) {
                HashMap<String, String> map = AudioList.get(i);
                map.put(Constants.isSelect, "false");
                map.put(Constants.isDelete, "false");
                AudioList.remove(i);
                AudioList.add(i, map);
                // Mirrors the flag in the adapter's selection ids, keyed by row index.
                AudioAdapter.mSelectedItemsIds.put(i, false);
            }
        } else {
            isAllSelectFlag = true;
            int locCount = AudioList.size();
            for (int i = 0; i < locCount; i++) {
                HashMap<String, String> map = AudioList.get(i);
                map.put(Constants.isSelect, "true");
                map.put(Constants.isDelete, "true");
                AudioList.remove(i);
                AudioList.add(i, map);
                AudioAdapter.mSelectedItemsIds.put(i, true);
            }
        }
        adapter.addAll(AudioList);
    }

}
