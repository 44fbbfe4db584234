/*
 * Declares the sign-in operations a Play services client adds to Api.Client: starting sign-in,
 * resolving an account, handling responses and clearing state.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.IAccountAccessor;

import signinimpl.SignInCallbacks;

public interface SignInClient
        extends Api.Client {
    void startSignIn();

    void resolveAccount(IAccountAccessor account, boolean flag);


    void handleSignInResponse(SignInCallbacks callbacks);


    void clearState();


}
