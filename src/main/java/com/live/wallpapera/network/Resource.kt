/*
 * Pairs a payload with a load state; every factory fills only status and data, so message stays
 * null, even for errors.
 */
package com.live.wallpapera.network

data class Resource<out T>(val status: Status, val data: T?, val message: String?) {


    companion object {
        fun <T> success( data: T): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }
        fun <T> loading( data: T): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
        fun <T> error( data: T): Resource<T> {
            return Resource(Status.ERROR, data, null)
        }
    }
}
