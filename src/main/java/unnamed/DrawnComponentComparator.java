/*
 * Sorts WatchFaceDecomposition drawn components in ascending order of new_(); the value is the
 * difference of the two values, so a negative result puts lhs first.
 */
package unnamed;

import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;

import java.util.Comparator;

/** Orders drawn decomposition components by ascending {@code new_()} value. */
public final class DrawnComponentComparator implements Comparator {

  @Override
  public int compare(final Object lhs, final Object rhs) {
    WatchFaceDecomposition.DrawnComponent l = (WatchFaceDecomposition.DrawnComponent) lhs;
    WatchFaceDecomposition.DrawnComponent r = (WatchFaceDecomposition.DrawnComponent) rhs;
    return l.new_() - r.new_();
  }
}
