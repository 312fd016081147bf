package com.fennenex.palcomp3.database.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A story the user has watched, by artist and genre. Row of table `visualized_story` (columns as PalcoDatabase_Impl creates them). */
@Entity(tableName = "visualized_story")
class VisualizedStory(
    @PrimaryKey(autoGenerate = true) var storyId: Long? = null,
    var artistId: Long? = null,
    var artistDns: String? = null,
    var genreId: Long? = null,
    var genreDns: String? = null,
    var visualizedDate: Long? = null
)
