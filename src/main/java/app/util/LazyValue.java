package app.util;

import app.provider.Provider;

public class LazyValue implements Provider {
  private static final Object UNINITIALIZED = new Object();  // 초기값을 표시하는 플레이스홀더 마커
  private volatile Object value;
  private volatile Provider supplier;

  public LazyValue(Provider supplier) {
    this.value = UNINITIALIZED;
    this.supplier = supplier;
  }

  @Override
  public Object get() {
    Object local = this.value;
    // Double-checked locking: the volatile read skips the lock once a value exists.
    if (local == UNINITIALIZED) {   // 아직 값이 만들어지지 않은 경우
      synchronized(this) {          // supplier가 정확히 한 번만 호출되도록 상호 배제 잠금을 사용합니다.
        local = this.value;
        if (local == UNINITIALIZED) {
          // If the supplier throws, value stays UNINITIALIZED and the next get() retries.
          this.value = local = this.supplier.get();
          // The supplier is released after its single successful call.
          this.supplier = null;
        }
      }
    }

    return local;
  }
}
