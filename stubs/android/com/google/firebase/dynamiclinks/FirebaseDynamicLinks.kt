// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (the service is shut down and no
// registry serves it): the link an app was opened with is simply the one its intent carries.
package com.google.firebase.dynamiclinks

import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseDynamicLinks private constructor() {

    /** A completed task holding the intent's data URI, or null data when the intent carries none. */
    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> {
        val link = intent.data
        return Tasks.forResult(if (link != null) PendingDynamicLinkData(link) else null)
    }

    companion object {
        private val INSTANCE = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = INSTANCE
    }
}
