/*
 * Reuses PoolItem objects: obtain takes one from a queue holding at most 20, or calls the
 * subclass's newItem when it is empty, and recycle drops items once 20 are queued.
 */
package app.pool;

import java.util.Queue;

import com.bumptech.glide.util.Util;

abstract class ObjectPool {

    private final Queue pool = Util.createQueue(20);

    abstract PoolItem newItem();

    PoolItem obtain() {
        PoolItem poolItem = (PoolItem) pool.poll();
        if (poolItem != null) {
            return poolItem;
        }
        return newItem();
    }

    public void recycle(PoolItem item) {
        if (pool.size() < 20) {
            pool.offer(item);
        }
    }
}
