/*
 * Interface with one method, which reports a provider id string.
 */
package com.google.firebase.auth;

public interface ProviderInfo {
    String getProviderId();
}
