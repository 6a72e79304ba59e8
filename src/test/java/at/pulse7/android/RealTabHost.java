/*
 * Robolectric shadow classes with no implementation methods of their own, so calls on TabHost and
 * TabSpec run the framework's code.
 */
package at.pulse7.android;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost and TabSpec run (named in robolectric.properties): Robolectric's
 * default shadows of them keep the tab contents out of the view tree and the tabs out of the TabWidget.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

  @Implements(TabHost.TabSpec.class)
  public static class RealTabSpec {
  }
}
