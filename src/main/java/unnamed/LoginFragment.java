/*
 * Screen that signs a user in or out through the shared AccountPresenter and copies the outcome
 * into the catalog account's session token and user id. onCreateView wires the views and reads the
 * requested action from the arguments or from saved state. onResume attaches a LoginCallback,
 * fills the fields from CredentialStore and then runs that action, while onPause detaches the
 * callback and saves the typed credentials. login and logout put the view into its loading state
 * before calling the presenter, and LoginCallback updates the views and account when the presenter
 * answers.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class LoginFragment extends BaseFragment {
    /**
     * Action codes stored under "action": do nothing, log in on resume, or log out on resume.
     */
    public static int ACTION_NONE = 0;
    public static int ACTION_LOGIN = 1;
    public static int ACTION_LOGOUT = 2;
    /**
     * Chosen in onCreateView and saved across recreation; every onResume performs it again.
     */
    public int action;
    public View bottomContainer;
    public TextView collectionLabel;
    public View formContainer;
    public Button loginButton;
    public TextView manageCollectionLabel;
    public TextView priceTrackLabel;
    public AccountPresenter presenter;
    public TextView rateLabel;
    public Button registerButton;
    public TextView reviewLabel;
    public TextView copyrightText = null;
    public EditText usernameField = null;
    public EditText passwordField = null;
    public TextView errorText = null;
    public ProgressBar progressBar = null;
    public TextView watchlistLabel = null;

    public class EnterKeyListener implements TextView.OnEditorActionListener {
        public EnterKeyListener() {
        }

        @Override // android.widget.TextView.OnEditorActionListener
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Accepts the search (3) or done (6) editor actions, or a key-down (0) of the Enter
            // key (66); anything else returns false so the view handles it itself.
            if (i != 3 && i != 6 && (keyEvent == null || keyEvent.getAction() != 0 || keyEvent.getKeyCode() != 66)) {
                return false;
            }
            LoginFragment.this.login();
            return true;
        }
    }

    public static class FocusListener implements View.OnFocusChangeListener {
        public FocusListener() {
        }

        @Override // android.view.View.OnFocusChangeListener
        public void onFocusChange(View view, boolean z) {
        }
    }

    public class LoginCallback implements AccountPresenter.Callback {
        public LoginCallback() {
        }

        @Override // unnamed.AccountPresenter.Callback
        public void onLogin(LoginResult loginResult, ErrorInfo errorInfo) {
            // On error the account's session token and user id are cleared, and the message is
            // shown both inline and in an alert.
            if (errorInfo != null) {
                LoginFragment.this.showLoading(false);
                LoginFragment.this.errorText.setVisibility(View.VISIBLE);
                LoginFragment.this.errorText.setText(errorInfo.getMessage());
                LoginFragment.this.getCatalog().getAccount().setSessionToken("");
                LoginFragment.this.getCatalog().getAccount().setUserId(0);
                LoginFragment.this.currentHost().showAlert("Login error", errorInfo.getMessage());
                return;
            }
            // Success hides only the progress bar and error text; the form, button and bottom area
            // stay hidden as showLoading(true) left them.
            LoginFragment.this.progressBar.setVisibility(View.INVISIBLE);
            LoginFragment.this.errorText.setVisibility(View.INVISIBLE);
            LoginFragment.this.errorText.setText("");
            LoginFragment.this.getCatalog().getAccount().setSessionToken(loginResult.getSessionToken());
            LoginFragment.this.getCatalog().getAccount().setUserId(loginResult.getUserId());
        }

        @Override // unnamed.AccountPresenter.Callback
        public void onAccountData(AccountData accountData, String str) {
        }

        @Override // unnamed.AccountPresenter.Callback
        public void onLogout(LogoutResult logoutResult, ErrorInfo errorInfo) {
            // The session token and user id are cleared whether or not the presenter reported an
            // error, and the form is then shown again.
            LoginFragment.this.getCatalog().getAccount().setSessionToken("");
            LoginFragment.this.getCatalog().getAccount().setUserId(0);
            LoginFragment.this.showLoading(false);
            if (errorInfo != null) {
                LoginFragment.this.currentHost().showAlert("Logout error", errorInfo.getMessage());
            }
        }
    }

    /**
     * The action goes into the arguments bundle, which onCreateView reads before any saved state.
     */
    public static LoginFragment newInstance(int i) {
        LoginFragment loginFragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("action", i);
        loginFragment.setArguments(bundle);
        return loginFragment;
    }

    private void populateFields() {
        if (getContext() == null) {
            return;
        }
        CredentialStore credentialStore = CredentialStore.getInstance(getContext());
        String username = credentialStore.getUsername();
        String password = credentialStore.getPassword();
        this.usernameField.setText(username);
        this.usernameField.setSelection(username.length());
        this.passwordField.setText(password);
        this.passwordField.setSelection(password.length());
        this.errorText.setText("");
        this.errorText.setVisibility(View.INVISIBLE);
        this.copyrightText.setText(String.format("© 2012-%d DiscSite.example. All rights reserved.", Integer.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        showLoading(false);
    }

    /**
     * Credentials are saved before the empty check, so even an empty field is written to the
     * account. The request is sent only when a presenter exists and both fields are non-empty;
     * otherwise nothing visible happens.
     */
    public void login() {
        String username;
        String password;
        if (currentHost() != null) {
            currentHost().hideKeyboard();
        }
        EditText usernameInput = this.usernameField;
        if (usernameInput != null) {
            username = usernameInput.getText().toString();
        } else {
            username = "";
        }
        EditText passwordInput = this.passwordField;
        if (passwordInput != null) {
            password = passwordInput.getText().toString();
        } else {
            password = "";
        }
        saveCredentials();
        if (getPresenter() == null || username.equalsIgnoreCase("") || password.equalsIgnoreCase("")) {
            return;
        }
        showLoading(true);
        getPresenter().login(username, password);
    }

    /**
     * Runs only with both a host and a presenter. The account's stored password and the typed one
     * are cleared before the presenter call.
     */
    public void logout() {
        if (currentHost() == null || getPresenter() == null) {
            return;
        }
        showLoading(true);
        getCatalog().getAccount().setPassword("");
        EditText passwordInput = this.passwordField;
        if (passwordInput != null) {
            passwordInput.setText("");
        }
        getPresenter().logout();
    }

    /**
     * Copies the typed username and password into the catalog account; skipped when there is no
     * host or before the views exist.
     */
    public void saveCredentials() {
        if (currentHost() == null || this.usernameField == null || this.passwordField == null) {
            return;
        }
        String username = this.usernameField.getText().toString();
        String password = this.passwordField.getText().toString();
        getCatalog().getAccount().setUsername(username);
        getCatalog().getAccount().setPassword(password);
    }

    @Override // unnamed.BaseFragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(LayoutIds.fragment_login, viewGroup, false);
        getPresenter().setCallback(new LoginCallback());
        this.action = ACTION_NONE;
        // Arguments take precedence, so the saved "action", stored as a serializable Integer by
        // onSaveInstanceState, is read only when no arguments were set.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.action = arguments.getInt("action", ACTION_NONE);
        } else if (bundle != null) {
            this.action = ((Integer) bundle.getSerializable("action")).intValue();
        }
        EditText usernameInput = (EditText) rootView.findViewById(ViewIds.username_field);
        this.usernameField = usernameInput;
        // 6 is the done IME action, which EnterKeyListener treats as a submit.
        usernameInput.setImeOptions(6);
        this.usernameField.setOnEditorActionListener(new EnterKeyListener());
        this.usernameField.setOnFocusChangeListener(new FocusListener());
        EditText passwordInput = (EditText) rootView.findViewById(ViewIds.password_field);
        this.passwordField = passwordInput;
        passwordInput.setImeOptions(6);
        this.passwordField.setOnEditorActionListener(new EnterKeyListener());
        this.passwordField.setOnFocusChangeListener(new FocusListener());
        Button loginView = (Button) rootView.findViewById(ViewIds.login_button);
        this.loginButton = loginView;
        loginView.setOnClickListener(clickedView -> onLoginClick(clickedView));
        this.errorText = (TextView) rootView.findViewById(ViewIds.error_text);
        this.copyrightText = (TextView) rootView.findViewById(ViewIds.copyright_text);
        this.progressBar = (ProgressBar) rootView.findViewById(ViewIds.progress_bar);
        this.formContainer = rootView.findViewById(ViewIds.form_container);
        this.bottomContainer = rootView.findViewById(ViewIds.bottom_container);
        // Maps each feature label to its description toast and ignores any other view; the
        // previous toast is cancelled first, so rapid taps replace the message instead of queuing.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            private Toast toast;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                String str = view == LoginFragment.this.manageCollectionLabel ? "Manage your movie collection" : view == LoginFragment.this.watchlistLabel ? "Keep track of movies you've watched and want to watch" : view == LoginFragment.this.priceTrackLabel ? "Price track movies and get price drop notifications instantly" : view == LoginFragment.this.rateLabel ? "Rate movies" : view == LoginFragment.this.reviewLabel ? "Review movies" : view == LoginFragment.this.collectionLabel ? "Always keep your movie collection with you" : "";
                if (str.isEmpty()) {
                    return;
                }
                Toast toast = this.toast;
                if (toast != null) {
                    toast.cancel();
                }
                if (LoginFragment.this.getContext() != null) {
                    Toast newToast = Toast.makeText(LoginFragment.this.getContext(), str, Toast.LENGTH_SHORT);
                    this.toast = newToast;
                    newToast.show();
                }
            }
        };
        // The icon font is loaded only when a context with assets exists; otherwise the labels
        // keep their default typeface.
        Typeface typeface = (getContext() == null || getContext().getAssets() == null) ? null : Typeface.createFromAsset(getContext().getAssets(), "fonts/fontawesome.otf");
        TextView manageCollectionView = (TextView) rootView.findViewById(ViewIds.manage_collection_label);
        this.manageCollectionLabel = manageCollectionView;
        manageCollectionView.setOnClickListener(onClickListener);
        TextView watchlistView = (TextView) rootView.findViewById(ViewIds.watchlist_label);
        this.watchlistLabel = watchlistView;
        watchlistView.setOnClickListener(onClickListener);
        TextView priceTrackView = (TextView) rootView.findViewById(ViewIds.price_track_label);
        this.priceTrackLabel = priceTrackView;
        priceTrackView.setOnClickListener(onClickListener);
        TextView rateView = (TextView) rootView.findViewById(ViewIds.rate_label);
        this.rateLabel = rateView;
        rateView.setOnClickListener(onClickListener);
        TextView reviewView = (TextView) rootView.findViewById(ViewIds.review_label);
        this.reviewLabel = reviewView;
        reviewView.setOnClickListener(onClickListener);
        TextView collectionView = (TextView) rootView.findViewById(ViewIds.collection_label);
        this.collectionLabel = collectionView;
        collectionView.setOnClickListener(onClickListener);
        if (typeface != null) {
            this.manageCollectionLabel.setTypeface(typeface);
            this.watchlistLabel.setTypeface(typeface);
            this.priceTrackLabel.setTypeface(typeface);
            this.rateLabel.setTypeface(typeface);
            this.reviewLabel.setTypeface(typeface);
            this.collectionLabel.setTypeface(typeface);
        }
        Button registerView = (Button) rootView.findViewById(ViewIds.register_button);
        this.registerButton = registerView;
        registerView.setOnClickListener(clickedView -> onRegisterClick(clickedView));
        return rootView;
    }

    @Override // unnamed.BaseFragment
    public void onPause() {
        // The callback is cleared before saving, so no LoginCallback stays attached while paused;
        // onResume attaches a new one.
        getPresenter().setCallback(null);
        saveCredentials();
        super.onPause();
    }

    @Override // unnamed.BaseFragment
    public void onResume() {
        super.onResume();
        getPresenter().setCallback(new LoginCallback());
        // Fields are filled before the action runs, so login reads the stored credentials.
        populateFields();
        int i = this.action;
        if (i == ACTION_LOGIN) {
            login();
        } else if (i == ACTION_LOGOUT) {
            logout();
        }
    }

    @Override // unnamed.BaseFragment
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable("action", Integer.valueOf(this.action));
    }

    @Override // unnamed.BaseFragment
    public String getTitle() {
        return "";
    }

    /**
     * Looked up lazily from the catalog and cached; stays null while there is no host.
     */
    public AccountPresenter getPresenter() {
        if (this.presenter == null && currentHost() != null) {
            this.presenter = getCatalog().getAccountPresenter();
        }
        return this.presenter;
    }

    public void onLoginClick(View view) {
        login();
    }

    /**
     * Opens the registration page in an external viewer; any failure, such as no app to handle the
     * link, becomes an error alert when a host exists.
     */
    public void onRegisterClick(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://forum.discsite.example/register.php")));
        } catch (Throwable unused) {
            if (currentHost() != null) {
                currentHost().showAlert("Error", "There's a problem opening www.discsite.example. Please try again later.");
            }
        }
    }

    /**
     * Loading hides the form, button, error text and bottom area behind the progress bar. Leaving
     * it shows them again but leaves the error text as it is, so an error set afterwards stays
     * visible.
     */
    public void showLoading(boolean z) {
        if (z) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.formContainer.setVisibility(View.INVISIBLE);
            this.loginButton.setVisibility(View.INVISIBLE);
            this.errorText.setVisibility(View.INVISIBLE);
            this.bottomContainer.setVisibility(View.INVISIBLE);
            return;
        }
        this.progressBar.setVisibility(View.INVISIBLE);
        this.formContainer.setVisibility(View.VISIBLE);
        this.loginButton.setVisibility(View.VISIBLE);
        this.bottomContainer.setVisibility(View.VISIBLE);
    }
}
