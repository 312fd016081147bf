package unnamed

import androidx.lifecycle.Observer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A stream of events: each posted event goes to every observer added, in the order they were
 * added, on the posting thread.
 */
class ObservableEvents<T> {
    private val observers = CopyOnWriteArrayList<Observer<T>>()

    fun post(event: T) {
        observers.forEach { it.onChanged(event) }
    }

    fun addObserver(observer: Observer<T>) {
        if (!observers.contains(observer)) observers.add(observer)
    }

    fun removeObserver(observer: Observer<T>) {
        observers.remove(observer)
    }
}
