/*
 * Lets the user edit an AmazonDealsFilter on a screen of spinners, then hands the edited filter
 * back to the launching activity as its result. onCreate takes the filter from saved state first,
 * then from the launch intent, and otherwise builds a fresh default. It then wires one selection
 * listener per spinner and calls refreshSpinners, which rebuilds every adapter from the filter and
 * finishes with refreshRowVisibility to decide which rows appear. Every listener writes into the
 * shared filter field; the store and format listeners also repopulate dependent spinners or rows,
 * so the offered options follow the chosen retailer and category. Save remaps the retailer to the
 * variant implied by the chosen category, stores the filter under "dealsFilter" and finishes with
 * RESULT_OK.
 */
package com.cyridor.android.mymovies;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.AmazonDealsFilter;
import unnamed.BaseActivity;
import unnamed.CountryList;
import unnamed.FilterOption;
import unnamed.GenreList;
import unnamed.ItemListAdapter;
import unnamed.LayoutIds;
import unnamed.PackagingType;
import unnamed.Retailer;
import unnamed.ViewIds;

/**
 * Screen state lives in the filter field. The public view fields are looked up once in onCreate
 * and reused by every populate method and by refreshRowVisibility, so a populate method called
 * before onCreate has assigned its spinner would have no view to work on.
 */
public class DealsFilterEditActivity extends BaseActivity {
    public Button resetButton;
    public Button saveButton;
    public Spinner sortSpinner;
    public Spinner storeSpinner;
    public Spinner releaseSpinner;
    public Spinner formatSpinner;
    public Spinner regionSpinner;
    public Spinner categorySpinner;
    /**
     * Bound to WatchedFilter values: populateWatchedSpinner fills it and its listener calls
     * setWatchedFilter.
     */
    public Spinner watchSpinner;
    /**
     * Bound to WishListFilter values: populateWatchSpinner fills it (not populateWatchedSpinner)
     * and its listener calls setWishListFilter.
     */
    public Spinner dealsSpinner;
    public Spinner availabilitySpinner;
    public Spinner trackedSpinner;
    /**
     * Its listener writes setVideoRatingFilter, with the thresholds 0 or 5 to 9 offered by
     * populateCriticRatingSpinner.
     */
    public Spinner criticRatingSpinner;
    /**
     * Its listener writes setMovieRatingFilter; its row is added only for physical formats.
     */
    public Spinner userRatingSpinner;
    /**
     * Its listener writes setAudioRatingFilter, with the same threshold list as the other two
     * rating spinners.
     */
    public Spinner minRatingSpinner;
    /**
     * A two-entry 0/1 spinner whose value goes to setMoviesAnywhere; its row appears only for
     * digital stores or the AIV category.
     */
    public Spinner yesNoSpinner;
    public Spinner studioSpinner;
    public Spinner packagingSpinner;
    public Spinner editionSpinner;
    /**
     * Parent of the filter rows. refreshRowVisibility empties it and re-adds a subset of the row
     * fields below on every call, so the order of those addView calls is the on-screen order.
     */
    public LinearLayout filterContainer;
    public LinearLayout storeRow;
    public LinearLayout sortRow;
    public LinearLayout releaseRow;
    public LinearLayout formatRow;
    public LinearLayout regionRow;
    public LinearLayout categoryRow;
    public LinearLayout watchRow;
    public LinearLayout dealsRow;
    public LinearLayout availabilityRow;
    public LinearLayout trackedRow;
    public LinearLayout criticRatingRow;
    public LinearLayout userRatingRow;
    public LinearLayout yesNoRow;
    public LinearLayout studioRow;
    public LinearLayout packagingRow;
    public LinearLayout editionRow;
    public LinearLayout minRatingRow;
    /**
     * The filter being edited. Listeners, the save handler and the populate methods all read this
     * field at the moment they run rather than a captured copy, so replacing the object (as reset
     * does) is seen by every one of them.
     */
    public AmazonDealsFilter filter;
    
    /*
    *
    * Activity
    * */
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Holds whatever the saved-state bundle yields. It stays null on a fresh launch, and also
        // when the bundle has no "dealsFilter" entry, because getSerializable then returns null
        // and the intent is tried next.
        AmazonDealsFilter temp = null;

        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below; otherwise every lookup
        // returns null and the first setOnClickListener throws.
        setContentView(LayoutIds.FILTER_EDIT);

        // Check for a previously saved instance state, next
        // we try to locate the requested filter

        if (savedInstanceState != null) {
            // Saved state wins over the intent, so edits made before the activity was recreated
            // are not replaced by the filter the caller first sent. onSaveInstanceState writes
            // this same key.
            temp = (AmazonDealsFilter)savedInstanceState.getSerializable("dealsFilter");
        }

        // If we failed to restore a saved instance, check if
        // we just had been launched with a filter set

        this.filter = temp;

        // Only reached with a null filter, i.e. a first launch or a saved bundle without the key.
        if (this.filter == null) {
            Bundle extras = getIntent().getExtras();

            // getExtras returns null when the intent carries no extras, so both checks are needed
            // before reading the key.
            if (extras != null && extras.containsKey("dealsFilter")) {
                this.filter = (AmazonDealsFilter)extras.getSerializable("dealsFilter");
            }
        }

        // Fall back to a default filter

        if (this.filter == null){
            // The default constructor supplies the starting values. onResetClicked uses the same
            // constructor, so a reset and a launch without a filter begin from identical settings.
            this.filter = new AmazonDealsFilter();
        }

        // Initialize the user interface

        this.resetButton = (Button)this.findViewById(ViewIds.RESET_BUTTON);
        // Reset swaps in a new default filter and repopulates every spinner; nothing is returned
        // to the caller until save is pressed.
        this.resetButton.setOnClickListener(view -> onResetClicked(view));

        this.saveButton = (Button)this.findViewById(ViewIds.SAVE_BUTTON);
        // Save handler: derives the concrete retailer variant from the current category, writes it
        // into the filter, and returns the whole filter as the activity result.
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored retailer can be the single representative code the store spinner
                // offers per family (for example ITUNESHD for iTunes), so the format chosen in the
                // format spinner decides the actual variant below.
                Retailer retailer = filter.getRetailer();
                AmazonDealsFilter.Category category = filter.getCategory();

                // Map the selected format to the matching retailer variant

                if (retailer == Retailer.ITUNESHD && (
                    category == AmazonDealsFilter.Category.ITUNESSD ||
                        category == AmazonDealsFilter.Category.ITUNESSDTV ||
                        category == AmazonDealsFilter.Category.ITUNESSDMOVIES)) {
                    // Example: retailer ITUNESHD with category ITUNESSDTV becomes ITUNES. The next
                    // check then sees ITUNES with an SD category, which is not in its list, so
                    // these two steps never undo each other.
                    retailer = Retailer.ITUNES;
                }

                // HD, 4K, bundle and HD movie/TV categories under ITUNES move the retailer back to
                // ITUNESHD, e.g. ITUNES with ITUNES4K ends as ITUNESHD.
                if (retailer == Retailer.ITUNES && (
                    category == AmazonDealsFilter.Category.ITUNESBUNDLES ||
                        category == AmazonDealsFilter.Category.ITUNES4K ||
                        category == AmazonDealsFilter.Category.ITUNESHD ||
                        category == AmazonDealsFilter.Category.ITUNESHDTV ||
                        category == AmazonDealsFilter.Category.ITUNESHDMOVIES)) {
                    retailer = Retailer.ITUNESHD;
                }

                // Only a retailer already set to ITUNESHD_RENTAL is affected. With the SD rental
                // category it becomes ITUNES_RENTAL.
                if (retailer == Retailer.ITUNESHD_RENTAL &&
                    category == AmazonDealsFilter.Category.ITUNESSDRENTAL) {
                    retailer = Retailer.ITUNES_RENTAL;
                }

                if (retailer == Retailer.ITUNESHD_RENTAL &&
                    category == AmazonDealsFilter.Category.ITUNESHDRENTAL) {
                    retailer = Retailer.ITUNESHD_RENTAL;
                }

                // VUDU4K with the HD or bundle category becomes VUDUHD. The following step only
                // touches VUDUHD with the 4K category, so a retailer produced here is never
                // flipped back.
                if (retailer == Retailer.VUDU4K &&
                    (category == AmazonDealsFilter.Category.VUDUBUNDLES ||
                        category == AmazonDealsFilter.Category.VUDUHD)) {
                    retailer = Retailer.VUDUHD;
                }

                // Example: retailer VUDUHD with category VUDU4K ends as VUDU4K.
                if (retailer == Retailer.VUDUHD &&
                    category == AmazonDealsFilter.Category.VUDU4K) {
                    retailer = Retailer.VUDU4K;
                }

                // The two Fandango purchase checks mirror the Vudu pair: FANDANGOHD with the SD
                // category becomes FANDANGO, and FANDANGO with the HD category becomes FANDANGOHD.
                if (retailer == Retailer.FANDANGOHD &&
                    category == AmazonDealsFilter.Category.FANDANGOSD) {
                    retailer = Retailer.FANDANGO;
                }

                if (retailer == Retailer.FANDANGO &&
                    category == AmazonDealsFilter.Category.FANDANGOHD) {
                    retailer = Retailer.FANDANGOHD;
                }

                // Rental counterpart: FANDANGOHD_RENTAL with the SD rental category becomes
                // FANDANGO_RENTAL.
                if (retailer == Retailer.FANDANGOHD_RENTAL &&
                    category == AmazonDealsFilter.Category.FANDANGOSDRENTAL) {
                    retailer = Retailer.FANDANGO_RENTAL;
                }

                if (retailer == Retailer.FANDANGOHD_RENTAL &&
                    category == AmazonDealsFilter.Category.FANDANGOHDRENTAL) {
                    retailer = Retailer.FANDANGOHD_RENTAL;
                }

                // Unlike the checks above, the Google and Microsoft checks ignore the current
                // retailer, so the category alone picks the variant. Example: retailer GOOGLEHD
                // with category GOOGLE4KRENTAL ends as GOOGLE4K_RENTAL, and so would AMAZON. Each
                // category matches at most one check, so their order does not matter.
                if (retailer != Retailer.GOOGLE && category == AmazonDealsFilter.Category.GOOGLESD) {
                    retailer = Retailer.GOOGLE;
                }

                if (retailer != Retailer.GOOGLEHD && category == AmazonDealsFilter.Category.GOOGLEHD) {
                    retailer = Retailer.GOOGLEHD;
                }

                if (retailer != Retailer.GOOGLE4K && category == AmazonDealsFilter.Category.GOOGLE4K) {
                    retailer = Retailer.GOOGLE4K;
                }

                if (retailer != Retailer.GOOGLE_RENTAL &&
                    category == AmazonDealsFilter.Category.GOOGLESDRENTAL) {
                    retailer = Retailer.GOOGLE_RENTAL;
                }

                if (retailer != Retailer.GOOGLEHD_RENTAL &&
                    category == AmazonDealsFilter.Category.GOOGLEHDRENTAL) {
                    retailer = Retailer.GOOGLEHD_RENTAL;
                }

                if (retailer != Retailer.GOOGLE4K_RENTAL &&
                    category == AmazonDealsFilter.Category.GOOGLE4KRENTAL) {
                    retailer = Retailer.GOOGLE4K_RENTAL;
                }

                // Same category-driven scheme for the Microsoft family, e.g. retailer MICROSOFTHD
                // with category MICROSOFTSDRENTAL ends as MICROSOFT_RENTAL.
                if (retailer != Retailer.MICROSOFT &&
                    category == AmazonDealsFilter.Category.MICROSOFTSD) {
                    retailer = Retailer.MICROSOFT;
                }

                if (retailer != Retailer.MICROSOFTHD &&
                    category == AmazonDealsFilter.Category.MICROSOFTHD) {
                    retailer = Retailer.MICROSOFTHD;
                }

                if (retailer != Retailer.MICROSOFT4K &&
                    category == AmazonDealsFilter.Category.MICROSOFT4K) {
                    retailer = Retailer.MICROSOFT4K;
                }

                if (retailer != Retailer.MICROSOFT_RENTAL &&
                    category == AmazonDealsFilter.Category.MICROSOFTSDRENTAL) {
                    retailer = Retailer.MICROSOFT_RENTAL;
                }

                if (retailer != Retailer.MICROSOFTHD_RENTAL &&
                    category == AmazonDealsFilter.Category.MICROSOFTHDRENTAL) {
                    retailer = Retailer.MICROSOFTHD_RENTAL;
                }

                if (retailer != Retailer.MICROSOFT4K_RENTAL &&
                    category == AmazonDealsFilter.Category.MICROSOFT4KRENTAL) {
                    retailer = Retailer.MICROSOFT4K_RENTAL;
                }

                // Only the retailer is written here. Every other field was already stored by the
                // selection listeners as the user made choices.
                filter.setRetailer(retailer);

                // Finish up by returning to our caller

                Bundle b = new Bundle();

                // The same key is read in onCreate and written in onSaveInstanceState, so the
                // caller and this screen exchange the filter under one name.
                b.putSerializable("dealsFilter", filter);

                Intent returnIntent = new Intent();
                returnIntent.putExtras(b);

                // The result has to be set before finish() for it to be delivered to the caller
                // together with the filter extras.
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        // Rows are looked up once here. refreshRowVisibility detaches and re-adds these same
        // instances rather than inflating new ones.
        this.filterContainer = (LinearLayout)this.findViewById(ViewIds.FILTER_CONTAINER);
        this.storeRow = (LinearLayout)this.findViewById(ViewIds.STORE_ROW);
        this.sortRow = (LinearLayout)this.findViewById(ViewIds.SORT_ROW);
        this.regionRow = (LinearLayout)this.findViewById(ViewIds.REGION_ROW);
        this.formatRow = (LinearLayout)this.findViewById(ViewIds.FORMAT_ROW);
        this.releaseRow = (LinearLayout)this.findViewById(ViewIds.RELEASE_ROW);
        this.categoryRow = (LinearLayout)this.findViewById(ViewIds.CATEGORY_ROW);
        this.criticRatingRow = (LinearLayout)this.findViewById(ViewIds.CRITIC_RATING_ROW);
        this.userRatingRow = (LinearLayout)this.findViewById(ViewIds.USER_RATING_ROW);
        this.minRatingRow = (LinearLayout)this.findViewById(ViewIds.MIN_RATING_ROW);
        this.trackedRow = (LinearLayout)this.findViewById(ViewIds.TRACKED_ROW);
        this.watchRow = (LinearLayout)this.findViewById(ViewIds.WATCH_ROW);
        this.dealsRow = (LinearLayout)this.findViewById(ViewIds.DEALS_ROW);
        this.availabilityRow = (LinearLayout)this.findViewById(ViewIds.AVAILABILITY_ROW);
        this.packagingRow = (LinearLayout)this.findViewById(ViewIds.PACKAGING_ROW);
        this.editionRow = (LinearLayout)this.findViewById(ViewIds.EDITION_ROW);
        this.studioRow = (LinearLayout)this.findViewById(ViewIds.STUDIO_ROW);
        this.yesNoRow = (LinearLayout)this.findViewById(ViewIds.YES_NO_ROW);

        this.storeSpinner = (Spinner)this.findViewById(ViewIds.STORE_SPINNER);
        // A new retailer changes which countries and formats are valid, so region and format are
        // rebuilt here. Either populate method may write a fallback ("ALL" or the first format)
        // back into the filter before the rows are refreshed.
        this.storeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every listener reads the FilterOption from its adapter. getValue carries the
                // numeric code or enum value, while getKey carries a string key such as a country
                // code or genre key.
                FilterOption option = (FilterOption)parent.getItemAtPosition(position);
                Retailer retailer = Retailer.fromCode(option.getValue());

                filter.setRetailer(retailer);
                // The retailer must be stored first, because both populate calls read it back
                // through filter.getRetailer().
                populateRegionSpinner(filter.getCountryCode(), filter.getRetailer());
                // Row visibility is refreshed after the format spinner, so it sees any category
                // that populateFormatSpinner replaced for the new retailer.
                populateFormatSpinner(filter.getCategory(), filter.getRetailer());
                refreshRowVisibility();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.sortSpinner = (Spinner)this.findViewById(ViewIds.SORT_SPINNER);
        this.sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FilterOption option = (FilterOption)parent.getItemAtPosition(position);
                AmazonDealsFilter.SortOrder value = AmazonDealsFilter.SortOrder.fromValue(option.getValue());

                // Only the filter changes here; no other spinner or row depends on the sort order.
                filter.setSortBy(value);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.regionSpinner = (Spinner)this.findViewById(ViewIds.REGION_SPINNER);
        this.regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FilterOption option = (FilterOption)parent.getItemAtPosition(position);

                // Region stores the option key (the country code matched in
                // populateRegionSpinner), not the numeric value.
                filter.setCountryCode(option.getKey());
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.formatSpinner = (Spinner)this.findViewById(ViewIds.FORMAT_SPINNER);
        this.formatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FilterOption option = (FilterOption)parent.getItemAtPosition(position);
                AmazonDealsFilter.Category value = AmazonDealsFilter.Category.fromValue(option.getValue());

                // The retailer is left as is here. The save handler reconciles it with this
                // category before returning.
                filter.setCategory(value);
                // The category decides console, DVD, physical and digital rows, so visibility is
                // recomputed on every format change.
                refreshRowVisibility();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.releaseSpinner = (Spinner)this.findViewById(ViewIds.RELEASE_SPINNER);
        this.releaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FilterOption option = (FilterOption)parent.getItemAtPosition(position);
                AmazonDealsFilter.Popularity value = AmazonDealsFilter.Popularity.fromValue(option.getValue());

                filter.setPopularity(value);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.categorySpinner = (Spinner)this.findViewById(ViewIds.CATEGORY_SPINNER);
        this.categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FilterOption option = (FilterOption)parent.getItemAtPosition(position);

                // The genre is stored by its key; the leading "All" option stores "all".
                filter.setGenre(option.getKey());
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.studioSpinner = (Spinner)this.findViewById(ViewIds.STUDIO_SPINNER);
        this.studioSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FilterOption option = (FilterOption)parent.getItemAtPosition(position);

                // The studio is stored as its numeric id, e.g. 70 for the third entry, not as a
                // list position.
                filter.setStudioId(option.getValue());
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.packagingSpinner = (Spinner)this.findViewById(ViewIds.PACKAGING_SPINNER);
        this.packagingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FilterOption option = (FilterOption)parent.getItemAtPosition(position);

                // PackagingType.fromValue turns the option value back into the enum that
                // populatePackagingSpinner read it from.
                filter.setPackaging(PackagingType.fromValue(option.getValue()));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.availabilitySpinner = (Spinner)this.findViewById(ViewIds.AVAILABILITY_SPINNER);
        this.availabilitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FilterOption option = (FilterOption)parent.getItemAtPosition(position);

                // Writes the release availability (all, now available, coming soon) chosen in the
                // availability row.
                filter.setReleases(AmazonDealsFilter.Releases.fromValue(option.getValue()));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.trackedSpinner = (Spinner)this.findViewById(ViewIds.TRACKED_SPINNER);
        this.trackedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FilterOption option = (FilterOption)parent.getItemAtPosition(position);

                // Writes the price-tracking mode; its row is only added when an account session
                // token is present.
                filter.setPriceTrackingFilter(AmazonDealsFilter.PriceTrackingFilter.fromValue(option.getValue()));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

       // Despite the name, this spinner holds WishListFilter values; see populateWatchSpinner.
       this.dealsSpinner = (Spinner)this.findViewById(ViewIds.DEALS_SPINNER);
       this.dealsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               FilterOption option = (FilterOption)parent.getItemAtPosition(position);

               // Writes the wish-list mode; like the tracked spinner, its row appears only for a
               // logged-in session.
               filter.setWishListFilter(AmazonDealsFilter.WishListFilter.fromValue(option.getValue()));
           }

           public void onNothingSelected(AdapterView<?> parent) {
           }
       });

        this.editionSpinner = (Spinner)this.findViewById(ViewIds.EDITION_SPINNER);
        this.editionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FilterOption option = (FilterOption)parent.getItemAtPosition(position);

                // Writes the collection/edition mode; its row appears only for physical, non-DVD,
                // non-console formats.
                filter.setCollectionFilter(AmazonDealsFilter.CollectionFilter.fromValue(option.getValue()));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.watchSpinner = (Spinner)this.findViewById(ViewIds.WATCH_SPINNER);
        this.watchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FilterOption option = (FilterOption)parent.getItemAtPosition(position);

                // Writes the watched filter; populateWatchedSpinner is the method that fills this
                // spinner.
                filter.setWatchedFilter(AmazonDealsFilter.WatchedFilter.fromValue(option.getValue()));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.userRatingSpinner = (Spinner)this.findViewById(ViewIds.USER_RATING_SPINNER);
        this.userRatingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FilterOption option = (FilterOption)parent.getItemAtPosition(position);

                // The value is a threshold of 0 (all) or 5 to 9, as built by
                // populateUserRatingSpinner.
                filter.setMovieRatingFilter(option.getValue());
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.criticRatingSpinner = (Spinner)this.findViewById(ViewIds.CRITIC_RATING_SPINNER);
        this.criticRatingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FilterOption option = (FilterOption)parent.getItemAtPosition(position);

                // Critic spinner values map to the video rating filter, using the same 0 or 5 to 9
                // thresholds.
                filter.setVideoRatingFilter(option.getValue());
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.minRatingSpinner = (Spinner)this.findViewById(ViewIds.MIN_RATING_SPINNER);
        this.minRatingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FilterOption option = (FilterOption)parent.getItemAtPosition(position);

                // Minimum rating spinner values map to the audio rating filter, using the same
                // thresholds.
                filter.setAudioRatingFilter(option.getValue());
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.yesNoSpinner = (Spinner)this.findViewById(ViewIds.YES_NO_SPINNER);
        this.yesNoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FilterOption option = (FilterOption)parent.getItemAtPosition(position);

                // Stores 0 for "No" or 1 for "Yes".
                filter.setMoviesAnywhere(option.getValue());
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // First population of all spinners. Because onResume follows onCreate, refreshSpinners
        // runs a second time right after this on every launch.
        this.refreshSpinners();
    }

    /**
     * Adds nothing beyond the superclass. Edits stay only in the filter field until
     * onSaveInstanceState stores them or save returns them.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Rebuilding on every resume re-syncs all adapters and rows with the filter, including the
     * account rows, whose visibility depends on the current session token.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.refreshSpinners();
    }

    /**
     * Persists the in-progress filter so onCreate can restore it ahead of the intent extras after
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable("dealsFilter", this.filter);
    }

    /*
    *
    * UI Events
    * */

    private void onResetClicked(View view) {
        // The listeners read the field at event time, so after this assignment they write into the
        // new default instance. The caller sees nothing until save.
        this.filter = new AmazonDealsFilter();
        this.refreshSpinners();
    }

    /**
     * Each populate call builds a fresh adapter and selects the entry matching the current filter
     * value. Store, region and format also write a fallback into the filter when nothing matches;
     * the other populate methods only show their first entry.
     */
    private void refreshSpinners() {
        // The retailer is read once here and passed to the store, region and format methods, so
        // all three work from the same starting value.
        Retailer retailer = this.filter.getRetailer();

        this.populateStoreSpinner(retailer);
        this.populateSortSpinner(this.filter.getSortBy());
        this.populateRegionSpinner(this.filter.getCountryCode(), retailer);
        this.populateFormatSpinner(this.filter.getCategory(), retailer);
        this.populatePopularitySpinner(this.filter.getPopularity());
        this.populateCategorySpinner(this.filter.getGenre());
        this.populateStudioSpinner(this.filter.getStudioId());
        this.populatePackagingSpinner(this.filter.getPackaging());
        this.populateAvailabilitySpinner(this.filter.getReleases());
        this.populateTrackedSpinner(this.filter.getPriceTrackingFilter());
        this.populateWatchSpinner(this.filter.getWishListFilter());
        this.populateEditionSpinner(this.filter.getCollectionFilter());
        this.populateWatchedSpinner(this.filter.getWatchedFilter());
        this.populateUserRatingSpinner(this.filter.getMovieRatingFilter());
        this.populateCriticRatingSpinner(this.filter.getVideoRatingFilter());
        this.populateMinRatingSpinner(this.filter.getAudioRatingFilter());
        this.populateYesNoSpinner(this.filter.getMoviesAnywhere());

        // Runs last, so it sees any category or country fallback written by the populate calls
        // above.
        this.refreshRowVisibility();
    }

    /*
    *
    * Spinner binding
    * */

    public final void populateStoreSpinner(Retailer retailer) {
        // The spinner offers one entry per retailer family, so variants collapse to the entry
        // shown, e.g. GOOGLE4K_RENTAL selects the GOOGLEHD entry. Only the local variable changes
        // here. If the selection then reaches the store listener, it stores the representative
        // code, and save derives the variant again from the category.
        if (retailer == Retailer.ITUNES || retailer == Retailer.ITUNES_RENTAL ||
            retailer == Retailer.ITUNESHD_RENTAL) {
            retailer = Retailer.ITUNESHD;
        }

        if (retailer == Retailer.VUDU || retailer == Retailer.VUDU4K) {
            retailer = Retailer.VUDUHD;
        }

        if (retailer == Retailer.FANDANGO || retailer == Retailer.FANDANGO_RENTAL ||
            retailer == Retailer.FANDANGOHD_RENTAL) {
            retailer = Retailer.FANDANGOHD;
        }

        if (retailer == Retailer.GOOGLE || retailer == Retailer.GOOGLE4K ||
            retailer == Retailer.GOOGLE_RENTAL || retailer == Retailer.GOOGLEHD_RENTAL ||
            retailer == Retailer.GOOGLE4K_RENTAL) {
            retailer = Retailer.GOOGLEHD;
        }

        if (retailer == Retailer.MICROSOFT || retailer == Retailer.MICROSOFT4K ||
            retailer == Retailer.MICROSOFT_RENTAL || retailer == Retailer.MICROSOFTHD_RENTAL ||
            retailer == Retailer.MICROSOFT4K_RENTAL) {
            retailer = Retailer.MICROSOFTHD;
        }

        // Nine entries. Their order defines the spinner positions that setSelection uses below and
        // that fallback index 0 (AMAZON) refers to.
        ArrayList<FilterOption> options = new ArrayList<FilterOption>();

        options.add(new FilterOption(Retailer.AMAZON.getCode(), "Amazon"));
        options.add(new FilterOption(Retailer.ITUNESHD.getCode(), "iTunes"));
        options.add(new FilterOption(Retailer.GOOGLEHD.getCode(), "Google Play"));
        options.add(new FilterOption(Retailer.MICROSOFTHD.getCode(), "Microsoft Store"));
        options.add(new FilterOption(Retailer.FANDANGOHD.getCode(), "Fandango"));
        options.add(new FilterOption(Retailer.VUDUHD.getCode(), "Vudu"));
        options.add(new FilterOption(Retailer.BESTBUY.getCode(), "Best Buy"));
        options.add(new FilterOption(Retailer.WALMART.getCode(), "Walmart"));
        options.add(new FilterOption(Retailer.STEAM.getCode(), "Steam"));

        ArrayAdapter<FilterOption> filterAdapter = new ArrayAdapter<FilterOption>(this, android.R.layout.simple_spinner_item, options);

        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.storeSpinner.setAdapter(filterAdapter);

        // The first entry whose value equals the retailer code is selected, and the method
        // returns, skipping the fallback.
        for (int ii = 0; ii < options.size(); ii++) {
            if (options.get(ii).getValue() == retailer.getCode()) {
                this.storeSpinner.setSelection(ii);
                return;
            }
        }

        // Reached only when the retailer matches none of the nine entries, for instance ITUNES4K,
        // which the mapping above leaves unchanged. The filter itself is then reset to AMAZON, not
        // just the display.
        this.filter.setRetailer(Retailer.AMAZON);
        this.storeSpinner.setSelection(0);
    }

    /**
     * Offers three sort orders. Index 0 is selected first, so an unmatched order shows "Best
     * Deals" while the filter keeps its own value, because nothing is written back here.
     */
    public final void populateSortSpinner(AmazonDealsFilter.SortOrder order) {
        ArrayList<FilterOption> options = new ArrayList<FilterOption>();

        options.add(new FilterOption(AmazonDealsFilter.SortOrder.POPULARITY.getValue(), "Best Deals"));
        options.add(new FilterOption(AmazonDealsFilter.SortOrder.TIME.getValue(), "Newest Deals"));
        options.add(new FilterOption(AmazonDealsFilter.SortOrder.PRICE.getValue(), "Lowest Prices"));

        ArrayAdapter<FilterOption> filterAdapter = new ArrayAdapter<FilterOption>(this, android.R.layout.simple_spinner_item, options);

        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.sortSpinner.setAdapter(filterAdapter);

        this.sortSpinner.setSelection(0);

        for (int ii = 0; ii < options.size(); ii++){
            // break rather than return; nothing follows the loop, so the effect is the same.
            if (options.get(ii).getValue() == order.getValue()){
                this.sortSpinner.setSelection(ii);
                break;
            }
        }
    }

        /**
         * Offers a country list that depends on the retailer: 13 keys for AMAZON, "ALL" and "US"
         * for the retailers named in the long condition, every CountryList code for the four
         * iTunes retailers, and only the initial "ALL" for any other retailer.
         */
        public final void populateRegionSpinner(String countryCode, Retailer retailer) {
            List<CountryList.Country> countries = CountryList.getAll();
            ArrayList<FilterOption> options = new ArrayList<FilterOption>();
            String[] countryKeys = new String[] { "ALL" };

            if (retailer == Retailer.AMAZON) {
                countryKeys = new String [] { "ALL", "US", "UK", "CA", "AU", "DE", "FR", "ES", "IT", "NL", "JP", "MX", "BR" };
            } else if (retailer == Retailer.BESTBUY || retailer == Retailer.WALMART ||
                retailer == Retailer.STEAM || retailer == Retailer.VUDU || retailer == Retailer.VUDUHD ||
                retailer == Retailer.VUDU4K || retailer == Retailer.FANDANGO ||
                retailer == Retailer.FANDANGOHD || retailer == Retailer.FANDANGOHD_RENTAL ||
                retailer == Retailer.FANDANGO_RENTAL || retailer == Retailer.GOOGLE ||
                retailer == Retailer.GOOGLEHD || retailer == Retailer.GOOGLE_RENTAL ||
                retailer == Retailer.GOOGLEHD_RENTAL || retailer == Retailer.GOOGLE4K ||
                retailer == Retailer.GOOGLE4K_RENTAL || retailer == Retailer.MICROSOFT ||
                retailer == Retailer.MICROSOFT_RENTAL || retailer == Retailer.MICROSOFTHD ||
                retailer == Retailer.MICROSOFTHD_RENTAL || retailer == Retailer.MICROSOFT4K ||
                retailer == Retailer.MICROSOFT4K_RENTAL) {
                countryKeys = new String [] { "ALL", "US" };
            } else if (retailer == Retailer.ITUNES || retailer == Retailer.ITUNESHD ||
                retailer == Retailer.ITUNES_RENTAL || retailer == Retailer.ITUNESHD_RENTAL) {
                // The array is sized to CountryList.getAll, so every country known there is
                // offered. Whether "ALL" is among them depends on CountryList.
                countryKeys = new String[countries.size()];
                for (int ii = 0; ii < countries.size(); ii++) {
                    countryKeys[ii] = countries.get(ii).getCode();
                }
            }

            for (String countryKey : countryKeys) {
                // Each key is resolved to a Country supplying value, display name, code and icon.
                // The code becomes the option key that the selection loop and the region listener
                // use.
                CountryList.Country country = CountryList.find(countryKey);
                FilterOption option = new FilterOption(country.getValue(), country.getName(), country.getCode(), country.getIconResource());

                options.add(option);
            }

            ItemListAdapter<FilterOption> countryAdapter = new ItemListAdapter<FilterOption>(this, options);

            // A custom binder is needed because these rows show a flag icon. The title gets the
            // country name, the subtitle is set to empty text when present, and the icon gets the
            // option's icon resource.
            countryAdapter.setViewBinder(new ItemListAdapter.ItemBinder<FilterOption>() {
                @Override
                public void bind(ItemListAdapter.ItemViewHolder viewHolder, FilterOption model) {
                    this.bindOption(viewHolder, model);
                }

                private void bindOption(
                    ItemListAdapter.ItemViewHolder viewHolder,
                    FilterOption model) {
                    TextView title = viewHolder.primaryText;

                    if (title != null) { title.setText(model.getText()); }

                    TextView subtitle = viewHolder.secondaryText;

                    if (subtitle != null) { subtitle.setText(""); }

                    ImageView icon = viewHolder.image;

                    if (icon != null) { icon.setImageResource(model.getIconRes()); }
                }
            });

            // The secondary text view id is passed as 0, so only the title and icon ids are given.
            // This is why the binder checks every view for null before using it.
            ItemListAdapter.ItemRowLayout layout = new ItemListAdapter.ItemRowLayout(LayoutIds.ITEM_ROW,
                ViewIds.ITEM_TITLE_ID, 0, ViewIds.ITEM_ICON_ID);

            countryAdapter.setViewConfig(layout);
            this.regionSpinner.setAdapter(countryAdapter);

            for (int ii = 0; ii < options.size(); ii++) {
                FilterOption option = options.get(ii);

                // The match ignores case, e.g. a stored "us" selects "US". A null countryCode
                // never matches, because equalsIgnoreCase(null) returns false, and so it falls
                // through to the fallback.
                if (option.getKey().equalsIgnoreCase(countryCode)) {
                    this.regionSpinner.setSelection(ii);
                    return;
                }
            }

            // Example: country "DE" with retailer VUDUHD gives only ALL and US, so nothing matches
            // and the filter's country becomes "ALL" with the first row selected.
            this.filter.setCountryCode("ALL");
            this.regionSpinner.setSelection(0);
        }

    /**
     * Offers the formats available for the retailer's family. Any retailer not listed, such as
     * AMAZON, BESTBUY or WALMART, gets the physical disc and game list in the final branch.
     */
    public final void populateFormatSpinner(AmazonDealsFilter.Category category, Retailer retailer) {
        ArrayList<FilterOption> options = new ArrayList<FilterOption>();

        if (retailer == Retailer.ITUNES || retailer == Retailer.ITUNESHD ||
            retailer == Retailer.ITUNES_RENTAL || retailer == Retailer.ITUNESHD_RENTAL) {
            options.add(new FilterOption(AmazonDealsFilter.Category.ITUNESHD.getValue(), "iTunes HD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.ITUNES4K.getValue(), "iTunes 4K"));
            options.add(new FilterOption(AmazonDealsFilter.Category.ITUNESSD.getValue(), "iTunes SD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.ITUNESBUNDLES.getValue(), "iTunes Bundles"));
            options.add(new FilterOption(AmazonDealsFilter.Category.ITUNESHDMOVIES.getValue(), "Movies in HD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.ITUNESSDMOVIES.getValue(), "Movies in SD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.ITUNESHDTV.getValue(), "TV in HD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.ITUNESSDTV.getValue(), "TV in SD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.ITUNESHDRENTAL.getValue(), "Rentals HD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.ITUNESSDRENTAL.getValue(), "Rentals SD"));
        } else if (retailer == Retailer.VUDU || retailer == Retailer.VUDUHD ||
            retailer == Retailer.VUDU4K) {
            options.add(new FilterOption(AmazonDealsFilter.Category.VUDUHD.getValue(), "Vudu HD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.VUDU4K.getValue(), "Vudu 4K"));
            options.add(new FilterOption(AmazonDealsFilter.Category.VUDUBUNDLES.getValue(), "Vudu Bundles"));
        } else if (retailer == Retailer.FANDANGO || retailer == Retailer.FANDANGOHD ||
            retailer == Retailer.FANDANGO_RENTAL || retailer == Retailer.FANDANGOHD_RENTAL) {
            options.add(new FilterOption(AmazonDealsFilter.Category.FANDANGOHD.getValue(), "Fandango HD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.FANDANGOSD.getValue(), "Fandango SD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.FANDANGOHDRENTAL.getValue(), "Rentals HD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.FANDANGOSDRENTAL.getValue(), "Rentals SD"));
        } else if (retailer == Retailer.GOOGLE || retailer == Retailer.GOOGLEHD ||
            retailer == Retailer.GOOGLE4K || retailer == Retailer.GOOGLE_RENTAL ||
            retailer == Retailer.GOOGLEHD_RENTAL || retailer == Retailer.GOOGLE4K_RENTAL) {
            options.add(new FilterOption(AmazonDealsFilter.Category.GOOGLE4K.getValue(), "Google 4K"));
            options.add(new FilterOption(AmazonDealsFilter.Category.GOOGLEHD.getValue(), "Google HD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.GOOGLESD.getValue(), "Google SD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.GOOGLE4KRENTAL.getValue(), "Rentals 4K"));
            options.add(new FilterOption(AmazonDealsFilter.Category.GOOGLEHDRENTAL.getValue(), "Rentals HD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.GOOGLESDRENTAL.getValue(), "Rentals SD"));
        } else if (retailer == Retailer.MICROSOFT || retailer == Retailer.MICROSOFTHD ||
            retailer == Retailer.MICROSOFT4K || retailer == Retailer.MICROSOFT_RENTAL ||
            retailer == Retailer.MICROSOFTHD_RENTAL || retailer == Retailer.MICROSOFT4K_RENTAL) {
            options.add(new FilterOption(AmazonDealsFilter.Category.MICROSOFT4K.getValue(), "Microsoft 4K"));
            options.add(new FilterOption(AmazonDealsFilter.Category.MICROSOFTHD.getValue(), "Microsoft HD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.MICROSOFTSD.getValue(), "Microsoft SD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.MICROSOFT4KRENTAL.getValue(), "Rentals 4K"));
            options.add(new FilterOption(AmazonDealsFilter.Category.MICROSOFTHDRENTAL.getValue(), "Rentals HD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.MICROSOFTSDRENTAL.getValue(), "Rentals SD"));
        } else if (retailer == Retailer.STEAM) {
            options.add(new FilterOption(AmazonDealsFilter.Category.STEAM.getValue(), "Steam"));
        } else {
            // The "All" entry uses the BLURAY category value, so a stored BLURAY category selects
            // "All".
            options.add(new FilterOption(AmazonDealsFilter.Category.BLURAY.getValue(), "All"));
            options.add(new FilterOption(AmazonDealsFilter.Category.BLURAY2K.getValue(), "Blu-ray"));
            options.add(new FilterOption(AmazonDealsFilter.Category.BLURAY4K.getValue(), "4K Blu-ray"));
            options.add(new FilterOption(AmazonDealsFilter.Category.BLURAY3D.getValue(), "3D Blu-ray"));
            options.add(new FilterOption(AmazonDealsFilter.Category.BOXSETS.getValue(), "Blu-ray Box Sets"));
            options.add(new FilterOption(AmazonDealsFilter.Category.TVSHOWS.getValue(), "TV on Blu-ray"));
            options.add(new FilterOption(AmazonDealsFilter.Category.MOVIESONLY.getValue(), "Movies Only"));
            options.add(new FilterOption(AmazonDealsFilter.Category.DVD.getValue(), "DVD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.TVONDVD.getValue(), "TV on DVD"));
            options.add(new FilterOption(AmazonDealsFilter.Category.DVDBOXSETS.getValue(), "DVD Box Sets"));

            // The AIV entry is offered only when the retailer is exactly AMAZON, so BESTBUY and
            // WALMART share the rest of this list without it.
            if (retailer == Retailer.AMAZON) {
                options.add(new FilterOption(AmazonDealsFilter.Category.AIV.getValue(), "Prime Video"));
            }

            options.add(new FilterOption(AmazonDealsFilter.Category.PS5.getValue(), "PS5"));
            options.add(new FilterOption(AmazonDealsFilter.Category.PS4.getValue(), "PS4"));
            options.add(new FilterOption(AmazonDealsFilter.Category.XBOXSX.getValue(), "Xbox SX"));
            options.add(new FilterOption(AmazonDealsFilter.Category.XBOXONE.getValue(), "Xbox One"));
            options.add(new FilterOption(AmazonDealsFilter.Category.NINTENDOSWITCH2.getValue(), "Nintendo Switch 2"));
            options.add(new FilterOption(AmazonDealsFilter.Category.NINTENDOSWITCH.getValue(), "Nintendo Switch"));
            options.add(new FilterOption(AmazonDealsFilter.Category.PCGAMES.getValue(), "PC Games"));
        }

        ArrayAdapter<FilterOption> formatAdapter = new ArrayAdapter<FilterOption>(this, android.R.layout.simple_spinner_item, options);

        formatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.formatSpinner.setAdapter(formatAdapter);

        // Categories are compared by value. The first match is selected and the method returns
        // without touching the filter.
        for (int ii = 0; ii < options.size(); ii++) {
            if (options.get(ii).getValue() == category.getValue()) {
                this.formatSpinner.setSelection(ii);
                return;
            }
        }

        // Every branch above adds at least one option, so on a miss this always runs. Example:
        // switching from AMAZON with PS5 to VUDUHD stores category VUDUHD, and switching to STEAM
        // stores STEAM.
        if (!options.isEmpty()) {
            AmazonDealsFilter.Category value = AmazonDealsFilter.Category.fromValue(options.get(0).getValue());

            this.filter.setCategory(value);
            this.formatSpinner.setSelection(0);
        }
    }

    /**
     * Offers four popularity levels. A value missing from the list leaves "All" shown without
     * changing the filter.
     */
    public final void populatePopularitySpinner(AmazonDealsFilter.Popularity popularity) {
        ArrayList<FilterOption> options = new ArrayList<FilterOption>();

        options.add(new FilterOption(AmazonDealsFilter.Popularity.ALL.getValue(), "All"));
        options.add(new FilterOption(AmazonDealsFilter.Popularity.AVERAGE.getValue(), "Above average"));
        options.add(new FilterOption(AmazonDealsFilter.Popularity.POPULAR.getValue(), "Popular releases"));
        options.add(new FilterOption(AmazonDealsFilter.Popularity.BLOCKBUSTERS.getValue(), "Blockbusters"));

        ArrayAdapter<FilterOption> filterAdapter = new ArrayAdapter<FilterOption>(this, android.R.layout.simple_spinner_item, options);

        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.releaseSpinner.setAdapter(filterAdapter);

        this.releaseSpinner.setSelection(0);

        for (int ii = 0; ii < options.size(); ii++){
            if (options.get(ii).getValue() == popularity.getValue()){
                this.releaseSpinner.setSelection(ii);
                return;
            }
        }
    }

    /**
     * Offers three release-availability choices using the same select-0-then-search pattern as the
     * other enum spinners.
     */
    public final void populateAvailabilitySpinner(AmazonDealsFilter.Releases releases) {
        ArrayList<FilterOption> options = new ArrayList<FilterOption>();

        options.add(new FilterOption(AmazonDealsFilter.Releases.ALL.getValue(), "All"));
        options.add(new FilterOption(AmazonDealsFilter.Releases.NOW_AVAILABLE.getValue(), "Now available"));
        options.add(new FilterOption(AmazonDealsFilter.Releases.COMING_SOON.getValue(), "Coming soon"));

        ArrayAdapter<FilterOption> filterAdapter = new ArrayAdapter<FilterOption>(this, android.R.layout.simple_spinner_item, options);

        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.availabilitySpinner.setAdapter(filterAdapter);

        this.availabilitySpinner.setSelection(0);

        for (int ii = 0; ii < options.size(); ii++) {
            if (options.get(ii).getValue() == releases.getValue()) {
                this.availabilitySpinner.setSelection(ii);
                return;
            }
        }
    }

    /**
     * Offers a leading "All" option (value 0, key "all") followed by each genre in GenreList
     * order. Options are matched by key without regard to case, so a null or unknown genre leaves
     * "All" selected.
     */
    public final void populateCategorySpinner(String genre) {
        List<GenreList.Genre> genres = GenreList.getAllGenres();
        ArrayList<FilterOption> options = new ArrayList<FilterOption>();

        options.add(new FilterOption(0, "All", "all"));

        for (GenreList.Genre g : genres) {
            options.add(new FilterOption(g.getId(), g.getName(), g.getKey()));
        }

        ArrayAdapter<FilterOption> filterAdapter = new ArrayAdapter<FilterOption>(this, android.R.layout.simple_spinner_item, options);

        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.categorySpinner.setAdapter(filterAdapter);

        this.categorySpinner.setSelection(0);

        for (int ii = 0; ii < options.size(); ii++) {
            FilterOption option = options.get(ii);

            if (option.getKey().equalsIgnoreCase(genre)){
                this.categorySpinner.setSelection(ii);
                return;
            }
        }
    }

    /**
     * The ids are studio codes rather than positions and are not in ascending order. For example,
     * studioId 70 selects index 2, "Criterion". A null studioId skips every comparison and leaves
     * "All" at index 0.
     */
    public final void populateStudioSpinner(Integer studioId) {
        ArrayList<FilterOption> options = new ArrayList<FilterOption>();

        options.add(new FilterOption(0, "All"));
        options.add(new FilterOption(1, "20th Century Fox"));
        options.add(new FilterOption(70, "Criterion"));
        options.add(new FilterOption(2, "Disney / Buena Vista"));
        options.add(new FilterOption(11, "DreamWorks"));
        options.add(new FilterOption(3, "Lionsgate Films"));
        options.add(new FilterOption(4, "Metro-Goldwyn-Mayer"));
        options.add(new FilterOption(5, "New Line Cinema"));
        options.add(new FilterOption(6, "Paramount Pictures"));
        options.add(new FilterOption(7, "Sony Pictures"));
        options.add(new FilterOption(8, "Universal Studios"));
        options.add(new FilterOption(9, "Warner Bros."));

        ArrayAdapter<FilterOption> filterAdapter = new ArrayAdapter<FilterOption>(this, android.R.layout.simple_spinner_item, options);

        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.studioSpinner.setAdapter(filterAdapter);

        this.studioSpinner.setSelection(0);

        for (int ii = 0; ii < options.size(); ii++) {
            if (studioId != null) {
                if (options.get(ii).getValue() == studioId.intValue()) {
                    this.studioSpinner.setSelection(ii);
                    return;
                }
            }
        }
    }

    /**
     * Offers nineteen packaging types, with ALL first. A value not in the list leaves "All" shown
     * while the filter keeps its value.
     */
    public final void populatePackagingSpinner(PackagingType packaging) {
        ArrayList<FilterOption> options = new ArrayList<>();

        options.add(new FilterOption(PackagingType.ALL.getValue(), "All"));
        options.add(new FilterOption(PackagingType.DIGIBOOKS.getValue(), "DigiBooks"));
        options.add(new FilterOption(PackagingType.DIGIPACKS.getValue(), "DigiPacks"));
        options.add(new FilterOption(PackagingType.HARDBACKBOOKS.getValue(), "Hardback Books"));
        options.add(new FilterOption(PackagingType.IRONPACKS.getValue(), "IronPacks"));
        options.add(new FilterOption(PackagingType.MEDIABOOKS.getValue(), "Mediabooks"));
        options.add(new FilterOption(PackagingType.METALBOXES.getValue(), "Metal Boxes"));
        options.add(new FilterOption(PackagingType.METALPAKS.getValue(), "MetalPaks"));
        options.add(new FilterOption(PackagingType.METALSLIPCASES.getValue(), "Metal Slipcases"));
        options.add(new FilterOption(PackagingType.METALTIN.getValue(), "Metal Tins"));
        options.add(new FilterOption(PackagingType.STEELBOOKS.getValue(), "SteelBooks"));
        options.add(new FilterOption(PackagingType.FUTUREPAKS.getValue(), "Futurepaks"));
        options.add(new FilterOption(PackagingType.NEOCASE.getValue(), "Neo cases"));
        options.add(new FilterOption(PackagingType.VHSRETROCASE.getValue(), "VHS retro packaging"));
        options.add(new FilterOption(PackagingType.CDCASE.getValue(), "CD cases"));
        options.add(new FilterOption(PackagingType.CARDBOARDSLEEVE.getValue(), "Cardboard sleeves"));
        options.add(new FilterOption(PackagingType.SNAPCASE.getValue(), "Snap cases"));
        options.add(new FilterOption(PackagingType.SUPERJEWELBOXES.getValue(), "Super Jewel Boxes"));
        options.add(new FilterOption(PackagingType.CUSTOM.getValue(), "Custom"));

        ArrayAdapter<FilterOption> filterAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);

        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.packagingSpinner.setAdapter(filterAdapter);

        this.packagingSpinner.setSelection(0);

        for (int ii = 0; ii < options.size(); ii++) {
            if (options.get(ii).getValue() == packaging.getValue()) {
                this.packagingSpinner.setSelection(ii);
                return;
            }
        }
    }

    /**
     * Offers three collection modes for the edition row; NONE is first and shown on a miss.
     */
    public final void populateEditionSpinner(AmazonDealsFilter.CollectionFilter mode) {
        ArrayList<FilterOption> options = new ArrayList<FilterOption>();

        options.add(new FilterOption(AmazonDealsFilter.CollectionFilter.NONE.getValue(), "None"));
        options.add(new FilterOption(AmazonDealsFilter.CollectionFilter.EXACT_EDITIONS.getValue(), "Exact editions"));
        options.add(new FilterOption(AmazonDealsFilter.CollectionFilter.ALL_EDITIONS.getValue(), "All editions"));

        ArrayAdapter<FilterOption> filterAdapter = new ArrayAdapter<FilterOption>(this, android.R.layout.simple_spinner_item, options);

        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.editionSpinner.setAdapter(filterAdapter);

        this.editionSpinner.setSelection(0);

        for (int ii = 0; ii < options.size(); ii++) {
            if (options.get(ii).getValue() == mode.getValue()) {
                this.editionSpinner.setSelection(ii);
                return;
            }
        }
    }

    /**
     * The parameter named filter hides the field of the same name inside this method, so
     * filter.getValue() reads the argument. Any edit here that means the activity's filter needs
     * this.filter.
     */
    public final void populateTrackedSpinner(AmazonDealsFilter.PriceTrackingFilter filter) {
        ArrayList<FilterOption> options = new ArrayList<>();

        options.add(new FilterOption(AmazonDealsFilter.PriceTrackingFilter.NONE.getValue(), "None"));
        options.add(new FilterOption(AmazonDealsFilter.PriceTrackingFilter.SHOW_TRACKED_DEALS.getValue(), "Tracked deals"));
        options.add(new FilterOption(AmazonDealsFilter.PriceTrackingFilter.SHOW_TRACKED_ALL.getValue(), "Tracked all"));

        ArrayAdapter<FilterOption> filterAdapter = new ArrayAdapter<FilterOption>(this, android.R.layout.simple_spinner_item, options);

        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.trackedSpinner.setAdapter(filterAdapter);

        this.trackedSpinner.setSelection(0);

        for (int ii = 0; ii < options.size(); ii++) {
            if (options.get(ii).getValue() == filter.getValue()) {
                this.trackedSpinner.setSelection(ii);
                return;
            }
        }
    }

    /**
     * Fills dealsSpinner (not watchSpinner) with WishListFilter values. The parameter again hides
     * the filter field.
     */
    public final void populateWatchSpinner(AmazonDealsFilter.WishListFilter filter) {
        ArrayList<FilterOption> options = new ArrayList<>();

        options.add(new FilterOption(AmazonDealsFilter.WishListFilter.NONE.getValue(), "None"));
        options.add(new FilterOption(AmazonDealsFilter.WishListFilter.SHOW_DEALS.getValue(), "Show deals"));
        options.add(new FilterOption(AmazonDealsFilter.WishListFilter.SHOW_ALL.getValue(), "Show all"));

        ArrayAdapter<FilterOption> filterAdapter = new ArrayAdapter<FilterOption>(this, android.R.layout.simple_spinner_item, options);

        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.dealsSpinner.setAdapter(filterAdapter);

        this.dealsSpinner.setSelection(0);

        for (int ii = 0; ii < options.size(); ii++) {
            if (options.get(ii).getValue() == filter.getValue()) {
                this.dealsSpinner.setSelection(ii);
                return;
            }
        }
    }

    /**
     * Fills watchSpinner with the four WatchedFilter modes; NONE ("No filter") is first.
     */
    public final void populateWatchedSpinner(AmazonDealsFilter.WatchedFilter mode) {
        ArrayList<FilterOption> options = new ArrayList<>();

        options.add(new FilterOption(AmazonDealsFilter.WatchedFilter.NONE.getValue(), "No filter"));
        options.add(new FilterOption(AmazonDealsFilter.WatchedFilter.FILTER_WATCHED.getValue(), "Filter watched"));
        options.add(new FilterOption(AmazonDealsFilter.WatchedFilter.FILTER_WATCHLIST.getValue(), "Filter watchlist"));
        options.add(new FilterOption(AmazonDealsFilter.WatchedFilter.FILTER_NOTINTERESTED.getValue(), "Filter not interested"));

        ArrayAdapter<FilterOption> filterAdapter = new ArrayAdapter<FilterOption>(this, android.R.layout.simple_spinner_item, options);

        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.watchSpinner.setAdapter(filterAdapter);

        this.watchSpinner.setSelection(0);

        for (int ii = 0; ii < options.size(); ii++) {
            if (options.get(ii).getValue() == mode.getValue()) {
                this.watchSpinner.setSelection(ii);
                return;
            }
        }
    }

    /**
     * Offers thresholds 0 ("All") and 5 to 9. Example: a rating of 7 selects index 3, while 3
     * matches nothing, so "All" is shown and the filter keeps 3.
     */
    public final void populateUserRatingSpinner(Integer rating) {
        ArrayList<FilterOption> options = new ArrayList<FilterOption>();

        options.add(new FilterOption(0, "All"));
        options.add(new FilterOption(5, "≥ 5"));
        options.add(new FilterOption(6, "≥ 6"));
        options.add(new FilterOption(7, "≥ 7"));
        options.add(new FilterOption(8, "≥ 8"));
        options.add(new FilterOption(9, "≥ 9"));

        ArrayAdapter<FilterOption> filterAdapter = new ArrayAdapter<FilterOption>(this, android.R.layout.simple_spinner_item, options);

        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.userRatingSpinner.setAdapter(filterAdapter);

        this.userRatingSpinner.setSelection(0);

        for (int ii = 0; ii < options.size(); ii++) {
            if (options.get(ii).getValue() == rating.intValue()) {
                this.userRatingSpinner.setSelection(ii);
                return;
            }
        }
    }

    /**
     * Same threshold list and matching as the user rating spinner, for the critic spinner.
     */
    public final void populateCriticRatingSpinner(Integer rating) {
        ArrayList<FilterOption> options = new ArrayList<FilterOption>();

        options.add(new FilterOption(0, "All"));
        options.add(new FilterOption(5, "≥ 5"));
        options.add(new FilterOption(6, "≥ 6"));
        options.add(new FilterOption(7, "≥ 7"));
        options.add(new FilterOption(8, "≥ 8"));
        options.add(new FilterOption(9, "≥ 9"));

        ArrayAdapter<FilterOption> filterAdapter = new ArrayAdapter<FilterOption>(this, android.R.layout.simple_spinner_item, options);

        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.criticRatingSpinner.setAdapter(filterAdapter);

        this.criticRatingSpinner.setSelection(0);

        for (int ii = 0; ii < options.size(); ii++) {
            if (options.get(ii).getValue() == rating.intValue()) {
                this.criticRatingSpinner.setSelection(ii);
                return;
            }
        }
    }

    /**
     * Same threshold list and matching again, for the minimum-rating spinner.
     */
    public final void populateMinRatingSpinner(Integer rating) {
        ArrayList<FilterOption> options = new ArrayList<FilterOption>();

        options.add(new FilterOption(0, "All"));
        options.add(new FilterOption(5, "≥ 5"));
        options.add(new FilterOption(6, "≥ 6"));
        options.add(new FilterOption(7, "≥ 7"));
        options.add(new FilterOption(8, "≥ 8"));
        options.add(new FilterOption(9, "≥ 9"));

        ArrayAdapter<FilterOption> filterAdapter = new ArrayAdapter<FilterOption>(this, android.R.layout.simple_spinner_item, options);

        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.minRatingSpinner.setAdapter(filterAdapter);

        this.minRatingSpinner.setSelection(0);

        for (int ii = 0; ii < options.size(); ii++) {
            if (options.get(ii).getValue() == rating.intValue()) {
                this.minRatingSpinner.setSelection(ii);
                return;
            }
        }
    }

    /**
     * Offers 0 for "No" and 1 for "Yes". Any other stored value leaves "No" shown.
     */
    public final void populateYesNoSpinner(Integer value) {
        ArrayList<FilterOption> options = new ArrayList<>();

        options.add(new FilterOption(0, "No"));
        options.add(new FilterOption(1, "Yes"));

        ArrayAdapter<FilterOption> filterAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);

        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.yesNoSpinner.setAdapter(filterAdapter);

        this.yesNoSpinner.setSelection(0);

        for (int ii = 0; ii < options.size(); ii++) {
            if (options.get(ii).getValue() == value.intValue()) {
                this.yesNoSpinner.setSelection(ii);
                return;
            }
        }
    }

    /**
     * Rebuilds the visible rows from the current retailer and category. Flags for each digital
     * family, DVD, console and physical are computed first; then rows are added in a fixed order,
     * each gated by those flags and by the account session.
     */
    public final void refreshRowVisibility() {
        boolean isConsole = false;
        boolean isPhysical = false;
        boolean isItunes = false;
        boolean isVidu = false;
        boolean isGoogle = false;
        boolean isDvd = false;
        boolean isFandango = false;
        boolean isMicrosoft = false;

        // Rows are the same view instances each time. Clearing first detaches them, because adding
        // a view that still has a parent throws IllegalStateException.
        this.filterContainer.removeAllViews();
        // Store, sort, region and format are shown for every retailer and category.
        this.filterContainer.addView(this.storeRow);
        this.filterContainer.addView(this.sortRow);
        this.filterContainer.addView(this.regionRow);
        this.filterContainer.addView(this.formatRow);

        Retailer retailer = this.filter.getRetailer();
        AmazonDealsFilter.Category category = this.filter.getCategory();

        // Check if the selected retailer is iTunes or if the current
        // active category matches a known iTunes category

        if (retailer == Retailer.ITUNES || retailer == Retailer.ITUNESHD || retailer == Retailer.ITUNES4K ||
            retailer == Retailer.ITUNES_RENTAL || retailer == Retailer.ITUNESHD_RENTAL ||
            category == AmazonDealsFilter.Category.ITUNESHD ||
            category == AmazonDealsFilter.Category.ITUNESHDTV ||
            category == AmazonDealsFilter.Category.ITUNESSD ||
            category == AmazonDealsFilter.Category.ITUNESSDTV ||
            category == AmazonDealsFilter.Category.ITUNESSDMOVIES ||
            category == AmazonDealsFilter.Category.ITUNESHDMOVIES ||
            category == AmazonDealsFilter.Category.ITUNESSDRENTAL ||
            category == AmazonDealsFilter.Category.ITUNESHDRENTAL ||
            category == AmazonDealsFilter.Category.ITUNES4K ||
            category == AmazonDealsFilter.Category.ITUNESBUNDLES) {
            // The flag can come from the retailer or the category, so a category from this family
            // counts even when the retailer field holds a different code.
            isItunes = true;
        }

        // Check if the selected retailer is Fandango or if the current
        // active category matches a known Fandango category

        if (retailer == Retailer.FANDANGO || retailer == Retailer.FANDANGOHD ||
            retailer == Retailer.FANDANGO_RENTAL || retailer == Retailer.FANDANGOHD_RENTAL ||
            category == AmazonDealsFilter.Category.FANDANGOSD ||
            category == AmazonDealsFilter.Category.FANDANGOHD ||
            category == AmazonDealsFilter.Category.FANDANGOSDRENTAL ||
            category == AmazonDealsFilter.Category.FANDANGOHDRENTAL) {
            isFandango = true;
        }

        // Check if the selected retailer is Vudu or if the current
        // active category matches a known Vudu category

        if (retailer == Retailer.VUDU || retailer == Retailer.VUDUHD ||
            retailer == Retailer.VUDU4K || category == AmazonDealsFilter.Category.VUDUHD ||
            category == AmazonDealsFilter.Category.VUDU4K ||
            category == AmazonDealsFilter.Category.VUDUBUNDLES) {
            isVidu = true;
        }

        // Check if the selected retailer is Google Play or if the
        // current active category matches a known Google Play category

        if (retailer == Retailer.GOOGLE || retailer == Retailer.GOOGLEHD ||
            retailer == Retailer.GOOGLE4K || retailer == Retailer.GOOGLE_RENTAL ||
            retailer == Retailer.GOOGLEHD_RENTAL || retailer == Retailer.GOOGLE4K_RENTAL ||
            category == AmazonDealsFilter.Category.GOOGLESD ||
            category == AmazonDealsFilter.Category.GOOGLEHD ||
            category == AmazonDealsFilter.Category.GOOGLE4K ||
            category == AmazonDealsFilter.Category.GOOGLESDRENTAL ||
            category == AmazonDealsFilter.Category.GOOGLEHDRENTAL ||
            category == AmazonDealsFilter.Category.GOOGLE4KRENTAL) {
            isGoogle = true;
        }

        // Check if the selected retailer is Microsoft or if the
        // current active category matches a known Microsoft category

        if (retailer == Retailer.MICROSOFT || retailer == Retailer.MICROSOFTHD ||
            retailer == Retailer.MICROSOFT4K || retailer == Retailer.MICROSOFT_RENTAL ||
            retailer == Retailer.MICROSOFTHD_RENTAL || retailer == Retailer.MICROSOFT4K_RENTAL ||
            category == AmazonDealsFilter.Category.MICROSOFTSD ||
            category == AmazonDealsFilter.Category.MICROSOFTHD ||
            category == AmazonDealsFilter.Category.MICROSOFT4K ||
            category == AmazonDealsFilter.Category.MICROSOFTSDRENTAL ||
            category == AmazonDealsFilter.Category.MICROSOFTHDRENTAL ||
            category == AmazonDealsFilter.Category.MICROSOFT4KRENTAL) {
            isMicrosoft = true;
        }

        // If a format matching a DVD category was requested, hide the
        // edition and studio rows

        if (category == AmazonDealsFilter.Category.DVD ||
            category == AmazonDealsFilter.Category.TVONDVD ||
            category == AmazonDealsFilter.Category.DVDBOXSETS){
            // The DVD flag only affects the edition and studio rows further down.
            isDvd = true;
        }

        // If a format matching a console category was requested, hide
        // any rows not related to video games

        if (category == AmazonDealsFilter.Category.PS3 ||
            category == AmazonDealsFilter.Category.PS4 ||
            category == AmazonDealsFilter.Category.PS5 ||
            category == AmazonDealsFilter.Category.XBOX360 ||
            category == AmazonDealsFilter.Category.XBOXONE ||
            category == AmazonDealsFilter.Category.XBOXSX ||
            category == AmazonDealsFilter.Category.WIIU ||
            category == AmazonDealsFilter.Category.WII ||
            category == AmazonDealsFilter.Category.PSVITA ||
            category == AmazonDealsFilter.Category.NINTENDODS ||
            category == AmazonDealsFilter.Category.NINTENDO3DS ||
            category == AmazonDealsFilter.Category.PCGAMES ||
            category == AmazonDealsFilter.Category.STEAM) {
            // STEAM is in this list, so a STEAM category hides every row that is not game-related,
            // just as a PS5 category does.
            isConsole = true;
        }

        // Assume we are dealing with something physical such as Blu-ray
        // movies or video games if none of the above conditions hold

        if (category == AmazonDealsFilter.Category.AIV || isItunes || isVidu || isFandango ||
            isGoogle || isMicrosoft || category == AmazonDealsFilter.Category.STEAM) {
            // Any digital family, AIV or STEAM counts as non-physical, which hides the user
            // rating, edition and studio rows.
            isPhysical = false;
        } else {
            // Console categories other than STEAM also land here, so PS5 is both console and
            // physical; the isConsole checks below take precedence.
            isPhysical = true;
        }

        // For non-console formats, release, genre, critic rating and minimum rating rows are
        // added, with user rating between them only for physical formats.
        if (!isConsole) {
            this.filterContainer.addView(this.releaseRow);
            this.filterContainer.addView(this.categoryRow);
            this.filterContainer.addView(this.criticRatingRow);

            if (isPhysical) {
                this.filterContainer.addView(this.userRatingRow);
            }

            this.filterContainer.addView(this.minRatingRow);
        }

        // If the user is logged into an account, add the rows that are
        // only available with an account

        String token = (AccountManager.getInstance(this)).getSession().getToken();

        // Account rows appear for any format, including consoles, but only when the session token
        // is non-null and non-empty.
        if (token != null && !token.isEmpty()) {
            this.filterContainer.addView(this.trackedRow);
            this.filterContainer.addView(this.watchRow);
            this.filterContainer.addView(this.dealsRow);
            this.filterContainer.addView(this.availabilityRow);
        }

        if (!isConsole) {
            // Packaging is shown for every non-console format, digital ones included.
            this.filterContainer.addView(this.packagingRow);
        }

        if (!isConsole && isPhysical && !isDvd) {
            // Edition and studio share the same gate. AMAZON with BLURAY4K shows both, while
            // AMAZON with DVD, AIV or PS5 shows neither.
            this.filterContainer.addView(this.editionRow);
        }

        if (!isConsole && isPhysical && !isDvd) {
            this.filterContainer.addView(this.studioRow);
        }

        if (isItunes || category == AmazonDealsFilter.Category.AIV || isVidu || isFandango ||
            isGoogle || isMicrosoft) {
            // Example: AMAZON with AIV shows store, sort, region, format, release, category,
            // critic rating, minimum rating, the account rows if logged in, packaging and finally
            // this yes/no row.
            this.filterContainer.addView(this.yesNoRow);
        }
    }

}
