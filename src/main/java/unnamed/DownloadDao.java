package unnamed;

import com.fennenex.palcomp3.database.tables.Download;
import java.util.List;

/** Access to the download table. */
public interface DownloadDao {
  void insert(Download download);

  void insertAll(List<Download> downloads);

  void delete(Download download);

  Download find(long palcoId, int playableType);

  Download getByAndroidDownloadId(long androidDownloadId);

  List<Download> getAll();
}
