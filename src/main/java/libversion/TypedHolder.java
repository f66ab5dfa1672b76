/*
 * Wraps one value object and plays one of many callback roles over it; each method that reads
 * value casts it to the type its role needs, so an instance answers only the methods matching what
 * it was built with and others throw ClassCastException. The int constructor picks a fresh
 * container by kind: a one-count latch released by the success, failure and cancel listeners, a
 * state flow advanced by updateState and read by getState, a deque fed by recycle, a list searched
 * by findByClass, a map filled by copyValuesInto, or a main-looper asynchronous Handler. The other
 * constructors take an existing object, such as a layout manager, WebView provider factory,
 * metrics client or overlay reference, or a view group's overlay, or an AtomicBoolean.
 */
package libversion;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.f2_2;
import androidx.viewpager2.widget.ViewPager2;

import boundary.BoundaryUtil;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.internal.ads.af_2;
import com.google.android.gms.internal.ads.bm0;
import com.google.android.gms.internal.ads.we;
import com.google.android.gms.internal.ads.zk0;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.internal.CollapsingTextHelper;
import com.google.android.material.resources.CancelableFontCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import metrics.MetricsClient;

import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import overlay.WeakResComponent1Ref;

import results.ResultValue;

import adsclient.SettingsFragment;

import status.InitialStatus;
import status.LeveledStatus;
import status.ReplaceableStatus;
import status.Status;
import status.TerminalStatus;

import async.ErrorListener;
import async.SuccessListener;

import tasks.CancelListener;

import wrappers.ResultHolder;

public final class TypedHolder
        implements MenuBuilder.Callback, f2_2, AccessibilityViewCommand, zk0, OnApplyWindowInsetsListener, CancelableFontCallback.ApplyFont, SuccessListener, ErrorListener, CancelListener, ResultValue {
    public static volatile TypedHolder instance;
    /**
     * Set by every constructor; apart from choosing the value in the int constructor, only
     * toString reads it.
     */
    public final int kind;
    /**
     * Final and set once by a constructor; its runtime type must match the role of whichever
     * method is called.
     */
    public final Object value;

    /**
     * The holder must have been built around a WebViewProviderFactoryBoundaryInterface.
     */
    public String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.value).getSupportedFeatures();
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        // The index comes from the given view, but the scroll goes to the pager held by the
        // handler. It only happens when that pager takes user input, and true is returned either way.
        int currentItem = ((ViewPager2) view).getCurrentItem() + 1;
        // For example, if the given view shows item 2, the held pager moves to item 3 with smooth
        // scrolling.
        ViewPager2 viewPager2 = (ViewPager2) this.value;
        if (viewPager2.isUserInputEnabled()) {
            viewPager2.setCurrentItem(currentItem, true);
        }
        return true;
    }

    /**
     * Returns the binder of the first entry whose key type is cls or a supertype of it, or null
     * when none match; with entries [Object to A, String to B], findByClass(String.class) gives A,
     * so list order decides which entry wins.
     */
    public synchronized Object findByClass(Class cls) {
        int size = ((ArrayList) this.value).size();
        for (int i = 0; i < size; i++) {
            // Each entry pairs a type (key) with its binder (value).
            Map.Entry<Class, Object> binderModel = (Map.Entry<Class, Object>) ((ArrayList) this.value).get(i);
            if (binderModel.getKey().isAssignableFrom(cls)) {
                return binderModel.getValue();
            }
        }
        return null;
    }

    /**
     * The factory's raw result is passed to BoundaryUtil.castTo with the provider interface, the
     * same pattern getDropDataProvider and getStatics use.
     */
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) BoundaryUtil.castTo(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).createWebView(webView));
    }

    /**
     * Reports success with an elapsed time, so j must be a start time from
     * System.currentTimeMillis; j of 1000 read at 1250 gives 250 ms, and i is passed on unchanged.
     */
    @Override
    public void d(int i, long j) {
        ((MetricsClient) this.value).tracker.recordSuccess(i, System.currentTimeMillis() - j);
    }

    /**
     * Reads the current state without waiting; kind 17 holders start at InitialStatus.
     */
    public Status getState() {
        return ((MutableStateFlow<Status>) this.value).getValue();
    }

    /**
     * Measures along the vertical axis: the end of usable space is the height minus the bottom
     * padding, for example 800 and 16 give 784.
     */
    @Override
    public int f() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.value;
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    /**
     * The start edge of a child counts its top margin as part of it: a decorated top of 100 with a
     * margin of 8 gives 92.
     */
    @Override
    public int g(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) this.value).getDecoratedTop(view) - layoutParams.topMargin;
    }

    /**
     * Wraps the held ResultValue in a new ResultHolder on every call; nothing is cached.
     */
    @Override
    public Object get() {
        ResultValue resultValue = (ResultValue) this.value;
        return new ResultHolder(resultValue);
    }

    public DropDataContentProviderBoundaryInterface getDropDataProvider() {
        // The factory's drop-data provider is adapted to the boundary interface in the same way as
        // createWebView.
        return (DropDataContentProviderBoundaryInterface) BoundaryUtil.castTo(DropDataContentProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).getDropDataProvider());
    }

    public StaticsBoundaryInterface getStatics() {
        // The factory's statics object is adapted to the boundary interface in the same way as
        // createWebView.
        return (StaticsBoundaryInterface) BoundaryUtil.castTo(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).getStatics());
    }

    // Copies the entries, boxing primitive arrays; other unsupported types are rejected.
    public void copyValuesInto(HashMap hashMap) {
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            String str = (String) entry.getKey();
            Object value = entry.getValue();
            // Null values are kept as explicit null mappings rather than skipped.
            if (value == null) {
                ((HashMap) this.value).put(str, null);
                continue;
            }
            Class<?> cls = value.getClass();
            // Classes are compared with ==, so only these exact types pass; scalars, strings and
            // boxed arrays are stored as the same reference, not copied.
            if (cls == Boolean.class || cls == Byte.class || cls == Integer.class || cls == Long.class || cls == Float.class || cls == Double.class || cls == String.class || cls == Boolean[].class || cls == Byte[].class || cls == Integer[].class || cls == Long[].class || cls == Float[].class || cls == Double[].class || cls == String[].class) {
                ((HashMap) this.value).put(str, value);
            } else if (cls == boolean[].class) {
                // Each primitive array becomes a new boxed array, so later changes to the source
                // are not seen; int[]{1, 2} is stored as Integer[]{1, 2}.
                boolean[] zArr = (boolean[]) value;
                Boolean[] boolArr = new Boolean[zArr.length];
                for (int i = 0; i < zArr.length; i++) {
                    boolArr[i] = Boolean.valueOf(zArr[i]);
                }
                ((HashMap) this.value).put(str, boolArr);
            } else if (cls == byte[].class) {
                byte[] bArr = (byte[]) value;
                Byte[] byteArr = new Byte[bArr.length];
                for (int i2 = 0; i2 < bArr.length; i2++) {
                    byteArr[i2] = Byte.valueOf(bArr[i2]);
                }
                ((HashMap) this.value).put(str, byteArr);
            } else if (cls == int[].class) {
                int[] iArr = (int[]) value;
                Integer[] numArr = new Integer[iArr.length];
                for (int i3 = 0; i3 < iArr.length; i3++) {
                    numArr[i3] = Integer.valueOf(iArr[i3]);
                }
                ((HashMap) this.value).put(str, numArr);
            } else if (cls == long[].class) {
                long[] jArr = (long[]) value;
                Long[] lArr = new Long[jArr.length];
                for (int i4 = 0; i4 < jArr.length; i4++) {
                    lArr[i4] = Long.valueOf(jArr[i4]);
                }
                ((HashMap) this.value).put(str, lArr);
            } else if (cls == float[].class) {
                float[] fArr = (float[]) value;
                Float[] fArr2 = new Float[fArr.length];
                for (int i5 = 0; i5 < fArr.length; i5++) {
                    fArr2[i5] = Float.valueOf(fArr[i5]);
                }
                ((HashMap) this.value).put(str, fArr2);
            } else if (cls == double[].class) {
                double[] dArr = (double[]) value;
                Double[] dArr2 = new Double[dArr.length];
                for (int i6 = 0; i6 < dArr.length; i6++) {
                    dArr2[i6] = Double.valueOf(dArr[i6]);
                }
                ((HashMap) this.value).put(str, dArr2);
            } else {
                // Types such as Short, char[] or lists land here; entries already handled before
                // the throw stay in the target, and which ones those are follows the source map's
                // iteration order.
                throw new IllegalArgumentException("Key " + str + " has invalid type " + cls);
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        // The served ActionMenuView keeps its item listener private and tells it itself.
        return false;
    }

    /**
     * Cancel, failure and success each count the one-count latch down, so whichever outcome comes
     * first releases waiters; later calls leave it at zero.
     */
    @Override
    public void onCanceled() {
        ((CountDownLatch) this.value).countDown();
    }

    /**
     * Indexes the layout manager's currently attached children, not adapter positions.
     */
    @Override
    public View k(int i) {
        return ((RecyclerView.LayoutManager) this.value).getChildAt(i);
    }

    @Override
    public int l() {
        // The start of usable space, paired with f for the vertical axis.
        return ((RecyclerView.LayoutManager) this.value).getPaddingTop();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.value;
        // The served layout keeps its last insets private; it lays out again when it fits them.
        if (collapsingToolbarLayout.getFitsSystemWindows()) {
            collapsingToolbarLayout.requestLayout();
        }
        // System window insets are consumed whether or not the layout fits them, so descendants
        // receive them already consumed.
        return insets.consumeSystemWindowInsets();
    }

    @Override
    public int n(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The end edge of a child including its bottom margin, the mirror of g; a decorated bottom
        // of 200 with a margin of 8 gives 208.
        return ((RecyclerView.LayoutManager) this.value).getDecoratedBottom(view) + layoutParams.bottomMargin;
    }

    /**
     * ArrayDeque rejects null, so recycling null throws NullPointerException.
     */
    public synchronized void recycle(Object state) {
        // The method is synchronized because ArrayDeque is not thread-safe.
        ((ArrayDeque) this.value).offer(state);
    }

    /**
     * Same release as onCanceled; the exception itself is not kept.
     */
    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.value).countDown();
    }

    /**
     * The result object is dropped; only the release is signalled.
     */
    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.value).countDown();
    }

    // Merges the new state into the current one and retries until the compare-and-set succeeds.
    public void updateState(Status newState) {
        Intrinsics.checkNotNull(newState, "newState");
        MutableStateFlow<Status> fragmentRef;
        Status next;
        Status current;
        // Each pass rereads the flow, so it retries only when another update landed between the
        // read and the compare-and-set.
        do {
            fragmentRef = (MutableStateFlow<Status>) this.value;
            next = null;
            current = fragmentRef.getValue();
            Status merged = current;
            // InitialStatus or any ReplaceableStatus is always replaced by the new state.
            if (merged instanceof ReplaceableStatus ? false : !Intrinsics.areEqual(merged, InitialStatus.INSTANCE)) {
                if (!(merged instanceof LeveledStatus)) {
                    // A TerminalStatus is kept, so once reached it is never replaced; any other
                    // Status subtype throws.
                    if (!(merged instanceof TerminalStatus)) {
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    // A LeveledStatus yields only to a strictly higher level: from level 2, a new
                    // level 3 wins, while a new level 2 keeps the current state.
                    int level = merged.level;
                    if (newState.level > level) {
                        merged = newState;
                    }
                }
            } else {
                merged = newState;
            }
            if (merged != null) {
                next = merged;
            }
        } while (!fragmentRef.compareAndSet(current, next));
    }

    @Override
    public void apply(Typeface typeface) {
        // The served helper lays its text out again itself when the typeface changes.
        ((CollapsingTextHelper) this.value).setCollapsedTypeface(typeface);
    }

    public void handleOverlayEvent(bm0 event) {
        WeakResComponent1Ref weakResComponent1Ref = (WeakResComponent1Ref) this.value;
        String str = event.b;
        // A non-empty event.b is stored as audioState before the code is examined, unless the flag
        // read from the SettingsFragment store is true.
        if (!TextUtils.isEmpty(str)) {
            we flag = af_2.bb;
            if (!((Boolean) SettingsFragment.instance.flagStore.read(flag)).booleanValue()) {
                weakResComponent1Ref.audioState = str;
            }
        }
        int i = event.a;
        // Only the listed codes act; any other code returns after the audioState step.
        switch (i) {
            case 8152:
                weakResComponent1Ref.postEvent("onLMDOverlayOpened", new HashMap());
                return;
            case 8153:
                weakResComponent1Ref.postEvent("onLMDOverlayClicked", new HashMap());
                return;
            case 8155:
                weakResComponent1Ref.postEvent("onLMDOverlayClose", new HashMap());
                return;
            case 8157:
                // Clears the reference's fields, including any audioState just set from this same
                // event.
                weakResComponent1Ref.audioState = null;
                weakResComponent1Ref.appIdentity = null;
                weakResComponent1Ref.bound = false;
                return;
            // The three codes share one failure event whose error entry is the code as text, for
            // example "8161".
            case 8160:
            case 8161:
            case 8162: {
                HashMap hashMap = new HashMap();
                hashMap.put("error", String.valueOf(i));
                weakResComponent1Ref.postEvent("onLMDOverlayFailedToOpen", hashMap);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // The served ActionMenuView keeps its menu callback private and tells it itself.
    }

    /**
     * The failure counterpart of d, with the same elapsed-time rule; str goes in the last argument
     * after two nulls.
     */
    @Override
    public void t(String str, long j, int i) {
        ((MetricsClient) this.value).tracker.recordFailure(i, System.currentTimeMillis() - j, null, null, str);
    }

    // The kind selects which role this holder plays and what the value holds.
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15: {
                this.value = new ArrayDeque<>(0);
                return;
            }
            case 16:
                this.value = new CountDownLatch(1);
                return;
            case 17: {
                InitialStatus initial = InitialStatus.INSTANCE;
                this.value = StateFlowKt.MutableStateFlow(initial);
                return;
            }
            case 22:
                this.value = new ConcurrentHashMap<>();
                new AtomicInteger(0);
                return;
            case 24:
                this.value = new HashMap<>();
                return;
            case 25:
                this.value = new ArrayList<>();
                return;
            // Builds a main-looper Handler whose messages are asynchronous: createAsync from API
            // 28, and below that the three-argument constructor reached through reflection with
            // async set to true.
            case 26: {
                Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = Handler.createAsync(mainLooper);
                } else {
                    try {
                        Class[] parameterTypes = {Looper.class, Handler.Callback.class, boolean.class};
                        handler = (Handler) Handler.class.getDeclaredConstructor(parameterTypes)
                                .newInstance(mainLooper, null, Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        // When that constructor can't be reached or built, it logs a warning and
                        // falls back to an ordinary synchronous Handler.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        // When the constructor itself threw, an unchecked cause is rethrown as is
                        // and a checked one is wrapped in RuntimeException.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                    }
                }
                this.value = handler;
                return;
            }
            default:
                // Any kind not listed above gets an empty HashSet.
                this.value = new HashSet<>();
                return;
        }
    }

    public TypedHolder(ViewGroup group) {
        // Kind 14 holds the group's overlay, read once at construction.
        this.kind = 14;
        this.value = group.getOverlay();
    }

    /**
     * The caller picks both the object and the kind; nothing here checks that they match.
     */
    public TypedHolder(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public TypedHolder(boolean initialValue) {
        // Kind 29 wraps the starting flag in an AtomicBoolean.
        this.kind = 29;
        this.value = new AtomicBoolean(initialValue);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 19:
                // Only kind 19 prints the fragment it holds.
                return super.toString() + "{fragment=" + this.value + "}";
            default:
                return super.toString();
        }
    }
}
