package unnamed;

import com.fennenex.palcomp3.backend.protobuf.genre.Genre;

/** Told when a genre of the genre picker (StylesDialog) is picked. */
public interface GenrePopupListener {
    void onPopupGenreClick(Genre genre);
}
