package com.go.gl.graphics.ext.texturecache;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Fail-fast iterator over the rank list from eldest to youngest.
 */
abstract class LRFULinkedHashMap$LinkedHashIterator<T>
        implements Iterator<T> {
    LRFULinkedHashMap$LinkedEntry next;
    LRFULinkedHashMap$LinkedEntry lastReturned;
    
    /**
     * The map's {@code modCount} field. This is used to detect concurrent
     * modification.
     */
    int expectedModCount;
    
    final LRFULinkedHashMap map;
    
    LRFULinkedHashMap$LinkedHashIterator(LRFULinkedHashMap map) {
        this.map = map;
        next = map.header.nxt;
        lastReturned = null;
        expectedModCount = map.modCount;
    }
    
    public final boolean hasNext() {
        return next != map.header;
    }
    
    final LRFULinkedHashMap$LinkedEntry nextEntry() {
        // In access-order mode, a get on the map during iteration also bumps modCount and triggers
        // this.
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
        // Null after a remove, so a second remove without next() is rejected.
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        map.remove(lastReturned.key);
        lastReturned = null;
        // Absorbs the map's own modCount bump so iteration can continue.
        expectedModCount = map.modCount;
    }
}
