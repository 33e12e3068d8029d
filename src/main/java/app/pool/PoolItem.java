package app.pool;

/**
 * An item that ObjectPool hands out and takes back.
 */
interface PoolItem {
}
