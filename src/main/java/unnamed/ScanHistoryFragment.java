/*
 * Lists the recorded scans from the collection database in a two-line list that shows the scanned
 * data and its formatted time. The cursor is reloaded on resume, on back-stack changes and after
 * each delete. The cursor is released when the view is destroyed. Tapping a row opens
 * ScanResultFragment for that row's id. A long press offers deleting that one scan or all scans.
 */
package unnamed;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * The recorded scans, newest first (the scansymbol rows of CollectionDbAdapter). A row opens its
 * scan result; the row's context menu deletes it or the whole history.
 */
public class ScanHistoryFragment extends BaseFragment {
    private static final int MENU_DELETE = 1;
    private static final int MENU_DELETE_ALL = 2;

    private ListView listView;
    private SimpleCursorAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        // The adapter starts without a cursor, and refreshList fills it in from onResume. The
        // "data" and "formattedTimeStamp" columns map to the row's first and second text lines.
        adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, null,
                new String[]{"data", "formattedTimeStamp"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
        listView.setAdapter(adapter);
        // id is the cursor row id that the adapter reports, and it identifies the scan to show.
        listView.setOnItemClickListener((parent, view, position, id) -> showFragment(ScanResultFragment.newInstance(id)));
        registerForContextMenu(listView);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    @Override
    public void onDestroyView() {
        // Passing a null cursor makes the adapter close the cursor it holds, so the cursor is not
        // left open after the view is destroyed.
        adapter.changeCursor(null);
        super.onDestroyView();
    }

    @Override
    public void onBackStackChanged() {
        super.onBackStackChanged();
        // The list is reloaded when a page is popped, for example when returning from a scan
        // result, so that it reflects any change made there.
        refreshList();
    }

    @Override
    public String getTitle() {
        return "My Scan history";
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.add(0, MENU_DELETE, 0, "Delete");
        menu.add(0, MENU_DELETE_ALL, 1, "Delete all");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        CollectionDbAdapter db = getCatalog().getCollectionDb();
        if (item.getItemId() == MENU_DELETE) {
            // The menu info's id is the row id of the entry that was long-pressed.
            db.deleteScanSymbol(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).id);
        } else if (item.getItemId() == MENU_DELETE_ALL) {
            db.deleteScanSymbols();
        } else {
            return super.onContextItemSelected(item);
        }
        // The list is requeried so that the deleted rows disappear at once.
        refreshList();
        return true;
    }

    private void refreshList() {
        // changeCursor closes the previous cursor when it swaps in the new one, so repeated
        // refreshes do not leak cursors.
        adapter.changeCursor(getCatalog().getCollectionDb().getScanSymbols());
    }
}
