package app.util;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.provider.Provider;

/**
 * 첫 get() 호출 때까지 Set의 생성을 지연합니다.
 */
class LazySet implements Provider {
  /**
   * result stays null until the first get(). pending holds providers until then and is null
   * afterwards.
   */
  private volatile Set result;
  private volatile Set pending;

  LazySet(Collection set) {
    this.result = null;
    this.pending = Collections.newSetFromMap(new ConcurrentHashMap());
    this.pending.addAll(set);
  }

  static LazySet of(Collection collection) {
    // The cast requires a Set. Any other Collection throws ClassCastException.
    return new LazySet((Set) collection);
  }

  private synchronized void materialize() {
    Iterator iterator = this.pending.iterator();

    while(iterator.hasNext()) {
      Provider provider = (Provider)iterator.next();
      this.result.add(provider.get());
    }

    this.pending = null;
  }

  /**
   * Before the first get(), providers are deferred; afterwards they are evaluated at once. Locking
   * with materialize keeps any provider from landing in pending after it has been drained.
   */
  synchronized void add(Provider provider) {
    if (this.result == null) {
      this.pending.add(provider);
    } else {
      this.result.add(provider.get());
    }
  }

  @Override
  public Set get() {
    // pending is cleared only after materialize has filled result, so a caller that sees it null
    // outside the lock also sees the whole set.
    if (this.pending != null) {
      synchronized(this) {
        if (this.result == null) {
          // result must exist before materialize, because materialize adds into it. Equal values
          // collapse into one element.
          this.result = Collections.newSetFromMap(new ConcurrentHashMap());
          this.materialize();
        }
      }
    }

    // Callers get a read-only view, so later add() calls still show through it.
    return Collections.unmodifiableSet(this.result);
  }
}
