/*
 * The three load states a Resource can carry.
 */
package com.live.wallpapera.network

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
