package pelvotra.musicplayer.hdvoice.adapter.song;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import pelvotra.musicplayer.hdvoice.R;
import pelvotra.musicplayer.hdvoice.helper.PlaybackHelper;
import pelvotra.musicplayer.hdvoice.model.Song;

public final class SongViewHolder extends SongBaseViewHolder {
    public final SongAdapter adapter;
    public final MaterialButton playButton;
    public final MaterialButton shuffleButton;

    public SongViewHolder(SongAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;

        playButton = view.findViewById(R.id.playAction);
        shuffleButton = view.findViewById(R.id.shuffleAction);
    }

    // View type 0 is the header row; song positions are offset by one.
    public void handleClick(View view) {
        // With viewType == 0, a tap opens the queue even while selecting.
        if (this.adapter.isSelecting()) {
            if (viewType != 0) {
                this.adapter.toggleSelection(getBindingAdapterPosition());
                return;
            }
        }

        // The index is shifted down by one: a position of 3 starts the queue at dataSet index 2.
        PlaybackHelper.openQueue(this.adapter.dataSet, getBindingAdapterPosition() - 1, true);
    }

    @Override
    public void onClick(View view) {
        if (viewType != 0) {
            handleClick(view);
            return;
        }

        PlaybackHelper.playAll(this.adapter.dataSet);
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the header's long press unconsumed.
        if (viewType == 0) {
            return false;
        }

        this.adapter.toggleSelection(getBindingAdapterPosition());
        // Always consumed, whatever toggleSelection returns.
        return true;
    }

    @Override
    public Song getSong() {
        // Returns Song.emptySong rather than null for the header.
        if (viewType == 0) {
            return Song.emptySong;
        }

        return this.adapter.dataSet.get(getBindingAdapterPosition() - 1);
    }
}
