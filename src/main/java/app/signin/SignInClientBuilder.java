/*
 * Builds the client behind the public sign-in API by casting the framework's untyped options to
 * SignInOptions and passing them, with the connection callbacks, to SignInClientImpl.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import signinimpl.SignInClientImpl;

final class SignInClientBuilder extends Api.AbstractClientBuilder {
    SignInClientBuilder() {
        super();
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Options of any other type make this cast throw ClassCastException, while null passes
        // through it.
        SignInOptions signInOptions = (SignInOptions)options;
        // Null options become the shared DEFAULT instance, so this method never gives
        // SignInClientImpl null options.
        if(signInOptions == null) {
            signInOptions = SignInOptions.DEFAULT;
        }

        return new SignInClientImpl(context, looper, true, clientSettings, signInOptions, connectionCallbacks, connectionFailedListener);
    }
}
