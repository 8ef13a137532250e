/*
 * Pairs a privacy string with an integer version in one value compared by content.
 */
package com.live.wallpapera.model

data class ModelSettings(val privacy: String, val version: Int)
