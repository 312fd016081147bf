package unnamed;


/** Access to the unsent_home_hit table. */
public interface HomeHitDao {
}
