/*
 * Merges and freezes list fields that live at a raw offset inside message objects, reading and
 * writing them through UnsafeFieldAccess.
 */
package unnamed;

public final class FieldListSchema extends BaseFieldListSchema {
    public FieldListSchema(FieldSchemaTag tag) {
        super(null);
    }

    @Override
    public final void clearList(Object message, long offset) {
        ((ModifiableList) UnsafeFieldAccess.getObject(message, offset)).makeImmutable();
    }

    @Override
    public final void mergeList(Object target, Object src, long offset) {
        ModifiableList elementList = (ModifiableList) UnsafeFieldAccess.getObject(target, offset);
        ModifiableList srclist = (ModifiableList) UnsafeFieldAccess.getObject(src, offset);
        int size = elementList.size();
        int srcSize = srclist.size();
        // Appending happens only when both sides hold elements; a target that is not modifiable is
        // first copied with room for both, e.g. sizes 2 and 3 give capacity 5.
        if (size > 0 && srcSize > 0) {
            if (!elementList.isModifiable()) {
                elementList = elementList.copyWithCapacity(srcSize + size);
            }
            elementList.addAll(srclist);
        }
        // An empty target takes the source list itself, so after the merge both messages refer to
        // the same list object.
        if (size > 0) {
            srclist = elementList;
        }
        UnsafeFieldAccess.putObject(target, offset, srclist);
    }
}
