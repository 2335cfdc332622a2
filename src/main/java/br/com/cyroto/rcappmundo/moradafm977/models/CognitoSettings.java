/*
 * Builds a CognitoUserPool from the pool id, client id and endpoint held in string resources. It
 * uses an identity-provider client with anonymous credentials, so its requests go unsigned.
 */
package br.com.cyroto.rcappmundo.moradafm977.models;

import android.content.Context;

import br.com.cyroto.rcappmundo.moradafm977.R;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.services.cognitoidentityprovider.AmazonCognitoIdentityProviderClient;

/**
 * The Cognito user pool named by the settings, reached at the settings' endpoint.
 */
public class CognitoSettings {
    private final Context context;

    public CognitoSettings(Context context) {
        this.context = context;
    }

    public CognitoUserPool getUserPool() {
        // A new client and pool are built on every call and nothing is cached, so a caller that
        // reuses the pool must keep the returned one.
        AmazonCognitoIdentityProviderClient client = new AmazonCognitoIdentityProviderClient(new AnonymousAWSCredentials(), new ClientConfiguration());
        client.setEndpoint(context.getString(R.string.cognito_endpoint));
        // The null is the client secret, so the pool's app client has to be one without a secret.
        return new CognitoUserPool(context, context.getString(R.string.cognito_pool_id), context.getString(R.string.cognito_client_id), null, client);
    }
}
