/*
 * Backs a list of audio files in which each row is a HashMap of strings read by Constants keys
 * such as name, path, playPauseStatus and isCheck. getView reuses row views through a MyViewHolder
 * kept in the view tag and wires each row's controls. Play hands the row's widgets and path to the
 * DownloadPlayInterface, share sends the file through a chooser, and prev, next and the seek bar
 * move the player held statically by AudioListFragment. Checkbox changes write isDelete into
 * AudioListFragment.AudioList and reload this adapter from that list, and a long press asks the
 * fragment to show checkboxes and open its menu.
 */
package com.elvaro.mywhatsappgallery.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaro.mywhatsappgallery.R;
import com.elvaro.mywhatsappgallery.fragment.AudioListFragment;
import com.elvaro.mywhatsappgallery.util.Constants;
import com.elvaro.mywhatsappgallery.util.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AudioAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity context;
    private ArrayList<HashMap<String, String>> HashMapList = new ArrayList<>();
    private int seekForwardTime = 5000; // 5000 milliseconds
    private int seekBackwardTime = 5000; // 5000 milliseconds

    /**
     * Static, so every AudioAdapter shares it, and it is emptied whenever a new adapter is built;
     * keys are row positions, not items.
     */
    public static SparseBooleanArray mSelectedItemsIds;
    private AudioListFragment.DownloadPlayInterface downloadMp3Interface;

    public AudioAdapter(Activity context, ArrayList<HashMap<String, String>> list,
            AudioListFragment.DownloadPlayInterface downloadMp3Interface) {
        mSelectedItemsIds = new SparseBooleanArray();
        // The caller's list is kept by reference here; addAll later swaps in a copy.
        this.HashMapList = list;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.downloadMp3Interface = downloadMp3Interface;
    }

    /**
     * The old rows are dropped before copying, so a null list makes ArrayList.addAll throw, and
     * the exception is only printed; the rows stay empty and no redraw happens.
     */
    public void addAll(ArrayList<HashMap<String, String>> list) {
        try {
            this.HashMapList = new ArrayList<>();
            this.HashMapList.addAll(list);
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart; positions are used throughout
        // instead.
        return 0L;
    }

    @Override
    public int getCount() {
        return this.HashMapList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.HashMapList.get(i);
    }

    @Override
    @TargetApi(17)
    public View getView(final int position, View view, ViewGroup group) {

        final MyViewHolder holder;
        // A null view means a new row must be inflated; a recycled view already carries its holder
        // in the tag, so the id lookups run once per row view.
        if (view == null) {
            view = this.inflater.inflate(R.layout.row_audio, group, false);
            holder = new MyViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        // Everything below is set again on every bind, because a recycled holder still has the
        // previous row's text and listeners.
        HashMap<String, String> map = this.HashMapList.get(position);
        try {
            holder.tvAudioName.setText(map.get(Constants.name));
            holder.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is read at click time, not bind time: "0" shows the play icon and
                    // hides the seek bar row, "1" shows pause and the seek bar, and any other
                    // value leaves both views as they were.
                    if (HashMapList.get(position).get(Constants.playPauseStatus).equals("0")) {
                        holder.ivPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                        holder.llytSeekbarMp3.setVisibility(View.INVISIBLE);
                    } else if (HashMapList.get(position).get(Constants.playPauseStatus).equals("1")) {
                        holder.ivPlay.setImageResource(R.drawable.ic_pause_black_24dp);
                        holder.llytSeekbarMp3.setVisibility(View.VISIBLE);
                    }

                    String path = HashMapList.get(position).get(Constants.path);
                    // An empty path skips playback, so only the icon and the seek bar visibility
                    // change.
                    if (!path.isEmpty()) {
                        downloadMp3Interface.playInterface(position, holder.tvCurrentTime, holder.tvEndTime, holder.llytSeekbarMp3, holder.seekBarRingtone, holder.ivPlay, path);
                    }

                }
            });
            holder.ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("file://" + (new File(HashMapList.get(position).get(Constants.path))).getAbsolutePath());
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setType("audio/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(Intent.createChooser(intent, "Share audio File"));
                }
            });
            // Acts on whatever track the shared AudioListFragment.mediaPlayer holds, not on this
            // row. For example, at 3200 ms, 3200 - 5000 is negative, so the player seeks to 0.
            holder.ivPrev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // get current song position
                    int currentPosition = AudioListFragment.mediaPlayer.getCurrentPosition();
                    // check if seeking backward stays at or after the start
                    if (currentPosition - seekBackwardTime >= 0) {
                        // backward song
                        AudioListFragment.mediaPlayer.seekTo(currentPosition - seekBackwardTime);
                    } else {
                        // backward to starting position
                        AudioListFragment.mediaPlayer.seekTo(0);
                    }
                }
            });
            // For example, with a duration of 60000 ms and a position of 57000 ms, 62000 is past
            // the end, so the player seeks to 60000.
            holder.ivNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // get current song position
                    int currentPosition = AudioListFragment.mediaPlayer.getCurrentPosition();
                    // check if seekForward time is lesser than song duration
                    if (currentPosition + seekForwardTime <= AudioListFragment.mediaPlayer.getDuration()) {
                        // forward song
                        AudioListFragment.mediaPlayer.seekTo(currentPosition + seekForwardTime);
                    } else {
                        // forward to end position
                        AudioListFragment.mediaPlayer.seekTo(AudioListFragment.mediaPlayer.getDuration());
                    }
                }
            });
            holder.seekBarRingtone.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                int progressChangedValue = 0;

                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Only drags by the user seek, to that percentage of the track. Progress set
                    // from code reports fromUser false and does not feed back into the player.
                    if (fromUser && AudioListFragment.mediaPlayer != null) {
                        AudioListFragment.mediaPlayer.seekTo(new Utilities().progressToTimer(progress, AudioListFragment.mediaPlayer.getDuration()));
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            // An isCheck of "true" puts the row in selection mode; otherwise the checkbox is
            // hidden, but its checked state is still restored below.
            if (map.get(Constants.isCheck).equals("true")) {
                holder.checkboxAudio.setVisibility(View.VISIBLE);
            } else {
                holder.checkboxAudio.setVisibility(View.GONE);
            }

            // A recycled checkbox still has its previous listener; it is cleared before setChecked,
            // so binding a row doesn't fire it.
            holder.checkboxAudio.setOnCheckedChangeListener(null);
            // The listener reads the row index from this tag when the check changes, so it always
            // uses the row this checkbox was last bound to.
            holder.checkboxAudio.setTag(position);
            // SparseBooleanArray.get returns false for positions never stored, so a row that was
            // never touched starts unchecked.
            holder.checkboxAudio.setChecked(mSelectedItemsIds.get(position));

            holder.checkboxAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {

                    // Records the choice for later redraws, then mirrors it as isDelete "true" or
                    // "false" on the same index of the fragment's AudioList.
                    mSelectedItemsIds.put((Integer) button.getTag(), isChecked);

                    int index = (Integer) button.getTag();
                    HashMap<String, String> itemMap;
                    itemMap = AudioListFragment.AudioList.get(index);

                    if (button.isChecked()) {
                        itemMap.put(Constants.isDelete, "true");
                    } else {
                        itemMap.put(Constants.isDelete, "false");
                    }

                    // Removing and re-inserting at the same index puts the map back in its place,
                    // so the list keeps its order and size; addAll then copies the whole list into
                    // this adapter and redraws every row.
                    AudioListFragment.AudioList.remove(index);
                    AudioListFragment.AudioList.add(index, itemMap);
                    addAll(AudioListFragment.AudioList);

                }
            });

            holder.card_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    AudioListFragment.notifyCheckBoxTrue();
                    AudioListFragment.menuOpen();

                    Toast.makeText(context, "LONG PRESS", Toast.LENGTH_SHORT).show();
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

        } catch (Exception e) {
            // Any exception while binding is printed, and the row is returned with only the parts
            // set before the failure.
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Holds the child views of one audio row; ButterKnife.bind fills these fields through
     * AudioAdapter$MyViewHolder_ViewBinding.
     */
    public class MyViewHolder {
        @BindView(R.id.seekBarRingtone)
        SeekBar seekBarRingtone;
        @BindView(R.id.llytSeekbarMp3)
        LinearLayout llytSeekbarMp3;
        @BindView(R.id.llytSelected)
        LinearLayout llytSelected;
        @BindView(R.id.tvAudioName)
        TextView tvAudioName;
        @BindView(R.id.tvCurrentTime)
        TextView tvCurrentTime;
        @BindView(R.id.tvEndTime)
        TextView tvEndTime;
        @BindView(R.id.ivPlay)
        ImageButton ivPlay;
        @BindView(R.id.ivPrev)
        ImageButton ivPrev;
        @BindView(R.id.ivShare)
        ImageButton ivShare;
        @BindView(R.id.ivNext)
        ImageButton ivNext;
        @BindView(R.id.checkboxAudio)
        CheckBox checkboxAudio;
        @BindView(R.id.card_view)
        CardView card_view;


        public MyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
