package com.jalrevo.moerfinance.preferences;

/**
 * A user name, password and token.
 */
public interface CredentialStore {

    void saveCredential(String username, String password);

    void clearCredential(String stockGroups);

    String getUsername();

    void deleteCredential(String globalStockGroup);

    String getPassword();

    void setUsername(String selectedGroupId);

    String getAuthToken();

    void clearAll();

    void setAuthToken(String selectedGroupId);

    String getCredentialFor(String authority);
}
