package com.smaato.soma;

/**
 * Values shared by every banner. The ad server's address is a setting (system property
 * "soma.server.url" or setServerUrl), so runs and tests can point it at a server on this machine.
 */
public final class DefaultValues {
    private static String serverUrl = System.getProperty("soma.server.url", "http://127.0.0.1:8790/");

    DefaultValues() {
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String url) {
        serverUrl = url.endsWith("/") ? url : url + "/";
    }
}
