package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.m_2;

import signinimpl.SignInCallbacks;

public interface SignInClient
        extends Api.Client {
    void startSignIn();

    void resolveAccount(m_2 account, boolean flag);


    void handleSignInResponse(SignInCallbacks callbacks);


    void clearState();


}
