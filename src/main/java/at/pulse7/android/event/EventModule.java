/*
 * Guice module that hands out the single Otto Bus created with the module wherever a Bus is
 * injected; configure binds nothing else.
 */
package at.pulse7.android.event;

import android.app.Application;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.squareup.otto.Bus;

public class EventModule extends AbstractModule {

  private Bus bus;

  private final Application application;

  public EventModule(Application application) {
    this.bus = new Bus("vitalmonitor-eventbus");
    this.application = application;
  }

  @Override
  protected void configure() {
  }

  @Provides
  Bus provideBus() {
    return bus;
  }
}
