package unnamed

import com.fennenex.palcomp3.models.playable.PlayableType

/** Names one playable (its id and type), to find it again in a list. */
class PlayableKey(val id: Long?, val type: PlayableType) {
    fun matches(item: SortableItem): Boolean = item.id == id && item.type == type
}
