/*
 * Singly linked list node whose next reference carries a mark bit that flags the node as deleted.
 */
package com.go.taskmanager;

import java.util.concurrent.atomic.AtomicMarkableReference;

public class LockFreeNode<E>
{
    E value;
    AtomicMarkableReference<LockFreeNode<E>> next;

    public LockFreeNode(E value,
    		AtomicMarkableReference<LockFreeNode<E>> next) {
        this.value = value;
        this.next = next;
    }
}
