package unnamed;


/** Access to the album table. */
public interface AlbumDao {
}
