/*
 * Extends the Play services GmsClient with fixed service id, start action and descriptor strings,
 * while the sign-in start, account and clear calls do nothing and createServiceInterface returns
 * null.
 */
package signinimpl;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import app.signin.SignInClient;
import app.signin.SignInOptions;

/**
 * Stand-in for the sign-in service's client (a sign-in service is not rebuilt here). It is a real
 * Play services client that binds to no service, and every sign-in answers that nobody is signed
 * in.
 */
public class SignInClientImpl extends GmsClient<IInterface> implements SignInClient {
    private static final int SIGN_IN_SERVICE_ID = 44;

    public SignInClientImpl(Context context, Looper looper, boolean requireAccount, ClientSettings clientSettings, SignInOptions options,
                            GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, SIGN_IN_SERVICE_ID, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public void startSignIn() {
    }

    @Override
    public void resolveAccount(IAccountAccessor account, boolean flag) {
    }

    @Override
    public void handleSignInResponse(SignInCallbacks callbacks) {
        callbacks.onSignInComplete(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
    }

    @Override
    public void clearState() {
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.signin.service.START";
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.signin.internal.ISignInService";
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        return null;
    }
}
