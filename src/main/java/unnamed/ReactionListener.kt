package unnamed

import com.fennenex.palcomp3.enums.ReactionsEnum

/** Told when the user's reaction to a song changed; a null reaction means it was removed. */
interface ReactionListener {
    fun onReaction(re: ReactionsEnum?, playableKey: PlayableKey)
}
