/*
 * Lets the user attach profiles to a parent profile. Profiles of type 0 or 3 are read from the
 * database and split into those whose id is already a key in the parent's attached map and the
 * rest. The rest go to a spinner and the attached ones to a list. onCreateView must succeed first
 * so that binding exists. onViewCreated then reads the parent from ObjectRegistry, fills both
 * lists and calls refreshAdapters. On dismiss the parent is saved and a profiles-query intent is
 * broadcast, but only when something is attached.
 */
package app.fragments

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import app.analytics.AnalyticsLogger
import app.click.ClickDispatcher
import app.list.GlobalProfileAdapter
import app.list.ItemListAdapter
import app.model.AppItem
import app.model.item.ObjectRegistry
import com.ixvinix.overlay.R
import com.bumptech.glide.broadcastToSelf
import com.bumptech.glide.objectSimpleName
import com.google.android.gms.internal.measurement.ViewUtils
import base.BaseDialogFragment as BottomSheetDialogFragment
import databinding.GroupItemBinding
import storage.DatabaseProvider
import repository.OverlayRepository
import java.util.ArrayList
import java.util.HashMap

class ProfileSelectionDialog : BottomSheetDialogFragment() {
    /**
     * Set only when all four required child views are found; otherwise onCreateView throws.
     */
    lateinit var binding: GroupItemBinding
    var profileAdapter: ItemListAdapter? = null
    var attachedAdapter: GlobalProfileAdapter? = null
    lateinit var parentProfile: AppItem
    /**
     * Keyed by profile id; this class only tests membership with containsKey.
     */
    @JvmField var attachedIds: HashMap<Any?, Any?> = HashMap()
    /**
     * These two lists are handed to the adapters only when the adapters are first created; later
     * refreshAdapters calls just notify them, so the lists are meant to be changed in place rather
     * than replaced.
     */
    @JvmField var attachedProfiles = ArrayList<AppItem>()
    @JvmField var allProfiles = ArrayList<AppItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_global_profile_selection, container, false)
        // Binds each required child view; the id of the first missing one is reported
        var id = R.id.profileSelectAdd
        val profileSelectAdd = ViewUtils.findChildViewById(R.id.profileSelectAdd, view) as AppCompatTextView?
        if (profileSelectAdd != null) {
            id = R.id.profileSelectListview
            val profileSelectListview = ViewUtils.findChildViewById(R.id.profileSelectListview, view) as ListView?
            if (profileSelectListview != null) {
                id = R.id.profileSelectSpinner
                val profileSelectSpinner = ViewUtils.findChildViewById(R.id.profileSelectSpinner, view) as AppCompatSpinner?
                if (profileSelectSpinner != null) {
                    id = R.id.profileSelectTitle
                    val profileSelectTitle = ViewUtils.findChildViewById(R.id.profileSelectTitle, view) as TextView?
                    if (profileSelectTitle != null) {
                        val layout = view as LinearLayout
                        binding = GroupItemBinding(layout, profileSelectAdd, profileSelectListview, profileSelectSpinner, profileSelectTitle)
                        return layout
                    }
                }
            }
        }
        // id names the view whose lookup failed. For example, if the list view is missing, id was
        // already advanced to profileSelectListview, so the message names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsLogger.instance.logScreen("Multi profile", objectSimpleName())

        val cachedArguments = arguments
        // The dialog needs this argument: parentProfile is lateinit, and onDismiss reads it
        // whenever an activity is present.
        if (cachedArguments != null && cachedArguments.containsKey("attachedGlobalProfileKey")) {
            val cacheKey = cachedArguments.getString("attachedGlobalProfileKey")
            // The argument is a registry key, not the profile itself. The object stored under that
            // key is read, not taken, so a dialog recreated with the same arguments finds it
            // again, and is cast to AppItem.
            parentProfile = ObjectRegistry.instance.get(cacheKey!!) as AppItem
            attachedIds = parentProfile.attachedProfiles
            binding.profileSelectTitle.text = parentProfile.title
        }

        val profiles = ArrayList<AppItem>()
        // Reads all columns of profiles with type 0 or 3, in ascending id order, so both lists
        // keep that order.
        val cursor = DatabaseProvider.database.query("profiles", null, "type = 0 OR type = 3", null, null, null, "id ASC")
        // On an empty result isAfterLast is already true, so the loop adds nothing.
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            profiles.add(OverlayRepository.profileFromCursor(cursor))
            cursor.moveToNext()
        }
        cursor.close()
        allProfiles = profiles
        // With no profiles, the spinner and the add button are hidden and no adapters are created.
        if (allProfiles.size > 0) {
            // A fresh list is made on each onViewCreated, so a recreated view does not keep
            // entries from before.
            attachedProfiles = ArrayList()

            binding.profileSelectAdd.setOnClickListener(ClickDispatcher(this, 1))

            if (allProfiles.size > 0) {
                // Removing through the iterator avoids ConcurrentModificationException and moves
                // each attached profile out of allProfiles, so a profile appears in just one list.
                // For example, ids 1, 2, 3 with attachedIds {2} give allProfiles [1, 3] and
                // attachedProfiles [2].
                val iterator = allProfiles.iterator()
                while (iterator.hasNext()) {
                    val profile = iterator.next()
                    if (attachedIds.containsKey(profile.id)) {
                        attachedProfiles.add(profile)
                        iterator.remove()
                    }
                }
            }

            refreshAdapters()
        } else {
            binding.profileSelectSpinner.visibility = View.GONE
            binding.profileSelectAdd.visibility = View.GONE
        }
    }

    /**
     * The first call creates and sets both adapters; each later call only tells the existing
     * adapters that their data changed.
     */
    fun refreshAdapters() {
        if (profileAdapter == null) {
            val adapter = ItemListAdapter(2)
            adapter.activity = activity
            adapter.items = allProfiles
            profileAdapter = adapter
            binding.profileSelectSpinner.setAdapter(adapter)
        } else {
            profileAdapter!!.notifyDataSetChanged()
        }
        if (attachedAdapter == null) {
            attachedAdapter =
                GlobalProfileAdapter(activity, this, attachedProfiles, attachedIds)
            binding.profileSelectListview.adapter = attachedAdapter
        } else {
            attachedAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        // Signal changes to parent profile
        val context = activity
        // Without an activity there is no context for toasts or the broadcast, so nothing is
        // saved.
        if (context != null) {
            // The save is tried only when the parent has at least one attached profile; a null or
            // empty map shows the nothing-attached message instead.
            if (parentProfile.attachedProfiles != null && parentProfile.attachedProfiles.isNotEmpty()) {
                // A result of -1 from saveProfile shows an error toast with the parent's title
                // formatted into it; any other result broadcasts the profiles-query intent.
                if (OverlayRepository.saveProfile(parentProfile) == -1) {
                    Toast.makeText(
                        context,
                        String.format(
                            context.getString(R.string.profiles_dialog_error_package_in_use),
                            parentProfile.title
                        ),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    context.broadcastToSelf(Intent("com.ixvinix.overylay.config.Consts.QUERY_PROFILES_INTENT"))
                }
            } else {
                Toast.makeText(context, context.getString(R.string.save_event_error_nothing_attached), Toast.LENGTH_LONG).show()
            }
        }
    }
}
