/*
 * Supplies a client builder that refuses to build, so an API registered with it can never produce
 * a client.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class UnsupportedClientBuilder extends Api.AbstractClientBuilder {
    UnsupportedClientBuilder() {

        super();
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // NoSuchMethodError is an Error rather than an Exception, so a catch (Exception) block in
        // a caller does not stop it.
        throw new NoSuchMethodError();
    }
}
