/*
 * Pairs an integer id with a code string in one value compared by content.
 */
package com.live.wallpapera.model

data class ModelColor(val id: Int, val code: String)
