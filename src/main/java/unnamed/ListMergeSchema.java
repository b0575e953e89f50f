/*
 * Merges and freezes list fields stored at a raw field offset in message objects, accessed through
 * UnsafeAccess.
 */
package unnamed;

import java.util.List;

public final class ListMergeSchema extends BaseListSchema {
    public ListMergeSchema() {
        super(null);
    }

    public static Collected getList(Object message, long offset) {
        return (Collected) UnsafeAccess.getObject(message, offset);
    }

    @Override
    public final void mergeList(Object target, Object source, long offset) {
        Collected list = getList(target, offset);
        List list2 = getList(source, offset);
        int size = list.size();
        int size2 = list2.size();
        // When both lists hold elements, the source is appended to the target, which is first
        // copied with room for both if it is not modifiable.
        if (size > 0 && size2 > 0) {
            if (!list.isModifiable()) {
                list = list.copyWithCapacity(size2 + size);
            }
            list.addAll(list2);
        }
        // If the target was empty, the source's list object is stored into the target, e.g. target
        // size 0 and source size 4 leave both messages sharing one 4-element list.
        if (size > 0) {
            list2 = list;
        }
        UnsafeAccess.putObject(target, offset, list2);
    }

    @Override
    public final void makeImmutable(Object message, long offset) {
        getList(message, offset).makeImmutable();
    }

    public ListMergeSchema(ListSchemaTag tag) {
        this();
    }
}
