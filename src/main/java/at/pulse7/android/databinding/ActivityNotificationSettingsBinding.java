/*
 * Binds a layout with a RelativeLayout root and a required ListView found by id. Both inflate
 * overloads end in bind, which either returns the binding or throws a NullPointerException whose
 * message carries the missing id's resource name. A root of another type fails the cast with
 * ClassCastException instead.
 */
package at.pulse7.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.pulse7.android.R;

/**
 * Binds activity_notification_settings; the add button calls back through android:onClick, so only
 * the reminder list is bound.
 */
public final class ActivityNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listViewNotifications;

  private ActivityNotificationSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listViewNotifications) {
    this.rootView = rootView;
    this.listViewNotifications = listViewNotifications;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the new root, which bind then inspects.
    View root = inflater.inflate(R.layout.activity_notification_settings, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.listViewNotifications;
      // A null result means the layout has no such view; control leaves the block for the throw
      // below.
      ListView listViewNotifications = ViewBindings.findChildViewById(rootView, id);
      if (listViewNotifications == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast fails.
      return new ActivityNotificationSettingsBinding((RelativeLayout) rootView,
          listViewNotifications);
    }
    // getResourceName yields the full package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
