/*
 * Provides one process-wide executor that forwards every ExecutorService call to a single-thread
 * scheduled executor built with ExecutorThreadFactory.instance. The static initializer creates the
 * shared instance. Its constructor builds the scheduler and registers a JVM shutdown hook that
 * drains it. The submit methods inherited from AbstractExecutorService wrap tasks and go through
 * execute, so all work runs one task at a time on that single thread. WeakRunnable holds a
 * ConfigEntry.Task only weakly, so queued work does not keep the task reachable.
 */
package app.concurrent;

import config.ConfigEntry;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ShutdownAwareExecutor extends AbstractExecutorService {
  public static final ShutdownAwareExecutor instance;
  public final ScheduledExecutorService scheduler;

  // Gives pending tasks five seconds to finish before forcing the shutdown.
  public static final class ShutdownHookThread extends Thread {
    public final ScheduledExecutorService executor;

    public ShutdownHookThread(ScheduledExecutorService scheduledExecutorService) {
      super("dd-exec-shutdown-hook");
      this.executor = scheduledExecutorService;
    }

    @Override
    public void run() {
      ScheduledExecutorService scheduledExecutorService = this.executor;
      scheduledExecutorService.shutdown();
      try {
        if (scheduledExecutorService.awaitTermination(5L, TimeUnit.SECONDS)) {
          return;
        }
        // awaitTermination returned false, so tasks still running after five seconds are
        // interrupted and queued ones are dropped.
        scheduledExecutorService.shutdownNow();
      } catch (InterruptedException e) {
        // Being interrupted while waiting also forces an immediate shutdown instead of waiting out
        // the rest of the five seconds.
        scheduledExecutorService.shutdownNow();
      }
    }
  }

  // Runs the task only while it is still strongly referenced elsewhere.
  public static final class WeakRunnable<T> implements Runnable {
    public final ConfigEntry.Dispatcher dispatcher = ConfigEntry.Dispatcher.instance;
    public final WeakReference<T> reference;

    public WeakRunnable(ConfigEntry.Task task) {
      // The unchecked cast to T lets get return the task typed as T, and the weak reference keeps
      // the task from being held alive by this wrapper.
      this.reference = new WeakReference<>((T) task);
    }

    @Override
    public void run() {
      // Returns null once the task has been garbage collected, and in that case run does nothing.
      T t = this.reference.get();
      if (t != null) {
        this.dispatcher.getClass();
        ((ConfigEntry.Task) t).run();
      }
    }
  }

  static {
    ShutdownAwareExecutor shutdownAwareExecutor = new ShutdownAwareExecutor();
    instance = shutdownAwareExecutor;
  }

  public ShutdownAwareExecutor() {
    ScheduledExecutorService executor =
        Executors.newSingleThreadScheduledExecutor(ExecutorThreadFactory.instance);
    this.scheduler = executor;
    try {
      // Runtime.addShutdownHook throws IllegalStateException once the JVM is already shutting
      // down; swallowing it lets construction finish with a scheduler that has no hook.
      Runtime.getRuntime().addShutdownHook(new ShutdownHookThread(executor));
    } catch (IllegalStateException e) {
    }
  }

  @Override
  public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return this.scheduler.awaitTermination(timeout, unit);
  }

  @Override
  public final void execute(Runnable runnable) {
    // With a single worker thread, tasks run one at a time in the order they were queued, and a
    // scheduler that has been shut down rejects new ones.
    this.scheduler.execute(runnable);
  }

  @Override
  public final boolean isShutdown() {
    return this.scheduler.isShutdown();
  }

  @Override
  public final boolean isTerminated() {
    return this.scheduler.isTerminated();
  }

  @Override
  public final void shutdown() {
    this.scheduler.shutdown();
  }

  @Override
  public final List<Runnable> shutdownNow() {
    // Returns the queued tasks that never started.
    return this.scheduler.shutdownNow();
  }
}
