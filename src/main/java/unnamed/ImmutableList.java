/*
 * Immutable, random-access List base class: every mutator throws, and all reads go through the
 * subclass's size() and get(int). indexOf, lastIndexOf, contains, equals, hashCode and
 * copyIntoArray are linear scans over get(index), so they cost one get call per element. Iteration
 * goes through listIterator(int), which hands empty lists the shared EMPTY_ITERATOR and wraps any
 * other list in an ImmutableListItr. The factories build a RegularImmutableList from their
 * arguments, and subList builds an ImmutableSubList view, or returns this or the shared empty
 * list.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
   /**
    * Shared by every empty list, so an empty list never allocates its own iterator; it is built
    * over RegularImmutableList.EMPTY at position 0.
    */
   public static final ImmutableListIterator EMPTY_ITERATOR;

   static {
      EMPTY_ITERATOR = new ImmutableListItr(RegularImmutableList.EMPTY, 0);
   }

   public static ImmutableList ofThree(Object first, Object second, Object third) {
      Object[] elements = new Object[]{first, second, third};

      // Rejects the list if any argument is null; for example ofThree(a, null, c) throws
      // NullPointerException with the message "at index 1".
      for(int index = 0; index < 3; ++index) {
         Object element = elements[index];
         if (element == null) {
            StringBuilder message = new StringBuilder(20);
            message.append("at index ");
            message.append(index);
            throw new NullPointerException(message.toString());
         }
      }

      // The count passed with the array matches its length of three.
      return new RegularImmutableList(elements, 3);
   }

   public static ImmutableList ofSeven(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh) {
      Object[] elements = new Object[]{first, second, third, fourth, fifth, sixth, seventh};

      for(int index = 0; index < 7; ++index) {
         Object element = elements[index];
         if (element == null) {
            StringBuilder message = new StringBuilder(20);
            message.append("at index ");
            message.append(index);
            throw new NullPointerException(message.toString());
         }
      }

      // The array built above is passed with its count of seven.
      return new RegularImmutableList(elements, 7);
   }

   /**
    * Worked cases for size 5: (0, 5) returns this, (2, 2) returns the shared empty list, and (1,
    * 4) gives a view of length 3 starting at index 1.
    */
   public ImmutableList subListRange(int fromIndex, int toIndex) {
      Preconditions.checkPositionIndexes(fromIndex, toIndex, this.size());
      int length = toIndex - fromIndex;
      if (length == this.size()) {
         return this;
      } else if (length == 0) {
         return RegularImmutableList.EMPTY;
      } else {
         return new ImmutableSubList(this, fromIndex, length);
      }
   }

   /**
    * This mutator and the others below are final and always throw, so no subclass can make the
    * list changeable.
    */
   @Override
   public final void add(int index, Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean addAll(int index, Collection elements) {
      throw new UnsupportedOperationException();
   }

   @Override
   public boolean contains(Object object) {
      boolean found;
      if (this.indexOf(object) >= 0) {
         found = true;
      } else {
         found = false;
      }

      return found;
   }

   /**
    * Against a non-RandomAccess list the elements are compared through its iterator, and the lists
    * are equal only if that iterator is exhausted after exactly size() elements.
    */
   @Override
   public boolean equals(Object other) {
      if (other == Preconditions.checkNotNull(this)) {
         return true;
      } else if (other instanceof List) {
         List otherList = (List)other;
         int size = this.size();
         if (size != otherList.size()) {
            return false;
         } else if (otherList instanceof RandomAccess) {
            for(int index = 0; index < size; ++index) {
               if (!ObjectEquality.equal(this.get(index), otherList.get(index))) {
                  return false;
               }
            }
         } else {
            Iterator iterator = otherList.iterator();

            for(int index = 0; index < size; ++index) {
               if (!iterator.hasNext() || !ObjectEquality.equal(this.get(index), iterator.next())) {
                  return false;
               }
            }

            if (!iterator.hasNext()) {
               return true;
            }

            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * The destination needs room for size() elements from offset; for size 3 and offset 2 it fills
    * slots 2 to 4 and returns 5.
    */
   @Override
   public int copyIntoArray(Object[] destination, int offset) {
      int size;
      for(int index = 0; index < (size = this.size()); ++index) {
         // Writes starting at destination index offset, and the position after the last element
         // written is returned.
         destination[offset + index] = this.get(index);
      }

      return offset + size;
   }

   @Override
   public int hashCode() {
      int size = this.size();
      int hash = 1;

      // Uses the same 31-based formula as List.hashCode, so equal lists of other types get the
      // same hash; for one element e the result is 31 + e.hashCode(), and overflow simply wraps.
      for(int index = 0; index < size; ++index) {
         // the double complement leaves the value unchanged
         hash = ~~(hash * 31 + this.get(index).hashCode());
      }

      return hash;
   }

   /**
    * The cast holds because listIterator(int) returns either EMPTY_ITERATOR or an
    * ImmutableListItr, and the static initializer shows an ImmutableListItr is an
    * ImmutableListIterator.
    */
   @Override
   public final UnmodifiableIterator unmodifiableIterator() {
      return (ImmutableListIterator)this.listIterator();
   }

   @Override
   public int indexOf(Object object) {
      // A null argument never matches, so contains(null) is always false; non-null arguments are
      // matched with their own equals against each element.
      if (object == null) {
         return -1;
      } else {
         int size = this.size();

         for(int index = 0; index < size; ++index) {
            if (object.equals(this.get(index))) {
               return index;
            }
         }

         return -1;
      }
   }

   @Override
   public Iterator iterator() {
      return this.unmodifiableIterator();
   }

   @Override
   public int lastIndexOf(Object object) {
      if (object == null) {
         return -1;
      } else {
         // Scans from the end, so the first match found is the highest index.
         for(int index = this.size() - 1; index >= 0; --index) {
            if (object.equals(this.get(index))) {
               return index;
            }
         }

         return -1;
      }
   }

   @Override
   public ListIterator listIterator(int index) {
      Preconditions.checkPositionIndex(index, this.size());
      // An empty list returns the shared iterator instead of one positioned at index.
      return (ListIterator)(this.isEmpty() ? EMPTY_ITERATOR : new ImmutableListItr(this, index));
   }

   @Override
   public final Object remove(int index) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final Object set(int index, Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public List subList(int fromIndex, int toIndex) {
      return this.subListRange(fromIndex, toIndex);
   }

   @Override
   public ListIterator listIterator() {
      return this.listIterator(0);
   }
}
