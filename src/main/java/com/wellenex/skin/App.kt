/*
 * Stores the application as the shared context when the process starts.
 */
package com.wellenex.skin

import android.app.Application

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppHolder.AppContext.setContext(this)
    }
}
