// Stand-in for the old support library's SparseArrayCompat, which the list adapter library keeps its views in: the platform's SparseArray.
package android.support.v4.util;

import android.util.SparseArray;

public class SparseArrayCompat<E> extends SparseArray<E> {
}
