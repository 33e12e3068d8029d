/*
 * Single-method callback; implementers put whatever must happen at release inside onRelease.
 */
package app.view;

/**
 * A listener kept in a view's DisposableHolder; dispose() calls onRelease() when the view is
 * released from its pooling container.
 */
interface PoolingContainerListener {
    void onRelease();
}
