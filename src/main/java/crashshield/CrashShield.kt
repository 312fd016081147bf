package crashshield

import android.util.Log

/** Keeps a class that once failed from trying again: its calls answer null from then on. */
object CrashShield {
    private val crashing = HashSet<Class<*>>()

    @JvmStatic
    @Synchronized
    fun isCrashing(owner: Class<*>): Boolean = owner in crashing

    @JvmStatic
    @Synchronized
    fun handleThrowable(e: Throwable, owner: Class<*>) {
        crashing.add(owner)
        Log.e("CrashShield", owner.name, e)
    }
}
