/*
 * Runs the Retrofit client from RetrofitBuilder against an in-process WallpaperBackend. The tests
 * check category filtering, the view counter, and how showAddViewError turns failures into toasts.
 */
package com.live.wallpapera.network

import backend.WallpaperBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class ApiServicesTest {

    /**
     * The let makes the base URL property get set before build() runs. Port 0 takes a free port
     * for each test instance.
     */
    private val api = System.setProperty("wallpapera.baseUrl", WallpaperBackend.start(0)).let { RetrofitBuilder.build() }

    @Test
    fun aCategoryListHoldsOnlyThatCategory() = runBlocking {
        assertEquals(listOf(3), api.getList(mapOf("cid" to "2")).data.map { it.id })
    }

    @Test
    fun addViewCountsOneMoreView() = runBlocking {
        val id = mapOf("id" to "3")
        // The test compares against the count read just before, so it holds whatever view count
        // the data starts with.
        val views = api.getSingle(id).views
        api.addView(id)
        assertEquals(views + 1, api.getSingle(id).views)
    }

    @Test
    fun errorsShowAsToasts() = runBlocking {
        // An unknown id gives a 404, which Retrofit throws as an HttpException. The cast fails the
        // test if anything else is thrown, or if nothing is.
        val error = runCatching { api.getSingle(mapOf("id" to "99")) }.exceptionOrNull() as HttpException
        assertEquals(404, error.code())
        showAddViewError(error)
        assertEquals("HTTP 404 Not Found", ShadowToast.getTextOfLatestToast())
        showAddViewError(IllegalStateException())
        assertEquals("java.lang.IllegalStateException", ShadowToast.getTextOfLatestToast())
    }
}
