package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Atomic operations on an int that packs a port and a count with {@link PackedPairs}.
 * The value -1 marks the field as locked.
 */
final class AtomicIntHelper {

  /**
   * Gets a field's current packed value.
   *
   * @param field  the field to read
   *
   * @return  the packed value, or 0 if the field is locked
   */
  static int readCount(AtomicInteger field) {
    int oldField = field.get();
    // A locked field reads as 0, the same as an unowned empty field.
    return oldField == -1 ? 0 : oldField;
  }

  /**
   * Tries to add delta to the count of the given field.
   * The attempt fails if the field is locked, if it holds another port, or if the new count
   * would leave the range 0..COUNT_LIMIT. A field at 0 is taken over by the given port.
   *
   * @param field  the field to update
   * @param port  the port the field has to belong to
   * @param delta  the value to add to the count
   *
   * @return true if the count was changed or delta is 0
   */
  static boolean tryAddCount(AtomicInteger field, int port, int delta) {
    if (delta == 0) {
      return true;
    }
    // Rejects out-of-range input without touching the field. Both limits are 65535.
    if (delta < -COUNT_LIMIT || delta > COUNT_LIMIT || port > PORT_LIMIT) {
      return false;
    }

    int oldField;
    int newField;
    do {
      oldField = field.get();

      if (oldField == -1) {
        return false;
      }

      int current;
      // A field at 0 has no owner, so the given port takes it with a count of 0.
      if (oldField != 0) {
        if (PackedPairs.lowHalf(oldField) != port) {
          return false;
        }
        current = oldField;
      } else {
        current = PackedPairs.pack(port, 0);
      }

      // For example, count 5 with delta -6 gives -1, so the update is refused and the field is
      // left unchanged.
      int resultantCount = PackedPairs.highHalf(current) + delta;
      if (resultantCount < 0 || resultantCount > COUNT_LIMIT) {
        return false;
      }
      newField = PackedPairs.pack(port, resultantCount);

      // A packed result equal to the lock marker is refused, so an update can never lock the field
      // by accident.
      if (newField == -1) {
        return false;
      }
    } while (!field.compareAndSet(oldField, newField));
    return true;
  }

  /**
   * Gets a field's packed value and locks the field.
   *
   * @param field the field to read and lock
   *
   * @return the old packed value, or 0 if the field was already locked
   */
  static int getAndResetCount(AtomicInteger field) {
    // getAndSet reads and locks in one atomic step, so no add can land in between. From then on
    // every tryAddCount fails.
    int oldField = field.getAndSet(-1);
    return oldField == -1 ? 0 : oldField;
  }

  /**
   * 65535, the largest value that fits in 16 bits.
   */
  private static final int COUNT_LIMIT = (1 << Short.SIZE) - 1;
  private static final int PORT_LIMIT = COUNT_LIMIT;
}
