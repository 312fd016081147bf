package unnamed;

import com.fennenex.palcomp3.Backend.Network.ResponseData;
import com.fennenex.palcomp3.backend.network.NetworkError;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of the app's API calls (GraphQL, REST and protobuf): turns Retrofit's answer into
 * onSuccess(body) or onError(error, code), where code is the HTTP status, or -1 when no answer
 * came. Callers override either onSuccess/onError or the older names onResponse/onFailure.
 */
public abstract class GraphQLCallback<T> implements Callback<T> {

    public void onSuccess(T response) {
        onResponse(response);
    }

    public void onError(NetworkError error, int code) {
        onFailure(error, code);
    }

    public void onResponse(T response) {
    }

    public void onFailure(NetworkError error, int code) {
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful()) {
            onError(NetworkError.SERVER_ERROR, response.code());
        } else if (body == null || (body instanceof ResponseData && (((ResponseData<?>) body).objects == null
                || ((ResponseData<?>) body).objects.isEmpty()))) {
            onError(NetworkError.EMPTY_RESPONSE, response.code());
        } else {
            onSuccess(body);
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        if (call.isCanceled()) {
            onError(NetworkError.CANCELED, -1);
        } else {
            onError(t instanceof IOException ? NetworkError.NO_CONNECTION : NetworkError.SERVER_ERROR, -1);
        }
    }
}
