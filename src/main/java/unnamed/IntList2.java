/*
 * Stores a growable list of primitive ints in an array plus a size counter and backs the boxed
 * List methods by unboxing. Mutators call checkMutable first. Insert-at-index, addAll, remove and
 * removeRange bump modCount, while appendInt and set do not. Full arrays grow to size*3/2+1. When
 * the other side is also an IntList2, addAll and equals work directly on the arrays.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class IntList2 extends MutableListBase implements RandomAccess, IndexedSelector, UnboxedCollection {

   public static final IntList2 EMPTY;
   /**
    * Backing array in which only the first size slots are live; its length is the current
    * capacity.
    */
   public int[] data;
   public int size;


   /**
    * Takes the array as is without copying it, so count must not exceed values.length for index
    * checks to hold.
    */
   public IntList2(int[] values, int count) {
      data = values;
      size = count;
   }

   public static IntList2 empty() {
      return EMPTY;
   }

   public final void checkIndex(int index) {
      if (index < 0 || index >= size) {
         IndexErrors.outOfBounds(outOfBoundsMessage(index));
      }

   }

   /**
    * Example: index 5 on a list of size 3 gives "Index:5, Size:3".
    */
   public final String outOfBoundsMessage(int index) {
      int currentSize = this.size;
      StringBuilder message = new StringBuilder(35);
      message.append("Index:");
      message.append(index);
      message.append(", Size:");
      message.append(currentSize);
      return message.toString();
   }

   /**
    * Returns a new list with the same elements in an array of the requested capacity and rejects a
    * capacity below size. Example: size 3 with capacity 10 gives a copy with 7 spare zero slots.
    */
   public final IndexedSelector selectIndex(int capacity) {
      if (capacity >= this.size) {
         return new IntList2(Arrays.copyOf(data, capacity), size);
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Unboxing happens first, so a null or non-Integer argument fails before the list changes.
    */
   public final boolean add(Object element) {
      this.appendInt((Integer) element);
      return true;
   }

   public final void add(int index, Object element) {
      int value = (Integer) element;
      checkMutable();
      // The index may equal size, which appends at the end.
      if (index >= 0) {
         int currentSize = size;
         if (index <= currentSize) {
            int[] values = data;
            if (currentSize < values.length) {
               // Spare room remains, so the tail shifts right by one to open slot index.
               System.arraycopy(values, index, values, index + 1, currentSize - index);
            } else {
               // Full array: grow to size*3/2+1 (for example 4 becomes 7), then copy the head and
               // the tail around the gap in one pass.
               currentSize = currentSize * 3 / 2 + 1;
               int[] grown = new int[currentSize];
               System.arraycopy(values, 0, grown, 0, index);
               System.arraycopy(data, index, grown, index + 1, size - index);
               data = grown;
            }

            data[index] = value;
            ++size;
            modCount++;
            return;
         }
      }

      // Reached when the index is negative or greater than size.
      IndexErrors.outOfBounds(outOfBoundsMessage(index));
   }

   public final boolean addAll(Collection collection) {
      checkMutable();
      NullChecks.check(collection);
      if (!(collection instanceof IntList2)) {
         return super.addAll(collection);
      } else {
         IntList2 other = (IntList2)collection;
         int otherSize = other.size;
         if (otherSize == 0) {
            return false;
         } else {
            int currentSize = size;
            // Keeps the combined size from passing Integer.MAX_VALUE; writing it as a subtraction
            // keeps the check itself from overflowing.
            if (2147483647 - currentSize < otherSize) {
               throw new OutOfMemoryError();
            } else {
               otherSize = currentSize + otherSize;
               int[] values = data;
               // Grows to exactly the combined size with no spare capacity, unlike the 3/2 growth
               // used elsewhere.
               if (otherSize > values.length) {
                  data = Arrays.copyOf(values, otherSize);
               }

               System.arraycopy(other.data, 0, data, size, other.size);
               size = otherSize;
               ++modCount;
               return true;
            }
         }
      }
   }

   public final boolean contains(Object element) {
      return this.indexOf(element) != -1;
   }

   /**
    * Against another IntList2 it compares size and then each live int; any other object goes to
    * the superclass comparison.
    */
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof IntList2)) {
         return super.equals(other);
      } else {
         IntList2 list = (IntList2)other;
         if (size != list.size) {
            return false;
         } else {
            int[] otherData = list.data;
            for (int i = 0; i < size; ++i) {
               if (data[i] != otherData[i]) {
                  return false;
               }
            }
            return true;
         }
      }
   }

   public final Object get(int index) {
      return this.getInt(index);
   }

   /**
    * Uses the same 31-based formula as List.hashCode over Integer values, because an Integer's
    * hash is its value. Example: [1,2] gives (1*31+1)*31+2 = 994.
    */
   public final int hashCode() {
      int hash = 1;
      for (int i = 0; i < size; ++i) {
         hash = hash * 31 + data[i];
      }
      return hash;
   }

   public final int getInt(int index) {
      this.checkIndex(index);
      return data[index];
   }

   /**
    * Only Integer arguments can match, so anything else, including null, gives -1. The first match
    * wins.
    */
   public final int indexOf(Object element) {
      if (!(element instanceof Integer)) {
         return -1;
      } else {
         int value = ((Integer)element).intValue();
         int currentSize = size;
         for (int i = 0; i < currentSize; ++i) {
            if (data[i] == value) {
               return i;
            }
         }

         return -1;
      }
   }

   public final void appendInt(int value) {
      checkMutable();
      int currentSize = size;
      int[] values = data;
      // Full array: grow to size*3/2+1, so a zero-length array becomes length 1.
      if (currentSize == values.length) {
         int capacity = currentSize * 3 / 2 + 1;
         int[] grown = new int[capacity];
         System.arraycopy(values, 0, grown, 0, currentSize);
         data = grown;
      }

      // Re-reads data because the growth step may have replaced the array.
      values = data;
      int position = size;
      size = position + 1;
      values[position] = value;
   }

   public final Object remove(int index) {
      this.checkMutable();
      this.checkIndex(index);
      int[] values = this.data;
      int removed = values[index];
      int currentSize = this.size;
      // Removing the last element needs no shift.
      if (index < currentSize - 1) {
         System.arraycopy(values, index + 1, values, index, currentSize - index - 1);
      }

      --this.size;
      ++this.modCount;
      return removed;
   }

   /**
    * fromIndex is inclusive and toIndex exclusive, and elements from toIndex onward move down to
    * fromIndex. Example: size 5 with range 1 to 3 leaves size 3. Only toIndex < fromIndex is
    * checked here.
    */
   public final void removeRange(int fromIndex, int toIndex) {
      this.checkMutable();
      if (toIndex >= fromIndex) {
         int[] values = this.data;
         System.arraycopy(values, toIndex, values, fromIndex, this.size - toIndex);
         this.size -= toIndex - fromIndex;
         ++this.modCount;
      } else {
         IndexErrors.outOfBounds("toIndex < fromIndex");
      }
   }

   /**
    * Replaces the value in place and returns the old one boxed; size stays the same.
    */
   public final Object set(int index, Object element) {
      int value = (Integer) element;
      this.checkMutable();
      this.checkIndex(index);
      int[] values = this.data;
      int previous = values[index];
      values[index] = value;
      return previous;
   }

   public final int size() {
      return this.size;
   }

   static {
      // Builds the shared empty list returned by empty() and freezes it once at class load, before
      // any caller can get it.
      EMPTY = new IntList2(new int[0], 0);
      EMPTY.freeze();
   }
}
