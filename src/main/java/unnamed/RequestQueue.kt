package unnamed

import retrofit2.Call

/**
 * The API calls in flight of a screen, one per slot: a new call in a slot cancels the one before
 * it, so only the latest request of each slot answers.
 */
class RequestQueue {

    private val calls = HashMap<Int, Call<*>>()

    fun <T> add(slot: Int, call: Call<T>): Call<T> {
        calls.put(slot, call)?.cancel()
        return call
    }
}
