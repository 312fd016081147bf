package unnamed;

import com.fennenex.palcomp3.interfaces.ProGuardSafe;
import com.google.gson.annotations.SerializedName;

/** General numbers of the service (GET v2/estatisticas/): how many artists publish on it. */
public class GeneralStats implements ProGuardSafe {

    @SerializedName("artistas")
    private int count;

    public int getCount() {
        return count;
    }
}
