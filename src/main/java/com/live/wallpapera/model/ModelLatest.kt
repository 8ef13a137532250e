/*
 * Wraps a list of Data items, each with ids, image, color and hashtag strings, and integer
 * premium, live, views and downloads fields.
 */
package com.live.wallpapera.model

data class ModelLatest(val data: ArrayList<Data>) {

    data class Data(
        val id: Int, val cid: Int, val image: String, val color: String, val hashtag: String,
        val premium: Int, val live: Int, val views: Int, val downloads: Int
    )
}
