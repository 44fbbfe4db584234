/*
 * Runs under Robolectric so that real Android types exist, and checks which client the sign-in
 * API's builder returns and which arguments it refuses. Every build uses the application context,
 * the main looper, default client settings and do-nothing connection callbacks.
 */
package app.signin;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import signinimpl.SignInClientImpl;

@RunWith(RobolectricTestRunner.class)
public class SignInApiTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ClientSettings settings = ClientSettings.createDefault(context);
    /**
     * The callbacks are empty because the tests only build clients and never connect them.
     */
    private final GoogleApiClient.ConnectionCallbacks callbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle connectionHint) {
        }

        @Override
        public void onConnectionSuspended(int cause) {
        }
    };
    private final GoogleApiClient.OnConnectionFailedListener failedListener = result -> { };

    @Test
    public void signInApiBuildsClientWithNullOptions() {
        // With null options the builder still returns a client, and that client must be a
        // SignInClientImpl.
        Api.Client client = SignInConstants.signInApi.zai()
                .buildClient(context, Looper.getMainLooper(), settings, null, callbacks, failedListener);
        assertTrue(client instanceof SignInClientImpl);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void buildersRefuseWhatTheyCannotBuild() {
        Api.AbstractClientBuilder builder = SignInConstants.signInApi.zai();
        try {
            // Options of a type the builder does not expect must fail with ClassCastException
            // instead of producing a client.
            builder.buildClient(context, Looper.getMainLooper(), settings, new Object(), callbacks, failedListener);
            fail("options of another type were accepted");
        } catch (ClassCastException expected) {
        }
        try {
            // UnsupportedClientBuilder is expected to throw NoSuchMethodError rather than build
            // anything.
            new UnsupportedClientBuilder().buildClient(context, Looper.getMainLooper(), settings, null, callbacks, failedListener);
            fail("the internal API built a client");
        } catch (NoSuchMethodError expected) {
        }
    }
}
