// Stand-in for Realm's io.realm.OrderedCollectionChangeSet (Realm Java 3.x API), which no registry
// here serves.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * What changed between two readings of a RealmResults. Deletions index the earlier reading;
 * insertions and changes (objects in both whose values differ) index the later one.
 */
public class OrderedCollectionChangeSet {

    private final int[] deletions;
    private final int[] insertions;
    private final int[] changes;

    /**
     * This stub works out the change set in Java by comparing two snapshots: it matches objects by
     * identity and flags a change when their field values differ. Realm itself reads the change
     * set from its native change tracking instead.
     */
    OrderedCollectionChangeSet(List<?> before, List<Object[]> beforeValues, List<?> after, List<Object[]> afterValues) {
        Map<Object, Integer> beforeIndex = new IdentityHashMap<>();
        for (int i = 0; i < before.size(); i++) {
            beforeIndex.put(before.get(i), i);
        }
        Map<Object, Integer> afterIndex = new IdentityHashMap<>();
        for (int i = 0; i < after.size(); i++) {
            afterIndex.put(after.get(i), i);
        }
        List<Integer> deleted = new ArrayList<>();
        for (int i = 0; i < before.size(); i++) {
            if (!afterIndex.containsKey(before.get(i))) {
                deleted.add(i);
            }
        }
        List<Integer> inserted = new ArrayList<>();
        List<Integer> changed = new ArrayList<>();
        for (int i = 0; i < after.size(); i++) {
            Integer old = beforeIndex.get(after.get(i));
            if (old == null) {
                inserted.add(i);
            } else if (!Arrays.equals(beforeValues.get(old), afterValues.get(i))) {
                changed.add(i);
            }
        }
        deletions = toArray(deleted);
        insertions = toArray(inserted);
        changes = toArray(changed);
    }

    boolean isEmpty() {
        return deletions.length == 0 && insertions.length == 0 && changes.length == 0;
    }

    public int[] getDeletions() {
        return deletions;
    }

    public int[] getInsertions() {
        return insertions;
    }

    public int[] getChanges() {
        return changes;
    }

    public Range[] getDeletionRanges() {
        return ranges(deletions);
    }

    public Range[] getInsertionRanges() {
        return ranges(insertions);
    }

    public Range[] getChangeRanges() {
        return ranges(changes);
    }

    private static int[] toArray(List<Integer> indices) {
        int[] array = new int[indices.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = indices.get(i);
        }
        return array;
    }

    /**
     * Runs of consecutive indices: 1, 2, 3, 7 gives (1, 3) and (7, 1).
     */
    private static Range[] ranges(int[] indices) {
        List<Range> ranges = new ArrayList<>();
        int i = 0;
        while (i < indices.length) {
            int start = i;
            while (i + 1 < indices.length && indices[i + 1] == indices[i] + 1) {
                i++;
            }
            ranges.add(new Range(indices[start], i - start + 1));
            i++;
        }
        return ranges.toArray(new Range[ranges.size()]);
    }

    public static class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }
    }
}
