/*
 * A single enum constant holds the app context; reading it before setContext throws.
 */
package com.wellenex.skin

import android.content.Context

/**
 * 全局持有应用 Context，由 App 启动时设置
 */
enum class AppHolder {
    AppContext;

    private lateinit var context: Context

    fun getContext(): Context {
        return context
    }

    fun setContext(context: Context) {
        this.context = context
    }
}
