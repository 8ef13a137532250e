/*
 * Gives an id and a name to a list of ModelLatest.Data items, reusing that item type.
 */
package com.live.wallpapera.model

data class ModelHome(val id: Int, val name: String, val data: ArrayList<ModelLatest.Data>)
