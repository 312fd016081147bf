package unnamed

import android.util.Log

/**
 * Marks the adapter named by [setTarget] as under test; [run] adds it to [targets], the adapters whose events
 * are being logged.
 */
class AdTestHarness {
    private var target: String? = null

    fun setTarget(adapterName: String) {
        target = adapterName
    }

    fun run() {
        val name = target ?: return
        targets += name
        Log.d("AdTestHarness", "Testing $name")
    }

    companion object {
        val targets: MutableSet<String> = java.util.Collections.synchronizedSet(linkedSetOf())
    }
}
