/*
 * Pairs a Credential with a serverType string for sign-in; both are public, null until set, and
 * reached through plain getters and setters.
 */
package ixnozo.smartpay.Entities;

public class SignInObject {
    public Credential credential;
    public String serverType;

    public Credential getCredential() {
        return credential;
    }

    public String getServerType() {
        return serverType;
    }

    public void setCredential(Credential credential) {
        this.credential = credential;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }
}
