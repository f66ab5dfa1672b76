/*
 * Shows the playing media's title, artist and album art with six transport buttons, and can
 * recolour itself from the art. Every constructor ends in setupControls, which gets the media
 * session manager, registers the session listener for the notification listener component, starts
 * a background load and wires the buttons. updateMetadata fills text and art and, with palette
 * matching on, derives primaryColor and secondaryColor for updateTextColor and updateControlsTint
 * to apply. onDetachedFromWindow removes the listener that setupControls added.
 */
package com.ixvinix.overlay.view.overlay;

import app.click.ActionRunnable;
import app.click.OverlayTaskRunnable;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import bindings.EventBuilder;

import app.overlay.callbacks.OverlaySettingsConsumer;
import app.overlay.callbacks.PlayerControlsClickListener;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.service.OverlaysNotificationListener;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.ads.pp;

import java.util.ArrayList;
import java.util.Locale;

import app.list.DataLoadTask;

import app.analytics.AppLogger;

import app.ads.settings.AdSettingsConfig;

import app.model.OverlaySettings;

import androidx.palette.graphics.Palette;

import session.SessionListener;

import app.overlay.tasks.OverlayUtils;
import tasks.TaskExecutor;

public final class PlayerControlsView extends BaseMenuView implements OverlaySettingsConsumer {
    public static final int NO_VALUE = 0;
    /**
     * Field initialisers run after the super constructor returns but before the constructor body,
     * so this layout is inflated before setupControls wires its buttons.
     */
    public final EventBuilder binding9 = EventBuilder.inflate(LayoutInflater.from(getContext()), this);
    // The name OverlayTaskRunnable (kind 18) reads the controls by; it hides BaseMenuView's menu binding.
    public final EventBuilder binding = binding9;
    /**
     * setupControls and onDetachedFromWindow both reach the session manager and listener through
     * this holder's sessionHelper, so registration and removal act on the same listener object.
     */
    public final AdSettingsConfig sessionHolder = new AdSettingsConfig(this);
    /**
     * Both colours start at -1 and go back to -1 when palette extraction fails; only the
     * palette-matching branches read primaryColor.
     */
    public int primaryColor = -1;
    public int secondaryColor = -1;
    /**
     * The three XML constructors leave this unset until applyOverlay runs, and the palette and
     * colour methods read it.
     */
    public OverlaySettings overlay;

    public PlayerControlsView(Context context) {
        super(context);
        setupControls();
    }

    public PlayerControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupControls();
    }

    public PlayerControlsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupControls();
    }

    public PlayerControlsView(Context context, OverlaySettings overlay) {
        super(context);
        this.overlay = overlay;
        setupControls();
    }

    /**
     * The settings are stored at once so later metadata updates see them, while applying them to
     * the views is posted to run later on this view's message queue.
     */
    @Override
    public final void applyOverlay(OverlaySettings overlay) {
        this.overlay = overlay;
        post(new OverlayTaskRunnable(18, this, overlay));
    }

    @Override
    public final void onMenuButtonClick() {}

    public final void setupControls() {
        pp helper = (pp) sessionHolder.sessionHelper;
        MediaSessionManager manager = (MediaSessionManager) helper.J;
        AppLogger logger = AppLogger.instance;
        AdSettingsConfig config = (AdSettingsConfig) helper.K;
        // The manager is fetched lazily from the "media_session" system service, so a helper that
        // already holds one keeps it.
        if (manager == null) {
            helper.J = (MediaSessionManager) ((Context) config.context).getSystemService("media_session");
            logger.info(e_2.F(helper), "Init Media session service");
        }
        try {
            ComponentName name = new ComponentName((Context) config.context, OverlaysNotificationListener.class);
            // Read again rather than reusing manager, because that local still holds null when the
            // lines above just filled the field.
            MediaSessionManager activeManager = (MediaSessionManager) helper.J;
            if (activeManager != null) {
                // The platform throws a SecurityException when the notification listener component
                // lacks access; the catch then posts ActionRunnable kind 23 to the main looper,
                // and the session apps load is skipped.
                activeManager.addOnActiveSessionsChangedListener((SessionListener) helper.I, name);
            }
            logger.info(e_2.F(helper), "Execute media session apps");
            TaskExecutor.execute("loadMediaSessionApps", new DataLoadTask(helper, name, config, 1));
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new ActionRunnable(config, 23));
        }
        // Each button gets its own PlayerControlsClickListener index, 0 to 5: prev, play, stop,
        // next, fast forward, rewind.
        EventBuilder binding = this.binding9;
        ((AppCompatImageView) binding.controlsPrev).setOnClickListener(new PlayerControlsClickListener(this, 0));
        ((AppCompatImageView) binding.controlsPlay).setOnClickListener(new PlayerControlsClickListener(this, 1));
        ((AppCompatImageView) binding.controlsStop).setOnClickListener(new PlayerControlsClickListener(this, 2));
        ((AppCompatImageView) binding.controlsNext).setOnClickListener(new PlayerControlsClickListener(this, 3));
        ((AppCompatImageView) binding.controlsFfForward).setOnClickListener(new PlayerControlsClickListener(this, 4));
        ((AppCompatImageView) binding.controlsFfRewind).setOnClickListener(new PlayerControlsClickListener(this, 5));
    }

    /**
     * Null metadata shows the placeholder texts and default album image and leaves the colours as
     * they were.
     */
    public final void updateMetadata(MediaMetadataCompat mediaMetadata) {
        AppLogger logger = AppLogger.instance;
        EventBuilder binding = this.binding9;
        if (mediaMetadata == null) {
            ((AppCompatTextView) binding.titleText).setText(getContext().getString(R.string.nothing_is_playing));
            ((AppCompatTextView) binding.artistText).setText(getContext().getString(R.string.nothing_is_playing_message));
            AppCompatImageView art = (AppCompatImageView) binding.albumArt;
            art.setImageBitmap(null);
            art.setImageResource(R.drawable.exo_ic_default_album_image);
            return;
        }
        TextView titleView = (AppCompatTextView) binding.titleText;
        Bundle bundle = mediaMetadata.getBundle();
        CharSequence title = bundle.getCharSequence(MediaMetadataCompat.METADATA_KEY_TITLE);
        titleView.setText(title != null ? title.toString() : null);
        TextView artistView = (AppCompatTextView) binding.artistText;
        CharSequence artist = bundle.getCharSequence(MediaMetadataCompat.METADATA_KEY_ARTIST);
        artistView.setText(artist != null ? artist.toString() : null);
        Bitmap bitmap;
        try {
            // getParcelable can throw when the stored value is not a Bitmap; that is logged and
            // treated as no art.
            bitmap = (Bitmap) bundle.getParcelable(MediaMetadataCompat.METADATA_KEY_ALBUM_ART);
        } catch (Exception e) {
            Log.w("MediaMetadata", "Failed to retrieve a key as Bitmap.", e);
            bitmap = null;
        }
        AppCompatImageView art = (AppCompatImageView) binding.albumArt;
        // Clearing the other image source first leaves the view with just the bitmap or just the
        // default drawable.
        if (bitmap != null) {
            art.setImageResource(0);
            art.setImageBitmap(bitmap);
        } else {
            art.setImageBitmap(null);
            art.setImageResource(R.drawable.exo_ic_default_album_image);
        }
        // Palette work needs reportProUsage to return true and overlay.matchPalette set, so
        // overlay must already have been assigned.
        if (OverlayUtils.reportProUsage(getContext())) {
            if (overlay.matchPalette && art.getDrawable() != null) {
                try {
                    Drawable drawable = art.getDrawable();
                    Bitmap artBitmap = OverlayUtils.getBitmapFromDrawable(drawable);
                    Palette.Builder builder = new Palette.Builder(artBitmap);
                    // Palette is generated without any colour filters
                    builder.clearFilters();
                    Palette selectionState = builder.generate();
                    // getMutedSwatch returns null when the art has no muted swatch; the calls
                    // below then throw and the catch restores the defaults.
                    Palette.Swatch swatch = selectionState.getMutedSwatch();
                    // Masking with 0xffffff drops alpha, so the parsed colour is opaque: a title
                    // colour of 0x80112233 becomes "#112233" and parses to 0xFF112233.
                    String primaryHex = String.format("#%06X", swatch.getTitleTextColor() & 0xffffff);
                    Locale locale = Locale.ROOT;
                    primaryColor = Color.parseColor(primaryHex.toLowerCase(locale));
                    String secondaryHex = String.format("#%06X", swatch.getBodyTextColor() & 0xffffff).toLowerCase(locale);
                    secondaryColor = Color.parseColor(secondaryHex);
                    logger.info(e_2.F(this),
                            "Switching swatch " + swatch + " @@@ primary " + primaryColor + " secondary " + secondaryColor);
                    // These go through the same methods a settings change uses, which pick
                    // primaryColor because matchPalette is on; secondaryColor is stored but not
                    // read by them.
                    updateTextColor();
                    setBackgroundColor(swatch.getRgb());
                    updateControlsTint();
                } catch (Exception e) {
                    logger.info(e_2.F(this), "Switching to default swatch");
                    primaryColor = -1;
                    secondaryColor = -1;
                    updateTextColor();
                    setBackgroundColor(-13750738);
                    updateControlsTint();
                }
            }
        }
    }

    /**
     * Pro with matchPalette uses primaryColor, pro without it uses overlay.iconColor, and
     * otherwise -1; all six buttons get the same colour.
     */
    public final void updateControlsTint() {
        int color;
        if (OverlayUtils.reportProUsage(getContext())) {
            if (overlay.matchPalette) {
                color = primaryColor;
            } else {
                color = overlay.iconColor;
            }
        } else {
            color = -1;
        }
        EventBuilder binding = this.binding9;
        e_2.tintImageView((AppCompatImageView) binding.controlsPrev, color);
        e_2.tintImageView((AppCompatImageView) binding.controlsNext, color);
        e_2.tintImageView((AppCompatImageView) binding.controlsStop, color);
        e_2.tintImageView((AppCompatImageView) binding.controlsPlay, color);
        e_2.tintImageView((AppCompatImageView) binding.controlsFfForward, color);
        e_2.tintImageView((AppCompatImageView) binding.controlsFfRewind, color);
    }

    /**
     * Unlike updateControlsTint, the non-palette case falls back to overlay.textColor whether or
     * not reportProUsage is true.
     */
    public final void updateTextColor() {
        int color;
        if (OverlayUtils.reportProUsage(getContext()) && overlay.matchPalette) {
            color = primaryColor;
        } else {
            color = overlay.textColor;
        }
        EventBuilder binding = this.binding9;
        ((AppCompatTextView) binding.titleText).setTextColor(color);
        ((AppCompatTextView) binding.artistText).setTextColor(color);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listener from setupControls stops the session manager calling into a
        // detached view; nothing is removed when no manager was obtained.
        pp helper = (pp) sessionHolder.sessionHelper;
        MediaSessionManager manager = (MediaSessionManager) helper.J;
        if (manager != null) {
            manager.removeOnActiveSessionsChangedListener((SessionListener) helper.I);
        }
    }
}
