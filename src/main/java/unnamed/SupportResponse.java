package unnamed;

import com.fennenex.palcomp3.interfaces.ProGuardSafe;
import com.google.gson.annotations.SerializedName;

/** Answer of a support message (POST v2/suporte/): the id of the ticket opened. */
public class SupportResponse implements ProGuardSafe {

    @SerializedName("id")
    public String id;
}
