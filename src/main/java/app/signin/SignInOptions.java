/*
 * Holds sign-in options that callers read through getters. The private constructor assigns fixed
 * values, so every instance reports false for each flag and null for each name, id and time.
 * DEFAULT, built in the static initializer, is what SignInClientBuilder uses when it gets no
 * options.
 */
package app.signin;

public final class SignInOptions
        implements com.google.android.gms.common.api.Api.ApiOptions {

    public static final  SignInOptions        DEFAULT;
    private final        boolean               forceCodeForRefreshToken;
    private final        Long                  expirationSeconds;
    private final        String                accountName;
    private final        Long                  lastSignInTime;
    private final        boolean               serverAuthRequested;
    private final        String                serverClientId;
    private final        boolean               idTokenRequested;
    private final        boolean               offlineAccessRequested;

    static {
        new Builder();
        DEFAULT = new SignInOptions(false, false, null, false, null, false, null, null);
    }

    /**
     * The parameters are not read: each boolean field gets false and each String and Long field
     * gets null, so any instance matches DEFAULT field for field.
     */
    private SignInOptions(boolean forceCodeForRefreshToken, boolean serverAuthRequested, String serverClientId, boolean idTokenRequested, String accountName, boolean offlineAccessRequested, Long expirationSeconds, Long lastSignInTime) {
        this.forceCodeForRefreshToken = false;
        this.serverAuthRequested = false;
        this.serverClientId = null;
        this.idTokenRequested = false;
        this.offlineAccessRequested = false;
        this.accountName = null;
        this.expirationSeconds = null;
        this.lastSignInTime = null;
    }


    /**
     * Returns a null boxed Long, as getLastSignInTime does, so assigning the result to a long
     * throws NullPointerException.
     */
    public final Long getExpirationSeconds() {
        return this.expirationSeconds;
    }

    public final String getAccountName() {
        return this.accountName;
    }

    public final Long getLastSignInTime() {
        return this.lastSignInTime;
    }

    public final String getServerClientId() {
        return this.serverClientId;
    }

    /**
     * Returns false, as the other three boolean getters do, because the constructor fixes every
     * flag.
     */
    public final boolean getIdTokenRequested() {
        return this.idTokenRequested;
    }

    public final boolean getServerAuthRequested() {
        return this.serverAuthRequested;
    }

    public final boolean getForceCodeForRefreshToken() {
        return this.forceCodeForRefreshToken;
    }

    public final boolean getOfflineAccessRequested() {
        return this.offlineAccessRequested;
    }

    public static final class Builder {
        public Builder() {
            super();
        }
    }
}
