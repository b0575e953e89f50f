/*
 * Accumulates per-filter results for one app id. The state is two bit sets of boolean outcomes,
 * the largest timestamp per filter, and a list of timestamps per filter. update folds one
 * AudienceFilter result into that state, dividing timestamps by 1000, and toMessage serializes the
 * whole state into a SyncMessage. A tracker is either new with empty state, or rebuilt from saved
 * sets and maps with isNew false.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TimestampTracker {

    public final ServiceHost host;

    public String appId;

    /**
     * Sent as the message's enabled flag. It is true only for trackers built from scratch.
     */
    public boolean isNew;

    public BitSet filterSet;

    public BitSet filterMask;

    public Map parsedProperties;

    /**
     * Maps a filter id to a mutable list of timestamps. Both constructors create this map fresh.
     */
    public Map orderedProperties;

    public ConfigMessage config;

    public TimestampTracker(ServiceHost host, String appId, SessionInfo session) {
        this.host = host;
        this.appId = appId;
        this.isNew = true;
        this.filterSet = new BitSet();
        this.filterMask = new BitSet();
        this.parsedProperties = new CompactMap();
        this.orderedProperties = new CompactMap();
    }

    /**
     * The bit sets and parsedProperties are kept as given. Each saved Long in orderedProperties
     * becomes a one-element list, so update can append to it.
     */
    public TimestampTracker(ServiceHost host, String appId, ConfigMessage config, BitSet filterSet, BitSet filterMask, Map parsedProperties, Map orderedProperties, SessionInfo session) {
        this.host = host;
        this.appId = appId;
        this.filterSet = filterSet;
        this.filterMask = filterMask;
        this.parsedProperties = parsedProperties;
        this.orderedProperties = new CompactMap();
        for (Integer num : (Set<Integer>) orderedProperties.keySet()) {
            ArrayList arrayList = new ArrayList();
            arrayList.add((Long) orderedProperties.get(num));
            this.orderedProperties.put(num, arrayList);
        }
        this.isNew = false;
        this.config = config;
    }

    public static BitSet getFilterSet(TimestampTracker tracker) {
        return tracker.filterSet;
    }

    /**
     * The argument is written as the size. Options are set only when a config is present.
     */
    public final SyncMessage toMessage(int i) {
        List list;
        ConfigMessageBuilder builder = SyncMessage.newBuilder();
        builder.setSize(i);
        builder.setEnabled(this.isNew);
        ConfigMessage current = this.config;
        if (current != null) {
            builder.setOptions(current);
        }
        ConfigBuilder configBuilder = ConfigMessage.newBuilder();
        configBuilder.addAllFilterSet(BitSetUtil.toLongList(this.filterSet));
        configBuilder.addAllFilterMask(BitSetUtil.toLongList(this.filterMask));
        Map map = this.parsedProperties;
        // A null map leaves latest values unset, while a null orderedProperties yields an empty
        // list.
        if (map == null) {
            list = null;
        } else {
            ArrayList arrayList = new ArrayList(map.size());
            for (Integer num : (Set<Integer>) this.parsedProperties.keySet()) {
                int intValue = num.intValue();
                Long l = (Long) this.parsedProperties.get(num);
                if (l != null) {
                    RecordBuilder entryBuilder = LongEntry.newBuilder();
                    entryBuilder.setCount(intValue);
                    entryBuilder.setTimestamp(l.longValue());
                    arrayList.add((LongEntry) entryBuilder.build());
                }
            }
            list = arrayList;
        }
        if (list != null) {
            configBuilder.addAllLatestValues(list);
        }
        if (this.orderedProperties == null) {
            list = Collections.emptyList();
        } else {
            ArrayList arrayList2 = new ArrayList(this.orderedProperties.size());
            for (Integer num : (Set<Integer>) this.orderedProperties.keySet()) {
                EventListBuilder listBuilder = IntList.newBuilder();
                listBuilder.setCount(num.intValue());
                List list2 = (List) this.orderedProperties.get(num);
                if (list2 != null) {
                    // Sorts each stored list in place, so the tracker's own lists stay ordered
                    // afterwards.
                    Collections.sort(list2);
                    listBuilder.addAllItems(list2);
                }
                arrayList2.add((IntList) listBuilder.build());
            }
            list = arrayList2;
        }
        configBuilder.addAllTimestampLists(list);
        builder.setConfig(configBuilder);
        return (SyncMessage) builder.build();
    }

    /**
     * The filter's operator is the bit and map key. A null result leaves that bit unchanged.
     * matchResult goes to filterMask and negatedResult goes to filterSet.
     */
    public final void update(AudienceFilter filter) {
        List list;
        int operator = filter.getOperator();
        Boolean bool = filter.matchResult;
        if (bool != null) {
            this.filterMask.set(operator, bool.booleanValue());
        }
        Boolean bool2 = filter.negatedResult;
        if (bool2 != null) {
            this.filterSet.set(operator, bool2.booleanValue());
        }
        if (filter.minValue != null) {
            Long l = (Long) this.parsedProperties.get(Integer.valueOf(operator));
            // Only a larger value replaces the stored one. For example, minValue 5000000 becomes
            // 5000, which replaces 4999 but not 6000.
            long longValue = filter.minValue.longValue() / 1000;
            if (l == null || longValue > l.longValue()) {
                this.parsedProperties.put(Integer.valueOf(operator), Long.valueOf(longValue));
            }
        }
        if (filter.maxValue != null) {
            List list2 = (List) this.orderedProperties.get(Integer.valueOf(operator));
            if (list2 == null) {
                list2 = new ArrayList();
                this.orderedProperties.put(Integer.valueOf(operator), list2);
            }
            // A matchable filter, or a negated one when the flag is on, discards earlier
            // timestamps first.
            if (filter.isMatchable()) {
                list2.clear();
            }
            TraceHelper.init();
            if (this.host.runtime.getConfig().isFlagEnabled(this.appId, FeatureFlags.DEDUPLICATE_TIMESTAMPS) && filter.isNegated()) {
                list2.clear();
            }
            TraceHelper.init();
            // With the flag on, a value already listed is skipped: maxValue 7000 and 7999 both
            // give 7, and only one 7 is kept. Otherwise every call appends.
            if (this.host.runtime.getConfig().isFlagEnabled(this.appId, FeatureFlags.DEDUPLICATE_TIMESTAMPS)) {
                list = list2;
                Long valueOf = Long.valueOf(filter.maxValue.longValue() / 1000);
                if (!list.contains(valueOf)) {
                    list.add(valueOf);
                    return;
                }
                return;
            }
            list2.add(Long.valueOf(filter.maxValue.longValue() / 1000));
        }
    }
}
