/*
 * One class stands in for many unrelated roles, chosen by the constructor. Each constructor sets
 * kind and puts the role's object in target, and only the constructors assign either field. The
 * roles include a size source for an extended FAB, Glide asset and content fetchers, a
 * stream-to-file encoder, track and caption factories for an MPEG-TS style reader, Matroska
 * element handlers, a Crashlytics uncaught-exception handler, webview signal callbacks, a latch
 * released by callbacks, a CAS-updated counter array, ContentInfo builder forwarding and
 * navigation-rail inset padding. A method that reads target fails at its cast unless the instance
 * came from the matching constructor.
 */
package app.wrapper;

import app.overlay.listeners.SwipeListener;

import app.click.w_2;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaMetadata;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.EditText;

import com.ixvinix.overlay.media.MediaAppDetails;
import com.google.android.exoplayer2.ParserException;
import com.google.android.gms.internal.ads.af_2;
import com.google.android.gms.internal.ads.b90;
import com.google.android.gms.internal.ads.i71;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.l5_2;
import com.google.android.gms.internal.ads.q50;
import com.google.android.gms.internal.ads.v5_2;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.internal.h0_2;
import com.google.android.material.internal.k0_2;
import com.google.android.material.navigationrail.NavigationRailView;

import d7.g0_2;

import dc.l0_2;
import dc.u_2;
import dc.x_2;

import j7.t_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import w0.y_2;
import w0.z1_2;

import w5.a0_2;
import w5.v_2;
import w5.z_2;

/**
 * Behaviour depends on kind and on the object in target. Each method casts target to the type it
 * needs, so only methods matching the constructor used are valid.
 */
// The library kinds R8 merged into TypedWrapper, kept apart from its app kinds (editor swipes, media players).
public class MergedLibraryWrapper implements s2.b_2, jr0, k0_2, n6.a_2, ta.e_2, ta.d_2, ta.b_2, u8.j, w0.e_2, l5.a_2, w5.q_2, w5.a_2, q5.b_2, z_2 {
    /**
     * Set once per constructor: 22 for the View and insets-controller forms, 10 for UUID, 9 for
     * EditText, 1 for the counter array, 4 for the open helper, 21 for ClipData, and the caller's
     * value for the (int, byte) form; Y reads it to choose a loader.
     */
    public final int kind;
    /**
     * The role's object; each method casts it to the one type it needs, so its class must match
     * the constructor that filled it.
     */
    public Object target;

    /**
     * Handles no action: every call returns false.
     */
    public boolean onCommand(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    /**
     * The result is the FAB's i(), the same value getWidth and getLayoutParams use.
     */
    @Override
    public int f() {
        return ((ExtendedFloatingActionButton) target).i();
    }

    @Override
    public com.bumptech.glide.load.data.e_2 m(AssetManager assetManager, String path) {
        return new com.bumptech.glide.load.data.j(assetManager, path, 1);
    }

    /**
     * The ContentResolver in target is handed to the fetcher with the uri, so this needs the
     * ContentResolver-holding form.
     */
    @Override
    public com.bumptech.glide.load.data.e_2 i(Uri uri) {
        return new com.bumptech.glide.load.data.m_2(1, uri, (ContentResolver) target);
    }

    @Override
    public int getWidth() {
        return ((ExtendedFloatingActionButton) target).i();
    }

    /**
     * Both width and height are the FAB's i(), so the returned params are square.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        ExtendedFloatingActionButton extendedFab = (ExtendedFloatingActionButton) target;
        return new ViewGroup.LayoutParams(extendedFab.i(), extendedFab.i());
    }

    /**
     * Half the gap between i() and the FAB's Q field, with integer division: i() 56 and Q 24 give
     * 16, and i() 57 gives 16 as well.
     */
    @Override
    public int h() {
        ExtendedFloatingActionButton extendedFab = (ExtendedFloatingActionButton) target;
        return (extendedFab.i() - extendedFab.Q) / 2;
    }

    /**
     * Same formula as h(), so both results are always equal.
     */
    @Override
    public int k() {
        ExtendedFloatingActionButton extendedFab = (ExtendedFloatingActionButton) target;
        return (extendedFab.i() - extendedFab.Q) / 2;
    }

    /**
     * Returns a new reader for a stream type, or null for any type not listed. Most readers are
     * wrapped in s7.q_2; types 134 and 257 get an s7.v_2 built on a format with the shown mime
     * type. Types 2, 128, 16, 27 and 36 first collect caption formats through parseCaptionTracks,
     * and the others read only streamInfo.y or streamInfo.I.
     */
    public s7.z_2 createTrackOutput(int trackId, r4.b_2 streamInfo) {
        switch (trackId) {
            case 2:
            case 128:
                return new s7.q_2(new s7.i_2(new s7.w_2(parseCaptionTracks(streamInfo), 1)));
            case 3:
            case 4:
                return new s7.q_2(new s7.p_2((String) streamInfo.y));
            case 15:
                return new s7.q_2(new s7.e_2((String) streamInfo.y, false));
            case 16:
                return new s7.q_2(new s7.k_2(new s7.w_2(parseCaptionTracks(streamInfo), 1)));
            case 17:
                return new s7.q_2(new s7.o_2((String) streamInfo.y));
            case 27:
                return new s7.q_2(new s7.n_2(new s7.w_2(parseCaptionTracks(streamInfo), 0), false, false));
            case 36:
                return new s7.q_2(new v5_2(new s7.w_2(parseCaptionTracks(streamInfo), 0)));
            case 89:
                return new s7.q_2(new l5_2((List) streamInfo.I, 2));
            case 129:
            case 135:
                return new s7.q_2(new s7.b_2((String) streamInfo.y, 0));
            case 134:
                return new s7.v_2(new r4.b_2("application/x-scte35"));
            case 138:
                return new s7.q_2(new s7.f_2((String) streamInfo.y));
            case 172:
                return new s7.q_2(new s7.b_2((String) streamInfo.y, 1));
            case 257:
                return new s7.v_2(new r4.b_2("application/vnd.dvb.ait"));
            default:
                // Reached for every type the outer switch missed; only 21 matches here, so any
                // other type, such as 5, falls through to null.
                switch (trackId) {
                    case 21:
                        return new s7.q_2(new l5_2(3));
                    default:
                        return null;
                }
        }
    }

    /**
     * Walks the descriptors in streamInfo.J and returns the caption formats found in the last
     * descriptor of type 134. With no such descriptor the list in target comes back unchanged, so
     * target must hold an x_2 list.
     */
    public List parseCaptionTracks(r4.b_2 streamInfo) {
        i8.f_2 sampleReader = new i8.f_2((byte[]) streamInfo.J);
        List list = (x_2) target;
        while (sampleReader.a() > 0) {
            int type = sampleReader.q();
            int sampleSize = sampleReader.q();
            // The pass's end point: the reader's field a plus the descriptor's stated length. A is
            // given it at the end of each pass, so every descriptor is stepped over whole,
            // whatever its type.
            int sampleSizeBytes = sampleReader.a + sampleSize;
            if (type == 134) {
                List newList = new ArrayList();
                list = newList;
                // Only the low five bits give the entry count: a byte 0xE2 gives 2 entries.
                int count = sampleReader.q() & 31;
                for (int index = 0; index < count; index++) {
                    String language = sampleReader.o(3, cc.e_2.c);
                    int flag = sampleReader.q();
                    // Bit 7 of the flag byte picks the 708 mime type and keeps the low six bits as
                    // the flag (0x85 gives 5); with bit 7 clear the mime type is 608 and the flag
                    // becomes 1.
                    boolean value = (flag & 128) != 0;
                    String mimeType = value ? "application/cea-708" : "application/cea-608";
                    if (value) {
                        flag &= 63;
                    } else {
                        flag = 1;
                    }
                    byte flagsByte = (byte) sampleReader.q();
                    sampleReader.B(1);
                    List initializationData;
                    if (value) {
                        // For 708 entries, bit 6 of the next byte picks initialization data of one
                        // byte, 1 when set and 0 when clear; 608 entries get none.
                        if ((flagsByte & 64) != 0) {
                            initializationData = Collections.singletonList(new byte[]{1});
                        } else {
                            initializationData = Collections.singletonList(new byte[]{0});
                        }
                    } else {
                        initializationData = null;
                    }
                    // Each entry becomes one format built from mime type, language, flag and
                    // initialization data, added in read order.
                    g0_2 formatBuilder = new g0_2();
                    formatBuilder.k = mimeType;
                    formatBuilder.c = language;
                    formatBuilder.C = flag;
                    formatBuilder.m = initializationData;
                    newList.add(new d7.h0_2(formatBuilder));
                }
            }
            sampleReader.A(sampleSizeBytes);
        }
        return list;
    }

    /**
     * Copies the whole stream into the target file through a 64 KiB buffer taken from the pool in
     * this.target. It returns true only when every read, write and the close succeed; an
     * IOException ends the copy and false comes back.
     */
    @Override
    public boolean q(Object data, File target, q5.h options) {
        InputStream is = (InputStream) data;
        b90 arrayPool = (b90) this.target;

        byte[] buffer = (byte[]) arrayPool.c(65536, byte[].class);
        OutputStream os = null;
        boolean success = false;

        try {
            os = new FileOutputStream(target);
            int read;

            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }

            // Closing inside the try means a close failure also leaves success false.
            os.close();
            success = true;

        } catch (IOException e) {
            Log.isLoggable("StreamEncoder", 3);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
            // The finally block hands the buffer back to the pool on both success and failure.
            arrayPool.g(buffer);
        }
        return success;
    }

    @Override
    public w0.h d() {
        // Builds the ContentInfo from the builder the ClipData constructor made and wraps the
        // result.
        return new w0.h(new i2.c_2(((ContentInfo.Builder) target).build()));
    }

    @Override
    public s2.a_2 e(String fileName) {
        if_.g_2.e("fileName", fileName);
        // The wrapper is built from the open helper's W() alone; fileName goes only to the check
        // call before it.
        return new n2.a_2(((t2.c_2) target).W());
    }

    /**
     * onFailure, onSuccess and j all count the latch down once. The kind 15 form starts it at one,
     * so whichever callback runs first releases any waiter, and later calls leave it at zero.
     */
    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void j() {
        ((CountDownLatch) target).countDown();
    }

    /**
     * g, o and r pass their value straight to the ContentInfo.Builder made by the ClipData
     * constructor.
     */
    @Override
    public void g(Bundle bundle) {
        w0.d_2.h((ContentInfo.Builder) target, bundle);
    }

    @Override
    public void o(Uri uri) {
        w0.d_2.g((ContentInfo.Builder) target, uri);
    }

    @Override
    public void r(int flag) {
        i71.v((ContentInfo.Builder) target, flag);
    }

    @Override
    public void n(w_2 displayListener) {
        // Hands the window manager's default display to the listener at once.
        displayListener.l(((WindowManager) target).getDefaultDisplay());
    }

    @Override
    public Object l() {
        // Builds s5.q_2 from the holder's seven fields a to g, in that order, casting each one.
        zc.c_2 holder = (zc.c_2) target;
        return new s5.q_2(
                (v5.d_2) holder.a,
                (v5.d_2) holder.b,
                (v5.d_2) holder.c,
                (v5.d_2) holder.d,
                (s5.m_2) holder.e,
                (s5.m_2) holder.f,
                (na.e_2) holder.g
        );
    }

    @Override
    public w5.p_2 Y(v_2 multiFactory) {
        // Kind 24 needs an AssetManager in target for the asset loader; any other kind gets an
        // a0_2 built around this object.
        if (kind == 24) {
            return new w5.b_2(0, (AssetManager) this.target, this);
        } else {
            return new a0_2(this);
        }
    }

    /**
     * Neither findDecoder nor findEncoder finds anything: both return null for any id.
     */
    public x0.i_2 findDecoder(int id) {
        return null;
    }

    public x0.i_2 findEncoder(int id) {
        return null;
    }

    @Override
    public void unregister() {
    }

    /**
     * On API 30 and above the controller is a y_2 that keeps the view in field I; below that a t_2
     * wraps the view instead.
     */
    public MergedLibraryWrapper(View view) {
        kind = 22;

        if (Build.VERSION.SDK_INT >= 30) {
            y_2 controller = new y_2(view, 25);
            controller.I = view;
            target = controller;
        } else {
            target = new t_2(view, 25);
        }
    }

    /**
     * Same kind as the View form, but the y_2 holds the given insets controller in J and has no
     * view.
     */
    public MergedLibraryWrapper(WindowInsetsController insetsController) {
        kind = 22;
        y_2 controller = new y_2(null, 25);
        controller.J = insetsController;
        target = controller;
    }

    /**
     * Only the uuid is kept; value and bytes are not stored.
     */
    public MergedLibraryWrapper(UUID uuid, int value, byte[] bytes) {
        kind = 10;
        target = uuid;
    }

    /**
     * Runs under the controller's lock, so crashes reported from several threads are handled one
     * at a time. The time is taken before queueing so the handler task gets the moment of the
     * crash.
     */
    public void handleUncaughtException(bd.e_2 settingsDataProvider, Thread thread, Throwable th) {
        tc.l_2 controller = (tc.l_2) this.target;
        synchronized (controller) {
            Objects.toString(th);
            thread.getName();
            Log.isLoggable("FirebaseCrashlytics", 3);
            long currentTimeMillis = System.currentTimeMillis();

            uc.b_2 backgroundWorker = controller.e.a;
            tc.j handlerTask = new tc.j(controller, currentTimeMillis, th, thread, settingsDataProvider);
            ta.o_2 pendingTask;
            // Chains the handler onto the worker's task queue.
            synchronized (backgroundWorker.y) {
                // The new task is chained after the worker's current tail and becomes the new
                // tail, so tasks queued later run after it; the worker's y lock keeps two callers
                // from chaining onto the same tail.
                pendingTask = backgroundWorker.I = backgroundWorker.I.d(backgroundWorker.x, new w_2(handlerTask, 23));
            }

            // A TimeoutException from tc.w_2.a is logged as a settings timeout and any other
            // exception is logged with its cause; neither is rethrown, so the method returns
            // normally.
            try {
                tc.w_2.a(pendingTask);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e2) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e2);
            }
        }
    }

    /**
     * Success callback: when flag n9 is on it logs an "sgs" event with the current attempt count
     * from j0 and sets i0, which stops p from retrying.
     */
    @Override
    public void a(Object obj) {
        n9.p_2 result = (n9.p_2) obj;
        h9.i_2.d("Initialized webview successfully for SDKCore.");
        if (((Boolean) d9.r_2.d.c.a(af_2.n9)).booleanValue()) {
            n9.i_2 generator = (n9.i_2) this.target;
            q50 eventLogger = generator.R;
            n4.h.A(eventLogger, "sgs", new Pair[]{new Pair("se", "query_g"), new Pair("ad_format", "BANNER"), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(generator.j0.get()))});
            generator.i0.set(true);
        }
    }

    /**
     * Failure callback: records the error, logs an "sgf" event with the message and attempt count,
     * then may start initialization again through H4.
     */
    @Override
    public void p(Throwable th) {
        c9.k_2.B.g.h("SignalGeneratorImpl.initializeWebViewForSignalCollection", th);
        n9.i_2 generator = (n9.i_2) this.target;
        q50 eventLogger = generator.R;
        AtomicInteger attempts = generator.j0;
        n4.h.A(eventLogger, "sgf", new Pair[]{new Pair("sgf_reason", th.getMessage()), new Pair("se", "query_g"), new Pair("ad_format", "BANNER"), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(attempts.get()))});
        h9.i_2.f("Failed to initialize webview for loading SDKCore. ", th);
        d9.r_2 flags = d9.r_2.d;
        // Retries initialization until the configured attempt limit is reached.
        if (((Boolean) flags.c.a(af_2.n9)).booleanValue() && !generator.i0.get()) {
            // getAndIncrement returns the count before it grows: with a limit of 3 from o9,
            // results 0, 1 and 2 retry, and the fourth failure reads 3 and stops.
            int attempt = attempts.getAndIncrement();
            if (attempt < ((Integer) flags.c.a(af_2.o9)).intValue()) {
                generator.H4();
            }
        }
    }

    /**
     * Kind 9: the helper holds the EditText and a p1.h watcher, which is also registered as a text
     * listener on the field.
     */
    public MergedLibraryWrapper(EditText editText) {
        kind = 9;
        w4.a_2 helper = new w4.a_2();
        helper.x = editText;

        p1.h watcher = new p1.h(editText);
        helper.y = watcher;

        editText.addTextChangedListener(watcher);
        // Double-checked under p1.a_2.a, so one factory is built even when several EditTexts are
        // set up at once, and later calls skip the lock.
        if (p1.a_2.b == null) {
            synchronized (p1.a_2.a) {
                if (p1.a_2.b == null) {
                    p1.a_2 factory = new p1.a_2();
                    try {
                        // Loads the class without running its initializer; a failure leaves c
                        // unset and the factory is still installed.
                        p1.a_2.c = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, p1.a_2.class.getClassLoader());
                    } catch (Throwable ignored) {
                    }
                    p1.a_2.b = factory;
                }
            }
        }

        // Every EditText set up this way shares the same factory object.
        editText.setEditableFactory(p1.a_2.b);
        target = helper;
    }

    /**
     * Adds one to the counter at each index in tableIds; an empty set returns before reading the
     * counters. The set must hold Integer values, and ids beyond the array length are ignored.
     */
    public void updateTableIds(Set tableIds) {
        if_.g_2.e("tableIds", tableIds);
        if (tableIds.isEmpty()) {
            return;
        }
        tf.z_2 counters;
        Object expected;
        int[] newArray;

        // Compare-and-set loop that increments the counters of the given table ids.
        do {
            counters = (tf.z_2) this.target;
            expected = uf.b_2.b;
            // A holder value equal to uf.b_2.b is treated as null here; when it is not, the value
            // read becomes the expected value for the swap.
            Object current = tf.z_2.K.get(counters);
            if (current == expected) {
                current = null;
            }

            int[] oldArray = (int[]) current;
            int newArrayLength = oldArray.length;
            newArray = new int[newArrayLength];
            // Example: old [0, 2, 1] with ids {1, 2} gives [0, 3, 2]. A fresh array is built each
            // pass, so a failed swap retries from the latest value without losing other threads'
            // updates.
            for (int index = 0; index < newArrayLength; index++) {
                newArray[index] = ((tableIds.contains(Integer.valueOf(index))) ? oldArray[index] + 1 : oldArray[index]);
            }
            if (current != null) {
                expected = current;
            }
        } while (!counters.f(expected, newArray));
    }

    /**
     * Handles one binary element of a Matroska stream for the reader in target; any id not listed
     * throws ParserException. For ids 161 and 163, G records how far the block is parsed (0 not
     * started, 1 track number read, 2 lace sizes known), so a call that stops partway can be
     * repeated on the same block.
     */
    public void parseBlock(int id, int contentSize, j7.f_2 extractorInput) throws ParserException {
        o7.c_2 matroskaWrapper = (o7.c_2) this.target;
        SparseArray sparseArray = matroskaWrapper.c;
        switch (id) {
            case 161:
            case 163:
                int blockState = matroskaWrapper.G;
                i8.f_2 sampleStrippedBytes = matroskaWrapper.g;
                if (blockState == 0) {
                    // M takes the track number, read as a varint of up to 8 bytes, and N the
                    // varint's length from varintReader.c; the block's later sizes subtract N.
                    matroskaWrapper.M = (int) matroskaWrapper.b.c(extractorInput, false, true, 8);
                    o7.d_2 varintReader = matroskaWrapper.b;
                    matroskaWrapper.N = varintReader.c;
                    matroskaWrapper.I = -9223372036854775807L;
                    matroskaWrapper.G = 1;
                    sampleStrippedBytes.x(0);
                }
                o7.b_2 track = (o7.b_2) sparseArray.get(matroskaWrapper.M);
                // A block for a track that is not in sparseArray is skipped whole, and G goes back
                // to 0 for the next block.
                if (track == null) {
                    extractorInput.u(contentSize - matroskaWrapper.N);
                    matroskaWrapper.G = 0;
                    return;
                }
                // getClass() on track.X throws NullPointerException when X is null, before any
                // header bytes are read.
                track.X.getClass();
                if (matroskaWrapper.G == 1) {
                    matroskaWrapper.k(extractorInput, 3);
                    // Bits 1 and 2 of the third header byte select the lacing: flag byte 0x02
                    // gives 1 (Xiph), 0x04 gives 2 (fixed), 0x06 gives 3 (EBML), and 0 means one
                    // frame.
                    int lacing = (sampleStrippedBytes.c[2] & 6) >> 1;
                    int[] lengthArray;
                    if (lacing == 0) {
                        matroskaWrapper.K = 1;
                        lengthArray = matroskaWrapper.L;
                        // The size array L is reused between blocks and only replaced when too
                        // short, growing to double its length or the needed count, whichever is
                        // larger.
                        if (lengthArray == null) {
                            lengthArray = new int[1];
                        } else if (lengthArray.length < 1) {
                            lengthArray = new int[Math.max(lengthArray.length * 2, 1)];
                        }
                        matroskaWrapper.L = lengthArray;
                        // With no lacing the single frame takes the rest of the block: contentSize
                        // 100 and N 1 give 100 - 1 - 3 = 96.
                        lengthArray[0] = contentSize - matroskaWrapper.N - 3;
                    } else {
                        matroskaWrapper.k(extractorInput, 4);
                        // The fourth header byte holds the lace count minus one: 0x03 gives 4
                        // laces.
                        int laceCount = (sampleStrippedBytes.c[3] & 255) + 1;
                        matroskaWrapper.K = laceCount;
                        lengthArray = matroskaWrapper.L;
                        if (lengthArray == null) {
                            lengthArray = new int[laceCount];
                        } else if (lengthArray.length < laceCount) {
                            lengthArray = new int[Math.max(lengthArray.length * 2, laceCount)];
                        }
                        matroskaWrapper.L = lengthArray;
                        if (lacing == 2) {
                            // Fixed-size lacing.
                            int length = ((contentSize - matroskaWrapper.N) - 4) / matroskaWrapper.K;
                            Arrays.fill(lengthArray, 0, matroskaWrapper.K, length);
                        } else {
                            if (lacing == 1) {
                                // Xiph lacing.
                                int totalSize = 0;
                                int headerSize = 4;
                                for (int index = 0; index < matroskaWrapper.K - 1; index++) {
                                    matroskaWrapper.L[index] = 0;
                                    // Each size is the sum of its bytes up to and including the
                                    // first byte that is not 255: bytes 255, 255, 10 give 520, and
                                    // headerSize moves past all three.
                                    while (true) {
                                        int nextHeaderSize = headerSize + 1;
                                        matroskaWrapper.k(extractorInput, nextHeaderSize);
                                        int lengthByte = sampleStrippedBytes.c[headerSize] & 255;
                                        matroskaWrapper.L[index] = matroskaWrapper.L[index] + lengthByte;
                                        headerSize = nextHeaderSize;
                                        if (lengthByte != 255) {
                                            break;
                                        }
                                    }
                                    totalSize += matroskaWrapper.L[index];
                                }
                                // The last lace has no stored size and takes what is left after N,
                                // the header bytes read and the other laces.
                                matroskaWrapper.L[matroskaWrapper.K - 1] = ((contentSize - matroskaWrapper.N) - headerSize) - totalSize;
                            } else {
                                if (lacing != 3) {
                                    throw ParserException.a(null, new StringBuilder(36).append("Unexpected lacing value: ").append(lacing).toString());
                                }
                                // EBML lacing.
                                int totalSize = 0;
                                int headerSize = 4;
                                for (int index = 0; index < matroskaWrapper.K - 1; index++) {
                                    matroskaWrapper.L[index] = 0;
                                    int readPosition = headerSize + 1;
                                    matroskaWrapper.k(extractorInput, readPosition);
                                    // A zero first byte has no length-marker bit, so no varint
                                    // length can be found.
                                    if (sampleStrippedBytes.c[headerSize] == 0) {
                                        throw ParserException.a(null, "No valid varint length mask found");
                                    }
                                    long readValue = 0L;
                                    int endPosition = readPosition;
                                    // The highest set bit gives the varint's length: a marker at
                                    // bit index b means b more bytes follow, and the marker bit is
                                    // cleared from the value.
                                    for (int bit = 0; bit < 8; bit++) {
                                        int lengthMask = 1 << (7 - bit);
                                        if ((sampleStrippedBytes.c[headerSize] & lengthMask) != 0) {
                                            endPosition = readPosition + bit;
                                            matroskaWrapper.k(extractorInput, endPosition);
                                            readValue = sampleStrippedBytes.c[headerSize] & 255 & ~lengthMask;
                                            for (int position = readPosition; position < endPosition; position++) {
                                                readValue = (readValue << 8) | (sampleStrippedBytes.c[position] & 255);
                                            }
                                            if (index > 0) {
                                                // After the first lace the value is a signed
                                                // difference, shifted by 2^(7n-1) - 1 for an n-byte
                                                // varint: one byte 0x81 gives 1 - 63 = -62, and 0xBF
                                                // gives 0, meaning the same size as the lace before.
                                                readValue -= (1L << (bit * 7 + 6)) - 1L;
                                            }
                                            break;
                                        }
                                    }
                                    // The range check runs before the cast so an overlong varint
                                    // raises ParserException instead of wrapping into a wrong int.
                                    if (readValue < -2147483648L || readValue > 2147483647L) {
                                        throw ParserException.a(null, "EBML lacing sample size out of range.");
                                    }
                                    int laceSize = (int) readValue;
                                    // Later sizes are differences, so the previous lace's size is
                                    // added: a first lace of 200 followed by -62 gives 138.
                                    if (index != 0) {
                                        laceSize += matroskaWrapper.L[index - 1];
                                    }
                                    matroskaWrapper.L[index] = laceSize;
                                    totalSize += laceSize;
                                    headerSize = endPosition;
                                }
                                matroskaWrapper.L[matroskaWrapper.K - 1] = ((contentSize - matroskaWrapper.N) - headerSize) - totalSize;
                            }
                        }
                    }
                    byte[] header = sampleStrippedBytes.c;
                    // The block's relative time is a signed 16-bit value, since header[0] is not
                    // masked: bytes 0xFF, 0xFE give -2. H adds B, which handleIntegerElement sets
                    // for id 231.
                    int timecode = (header[0] << 8) | (header[1] & 255);
                    matroskaWrapper.H = matroskaWrapper.m(timecode) + matroskaWrapper.B;
                    // O is 1 when track.d is 2, or for id 163 when the top bit of the third header
                    // byte is set; otherwise it is 0.
                    matroskaWrapper.O = (track.d == 2 || (id == 163 && (sampleStrippedBytes.c[2] & 128) == 128)) ? 1 : 0;
                    matroskaWrapper.G = 2;
                    matroskaWrapper.J = 0;
                }
                if (id == 163) {
                    // For 163 each lace is written through n and passed to g at H plus J times
                    // track.e divided by 1000, so e of 20000 puts lace 2 at H + 40. J counts laces
                    // done, so a repeated call resumes at the next lace; G returns to 0 when all
                    // are done.
                    while (matroskaWrapper.J < matroskaWrapper.K) {
                        int sampleBytesWritten = matroskaWrapper.n(extractorInput, track, matroskaWrapper.L[matroskaWrapper.J]);
                        matroskaWrapper.g(track, (matroskaWrapper.H + ((long) ((matroskaWrapper.J * track.e) / 1000))), matroskaWrapper.O, sampleBytesWritten, 0);
                        matroskaWrapper.J++;
                    }
                    matroskaWrapper.G = 0;
                    return;
                }
                // For 161 each lace size is replaced by the count n returns and G stays at 2,
                // which is the state case 165 requires.
                while (matroskaWrapper.J < matroskaWrapper.K) {
                    int[] lengths = matroskaWrapper.L;
                    int laceIndex = matroskaWrapper.J;
                    lengths[laceIndex] = matroskaWrapper.n(extractorInput, track, lengths[laceIndex]);
                    matroskaWrapper.J++;
                }
                return;
            case 165:
                // Extra block data is kept only while a block is open in state 2, and only when P
                // (set by id 238) is 4 and the track's codec is V_VP9; otherwise it is skipped.
                if (matroskaWrapper.G == 2) {
                    o7.b_2 track2 = (o7.b_2) sparseArray.get(matroskaWrapper.M);
                    if (matroskaWrapper.P == 4 && "V_VP9".equals(track2.b)) {
                        i8.f_2 sampleStrippedBytes3 = matroskaWrapper.n;
                        sampleStrippedBytes3.x(contentSize);
                        extractorInput.o(sampleStrippedBytes3.c, 0, contentSize, false);
                        return;
                    }
                    extractorInput.u(contentSize);
                    return;
                }
                return;
            case 16877:
                matroskaWrapper.f(id);
                o7.b_2 track3 = matroskaWrapper.u;
                int g = track3.g;
                // The data is stored only when the track's g (set by id 16871) is one of these two
                // values; otherwise it is skipped.
                if (g == 1685485123 || g == 1685480259) {
                    track3.N = new byte[contentSize];
                    extractorInput.o(track3.N, 0, contentSize, false);
                    return;
                }
                extractorInput.u(contentSize);
                return;
            case 16981:
                matroskaWrapper.f(id);
                matroskaWrapper.u.i = new byte[contentSize];
                extractorInput.o(matroskaWrapper.u.i, 0, contentSize, false);
                return;
            case 18402:
                // The bytes are read before f(id) is called and are stored inside a j7.r_2.
                byte[] sampleStrippedBytes2 = new byte[contentSize];
                extractorInput.o(sampleStrippedBytes2, 0, contentSize, false);
                matroskaWrapper.f(id);
                matroskaWrapper.u.j = new j7.r_2(1, 0, 0, sampleStrippedBytes2);
                return;
            case 21419:
                // A value of up to 4 bytes is right-aligned in a zeroed 4-byte buffer before it is
                // read as w: two bytes 0x1F, 0x43 become 00 00 1F 43.
                Arrays.fill(matroskaWrapper.i.c, (byte) 0);
                extractorInput.o(matroskaWrapper.i.c, 4 - contentSize, contentSize, false);
                matroskaWrapper.i.A(0);
                matroskaWrapper.w = (int) matroskaWrapper.i.r();
                return;
            case 25506:
                matroskaWrapper.f(id);
                matroskaWrapper.u.k = new byte[contentSize];
                extractorInput.o(matroskaWrapper.u.k, 0, contentSize, false);
                return;
            case 30322:
                matroskaWrapper.f(id);
                matroskaWrapper.u.v = new byte[contentSize];
                extractorInput.o(matroskaWrapper.u.v, 0, contentSize, false);
                return;
            default:
                throw ParserException.a(null, new StringBuilder(26).append("Unexpected id: ").append(id).toString());
        }
    }

    /**
     * Applies one integer element to the reader in target. Cases that write into parser.u call
     * f(id) first, as parseBlock's track cases do; casts to int keep only the low 32 bits. Version
     * and algorithm checks throw ParserException for unsupported values, and ids not listed are
     * ignored without error, unlike parseBlock.
     */
    public void handleIntegerElement(int id, long value) throws ParserException {
        o7.c_2 parser = (o7.c_2) this.target;
        switch (id) {
            case 131:
                parser.f(id);
                parser.u.d = (int) value;
                return;
            case 136:
                parser.f(id);
                // Only a value of exactly 1 counts as true; any other value is false.
                parser.u.V = value == 1;
                return;
            case 155:
                parser.I = parser.m(value);
                return;
            case 159:
                parser.f(id);
                parser.u.O = (int) value;
                return;
            case 176:
                parser.f(id);
                parser.u.m = (int) value;
                return;
            case 179:
                // Id 179 adds m(value) to C, while id 241 below adds the raw value to D.
                parser.c(id);
                parser.C.a(parser.m(value));
                return;
            case 186:
                parser.f(id);
                parser.u.n = (int) value;
                return;
            case 215:
                parser.f(id);
                parser.u.c = (int) value;
                return;
            case 231:
                parser.B = parser.m(value);
                return;
            case 238:
                parser.P = (int) value;
                return;
            case 241:
                // Only the first 241 value is recorded; E then stays true, so later ones are
                // dropped here.
                if (!parser.E) {
                    parser.c(id);
                    parser.D.a(value);
                    parser.E = true;
                    return;
                }
                return;
            case 251:
                parser.Q = true;
                return;
            case 16871:
                parser.f(id);
                parser.u.g = (int) value;
                return;
            case 16980:
                if (value != 3) {
                    throw ParserException.a(null, new StringBuilder(50).append("ContentCompAlgo ").append(value).append(" not supported").toString());
                }
                return;
            case 17029:
                // Accepts only 1 or 2; 0 or 3 throws.
                if (value < 1 || value > 2) {
                    throw ParserException.a(null, new StringBuilder(53).append("DocTypeReadVersion ").append(value).append(" not supported").toString());
                }
                return;
            case 17143:
                if (value != 1) {
                    throw ParserException.a(null, new StringBuilder(50).append("EBMLReadVersion ").append(value).append(" not supported").toString());
                }
                return;
            case 18401:
                if (value != 5) {
                    throw ParserException.a(null, new StringBuilder(49).append("ContentEncAlgo ").append(value).append(" not supported").toString());
                }
                return;
            case 18408:
                if (value != 1) {
                    throw ParserException.a(null, new StringBuilder(56).append("AESSettingsCipherMode ").append(value).append(" not supported").toString());
                }
                return;
            case 20529:
                if (value != 0) {
                    throw ParserException.a(null, new StringBuilder(55).append("ContentEncodingOrder ").append(value).append(" not supported").toString());
                }
                return;
            case 20530:
                if (value != 1) {
                    throw ParserException.a(null, new StringBuilder(55).append("ContentEncodingScope ").append(value).append(" not supported").toString());
                }
                return;
            case 21420:
                // x becomes an offset from q, so q must already hold its value when this id is
                // read.
                parser.x = parser.q + value;
                return;
            case 21432:
                int stereoMode = (int) value;
                parser.f(id);
                // Maps 0, 1, 3 and 15 to 0, 2, 1 and 3; any other value leaves w as it was.
                switch (stereoMode) {
                    case 0:
                        parser.u.w = 0;
                        return;
                    case 1:
                        parser.u.w = 2;
                        return;
                    case 3:
                        parser.u.w = 1;
                        return;
                    case 15:
                        parser.u.w = 3;
                        return;
                    default:
                        return;
                }
            case 21680:
                parser.f(id);
                parser.u.o = (int) value;
                return;
            case 21682:
                parser.f(id);
                parser.u.q = (int) value;
                return;
            case 21690:
                parser.f(id);
                parser.u.p = (int) value;
                return;
            case 21930:
                parser.f(id);
                parser.u.U = value == 1;
                return;
            case 21998:
                parser.f(id);
                parser.u.f = (int) value;
                return;
            case 22186:
                parser.f(id);
                parser.u.R = value;
                return;
            case 22203:
                parser.f(id);
                parser.u.S = value;
                return;
            case 25188:
                parser.f(id);
                parser.u.P = (int) value;
                return;
            case 30321:
                parser.f(id);
                // Values 0 to 3 are copied as they are; anything else leaves r unchanged.
                switch (((int) value)) {
                    case 0:
                        parser.u.r = 0;
                        return;
                    case 1:
                        parser.u.r = 1;
                        return;
                    case 2:
                        parser.u.r = 2;
                        return;
                    case 3:
                        parser.u.r = 3;
                        return;
                    default:
                        return;
                }
            case 2352003:
                parser.f(id);
                parser.u.e = (int) value;
                return;
            case 2807729:
                parser.r = value;
                return;
            default:
                // Second lookup for ids the first switch misses; an id in neither, such as 300, is
                // ignored.
                switch (id) {
                    case 21945:
                        parser.f(id);
                        switch (((int) value)) {
                            // Swaps the two values: 1 becomes 2 and 2 becomes 1; other values
                            // change nothing.
                            case 1:
                                parser.u.A = 2;
                                return;
                            case 2:
                                parser.u.A = 1;
                                return;
                            default:
                                return;
                        }
                    case 21946:
                        parser.f(id);
                        switch (((int) value)) {
                            // 1, 6 and 7 all become 3; 16 becomes 6 and 18 becomes 7.
                            case 1:
                            case 6:
                            case 7:
                                parser.u.z = 3;
                                return;
                            case 16:
                                parser.u.z = 6;
                                return;
                            case 18:
                                parser.u.z = 7;
                                return;
                            default:
                                return;
                        }
                    case 21947:
                        parser.f(id);
                        // x is set for any value, while y changes only when u8.b_2.a gives
                        // something other than -1.
                        parser.u.x = true;
                        int colorSpace = u8.b_2.a((int) value);
                        if (colorSpace != -1) {
                            parser.u.y = colorSpace;
                        }
                        return;
                    case 21948:
                        parser.f(id);
                        parser.u.B = (int) value;
                        return;
                    case 21949:
                        parser.f(id);
                        parser.u.C = (int) value;
                        return;
                    default:
                        return;
                }
        }
    }


    /**
     * Kind 1: the counters that updateTableIds increments start as size zeros in a tf.z_2.
     */
    public MergedLibraryWrapper(int size) {
        kind = 1;
        int[] data = new int[size];

        tf.z_2 ref = new tf.z_2(data);
        target = ref;
    }

    /**
     * kind takes the request value; requests not listed get the empty list l0_2.K as target, and
     * request 20 leaves target null.
     */
    public MergedLibraryWrapper(int request, byte flagType) {
        kind = request;
        switch (request) {
            default:
                u_2 emptyIterator = x_2.y;
                l0_2 emptyList = l0_2.K;
                this.target = emptyList;
                return;

            case 14:
                this.target = new i2.c_2(19);
                return;
            case 15:
                CountDownLatch latch = new CountDownLatch(1);
                this.target = latch;
                return;
            case 17:
                this.target = new ArrayDeque<>();
                return;
            case 20:
                return;
            case 25:
                this.target = new w5.m_2(4, 500L);
                return;
            case 28:
                // On API 26 and above target is an x0.k_2, otherwise an x0.j; both are given this
                // object.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.target = new x0.k_2(this);
                } else {
                    this.target = new x0.j(this);
                }
                return;
        }
    }

    /**
     * Kind 4: e() reads this open helper.
     */
    public MergedLibraryWrapper(t2.c_2 openHelper) {
        kind = 4;
        if_.g_2.e("openHelper", openHelper);
        target = openHelper;
    }

    /**
     * Kind 21: target is the ContentInfo.Builder from i71.l, which d, g, o and r use.
     */
    public MergedLibraryWrapper(ClipData clipData, int flag) {
        kind = 21;
        target = i71.l(clipData, flag);
    }


    /**
     * Adds system insets to the rail's padding on each side whose flag allows it; a null flag (O
     * top, P bottom, Q start) falls back to getFitsSystemWindows(). Insets 24 on top with padding
     * 8 give 32. The end padding is never changed, and the insets are returned as given.
     */
    @Override
    public z1_2 c(View view, final z1_2 windowInsets, final com.google.android.material.internal.l0_2 padding) {
        o0.c_2 insets = windowInsets.a.f(7);
        NavigationRailView navigationRail = (NavigationRailView) this.target;
        Boolean topPadding = navigationRail.O;
        if ((topPadding != null ? topPadding.booleanValue() : navigationRail.getFitsSystemWindows())) {
            padding.b += insets.b;
        }
        Boolean bottomPadding = navigationRail.P;
        if ((bottomPadding != null ? bottomPadding.booleanValue() : navigationRail.getFitsSystemWindows())) {
            padding.d += insets.d;
        }
        Boolean startPadding = navigationRail.Q;
        if ((startPadding != null ? startPadding.booleanValue() : navigationRail.getFitsSystemWindows())) {
            // When h0_2.j(view) is true the start padding takes insets.c instead of insets.a.
            if (h0_2.j(view)) {
                padding.a += insets.c;
            } else {
                padding.a += insets.a;
            }
        }
        view.setPaddingRelative(padding.a, padding.b, padding.c, padding.d);
        return windowInsets;
    }
}
