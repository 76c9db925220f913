/*
 * Removes a node in two steps. markForDeletion sets the mark on node.next if it still points at
 * successor. unlink then swings predecessorRef from node to successor. All three fields must be
 * set before either call.
 */
package com.go.taskmanager;

import java.util.concurrent.atomic.AtomicMarkableReference;

public class NodeRemover<E>
{
    boolean marked = false;
    AtomicMarkableReference<LockFreeNode<E>> predecessorRef = null;
    LockFreeNode<E> node = null;
    LockFreeNode<E> successor = null;

    public void unlink()
    {

        predecessorRef.compareAndSet(node, successor, false, false);

    }

    public boolean markForDeletion()
    {
        return node.next.compareAndSet(successor, successor, false, true);

    }

}
