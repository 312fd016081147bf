package unnamed

import com.google.gson.Gson

/** Objects to JSON and back, for parameters passed in bundles and intents. */
class JsonSerializer {
    private val gson = Gson()

    fun <T> parseObject(json: String, type: Class<T>): T = gson.fromJson(json, type)

    fun serializeObject(value: Any, type: Class<*>): String = gson.toJson(value, type)
}
