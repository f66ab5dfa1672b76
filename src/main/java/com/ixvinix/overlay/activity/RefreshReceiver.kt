/*
 * Broadcast receiver that makes its fragment reload items whenever any broadcast reaches it,
 * whatever the intent holds.
 */
package com.ixvinix.overlay.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class RefreshReceiver(private val mFragment: EditSidebarTabFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        mFragment.reloadItems()
    }
}
