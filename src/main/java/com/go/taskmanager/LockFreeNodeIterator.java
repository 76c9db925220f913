/*
 * Forward iterator over a LockFreeList. It starts at the list's head reference and returns values
 * of nodes whose next reference is unmarked. Marked nodes it passes are unlinked from their
 * predecessor with a compare-and-set. remove is unsupported.
 */
package com.go.taskmanager;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicMarkableReference;

class LockFreeNodeIterator implements Iterator
{
    final LockFreeList list;
    AtomicMarkableReference predecessorRef;
    LockFreeNode current;
    LockFreeNode next;

    public LockFreeNodeIterator(LockFreeList list)
    {
        this.list = list;
        // predecessorRef always holds the reference that points at current, so a marked current
        // can be unlinked.
        predecessorRef = list.head;
        current = (LockFreeNode) list.head.getReference();
        next = null;
    }

    /**
     * Returns the value of current and moves on. Marked nodes are skipped and spliced out while
     * scanning. The result is null when current starts null, when a marked node is the last one,
     * or when the stored value is null.
     */
    private Object nextValue()
    {
        Object retValue = null;
        if (current == null)
        {
            return retValue;
        }

        do
        {
            retValue = current.value;
            // Remember the successor; if the current node is marked deleted,
            // it is unlinked and skipped.
            next = (LockFreeNode) (current.next.getReference());
            if (next == null)
            {
                retValue = current.next.isMarked() ? null : retValue;
                current = null;
                return retValue;
            }

            if (!current.next.isMarked())
            {
                predecessorRef = current.next;
                current = next;
                return retValue;
            }
            // current node is marked deleted.
            predecessorRef.compareAndSet(current, next, false, false);
            current = next;
        } while (current != null);
        next = null;
        return retValue;
    }

    @Override
    public boolean hasNext()
    {
        return current != null;
    }

    @Override
    public Object next()
    {
        Object value = this.nextValue();
        // A null value from nextValue is reported as no element, so null values stored in the list
        // also end iteration.
        if (value == null)
        {
            throw new NoSuchElementException();
        }
        return value;
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }
}
