/** Stand-in for the app's in-app billing helper (Google's IAB v3 sample): the outcome of a billing call. */
package util;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    /**
     * The sample prints the code's description, not its number.
     */
    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
