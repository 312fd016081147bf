package unnamed

import com.fennenex.cifraclubpatrocine.Backend.API.CCPatrocineAPI
import java.io.IOException

/** Sends requests to the sponsorship API, on the calling thread. */
object ApiClient {
    @JvmStatic
    fun getInstance(): ApiClient = this

    fun send(request: PurchaseRequest) {
        try {
            CCPatrocineAPI.createApi(request.module).postPatrocineValidate(request.module, request.body).execute()
        } catch (e: IOException) {
            ScreenLogger.logException(e)
        }
    }
}
