/*
 * Lets the user set or edit price tracking for one item: a target price, a second price range
 * amount and an expiration period. Each value is read in onCreate from saved instance state or,
 * failing that, from the launching intent's extras, and is kept in fields that the text watchers
 * and the spinner listener update as the user types or picks. updateUi copies those fields back
 * into the views on create and on every resume, loads the cover through an ImageLoader and
 * rebuilds the expiration choices. Saving returns every field to the caller with RESULT_OK and
 * finishes. A confirmed removal returns only gpid and trid with removeResultCode and finishes.
 */
package com.cyridor.android.mymovies;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import unnamed.BaseActivity;
import unnamed.FilterOption;
import unnamed.ImageLoader;
import unnamed.LayoutIds;
import unnamed.PriceTrackManager.PriceTrackExpiration;
import unnamed.Retailer;
import unnamed.ViewIds;

public class PriceTrackedItemEditActivity extends BaseActivity {

	/**
	 * Takes focus when the user confirms either price field, so the edit field loses focus once
	 * the keyboard is hidden.
	 */
	public View focusTarget;

	public ImageView coverImage;
	public ImageView flagImage;
	public TextView titleText;
	public TextView currentPriceText;
	public EditText myPriceEdit;
	public TextView myPriceCurrencyLabel;
	public EditText myPriceRangeEdit;
	public TextView myPriceRangeCurrencyLabel;
	public Spinner expirationSpinner;
	public Button removeButton;

	public Button saveButton;

	public String itemTitle;
	public String itemImageUrl;
	public String itemCountryCode;
	// Prices are kept in cents.
	public Integer itemCurrentPrice;
	public String itemCurrency;

	/**
	 * Passed through unchanged to both results; trid also decides whether the screen is in new or
	 * edit mode, via isNewItem.
	 */
	public Integer gpid;
	public Integer trid;
	public Retailer retailer;

	/**
	 * Both in cents and null until restored or first edited; the watchers turn blank, negative or
	 * unparseable text into 0, never null.
	 */
	public Integer myPrice;
	public Integer myPriceRange;
	/**
	 * Never null after onCreate, which falls back to TEN_YEARS, and the spinner listener only
	 * assigns the enum tags set in updateUi.
	 */
	public PriceTrackExpiration expiration;

	/**
	 * Replaced on every updateUi call, and cleared when cover images are turned off.
	 */
	public ImageLoader imageLoader;

	/**
	 * Result code for a confirmed removal, distinct from RESULT_OK (-1) and RESULT_CANCELED (0),
	 * so the caller can tell a removal from a save.
	 */
	public static int removeResultCode = 2;

	/**
	 * Both buttons share one listener; the choice is made in onRemoveConfirmed from the button
	 * constant.
	 */
	private void showRemoveConfirmation(View v) {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
                onRemoveConfirmed(dialog, which);
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Remove tracking?");
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton("Yes", dialogClickListener);
		builder.setNegativeButton("No", dialogClickListener);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

    /**
     * Only the positive button acts; "No" matches no case, so the dialog just closes and the
     * activity stays open.
     */
    public final void onRemoveConfirmed(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Bundle extras = new Bundle();
                extras.putSerializable("gpid", gpid);
                extras.putSerializable("trid", trid);

				Intent data = new Intent();
				data.putExtras(extras);

                // Only the ids go back, so the caller must find the tracked item from gpid and
                // trid alone.
                setResult(removeResultCode, data);

				finish();
                break;
        }
    }

	/**
	 * Sends back all fields, edited or not, so the caller can rebuild the whole tracking entry
	 * from this result.
	 */
	private void saveResult(View v)
	{
		Bundle extras = new Bundle();
		extras.putString("itemTitle", itemTitle);
		extras.putString("itemImageUrl", itemImageUrl);
		extras.putString("itemCountryCode", itemCountryCode);
		// putInt needs a primitive, so a missing current price goes back as 0 rather than null.
		extras.putInt("itemCurrentPrice", itemCurrentPrice != null ? itemCurrentPrice : 0);
		extras.putString("itemCurrency", itemCurrency);
		extras.putSerializable("gpid", gpid);
		extras.putSerializable("trid", trid);
		extras.putSerializable("myPrice", myPrice);
		extras.putSerializable("myPriceRange", myPriceRange);
		extras.putSerializable("retailer", retailer);
		extras.putSerializable("expiration", expiration);

		Intent resultIntent = new Intent();
		resultIntent.putExtras(extras);

		setResult(RESULT_OK, resultIntent);

		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.price_tracked_item_edit);

		// Each field follows the same order: a non-null saved-state value wins, otherwise the
		// intent extra is used, otherwise it stays null. A saved 0 is not null, so it still wins
		// over the intent.
		itemTitle = (String) (savedInstanceState == null ? null : savedInstanceState.getSerializable("itemTitle"));
		if (itemTitle == null)
		{
			Bundle bundle = getIntent().getExtras();
			itemTitle = bundle == null || !bundle.containsKey("itemTitle") ? null : bundle.getString("itemTitle");
		}
		itemImageUrl = (String) (savedInstanceState == null ? null : savedInstanceState.getSerializable("itemImageUrl"));
		if (itemImageUrl == null)
		{
			Bundle bundle = getIntent().getExtras();
			itemImageUrl = bundle == null || !bundle.containsKey("itemImageUrl") ? null : bundle.getString("itemImageUrl");
		}
		itemCountryCode = (String) (savedInstanceState == null ? null : savedInstanceState.getSerializable("itemCountryCode"));
		if (itemCountryCode == null)
		{
			Bundle bundle = getIntent().getExtras();
			itemCountryCode = bundle == null || !bundle.containsKey("itemCountryCode") ? null : bundle.getString("itemCountryCode");
		}
		itemCurrentPrice = (Integer) (savedInstanceState == null ? null : savedInstanceState.getSerializable("itemCurrentPrice"));
		if (itemCurrentPrice == null)
		{
			Bundle bundle = getIntent().getExtras();
			// containsKey is checked first because getInt returns 0 for a missing key, which would
			// make an absent price look like a zero price.
			itemCurrentPrice = bundle == null || !bundle.containsKey("itemCurrentPrice") ? null : bundle.getInt("itemCurrentPrice");
		}
		itemCurrency = (String) (savedInstanceState == null ? null : savedInstanceState.getSerializable("itemCurrency"));
		if (itemCurrency == null)
		{
			Bundle bundle = getIntent().getExtras();
			itemCurrency = bundle == null || !bundle.containsKey("itemCurrency") ? null : bundle.getString("itemCurrency");
		}

		gpid = (Integer) (savedInstanceState == null ? null : savedInstanceState.getSerializable("gpid"));
		if (gpid == null)
		{
			Bundle bundle = getIntent().getExtras();
			gpid = bundle == null || !bundle.containsKey("gpid") ? null : bundle.getInt("gpid");
		}

		trid = (Integer) (savedInstanceState == null ? null : savedInstanceState.getSerializable("trid"));
		if (trid == null)
		{
			Bundle bundle = getIntent().getExtras();
			trid = bundle == null || !bundle.containsKey("trid") ? null : bundle.getInt("trid");
		}

		myPrice = (Integer) (savedInstanceState == null ? null : savedInstanceState.getSerializable("myPrice"));
		if (myPrice == null)
		{
			Bundle bundle = getIntent().getExtras();
			myPrice = bundle == null || !bundle.containsKey("myPrice") ? null : bundle.getInt("myPrice");
		}

		myPriceRange = (Integer) (savedInstanceState == null ? null : savedInstanceState.getSerializable("myPriceRange"));
		if (myPriceRange == null)
		{
			Bundle bundle = getIntent().getExtras();
			myPriceRange = bundle == null || !bundle.containsKey("myPriceRange") ? null : bundle.getInt("myPriceRange");
		}

		retailer = (Retailer) (savedInstanceState == null ? null : savedInstanceState.getSerializable("retailer"));
		if (retailer == null)
		{
			Bundle bundle = getIntent().getExtras();
			retailer = bundle == null || !bundle.containsKey("retailer") ? null : (Retailer)bundle.getSerializable("retailer");
		}

		expiration = (PriceTrackExpiration) (savedInstanceState == null ? null : savedInstanceState.getSerializable("expiration"));
		if (expiration == null)
		{
			Bundle bundle = getIntent().getExtras();
			expiration = bundle == null || !bundle.containsKey("expiration") ? null : (PriceTrackExpiration)bundle.getSerializable("expiration");
		}
		// Covers both a fresh start with no expiration extra and a restore where none was saved.
		if (expiration == null)
		{
			expiration = PriceTrackExpiration.TEN_YEARS;
		}

		focusTarget = findViewById(ViewIds.focus_view);

		coverImage = (ImageView)findViewById(ViewIds.cover_image);
		flagImage = (ImageView)findViewById(ViewIds.flag_image);
		titleText = (TextView)findViewById(ViewIds.title_text);
		currentPriceText = (TextView)findViewById(ViewIds.current_price_text);

		myPriceEdit = (EditText)findViewById(ViewIds.my_price_edit);
		myPriceEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Input is in currency units and stored in cents: "12.5" gives 1250, "0.015"
				// rounds to 2, "abc" gives 0, "-3" is clamped to 0.
				String sub = s.toString().trim();
				if (!sub.isEmpty()) {
					try {
						double d = Double.parseDouble(sub);
						myPrice = (int) Math.round(d * 100);
					} catch (NumberFormatException e)
					{
						myPrice = 0;
					}
					if (myPrice < 0) {
						myPrice = 0;
					}
				} else {
					myPrice = 0;
				}
				// Only the target price gates saving; the range watcher below does not call this.
				updateSaveButton();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Done, Search or a hardware Enter press hides the keyboard and moves focus away;
		// returning true consumes the action, while other actions fall through to the default
		// handling.
		myPriceEdit.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE ||
					actionId == EditorInfo.IME_ACTION_SEARCH ||
					(event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
							event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

				hideKeyboard();
				focusTarget.requestFocus();

				return true;
			}
			return false;
		});

		myPriceCurrencyLabel = (TextView)findViewById(ViewIds.my_price_currency_text);

		myPriceRangeEdit = (EditText)findViewById(ViewIds.my_price_range_edit);
		myPriceRangeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Same parsing and clamping as the target price, into myPriceRange.
				String sub = s.toString().trim();
				if (!sub.isEmpty()) {
					try {
						double d = Double.parseDouble(sub);
						myPriceRange = (int) Math.round(d * 100);
					} catch (NumberFormatException e)
					{
						myPriceRange = 0;
					}
					if (myPriceRange < 0)
					{
						myPriceRange = 0;
					}
				} else
				{
					myPriceRange = 0;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		myPriceRangeEdit.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE ||
					actionId == EditorInfo.IME_ACTION_SEARCH ||
					(event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
							event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

				hideKeyboard();
				focusTarget.requestFocus();

				return true;
			}
			return false;
		});

		myPriceRangeCurrencyLabel = (TextView)findViewById(ViewIds.my_price_range_currency_text);

		expirationSpinner = (Spinner)findViewById(ViewIds.expiration_spinner);
		// The selected FilterOption's tag is the enum constant itself, so the cast reads it back
		// directly.
		expirationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				FilterOption filterOption = (FilterOption)parent.getItemAtPosition(position);
				expiration = (PriceTrackExpiration)filterOption.getTag();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		removeButton = (Button)findViewById(ViewIds.remove_button);
		removeButton.setOnClickListener(this::showRemoveConfirmation);
		// Hidden until updateUi knows whether this is an existing entry.
		removeButton.setVisibility(View.INVISIBLE);

		saveButton = (Button)findViewById(ViewIds.save_button);
		saveButton.setOnClickListener(this::saveResult);

		// onResume calls updateUi again right after this, so the views are filled twice on first
		// start.
		updateUi();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-applies the fields to the views; since the watchers keep the fields current, typed
		// values survive the round trip.
		updateUi();
	}

	/**
	 * Rebuilds all view content from the fields, including a new image loader and a new spinner
	 * adapter, so it is safe to call repeatedly.
	 */
	private void updateUi() {
		SharedPreferences sharedPref = getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
		String currency = itemCurrency != null ? itemCurrency : "";
		int showCoversPref = sharedPref.getInt("ShowCoverImagesMethod", 1);

		coverImage.setBackgroundColor(Color.WHITE);
		coverImage.setImageBitmap(null);

		// The old loader's listener is cleared before it is dropped, so a late callback from it
		// cannot overwrite the cover set below.
		if (imageLoader != null) {
			imageLoader.setListener(null);
			imageLoader = null;
		}

		// The preference defaults to 1; only -1 turns covers off.
		if (showCoversPref != -1) {
			imageLoader = new ImageLoader(this);
			imageLoader.setListener(new ImageLoader.ImageLoaderListener<Long>() {
				@Override
				public void onBitmapLoadFailed(ImageLoader imageLoader, int errorId, Set<Long> workerIds) {
					coverImage.setImageBitmap(null);
				}

				@Override
				public void onBitmapsLoadStarted(ImageLoader imageLoader, Set<Long> workerIds) {
					coverImage.setImageBitmap(null);
				}

				@Override
				public void onBitmapLoaded(ImageLoader imageLoader, Bitmap bitmap, Set<Long> workerIds) {
					if (bitmap != null) {
						BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
						coverImage.setImageDrawable(drawable);
					} else {
						coverImage.setImageBitmap(null);
					}
				}
			});
			// A bitmap already in the cache is shown at once. Otherwise the cover stays empty
			// until onBitmapLoaded runs.
			imageLoader.loadImage(itemImageUrl, coverImage);
			Bitmap bitmap = imageLoader.getCachedBitmap(itemImageUrl);
			if (bitmap != null) {
				BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
				coverImage.setImageDrawable(drawable);
			} else {
				coverImage.setImageBitmap(null);
			}
		} else {
			coverImage.setImageBitmap(null);
			coverImage.setVisibility(View.INVISIBLE);
			// Zero width and height make the hidden cover take no layout space.
			coverImage.getLayoutParams().width = 0;
			coverImage.getLayoutParams().height = 0;
		}

		if (itemCountryCode != null && !itemCountryCode.isEmpty()) {
			String lc = itemCountryCode.toLowerCase();
			//noinspection DiscouragedApi
			int resid = getResources().getIdentifier(String.format("flag_%s", lc), "drawable", "com.cyridor.android.mymovies");
			flagImage.setImageResource(resid);
		}

		titleText.setText(itemTitle);

		// Whole amounts show no decimals: 1500 cents shows "15", 1299 shows "12.99". A zero or
		// missing price shows nothing.
		if (itemCurrentPrice != null && itemCurrentPrice > 0) {
			double price = (double)itemCurrentPrice / 100;
			if (itemCurrentPrice % 100 == 0) {
				String formatPrice = String.format("%s%d", currency, (int)price);
				currentPriceText.setText(formatPrice);
			} else {
				String formatPrice = String.format("%s%.02f", currency, price);
				currentPriceText.setText(formatPrice);
			}
		} else {
			currentPriceText.setText("");
		}
		myPriceCurrencyLabel.setText(currency);
		myPriceRangeCurrencyLabel.setText(currency);

		// Edit fields are parsed back with Double.parseDouble, so they use a fixed locale.
		if (myPrice != null && myPrice > 0) {
			// setText fires the watcher above, so myPrice is re-parsed from this text: 1250
			// becomes "12.50" and parses back to 1250, while a null myPrice becomes "" and then 0.
			// This is also how the save button state is first set.
			double price = (double)myPrice / 100;
			if (myPrice % 100 == 0) {
				String formatPrice = String.format(Locale.US, "%d", (int)price);
				myPriceEdit.setText(formatPrice);
			} else {
				String formatPrice = String.format(Locale.US, "%.02f", price);
				myPriceEdit.setText(formatPrice);
			}
		} else {
			myPriceEdit.setText("");
		}

		// setText here likewise fires the range watcher, turning a null myPriceRange into 0.
		if (myPriceRange != null && myPriceRange > 0) {
			double price = (double)myPriceRange / 100;
			if (myPriceRange % 100 == 0) {
				String formatPrice = String.format(Locale.US, "%d", (int)price);
				myPriceRangeEdit.setText(formatPrice);
			} else {
				String formatPrice = String.format(Locale.US, "%.02f", price);
				myPriceRangeEdit.setText(formatPrice);
			}
		} else {
			myPriceRangeEdit.setText("");
		}

		// Options are listed shortest to longest; each FilterOption id is the enum ordinal and its
		// tag is the enum constant read back by the spinner listener.
		ArrayList<FilterOption> filterOptions = new ArrayList<>();
		FilterOption filterOption;
		filterOption = new FilterOption(PriceTrackExpiration.ONE_WEEK.ordinal(), "1 week");
		filterOption.setTag(PriceTrackExpiration.ONE_WEEK);
		filterOptions.add(filterOption);
		filterOption = new FilterOption(PriceTrackExpiration.ONE_MONTH.ordinal(), "1 month");
		filterOption.setTag(PriceTrackExpiration.ONE_MONTH);
		filterOptions.add(filterOption);
		filterOption = new FilterOption(PriceTrackExpiration.THREE_MONTHS.ordinal(), "3 months");
		filterOption.setTag(PriceTrackExpiration.THREE_MONTHS);
		filterOptions.add(filterOption);
		filterOption = new FilterOption(PriceTrackExpiration.SIX_MONTHS.ordinal(), "6 months");
		filterOption.setTag(PriceTrackExpiration.SIX_MONTHS);
		filterOptions.add(filterOption);
		filterOption = new FilterOption(PriceTrackExpiration.ONE_YEAR.ordinal(), "1 year");
		filterOption.setTag(PriceTrackExpiration.ONE_YEAR);
		filterOptions.add(filterOption);
		filterOption = new FilterOption(PriceTrackExpiration.THREE_YEARS.ordinal(), "3 years");
		filterOption.setTag(PriceTrackExpiration.THREE_YEARS);
		filterOptions.add(filterOption);
		filterOption = new FilterOption(PriceTrackExpiration.FIVE_YEARS.ordinal(), "5 years");
		filterOption.setTag(PriceTrackExpiration.FIVE_YEARS);
		filterOptions.add(filterOption);
		filterOption = new FilterOption(PriceTrackExpiration.TEN_YEARS.ordinal(), "10 years");
		filterOption.setTag(PriceTrackExpiration.TEN_YEARS);
		filterOptions.add(filterOption);

		ArrayAdapter<FilterOption> profileDataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, filterOptions);
		profileDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		expirationSpinner.setAdapter(profileDataAdapter);
		int selectedIndex = -1;
		for (int i = 0; i < filterOptions.size(); ++i)
		{
			Object tag = filterOptions.get(i).getTag();
			// Identity comparison works because tags and expiration are both enum constants.
			if (expiration != null && tag == expiration)
			{
				selectedIndex = i;
				break;
			}
		}
		// With no match the selection is left as the adapter's default.
		if (selectedIndex >= 0)
		{
			expirationSpinner.setSelection(selectedIndex);
		}

		// The title and the remove button reflect whether a tracking id already exists.
		if (isNewItem()) {
			setTitle("Set price tracking");
			removeButton.setVisibility(View.INVISIBLE);
		} else {
			setTitle("Edit price tracking");
			removeButton.setVisibility(View.VISIBLE);
		}
	}

	private void updateSaveButton() {
		// Saving needs a positive target price in cents; a range of 0 does not block it.
		boolean isSaveEnabled = myPrice != null && myPrice > 0;
		saveButton.setEnabled(isSaveEnabled);
	}

	/**
	 * Does nothing when the input service is unavailable or no view has focus, since hiding needs
	 * a window token.
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null)
			return;
		View view = this.getCurrentFocus();
		if (view != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public boolean isNewItem() {
		// An entry counts as new when trid is null, zero or negative.
		return !(trid != null && trid > 0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Every field is stored as Serializable, matching the getSerializable reads in onCreate,
		// and nulls are stored as is so onCreate falls back to the intent for them.
		super.onSaveInstanceState(outState);

		outState.putSerializable("itemTitle", itemTitle);
		outState.putSerializable("itemImageUrl", itemImageUrl);
		outState.putSerializable("itemCountryCode", itemCountryCode);
		outState.putSerializable("itemCurrentPrice", itemCurrentPrice);
		outState.putSerializable("itemCurrency", itemCurrency);
		outState.putSerializable("gpid", gpid);
		outState.putSerializable("trid", trid);
		outState.putSerializable("retailer", retailer);
		outState.putSerializable("myPrice", myPrice);
		outState.putSerializable("myPriceRange", myPriceRange);
		outState.putSerializable("expiration", expiration);
	}

}
