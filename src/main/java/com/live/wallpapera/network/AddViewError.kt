package com.live.wallpapera.network

import com.live.wallpapera.activity.App

// Shows the failure of an addView request to the user
internal fun showAddViewError(e: Exception) {
    // Throws NullPointerException when the exception carries no message.
    App.toast(e.message!!)
}
