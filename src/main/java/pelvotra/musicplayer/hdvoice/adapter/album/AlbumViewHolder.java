/*
 * Binds an album row to AlbumAdapter's state: while the adapter is selecting, a tap toggles the
 * row's selection; otherwise the tap reports the album's id and a view for the transition. A long
 * press always goes to toggleSelection. The menu view is hidden for this row type.
 */
package pelvotra.musicplayer.hdvoice.adapter.album;

import viewholder.ClickableViewHolder;

import listener.AlbumClickListener;

import android.view.View;
import android.widget.FrameLayout;

public final class AlbumViewHolder extends ClickableViewHolder {
    public final AlbumAdapter adapter;

    public AlbumViewHolder(AlbumAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        // When the layout has a menu view, it is hidden.
        if (menuView != null) {
            menuView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Selection mode takes priority, so a tap never opens the album while selecting.
        if (this.adapter.isSelecting()) {
            this.adapter.toggleSelection(getBindingAdapterPosition());
        } else {
            View image = this.image;
            // The tap does nothing when the row has no image view or the adapter has no listener.
            if (image != null) {
                AlbumClickListener listener = this.adapter.albumClickListener;
                if (listener != null) {
                    FrameLayout frameLayout = this.imageContainer;
                    // The container is the preferred transition target, the image is the fallback.
                    listener.onAlbumClick(this.adapter.dataSet.get(getBindingAdapterPosition()).id, frameLayout != null ? frameLayout : image);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Whatever toggleSelection returns decides whether the long press counts as handled.
        return this.adapter.toggleSelection(getBindingAdapterPosition());
    }
}
