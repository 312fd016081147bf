package unnamed;


/** Access to the unsent_*_hit tables. */
public interface UnsentHitDao {
}
