/*
 * Builds, counts and saves the secondary filter choices for one collection view. Each choice is a
 * SingleFilter holding a copy of filterTemplate with one extra criterion set, and related choices
 * are grouped under a titled EnumFilter. After setCollection, buildBaseFilters creates the full
 * candidate lists from fixed enum values and from the values the collection's database reports.
 * buildFilterLists then counts each candidate against the collection, keeps those with matches,
 * and tells the listener which group it is on. toJson and loadFromJson save and restore the
 * template, total count and kept lists, while the movie, game and tv flags taken from the
 * template's category decide which groups are offered.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
CollectionFilterBuilder is used to build the secondary filter options of a collection.
 */

public class CollectionFilterBuilder {

    /**
     * Progress callback for buildFilterLists, reached through notifyListener once per base option
     * and once per base group. groupName is already set to that option's or group's name when it
     * fires, so getGroupName can be read inside the callback.
     */
    public interface FilterChangeListener {
        void onFiltersChanged(CollectionFilterBuilder builder);
    }

    /**
     * Base criteria copied into every option. This initial value, a MovieInfo with a null
     * category, is what the no-argument constructor keeps, and also what the other constructor
     * keeps when it is given null.
     */
    public MovieInfo filterTemplate = new MovieInfo(null);
    /**
     * Counted options kept by buildFilterLists or restored by loadFromJson, as raw lists of
     * SingleFilter and EnumFilter. Both are null until one of those methods runs, and loadFromJson
     * leaves them null when no entry parses.
     */
    public List singleFilters;
    public List enumFilters;
    /**
     * Count for the template alone. buildBaseFilters sets it to the summary of the All option, and
     * every reset starts it at an ItemSummary built with 0.
     */
    public ItemSummary totalCount;
    /**
     * These flags are set from the type of the template's category in the constructor and in
     * loadFromJson, and only when that category is non-null. They decide which default options and
     * enum groups get generated.
     */
    public boolean movie;
    public boolean game;
    public boolean tv;

    /**
     * Source of counts, database value sets and the Android context. Without it both build methods
     * only log and build nothing, so setCollection must be called first.
     */
    public CollectionManager collection;
    /**
     * At most one listener is held; see setListener.
     */
    public FilterChangeListener listener;
    /**
     * Name of the option or group currently being processed, read by the listener.
     * buildBaseFilters clears it to an empty string.
     */
    public String groupName;

    /**
     * Full candidate lists made by buildBaseFilters before any counting except All.
     * buildFilterLists reads them on every rebuild and never changes them.
     */
    public List baseSingleFilters;
    public List baseEnumFilters;


    /**
     * Copies filterMovie so later edits to the template stay inside this builder. It then clears
     * the add-count setting and applies includeFilterInCount only when that is non-null, so a null
     * argument leaves the setting cleared rather than inherited. For example, a template with
     * add-count true and includeFilterInCount null ends with add-count null.
     */
    public CollectionFilterBuilder(MovieInfo filterMovie, Boolean includeFilterInCount) {
        if (filterMovie != null) {
            this.filterTemplate = filterMovie.copy();          // Make a copy so that we don't corrupt the original filter...
            this.filterTemplate.setAddCount(null);
            if (includeFilterInCount != null)
                this.filterTemplate.setAddCount(includeFilterInCount);
        }
        // When filterMovie is null, this reads the category of the default template from the field
        // initializer.
        Category category = this.filterTemplate.getCategory();

        this.totalCount = new ItemSummary(0);
        if (category != null) {
            movie = category instanceof MovieCategory;
            game = category instanceof AllGamesFilter;
            tv = category instanceof TvCategory;
        }
    }

    /**
     * Keeps the default template with its null category, so the movie, game and tv flags stay
     * false until loadFromJson fills the builder.
     */
    public CollectionFilterBuilder() {
        this.totalCount = new ItemSummary(0);
    }

    /**
     * Serialises the template, total count and counted lists under the keys that loadFromJson
     * reads. Entries whose own toJson returns null are dropped, and an array that ends up empty is
     * left out, so an empty list and a null list produce the same output. Any JSONException makes
     * the whole result null instead of a partial object. The base lists, group name, flags,
     * collection and listener are not written.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {

            if (filterTemplate != null) {
                json.put("filtertemplate", filterTemplate.toJson());
            }
            if (totalCount != null) {
                json.put("totalcount", totalCount.toJson());
            }

            if (singleFilters != null) {
                JSONArray jsonFilterArray = new JSONArray();
                for (int i = 0; i < singleFilters.size(); ++i) {
                    JSONObject jsonObject = ((SingleFilter) singleFilters.get(i)).toJson();
                    if (jsonObject != null) {
                        jsonFilterArray.put(jsonObject);
                    }
                }
                if (jsonFilterArray.length() > 0) {
                    json.put("singlefilters", jsonFilterArray);
                }
            }

            if (enumFilters != null) {
                JSONArray jsonEnumArray = new JSONArray();
                for (int i = 0; i < enumFilters.size(); ++i) {
                    JSONObject jsonObject = ((EnumFilter) enumFilters.get(i)).toJson();
                    if (jsonObject != null) {
                        jsonEnumArray.put(jsonObject);
                    }
                }
                if (jsonEnumArray.length() > 0) {
                    json.put("enumfilters", jsonEnumArray);
                }
            }

            return json;
        } catch (JSONException e) {
            return null;
        }
    }


    /**
     * Restores state written by toJson, and also accepts an older shape that has no filtertemplate
     * key and gives only categoryid and owned. All four data fields are reset before the input is
     * read, so a null root returns false and leaves an empty builder. The base lists, collection
     * and listener are kept as they were.
     */
    public boolean loadFromJson(JSONObject jsonRoot) {
        this.filterTemplate = null;
        this.totalCount = new ItemSummary(0);
        this.singleFilters = null;
        this.enumFilters = null;

        // From here on the method always returns true, even when parts fail to parse and stay at
        // their reset values.
        if (jsonRoot == null) {
            return false;
        }

        Category category = null;

        // If the key holds something that is not an object, or an object that MovieInfo.fromJson
        // rejects, filterTemplate stays null. The build methods copy the template, so they need it
        // to be non-null.
        if (jsonRoot.has("filtertemplate")) {
            JSONObject jsonObject = jsonRoot.optJSONObject("filtertemplate");
            if (jsonObject != null) {
                MovieInfo template = new MovieInfo();
                if (template.fromJson(jsonObject)) {
                    this.filterTemplate = template;
                    category = this.filterTemplate.getCategory();
                }
            }
        } else {
            // Older shape: the template is rebuilt from a bare category and an ownership flag.
            Boolean owned = null;
            if (jsonRoot.has("categoryid")) {
                // A categoryid that is not an integer reaches Category.create as -1.
                int categoryId = jsonRoot.optInt("categoryid", -1);
                category = Category.create(categoryId);
            }
            if (jsonRoot.has("owned")) {
                // A non-boolean owned value falls back to true. With no owned key, the add-count
                // stays null.
                owned = jsonRoot.optBoolean("owned", true);
            }

            this.filterTemplate = new MovieInfo(category);
            this.filterTemplate.setAddCount(owned);
        }

        // Without a category, the three flags keep whatever values they held before this call.
        if (category != null) {
            movie = category instanceof MovieCategory;
            game = category instanceof AllGamesFilter;
            tv = category instanceof TvCategory;
        }

        // optJSONObject gives null for a missing or non-object entry, so totalCount then keeps the
        // reset zero summary.
        JSONObject jsonTotalCount = jsonRoot.optJSONObject("totalcount");
        if (jsonTotalCount != null) {
            ItemSummary resultCount = new ItemSummary();
            if (resultCount.fromJson(jsonTotalCount)) {
                this.totalCount = resultCount;
            }
        }

        // Add single filters from JSON array (array of SingleFilter objects)
        JSONArray jsonSingleFilterArray = jsonRoot.optJSONArray("singlefilters");
        // Entries whose SingleFilter.fromJson returns false are skipped one at a time, so one bad
        // entry does not discard the rest.
        if (jsonSingleFilterArray != null) {
            ArrayList singleFilterArray = new ArrayList();
            for (int i = 0; i < jsonSingleFilterArray.length(); ++i) {
                JSONObject jsonSingleFilter = jsonSingleFilterArray.optJSONObject(i);
                SingleFilter singleFilter = new SingleFilter();
                if (singleFilter.fromJson(jsonSingleFilter)) {
                    singleFilterArray.add(singleFilter);
                }
            }
            // A list with no surviving entries is not stored, so the field stays null rather than
            // becoming empty, matching toJson, which never writes an empty array.
            if (!singleFilterArray.isEmpty()) {
                this.singleFilters = singleFilterArray;
            }
        }

        // Add enum filters from JSON array (array of EnumFilter objects)
        JSONArray jsonEnumFilterArray = jsonRoot.optJSONArray("enumfilters");
        // Same rules as the single filters: rejected entries are skipped, and no survivors leaves
        // enumFilters null.
        if (jsonEnumFilterArray != null) {
            ArrayList enumFilterArray = new ArrayList();
            for (int i = 0; i < jsonEnumFilterArray.length(); ++i) {
                JSONObject jsonEnumFilter = jsonEnumFilterArray.optJSONObject(i);
                EnumFilter enumFilter = new EnumFilter();
                if (enumFilter.fromJson(jsonEnumFilter)) {
                    enumFilterArray.add(enumFilter);
                }
            }
            if (!enumFilterArray.isEmpty()) {
                this.enumFilters = enumFilterArray;
            }
        }

        return true;
    }

    // Getters
    public MovieInfo getFilterTemplate() {
        return filterTemplate;
    }

    public List getEnumFilters() {
        return enumFilters;
    }

    public List getSingleFilters() {
        return singleFilters;
    }

    public String getGroupName() {
        return groupName;
    }

    public ItemSummary getTotalCount() {
        return totalCount;
    }

    public boolean isGame() {
        return game;
    }

    public boolean isMovie() {
        return movie;
    }

    public boolean isTv() {
        return tv;
    }



    public void setCollection(CollectionManager collection) {
        this.collection = collection;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }







    /**
     * First build step, which needs setCollection to have been called. It creates the All option
     * as a plain copy of the template, counts it, and stores its summary as totalCount. The
     * default options and enum groups are generated only when that count is above zero, so an
     * empty collection ends with baseSingleFilters holding just All and baseEnumFilters empty.
     * Calling it again discards the earlier base lists.
     */
    public void buildBaseFilters() {
        this.groupName = "";

        // Both lists are created here before anything is added; addDefaultFilters and
        // addEnumOptions append to them and depend on them existing.
        this.baseSingleFilters = new ArrayList();
        this.baseEnumFilters = new ArrayList();
        this.totalCount = new ItemSummary(0);

        if (this.collection != null) {
            SingleFilter singleFilter = new SingleFilter();
            MovieInfo movie = filterTemplate.copy();
            movie.setName("All");
            singleFilter.setFilter(movie);
            // All is counted here because its total gates the rest; every other option is counted
            // later, in buildFilterLists.
            singleFilter.updateCount(this.collection);
            baseSingleFilters.add(singleFilter);
            this.totalCount = singleFilter.getSummary();        // Return total count
            if (singleFilter.getSummary().getTotalCount() > 0) {
                addDefaultFilters();
                addEnumOptions();    // Add the default filter enum subgroups
            }
        } else {
            Logger.log("collection cannot be null");
        }
    }


    /**
     * Second build step, run after buildBaseFilters. It recounts every base option against the
     * collection and rebuilds singleFilters and enumFilters from those with a positive count. The
     * same SingleFilter objects are shared between the base and result lists, so their updated
     * summaries show in both. Both result lists start empty, so with a null collection they stay
     * empty, and null base lists are skipped.
     */
    public void buildFilterLists() {
        this.singleFilters = new ArrayList();
        this.enumFilters = new ArrayList();

        if (this.collection != null) {

            // Filter the base single filters
            if (this.baseSingleFilters != null) {
                int numBaseSingleFilters = this.baseSingleFilters.size();
                for (int i = 0; i < numBaseSingleFilters; i++) {
                    SingleFilter singleFilter = (SingleFilter) this.baseSingleFilters.get(i);
                    String groupName = singleFilter.getFilter().getName();
                    // The name and the listener call come before updateCount, so the listener
                    // learns which option is about to be counted.
                    this.setGroupName(groupName);
                    this.notifyListener();
                    singleFilter.updateCount(this.collection);
                    // All is kept even with a zero count, while every other option needs at least
                    // one matching item. For example, counts of All 0, New 3 and 3D 0 keep All and
                    // New.
                    if (singleFilter.getSummary().getTotalCount() > 0 || (groupName != null && groupName.equalsIgnoreCase("All")))
                        singleFilters.add(singleFilter);
                }
            }

            // Filter the base enum filters
            if (this.baseEnumFilters != null) {
                int numBaseEnumFilters = this.baseEnumFilters.size();
                for (int i = 0; i < numBaseEnumFilters; i++) {
                    EnumFilter baseEnumFilter = (EnumFilter) this.baseEnumFilters.get(i);
                    String groupName = baseEnumFilter.getName();
                    this.setGroupName(groupName);
                    this.notifyListener();
                    // A group whose option list is null is dropped without counting anything.
                    if (baseEnumFilter.getFilters() != null) {
                        int numBaseEnumSubFilters = baseEnumFilter.getFilters().size();
                        List baseEnumSubFilters = new ArrayList();
                        for (int a = 0; a < numBaseEnumSubFilters; a++) {
                            SingleFilter baseEnumSubFilter = (SingleFilter) baseEnumFilter.getFilters().get(a);
                            baseEnumSubFilter.updateCount(this.collection);
                            if (baseEnumSubFilter.getSummary().getTotalCount() > 0)
                                baseEnumSubFilters.add(baseEnumSubFilter);
                        }
                        // A new EnumFilter holds only the matching options, so the base group
                        // keeps its full list for the next rebuild, and a group with no matches is
                        // left out. For example, a Genres group whose options count 2, 0 and 5
                        // becomes a Genres group of two options.
                        if (baseEnumSubFilters != null && baseEnumSubFilters.isEmpty() == false) {
                            EnumFilter enumFilter = new EnumFilter(groupName);
                            enumFilter.setFilters(baseEnumSubFilters);
                            enumFilters.add(enumFilter);
                        }
                    }
                }
            }
        } else {
            Logger.log("collection cannot be null");
        }
    }


    /**
     * Appends fixed single options to baseSingleFilters, which must already exist;
     * buildBaseFilters creates it first. Each option is a fresh copy of the template with one
     * criterion added. For TV, the options are three ctId-based ones, seen in theater, 3D, and the
     * Movies and TV-series split. Other categories get New and its watched counterpart, plus 3D,
     * Multiplayer, the split and Bundles where their id or flag matches.
     */
    public final void addDefaultFilters() {

        Category category = this.filterTemplate.getCategory();
        // -1 matches none of the id checks below, so with no category only the flag-driven options
        // can apply.
        int categoryId = -1;
        if (category != null)
            categoryId = category.getId();

        // These three options differ only in their label and the ctId placed on the copy.
        if (this.isTv()) {
            SingleFilter filter = new SingleFilter();
            MovieInfo info = this.filterTemplate.copy();
            info.setName("Watched");
            info.setCtId(11138);
            filter.setFilter(info);
            baseSingleFilters.add(filter);

            filter = new SingleFilter();
            info = this.filterTemplate.copy();
            info.setName("Watchlist");
            info.setCtId(54989);
            filter.setFilter(info);
            baseSingleFilters.add(filter);

            filter = new SingleFilter();
            info = this.filterTemplate.copy();
            info.setName("Not interested");
            info.setCtId(17558);
            filter.setFilter(info);
            baseSingleFilters.add(filter);
        }

        if (!this.isTv()) {
            SingleFilter filter = new SingleFilter();
            MovieInfo info = this.filterTemplate.copy();
            info.setName("New");
            info.setWatched(false);
            filter.setFilter(info);
            baseSingleFilters.add(filter);
        }

        // Watched counterpart of New. Its label is chosen by the game flag first, then by category
        // id 39 or 40, then id 42.
        if (!this.isTv()) {
            SingleFilter filter = new SingleFilter();
            MovieInfo info = this.filterTemplate.copy();
            // Other categories keep the name copied from the template
            if (this.game)
                info.setName("Played");
            else if (categoryId == 39 || categoryId == 40)
                info.setName("Read");
            else if (categoryId == 42)
                info.setName("Listened");
            info.setWatched(true);
            filter.setFilter(info);
            baseSingleFilters.add(filter);
        }

        if (this.isTv()) {
            SingleFilter filter = new SingleFilter();
            MovieInfo info = this.filterTemplate.copy();
            info.setName("Seen in theater");
            info.setSeenInTheater(true);
            filter.setFilter(info);
            baseSingleFilters.add(filter);
        }

        // The label becomes 3D compatible for ids 16, 29 and 47, and stays 3D for the other listed
        // ids and for TV.
        if (categoryId == 7 || categoryId == 31 || categoryId == 16 || categoryId == 29 || categoryId == 47 || categoryId == 10000 || this.isTv()) {
            SingleFilter filter = new SingleFilter();
            MovieInfo info = this.filterTemplate.copy();
            String title = "3D";
            if (categoryId == 16 || categoryId == 29 || categoryId == 47) {
                title = "3D compatible";
            }
            info.setName(title);
            info.setO3d(true);
            filter.setFilter(info);
            baseSingleFilters.add(filter);
        }

        if (this.isGame()) {
            SingleFilter filter = new SingleFilter();
            MovieInfo info = this.filterTemplate.copy();
            info.setName("Multiplayer");
            info.setMultiplayer(true);
            filter.setFilter(info);
            baseSingleFilters.add(filter);
        }

        // Both halves of the series split come from the same flag, so they are always added
        // together.
        if (this.isMovie() || this.isTv()) {
            SingleFilter filter = new SingleFilter();
            MovieInfo info = this.filterTemplate.copy();
            info.setName("Movies");
            info.setTvSeries(false);
            filter.setFilter(info);
            baseSingleFilters.add(filter);
        }

        if (this.isMovie() || this.isTv()) {
            SingleFilter filter = new SingleFilter();
            MovieInfo info = this.filterTemplate.copy();
            info.setName("TV-series");
            info.setTvSeries(true);
            filter.setFilter(info);
            baseSingleFilters.add(filter);
        }

        if (this.isMovie()) {
            SingleFilter filter = new SingleFilter();
            MovieInfo info = this.filterTemplate.copy();
            info.setName("Bundles/Box-sets");
            info.setBundle(true);
            filter.setFilter(info);
            baseSingleFilters.add(filter);
        }
    }


    /**
     * Appends the enum groups to baseEnumFilters and needs collection and that list to be
     * non-null, which buildBaseFilters ensures. Each block builds options, each one a template
     * copy plus one criterion, and adds a titled EnumFilter only when the list is non-empty.
     * Region playback and Release date are added without that check. Data-driven groups ask the
     * database for the values present in this category and keep matching entries of a fixed array
     * or reference list, so options follow that order and a null set gives none.
     */
    public final void addEnumOptions() {

        Category category = filterTemplate.getCategory();
        int categoryId = -1;
        if (category != null) {
            categoryId = category.getId();
        }

        // Read only for the minimum crew credit count used by the Directors group.
        SharedPreferences prefs = this.collection.getContext().getSharedPreferences("MyMoviesPrefs", Context.MODE_PRIVATE);

        // 4K group: an All 4K option plus one option per HDR format, and for id 7 three source
        // options as well. It always has at least the first entry.
        if (category != null && (categoryId == 7 || categoryId == 31 || categoryId == 24 || categoryId == 28 || categoryId == 41 || categoryId == 10000)) {

            List filters = new ArrayList();

            SingleFilter singleFilter = new SingleFilter();
            MovieInfo filter = this.filterTemplate.copy();
            filter.setName("All");
            filter.setUltraHd(true);
            singleFilter.setFilter(filter);
            filters.add(singleFilter);

            HdrFormat hdrFormats[] = new HdrFormat[]{HdrFormat.HDR10, HdrFormat.HDR10_PLUS, HdrFormat.DOLBYVISION};
            for (int i = 0; i < hdrFormats.length; i++) {
                HdrFormat hdr = hdrFormats[i];
                singleFilter = new SingleFilter();
                filter = this.filterTemplate.copy();
                filter.setName(hdr.getName());
                filter.setUltraHd(true);
                filter.setHdr(hdr.getId());
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (categoryId == 7) {
                singleFilter = new SingleFilter();
                filter = this.filterTemplate.copy();
                filter.setName("Source: Native 4K");
                filter.setUltraHd(true);
                filter.setSrcMatId(ResolutionSource.NATIVE_4K.getId());
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (categoryId == 7) {
                singleFilter = new SingleFilter();
                filter = this.filterTemplate.copy();
                filter.setName("Source: Upscaled 4K");
                filter.setUltraHd(true);
                filter.setSrcMatId(ResolutionSource.UPSCALED_TO_4K.getId());
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (categoryId == 7) {
                singleFilter = new SingleFilter();
                filter = this.filterTemplate.copy();
                filter.setName("Source: Native 4K & Upscaled 4K");
                filter.setUltraHd(true);
                filter.setSrcMatId(ResolutionSource.NATIVE_4K_AND_UPSCALED_TO_4K.getId());
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                EnumFilter enumFilter = new EnumFilter("4K Ultra HD");
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        if (this.isMovie()) {
            List filters = new ArrayList();

            // Ids of the aspect ratios used in this category; the sorted reference list fixes the
            // display order.
            Set values = this.collection.getDatabase().getAspectRatioIds(categoryId);
            List list = new ArrayList();
            List arList = AspectRatioRepository.getSortedAspectRatios(this.collection.getContext());
            if (arList != null) {
                for (AspectRatioRepository.AspectRatio aspectRatio : (List<AspectRatioRepository.AspectRatio>) arList) {
                    if (values != null && values.contains(aspectRatio.getId()))
                        list.add(aspectRatio);
                }
            }

            Iterator it = list.iterator();
            while (it.hasNext()) {
                AspectRatioRepository.AspectRatio aspectRatio = (AspectRatioRepository.AspectRatio) it.next();
                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                filter.setName(aspectRatio.getName());
                filter.setArid(aspectRatio.getId());
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                EnumFilter enumFilter = new EnumFilter("Aspect ratio");
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        if (this.isMovie()) {
            List filters = new ArrayList();

            Set values = this.collection.getDatabase().getAudioIds(categoryId);
            List list = new ArrayList();
            List audioFormatList = AudioFormatList.getAll(this.collection.getContext());
            if (audioFormatList != null) {
                for (AudioFormatList.AudioFormat audioFormat : (List<AudioFormatList.AudioFormat>) audioFormatList) {
                    if (values != null && values.contains(audioFormat.getId()))
                        list.add(audioFormat);
                }
            }

            Iterator it = list.iterator();
            while (it.hasNext()) {
                AudioFormatList.AudioFormat audioFormat = (AudioFormatList.AudioFormat) it.next();
                // Audio, and later directors and genres, are list-valued criteria, so each option
                // wraps its single id in a one-element list.
                List audioIds = new ArrayList();
                audioIds.add(audioFormat.getId());
                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                filter.setName(audioFormat.getName());
                filter.setAudio(audioIds);
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                EnumFilter enumFilter = new EnumFilter("Audio");
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }

        if (category != null) {
            List filters = new ArrayList();

            // Each subcategory becomes one option by its ctId. The result is iterated directly, so
            // this call must return a list and not null.
            List categories = this.collection.getDatabase().getSubcategoriesWithCount(categoryId, false);
            for (CollectionSubcategory c : (List<CollectionSubcategory>) categories) {
                String name = c.getName();
                Integer identifier = c.getCtId();
                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                filter.setName(name);
                filter.setCtId(identifier);
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                EnumFilter enumFilter = new EnumFilter("Categories");
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        if (category != null) {
            List filters = new ArrayList();

            Set commentTags = this.collection.getDatabase().getCommentTags(categoryId);
            List tags = new ArrayList();
            if (commentTags != null)
                tags.addAll(commentTags);
            // Sorted ignoring case, so the tags a, B and c appear as a, B, c rather than the
            // natural order B, a, c.
            Collections.sort(tags, (String s1, String s2) -> s1.compareToIgnoreCase(s2));

            Iterator it = tags.iterator();
            while (it.hasNext()) {
                String value = (String) it.next();
                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                filter.setName(value);
                filter.setCommentHashtag(value);
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                EnumFilter enumFilter = new EnumFilter("Comment #tags");
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        if (category != null) {
            List filters = new ArrayList();

            // Country codes in use are matched against the reference list, which fixes the display
            // order.
            Set values = this.collection.getDatabase().getCountryCodes(categoryId);
            List list = new ArrayList();
            List countryList = CountryList.getAll();
            if (countryList != null) {
                for (CountryList.Country country : (List<CountryList.Country>) countryList) {
                    String countryCode = country.getCode();
                    if (values != null && values.contains(countryCode))
                        list.add(country);
                }
            }

            Iterator it = list.iterator();
            while (it.hasNext()) {
                CountryList.Country country = (CountryList.Country) it.next();
                String countryCode = country.getCode();
                // The reference list's ALL entry never becomes an option, in any letter case.
                if (countryCode.equalsIgnoreCase("ALL")) continue;   // Skip "ALL" country filter

                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                filter.setName(country.getName());
                filter.setCountry(countryCode);
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                EnumFilter enumFilter = new EnumFilter("Countries");
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        // Lists every fixed digital copy type whatever the collection holds; buildFilterLists
        // later drops types with no matches.
        if (categoryId == 7 || categoryId == 21) {
            List filters = new ArrayList();

            DigitalCopyType[] digitalCopyTypes = new DigitalCopyType[]{DigitalCopyType.YES, DigitalCopyType.DIGITAL_SD, DigitalCopyType.DIGITAL_HD, DigitalCopyType.DIGITAL_4K, DigitalCopyType.UV, DigitalCopyType.ITUNES, DigitalCopyType.GOOGLE_PLAY, DigitalCopyType.ON_DISC, DigitalCopyType.AS_DOWNLOAD, DigitalCopyType.MOVIESANYWHERE, DigitalCopyType.PRIMEVIDEO, DigitalCopyType.VUDU, DigitalCopyType.FANDANGONOW};
            for (int i = 0; i < digitalCopyTypes.length; i++) {
                DigitalCopyType digitalCopyType = digitalCopyTypes[i];

                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                filter.setName(digitalCopyType.getName());
                filter.setDigCopy(digitalCopyType.getId());
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                EnumFilter enumFilter = new EnumFilter("Digital copy");
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        if (this.isMovie() || this.isTv()) {
            List filters = new ArrayList();

            // The stored preference wins; without one, a director needs at least 5 credits, so 4
            // credits are skipped and 5 are kept.
            int minRequiredCredits = prefs.getInt("FilterMinRequiredCreditsForCrew", 5);
            Set values = this.collection.getDatabase().getDirectorIds(categoryId);
            List list = new ArrayList();
            List directorList = DirectorList.getAll(this.collection.getContext());
            if (directorList != null) {
                for (DirectorList.Director director : (List<DirectorList.Director>) directorList) {
                    if (values != null && values.contains(director.getId()))
                        list.add(director);
                }
            }

            Iterator it = list.iterator();
            while (it.hasNext()) {
                DirectorList.Director director = (DirectorList.Director) it.next();
                if (director != null) {
                    if (director.getCreditCount() >= minRequiredCredits) {    // Skip directors with fewer credits than the minimum set in preferences
                        List directorIds = new ArrayList();
                        directorIds.add(director.getId());
                        SingleFilter singleFilter = new SingleFilter();
                        MovieInfo filter = this.filterTemplate.copy();
                        filter.setName(director.getName());
                        filter.setDirectors(directorIds);
                        singleFilter.setFilter(filter);
                        filters.add(singleFilter);
                    }
                }
            }

            if (!filters.isEmpty()) {
                EnumFilter enumFilter = new EnumFilter("Directors");
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        if (categoryId == 7 || categoryId == 21) {
            List filters = new ArrayList();

            Set values = this.collection.getDatabase().getDiscCounts(categoryId);
            List list = new ArrayList();
            if (values != null)
                list.addAll(values);
            // Sorted ascending, so options read 1 disc, 2 discs, 4 discs.
            Collections.sort(list);

            Iterator it = list.iterator();
            while (it.hasNext()) {
                Integer value = (Integer) it.next();
                if (value == null) continue;
                int numDiscs = value.intValue();

                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                String discTitle = "disc";
                // Only exactly 1 takes the singular: 1 gives "1 disc", while 0 and 3 give "0
                // discs" and "3 discs".
                if (numDiscs != 1)
                    discTitle += "s";
                String name = String.format("%d %s", numDiscs, discTitle);
                filter.setName(name);
                filter.setNumDiscs(value);
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                EnumFilter enumFilter = new EnumFilter("Disc count");
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        if (categoryId == 7 || categoryId == 21) {
            List filters = new ArrayList();

            // Disc media keep the fixed array's order and are filtered by the medium ids the
            // database reports.
            Set values = this.collection.getDatabase().getMediaIds(categoryId);
            DiscMedia[] discMedias = new DiscMedia[]{DiscMedia.BD_25, DiscMedia.BD_50, DiscMedia.BD_59, DiscMedia.BD_66, DiscMedia.BD_100, DiscMedia.BD_R_25, DiscMedia.BD_R_50, DiscMedia.DVD_5, DiscMedia.DVD_9, DiscMedia.DVD_10, DiscMedia.DVD_14, DiscMedia.DVD_18};
            List list = new ArrayList();

            for (int i = 0; i < discMedias.length; i++) {
                DiscMedia d = discMedias[i];
                Integer discmediumid = d.getId();
                if (values != null && values.contains(discmediumid)) {
                    list.add(d);
                }
            }

            Iterator it = list.iterator();
            while (it.hasNext()) {
                DiscMedia discMedia = (DiscMedia) it.next();
                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                filter.setName(discMedia.getName());
                filter.setMediaId(discMedia.getId());
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                EnumFilter enumFilter = new EnumFilter("Disc media");
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        // Encoding format applies only to id 21 and is not filtered by database values.
        if (categoryId == 21) {
            List filters = new ArrayList();

            EncodingFormat[] encodingFormats = new EncodingFormat[]{EncodingFormat.ENCODINGFORMAT_4_3, EncodingFormat.ENCODINGFORMAT_16_9};
            for (int i = 0; i < encodingFormats.length; i++) {
                EncodingFormat encFmt = encodingFormats[i];

                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                filter.setName(encFmt.getName());
                filter.setEncFmtId(encFmt.getId());
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                EnumFilter enumFilter = new EnumFilter("Encoding format");
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        // Film ratings follow the reference list's order and are limited to ids the database
        // reports.
        if (this.isMovie()) {
            List filters = new ArrayList();

            Set values = this.collection.getDatabase().getFilmRatingIds(categoryId);
            List list = new ArrayList();
            List filmRatingList = RatingList.getAll(this.collection.getContext());
            if (filmRatingList != null) {
                for (RatingList.Rating rating : (List<RatingList.Rating>) filmRatingList) {
                    if (values != null && values.contains(rating.getId()))
                        list.add(rating);
                }
            }

            Iterator it = list.iterator();
            while (it.hasNext()) {
                RatingList.Rating rating = (RatingList.Rating) it.next();
                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                filter.setName(rating.getName());
                filter.setFilmRating(rating.getId());
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                EnumFilter enumFilter = new EnumFilter("Film/TV rating");
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        // Genres come from the full genre list and are filtered by the genre ids used in this
        // category.
        if (this.isMovie() || this.isTv()) {
            List filters = new ArrayList();

            Set values = this.collection.getDatabase().getGenreIds(categoryId);
            List list = new ArrayList();
            List genreList = GenreList.getAllGenres();
            if (genreList != null) {
                for (GenreList.Genre genre : (List<GenreList.Genre>) genreList) {
                    if (values != null && values.contains(genre.getId()))
                        list.add(genre);
                }
            }

            Iterator it = list.iterator();
            while (it.hasNext()) {
                GenreList.Genre genre = (GenreList.Genre) it.next();
                List genreIds = new ArrayList();
                genreIds.add(genre.getId());
                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                filter.setName(genre.getName());
                filter.setGenres(genreIds);
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                EnumFilter enumFilter = new EnumFilter("Genres");
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        // Media type group for the two combined ids. Instead of adding a criterion, each option
        // replaces the copy's category with one member category.
        if (categoryId == 10000 || categoryId == 10001) {

            List filters = new ArrayList();

            // Member categories of the combined groups 10000 and 10001
            Integer subfilter[] = new Integer[0];
            if (categoryId == 10000) {
                subfilter = Category.getSecondaryTypeIds();
            } else if (categoryId == 10001) {
                subfilter = Category.getDefaultTypeIds();
            }
            int len = subfilter.length;
            for (int i = 0; i < len; i++) {
                Category c = Category.create(subfilter[i]);
                // Ids that Category.create cannot map are skipped.
                if (c == null) continue;

                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();

                filter.setCategory(c);
                filter.setName(c.getName());
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                String name = "Media type";    // Filter Group-heading
                EnumFilter enumFilter = new EnumFilter(name);
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }

        // Rating-score group: only the scores 0 to 9 that the database reports are offered.
        if (this.isMovie() || this.isTv() || this.isGame() || categoryId == 39 || categoryId == 42) {
            List filters = new ArrayList();

            Set values = this.collection.getDatabase().getRatings(categoryId);
            int[] scores = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
            List list = new ArrayList();
            for (int i = 0; i < scores.length; i++) {
                int score = scores[i];
                if (values != null && values.contains(score)) {
                    list.add(Integer.valueOf(score));
                }
            }

            // The heading follows the game flag first, then category 39 or 42; movie and TV keep
            // the default heading.
            String name = "Movie rating score";
            if (this.game) {
                name = "Game rating score";
            } else if (categoryId == 39) {
                name = "Comics rating score";
            } else if (categoryId == 42) {
                name = "Music rating score";
            }

            Iterator it = list.iterator();
            while (it.hasNext()) {
                Integer v = (Integer) it.next();
                int score = v.intValue();

                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                // A score of 7 becomes the option 7+ with IntRange(7, 8).
                String filterName = String.format("%d+", v);
                filter.setName(filterName);
                filter.setRating(new IntRange(score, score + 1));
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                EnumFilter enumFilter = new EnumFilter(name);
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }

        // Once this group applies it is always added, because Missing rating goes in before any
        // database value is checked.
        if (this.isMovie() || (category != null && category.supportsUserRating() == true)) {
            List filters = new ArrayList();

            SingleFilter singleFilter = new SingleFilter();
            MovieInfo filter = this.filterTemplate.copy();
            filter.setName("Missing rating");
            // Missing rating uses IntRange(0, 1), the same shape a score of 0 would have.
            filter.setUserRating(new IntRange(0, 0 + 1));
            singleFilter.setFilter(filter);
            filters.add(singleFilter);

            Set values = this.collection.getDatabase().getUserRatings(categoryId);
            // User scores run from 1 to 10, unlike the 0 to 9 rating scores above. Each score s
            // gives IntRange(s, s + 1), labelled with the plain number.
            int[] scores = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
            List list = new ArrayList();
            for (int i = 0; i < scores.length; i++) {
                int score = scores[i];
                if (values != null && values.contains(score)) {
                    list.add(Integer.valueOf(score));
                }
            }

            Iterator it = list.iterator();
            while (it.hasNext()) {
                Integer v = (Integer) it.next();
                int score = v.intValue();

                singleFilter = new SingleFilter();
                filter = this.filterTemplate.copy();
                String filterName = String.format("%d", v);
                filter.setName(filterName);
                filter.setUserRating(new IntRange(score, score + 1));
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                String name = "User rating";
                EnumFilter enumFilter = new EnumFilter(name);
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        if (category != null && (categoryId == 7 || categoryId == 21)) {
            List filters = new ArrayList();

            Set values = this.collection.getDatabase().getCasingIds(categoryId);

            // Packaging types keep this array's order and are filtered by the database's casing
            // ids.
            PackagingType[] packagingTypes = new PackagingType[]{PackagingType.BLURAYCASE, PackagingType.DVDCASE, PackagingType.DIGIBOOKS, PackagingType.DIGIPACKS, PackagingType.HARDBACKBOOKS, PackagingType.IRONPACKS, PackagingType.MEDIABOOKS, PackagingType.METALBOXES, PackagingType.METALPAKS, PackagingType.METALSLIPCASES, PackagingType.METALTIN, PackagingType.STEELBOOKS, PackagingType.FUTUREPAKS, PackagingType.NEOCASE, PackagingType.VHSRETROCASE, PackagingType.CDCASE, PackagingType.CARDBOARDSLEEVE, PackagingType.SNAPCASE, PackagingType.SUPERJEWELBOXES, PackagingType.CUSTOM};

            List list = new ArrayList();
            for (int i = 0; i < packagingTypes.length; i++) {
                PackagingType packaging = packagingTypes[i];
                Integer packageId = packaging.getValue();
                if (values != null && values.contains(packageId)) {
                    list.add(packaging);
                }
            }

            Iterator it = list.iterator();
            while (it.hasNext()) {
                PackagingType packaging = (PackagingType) it.next();
                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                filter.setName(packaging.getName());
                filter.setPackaging(packaging.getValue());
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            // The six extra-feature options from here on are added unconditionally, so the
            // Packaging group is never empty for ids 7 and 21.
            SingleFilter singleFilter = new SingleFilter();
            MovieInfo filter = this.filterTemplate.copy();
            filter.setName("Slipcover");
            filter.setSlip(true);
            singleFilter.setFilter(filter);
            filters.add(singleFilter);

            singleFilter = new SingleFilter();
            filter = this.filterTemplate.copy();
            filter.setName("Slipbox");
            filter.setSlipBox(true);
            singleFilter.setFilter(filter);
            filters.add(singleFilter);

            singleFilter = new SingleFilter();
            filter = this.filterTemplate.copy();
            filter.setName("Embossed cover");
            filter.setEmboss(true);
            singleFilter.setFilter(filter);
            filters.add(singleFilter);

            singleFilter = new SingleFilter();
            filter = this.filterTemplate.copy();
            filter.setName("Inner print");
            filter.setInnerPr(true);
            singleFilter.setFilter(filter);
            filters.add(singleFilter);

            singleFilter = new SingleFilter();
            filter = this.filterTemplate.copy();
            filter.setName("Reversible cover");
            filter.setRevCover(true);
            singleFilter.setFilter(filter);
            filters.add(singleFilter);

            singleFilter = new SingleFilter();
            filter = this.filterTemplate.copy();
            filter.setName("Figure/props/replica/toy");
            filter.setToy(true);
            singleFilter.setFilter(filter);
            filters.add(singleFilter);

            if (!filters.isEmpty()) {
                String name = "Packaging";
                EnumFilter enumFilter = new EnumFilter(name);
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        // Production year group: each year the database reports becomes one option, sorted
        // ascending.
        if (category != null) {
            List filters = new ArrayList();

            Set values = this.collection.getDatabase().getYears(categoryId);
            List list = new ArrayList();
            if (values != null)
                list.addAll(values);
            Collections.sort(list);

            Iterator it = list.iterator();
            while (it.hasNext()) {
                Integer yearValue = (Integer) it.next();
                int year = yearValue.intValue();
                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                String name = String.format("%ds", yearValue);
                filter.setName(name);
                // A year of 1990 gives the label 1990s and IntRange(1990, 1999).
                filter.setYear(new IntRange(year, year + 10 - 1));
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                String name = "Production year";
                EnumFilter enumFilter = new EnumFilter(name);
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        // Region group for id 7 only: four fixed regions, added without an emptiness check.
        if (category != null && categoryId == 7) {
            List filters = new ArrayList();

            RegionCode[] regions = new RegionCode[]{RegionCode.REGION_FREE, RegionCode.REGION_A, RegionCode.REGION_B, RegionCode.REGION_C};
            for (int i = 0; i < regions.length; i++) {
                RegionCode r = regions[i];

                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                filter.setName(r.getName());
                filter.setRegions(r.getId());
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            String name = "Region playback";
            EnumFilter enumFilter = new EnumFilter(name);
            enumFilter.setFilters(filters);
            this.baseEnumFilters.add(enumFilter);
        }


        // Release date group. For movies it is always added, because the No release date option
        // follows the database years.
        if (this.isMovie()) {
            List filters = new ArrayList();

            Set values = this.collection.getDatabase().getReleaseYears(categoryId);
            List list = new ArrayList();
            if (values != null)
                list.addAll(values);
            Collections.sort(list);

            Iterator it = list.iterator();
            while (it.hasNext()) {
                Integer yearValue = (Integer) it.next();
                int year = yearValue.intValue();
                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                String name = String.format("%ds", yearValue);
                filter.setName(name);
                // Each release option is one year: the filter's upper year is exclusive, so a value
                // of 2010, labelled "2010s", keeps items released from the start of 2010 up to,
                // but not including, the start of 2011.
                filter.setReleaseDate(new IntRange(year, year + 2 - 1));
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            // Added after the year loop, so it is always the last option in this group.
            SingleFilter singleFilter = new SingleFilter();
            MovieInfo filter = this.filterTemplate.copy();
            filter.setName("No release date");
            filter.setReleaseDate(new IntRange(0, 0));
            singleFilter.setFilter(filter);
            filters.add(singleFilter);

            String name = "Release date";
            EnumFilter enumFilter = new EnumFilter(name);
            enumFilter.setFilters(filters);
            this.baseEnumFilters.add(enumFilter);
        }


        // Exclusive-retailer options come from the shared retailer reference list, filtered by the
        // exclusive ids used in this category.
        if (this.isMovie() || this.isGame()) {
            List filters = new ArrayList();

            Set values = this.collection.getDatabase().getRetailerExclusiveIds(categoryId);
            List list = new ArrayList();
            List retailerList = RetailerList.getRetailerList(this.collection.getContext());
            if (retailerList != null) {
                for (RetailerList.Retailer retailer : (List<RetailerList.Retailer>) retailerList) {
                    if (values != null && values.contains(retailer.getId()))
                        list.add(retailer);
                }
            }

            Iterator it = list.iterator();
            while (it.hasNext()) {
                RetailerList.Retailer retailer = (RetailerList.Retailer) it.next();

                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                filter.setName(retailer.getName());
                filter.setRetailerExclusive(retailer.getId());
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                String name = "Retailer exclusive";
                EnumFilter enumFilter = new EnumFilter(name);
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        // Purchase-retailer group. It starts with Missing retailer, retailer id 0, so it is never
        // empty when it applies.
        if (this.isMovie() || this.isGame() || (category != null && categoryId == 39)) {
            List filters = new ArrayList();

            Set values = this.collection.getDatabase().getRetailerIds(categoryId);
            List list = new ArrayList();
            List retailerList = RetailerList.getRetailerList(this.collection.getContext());
            if (retailerList != null) {
                for (RetailerList.Retailer retailer : (List<RetailerList.Retailer>) retailerList) {
                    if (values != null && values.contains(retailer.getId()))
                        list.add(retailer);
                }
            }

            // Add filter for no retailer
            SingleFilter singleFilter = new SingleFilter();
            MovieInfo filter = this.filterTemplate.copy();
            filter.setName("Missing retailer");
            filter.setRetailer(0);
            singleFilter.setFilter(filter);
            filters.add(singleFilter);

            Iterator it = list.iterator();
            while (it.hasNext()) {
                RetailerList.Retailer retailer = (RetailerList.Retailer) it.next();

                singleFilter = new SingleFilter();
                filter = this.filterTemplate.copy();
                filter.setName(retailer.getName());
                filter.setRetailer(retailer.getId());
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                String name = "Retailer (purchased at)";
                EnumFilter enumFilter = new EnumFilter(name);
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        // Runtime group: eight 30-minute bands from 0 up to 240 minutes, then one open-ended band
        // from 240. None of them depend on database values.
        if (this.isMovie() || this.isTv()) {
            List filters = new ArrayList();

            int[] intervals = new int[]{0, 30, 60, 90, 120, 150, 180, 210};
            for (int i = 0; i < intervals.length; ++i) { // 8 items
                int interval = intervals[i];
                int intervalStart = interval;
                int intervalEnd = interval + 30;

                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                // Band 60 reads "60 - 89 min" and gets IntRange(60, 90); the label's upper number
                // is one below the range end.
                String name = String.format("%d - %d min", intervalStart, intervalEnd - 1);
                filter.setName(name);
                filter.setRuntime(new IntRange(intervalStart, intervalEnd));
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            // Add final movies that are at least 4h
            {
                int intervalStart = 240;        // 4h
                int intervalEnd = 1000000;

                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                // The label reads "240 - min", with no upper number.
                String name = String.format("%d - min", intervalStart);
                filter.setName(name);
                filter.setRuntime(new IntRange(intervalStart, intervalEnd));
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                String name = "Runtime";
                EnumFilter enumFilter = new EnumFilter(name);
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        // Studios follow the sorted studio reference list, limited to the ids used in this
        // category.
        if (this.isMovie()) {
            List filters = new ArrayList();

            Set values = this.collection.getDatabase().getStudioIds(categoryId);
            List list = new ArrayList();
            List studioList = StudioList.getSortedStudios(this.collection.getContext());
            if (studioList != null) {
                for (StudioList.Studio studio : (List<StudioList.Studio>) studioList) {
                    if (values != null && values.contains(studio.getId()))
                        list.add(studio);
                }
            }

            Iterator it = list.iterator();
            while (it.hasNext()) {
                StudioList.Studio studio = (StudioList.Studio) it.next();

                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                filter.setName(studio.getName());
                filter.setStudio(studio.getId());
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                String name = "Studios";
                EnumFilter enumFilter = new EnumFilter(name);
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        if (this.isMovie()) {
            List filters = new ArrayList();

            Set values = this.collection.getDatabase().getVideoCodecIds(categoryId);
            // Codecs keep this array's order and are filtered by the codec ids the database
            // reports.
            VideoCodec[] codecs = new VideoCodec[]{VideoCodec.NO_VIDEO, VideoCodec.MPEG2, VideoCodec.MPEG4_AVC, VideoCodec.MPEG4_MVC, VideoCodec.VC1, VideoCodec.HEVC_H265, VideoCodec.MPEG1_DVD, VideoCodec.MPEG2_DVD};
            List list = new ArrayList();
            for (int i = 0; i < codecs.length; i++) {
                VideoCodec codec = codecs[i];
                Integer codecId = codec.getId();
                if (values != null && values.contains(codecId)) {
                    list.add(codec);
                }
            }

            Iterator it = list.iterator();
            while (it.hasNext()) {
                VideoCodec codec = (VideoCodec) it.next();
                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                filter.setName(codec.getName());
                filter.setVideoCodec(codec.getId());
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                String name = "Video codec";
                EnumFilter enumFilter = new EnumFilter(name);
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        if (this.isMovie()) {
            List filters = new ArrayList();

            Set values = this.collection.getDatabase().getVideoResIds(categoryId);
            // Resolutions keep this array's order, with 4K first, and are filtered the same way.
            VideoResolution[] resolutions = new VideoResolution[]{VideoResolution.RES_4K_2160p, VideoResolution.RES_1080p, VideoResolution.RES_1080p_1080i, VideoResolution.RES_1080i, VideoResolution.RES_1080i50, VideoResolution.RES_1080i60, VideoResolution.RES_1080p_UPCONVERTED, VideoResolution.RES_1080i_UPCONVERTED, VideoResolution.RES_1080p_UPCONVERTED_1080p, VideoResolution.RES_1080i_UPCONVERTED_1080p, VideoResolution.RES_720p, VideoResolution.RES_576i, VideoResolution.RES_480p, VideoResolution.RES_480i, VideoResolution.RES_576i_PAL, VideoResolution.RES_480i_NTSC};
            List list = new ArrayList();
            for (int i = 0; i < resolutions.length; i++) {
                VideoResolution videoResolution = resolutions[i];
                Integer resolutionId = videoResolution.getId();
                if (values != null && values.contains(resolutionId)) {
                    list.add(videoResolution);
                }
            }

            Iterator it = list.iterator();
            while (it.hasNext()) {
                VideoResolution videoResolution = (VideoResolution) it.next();
                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                filter.setName(videoResolution.getName());
                filter.setVideoRes(videoResolution.getId());
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                String name = "Video resolution";
                EnumFilter enumFilter = new EnumFilter(name);
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }


        // Motion control group for the listed console ids: three fixed options, with the heading
        // chosen by id below.
        if (category != null && (categoryId == 16 || categoryId == 29 || categoryId == 47 || categoryId == 23 || categoryId == 30 || categoryId == 48 || categoryId == 26 || categoryId == 27)) {
            List filters = new ArrayList();

            MotionControl motionControls[] = new MotionControl[]{MotionControl.REQUIRED, MotionControl.FEATURES, MotionControl.NONE};
            for (int i = 0; i < motionControls.length; i++) {
                MotionControl motionControl = motionControls[i];
                SingleFilter singleFilter = new SingleFilter();
                MovieInfo filter = this.filterTemplate.copy();
                filter.setName(motionControl.getName());
                filter.setMotion(motionControl.getId());
                singleFilter.setFilter(filter);
                filters.add(singleFilter);
            }

            if (!filters.isEmpty()) {
                // Ids 23 and 30 take one alternative heading and 26 and 27 another; 16, 29, 47 and
                // 48 keep this default.
                String name = "Playstation Move";
                if (categoryId == 23 || categoryId == 30) {
                    name = "Xbox Kinect";
                } else if (categoryId == 26 || categoryId == 27) {
                    name = "Wii MotionPlus";
                }
                EnumFilter enumFilter = new EnumFilter(name);
                enumFilter.setFilters(filters);
                this.baseEnumFilters.add(enumFilter);
            }
        }
    }


    /**
     * A new call replaces the previous listener, and null turns notifications off.
     */
    public void setListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing when no listener is set. Otherwise the callback runs on the thread that called
     * buildFilterLists.
     */
    public final void notifyListener() {
        if (this.listener != null) {
            this.listener.onFiltersChanged(this);
        }
    }
}
