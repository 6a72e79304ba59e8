/*
 * Collects every event posted on the bus it is registered with, in posting order. Tests look up
 * the newest event of a type, or wait on the main looper until one appears.
 */
package at.pulse7.android;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/** Records every event posted on the bus it is registered on (Otto hands each event to Object handlers). */
public class EventLog {
  /**
   * Never cleared, so older events stay in the list for later lookups.
   */
  public final List<Object> events = new ArrayList<>();

  @Subscribe
  public void on(Object event) {
    events.add(event);
  }

  /**
   * Scans from the newest event, so it returns the most recent event of the type; it returns null
   * when there is none.
   */
  public <T> T last(Class<T> type) {
    for (int i = events.size() - 1; i >= 0; i--) {
      if (type.isInstance(events.get(i))) {
        return type.cast(events.get(i));
      }
    }
    return null;
  }

  /** Waits (running the main looper) until an event of the type is posted, and returns it. */
  public <T> T await(Class<T> type) {
    // An event of the type posted before this call already satisfies the wait. When none arrives
    // within ten seconds, null is returned.
    Driver.awaitLooper(() -> last(type) != null);
    return last(type);
  }
}
