package sdk.internal.core.net;

/**
 * Answer of the SDK server, on the main thread.
 */
public interface AdCallback {
    void onSuccess(String response);

    void onFailed(String errorMsg);
}
