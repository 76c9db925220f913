/*
 * Holds the list head and its mark bit as one atomic pair, starting null and unmarked.
 */
package com.go.taskmanager;

import java.util.concurrent.atomic.AtomicMarkableReference;

/**
 * 无锁链表：表头引用，LockFreeNodeIterator从它遍历并摘除标记删除的节点
 */
public class LockFreeList<E> {
	final AtomicMarkableReference<LockFreeNode<E>> head = new AtomicMarkableReference<LockFreeNode<E>>(null, false);
}
