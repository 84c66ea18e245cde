/*
 * Registers itself for lifecycle callbacks when constructed and keeps the most recently resumed
 * activity, clearing it when that same activity pauses; the other callbacks do nothing.
 */
package com.unity3d.ads.core.data.datasource

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the application's activities and holds the one that is resumed, if any.
 */
class CurrentActivityDataSource(application: Application) : Application.ActivityLifecycleCallbacks {
    /**
     * Volatile because the lifecycle callbacks write on the main thread while other threads may
     * read.
     */
    @Volatile
    var currentActivity: Activity? = null
        private set

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check keeps a newer activity: if B resumes before A pauses, A's pause
        // leaves B in place.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
