/*
 * Declares the server API as Retrofit suspend calls, each a GET with a fixed Server-Key header on
 * a path relative to the base URL that Retrofit is built with. Gson decodes each response body
 * into the declared return type. Most list endpoints share ModelLatest as the response shape and
 * take a QueryMap, so the caller chooses which query parameters are sent.
 */
package com.live.wallpapera.network

import com.live.wallpapera.model.ModelAdmob
import com.live.wallpapera.model.ModelCategories
import com.live.wallpapera.model.ModelColor
import com.live.wallpapera.model.ModelHome
import com.live.wallpapera.model.ModelLatest
import com.live.wallpapera.model.ModelSettings

import java.util.ArrayList

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap

interface ApiServices {

    @GET("admob")
    @Headers("Server-Key: SERVER_KEY_PLACEHOLDER")
    suspend fun getAdmob(): ModelAdmob

    @GET("settings")
    @Headers("Server-Key: SERVER_KEY_PLACEHOLDER")
    suspend fun getSettings(): ModelSettings

    @GET("categories")
    @Headers("Server-Key: SERVER_KEY_PLACEHOLDER")
    suspend fun getCategories(@QueryMap categoriesParams:Map<String,String>): ModelCategories

    @GET("home")
    @Headers("Server-Key: SERVER_KEY_PLACEHOLDER")
    suspend fun getHome(): ArrayList<ModelHome>

    @GET("wallpaper")
    @Headers("Server-Key: SERVER_KEY_PLACEHOLDER")
    suspend fun getLatest(@QueryMap latestParams:Map<String,String>): ModelLatest

    @GET("wallpaper/random")
    @Headers("Server-Key: SERVER_KEY_PLACEHOLDER")
    suspend fun getRandom(@QueryMap latestParams:Map<String,String>): ModelLatest

    @GET("wallpaper/premium")
    @Headers("Server-Key: SERVER_KEY_PLACEHOLDER")
    suspend fun getPremiumOrFree(@QueryMap latestParams:Map<String,String>): ModelLatest

    @GET("wallpaper/live")
    @Headers("Server-Key: SERVER_KEY_PLACEHOLDER")
    suspend fun getLive(@QueryMap latestParams:Map<String,String>): ModelLatest

    @GET("wallpaper/popular")
    @Headers("Server-Key: SERVER_KEY_PLACEHOLDER")
    suspend fun getPopular(@QueryMap latestParams:Map<String,String>): ModelLatest

    @GET("wallpaper/download")
    @Headers("Server-Key: SERVER_KEY_PLACEHOLDER")
    suspend fun getMostDownloaded(@QueryMap latestParams:Map<String,String>): ModelLatest


    @GET("wallpaper/cid")
    @Headers("Server-Key: SERVER_KEY_PLACEHOLDER")
    suspend fun getList(@QueryMap listParam:Map<String,String>): ModelLatest

    @GET ("single")
    @Headers("Server-Key: SERVER_KEY_PLACEHOLDER")
    suspend fun getSingle(@QueryMap singleParam:Map<String,String>): ModelLatest.Data

    @GET("color")
    @Headers("Server-Key: SERVER_KEY_PLACEHOLDER")
    suspend fun getColor(): ArrayList<ModelColor>

    @GET("wallpaper/color")
    @Headers("Server-Key: SERVER_KEY_PLACEHOLDER")
    suspend fun getByColor(@QueryMap latestParams:Map<String,String>): ModelLatest

    @GET("wallpaper/hashtag")
    @Headers("Server-Key: SERVER_KEY_PLACEHOLDER")
    suspend fun getSearch(@QueryMap latestParams: Map<String, String>): ModelLatest

    @GET("add/show/wallpaper")
    @Headers("Server-Key: SERVER_KEY_PLACEHOLDER")
    suspend fun addView(@QueryMap addViewParam:Map<String,String>)

    @GET("add/download/wallpaper/")
    @Headers("Server-Key: SERVER_KEY_PLACEHOLDER")
    suspend fun addDownload(@QueryMap addDownloadParam:Map<String,String>)

}
