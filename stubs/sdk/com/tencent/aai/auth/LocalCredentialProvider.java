// Stand-in for the speech SDK's LocalCredentialProvider: holds the secret key given to the
// stand-in recognizer (which never contacts a server).
package com.tencent.aai.auth;

public class LocalCredentialProvider {
    private final String secretKey;

    public LocalCredentialProvider(String secretKey) {
        this.secretKey = secretKey;
    }
}
