package com.live.wallpapera.network

import com.live.wallpapera.activity.App

// Shows the failure of an addView request to the user
internal fun showAddViewError(e: Exception) {
    // Shows the exception itself when it carries no message.
    App.toast(e.message ?: e.toString())
}
