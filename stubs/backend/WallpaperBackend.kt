// Stand-in for the wallpaper backend that ApiServices calls: serves stubs/backend/wallpapers.json
// on 127.0.0.1 under /api/, counting views and downloads in memory.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

object WallpaperBackend {

    /** Starts it on the port, 0 for a free one; returns the base URL. */
    fun start(port: Int): String {
        val gson = Gson()
        val data = gson.fromJson(File("stubs/backend/wallpapers.json").readText(), JsonObject::class.java)
        val wallpapers = data.getAsJsonArray("wallpaper").map { it.asJsonObject }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/api/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/api/")
            val keyed = exchange.requestHeaders.containsKey("Server-Key")
            val query = exchange.requestURI.query.orEmpty().split('&').filter { it.isNotEmpty() }
                .associate { it.substringBefore('=') to it.substringAfter('=', "") }
            val list = wallpapers.filter { wallpaper ->
                query.all { (name, value) ->
                    name == "page" || if (name == "hashtag") wallpaper.get(name).asString.contains(value, true)
                    else wallpaper.get(name)?.asString == value
                }
            }
            val wallpaper = wallpapers.find { it.get("id").asString == query["id"] }
            fun page(items: Any) = mapOf("data" to items)
            fun most(field: String) = page(list.sortedByDescending { it.get(field).asInt })
            fun count(field: String) = wallpaper?.apply { addProperty(field, get(field).asInt + 1) }
            val body = if (!keyed) null else when (path) {
                "admob", "settings", "color" -> data.get(path)
                "categories" -> page(data.get(path))
                "home" -> data.getAsJsonArray("categories").map { category ->
                    category.asJsonObject.deepCopy().apply { add("data", gson.toJsonTree(wallpapers.filter { it.get("cid") == get("id") })) }
                }
                "wallpaper" -> most("id")
                "wallpaper/random" -> page(list.shuffled())
                "wallpaper/live" -> page(list.filter { it.get("live").asInt == 1 })
                "wallpaper/popular" -> most("views")
                "wallpaper/download" -> most("downloads")
                "wallpaper/premium", "wallpaper/cid", "wallpaper/color", "wallpaper/hashtag" -> page(list)
                "single" -> wallpaper
                "add/show/wallpaper" -> count("views")
                "add/download/wallpaper/" -> count("downloads")
                else -> null
            }
            val bytes = body?.let { gson.toJson(it).toByteArray() } ?: ByteArray(0)
            exchange.sendResponseHeaders(if (!keyed) 401 else if (body == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        return "http://127.0.0.1:${server.address.port}/api/"
    }
}

fun main(args: Array<String>) {
    println(WallpaperBackend.start(args.firstOrNull()?.toInt() ?: 0))
}
