/*
 * One page of the sidebar editor's pager, showing a four-column grid. Its state argument (1 to 3,
 * set by SidebarPagerAdapter) picks which of three loaders fills the grid. M(...) reads the state
 * and registers a RefreshReceiver for the refresh-adapters action, and O() unregisters it.
 * onCreateView builds the RecyclerView binding and then starts loading.
 * EditSidebarFragment.onAttachFragment sets parentFragment.
 */
package app.click;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.s_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppLogger;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.fragment.SidebarTabFragment$EditSidebarTabFragment$RefreshReceiver;
import com.bumptech.glide.e_2;
import kotlinx.coroutines.GlobalScope;
import launcher.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import views.BatteryEventBinding;

public final class EditSidebarTabFragment extends s_2 {
    /**
     * Created in onCreateView. Its rootView and contentView are the same RecyclerView.
     */
    public BatteryEventBinding binding;
    /**
     * Assigned by EditSidebarFragment.onAttachFragment when this page attaches. This class never
     * sets it itself.
     */
    public EditSidebarFragment parentFragment;
    public SidebarTabFragment$EditSidebarTabFragment$RefreshReceiver refreshReceiver;
    /**
     * Selects the loader in loadContent. It defaults to 1 when no argument bundle or key is
     * present.
     */
    public Integer state = 1;

    @Override
    public final void M(Bundle bundle) {
        super.M(bundle);
        Bundle arguments = this.M;
        // The key matches the one SidebarPagerAdapter writes with position + 1.
        this.state = arguments != null ? Integer.valueOf(arguments.getInt("com.ixvinix.overlay.activity.EditSidebarTabFragment.ARG_STATE", 1)) : 1;
        this.refreshReceiver = new SidebarTabFragment$EditSidebarTabFragment$RefreshReceiver(this);
        FragmentActivity activity = p();
        // Registration is skipped when p() returns null. The receiver object is still created.
        if (activity != null) {
            IntentFilter intentFilter = new IntentFilter("com.ixvinix.overlay.activity.EditSidebarActivity.ACTION_REFRESH_ADAPTERS");
            SidebarTabFragment$EditSidebarTabFragment$RefreshReceiver receiver = this.refreshReceiver;
            if (receiver != null) {
                e_2.registerReceiverCompat(activity, receiver, intentFilter, false);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("refreshReceiver");
                throw null;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The layout's root must itself be the RecyclerView, because the cast below depends on it.
        View inflate = inflater.inflate(R.layout.recycler_view, container, false);
        if (inflate == null) {
            throw new NullPointerException("rootView");
        } else {
            RecyclerView recyclerView = (RecyclerView) inflate;
            this.binding = new BatteryEventBinding(18, recyclerView, recyclerView);
            recyclerView.setHasFixedSize(true);
            BatteryEventBinding batteryEventBinding = this.binding;
            if (batteryEventBinding != null) {
                ((RecyclerView) batteryEventBinding.contentView).setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
                loadContent();
                BatteryEventBinding batteryEventBinding2 = this.binding;
                if (batteryEventBinding2 != null) {
                    return (RecyclerView) batteryEventBinding2.rootView;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void O() {
        this.k0 = true;
        Context context = p();
        // Unregisters the receiver created in M. The uninitialized-property exception fires if M
        // never created it.
        if (context != null) {
            SidebarTabFragment$EditSidebarTabFragment$RefreshReceiver receiver = this.refreshReceiver;
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("refreshReceiver");
                throw null;
            }
        }
    }

    // Loads the tab's list on the main dispatcher, depending on the tab state (1-3).
    public final void loadContent() {
        Integer num = this.state;
        GlobalScope scope = GlobalScope.INSTANCE;
        // State 1 uses ListAdapterLoad, 2 uses ListAdapterLoadChecked and 3 uses
        // ListAdapterLoadThird. Null or any other value only logs.
        if (num != null && num.intValue() == 1) {
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            // The coroutine runs on GlobalScope, so it isn't cancelled when this fragment is
            // destroyed.
            CoroutineLauncher.launch(scope, Dispatchers.getMain(), new ListAdapterLoad(this, null), 2);
            return;
        }
        if (num != null && num.intValue() == 2) {
            CoroutineDispatcher dispatcher2 = Dispatchers.getDefault();
            CoroutineLauncher.launch(scope, Dispatchers.getMain(), new ListAdapterLoadChecked(this, null), 2);
        } else if (num != null && num.intValue() == 3) {
            CoroutineDispatcher dispatcher3 = Dispatchers.getDefault();
            CoroutineLauncher.launch(scope, Dispatchers.getMain(), new ListAdapterLoadThird(this, null), 2);
        } else {
            AppLogger logger = AppLogger.instance;
            String simpleName = e_2.F(this);
            logger.info(simpleName, "ERRRROOOORRR");
        }
    }
}
