/*
 * Playlist row holder that looks up the title, path and delete views and routes their clicks to
 * the adapter's listener, cast to PlaylistItemListener. The media field must be assigned before
 * any click. The delete button reports only the media, while title and path clicks also pass the
 * value of e() as the position.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.w1_2;

import kotlin.jvm.internal.Intrinsics;

import com.ixvinix.overlay.R;

import app.db.entity.Media;

public final class MediaViewHolder extends w1_2 implements View.OnClickListener {
    public final TextView pathView;
    public final AppCompatImageView deleteButton;
    public final TextView titleView;
    /**
     * Assigned from outside after construction. While it is still null, onClick throws an
     * uninitialized-property exception naming media.
     */
    public Media media;

    public final ItemAdapter listener;

    public MediaViewHolder(ItemAdapter adapter, View view) {
        super(view);
        this.listener = adapter;
        View findViewById = view.findViewById(R.id.media_item_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.media_item_path);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.pathView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.media_item_delete);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.deleteButton = (AppCompatImageView) findViewById3;
        this.titleView.setOnClickListener(this);
        this.pathView.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        int viewId = view.getId();
        ItemAdapter adapter = this.listener;
        // Delete is told apart by view id. Every other view registered in the constructor (title
        // or path) falls through to the item-click branch.
        if (viewId == R.id.media_item_delete) {
            PlaylistItemListener itemListener = (PlaylistItemListener) adapter.listener;
            e();
            Media media = this.media;
            if (media != null) {
                itemListener.onDeleteClick(media);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("media");
                throw null;
            }
        }
        PlaylistItemListener itemListener = (PlaylistItemListener) adapter.listener;
        // Taken before media is checked, so the position and the media handed to onItemClick come
        // from the same click.
        int position = e();
        Media media = this.media;
        if (media != null) {
            itemListener.onItemClick(position, media);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("media");
            throw null;
        }
    }
}
