package signinimpl;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the sign-in service's callbacks (the sign-in service is not rebuilt here): hears the
 * outcome of a sign-in.
 */
public interface SignInCallbacks {
    void onSignInComplete(ConnectionResult result);
}
