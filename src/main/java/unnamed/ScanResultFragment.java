/*
 * Shows what a scanned barcode resolves to: the product lookup results and the matching items in
 * the local collection database, with menus to copy or email the barcode and to add, edit or
 * remove collection items. onCreateView builds two list sections, reads the scan record id and
 * calls refreshView, which shows the stored barcode and asks the shared ProductManager for a
 * lookup. ScanQueryListener receives the answer, and populateResults fills both sections and
 * rebuilds the adapter. Collection changes go out through the catalog with refreshPending set;
 * onPayload or onChanged then update the local database, clear the flag and refresh. onResume and
 * onBackStackChanged reattach the listener and refresh when the collection changed after
 * lastUpdated.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyridor.android.mymovies.CollectableItemEditActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScanResultFragment extends BaseFragment {
    
	/**
	 * Id of the scan record shown here, or null when none was passed or saved; with null,
	 * refreshView shows nothing and the copy and email actions return early.
	 */
	public Long symbolId;
	
	public TextView detailView;
	public TextView barcodeView;
	public ListView resultList;
	public boolean refreshPending = false;
	/**
	 * Time of the last refresh triggered by onResume or onBackStackChanged; null forces the next
	 * one of those to refresh. It is saved and restored with the instance state.
	 */
	public Date lastUpdated = null;

	public AlertDialog helpDialog;
	public AlertDialog contributeDialog;
	
	public CollectionDbAdapter collection;
	public ProductManager productManager;
	/**
	 * Results array from the most recent lookup, kept so emailResult can list each store link; it
	 * stays null until populateResults has run once.
	 */
	public JSONArray storeLinks;

	/**
	 * Always exactly two sections after onCreateView: index 0 holds the lookup results and index 1
	 * the collection matches, and populateResults addresses them by those indexes.
	 */
	public final List<ResultAdapter.ResultSection> sections = new ArrayList<ResultAdapter.ResultSection>();

	/**
	 * Receives lookup answers from the ProductManager; it is set as the manager's listener in
	 * onCreateView, onResume and onBackStackChanged, and removed in onDestroy.
	 */
	public class ScanQueryListener implements ProductManager.ProductCallback {
		@Override
		public void onProductLoaded(ProductResponse query, ErrorInfo error) {
			
		}

		@Override
		public void onProductResult(ProductResponse2 result, ErrorInfo error) {
			// Progress is hidden on both outcomes, so an error leaves the previous list in place
			// and shows only an alert.
			currentHost().hideProgress();
			if (error != null) {
				currentHost().showAlert("Product query error", error.getMessage());
			}
			else {
				populateResults(result);
			}
		}

		@Override
		public void onEvent(QueryRequest query, String message) {
			// Progress messages from the lookup are forwarded to the host with an empty title.
			sendToHost("", message);
		}
	}

	/**
	 * List row used for labels inside the sections. Only the "Not found" row built by
	 * populateResults has headerFlag set, and only that flag makes a click open the contribute
	 * dialog; the other label rows ignore clicks.
	 */
	public static class HeaderItem extends CollectableItem {
		public boolean headerFlag;
		public String description;

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public boolean isHeader() {
			return headerFlag;
		}

		public void setHeader(boolean flag) {
			this.headerFlag = flag;
		}

    }
    
    /**
     * Passes the id through the fragment arguments, which onCreateView prefers over saved state,
     * so it survives recreation of the fragment.
     */
    public static ScanResultFragment newInstance(long id) {
    	ScanResultFragment f = new ScanResultFragment();
        Bundle args = new Bundle();
        args.putLong("scanSymbolId", id);
        f.setArguments(args);
        return f;
    }

    // Lazily fetches and caches the product query manager.
    private ProductManager getProductQuery() {
    	if (productManager != null) {
    		return productManager;
    	}
    	return productManager = getCatalog().getProductManager();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View v = inflater.inflate(LayoutIds.fragment_scan_result, container, false);

		// Sections are rebuilt on every view creation so that populateResults always finds the
		// lookup section at index 0 and the collection section at index 1.
		this.sections.clear();
		this.sections.add(new ResultAdapter.ResultSection("Blu-ray.com", new ArrayList<Object>()));
		this.sections.add(new ResultAdapter.ResultSection("Collection", new ArrayList<Object>()));

    	// The listener is attached before refreshView starts the lookup, so the answer reaches
    	// this fragment's populateResults.
    	ProductManager q = getProductQuery();
    	q.setListener(new ScanQueryListener());
    	setHasOptionsMenu(true);

    	barcodeView = (TextView) v.findViewById(ViewIds.scan_barcode);
		detailView = (TextView) v.findViewById(ViewIds.scan_detail);

    	this.lastUpdated = null;
    	this.symbolId = null;
		// When arguments exist, lastUpdated stays null and only the id is read from them; saved
		// state is consulted only when the fragment was created without arguments.
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("scanSymbolId")) {
				this.symbolId = args.getLong("scanSymbolId");
			}
		}
		else {
			this.symbolId = (savedInstanceState == null) ? null : (Long)savedInstanceState.getSerializable("scanSymbolId");
			this.lastUpdated = (savedInstanceState == null) ? null : (Date)savedInstanceState.getSerializable("viewUpdatedDate");
		}
    		
    	// The collection database must be set before refreshView, which reads the scan record from
    	// it.
    	collection = getCatalog().getCollectionDb();

		resultList = (ListView) v.findViewById(ViewIds.scan_result_list);
		if (resultList != null) {
			registerForContextMenu(resultList);
			// Taps go to onResultItemClick; long presses open the context menu registered on the
			// line above.
			resultList.setOnItemClickListener((adapter, view, position, id) -> onResultItemClick(adapter, view, position, id));
		}
    	
    	refreshView();
    	return v;
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    	inflater.inflate(MenuIds.scan_result, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    /**
     * Copies the stored barcode text and confirms with a toast; it does nothing without an
     * attached activity, a symbol id, a stored record or a non-empty barcode.
     */
    private void copyBarcode() {
    	if (getActivity() == null) {
			return;
		}
		if (this.symbolId == null) {
			return;
		}
		ScanRecord symbol = this.collection.getScanSymbol(symbolId);
		if (symbol == null) {
			return;
		}
		String barcode = symbol.getData();
		if (barcode != null && !barcode.isEmpty()) {
			copyToClipboard(barcode);
			Toast.makeText(getActivity(), "'" + barcode + "' copied to clipboard.", Toast.LENGTH_SHORT).show();
		}
    }

	private void copyToClipboard(String text) {
    	if (getActivity() == null) {
    		return;
    	}
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The same text is used as the clip label and as its content.
        ClipData clip = ClipData.newPlainText(text, text);
        if (clipboard != null && clip != null) {
        	clipboard.setPrimaryClip(clip);
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle all possible menu actions.
    	final int itemId = item.getItemId();
        if (itemId == ViewIds.menu_help) {
    		showHelpDialog();
        	return true;
        }
        if (itemId == ViewIds.menu_copy_barcode) {
            copyBarcode();
        	return true;
        }
		// Email has no early return, so after emailResult the call falls through to the superclass
		// handler.
		if (itemId == ViewIds.menu_email) {
            emailResult();
		}
        return super.onOptionsItemSelected(item);
    }
    
    @Override
	public void onDestroy() {
		if (this.helpDialog != null) {
			this.helpDialog.dismiss();
			this.helpDialog = null;
		}
		if (this.contributeDialog != null) {
			this.contributeDialog.dismiss();
			this.contributeDialog = null;
		}
		// Detaches this fragment from the shared manager so a late lookup answer does not call
		// back into a destroyed fragment.
		this.getProductQuery().setListener(null);

		super.onDestroy();
	}
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Both values may be null; putSerializable stores them as they are, and onCreateView casts
    	// them back when there are no arguments.
    	outState.putSerializable("scanSymbolId", this.symbolId);
    	outState.putSerializable("viewUpdatedDate", this.lastUpdated);
    }

    @Override
    public String getTitle() {
    	return "Scan result";
    }
    
    /**
     * HeaderItem is a CollectableItem subclass, so it must be tested first; otherwise label rows
     * would reach the product branch. Collection rows open the product page only when their group
     * id is positive.
     */
    private void onResultItemClick(AdapterView<?> adapter, View view, int position, long id) {
		Object item = adapter.getAdapter().getItem(position);
		if (item instanceof HeaderItem) {
			HeaderItem header = (HeaderItem)item;
			if (header.isHeader()) {
				showContributeDialog();
				return;
			}
		}
		else if (item instanceof CollectableItem) {
			CollectableItem vi = (CollectableItem)item;
			if (vi.getGroupId() > 0) {
				showProduct(vi.getGroupId());
			}
		}
	}

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    	super.onCreateContextMenu(menu, v, menuInfo);
    	if (v == resultList) {
			if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
				AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo)menuInfo;
				Object item = resultList.getAdapter().getItem(adapterMenuInfo.position);
				// Label rows get no context menu entries.
				if (item instanceof HeaderItem) {
					;
				}
				else if (item instanceof CollectableItem) {
					CollectableItem vi = (CollectableItem)item;
					// A positive ct id marks a row as already in the collection, so it offers
					// remove and edit; otherwise it offers add. The item ids chosen here are the
					// ones onContextItemSelected switches on.
					if (vi.getCtId() > 0) {
						menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, StringIds.remove_from_collection);
						menu.add(Menu.NONE, Menu.FIRST + 3, Menu.NONE, StringIds.edit_collection_item);
					}
					else {
						menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE, StringIds.add_to_collection);
					}
				}
			}
    	}
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
    	AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// vi stays null when the row is not a CollectableItem or the list has no adapter; each
		// action method then returns without doing anything.
		CollectableItem vi = null;
		Object itemObject = null;
		if (resultList != null && resultList.getAdapter() != null) {
			itemObject = resultList.getAdapter().getItem(contextMenuInfo.position);
		}
		if (itemObject instanceof CollectableItem) {
			vi = (CollectableItem)itemObject;
    	}
		// Every collection action needs a logged-in session; when logged out, only an alert is
		// shown and the call falls through to the superclass.
		if (getCatalog().getSession().isLoggedIn()) {
	    	switch (item.getItemId()) {
	            case Menu.FIRST + 1:
	            	removeFromCollection(vi);
	                return true;
	            case Menu.FIRST + 2:
	            	startEditActivity(vi);
	            	return true;
	            case Menu.FIRST + 3:
	            	editCollectionItem(vi);
	            	return true;
	    	}
		}
		else {
			currentHost().showAlert("Log in", "Please log in to add/edit collection.");
		}
    	return super.onContextItemSelected(item);
    }
    
    /**
     * Opens the editor in mode 0 to add the item, with request code 0, which onActivityResult
     * turns into an add call; items without positive product and category ids are ignored.
     */
    public final void startEditActivity(CollectableItem item) {
		if (getActivity() != null && item != null) {
    		if (item.getProductId() > 0 && item.getCategoryId() > 0) {
        	    Intent intent = new Intent(getActivity(), CollectableItemEditActivity.class);
        	    intent.putExtra("mode", 0);
        	    intent.putExtra("productId", item.getProductId());
        	    intent.putExtra("categoryId", item.getCategoryId());
        	    startActivityForResult(intent, 0);
    		}
    	}
    }
    
    /**
     * Clears the list first, so the old rows disappear while a new lookup runs; the rows come back
     * only through populateResults.
     */
    private void refreshView() {
		resultList.setAdapter(null);
    	
    	if (symbolId != null) {
    		ScanRecord symbol = collection.getScanSymbol(symbolId);
    		if (symbol != null) {
				// The barcode and type are shown from the stored record even when the lookup is
				// held back by refreshPending.
				barcodeView.setText(symbol.getData());
    			detailView.setText(symbol.getTypeName());
    			String query = symbol.getData();
    			// refreshPending is true while a collection change sent to the app services is
    			// unconfirmed. It blocks a new lookup here until onPayload or onChanged
    			// clears it and refreshes again.
    			if (refreshPending != true) {
    				queryBarcode(query);
    			}
    		}
    		else {
        		barcodeView.setText("Could not access scanned barcode");
        		detailView.setText("");
    		}
    	}
    }
    
    public final void queryBarcode(String barcode) {
    	// The answer is delivered to the listener's onProductResult, not returned here.
    	getProductQuery().lookup(barcode, true);
    }
    
    /**
     * Turns lookup results into the two list sections. Every result with a positive gpid counts as
     * an exact match, and positive ids in its othereditiongpids go into a set of related editions.
     * Each parsed item is stored in the cache database and shown in section 0; section 1 is built
     * from the collection database.
     */
    public final void populateResults(ProductResponse2 results) {
		this.storeLinks = results.getResults();
		JSONObject jsonObject = null;
		List<CollectableItem> infos = new ArrayList<CollectableItem>();

		HashSet<Integer> gpids = new HashSet<Integer>();
    	List<Integer> matchingGpids = new ArrayList<Integer>();
		int categoryid = 0;
		// title keeps the value from the last JSON object in the array, and that value becomes the
		// scan record's message at the end.
		String title = "";
		int gpid = 0;
		JSONArray otherGpids;

		for (int i = 0; i < storeLinks.length(); i++) {
			jsonObject = storeLinks.optJSONObject(i);
			if (jsonObject == null) {
				continue;
			}
			categoryid = jsonObject.optInt("categoryid");
			title = jsonObject.optString("title");
			gpid = jsonObject.optInt("gpid");
			if (gpid > 0) {
				matchingGpids.add(gpid);
			}
			otherGpids = jsonObject.optJSONArray("othereditiongpids");
			if (otherGpids != null) {
				for (int gidx = 0; gidx < otherGpids.length(); gidx++) {
					int gpidIx = otherGpids.optInt(gidx, 0);
					if (gpidIx > 0) {
						gpids.add(gpidIx);
					}
				}
			}
				// The concrete item type depends on the category id; entries with an unknown
				// category or failing parseJson are skipped.
				CollectableItem vi = CollectableItem.create(categoryid);
				if (vi != null && vi.parseJson(jsonObject)) {
					collection.upsertCacheItem(vi);
					infos.add(vi);
				}
		}
		// Exact matches are not listed again as other editions.
		for (int j = 0; j < matchingGpids.size(); j++) {
			// Removal is by value because gpids is a set. Example: result gpid 10 lists editions
			// 10, 11 and 12, and another result has gpid 11; the set {10,11,12} becomes {12}.
			gpids.remove(matchingGpids.get(j));
		}
		collection.updateScanSymbolMessage(symbolId, title);
		
		List<Object> list = sections.get(0).getChildList();
		list.clear();
		if (!infos.isEmpty()) {
			list.addAll(infos);
		}
		else {
			// With no parsed results, section 0 holds a single flagged row whose click opens the
			// contribute dialog.
			HeaderItem headerItem = new HeaderItem();
			headerItem.setTitle("Not found");
			headerItem.setDescription("Titles are constantly being added to the database by the blu-ray.com community. Help us by contributing missing titles/barcodes.");
			headerItem.setHeader(true);
			list.add(headerItem);
		}

		CollectableItem vi;
		list = sections.get(1).getChildList();
		list.clear();

		// infos3 holds collection items for the exact matches with no query options; infos1 and
		// infos2 query the related editions, with the add-count flag set to true and false, which
		// the labels below present as owned and wishlist editions.
		List<Object> infos3 = collection.getItems(matchingGpids, null);
		MovieInfo qr1 = new MovieInfo();
		qr1.setAddCount(Boolean.TRUE);
		List<Object> infos1 = collection.getItems(gpids, qr1);

		MovieInfo qr2 = new MovieInfo();
		qr2.setAddCount(Boolean.FALSE);
		List<Object> infos2 = collection.getItems(gpids, qr2);

    	boolean hasRelatedInfos = (!infos1.isEmpty() || !infos2.isEmpty());
    	// Labels are added only when they are needed to tell groups apart: exact matches alone are
    	// listed without a label, and with no matches at all a single "Not in your collection" row
    	// is shown.
    	if (!infos3.isEmpty()) {
    		if (hasRelatedInfos) {
	    		vi = new HeaderItem();
				vi.setTitle("Exact match");
				list.add(vi);
				list.addAll(infos3);
				if (!infos1.isEmpty()) {
		    		vi = new HeaderItem();
					vi.setTitle("Other editions you own");
					list.add(vi);
					list.addAll(infos1);
				}
				if (!infos2.isEmpty()) {
		    		vi = new HeaderItem();
					vi.setTitle("Other editions in your wishlist, etc.");
					list.add(vi);
					list.addAll(infos2);
				}
    		}
    		else {
    			list.addAll(infos3);
    		}
		}
    	else {
			if (hasRelatedInfos) {
				if (!infos1.isEmpty()) {
		    		vi = new HeaderItem();
					vi.setTitle("No exact match, but you have instead");
					list.add(vi);
					list.addAll(infos1);
				}
				if (!infos2.isEmpty()) {
		    		vi = new HeaderItem();
					vi.setTitle("Other editions in your wishlist, etc.");
					list.add(vi);
					list.addAll(infos2);
				}
			}
			else {
				vi = new HeaderItem();
				vi.setTitle("Not in your collection");
				list.add(vi);
			}
		}
    	
    	// The login hint is appended after the other collection rows, whichever branch ran.
    	if (!getCatalog().getSession().isLoggedIn()) {
			vi = new HeaderItem();
			vi.setTitle("Log in for details about related editions.");
			list.add(vi);
    	}
    	
    	// A new adapter is built over the same sections list, so the list shows the rows just
    	// filled in.
    	if (getActivity() != null && resultList != null) {
    		resultList.setAdapter(null);
			ResultAdapter adapter = new ResultAdapter(getActivity(), sections, true);
			adapter.setViewFactory(new ItemLinkListener(getActivity(), resultList));
    		resultList.setAdapter(adapter);
    	}
    }
    
    /**
     * Opens the editor in mode 1 with the item's current values as extras, using request code 2,
     * which onActivityResult handles as an update or a removal. Boxed fields may be null and are
     * passed as they are.
     */
    public final void editCollectionItem(CollectableItem item) {
		if (getActivity() != null && item != null) {
    		if (item.getProductId() > 0 && item.getCategoryId() > 0) {
        	    int gpid = item.getProductId();
        	    int catID = item.getCategoryId();
        		int ctid = item.getCtId(); // should no be 0 here
        	    Long dateAdded = item.getDateAdded();
        	    String comments = item.getComment();
        	    Boolean ignored = item.getExclude();
        	    Integer price = item.getPrice();
        	    String priceComment = item.getPriceComment();
        	    Boolean watched = item.getWatched();
        	    Long dateWatched = item.getDateWatched();
        	    Boolean seenIT = item.getSeenInTheater();
        	    Long dateReWatched = item.getDateReWatched();
        	    Integer retailer = item.getRetailerId();
        	    Integer rwCount = item.getWatchedCount();

        	    Intent intent = new Intent(getActivity(), CollectableItemEditActivity.class);
        	    intent.putExtra("mode", 1);
        	    intent.putExtra("productId", gpid);
        	    intent.putExtra("categoryId", catID);
        	    intent.putExtra("ctid", ctid);
        	    intent.putExtra("dateadded", dateAdded);
        	    intent.putExtra("watched", watched);
        	    intent.putExtra("datewatched", dateWatched);
        	    intent.putExtra("comment", comments);
        	    intent.putExtra("price", price);
        	    intent.putExtra("pricecomment", priceComment);
        	    intent.putExtra("exclude", ignored);
        	    intent.putExtra("seenintheater", seenIT);
        	    intent.putExtra("daterewatched", dateReWatched);
        	    intent.putExtra("retailerId", retailer);
        	    intent.putExtra("watchedCount", rwCount);

        	    startActivityForResult(intent, 2);
    		}
    	}
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	switch(requestCode) {
    	case 0:
    		// Request 0 comes from startEditActivity; this branch checks only that data came back,
    		// not the result code.
    		if (data != null) {
    			Bundle bundle = data.getExtras();
    			// -1 marks a missing extra; the add is sent only when category, product and ct id
    			// are all present.
    			int catId = bundle.getInt("categoryId", -1);
    			int productId = bundle.getInt("productId", -1);
    			int ctid = bundle.getInt("ctid", -1);
        	    long dateAdded = bundle.getLong("dateadded", -1);
        	    boolean watched = bundle.getBoolean("watched", false);
        	    long dateWatched = bundle.getLong("datewatched", -1);
        	    String comment = bundle.getString("comment");
        	    int price = bundle.getInt("price", 0);
        	    String pricecomment = bundle.getString("pricecomment");
        	    boolean exclude = bundle.getBoolean("exclude", false);
        	    boolean seenIT = bundle.getBoolean("seenintheater", false);
        	    long reWatchDate = bundle.getLong("daterewatched", -1);
        	    int retailerId = bundle.getInt("retailerId", -1);
        	    int rewatchCount = bundle.getInt("watchedCount", -1);
				if (catId != -1 && productId != -1 && ctid != -1) {
					// Set before the call so refreshView holds back a new lookup until onPayload
					// or onChanged clears the flag.
					refreshPending = true;
					getCatalog().addCollectionItem(catId, productId, ctid, dateAdded, watched, dateWatched, comment, price, pricecomment, exclude, seenIT, retailerId, reWatchDate, rewatchCount);
    			}
    		}
    		break;
        case 1:
        	break;
        case 2:
        	// RESULT_OK sends an update with the edited values; the editor's remove code sends a
        	// removal, which needs only the category and product ids.
        	if (resultCode == Activity.RESULT_OK) {
        		if (data != null) {
	    			Bundle bundle = data.getExtras();
	    			int catId = bundle.getInt("categoryId", -1);
	    			int productId = bundle.getInt("productId", -1);
	    			int ctid = bundle.getInt("ctid", -1);
	        	    long dateAdded = bundle.getLong("dateadded", -1);
	        	    boolean watched = bundle.getBoolean("watched", false);
	        	    long dateWatched = bundle.getLong("datewatched", -1);
	        	    String comment = bundle.getString("comment");
	        	    int price = bundle.getInt("price", 0);
	        	    String pricecomment = bundle.getString("pricecomment");
	        	    boolean ignored = bundle.getBoolean("exclude", false);
					boolean seenIT = bundle.getBoolean("seenintheater", false);
					long reWatchDate = bundle.getLong("daterewatched", -1);
					int retailerId = bundle.getInt("retailerId", -1);
					int rewatchCount = bundle.getInt("watchedCount", -1);
					if (catId != -1 && productId != -1 && ctid != -1) {
						refreshPending = true;
						getCatalog().updateCollectionItem(catId, productId, ctid, dateAdded, watched, dateWatched, comment, price, pricecomment, ignored, seenIT, retailerId, reWatchDate, rewatchCount);
	        	    }
		    	}
        	}
        	else if (resultCode == CollectableItemEditActivity.removeResultCode) {
        		if (data != null) {
	    			Bundle bundle = data.getExtras();
	    			int catId = bundle.getInt("categoryId", -1);
	    			int productId = bundle.getInt("productId", -1);
	    			if (catId != -1 && productId != -1) {
						refreshPending = true;
	    				getCatalog().removeCollectionItem(catId, productId);
	        	    }
		    	}
        	}
        	break;
    	}
    }
    
    /**
     * Sends a removal for items with positive category and product ids and marks a refresh as
     * pending; the local row is deleted later in onChanged.
     */
    public final void removeFromCollection(CollectableItem vi) {
		if (getCatalog() != null && vi != null && vi.getProductId() > 0 && vi.getCategoryId() > 0) {
			refreshPending = true;
			getCatalog().removeCollectionItem(vi.getCategoryId(), vi.getProductId());
		}
    }

    @Override
    public void onBackStackChanged() {
    	super.onBackStackChanged();
    	// Shown again after a page (the product page) that detached the shared manager's listener.
    	getProductQuery().setListener(new ScanQueryListener());
    	if (getCatalog() != null) {
	    	Date newUpdated = getCatalog().getSession().getCollectionManager().getLastModified();
        	// Refreshes when nothing was refreshed yet or the collection changed afterwards.
        	// Example: lastUpdated 10:00 and last modified 10:05 refresh and set lastUpdated to
        	// now; a null last-modified date with lastUpdated set does not refresh.
        	if (lastUpdated == null || (newUpdated != null && newUpdated.after(lastUpdated))) {
        		lastUpdated = new Date();
        		refreshView();
        	}
    	}
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// The listener is set again because another page may have replaced it on the shared
    	// manager while this one was hidden.
    	getProductQuery().setListener(new ScanQueryListener());
    	if (getCatalog() != null) {
	    	Date newUpdated = getCatalog().getSession().getCollectionManager().getLastModified();
        	if (lastUpdated == null || (newUpdated != null && newUpdated.after(lastUpdated))) {
        		lastUpdated = new Date();
        		refreshView();
        	}
    	}
    }

    /**
     * Sends the scan as an email: the subject is "<type name>: <barcode>", and the body holds the
     * scan time, the subject and the stored title. It returns early without an activity, a symbol
     * id, a record, a barcode or a type name.
     */
    public final void emailResult() {
        if (getActivity() == null) {
            return;
        }
        if (this.symbolId == null) {
            return;
        }
        ScanRecord scanSymbol = collection.getScanSymbol(this.symbolId);
        if (scanSymbol == null) {
            return;
        }
        String barcode = scanSymbol.getData();
        if (barcode == null || barcode.isEmpty()) {
            return;
        }
        String productName = scanSymbol.getTypeName();
        if (productName == null || productName.isEmpty()) {
            return;
        }
        String bluRayTitle = scanSymbol.getMessage();
        String subject = productName + ": " + barcode;
        long time = scanSymbol.getTimeStamp();
        // Both formats follow the device's locale settings, so the time text matches the rest of
        // the system.
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(getActivity());
        Date resolvedDate = new Date(time);
        String timeText = dateFormat.format(resolvedDate) + " " + timeFormat.format(resolvedDate);
        String NL = System.lineSeparator();
        String body = "Scanned " + timeText + NL +
                       subject + NL +
                       "Blu-ray.com: " + bluRayTitle + NL;
        // Store links come from the last lookup; an entry adds a line such as "US: <url>" only
        // when both its country code and its url are non-empty.
        for (int i = 0; storeLinks != null && i < storeLinks.length(); ++ i) {
            JSONObject jsonObject = storeLinks.optJSONObject(i);
            if (jsonObject != null) {
                String countryCode = jsonObject.optString("countrycode");
                String url = jsonObject.optString("url");
                if (!countryCode.isEmpty() && !url.isEmpty()) {
                    body+= countryCode + ": " + url + NL;
                }
            }
        }
        // The mailto selector limits the chooser to apps that handle email addresses, while the
        // ACTION_SEND intent carries the subject and body.
        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
        selectorIntent.setData(Uri.parse("mailto:"));

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        emailIntent.setSelector(selectorIntent);

        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    public final void showHelpDialog() {
		if (getActivity() == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogLayout = inflater.inflate(LayoutIds.dialog_scan_help, null);
		builder.setTitle("Help");
		builder.setView(dialogLayout);
		builder.setPositiveButton(android.R.string.ok, (dialog, id) -> dialog.dismiss());
		// Any earlier help dialog is dismissed first, so at most one is held in the field that
		// onDestroy dismisses.
		if (this.helpDialog != null) {
			this.helpDialog.dismiss();
			this.helpDialog = null;
		}
		this.helpDialog = builder.create();
		this.helpDialog.show();		
	}

	public final void showContributeDialog() {
		if (getActivity() == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View dialogLayout = inflater.inflate(LayoutIds.dialog_scan_contribute, null);
		builder.setTitle("Contribute");
		builder.setView(dialogLayout);
		builder.setPositiveButton(android.R.string.ok, (dialog, id) -> dialog.dismiss());
		// As with the help dialog, the previous contribute dialog is dismissed so the field holds
		// only the one shown.
		if (this.contributeDialog != null) {
			this.contributeDialog.dismiss();
			this.contributeDialog = null;
		}
		this.contributeDialog = builder.create();
		this.contributeDialog.show();
	}
	
	@Override
	public void onPayload(DataEvent event, EventInfo info) {
		super.onPayload(event, info);
		// A payload ends the pending change, so the refresh below may start a new lookup.
		refreshPending = false;
		refreshView();
	}

	@Override
	public void onEvent(DataEvent event) {
		// Only removal, add and edit events have their message forwarded to the host; other event
		// types are ignored here.
		if (event != null) {
			if (event instanceof ItemRemovedEvent) {
				sendToHost("", event.getMessage());
			}
			else if (event instanceof AppServices) {
				sendToHost("", event.getMessage());
			}
			else if (event instanceof ItemEditedEvent) {
				sendToHost("", event.getMessage());
			}
		}
	}

	@Override
		public void onChanged(DataEvent event) {
			super.onChanged(event);
			// A confirmed removal marks the category modified, so other pages see a newer date,
			// deletes the local row and refreshes this view with a new lookup.
			if (event instanceof ItemRemovedEvent) {
				ItemData data = ((ItemRemovedEvent)event).getItem();
				int categoryId = data.getCategoryId();
				int productId = data.getProductId();
				getCatalog().getSession().getCollectionManager().setModifiedDate(new Date(), categoryId);
				collection.deleteItem(productId, categoryId);
				refreshPending = false;
				refreshView();
			}
			else if (event instanceof AppServices) {
				AddedItemData data = ((AppServices)event).getResult();
				int categoryId = data.getCategoryId();
				int productId = data.getProductId();
				int ctid = data.getTypeId();
				long dateAdded = data.getDateAdded();
				boolean watched = data.getWatched();
				long dateWatched = data.getDateWatched();
				String comment = data.getDescription();
				int price = data.getPrice();
				String priceComment = data.getPriceComment();
				boolean exclude = data.getExclude();
				Boolean seenIT = data.getSeenInTheater();
				Long reWatchDate = data.getDateRewatched();
				Integer retailerId = data.getRetailerId();
				Integer rewatchCount = data.getWatchedCount();
				getCatalog().getSession().getCollectionManager().setModifiedDate(new Date(), categoryId);
				// When the item is not stored locally yet, it is first copied from the cache
				// database and then updated with the confirmed values; a negative id means the
				// copy failed and only an alert is shown. With the database closed nothing is
				// written, but the flag is still cleared and the view refreshed.
				if (collection.isOpen()) {
					if (collection.getItem(productId, categoryId) != null) {
						collection.updateItem(productId, categoryId, ctid, watched, dateWatched, dateAdded, comment, price, priceComment, exclude, seenIT, retailerId, reWatchDate, rewatchCount);
					}
					else {
						long id = collection.copyCacheItemToCollection(productId, categoryId);
						if (id >= 0) {
							collection.updateItem(productId, categoryId, ctid, watched, dateWatched, dateAdded, comment, price, priceComment, exclude, seenIT, retailerId, reWatchDate, rewatchCount);
						}
						else {
							currentHost().showAlert("", "Failed to add on the device.");
						}
					}
				}
				refreshPending = false;
				refreshView();
			}
			else if (event instanceof ItemEditedEvent) {
				EditedItemData data = ((ItemEditedEvent)event).getItem();
				int categoryId = data.getCategoryId();
				int productId = data.getProductId();
				int ctid = data.getTypeId();
				long dateAdded = data.getDateAdded();
				boolean watched = data.getWatched();
				long dateWatched = data.getDateWatched();
				String comment = data.getDescription();
				int price = data.getPrice();
				String priceComment = data.getPriceComment();
				boolean exclude = data.getExclude();
				Boolean seenIT = data.getSeenInTheater();
				Long reWatchDate = data.getDateRewatched();
				Integer retailerId = data.getRetailerId();
				Integer rewatchCount = data.getWatchedCount();
				getCatalog().getSession().getCollectionManager().setModifiedDate(new Date(), categoryId);
				if (collection.isOpen()) {
					// An edit is applied only to items already stored locally; unknown items are
					// left alone.
					if (collection.getItem(productId, categoryId) != null) {
						collection.updateItem(productId, categoryId, ctid, watched, dateWatched, dateAdded, comment, price, priceComment, exclude, seenIT, retailerId, reWatchDate, rewatchCount);
					}
				}
				// The flag is cleared and the view refreshed even when no local row was changed.
				refreshPending = false;
				refreshView();
			}
		}
}
