/*
 * Pairs a banner and an interstitial string in one value compared by content.
 */
package com.live.wallpapera.model

data class ModelAdmob(val banner: String, val interstitial: String)
