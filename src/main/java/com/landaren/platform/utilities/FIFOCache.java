package com.landaren.platform.utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * A bounded first-in-first-out queue kept in memory. Adding to a full cache drops the oldest
 * entries, so at most {@code capacity} entries are held. All methods are synchronized.
 */
public class FIFOCache<T> {
    private final int capacity;
    private final LinkedList<T> items = new LinkedList<>();

    public FIFOCache(int capacity) {
        this.capacity = Math.max(1, capacity);
    }

    public synchronized void add(T item) {
        items.addLast(item);
        while (items.size() > capacity) {
            items.removeFirst();
        }
    }

    public synchronized void addAll(Collection<? extends T> all) {
        if (all == null) {
            return;
        }
        for (T item : all) {
            add(item);
        }
    }

    /** The oldest entry, or null when empty; it stays in the cache. */
    public synchronized T peek() {
        return items.peekFirst();
    }

    /** Drops the oldest entry, if any, and returns it. */
    public synchronized T remove() {
        return items.pollFirst();
    }

    /** A copy of every entry, oldest first. */
    public synchronized List<T> getAll() {
        return new ArrayList<>(items);
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized void clear() {
        items.clear();
    }
}
