package unnamed;

/**
 * A part of the account whose changes are told, by name, to its listener and to the
 * AccountManager (which hands them to its session or property listener).
 */
public class AccountProperty {
    public interface Listener {
        void onPropertyChanged(AccountProperty sender, String propertyName);
    }

    public final AccountManager owner;
    public Listener listener;

    public AccountProperty(AccountManager owner) {
        this.owner = owner;
    }

    public AccountManager getAccountManager() {
        return owner;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The property's own listener hears the change first, then the owner, which routes it by the
     * sender's type.
     */
    public void firePropertyChanged(String propertyName) {
        if (listener != null) {
            listener.onPropertyChanged(this, propertyName);
        }
        // Without an owner, only the property's own listener hears the change.
        if (owner != null) {
            owner.onPropertyChanged(this, propertyName);
        }
    }
}
