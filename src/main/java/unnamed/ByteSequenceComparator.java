/*
 * Compares two ByteSequence objects by stepping one ByteSequenceIterator over each in lockstep and
 * returning at the first unequal byte.
 */
package unnamed;

import java.util.Comparator;

// Orders byte sequences by their unsigned bytes, then by length.
public final class ByteSequenceComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      ByteSequence firstSequence = (ByteSequence)first;
      ByteSequence secondSequence = (ByteSequence)second;
      ByteSequenceIterator firstIterator = new ByteSequenceIterator(firstSequence);
      ByteSequenceIterator secondIterator = new ByteSequenceIterator(secondSequence);

      while (firstIterator.hasNext() && secondIterator.hasNext()) {
         // Masking with 255 makes bytes unsigned, so 0x80 (-128) sorts above 0x7F (127).
         int result = Integer.valueOf(firstIterator.nextByte() & 255).compareTo(secondIterator.nextByte() & 255);
         if (result != 0) {
            return result;
         }
      }

      // A prefix sorts before the longer sequence, and equal bytes with equal sizes give 0.
      return Integer.valueOf(firstSequence.size()).compareTo(secondSequence.size());
   }
}
