// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.application

import android.app.Application

/**
 * Base Application. The running instance is recorded first thing in onCreate, so code that runs
 * later can reach the application context through [instance]. Subclasses must call super.onCreate().
 */
open class BaseApp : Application() {

    override fun onCreate() {
        app = this
        super.onCreate()
    }

    companion object {
        private lateinit var app: BaseApp

        /** The running application; throws if called before BaseApp.onCreate. */
        @JvmStatic
        fun instance(): BaseApp = app
    }
}
