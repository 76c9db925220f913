package com.go.taskmanager;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicMarkableReference;

/**
 * 无锁链表：新元素加在表头，标记删除的节点在遍历时摘除
 */
public class LockFreeList<E> implements Iterable<E> {
	final AtomicMarkableReference<LockFreeNode<E>> head = new AtomicMarkableReference<LockFreeNode<E>>(null, false);

	public void add(E value) {
		LockFreeNode<E> first;
		LockFreeNode<E> node;
		do {
			first = head.getReference();
			node = new LockFreeNode<E>(value, new AtomicMarkableReference<LockFreeNode<E>>(first, false));
		} while (!head.compareAndSet(first, node, false, false));
	}

	@SuppressWarnings("unchecked")
	@Override
	public Iterator<E> iterator() {
		return new LockFreeNodeIterator(this);
	}
}
