/*
 * An editor screen for one collection entry of a product. It gathers the entry's fields, shows
 * them in widgets, keeps each field in step with its widget, and hands the values back to the
 * caller as an activity result. onCreate restores every field, attaches listeners that write user
 * edits straight into the fields, and then calls updateViews, which pushes the fields back into
 * the widgets. onResume and each date-picker result run updateViews again. Save finishes with
 * RESULT_OK and every field flattened to a primitive; Remove, once confirmed, finishes with
 * removeResultCode and only the two ids.
 */
package com.cyridor.android.mymovies;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AccountManager;
import unnamed.AllGamesFilter;
import unnamed.BaseActivity;
import unnamed.CollectionSubcategory;
import unnamed.Category;
import unnamed.CollectionDbAdapter;
import unnamed.FilterOption;
import unnamed.LayoutIds;
import unnamed.RetailerList;
import unnamed.StringIds;
import unnamed.ViewIds;

public class CollectableItemEditActivity extends BaseActivity {

	/**
	 * Result code passed to setResult after a confirmed removal. Its value 2 differs from
	 * RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell the three outcomes apart.
	 */
	public static int removeResultCode = 2;

	/**
	 * Read only in updateViews, to list the subcategories of the current category.
	 */
	private CollectionDbAdapter dataSource;

	/**
	 * Fields are boxed so that null can mean "not supplied". Dates are in seconds since the epoch,
	 * because updateViews multiplies them by 1000 before building a Date. Price is in cents.
	 */
	private Integer productId;
	private Integer categoryId;
	private Integer collectionTypeId;
	private Long dateAdded;
	private Boolean watched;
	private Long dateWatched;
	private Boolean seenInTheater;
	private String comment;
	private Integer price;
	private String priceComment;
	private Boolean exclude;
	private Long dateRewatched;
	private Integer retailerId;
	private Integer watchedCount;
	/**
	 * A value of 1 selects edit mode (title "Edit", Remove visible). Any other value, including
	 * the default 0, shows the add layout.
	 */
	private Integer mode;

	private Button removeButton;
	private Button saveButton;
	private Button dateAddedButton;
	private Button dateWatchedButton;
	private Button dateRewatchedButton;

	private CheckBox watchedCheckBox;
	private CheckBox seenInTheaterCheckBox;
	private CheckBox excludeCheckBox;
	private Spinner categorySpinner;
	private EditText commentEdit;
	private EditText priceEdit;
	private EditText priceCommentEdit;
	private EditText watchedCountEdit;
	
	/**
	 * Depending on the category, updateViews removes one of these two sections from
	 * containerLayout.
	 */
	private View seenInTheaterSection;
	private View priceSection;	
	private LinearLayout containerLayout;
	
	private Spinner retailerSpinner;

	/**
	 * Texts for these labels are chosen per category in updateViews.
	 */
	private TextView firstLabel, secondLabel, thirdLabel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.activity_collectable_item_edit);

		AccountManager am = AccountManager.getInstance(getApplicationContext());
		dataSource = am.getCollectionDb();

		// Restore data from saved instance state, falling back to the
		// intent bundle

		this.mode = savedInstanceState == null ? null : (Integer) savedInstanceState.getSerializable("mode");
		// A value in the saved state wins. The intent extra is read only when the saved value is
		// missing or null, which on a first launch means always.
		if (this.mode == null) {
			Bundle e = getIntent().getExtras();
			this.mode = (e != null && e.containsKey("mode")) ? e.getInt("mode") : null;
		}
		// With neither source supplying a mode, the screen opens in add mode.
		if (this.mode == null) {
			this.mode = 0;
		}

		// Each field below follows the same two-step fallback, using the same keys that
		// onSaveInstanceState writes. Any key the intent omits leaves its field null, and the
		// later null checks treat that as unset.
		this.productId = savedInstanceState == null ? null : (Integer) savedInstanceState.getSerializable("productId");
		if (this.productId == null) {
			Bundle e = getIntent().getExtras();
			this.productId = (e != null && e.containsKey("productId")) ? e.getInt("productId") : null;
		}

		this.categoryId = savedInstanceState == null ? null : (Integer) savedInstanceState.getSerializable("categoryId");
		if (this.categoryId == null) {
			Bundle e = getIntent().getExtras();
			this.categoryId = (e != null && e.containsKey("categoryId")) ? e.getInt("categoryId") : null;
		}

		this.collectionTypeId = savedInstanceState == null ? null : (Integer) savedInstanceState.getSerializable("ctid");
		if (this.collectionTypeId == null) {
			Bundle e = getIntent().getExtras();
			this.collectionTypeId = (e != null && e.containsKey("ctid")) ? e.getInt("ctid") : null;
		}

		// A null dateAdded here lets updateViews fill in the current time when the preference
		// allows it.
		this.dateAdded = savedInstanceState == null ? null : (Long) savedInstanceState.getSerializable("dateadded");
		if (this.dateAdded == null) {
			Bundle e = getIntent().getExtras();
			this.dateAdded = (e != null && e.containsKey("dateadded")) ? e.getLong("dateadded") : null;
		}

		// A null watched here lets updateViews apply the default from the preferences.
		this.watched = savedInstanceState == null ? null : (Boolean) savedInstanceState.getSerializable("watched");
		if (this.watched == null) {
			Bundle e = getIntent().getExtras();
			this.watched = (e != null && e.containsKey("watched")) ? e.getBoolean("watched") : null;
		}

		this.dateWatched = savedInstanceState == null ? null : (Long) savedInstanceState.getSerializable("datewatched");
		if (this.dateWatched == null) {
			Bundle e = getIntent().getExtras();
			this.dateWatched = (e != null && e.containsKey("datewatched")) ? e.getLong("datewatched") : null;
		}

		this.seenInTheater = savedInstanceState == null ? null : (Boolean) savedInstanceState.getSerializable("seenintheater");
		if (this.seenInTheater == null) {
			Bundle e = getIntent().getExtras();
			this.seenInTheater = (e != null && e.containsKey("seenintheater")) ? e.getBoolean("seenintheater") : null;
		}

		this.comment = savedInstanceState == null ? null : (String) savedInstanceState.getSerializable("comment");
		if (this.comment == null) {
			Bundle e = getIntent().getExtras();
			this.comment = (e != null && e.containsKey("comment")) ? e.getString("comment") : null;
		}

		this.price = savedInstanceState == null ? null : (Integer) savedInstanceState.getSerializable("price");
		if (this.price == null) {
			Bundle e = getIntent().getExtras();
			this.price = (e != null && e.containsKey("price")) ? e.getInt("price") : null;
		}

		this.priceComment = savedInstanceState == null ? null : (String) savedInstanceState.getSerializable("pricecomment");
		if (this.priceComment == null) {
			Bundle e = getIntent().getExtras();
			this.priceComment = (e != null && e.containsKey("pricecomment")) ? e.getString("pricecomment") : null;
		}

		this.exclude = savedInstanceState == null ? null : (Boolean) savedInstanceState.getSerializable("exclude");
		if (this.exclude == null) {
			Bundle e = getIntent().getExtras();
			this.exclude = (e != null && e.containsKey("exclude")) ? e.getBoolean("exclude") : null;
		}

		this.dateRewatched = savedInstanceState == null ? null : (Long) savedInstanceState.getSerializable("daterewatched");
		if (this.dateRewatched == null) {
			Bundle e = getIntent().getExtras();
			this.dateRewatched = (e != null && e.containsKey("daterewatched")) ? e.getLong("daterewatched") : null;
		}

		this.retailerId = savedInstanceState == null ? null : (Integer) savedInstanceState.getSerializable("retailerId");
		if (this.retailerId == null) {
			Bundle e = getIntent().getExtras();
			this.retailerId = (e != null && e.containsKey("retailerId")) ? e.getInt("retailerId") : null;
		}
		
		this.watchedCount = savedInstanceState == null ? null : (Integer) savedInstanceState.getSerializable("watchedCount");
		if (this.watchedCount == null) {
			Bundle e = getIntent().getExtras();
			this.watchedCount = (e != null && e.containsKey("watchedCount")) ? e.getInt("watchedCount") : null;
		}

		// Setup UI references

		this.containerLayout = (LinearLayout) this.findViewById(ViewIds.container_layout);
		this.firstLabel = (TextView) this.findViewById(ViewIds.first_label);
		this.secondLabel = (TextView) this.findViewById(ViewIds.second_label);
		this.thirdLabel = (TextView) this.findViewById(ViewIds.third_label);
		
		// Setup event handlers for UI elements

		this.watchedCheckBox = (CheckBox) this.findViewById(ViewIds.watched_checkbox);
		// The listener updates the field and enables or disables the date buttons and the count
		// box. It also fires when updateViews calls setChecked with a changed state.
		this.watchedCheckBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> this.onWatchedChanged(buttonView, isChecked));

		this.priceSection = (View) this.findViewById(ViewIds.price_section);

		this.seenInTheaterCheckBox = (CheckBox) this.findViewById(ViewIds.seen_in_theater_checkbox);
		this.seenInTheaterCheckBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> this.onSeenInTheaterChanged(buttonView, isChecked));

		this.categorySpinner = (Spinner) this.findViewById(ViewIds.category_spinner);
		// Options come from the category's subcategories, each carrying its collection type id.
		// The "No categories found" placeholder has id -1, and the ctid > 0 test keeps it (and any
		// 0) from replacing collectionTypeId. Save enablement is recomputed on every selection.
		this.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				FilterOption fo = (FilterOption) parent.getItemAtPosition(position);
				int ctid = fo.getId();
				if (ctid > 0) {
					CollectableItemEditActivity.this.setCollectionTypeId(ctid);
				}
				CollectableItemEditActivity.this.updateSaveButtonEnabled();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		this.removeButton = (Button) findViewById(ViewIds.remove_button);
		// Remove first asks for confirmation. Only the positive button returns a result; the
		// negative button just closes the dialog. The ids go in with putSerializable, so a null id
		// reaches the caller as null, not -1.
		this.removeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:

							Bundle bundle = new Bundle();
							bundle.putSerializable("productId", getProductId());
							bundle.putSerializable("categoryId", getCategoryId());

							Intent mIntent = new Intent();
							mIntent.putExtras(bundle);
							setResult(CollectableItemEditActivity.removeResultCode, mIntent);
							finish();
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							break;
						}
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(CollectableItemEditActivity.this);
				builder.setTitle("Remove from collection?");
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setPositiveButton("Yes", dialogClickListener);
				builder.setNegativeButton("No", dialogClickListener);
				builder.create().show();
			}
		});
		// INVISIBLE keeps the button's space in the layout. updateViews shows it only in edit
		// mode.
		this.removeButton.setVisibility(View.INVISIBLE);

		this.saveButton = (Button) findViewById(ViewIds.save_button);
		// The Save button is enabled only when productId, categoryId and collectionTypeId are all
		// non-null (see updateSaveButtonEnabled).
		this.saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Bundle bundle = new Bundle();
				// Missing ids, dates and counts become -1 and missing flags become false. Comment
				// and price comment can go through as null strings.
				bundle.putInt("productId", getProductId() == null ? -1 : getProductId());
				bundle.putInt("categoryId", getCategoryId() == null ? -1 : getCategoryId());
				bundle.putInt("ctid", getCollectionTypeId() == null ? -1 : getCollectionTypeId());
				bundle.putLong("dateadded", getDateAdded() == null ? -1 : getDateAdded());
				bundle.putBoolean("watched", getWatched() == null ? false : getWatched());
				bundle.putLong("datewatched", getDateWatched() == null ? -1 : getDateWatched());
				bundle.putLong("daterewatched", getDateRewatched() == null ? -1 : getDateRewatched());
				bundle.putBoolean("seenintheater", getSeenInTheater() == null ? false : getSeenInTheater());
				bundle.putString("comment", getComment());
				bundle.putInt("price", getPrice());
				bundle.putString("pricecomment", getPriceComment());
				bundle.putBoolean("exclude", getExclude() == null ? false : getExclude());
				bundle.putInt("retailerId", getRetailerId() == null ? -1 : getRetailerId());
				bundle.putInt("watchedCount", getWatchedCount() == null ? -1 : getWatchedCount());

				Intent mIntent = new Intent();
				mIntent.putExtras(bundle);
				setResult(RESULT_OK, mIntent);
				finish();
			}
		});

		this.dateAddedButton = (Button) this.findViewById(ViewIds.date_added_button);
		// Each date button opens the picker with its own request code (0 added, 1 watched, 2
		// rewatched), which onActivityResult uses to pick the field to update.
		this.dateAddedButton.setOnClickListener((View view) -> this.onDateAddedClick(view));

		this.dateWatchedButton = (Button) this.findViewById(ViewIds.date_watched_button);
		this.dateWatchedButton.setOnClickListener((View view) -> this.onDateWatchedClick(view));

		this.dateRewatchedButton = (Button) this.findViewById(ViewIds.date_rewatched_button);
		this.dateRewatchedButton.setOnClickListener((View view) -> this.onDateRewatchedClick(view));

		this.commentEdit = (EditText) this.findViewById(ViewIds.comment_edit);
		// The field is rewritten on every keystroke. When updateViews sets the text, this also
		// fires and stores the same value again.
		this.commentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String v = s.toString();
				CollectableItemEditActivity.this.setComment(v);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		this.seenInTheaterSection = (View) this.findViewById(ViewIds.seen_in_theater_section);

		this.retailerSpinner = (Spinner) this.findViewById(ViewIds.retailer_spinner);
		// The id is stored as given, so choosing the blank first entry stores -1 rather than null.
		this.retailerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				FilterOption fo = (FilterOption) parent.getItemAtPosition(position);
				CollectableItemEditActivity.this.setRetailerId(fo.getId());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		this.priceEdit = (EditText) this.findViewById(ViewIds.price_edit);
		this.priceEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Price text becomes whole cents. For example, "12.5" gives 12.5 * 100 = 1250.0,
				// which rounds to 1250. Empty or unparseable text gives 0, and "-3" parses to -300
				// and is then clamped to 0.
				String v = s.toString().trim();
				if (!v.isEmpty()) {
					try {
						// the price is kept in cents
						int value = (int) Math.round(Double.parseDouble(v) * 100);
						CollectableItemEditActivity.this.setPrice((int) value);
					} catch (NumberFormatException nfe) {
						CollectableItemEditActivity.this.setPrice((Integer) 0);
					}
					// The clamp runs after parsing, so a negative number typed in is stored as
					// zero.
					if (CollectableItemEditActivity.this.getPrice() < 0) {
						CollectableItemEditActivity.this.setPrice((Integer) 0);
					}
				} else {
					CollectableItemEditActivity.this.setPrice((Integer) 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		this.priceCommentEdit = (EditText) this.findViewById(ViewIds.price_comment_edit);
		this.priceCommentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String v = s.toString();
				CollectableItemEditActivity.this.setPriceComment(v);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		this.excludeCheckBox = (CheckBox) this.findViewById(ViewIds.exclude_checkbox);
		this.excludeCheckBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> this.onExcludeChanged(buttonView, isChecked));
		
		this.watchedCountEdit = (EditText) this.findViewById(ViewIds.watched_count_edit);
		// An empty, unparseable or negative count is stored as null. For example, "3" stores 3 and
		// "-1" stores null; Save later sends null as -1.
		this.watchedCountEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String v = s.toString().trim();
				if (!v.isEmpty()) {
					try {
						int value = Integer.parseInt(v);
						CollectableItemEditActivity.this.setWatchedCount(value);
						
						if (CollectableItemEditActivity.this.getWatchedCount() < 0) {
							CollectableItemEditActivity.this.setWatchedCount(null);
						}
					} catch (NumberFormatException nfe) {
						CollectableItemEditActivity.this.setWatchedCount(null);
					}
				} else {
					CollectableItemEditActivity.this.setWatchedCount(null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		// Runs last, so every widget exists and every listener is attached. The setText and
		// setChecked calls inside fire those listeners, which write the same values back.
		this.updateViews();
	}

	@Override
	public void onResume() {
		super.onResume();

		// On a first launch updateViews runs twice, here and in onCreate. Both spinner adapters
		// are rebuilt each time.
		this.updateViews();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/* help to retain activity's state */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// The keys mirror the ones onCreate reads. putSerializable keeps nulls, so an unset field
		// stays unset after restore and then falls back to the intent extra.
		super.onSaveInstanceState(savedInstanceState);

		savedInstanceState.putSerializable("productId", this.productId);
		savedInstanceState.putSerializable("categoryId", this.categoryId);
		savedInstanceState.putSerializable("ctid", this.collectionTypeId);
		savedInstanceState.putSerializable("dateadded", this.dateAdded);
		savedInstanceState.putSerializable("watched", this.watched);
		savedInstanceState.putSerializable("datewatched", this.dateWatched);
		savedInstanceState.putSerializable("seenintheater", this.seenInTheater);
		savedInstanceState.putSerializable("comment", this.comment);
		savedInstanceState.putSerializable("price", this.price);
		savedInstanceState.putSerializable("pricecomment", this.priceComment);
		savedInstanceState.putSerializable("exclude", this.exclude);
		savedInstanceState.putSerializable("daterewatched", this.dateRewatched);
		savedInstanceState.putSerializable("retailerId", this.retailerId);
		savedInstanceState.putSerializable("watchedCount", this.watchedCount);

		savedInstanceState.putSerializable("mode", this.mode);
	}

	private void updateViews() {
		
		// This local shadows the field with -1 for null. It drives the label and section choices,
		// while the subcategory lookup below uses the field itself.
		int categoryId = this.categoryId == null ? -1 : this.categoryId.intValue();

		if (this.mode != null && this.mode == 1) {
			setTitle("Edit");
			this.removeButton.setVisibility(View.VISIBLE);
		} else {
			setTitle("Add");
			this.removeButton.setVisibility(View.INVISIBLE);
		}

		// Preferences supply the defaults for a new entry's added date and watched flag.
		SharedPreferences prefs = this.getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);
		java.text.DateFormat df = android.text.format.DateFormat.getDateFormat(this);
		java.text.DateFormat tf = android.text.format.DateFormat.getTimeFormat(this);

		// Fills the added date only when none was given and the preference (default true) allows
		// it. The calendar's time zone does not change getTimeInMillis, so this is the current
		// epoch time, and dividing by 1000 drops the milliseconds (5250 ms becomes 5 s).
		if (this.dateAdded == null && prefs.getBoolean("UseCurrentDateTimeWhenAdding", true)) {
			/* set current date & time */
			Calendar c = Calendar.getInstance(df.getTimeZone());
			c.setTime(new Date());
			this.dateAdded = c.getTimeInMillis() / 1000;
		}
		// Zero counts as no date. A picker result without a timestamp stores 0, which then shows
		// the no_date text.
		if (this.dateAdded != null && this.dateAdded > 0) {
			Date d = new Date(this.dateAdded * 1000);
			String t = df.format(d) + ' ' + tf.format(d);
			this.dateAddedButton.setText(t);
		} else {
			String t = getString(StringIds.no_date);
			this.dateAddedButton.setText(t);
		}

		// The default is applied only while watched is unset, so a value the user has chosen
		// survives later updateViews calls.
		if (this.watched == null) {
			this.watched = prefs.getBoolean("DefaultWatchedValueWhenAdding", false);
		}

		// Label texts depend on the category: one set when Category.create yields an
		// AllGamesFilter, alternates for ids 39/40 and 42, and otherwise the default set. The
		// default branch does not touch thirdLabel, so it keeps its previous text.
		if (Category.create(categoryId) instanceof AllGamesFilter) {
			
			this.firstLabel.setText(getString(StringIds.first_label_game));
			this.secondLabel.setText(getString(StringIds.second_label_game));
			this.thirdLabel.setText(getString(StringIds.third_label_game));
			
		} else if (categoryId == 39 || categoryId == 40) {

			this.firstLabel.setText(getString(StringIds.first_label_alt));
			this.secondLabel.setText(getString(StringIds.second_label_alt));
			this.thirdLabel.setText(getString(StringIds.third_label_alt));
			
		} else if (categoryId == 42) {
			
			this.firstLabel.setText(getString(StringIds.first_label_category42));
			this.secondLabel.setText(getString(StringIds.second_label_category42));
			this.thirdLabel.setText(getString(StringIds.third_label_category42));
			
		} else {
			
			this.firstLabel.setText(getString(StringIds.first_label_default));
			this.secondLabel.setText(getString(StringIds.second_label_default));
			
		}

		// If this changes the checked state, onWatchedChanged fires and updates the field and the
		// dependent widgets.
		this.watchedCheckBox.setChecked(this.watched == null ? false : this.watched);

		if (this.dateWatched != null && this.dateWatched > 0) {
			Date d = new Date(this.dateWatched * 1000);
			String t = df.format(d) + ' ' + tf.format(d);
			this.dateWatchedButton.setText(t);
		} else {
			// Unlike the other two dates, an empty watched date shows a literal prompt instead of
			// the no_date string.
			this.dateWatchedButton.setText("Select date/time");
		}

		if (this.dateRewatched != null && this.dateRewatched > 0) {
			Date d = new Date(this.dateRewatched * 1000);
			String t = df.format(d) + ' ' + tf.format(d);
			this.dateRewatchedButton.setText(t);
		} else {
			String t = getString(StringIds.no_date);
			this.dateRewatchedButton.setText(t);
		}

		// Both watch-date buttons are usable only while watched is true.
		this.dateWatchedButton.setEnabled(this.watched == null ? false : this.watched);
		this.dateRewatchedButton.setEnabled(this.watched == null ? false : this.watched);

		// The subcategory spinner is built only when a category id is known. Otherwise
		// collectionTypeId stays as restored.
		if (this.categoryId != null) {
			List<FilterOption> dropDownValues = new ArrayList<FilterOption>();
			List<CollectionSubcategory> subcategories = this.dataSource.getSubcategories(this.categoryId);
			for (CollectionSubcategory ci : subcategories)
				dropDownValues.add(new FilterOption((int) ci.getCtId(), ci.getName()));
			// The placeholder keeps the spinner non-empty, and the selection listener ignores it
			// because its id is -1.
			if (dropDownValues.size() == 0) {
				dropDownValues.add(new FilterOption(-1, "No categories found"));
			}

			ArrayAdapter<FilterOption> dataAdapter = new ArrayAdapter<FilterOption>(this, android.R.layout.simple_spinner_item, dropDownValues);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.categorySpinner.setAdapter(dataAdapter);

			// The selection is chosen in this order: the entry whose id matches collectionTypeId,
			// then an entry named "owned" (case-insensitive), then the first entry. Only the last
			// case sets collectionTypeId directly; the "owned" case relies on the selection
			// listener to store the id.
			int selected = -1;
			for (int i = 0; i < dropDownValues.size(); i++) {
				if (this.collectionTypeId != null && dropDownValues.get(i).getId() == (int) this.collectionTypeId) {
					selected = i;
					break;
				}
			}

			if (selected >= 0) {
				this.categorySpinner.setSelection(selected);
			} else {
				for (int i = 0; i < dropDownValues.size(); i++) {
					if (dropDownValues.get(i).getText().equalsIgnoreCase("owned")) {
						selected = i;
						break;
					}
				}
				if (selected >= 0) {
					this.categorySpinner.setSelection(selected);
				} else {
					// Because of the placeholder, the list is never empty at this point.
					if (!dropDownValues.isEmpty()) {
						this.categorySpinner.setSelection(0);
						this.collectionTypeId = dropDownValues.get(0).getId();
					}
				}
			}
		}

		// Moving the cursor to the end leaves it after the restored text.
		if (this.comment != null) {
			this.commentEdit.setText(this.comment);
			this.commentEdit.setSelection(this.comment.length());
		} else {
			this.commentEdit.setText("");
		}

		// Cents are shown as a plain number, with decimals only when needed. For example, 1200 has
		// rem 0 and shows "12", while 1250 has rem 50 and shows "12.50". Locale.US forces a dot,
		// which Double.parseDouble reads back to the same 1250. Zero or null shows an empty box.
		if (this.price != null && this.price > 0) {
			double dv = this.price / 100.0;
			int rem = this.price % 100;
			if (rem == 0) {
				this.priceEdit.setText(String.format(Locale.US, "%d", (int) dv));
			} else {
				this.priceEdit.setText(String.format(Locale.US, "%.02f", dv));
			}
			this.priceEdit.setSelection(this.priceEdit.getText().length());
		} else {
			this.priceEdit.setText("");
		}

		if (this.priceComment != null) {
			this.priceCommentEdit.setText(this.priceComment);
			this.priceCommentEdit.setSelection(this.priceComment.length());
		} else {
			this.priceCommentEdit.setText("");
		}

		this.excludeCheckBox.setChecked(this.exclude == null ? false : this.exclude);

		// Category 20 keeps the price section and drops the seen-in-theater section. Every other
		// category drops the price section and gets a retailer list. removeViewAt takes the view
		// out of the layout, and the indexOfChild check makes later calls no-ops.
		if (categoryId == 20) {
			this.seenInTheaterCheckBox.setChecked(this.seenInTheater == null ? false : this.seenInTheater);
			this.retailerSpinner.setSelection(0);

			int sectionIndex = this.containerLayout.indexOfChild(this.seenInTheaterSection);
			if (sectionIndex != -1) {
				this.containerLayout.removeViewAt(sectionIndex);
			}
		} else {			
			this.seenInTheaterCheckBox.setChecked(this.seenInTheater == null ? false : this.seenInTheater);
			
			int sectionIndex = this.containerLayout.indexOfChild(this.priceSection);
			if (sectionIndex != -1) {
				this.containerLayout.removeViewAt(sectionIndex);
			}			
			
			// The blank first entry, with id -1, stands for no retailer.
			List<FilterOption> dropDownValues = new ArrayList<FilterOption>();
			dropDownValues.add(new FilterOption(-1, ""));
			List<RetailerList.Retailer> retailers = RetailerList.getRetailerList(getApplicationContext());
			if (retailers != null) {
				for (RetailerList.Retailer item : retailers) {
					dropDownValues.add(new FilterOption((int) item.getId(), item.getName()));
				}
			}
			
			ArrayAdapter<FilterOption> dataAdapter = new ArrayAdapter<FilterOption>(this, android.R.layout.simple_spinner_item, dropDownValues);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.retailerSpinner.setAdapter(dataAdapter);
			
			// A retailerId of -1, or any id not in the list, selects the blank entry. The
			// selection listener then stores the id of whatever entry ends up selected.
			int selected = -1;
			if (this.retailerId != null) {
				for (int i = 0; i < dropDownValues.size(); i++) {
					if (dropDownValues.get(i).getId() == (int) this.retailerId) {
						selected = i;
						break;
					}
				}
			}
			if (selected >= 0) {
				this.retailerSpinner.setSelection(selected);
			} else {
				this.retailerSpinner.setSelection(0);
			}
		}

		this.watchedCountEdit.setEnabled(this.watched == null ? false : this.watched);
		
		// Only a count of zero or more is shown; a null count clears the box.
		if (this.watchedCount != null && this.watchedCount >= 0) {
			int value = this.watchedCount;
			String temp = String.format("%d", value);
			this.watchedCountEdit.setText(temp);
			this.watchedCountEdit.setSelection(temp.length());
		} else {
			this.watchedCountEdit.setText("");
		}
		
		// Runs last so that any collectionTypeId set above is taken into account.
		this.updateSaveButtonEnabled();
	}

	/**
	 * Keeps the same enablement rules as updateViews without redrawing the whole screen.
	 */
	public void onWatchedChanged(CompoundButton buttonView, boolean isChecked) {
		this.watched = isChecked;
		this.dateWatchedButton.setEnabled(isChecked);
		this.dateRewatchedButton.setEnabled(isChecked);
		this.watchedCountEdit.setEnabled(isChecked);
	}

	public void onSeenInTheaterChanged(CompoundButton buttonView, boolean isChecked) {
		this.seenInTheater = isChecked;
	}

	/**
	 * The current value, possibly null, is passed as the picker's starting point. The result comes
	 * back to onActivityResult under request code 0.
	 */
	public void onDateAddedClick(View view) {
		Intent mIntent = new Intent(this, DateTimeActivity.class);
		mIntent.putExtra("timestamp", this.dateAdded); // timestamp
		startActivityForResult(mIntent, 0);
	}

	public void onDateWatchedClick(View view) {
		Intent mIntent = new Intent(this, DateTimeActivity.class);
		mIntent.putExtra("timestamp", this.dateWatched);
		startActivityForResult(mIntent, 1);
	}

	public void onDateRewatchedClick(View view) {
		Intent mIntent = new Intent(this, DateTimeActivity.class);
		mIntent.putExtra("timestamp", this.dateRewatched);
		startActivityForResult(mIntent, 2);
	}

	public void onExcludeChanged(CompoundButton buttonView, boolean isChecked) {
		this.exclude = isChecked;
	}

	private void updateSaveButtonEnabled() {
		// collectionTypeId can come from the intent, the spinner listener, or the first-entry
		// fallback in updateViews.
		boolean state = this.productId != null && this.categoryId != null && this.collectionTypeId != null;
		this.saveButton.setEnabled(state);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only whether data is present decides whether a field is replaced. A missing "timestamp"
		// extra stores 0, which updateViews shows as no date.
		if (requestCode == 0) {
			if (data != null) {
				Bundle extras = data.getExtras();
				this.dateAdded = (Long) extras.getLong("timestamp", 0);
				this.updateViews();
			}
		} else if (requestCode == 1) {
			if (data != null) {
				Bundle extras = data.getExtras();
				this.dateWatched = (Long) extras.getLong("timestamp", 0);
				this.updateViews();
			}
		} else if (requestCode == 2) {
			if (data != null) {
				Bundle extras = data.getExtras();
				this.dateRewatched = (Long) extras.getLong("timestamp", 0);
				this.updateViews();
			}
		}
	}

	private Long getDateAdded() {
		return this.dateAdded;
	}

	private String getComment() {
		return this.comment;
	}

	private void setComment(String value) {
		this.comment = value;
	}

	private Integer getCategoryId() {
		return this.categoryId;
	}

	private Integer getProductId() {
		return this.productId;
	}

	private Integer getCollectionTypeId() {
		return this.collectionTypeId;
	}

	private void setCollectionTypeId(Integer value) {
		this.collectionTypeId = value;
	}

	private Boolean getExclude() {
		return this.exclude;
	}

	private Long getDateWatched() {
		return this.dateWatched;
	}

	private Boolean getSeenInTheater() {
		return this.seenInTheater;
	}

	private Boolean getWatched() {
		return this.watched;
	}

	private Integer getPrice() {
		return this.price;
	}

	/**
	 * Callers pass cents. The price watcher never stores a negative value.
	 */
	private void setPrice(Integer value) {
		this.price = value;
	}

	private String getPriceComment() {
		return this.priceComment;
	}

	private void setPriceComment(String value) {
		this.priceComment = value;
	}

	private Long getDateRewatched() {
		return this.dateRewatched;
	}

	private Integer getWatchedCount() {
		return this.watchedCount;
	}
	
	/**
	 * Null means no valid count was entered.
	 */
	private void setWatchedCount(Integer value) {
		this.watchedCount = value;
	}
	
	private Integer getRetailerId() {
		return this.retailerId;
	}
	
	/**
	 * Receives -1 when the blank retailer entry is selected.
	 */
	private void setRetailerId(Integer value) {
		this.retailerId = value;
	}

}
