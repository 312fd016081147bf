/*
 * Holds a playlist of songs together with its source and origin, in a form Gson can read and
 * write.
 */
package com.fennenex.palcomp3.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.backend.player.PlaylistSource
import com.fennenex.palcomp3.backend.player.playable.SongPlayable
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import java.util.ArrayList

data class PlaylistInfo(
    @SerializedName("playlist") var playlist: ArrayList<SongPlayable>?,
    @SerializedName("source") var source: PlaylistSource?,
    @SerializedName("origin") var origin: PlaylistOrigin?
) : ProGuardSafe {
    /**
     * Gson builds the object through this no-argument constructor, which leaves all three fields
     * null.
     */
    @Keep
    constructor() : this(null, null, null)
    /**
     * Wraps a bare song list; source and origin stay null.
     */
    constructor(list: ArrayList<SongPlayable>?) : this(list, null, null)
}
