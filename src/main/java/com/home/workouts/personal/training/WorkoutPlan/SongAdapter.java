/*
 * Binds a list of Song items to RecyclerView rows inflated from song_row, one row per item. Each
 * row shows the song's image resource, its getNamePlan text and its description. The constructor
 * keeps the caller's list by reference, so changes to that list show once the adapter is notified.
 */
package com.home.workouts.personal.training.WorkoutPlan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.home.workouts.personal.training.R;

import java.util.List;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
    private LayoutInflater mLayoutInflater;
    private List<Song> mSongs;

    public SongAdapter(Context context, List<Song> datas) {
        mSongs = datas;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View songView = mLayoutInflater.inflate(R.layout.song_row, parent, false);
        return new SongViewHolder(songView);
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        // RecyclerView passes a position between 0 and getItemCount() - 1. get stays in range as
        // long as the list changes only together with a notify call.
        Song song = mSongs.get(position);
        holder.imgSong.setImageResource(song.getImgAnh());
        holder.tvName.setText(song.getNamePlan());
        holder.tvDes.setText(song.getDes());
    }

    @Override
    public int getItemCount() {
        return mSongs.size();
    }

    /**
     * Holds the three views of one row so that binding sets them directly instead of searching the
     * row each time.
     */
    class SongViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgSong;
        private TextView tvName, tvDes;

        public SongViewHolder(View itemView) {
            super(itemView);
            imgSong = (ImageView) itemView.findViewById(R.id.img_song);
            tvName = (TextView) itemView.findViewById(R.id.tv_song_name);
            tvDes = (TextView) itemView.findViewById(R.id.tv_song_des);
        }
    }
}
