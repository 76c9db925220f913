/*
 * Keeps a hash map whose entries are also threaded on a circular doubly linked list through a
 * sentinel header. When accessOrder is set, the list is ordered by the rank each key reports;
 * otherwise it stays in insertion order. New entries are appended at the youngest end and, in
 * access order, sortByRank moves each one to sit after the nearest entry of equal or lower rank.
 * The list therefore runs from the lowest rank at header.nxt (eldest) to the highest at header.prv
 * (youngest). get asks the key to update its status and then re-sorts it, removeEldestEntry is
 * consulted before each insertion, and iterators walk the list from eldest to youngest.
 */
package com.go.gl.graphics.ext.texturecache;

import android.util.Log;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public class LRFULinkedHashMap<K extends IRankable, V> extends AbsLinkedHashMap<K, V> {
    private static final long serialVersionUID = 3801124242820219131L;
    private static final String TAG = "lrfu";
    /**
     * When false, sortByRank is never called and the list keeps pure insertion order.
     */
    private final boolean accessOrder;
    /**
     * Sentinel node that holds no mapping; header.nxt is the eldest entry and header.prv the
     * youngest, and clear leaves both pointing back at header to mark the list empty.
     */
    transient LRFULinkedHashMap$LinkedEntry<K, V> header;
    
    public LRFULinkedHashMap() {
        super();
        init();
        
        accessOrder = true;
    }
    
    public LRFULinkedHashMap(int initialCapacity) {
        this(initialCapacity, 0.75f);
    }
    
    public LRFULinkedHashMap(int initialCapacity, float loadFactor) {
        this(initialCapacity, loadFactor, true);
    }
    
    public LRFULinkedHashMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor);
        init();
        
        this.accessOrder = accessOrder;
    }
    
    public LRFULinkedHashMap(Map<? extends K, ? extends V> map) {
        this(capacityForInitSize(map.size()));
        constructorPutAll(map);
    }
    
    /**
     * Creates the sentinel; the constructors call it before any entry can be linked.
     */
    void init() {
        header = new LRFULinkedHashMap$LinkedEntry<K, V>();
    }

    @Override
    public Map.Entry<K, V> youngest() {
        // header.prv holds the highest rank in access order; returns null when only the sentinel
        // is left.
        LRFULinkedHashMap$LinkedEntry<K, V> eldest = header.prv;
        return eldest != header ? eldest : null;
    }
    
    @Override
    public Map.Entry<K, V> eldest() {
        // header.nxt holds the lowest rank in access order, which is the eviction candidate;
        // returns null when empty.
        LRFULinkedHashMap$LinkedEntry<K, V> eldest = header.nxt;
        return eldest != header ? eldest : null;
    }
    
    @Override
    void addNewEntry(K key, V value, int hash, int index) {
        LRFULinkedHashMap$LinkedEntry<K, V> header = this.header;
        
        // The eviction check runs before the new entry is linked, so the entry being added can
        // never be the one removed.
        LRFULinkedHashMap$LinkedEntry<K, V> eldest = header.nxt;
        if (eldest != header) {
            boolean removeEldest = removeEldestEntry(eldest);
            if (removeEldest) {
                remove(eldest.key);
            }
        }
        
        LRFULinkedHashMap$LinkedEntry<K, V> existingTail = header.prv;
        // The new entry takes the old bucket head as its chain successor and the old tail as its
        // list predecessor.
        LRFULinkedHashMap$LinkedEntry<K, V> e = new LRFULinkedHashMap$LinkedEntry<K, V>(key, value, hash, table[index], header, existingTail);
        // The chained assignment makes e the bucket head, the old tail's successor and the new
        // list tail in one statement.
        table[index] = existingTail.nxt = header.prv = e;
        if (accessOrder) {
            // e starts at the youngest end; sorting then walks it back past every entry of higher
            // rank.
            sortByRank(e);
        }
    }
    
    @Override
    void addNewEntryForNullKey(V value) {
        LRFULinkedHashMap$LinkedEntry<K, V> header = this.header;
        
        LRFULinkedHashMap$LinkedEntry<K, V> eldest = header.nxt;
        if (eldest != header) {
            boolean removeEldest = removeEldestEntry(eldest);
            if (removeEldest) {
                remove(eldest.key);
            }
        }
        
        LRFULinkedHashMap$LinkedEntry<K, V> existingTail = header.prv;
        // The null key lives in entryForNullKey rather than a bucket, so it gets no chain
        // successor and a hash of 0.
        LRFULinkedHashMap$LinkedEntry<K, V> e = new LRFULinkedHashMap$LinkedEntry<K, V>( null, value, 0, null /* unused */, header, existingTail);
        entryForNullKey = existingTail.nxt = header.prv = e;
        
        if (accessOrder) {
            // sortByRank ignores null keys, so this entry stays where it was appended until other
            // entries are inserted around it.
            sortByRank(e);
        }
    }

    @Override
    HashMap$HashMapEntry<K, V> constructorNewEntry(K key, V value, int hash, HashMap$HashMapEntry<K, V> first) {
        // Used while copying entries at construction time; unlike addNewEntry it makes no
        // removeEldestEntry check.
        LRFULinkedHashMap$LinkedEntry<K, V> header = this.header;
        LRFULinkedHashMap$LinkedEntry<K, V> oldTail = header.prv;
        LRFULinkedHashMap$LinkedEntry<K, V> e = new LRFULinkedHashMap$LinkedEntry<K, V>(key, value, hash, first, header, oldTail);
        header.prv = oldTail.nxt = e;
        
        if (accessOrder) {
            sortByRank(e);
        }
        // Only the list links are set here; the returned entry already has first as its bucket
        // successor.
        return e;
    }
    
    @Override
    public V get(Object key) {
        if (key == null) {
            HashMap$HashMapEntry<K, V> e = entryForNullKey;
            if (e == null)
                return null;
            if (accessOrder && e.key != null) {
                e.key.updateStatus();
                sortByRank((LRFULinkedHashMap$LinkedEntry<K, V>) e);
            }
            return e.value;
        }

        // Spread the hash bits before picking the bucket
        int hash = key.hashCode();
        // Supplemental hash that folds the high bits down before masking. The mask tab.length - 1
        // picks a valid bucket only if the table length is a power of two.
        hash ^= (hash >>> 20) ^ (hash >>> 12);
        hash ^= (hash >>> 7) ^ (hash >>> 4);
        HashMap$HashMapEntry<K, V>[] tab = table;
        for (HashMap$HashMapEntry<K, V> e = tab[hash & (tab.length - 1)];
                e != null; e = e.next) {
            K eKey = e.key;
            // An identity match is tried first, and the cached hash is compared before the
            // costlier equals.
            if (eKey == key || (e.hash == hash && key.equals(eKey))) {
                if (accessOrder) {
                    e.key.updateStatus();
                    // updateStatus lets the key change its rank before the entry is re-sorted.
                    // Because sortByRank bumps modCount, a hit during iteration makes the iterator
                    // throw ConcurrentModificationException.
                    sortByRank((LRFULinkedHashMap$LinkedEntry<K, V>) e);
                }
                return e.value;
            }
        }
        return null;
    }
    
    private void sortByRank(LRFULinkedHashMap$LinkedEntry<K, V> e) {
        // Null keys have no rank, and an entry alone in the list has nothing to reorder.
        if (e.key != null && (e.prv != header || e.nxt != header)) {
            // Unlink e so that the walk below never meets it.
            e.prv.nxt = e.nxt;
            e.nxt.prv = e.prv;
            
            // Walk from the youngest end until an entry with a rank not above this one is found
            LRFULinkedHashMap$LinkedEntry<K, V> existingTail = header.prv;
            boolean done = false;
            while (existingTail != header) {
                // Example: with ranks 1, 3, 5 from eldest to youngest and e ranked 4, the walk
                // passes 5 and stops at 3, giving 1, 3, 4, 5. On equal ranks e lands after the
                // existing entries.
                if (existingTail.key != null && e.key.getRank() >= existingTail.key.getRank()) {
                    done = true;
                    break;
                }
                existingTail = existingTail.prv;
            }
            
            // No entry ranks at or below e, so it goes to the eldest end, right after the
            // sentinel.
            if (!done) {
                existingTail = header;
                e.nxt = existingTail.nxt;
                e.prv = existingTail;
            } else {
                e.prv = existingTail;
                e.nxt = existingTail.nxt;
            }
            
            e.nxt.prv = e;
            e.prv.nxt = e;
            
            // Reordering is counted as a structural change for fail-fast iterators.
            ++modCount;
        }
    }
    
    @Override
    void preModify(HashMap$HashMapEntry<K, V> e) {
        // Re-sorts an existing entry using its current rank, without calling updateStatus.
        if (accessOrder) {
            sortByRank((LRFULinkedHashMap$LinkedEntry<K, V>) e);
        }
    }
    
    @Override
    void postRemove(HashMap$HashMapEntry<K, V> e) {
        LRFULinkedHashMap$LinkedEntry<K, V> le = (LRFULinkedHashMap$LinkedEntry<K, V>) e;
        le.prv.nxt = le.nxt;
        le.nxt.prv = le.prv;
        // Clears the removed entry's links so it no longer points into the list.
        le.nxt = le.prv = null;
    }
    
    @Override
    public boolean containsValue(Object value) {
        if (value == null) {
            // Values are not indexed, so both branches scan the whole list in O(n); null is
            // matched by identity and other values by equals.
            for (LRFULinkedHashMap$LinkedEntry<K, V> header = this.header, e = header.nxt;
                    e != header; e = e.nxt) {
                if (e.value == null) {
                    return true;
                }
            }
            return false;
        }
        
        for (LRFULinkedHashMap$LinkedEntry<K, V> header = this.header, e = header.nxt;
                e != header; e = e.nxt) {
            if (value.equals(e.value)) {
                return true;
            }
        }
        
        return false;
    }

    @Override public void clear() {
        // super.clear empties the hash side; the loop below then detaches every list node.
        super.clear();
        LRFULinkedHashMap$LinkedEntry<K, V> header = this.header;
        for (LRFULinkedHashMap$LinkedEntry<K, V> e = header.nxt; e != header; ) {
            LRFULinkedHashMap$LinkedEntry<K, V> nextEntry = e.nxt;
            e.prv = e.nxt = null;
            e = nextEntry;
        }
        // A self-linked sentinel is the empty-list state that youngest, eldest and the iterators
        // test for.
        header.prv = header.nxt = header;
    }
    
    @Override
    Iterator<K> newKeyIterator() {
        return new LRFULinkedHashMap$KeyIterator(this);
    }
    
    @Override
    Iterator<V> newValueIterator() {
        return new LRFULinkedHashMap$ValueIterator(this);
    }
    
    @Override
    Iterator<Map.Entry<K, V>> newEntryIterator() {
        return new LRFULinkedHashMap$EntryIterator(this);
    }
    
    /**
     * By default nothing is evicted; an override receives the lowest-ranked entry before each
     * insertion and returns true to remove it.
     */
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return false;
    }
    
    @Override
    public void printDebugInfo() {
        Log.e(TAG, "printDebugInfo since prv");
        // Logs from the youngest end backwards, so the highest ranks come first.
        for (LRFULinkedHashMap$LinkedEntry<K, V> e = header.prv; e != header; e = e.prv) {
            Log.e(TAG, "e.key=" + e.key + " && e.value=" + e.value + " && e.key.getRank()=" + e.key.getRank());
        }
    }

    abstract static class LinkedHashIterator<T>
            implements Iterator<T> {
        LRFULinkedHashMap$LinkedEntry next;
        LRFULinkedHashMap$LinkedEntry lastReturned;
        
        /**
         * The map's {@code modCount} field. This is used to detect concurrent
         * modification.
         */
        int expectedModCount;
        
        final LRFULinkedHashMap map;
        
        LinkedHashIterator(LRFULinkedHashMap map) {
            this.map = map;
            // Iteration starts at the eldest (lowest-ranked) entry and ends when it returns to the
            // sentinel.
            next = map.header.nxt;
            lastReturned = null;
            // Any later change to modCount, including a re-sort caused by get, fails the next
            // call.
            expectedModCount = map.modCount;
        }
        
        public final boolean hasNext() {
            return next != map.header;
        }
        
        final LRFULinkedHashMap$LinkedEntry nextEntry() {
            if (map.modCount != expectedModCount) {
                throw new ConcurrentModificationException();
            }
            LRFULinkedHashMap$LinkedEntry e = next;
            if (e == map.header) {
                throw new NoSuchElementException();
            }
            next = e.nxt;
            return lastReturned = e;
        }
        
        public final void remove() {
            if (map.modCount != expectedModCount) {
                throw new ConcurrentModificationException();
            }
            if (lastReturned == null) {
                throw new IllegalStateException();
            }
            // next has already moved past lastReturned, so unlinking it through the map does not
            // break the walk.
            map.remove(lastReturned.key);
            lastReturned = null;
            // Resynchronises the count so that the iterator's own removal is not reported as a
            // concurrent change.
            expectedModCount = map.modCount;
        }
    }
}
