/*
 * Two callbacks: one for an answer that arrived, one for a request that failed.
 */
package analytics;

// Receives the analytics service's answers.
public interface ResponseHandler {
    void onRequestResult(ApiResult result);

    void onRequestError(Throwable error);
}
