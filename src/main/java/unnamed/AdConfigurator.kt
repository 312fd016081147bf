package unnamed

import com.fennenex.cifraclubads.core.mediator.AdMediator
import com.fennenex.cifraclubads.core.mediator.MediatorType

/** Points the ad mediator at the ad network the monetization config selects. */
object AdConfigurator {
    fun configure(adMediator: AdMediator, monetizationConfigRepository: MonetizationConfigRepository) {
        adMediator.type = if (monetizationConfigRepository.isAdManagerEnabled()) MediatorType.ADMANAGER else MediatorType.ADMOB
    }
}
