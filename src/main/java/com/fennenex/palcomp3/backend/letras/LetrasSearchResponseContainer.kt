package com.fennenex.palcomp3.backend.letras

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import java.util.ArrayList

/**
 * Apenas um container abstrativo entre a raíz dos dados
 * e o bloco de items do resultado da busca.
 */
class LetrasSearchResponseContainer : ProGuardSafe {

    @SerializedName("docs")
    var items : ArrayList<LetrasSearchItem>?  = null
        /**
         * Only this class or Gson reflection assigns items; callers can read it.
         */
        private set
}
