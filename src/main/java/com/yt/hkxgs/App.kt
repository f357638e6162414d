/*
 * Application start-up and process-wide state. onCreate publishes the App and a LiftManager
 * registered for activity callbacks, and the companion exposes both along with a switch for Timber
 * logging. LiftManager keeps weakly held activities in a list ordered by each one's last create,
 * start or resume.
 */
package com.yt.hkxgs

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.android.base.application.BaseApp
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * The application. Its start is kept light: it records itself and registers the activity tracker
 * ([liftManager]). Network, SDK and ad start-up belong to the launch flow, not here.
 */
class App : BaseApp() {

    override fun onCreate() {
        super.onCreate()
        // Until this runs, instance() falls back to BaseApp.instance(), which must then be an App
        // or the cast throws.
        app = this
        val manager = LiftManager()
        // The manager is registered before it is published, so one read through liftManager
        // already receives callbacks.
        registerActivityLifecycleCallbacks(manager)
        liftManager = manager
    }

    companion object {

        @Volatile
        private var app: App? = null

        /** The tree [setShowLog] planted, so that turning logging off removes only that one. */
        private var logTree: Timber.Tree? = null

        /**
         * Tracks the activities of the running application. Null until [App.onCreate] has run.
         */
        @JvmStatic
        @Volatile
        var liftManager: LiftManager? = null
            private set

        /** The running application. */
        @JvmStatic
        fun instance(): App = app ?: (BaseApp.instance() as App)

        /**
         * Turns app logging on or off: on plants one Timber DebugTree (a second call plants no
         * second one), off uproots it again. Trees planted elsewhere are left alone.
         */
        @JvmStatic
        @Synchronized
        fun setShowLog(show: Boolean) {
            // logTree is read and written only inside this synchronized method, so the lock alone
            // guards it.
            val tree = logTree
            if (show) {
                if (tree == null) {
                    val debugTree = Timber.DebugTree()
                    Timber.plant(debugTree)
                    logTree = debugTree
                }
            } else if (tree != null) {
                Timber.uproot(tree)
                logTree = null
            }
        }
    }
}

/**
 * Follows the activities' lifecycle: which activities are alive, which one is on top (the one most
 * recently created, started or resumed that is not destroyed yet).
 * Activities are held weakly.
 */
class LiftManager : Application.ActivityLifecycleCallbacks {

    /** When this manager was made, that is when the application started, in epoch ms. */
    val appStartTime: Long = System.currentTimeMillis()

    /** Alive activities, the top one last. */
    private val activities = ArrayList<WeakReference<Activity>>()

    /** The activity on top, or null when none is alive. */
    @Synchronized
    fun getTopActivity(): Activity? {
        // Cleared references are dropped first, so a live activity below a collected one is found
        // as top.
        prune()
        return activities.lastOrNull()?.get()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = moveToTop(activity)

    override fun onActivityStarted(activity: Activity) = moveToTop(activity)

    override fun onActivityResumed(activity: Activity) = moveToTop(activity)

    /**
     * Pausing and stopping keep the order, so a stopped activity stays top until another activity
     * moves up or it is destroyed.
     */
    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    @Synchronized
    override fun onActivityDestroyed(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    @Synchronized
    private fun moveToTop(activity: Activity) {
        // The same activity's create, start and resume in a row would change nothing, so they
        // return here.
        if (activities.lastOrNull()?.get() === activity) return
        // Dropping the old entry first keeps each activity only once; with [A, B], A resuming
        // gives [B, A].
        activities.removeAll { it.get() == null || it.get() === activity }
        activities.add(WeakReference(activity))
    }

    private fun prune() {
        // Not synchronized itself; it relies on the lock held by getTopActivity, its only caller.
        activities.removeAll { it.get() == null }
    }
}
