/*
 * Creates the shared dispatchers once, at class initialization: a main handler built lazily, two
 * dispatchers from DispatcherFactory, a HandlerDispatcher named "main" over an object built on the
 * main looper, and a time source.
 */
package app.tracing;

import android.os.Looper;

import app.concurrent.DispatcherFactory;
import com.google.android.gms.internal.ads.ku0;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.android.HandlerDispatcher;
import kotlinx.coroutines.android.HandlerDispatcherKt;

/**
 * Holds the dispatchers used by the tracing code.
 */
public abstract class Dispatchers {
  /**
   * Built on first access rather than when the class loads.
   */
  public static final Lazy mainHandler =
      LazyKt.lazy(LazyValueProvider.INSTANCE);

  public static final el.m1 ioDispatcher = DispatcherFactory.create(2);
  public static final el.m1
      defaultDispatcher = DispatcherFactory.create(1);
  public static final HandlerDispatcher
      mainLooperScheduler;
  public static final el.h0_2 timeSource;

  static {
    ku0 mainHandlerImpl = new ku0(Looper.getMainLooper(), 4, false);
    Looper.getMainLooper();
    // Coroutines dispatched here run on the main looper's thread.
    mainLooperScheduler =
        HandlerDispatcherKt.from(
            mainHandlerImpl,
            "main");
    timeSource = el.a1_2.d();
  }
}
