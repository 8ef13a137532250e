package com.live.wallpapera.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Creates a new Retrofit instance and service proxy on every call.
 */
object RetrofitBuilder {
    /**
     * Used unless the system property wallpapera.baseUrl is set.
     * Must end in a slash, because Retrofit rejects a base URL whose path does not end in one.
     */
    private const val BASE_URL = "https://api.wallpaper.example/wallpepaes1/api/"

    fun build(): ApiServices {
        return Retrofit.Builder().baseUrl(System.getProperty("wallpapera.baseUrl", BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiServices::class.java)
    }

}
