/*
 * Presents the range data[start, end) of a shared int array as a list of Integers, with reads and
 * writes going straight to the array. The constructor neither copies nor validates its arguments.
 * subList narrows the range over the same array, and set writes through to it. The index methods,
 * equals and hashCode all work on positions relative to start. Several methods rely on the range
 * holding at least one element.
 */
package util.intarray;

import common.ErrorLog;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * Specialisation of {@link AbstractList} that stores its data in an array of ints.
 */
public final class IntArrayView extends AbstractList implements RandomAccess, Serializable {

    private static final long serialVersionUID = 0;

    /**
     * Not copied, so set changes are visible to every holder of this array and every view over it.
     */
    public final int[] data;
    public final int start;
    /**
     * Exclusive bound; size is end minus start, so start 2 and end 5 give three elements.
     */
    public final int end;

    public IntArrayView(int[] data, int start, int end) {
        this.data = data;
        this.start = start;
        this.end = end;
    }

    /**
     * A non-Integer argument, including null, is never found.
     */
    public final boolean contains(Object o) {
        if (o instanceof Integer) {
            int i, v = ((Integer) o).intValue();
            for (i = start; i < end; i++)
                if (data[i] == v)
                    break;
            return i < end;
        }
        return false;
    }

    public final boolean equals(Object o) {
        if (o == this)
            return true;
        // Other lists are compared through AbstractList's element-by-element equality; two views
        // are compared directly as ints at their own offsets.
        if (!(o instanceof IntArrayView))
            return super.equals(o);
        IntArrayView that = (IntArrayView) o;
        int n = size();
        if (that.size() != n)
            return false;
        for (int i = 0; i < n; i++)
            if (data[start + i] != that.data[that.start + i])
                return false;
        return true;
    }

    public final Object get(int index) {
        // The index is checked against this view's size, then offset by start: with start 2,
        // get(1) reads data[3].
        ErrorLog.checkElementIndex(index, size());
        return data[start + index];
    }

    /**
     * Uses the List.hashCode formula with each int as its Integer hash, so it agrees with other
     * lists holding the same values: [1, 2] gives (1*31+1)*31+2 = 994.
     */
    public final int hashCode() {
        int hash = 1;
        for (int i = start; i < end; i++) {
            int v = data[i];
            hash = hash * 31 + v;
        }
        return hash;
    }

    public final int indexOf(Object o) {
        if (o instanceof Integer) {
            int i, v = ((Integer) o).intValue();
            for (i = start; i < end; i++)
                if (data[i] == v)
                    break;
            // Converts the array position back to a position within the view, or -1 if the value
            // is absent.
            return i < end ? i - start : -1;
        }
        return -1;
    }

    /**
     * subList returns Collections.EMPTY_LIST for an empty range, so it never creates an empty
     * view.
     */
    public final boolean isEmpty() {
        return false; // it is guaranteed that there is always at least one element in this list.
    }

    public final int lastIndexOf(Object o) {
        if (o instanceof Integer) {
            int i, v = ((Integer) o).intValue();
            // Scans backwards so that the highest matching position is found first.
            for (i = end - 1; i >= start; i--)
                if (data[i] == v)
                    break;
            return i >= 0 ? i - start : -1;
        }
        return -1;
    }

    public final Object set(int index, Object newValue) {
        // The cast comes before the index check, so a non-Integer value fails with
        // ClassCastException even for a bad index, and null fails on unboxing.
        Integer v = (Integer) newValue;
        ErrorLog.checkElementIndex(index, size());
        int offset;
        int[] data = this.data;
        int result = data[offset = start + index];
        data[offset] = v;
        // Returns the replaced value: with data {4, 7} and start 0, set(1, 9) returns 7 and leaves
        // {4, 9}.
        return result;
    }

    public final int size() {
        return end - start;
    }

    public final List subList(int i, int j) {
        // i and j are relative to this view; with start 2, subList(1, 3) covers data[3] and
        // data[4].
        ErrorLog.checkPositionIndexes(i, j, size());
        if (i == j)
            return Collections.EMPTY_LIST;
        final int offset = start;
        return new IntArrayView(data, i + offset, offset + j);
    }

    public final String toString() {
        // Reserves about five characters per element; the builder still grows if the numbers are
        // longer.
        StringBuilder sb = new StringBuilder(size() * 5);
        sb.append('[');
        int[] data = this.data;
        // The first element is appended before any bound test, which depends on the view holding
        // at least one element; {1, 2} prints as [1, 2].
        for (int i = start; ; ) {
            sb.append(data[i]);
            if (++i < end)
                sb.append(',').append(' ');
            else
                break;
        }
        sb.append(']');
        return sb.toString();
    }
}
