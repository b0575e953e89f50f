package unnamed;

/**
 * One piece of work the AccountManager reports to its DataListener (the activity, which hands it
 * on to the page): showProgress(message) starts it (onLoadStart), onComplete() ends it
 * (onLoadFinished), onError(error) fails it (onLoadError, titled errorTitle).
 */
public class DataEvent {
    public final AccountManager accountManager;
    /**
     * Each event type sets its own title, e.g. CollectionUpdateEvent uses "Update error".
     */
    public String errorTitle = "Error";
    public String message;

    public DataEvent(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    public AccountManager getAccountManager() {
        return accountManager;
    }

    public void showProgress(String message) {
        // Set before notifying, so listeners reading getMessage see the new text.
        this.message = message;
        accountManager.notifyLoadStart(this);
    }

    public void onComplete() {
        accountManager.notifyLoadFinished(this);
    }

    public void onError(ErrorInfo error) {
        // A null title leaves the error's own title unchanged.
        if (errorTitle != null) {
            error.setTitle(errorTitle);
        }
        accountManager.notifyLoadError(this, error);
    }

    /** The progress message shown while the event runs. */
    public String getMessage() {
        return message;
    }
}
