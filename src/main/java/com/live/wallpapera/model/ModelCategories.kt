/*
 * Wraps a list of Data entries, each holding an id, a name and an image string.
 */
package com.live.wallpapera.model

data class ModelCategories(val data: ArrayList<Data>) {

    data class Data(val id: Int, val name: String, val image: String)
}
