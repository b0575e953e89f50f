/*
 * Provides static collection helpers over Iterable: copying into lists and sets, membership and
 * index lookup, first and minimum element, joining elements into text, and pairing two iterables.
 * Most helpers take a fast path when the receiver is a Collection or List, and otherwise walk its
 * iterator. Each helper calls getClass on the parameters it requires, so a null throws
 * NullPointerException before any work is done. The WithDefaults variants take a bit mask that
 * chooses which arguments are replaced by built-in defaults.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class IterablesKt extends IterablesBase {
    /**
     * T is inferred as RuntimeException at call sites, so a checked exception escapes undeclared.
     * The return type lets callers write throw sneakyThrow(...) to satisfy flow analysis.
     */
    private static final <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T)thrown;
    }

    /**
     * Adds elements in iteration order and returns the same destination, so callers can pass a new
     * collection inline and use the result.
     */
    public static final Collection addAllTo(Iterable $this$addAllTo, Collection destination) {
        $this$addAllTo.getClass();
        destination.getClass();
        Iterator iterator = $this$addAllTo.iterator();
        while (iterator.hasNext())
            destination.add(iterator.next());
        return destination;
    }

    public static final List copyToList(Collection $this$copyToList) {
        $this$copyToList.getClass();
        return new ArrayList<Object>($this$copyToList);
    }

    /**
     * A Collection answers through its own contains; any other Iterable is searched linearly with
     * indexOfItem.
     */
    public static boolean contains(Iterable $this$contains, Object element) {
        $this$contains.getClass();
        return ($this$contains instanceof Collection) ? ((Collection)$this$contains).contains(element) : (
                (indexOfItem($this$contains, element) >= 0));
    }

    /**
     * For a List, get(0) is used instead of an iterator. An empty input returns null, which cannot
     * be told apart from a null first element.
     */
    public static Object firstOrNull(Iterable $this$firstOrNull) {
        $this$firstOrNull.getClass();
        if ($this$firstOrNull instanceof List) {
            List<?> list = (List)$this$firstOrNull;
            return list.isEmpty() ? null : list.get(0);
        }
        Iterator<?> iterator = $this$firstOrNull.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    /**
     * Returns the first matching position using Equality.areEqual, or -1 when absent.
     */
    public static final int indexOfItem(Iterable $this$indexOf, Object element) {
        $this$indexOf.getClass();
        if ($this$indexOf instanceof List)
            return ((List)$this$indexOf).indexOf(element);
        int index = 0;
        for (Object item : $this$indexOf) {
            // After more than Integer.MAX_VALUE elements the counter wraps negative, and this
            // check reports the overflow instead of returning a wrong index.
            if (index < 0)
                ListHelpers.throwIndexOverflow();
            if (Equality.areEqual(element, item))
                return index;
            index++;
        }
        return -1;
    }

    /**
     * Example with [a, b, c], separator ", ", prefix "[", postfix "]", limit 2 and truncated
     * "...": the third element appends a separator and then breaks, giving "[a, b, ...]". A
     * negative limit means no limit.
     */
    public static final Appendable joinTo(Iterable $this$joinTo, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, ElementTransform transform) {
        try {
            $this$joinTo.getClass();
            buffer.getClass();
            separator.getClass();
            prefix.getClass();
            postfix.getClass();
            truncated.getClass();
            int throwIndex = 0;
            buffer.append(prefix);
            for (Object element : $this$joinTo) {
                // Counts elements seen so far (1-based), so the separator goes before every
                // element but the first, and the count is compared directly with limit.
                throwIndex++;
                if (throwIndex > 1)
                    buffer.append(separator);
                if (limit >= 0 && throwIndex > limit)
                    break;
                TextAppender.appendTo(buffer, element, transform);
            }
            if (limit >= 0 && throwIndex > limit)
                buffer.append(truncated);
            buffer.append(postfix);
            return buffer;
        } catch (Throwable thrown) {
            // Appendable.append declares IOException; it is passed on unchecked
            throw sneakyThrow(thrown);
        }
    }

    public static Appendable joinToWithDefaults(Iterable $this$joinTo, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, ElementTransform transform, int defaultMask, Object defaultMarker) {
        // Mask bits here: 0x2 separator ", ", 0x4 prefix "", 0x8 postfix "", 0x10 no limit, 0x20
        // truncated "...", 0x40 no transform. joinToStringWithDefaults uses bits one position
        // lower because it has no buffer parameter.
        return joinTo($this$joinTo, buffer, ((defaultMask & 0x2) != 0) ? (CharSequence)", " : separator, ((defaultMask & 0x4) != 0) ? (CharSequence)"" : prefix, ((defaultMask & 0x8) != 0) ? (CharSequence)"" : postfix, ((defaultMask & 0x10) != 0) ? -1 : limit, ((defaultMask & 0x20) != 0) ? (CharSequence)"..." : truncated, ((defaultMask & 0x40) != 0) ? null : transform);
    }

    public static final String joinToString(Iterable $this$joinToString, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, ElementTransform transform) {
        $this$joinToString.getClass();
        separator.getClass();
        prefix.getClass();
        postfix.getClass();
        truncated.getClass();
        StringBuilder stringBuilder = new StringBuilder();
        // The cast holds because joinTo returns the StringBuilder that was passed in.
        String stringBuilder2 = ((StringBuilder)joinTo($this$joinToString, stringBuilder, separator, prefix, postfix, limit, truncated, transform)).toString();
        return stringBuilder2;
    }

    public static String joinToStringWithDefaults(Iterable $this$joinToString, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, ElementTransform transform, int defaultMask, Object defaultMarker) {
        return joinToString($this$joinToString, ((defaultMask & 0x1) != 0) ? (CharSequence)", " : separator, ((defaultMask & 0x2) != 0) ? (CharSequence)"" : prefix, ((defaultMask & 0x4) != 0) ? (CharSequence)"" : postfix, ((defaultMask & 0x8) != 0) ? -1 : limit, ((defaultMask & 0x10) != 0) ? (CharSequence)"..." : truncated, ((defaultMask & 0x20) != 0) ? null : transform);
    }

    /**
     * Ties keep the earliest minimum, because the minimum is replaced only when it compares
     * strictly greater. An empty input returns null. Elements that are not mutually comparable
     * throw ClassCastException.
     */
    public static Comparable minOrNull(Iterable $this$minOrNull) {
        $this$minOrNull.getClass();
        Iterator<Comparable<Object>> iterator = $this$minOrNull.iterator();
        if (!iterator.hasNext())
            return null;
        Comparable<Object> min = iterator.next();
        while (iterator.hasNext()) {
            Comparable<Object> e = iterator.next();
            if (min.compareTo(e) > 0)
                min = e;
        }
        return min;
    }

    /**
     * For a Collection, size 0 gives the shared empty list, size 1 a singleton list, and larger
     * sizes an ArrayList copy. Other Iterables are copied and then handed to optimizeReadOnlyList.
     */
    public static List toList(Iterable $this$toList) {
        $this$toList.getClass();
        if ($this$toList instanceof Collection) {
            Collection collection = (Collection)$this$toList;
            switch (collection.size()) {
                case 0:
                    return ListHelpers.emptyList();
                case 1:
                    // A List gives its single element with get(0); other collections give it from
                    // their iterator.
                    return SingletonLists.listOf(($this$toList instanceof List) ?
                                         ((List)$this$toList).get(0) :
                                         collection.iterator().next());
            }
            return copyToList(collection);
        }
        return ListHelpers.optimizeReadOnlyList(toMutableList($this$toList));
    }

    /**
     * Always returns a new list, so changes to it never touch the source.
     */
    public static final List toMutableList(Iterable $this$toMutableList) {
        $this$toMutableList.getClass();
        if ($this$toMutableList instanceof Collection)
            return (List)copyToList((Collection)$this$toMutableList);
        return (List)addAllTo($this$toMutableList, new ArrayList());
    }

    /**
     * The LinkedHashSet drops duplicates and keeps the order of first occurrence.
     */
    public static Set toLinkedSet(Iterable $this$toSet) {
        $this$toSet.getClass();
        return ($this$toSet instanceof Collection) ? (Set)new LinkedHashSet((Collection)$this$toSet) : (Set)
                addAllTo($this$toSet, new LinkedHashSet());
    }

    public static Set toSet(Iterable $this$toSet) {
        $this$toSet.getClass();
        if ($this$toSet instanceof Collection) {
            Collection collection = (Collection)$this$toSet;
            switch (collection.size()) {
                case 0:
                    return SetHelpers.emptySet();
                case 1:
                    return SingletonSets.setOf(($this$toSet instanceof List) ? ((List)$this$toSet).get(0) :
                                         collection.iterator().next());
            }
            // Presized from the collection size through MapSizing.capacityFor; duplicates are
            // still removed, so the set may be smaller than the collection.
            return (Set)addAllTo($this$toSet, new LinkedHashSet(MapSizing.capacityFor(collection.size())));
        }
        return SetHelpers.optimizeReadOnlySet((Set)addAllTo($this$toSet, new LinkedHashSet()));
    }

    public static List zip(Iterable $this$zip, Iterable other) {
        $this$zip.getClass();
        other.getClass();
        Iterator<Object> first = $this$zip.iterator(), second = other.iterator();
        // Sizes that cannot be read count as 10 for the initial capacity. The result stops at the
        // shorter input: for example, [1, 2, 3] with [a, b] gives (1, a) and (2, b).
        ArrayList<Object> list = new ArrayList<>(Math.min(CollectionSizes.sizeOrDefault($this$zip, 10), CollectionSizes.sizeOrDefault(other, 10)));
        while (first.hasNext() && second.hasNext()) {
            Object t = first.next();
            Object r = second.next();
            list.add(ValuePair.of(t, r));
        }
        return list;
    }
}
