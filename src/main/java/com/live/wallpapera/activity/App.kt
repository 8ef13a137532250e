/*
 * Stores the Application at onCreate so toast can show short messages from anywhere; toast before
 * onCreate throws, since instance is lateinit.
 */
package com.live.wallpapera.activity

import android.app.Application
import android.widget.Toast

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: App

        fun toast(message: String) {
            Toast.makeText(instance, message, Toast.LENGTH_SHORT).show()
        }
    }
}
