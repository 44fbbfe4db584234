/*
 * Builds the sign-in API registry once, in the static initializer, when the class loads. It
 * creates two client keys, two builders and two Api descriptors. The public SignIn.API pairs
 * SignInClientBuilder with its key. The internal API pairs a builder whose buildClient always
 * throws.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import signinimpl.SignInClientImpl;

public final class SignInConstants {
    private static final Api.ClientKey<SignInClientImpl>                          clientKey;
    private static final Api.ClientKey<SignInClientImpl>                          internalClientKey;

    public static final Api.AbstractClientBuilder<SignInClientImpl,   SignInOptions> clientBuilder;
    private static final Api.AbstractClientBuilder<SignInClientImpl, Api.ApiOptions.NoOptions> unsupportedClientBuilder;
    private static final Scope                                  profileScope;

    private static final Scope                                  emailScope;

    public static final Api<SignInOptions>      signInApi;


    private static final Api<Api.ApiOptions.NoOptions> internalSignInApi;


    static {
        // Each Api gets its own ClientKey, so the framework looks up the clients of the two APIs
        // separately and never confuses one with the other.
        clientKey = new Api.ClientKey<SignInClientImpl>();


        internalClientKey = new Api.ClientKey<SignInClientImpl>();


        clientBuilder = new SignInClientBuilder();


        unsupportedClientBuilder = new UnsupportedClientBuilder();
        profileScope = new Scope("profile");
        emailScope = new Scope("email");


        signInApi = new Api<>("SignIn.API", clientBuilder, clientKey);

        // Adding this API to a GoogleApiClient fails on connect, because UnsupportedClientBuilder
        // throws NoSuchMethodError instead of returning a client.
        internalSignInApi = new Api<>("SignIn.INTERNAL_API", unsupportedClientBuilder, internalClientKey);
    }

}
