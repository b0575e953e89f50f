/*
 * Runs the app's main screen: a navigation drawer plus one content container whose fragment is
 * chosen by numeric menu codes. Drawer clicks, saved state, start-up settings and notification
 * extras all end in selectMenuItem, which maps a code to a fragment. Views that need a login show
 * the login fragment instead and store the code in pendingMenuCode, which onSessionChanged opens
 * once the session hash changes to a logged-in state. Data-service callbacks are forwarded to the
 * current Page, and alerts and progress dialogs live as tagged dialog fragments. The resumed flag
 * stops fragment transactions between onSaveInstanceState or onDestroy and the next onResume or
 * result.
 */
package com.cyridor.android.mymovies;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gu.toolargetool.TooLargeTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AboutDialogFragment;
import unnamed.AccountManager;
import unnamed.AccountProperty;
import unnamed.ActivityHelper;
import unnamed.AlertFragment;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.Category;
import unnamed.CollectionFilterFragment;
import unnamed.CollectionFragment2;
import unnamed.DataEvent;
import unnamed.DrawableIds;
import unnamed.EventInfo;
import unnamed.EventsFragment;
import unnamed.FilterOption;
import unnamed.HomeFragment;
import unnamed.Job;
import unnamed.LayoutIds;
import unnamed.LoginFragment;
import unnamed.Logger;
import unnamed.MenuIds;
import unnamed.MovieInfo;
import unnamed.NewReleasesFragment;
import unnamed.NewsFragment;
import unnamed.NotificationType;
import unnamed.Page;
import unnamed.PageHost;
import unnamed.PriceTrackerFragment;
import unnamed.ProgressFragment;
import unnamed.ReleaseCalendarFragment;
import unnamed.ResultAdapter;
import unnamed.ScanHistoryFragment;
import unnamed.ScanResultFragment;
import unnamed.SessionProperty;
import unnamed.SettingsFragment;
import unnamed.StatsFragment;
import unnamed.StringIds;
import unnamed.TheatricalReleasesFragment;
import unnamed.ViewIds;

/**
 * Acts as the PageHost through which fragments navigate, show progress and show alerts. It
 * registers itself with the account manager as data, session and property listener in onCreate and
 * onResume, and clears those registrations in onDestroy.
 */
public class MyMoviesActivity extends BaseActivity implements PageHost, AccountManager.DataListener, AccountManager.PropertyListener, AccountManager.SessionListener, AccountProperty.Listener {

    /**
     * Registered in onCreate before the activity starts, as the activity result API requires;
     * results are handled by handleBarcodeResult.
     */
    private ActivityResultLauncher<Intent> barcodeLauncher;
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private ActionBarDrawerToggle drawerToggle;
	private CharSequence titleText;
	/**
	 * The Page that receives forwarded data events; refreshTitle sets it to the visible fragment
	 * on each back stack change.
	 */
	private Page currentPage;
	private ActivityHelper helper;
	private AlertDialog dialog;
	/**
	 * Set once a progress dialog is requested, so a second dialog is not shown before the first is
	 * committed and can be found by its tag.
	 */
	private boolean progressShown = false;
	/**
	 * Menu code of the view to open after a login succeeds; it is saved as
	 * "menuCodeViewAfterLogin" and restored in onCreate.
	 */
	private int pendingMenuCode;
	/**
	 * Last menu code that produced a fragment. The value 10 means no view has been chosen yet, and
	 * onCreate then starts from pendingMenuCode or the login view instead.
	 */
	private int selectedMenuItem;
	/**
	 * Saved and restored with the instance state under "checkPermissionsCount"; it starts at 3 on
	 * a fresh start.
	 */
	private int permissionCheckCount = 3;
	/**
	 * Cleared in onSaveInstanceState and onDestroy; the dialog and fragment methods return early
	 * while it is false, because commits after the state is saved throw IllegalStateException.
	 */
	private boolean resumed = true;

	/**
	 * Fills the drawer with three header-less sections. Each FilterOption id is the menu code the
	 * click listener passes to selectMenuItem, so entries appear in list order, not code order. It
	 * is called again on session changes so the login entry's label follows the session.
	 */
	private void buildMenu() {

		List<FilterOption> primaryOptions = new ArrayList<FilterOption>();
		primaryOptions.add(new FilterOption(0, "Search online", DrawableIds.SEARCH));
		primaryOptions.add(new FilterOption(5, "Deals", DrawableIds.DEALS));
		primaryOptions.add(new FilterOption(6, "News", DrawableIds.NEWS));
		primaryOptions.add(new FilterOption(8, "Release calendar", DrawableIds.CALENDAR));
		primaryOptions.add(new FilterOption(7, "Theatrical releases", DrawableIds.MOVIES));

		List<FilterOption> dataOptions = new ArrayList<FilterOption>();
		dataOptions.add(new FilterOption(12, "My movies", DrawableIds.MOVIES));
		dataOptions.add(new FilterOption(1, "My collection", DrawableIds.COLLECTION));
		dataOptions.add(new FilterOption(4, "My price tracker", DrawableIds.PRICE_TRACKER));
		dataOptions.add(new FilterOption(2, "My Scan history", DrawableIds.HISTORY));
		dataOptions.add(new FilterOption(13, "Forum events", DrawableIds.EVENTS));
		dataOptions.add(new FilterOption(14, "New releases", DrawableIds.MOVIES));

		List<FilterOption> systemOptions = new ArrayList<FilterOption>();
		systemOptions.add(new FilterOption(3, "Settings", DrawableIds.SETTINGS));
		systemOptions.add(new FilterOption(9, "About", DrawableIds.ABOUT));
		systemOptions.add(new FilterOption(11, "Feedback", DrawableIds.EVENTS));
		// Both labels use code 10; selectMenuItem checks the session again at click time to choose
		// between the logout prompt and the login view.
		if (getDataService().getSession().isLoggedIn()) { systemOptions.add(new FilterOption(10, "Log out", DrawableIds.LOGIN)); }
		else { systemOptions.add(new FilterOption(10, "Log in", DrawableIds.LOGIN)); }
		systemOptions.add(new FilterOption(100, "Quit", DrawableIds.QUIT));

		List<ResultAdapter.ResultSection> sections = new ArrayList<ResultAdapter.ResultSection>();
		sections.add(new ResultAdapter.ResultSection("", primaryOptions));
		sections.add(new ResultAdapter.ResultSection("", dataOptions));
		sections.add(new ResultAdapter.ResultSection("", systemOptions));

		ResultAdapter adapter = new ResultAdapter(this, sections, true);
		ResultAdapter.ViewFactory binder = new MenuItemBinder();
		adapter.setViewFactory(binder);
		drawerList.setAdapter(adapter);
	}

	public Fragment getCurrentFragment() { return getFragments().findFragmentById(ViewIds.CONTENT); }

	/**
	 * Removes any earlier alert under the same tag before showing the new one. The call is skipped
	 * while not resumed, so an alert raised in the background is dropped.
	 */
	@Override
	public void showAlert(String title, String message) {
		if (!resumed) { return; }
		dismissAlert();
		AlertFragment frag = AlertFragment.newInstance(title, message);
		frag.show(getFragments(), "alertdialog");
	}

	public void dismissAlert() {
		if (!resumed) { return; }
		try {
			Fragment frag = getFragments().findFragmentByTag("alertdialog");
			if (frag != null) {
				FragmentTransaction ft = getFragments().beginTransaction();
				ft.remove(frag);
				ft.commit();
			}
		} catch (IllegalStateException e) { }
	}

	/**
	 * With more than one back stack entry, back pops to the view underneath. With one entry or
	 * none, the first back press opens the drawer, and a second press while it is open closes it
	 * and sends the task to the background instead of finishing the activity. showFragment keeps
	 * exactly one "content" entry, so a count of 1 means the root view.
	 */
	public void handleBack() {
		FragmentManager fm = getFragments();
		if (fm.getBackStackEntryCount() > 1) {
			fm.popBackStack();
			return;
		} else {
			if (drawerLayout.isDrawerOpen(drawerList)) { drawerLayout.closeDrawer(drawerList); this.moveTaskToBack(true); }
			else {
				drawerLayout.openDrawer(drawerList);
			}
			return;
		}
	}

	@Override
	public void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager != null) {
			View focusedView = this.getCurrentFocus();
			if (focusedView != null) {
				inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Results arrive before onResume, so the flag is set here to let fragment work triggered by a
	 * result go through.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		resumed = true;
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The catch covers devices with no app that can handle the view intent; the user then gets an
	 * alert instead.
	 */
	private void openFeedbackForum() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://forum.moviesite.example/forumdisplay.php?f=27"));
			startActivity(intent);
		} catch (ActivityNotFoundException e) { showAlert("Error", "There's a problem opening the feedback forum page at www.moviesite.example."); }
	}

	private void registerBarcodeLauncher() {
		this.barcodeLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> this.handleBarcodeResult(result));
	}

	/**
	 * Only a RESULT_OK result whose "barcode" extra is not empty is looked up. A negative id means
	 * no match and nothing happens. A match opens the scan result above the current fragment
	 * through navigateToFragment2, so back returns to it.
	 */
	private void handleBarcodeResult(ActivityResult result) {
		Intent data = result.getData();
		int resultCode = result.getResultCode();
		if (data != null && resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			String barcode = bundle.getString("barcode", "");
			String type = bundle.getString("type", "");
			if (!barcode.isEmpty()) {
				long searchResultId = getDataService().findIdByBarcode(barcode, type, "");
				if (searchResultId >= 0) { this.navigateToFragment2(this.getCurrentFragment(), ScanResultFragment.newInstance(searchResultId)); }
			}
		}
	}

	/**
	 * On API 33 and above, the dispatcher callback registered in onCreate also routes back presses
	 * to handleBack.
	 */
	@Override
	public void onBackPressed() { this.handleBack(); }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Keeps the drawer toggle's indicator in step with the new configuration.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * The steps run in order. The barcode launcher is registered first, then settings and the data
	 * service are set up, then listeners, and then the start menu code is chosen. The drawer is
	 * built before any view is selected, because selectMenuItem and handleBack use drawerLayout
	 * and drawerList. Startup permissions are requested last.
	 */
	@Override
	public void onCreate(Bundle state){

		resumed = true;
		super.onCreate(state);
		this.registerBarcodeLauncher();

		TooLargeTool.startLogging(getApplication());

		helper = new ActivityHelper(this);

		// Preferences are read here and in selectMenuItem from the same private file.
		SharedPreferences settings = getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
		boolean isInternetAllowed = ContextCompat.checkSelfPermission(this, "android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED;

		// Fixes the default locale for the whole process to US English, whatever the device
		// setting.
		Locale.setDefault(new Locale("en", "US"));

		// Determine where to start the app from based on app settings
		long lastDownloadDate = settings.getLong("LastCollectionDownloadDate", 0);
		boolean appStartViewIsSet = settings.getInt("AppStartView", -1) != -1;
		// On a first run, when no collection download date and no start view are stored, the start
		// view is set to 1. The mapping below then turns that into menu code 5, so the first run
		// opens the statistics view.
		if (lastDownloadDate == 0 && !appStartViewIsSet){
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("AppStartView", 1);
			editor.apply();
		}

		setContentView(LayoutIds.MAIN);

		Window window = this.getWindow();
		if (window != null){ window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); }

		getDataService().init();

		// Register to receive data events
		getDataService().setDataListener(this);
		getDataService().setSessionListener(this);
		getDataService().setPropertyListener(this);

		// Register to receive changes to the shared mobile session
		getDataService().getSession().setListener(this);

		// Both values were saved as boxed Integers with putSerializable, so they are cast back
		// here. On a fresh start, 10 marks "no view chosen" and 3 is the initial count.
		selectedMenuItem = state == null ? 10 : (Integer) state.getSerializable("selectedMenuItem");
		permissionCheckCount = state == null ? 3 : (Integer) state.getSerializable("checkPermissionsCount");

		int startView = settings.getInt("AppStartView", 0);

		// Determine the start view
		if (state == null) {
			// Without a chosen start view the collection opens (code 1)
			pendingMenuCode = 1;
			// AppStartView maps to a menu code: 1 gives 5, 2 gives 6, 3 gives 8, 4 gives 0; any
			// other value, including 0, keeps code 1, the collection overview.
			if (startView == 1) { pendingMenuCode = 5; }
			else if (startView == 2) { pendingMenuCode = 6; }
			else if (startView == 3) { pendingMenuCode = 8; }
			else if (startView == 4) { pendingMenuCode = 0; }
		} else { pendingMenuCode = (Integer) state.getSerializable("menuCodeViewAfterLogin"); }


		// If the app was started from an external source, display the relevant view.
        if (isInternetAllowed && getDataService().getSession().isLoggedIn()) {

            // Launch extras are only considered when the internet permission is granted and the
            // user is logged in.
            Bundle extras = this.getIntent().getExtras();

            // Pricematch push notification
            if (extras != null) {
                // A boolean "pricematch" extra opens the price tracker (code 4) after the login
                // view.
                if (extras.getBoolean("pricematch", false)) {
                    selectedMenuItem = 10;
                    pendingMenuCode = 4;
                }
            }

            // Other push notification
            if (extras != null) {
                // The service id may arrive as an Integer or as a String. An absent value or a
                // string that does not parse, such as "abc", leaves -1 to be passed to fromCode.
                Object pOjb = extras.get("serviceid");
                int serviceId = -1;
                if (pOjb != null) {
                    if (pOjb instanceof Integer) {
                        serviceId = (int) pOjb;
                    } else if (pOjb instanceof String) {
                        try {
                            serviceId = Integer.parseInt((String) pOjb);
                        } catch (NumberFormatException f) {
                        }
                    }
                }
                // Price match notifications open code 4, private message, thanks and quoted post
                // notifications open the forum events view (code 13), and new release
                // notifications open code 14. Setting selectedMenuItem to 10 sends start-up
                // through the pending-code path below.
                NotificationType pushNotificationType = NotificationType.fromCode(serviceId);
                if (pushNotificationType == NotificationType.PRICEMATCH) {
                    selectedMenuItem = 10;
                    pendingMenuCode = 4;
                } else if (pushNotificationType == NotificationType.NEWPMS || pushNotificationType == NotificationType.NEWTHANKS || pushNotificationType == NotificationType.QUOTEDPOSTS) {
                    selectedMenuItem = 10;
                    pendingMenuCode = 13;
                } else if (pushNotificationType == NotificationType.NEWRELEASES) {
                    selectedMenuItem = 10;
                    pendingMenuCode = 14;
                }
            }
        }

		// The starting title, which the drawer callbacks reapply whenever the drawer opens or
		// closes.
		titleText = getTitle();

		drawerLayout = findViewById(ViewIds.DRAWER_LAYOUT);
		// Both drawer callbacks restore the stored title and call refreshMenu whenever the drawer
		// finishes opening or closing.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, StringIds.DRAWER_OPEN, StringIds.DRAWER_CLOSE) {

			@Override
			public void onDrawerClosed(View view) {
				if (MyMoviesActivity.this.getActionBarCompat() != null) {
					MyMoviesActivity.this.getActionBarCompat().setTitle(MyMoviesActivity.this.titleText);
				}
				MyMoviesActivity.this.refreshMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				if (MyMoviesActivity.this.getActionBarCompat() != null) {
					MyMoviesActivity.this.getActionBarCompat().setTitle(MyMoviesActivity.this.titleText);
				}
				MyMoviesActivity.this.refreshMenu();
			}
		};

		// The toggle receives the drawer's open and close events, which trigger the callbacks
		// above.
		drawerLayout.setDrawerListener(drawerToggle);
		drawerLayout.setDrawerShadow(DrawableIds.DRAWER_SHADOW, GravityCompat.START);



		drawerList = findViewById(ViewIds.DRAWER_LIST);
		// Only FilterOption rows react to a click; other rows such as section headers are ignored.
		// The clicked row's id is used as the menu code, and the row is then marked checked before
		// the drawer closes.
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView arg0, View arg1, int pos, long arg3) {

				Object item = arg0.getItemAtPosition(pos);
				if (item instanceof FilterOption) {
					FilterOption option = (FilterOption) item;
					int menuCode = option.getId();
					selectMenuItem(menuCode);
					drawerList.setItemChecked(pos, true);
					drawerLayout.closeDrawer(drawerList);
				}
			}
		});

		// On API 33 and above, back presses also come through this dispatcher callback, which
		// calls handleBack.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			Job job = new Job(true) { @Override public void execute() { handleBack(); }};
			getBackPressedDispatcher().addCallback(this, job);
		}


		this.buildMenu();

		if (getActionBarCompat() != null) {
			getActionBarCompat().setDisplayHomeAsUpEnabled(true);
			getActionBarCompat().setHomeButtonEnabled(true);
		}

		MyMoviesActivity activity = this;

		// After every back stack change, the title and current page are updated to match the
		// fragment now in the content container.
		FragmentManager.OnBackStackChangedListener listener = new FragmentManager.OnBackStackChangedListener() {

			@Override
			public void onBackStackChanged() {
				activity.refreshTitle();
			}
		};

		getFragments().addOnBackStackChangedListener(listener);

		// Without a previously selected menu item, show the login view when signed in, else the pending view.
		if (selectedMenuItem == 10) {
			// When logged in, the ACTION_LOGIN login view is shown first and pendingMenuCode is
			// left for onSessionChanged to open. When not logged in, or without internet
			// permission, the pending view is selected directly.
			if (isInternetAllowed && getDataService().getSession().isLoggedIn()) { this.showFragment(LoginFragment.newInstance(LoginFragment.ACTION_LOGIN)); }
			else { this.selectMenuItem(pendingMenuCode); }
		} else { this.selectMenuItem(selectedMenuItem); }

		requestStartupPermissions();
	}

	/**
	 * A fragment that is a Page supplies the title, becomes the current page and is told of the
	 * change. Any other fragment, or none, gets the fixed title and leaves currentPage as it was.
	 */
	private void refreshTitle() {
		Fragment f = getCurrentFragment();
		if (f instanceof Page) {
			Page page = (Page) f;
			this.setTitle(page.getTitle());
			this.setCurrentPage(page);
			page.onBackStackChanged();
		} else { this.setTitle("My Movies"); }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.MAIN, menu);
		return true;
	}

	/**
	 * Clears the registrations on the shared account manager so it holds no reference to this
	 * activity. The flag is cleared first so no transaction is attempted during teardown.
	 */
	@Override
	protected void onDestroy() {
		resumed = false;
		getDataService().setDataListener(null);
		getDataService().setSessionListener(null);
		getDataService().setPropertyListener(null);
		getDataService().getSession().setListener(null);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem mnuItem) {

		// The drawer toggle gets the first chance at the item, which covers the home or drawer
		// icon.
		if (this.drawerToggle.onOptionsItemSelected(mnuItem)) {
			return true;
		} else {

			int itemCode = mnuItem.getItemId();
			if (itemCode == ViewIds.MENU_ABOUT) {
				this.showAboutDialog();
				return true;
			} else if (itemCode == ViewIds.MENU_BARCODE) {
				// check if device has a camera
				Context context = this.getApplication();
				PackageManager packageManager = context.getPackageManager();
				// Without a camera, the rationale dialog is shown with request code -1. Its
				// positive button then calls requestPermission(-1, true), which matches no mode,
				// so nothing is requested.
				if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
					Intent intent = new Intent(this, BarcodeScannerActivity.class);
					if (this.barcodeLauncher != null) { this.barcodeLauncher.launch(intent); }
				} else {
					// no camera on this device
					this.showPermissionRationale(-1, "Camera not available", "This app uses the camera for barcode scanning.\n\n");
				}
				return true;
			} else if (itemCode == ViewIds.MENU_FEEDBACK) {
				this.openFeedbackForum();
				return true;
			}
		}
		return super.onOptionsItemSelected(mnuItem);
	}

	@Override
	protected void onPause() {
		// Any dialog held in this field is dismissed and dropped when the activity pauses.
		if (this.dialog != null) { this.dialog.dismiss(); this.dialog = null; }
		super.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer indicator after the state is restored, so it matches whether the drawer
		// is open.
		this.drawerToggle.syncState();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The value is true when the drawer is closed. For example, with the drawer open,
		// isDrawerOpen returns true, the value is false, and every toolbar item is hidden.
		final boolean drawerOpen = !drawerLayout.isDrawerOpen(drawerList);
		for (int i = 0; i < menu.size(); ++i) { MenuItem item = menu.getItem(i); item.setVisible(drawerOpen); }
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Requests storage, camera and notification permission in turn. Mode 2 only applies below API
	 * 33 and mode 7 only from API 33, so at most two of these can be requested on a device. Modes
	 * 1, 4 and 5 are never requested at startup.
	 */
	private void requestStartupPermissions() {
		this.requestPermission(2, false);
		this.requestPermission(6, false);
		this.requestPermission(7, false);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (grantResults.length > 0) {
			int grantResult = grantResults[0];
		}
	}

	/**
	 * The mode selects the permission, its dialog text and whether it applies on this API level,
	 * and it is also used as the request code. An unknown mode leaves shouldCheckPermission false
	 * and does nothing. With alwaysRequest false, the system may ask for a rationale first; the
	 * request is then left to the rationale dialog's positive button, which calls back with
	 * alwaysRequest true so the rationale is not shown again.
	 */
	private void requestPermission(int mode, boolean alwaysRequest) {

		String permission = null;
		String title = null;
		String message = "";
		boolean shouldCheckPermission = false;

		if (mode == 1) {
			shouldCheckPermission = true;
			permission = "android.permission.INTERNET";
			title = "Internet permissions";
			message = "This app requires access to the internet to download data such as your collection, fetch news, fetch releases, perform searches, etc.\n\nYou can configure app permissions in the device settings.";
		} else if (mode == 2) {
			shouldCheckPermission = android.os.Build.VERSION.SDK_INT < 33;
			permission = "android.permission.WRITE_EXTERNAL_STORAGE";
			title = "External storage read/write permissions";
			message = "This app requires access to external memory to cache images and data.\n\nYou can configure app permissions in the device settings.";
		} else if (mode == 4) {
			shouldCheckPermission = true;
			permission = "android.permission.WAKE_LOCK";
			title = "Wake lock permissions";
			message = "This app uses wake locks to keep the app active while downloading the collection.\n\nYou can configure app permissions in the device settings.";
		} else if (mode == 5) {
			shouldCheckPermission = true;
			permission = "android.permission.ACCESS_NETWORK_STATE";
			title = "Network state permissions";
			message = "This app accesses the network state to check if it is on wifi or not. If on wifi the app downloads higher resolution cover images.\n\nYou can configure app permissions in the device settings.";
		} else if (mode == 6) {
			shouldCheckPermission = true;
			permission = "android.permission.CAMERA";
			title = "Camera permissions";
			message = "This app uses the camera for barcode scanning.\n\nYou can configure app permissions in the device settings.";
		} else if (mode == 7) {
			shouldCheckPermission = android.os.Build.VERSION.SDK_INT >= 33;
			permission = "android.permission.POST_NOTIFICATIONS";
			title = "Post notifications permissions";
			message = "This app displays push notifications for price matches and moviesite.example forum events.\n\nYou can configure app permissions in the device settings.";
		}

		int permState = PackageManager.PERMISSION_GRANTED;
		// If we don't have permission for this mode:
		// 1- Display permission request rationale dialog - only if needed
		// 2- Perform permission request itself
		if (shouldCheckPermission && ContextCompat.checkSelfPermission(this, permission) != permState) {
			if (!alwaysRequest && ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
				this.showPermissionRationale(mode, title, message);
				return;
			}
			ActivityCompat.requestPermissions(this, new String[]{permission}, mode);
		}
	}

	/**
	 * Re-registers as listener each time the activity returns to the foreground and allows
	 * fragment transactions again.
	 */
	@Override
	public void onResume() {
		resumed = true;
		super.onResume();
		getDataService().setDataListener(this);
		getDataService().setSessionListener(this);
		getDataService().setPropertyListener(this);
		getDataService().getSession().setListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle state) {
		// The flag is cleared before anything else, so later commits in this instance are skipped
		// instead of throwing. The three values use the same keys that onCreate reads back.
		resumed = false;
		super.onSaveInstanceState(state);
		state.putSerializable("selectedMenuItem", this.selectedMenuItem);
		state.putSerializable("menuCodeViewAfterLogin", this.pendingMenuCode);
		state.putSerializable("checkPermissionsCount", this.permissionCheckCount);
	}

	/**
	 * Maps a menu code to a fragment and shows it, replacing the whole back stack. Codes 1, 4, 12,
	 * 13 and 14 need a login or an earlier download; without it, the login view is shown and the
	 * code is stored in pendingMenuCode. Codes 100, 9, 11 and a logged-in 10 create no fragment,
	 * so selectedMenuItem keeps its value and showFragment(null) does nothing. For example, code 4
	 * while logged out shows the login view and sets both pendingMenuCode and selectedMenuItem to
	 * 4.
	 */
	public void selectMenuItem(int menuCode) {
		
		if (!resumed) { return; }
		SharedPreferences settings = getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
		boolean includeTheatrical = settings.getBoolean("IncludeTheatricalMoviesInCollection", true);

		BaseFragment newFragment = null;
		boolean loggedIn = this.getDataService().getSession().isLoggedIn();
		if (menuCode == 100){
			MyMoviesActivity.this.moveTaskToBack(true);
		} else if (menuCode == 0) {
			newFragment = new HomeFragment();
		} else if (menuCode == 1) {
			// The collection opens without a login once a download has happened, meaning the
			// stored date is not 0.
			boolean firstDownload = settings.getLong("LastCollectionDownloadDate", 0) == 0;
			if (loggedIn || !firstDownload) { newFragment = new CollectionFragment2(); }
			else { newFragment = LoginFragment.newInstance(LoginFragment.ACTION_NONE); pendingMenuCode = 1; }
		} else if (menuCode == 3) {
			newFragment = new SettingsFragment();
		} else if (menuCode == 5) {
			newFragment = new StatsFragment();
		} else if (menuCode == 4) {
			if (loggedIn) { newFragment = new PriceTrackerFragment(); }
			else { newFragment = LoginFragment.newInstance(LoginFragment.ACTION_NONE); pendingMenuCode = 4; }
		} else if (menuCode == 2) {
			newFragment = new ScanHistoryFragment();
		} else if (menuCode == 6) {
			newFragment = new NewsFragment();
		} else if (menuCode == 8) {
			newFragment = new ReleaseCalendarFragment();
		} else if (menuCode == 10) {
			// When logged in, the user is asked to confirm before logging out. "Yes" shows the
			// ACTION_LOGOUT login view and "No" only closes the dialog. When logged out, the login
			// view opens with the collection (code 1) pending.
			if (loggedIn) {
				DialogInterface.OnClickListener diagListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface diag, int choice) {
						if (choice == Dialog.BUTTON_POSITIVE) {
							MyMoviesActivity.showFragmentForActivity(MyMoviesActivity.this, LoginFragment.newInstance(LoginFragment.ACTION_LOGOUT));
						}
					}
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Log out?");
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setMessage("Are you sure you want to log out?");
				builder.setPositiveButton("Yes", diagListener);
				builder.setNegativeButton("No", diagListener);
				builder.create().show();
			} else {
				newFragment = LoginFragment.newInstance(LoginFragment.ACTION_NONE);
				pendingMenuCode = 1;
			}

		} else if (menuCode == 9) {
			this.drawerLayout.closeDrawer(this.drawerList);
			this.showAboutDialog();
		} else if (menuCode == 12) {
			// The movies view needs the theatrical setting, which defaults to true; without it, a
			// toast explains and the settings view opens instead.
			if (includeTheatrical) {
				// A download date of 0 for category 20 means that category was never downloaded.
				// Without a login, that case leads to the login view.
				boolean firstDownload = this.getDataService().getSession().getCollectionManager().getDownloadDate(20).getTime() == 0;
				if (loggedIn || !firstDownload) {
					Category category = Category.create(20);
					MovieInfo data = new MovieInfo(category);
					data.setAddCount(null);
					// If Category.create returns null, the name falls back to "Movies".
					String name = category != null ? category.getName() : "Movies";
					data.setName(name);
					newFragment = CollectionFilterFragment.newInstance(data, true);
				} else { newFragment = LoginFragment.newInstance(LoginFragment.ACTION_NONE); pendingMenuCode = 12; }
			} else { Toast.makeText(this, "Please enable 'Movies' in the settings.", Toast.LENGTH_LONG).show(); newFragment = new SettingsFragment(); }
		} else if (menuCode == 13) {
			if (loggedIn) { newFragment = new EventsFragment(); }
			else { newFragment = LoginFragment.newInstance(LoginFragment.ACTION_NONE); pendingMenuCode = 13; }
		} else if (menuCode == 7) {
			newFragment = new TheatricalReleasesFragment();
		} else if (menuCode == 14) {
			if (loggedIn) { newFragment = new NewReleasesFragment(); }
			else { newFragment = LoginFragment.newInstance(LoginFragment.ACTION_NONE); pendingMenuCode = 14; }
		} else if (menuCode == 11) {
			this.openFeedbackForum();
		} else {
			// Unknown codes fall back to the collection
			newFragment = new CollectionFragment2();
			// The code is corrected so selectedMenuItem records the collection rather than the
			// unknown value.
			menuCode = 1;
		}

		// Only a code that produced a fragment is remembered, and that is what onSaveInstanceState
		// stores.
		if (newFragment != null) { this.selectedMenuItem = menuCode; }
		this.showFragment(newFragment);
	}

	@Override
	public Page getCurrentPage() { return this.currentPage; }

	@Override
	public void setTitle(CharSequence title) {
		titleText = title;
		if (this.getActionBarCompat() != null) { this.getActionBarCompat().setTitle(title); }
	}

	@Override
	public void setCurrentPage(Page page) { currentPage = page; }

	/**
	 * Removes an About dialog that is already shown before showing a new one under the same tag.
	 */
	private void showAboutDialog() {
		if (!resumed) { return; }
		Fragment frag = getFragments().findFragmentByTag("aboutdialog");
		if (frag != null) {
			FragmentTransaction ft = getFragments().beginTransaction();
			ft.remove(frag);
			ft.commit();
		}

		AboutDialogFragment dialogFrag = AboutDialogFragment.newInstance();
		dialogFrag.show(getFragments(), "aboutdialog");
	}

	/**
	 * The dialog cannot be cancelled, so the user must press a button. BUTTON1 is the positive
	 * button, which requests the permission again with forceRequest true so this rationale is not
	 * shown again. The negative button only dismisses the dialog.
	 */
	private void showPermissionRationale(int requestCode, String title, String message) {

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int buttonId) {
				if (buttonId == DialogInterface.BUTTON1) {
					MyMoviesActivity  activity = MyMoviesActivity.this;
					activity.requestPermissionAgain(activity, requestCode, true);
				}
				dialog.dismiss();
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(17039370, listener);
		builder.setNegativeButton(17039360, listener);
		builder.create().show();
	}

	/**
	 * Passes the request through to requestPermission; the rationale dialog's listener reaches
	 * requestPermission through this method.
	 */
	private static void requestPermissionAgain(MyMoviesActivity activity, int mode, boolean forceRequest) {
		activity.requestPermission(mode, forceRequest);
	}

	/**
	 * The current page handles the error. With no page, the progress dialog is hidden and the
	 * error's title and message are shown as an alert.
	 */
	@Override
	public void onLoadError(DataEvent event, EventInfo ex) {

		Page page = this.getCurrentPage();

		if (page != null) {
			// Notify the current page
			page.onPayload(event, ex);
		} else {
			this.hideProgress();
			this.showAlert(ex.getTitle(), ex.getMessage());
		}
	}

	/**
	 * Start and finish events reach only the current page; when there is none they are dropped,
	 * though the progress dialog is still hidden on finish.
	 */
	@Override
	public void onLoadStart(DataEvent event) {
		if (this.getCurrentPage() != null) { this.getCurrentPage().onEvent(event); }
	}

	@Override
	public void onLoadFinished(DataEvent event) {
		if (this.getCurrentPage() != null) { this.getCurrentPage().onChanged(event); }
		// Hide any progress dialogs!
		this.hideProgress();
	}

	/**
	 * Hides the old fragment and adds the new one above it with an unnamed back stack entry, so
	 * handleBack's pop shows the old fragment again. If the transaction throws, the new fragment
	 * is shown through showFragment instead, which clears the back stack.
	 */
	@Override
	public void navigateToFragment2(Fragment oldFragment, Fragment newFragment) {
		if (!resumed) { return; }
		if (newFragment != null) {
			try {
				FragmentTransaction transaction = getFragments().beginTransaction();
				transaction.hide(oldFragment);
				transaction.add(ViewIds.CONTENT, newFragment);
				transaction.addToBackStack(null);
				transaction.commit();
			} catch (Exception e) {
				Log.d("MyMoviesActivity", "navigateToFragment() transaction failed, exception: " + e.getMessage());
				showFragment(newFragment);
			}
		} else {
			Logger.log("newFragment cannot be null");
		}
	}

	/**
	 * Pops the "content" entry inclusively, which also removes any entries that
	 * navigateToFragment2 added above it. The new fragment then replaces the container under a new
	 * "content" entry. The stack ends with one entry, so handleBack treats this view as the root.
	 */
	private void showFragment(Fragment next) {
		if (!resumed) { return; }
		if (next != null) {
			FragmentManager fm = getFragments();
			fm.popBackStack("content", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(ViewIds.CONTENT, next);
			ft.addToBackStack("content");
			ft.commit();
		}
	}

	public static void showFragmentForActivity(MyMoviesActivity activity, Fragment next) { activity.showFragment(next); }

	/**
	 * A progress dialog already found by its tag is updated in place with the new message, and its
	 * title is left as it was. A new one is only created when progressShown is false, which covers
	 * the time before a freshly shown dialog can be found by its tag. Commit errors are ignored.
	 */
	@Override
	public void showProgress(String title, String message) {
		
		if (!resumed) { return; }
		
		try {
			Fragment frag = getFragments().findFragmentByTag("progressdialog");
			if (frag != null && frag instanceof ProgressFragment) { ((ProgressFragment) frag).update(null, message); progressShown = true; return; }
			if (!progressShown) { ProgressFragment.newInstance(title, message).show(getFragments(), "progressdialog"); progressShown = true; }
		} catch (IllegalStateException e) {}
	}

	@Override
	public void hideProgress() {
		if (!resumed) { return; }
		// A dialog shown in this turn of the main loop is committed first, so it is found (not from
		// within a running transaction, such as a page's onPause).
		try { getFragments().executePendingTransactions(); } catch (IllegalStateException e) { }
		try {
			Fragment frag = getFragments().findFragmentByTag("progressdialog");
			if (frag != null) {
				FragmentTransaction ft = getFragments().beginTransaction();
				ft.remove(frag);
				ft.commit();
			}
		} catch (IllegalStateException e) { }
		// Cleared even when no dialog was found or removal failed, so the next showProgress can
		// create a dialog.
		progressShown = false;
	}

	@Override
	public void onSessionChanged(AccountProperty sender, String propertyName) {
		// When the session changes rebuild the menu
		if (sender instanceof SessionProperty && propertyName.equalsIgnoreCase("sessionHash")) {
			// Rebuilding the drawer switches the login entry between "Log in" and "Log out".
			this.buildMenu();
			// After logging in from the login page, open the view that was waiting for it
			if (getDataService().getSession().isLoggedIn() && this.currentPage instanceof LoginFragment) {
				this.selectMenuItem(pendingMenuCode);
			}
		}
	}

	@Override
	public void onPropertyChanged(AccountProperty sender, String propertyName) {
	}

	/**
	 * Looks up the account manager through the application context on each call instead of keeping
	 * it in a field.
	 */
	@Override
	public AccountManager getDataService() { return AccountManager.getInstance(getApplicationContext()); }

	/**
	 * Binds drawer rows: items use the item layout with text, detail and icon views, and section
	 * headers use the section layout.
	 */
	public static class MenuItemBinder extends ResultAdapter.DefaultViewFactory {
		public MenuItemBinder() {
			this.setChildIds(new ChildViewIds(
					LayoutIds.ITEM,
					ViewIds.ITEM_TEXT,
					ViewIds.ITEM_DETAIL,
					ViewIds.ITEM_ICON));
			this.setHeaderIds(new HeaderViewIds(LayoutIds.SECTION, 0));
		}

		@Override
		public void bindChildView(ResultAdapter adapter, int position, ResultAdapter.ViewHolder holder, Object data) {
			// The cast holds because buildMenu puts only FilterOption items into the sections.
			this.bindItem(adapter, position, holder, (FilterOption) data);
		}

		/**
		 * Views are looked up by the keys "text", "detail" and "icon"; any that the holder lacks
		 * are skipped.
		 */
		public void bindItem(ResultAdapter adapter, int position, ResultAdapter.ViewHolder holder, FilterOption option) {

			TextView text = holder.getTextView("text");
			if (text != null) { text.setText(option.getText()); }
			TextView detail = holder.getTextView("detail");
			if (detail != null) { detail.setText(option.getDetail()); }
			ImageView icon = holder.getImageView("icon");
			if (icon != null) { icon.setImageResource(option.getIconRes()); }
		}
	}
}
