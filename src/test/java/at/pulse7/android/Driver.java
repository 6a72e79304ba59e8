package at.pulse7.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.terlici.dragndroplist.DragNDropListView;
import com.terlici.dragndroplist.DragNDropSimpleAdapter;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Does the device's part for the app under Robolectric: launches the activities the app starts, hands
 * results back to the caller, and taps, types and reads what the screen shows.
 */
public class Driver {
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  private final List<Integer> requestCodes = new ArrayList<>();
  /** What the app started that is no activity of its own (e.g. a share chooser), oldest first. */
  public final List<Intent> outside = new ArrayList<>();
  private final Class<? extends Activity> launcher;

  public Driver(Class<? extends Activity> launcher) {
    this.launcher = launcher;
    launch();
  }

  /** Closes the app's screens and launches it again from the launcher (stored data stays). */
  public void restart() {
    for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
      dialog.dismiss();
    }
    for (boolean resumed = true; !stack.isEmpty(); resumed = false) {
      pop(resumed);
    }
    launch();
  }

  private void launch() {
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    push(Robolectric.buildActivity(launcher, intent), -1);
    settle();
  }

  public Activity current() {
    return stack.get(stack.size() - 1).get();
  }

  private void push(ActivityController<? extends Activity> controller, int requestCode) {
    if (!stack.isEmpty()) {
      stack.get(stack.size() - 1).pause();
    }
    stack.add(controller);
    requestCodes.add(requestCode);
    controller.setup();
  }

  /** Runs what is due on the main looper, starts the activities asked for and closes the finished ones. */
  public void settle() {
    for (int round = 0; round < 50 && !stack.isEmpty(); round++) {
      shadowOf(Looper.getMainLooper()).idle();
      boolean changed = false;
      Activity top = current();
      org.robolectric.shadows.ShadowActivity.IntentForResult next =
          shadowOf(top).getNextStartedActivityForResult();
      // Robolectric records each start in both lists: take it from one, drop it from the other
      Intent plain = shadowOf(top.getApplication()).getNextStartedActivity();
      Intent intent = next != null ? next.intent : plain;
      if (intent != null && intent.getComponent() != null) {
        boolean clear = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        if (clear) {
          // only the top one is resumed: the ones below it were paused when covered
          for (boolean resumed = true; !stack.isEmpty(); resumed = false) {
            pop(resumed);
          }
        }
        try {
          @SuppressWarnings("unchecked")
          Class<? extends Activity> cls =
              (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
          push(Robolectric.buildActivity(cls, intent), next != null ? next.requestCode : -1);
        } catch (ClassNotFoundException e) {
          throw new IllegalStateException(e);
        }
        changed = true;
      } else if (intent != null) {
        outside.add(intent);
      }
      // activities that finished once they had started the one above them go at once (they are paused)
      for (int i = stack.size() - 2; i >= 0; i--) {
        if (stack.get(i).get().isFinishing()) {
          requestCodes.remove(i);
          stack.remove(i).stop().destroy();
        }
      }
      // the top one goes in a round that started nothing, so that what it started is not lost
      if (!changed && current().isFinishing()) {
        Activity done = current();
        int requestCode = requestCodes.get(requestCodes.size() - 1);
        pop(true);
        if (!stack.isEmpty()) {
          if (requestCode >= 0) {
            // by the request code: the screen below may be made again since it asked
            shadowOf(current()).callOnActivityResult(requestCode, shadowOf(done).getResultCode(),
                shadowOf(done).getResultIntent());
          }
          stack.get(stack.size() - 1).resume();
        }
        changed = true;
      }
      if (stack.isEmpty()) {
        return;
      }
      if (!changed) {
        return;
      }
    }
  }

  private void pop(boolean resumed) {
    ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
    requestCodes.remove(requestCodes.size() - 1);
    (resumed ? c.pause() : c).stop().destroy();
  }

  public boolean isEmpty() {
    return stack.isEmpty();
  }

  /**
   * Lets the app's clock run on by the given time, settling as it goes; each 100 ms step also gives
   * background threads (REST calls) 20 ms of real time.
   */
  public void pass(Duration time) throws InterruptedException {
    long steps = Math.max(1, time.toMillis() / 100);
    for (long i = 0; i < steps && !stack.isEmpty(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
      settle();
    }
  }

  /** Waits in real time (background threads such as REST calls) until the condition holds. */
  public boolean await(BooleanSupplier condition) {
    return awaitLooper(() -> {
      settle();
      return condition.getAsBoolean();
    });
  }

  /** Runs the main looper until the condition holds, for ten seconds at most. */
  public static boolean awaitLooper(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return true;
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        return false;
      }
    }
    return false;
  }

  private View root() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      return dialog.getWindow().getDecorView();
    }
    return current().getWindow().getDecorView();
  }

  /** The view with the given id name, or else the shown view whose text is the given text. */
  public View find(String idOrText) {
    View root = root();
    int id = current().getResources().getIdentifier(idOrText, "id", current().getPackageName());
    if (id != 0 && root.findViewById(id) != null) {
      return root.findViewById(id);
    }
    View shown = findText(root, idOrText);
    if (shown != null) {
      return shown;
    }
    // scrolls the shown lists row by row until the text comes into view
    List<View> all = new ArrayList<>();
    collect(root, all);
    for (View v : all) {
      if (v instanceof AbsListView) {
        AbsListView list = (AbsListView) v;
        for (int position = 0; position < list.getCount(); position++) {
          list.setSelection(position);
          shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
          shown = findText(list, idOrText);
          if (shown != null) {
            return shown;
          }
        }
      }
    }
    throw new IllegalArgumentException("No view '" + idOrText + "' on " + describe());
  }

  private static View findText(View root, String text) {
    List<View> all = new ArrayList<>();
    collect(root, all);
    for (View v : all) {
      if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && !inDisabledRow(v)) {
        return v;
      }
    }
    return null;
  }

  /** Whether the view sits in a list row that takes no taps (a header added as not selectable). */
  private static boolean inDisabledRow(View view) {
    for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
      if (row.getParent() instanceof AdapterView) {
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        return position != AdapterView.INVALID_POSITION && list.getAdapter() instanceof ListAdapter
            && !((ListAdapter) list.getAdapter()).isEnabled(position);
      }
    }
    return false;
  }

  public void tap(String idOrText) {
    View view = find(idOrText);
    View row = view;
    while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
      if (row.isClickable()) {
        break;
      }
      row = (View) row.getParent();
    }
    if (!row.isClickable() && row.getParent() instanceof AdapterView) {
      AdapterView<?> list = (AdapterView<?>) row.getParent();
      int position = list.getPositionForView(row);
      list.performItemClick(row, position, list.getItemIdAtPosition(position));
    } else {
      row.performClick();
    }
    settle();
    frames();
  }

  public void type(String idOrText, String text) {
    ((TextView) find(idOrText)).setText(text);
    settle();
  }

  /** Types into the shown dialog's field-th text field (1 the first): for fields without an id. */
  public void type(int field, String text) {
    List<View> all = new ArrayList<>();
    collect(root(), all);
    all.removeIf(v -> !(v instanceof EditText));
    if (field < 1 || field > all.size()) {
      throw new IllegalArgumentException("No text field " + field + " on " + describe());
    }
    ((EditText) all.get(field - 1)).setText(text);
    settle();
  }

  /** Turns the shown picker of the kind to the value: date Y-M-D, time H:M or number N. */
  public void set(String kind, String value) {
    List<View> all = new ArrayList<>();
    collect(root(), all);
    int[] v = Arrays.stream(value.split("[-:]")).mapToInt(Integer::parseInt).toArray();
    for (View view : all) {
      if (kind.equals("date") && view instanceof DatePicker) {
        ((DatePicker) view).updateDate(v[0], v[1] - 1, v[2]);
      } else if (kind.equals("time") && view instanceof TimePicker) {
        ((TimePicker) view).setHour(v[0]);
        ((TimePicker) view).setMinute(v[1]);
      } else if (kind.equals("number") && view instanceof NumberPicker) {
        ((NumberPicker) view).setValue(v[0]);
      } else {
        continue;
      }
      settle();
      return;
    }
    throw new IllegalArgumentException("No " + kind + " picker on " + describe());
  }

  /** Presses on the view long (a list row's context menu, for example). */
  public void hold(String idOrText) {
    find(idOrText).performLongClick();
    settle();
  }

  /** Drags the list row with the view by its handle (DragNDropListView) rows down, or up when negative. */
  public void drag(String idOrText, int rows) {
    View row = find(idOrText);
    while (row.getParent() instanceof View && !(row.getParent() instanceof DragNDropListView)) {
      row = (View) row.getParent();
    }
    if (!(row.getParent() instanceof DragNDropListView)) {
      throw new IllegalArgumentException("'" + idOrText + "' is in no list with handles");
    }
    DragNDropListView list = (DragNDropListView) row.getParent();
    View handle = row.findViewById(((DragNDropSimpleAdapter) list.getAdapter()).getDragHandler());
    Rect rect = new Rect();
    handle.getDrawingRect(rect);
    list.offsetDescendantRectToMyCoords(handle, rect);
    float x = rect.exactCenterX();
    float y = rect.exactCenterY();
    float toY = y + rows * row.getHeight();
    long now = SystemClock.uptimeMillis();
    list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, toY, 0));
    list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, toY, 0));
    settle();
  }

  /**
   * Answers the app's last request for a picture out of the app (ACTION_GET_CONTENT or
   * ACTION_IMAGE_CAPTURE) with the picture in the file, as the gallery or the camera would.
   */
  public void pick(String file) throws IOException {
    Intent request = outside.isEmpty() ? new Intent() : outside.get(outside.size() - 1);
    byte[] picture = Files.readAllBytes(Paths.get(file));
    Intent result = null;
    if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
      try (OutputStream out = current().getContentResolver()
          .openOutputStream(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
        out.write(picture);
      }
    } else if (Intent.ACTION_GET_CONTENT.equals(request.getAction())) {
      Uri uri = Uri.parse("content://media/external/images/media/" + picture.length);
      shadowOf(current().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
      result = new Intent().setData(uri);
    } else {
      throw new IllegalStateException("No picture asked for on " + describe());
    }
    outside.remove(request);
    shadowOf(current()).receiveResult(request, Activity.RESULT_OK, result);
    settle();
  }

  /**
   * Chooses the options-menu item with the id name (the app's, else the platform's: "home" opens the
   * drawer; AppCompat gives the app an id "home" of its own, so that name always means the platform's).
   */
  public void menu(String idName) {
    int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
    if (id == 0 || idName.equals("home")) {
      id = current().getResources().getIdentifier(idName, "id", "android");
    }
    shadowOf(current()).clickMenuItem(id);
    settle();
    frames();
  }

  /**
   * Runs frames 16 ms apart while a drawer slides (one on a screen with a drawer, none elsewhere),
   * each asking the shown views to computeScroll() as drawing them would: the drawer moves only
   * then, and Robolectric draws nothing by itself.
   */
  private void frames() {
    for (int i = 0; i < 60 && !stack.isEmpty(); i++) {
      List<View> all = new ArrayList<>();
      collect(current().getWindow().getDecorView(), all);
      boolean drawer = false;
      boolean sliding = false;
      for (View v : all) {
        if (v instanceof DrawerLayout) {
          DrawerLayout layout = (DrawerLayout) v;
          drawer = true;
          // a closing drawer still counts as open: it slides while shown away from its edge
          for (int c = 0; c < layout.getChildCount(); c++) {
            View child = layout.getChildAt(c);
            sliding |= ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY
                && child.getVisibility() == View.VISIBLE && child.getLeft() != 0;
          }
        }
      }
      if (!drawer || (i > 0 && !sliding)) {
        break;
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      for (View v : all) {
        v.computeScroll();
      }
    }
    settle();
  }

  /** Turns the device: the top screen is made again from its saved state. */
  public void recreate() {
    stack.get(stack.size() - 1).recreate();
    settle();
  }

  /**
   * Turns the device while the top screen is shown: the one below it is made again from its saved
   * state (paused, as it was), and gets the top one's result.
   */
  public void recreateBelow() {
    int below = stack.size() - 2;
    ActivityController<? extends Activity> old = stack.get(below);
    Bundle state = new Bundle();
    old.saveInstanceState(state).stop().destroy();
    stack.set(below, Robolectric.buildActivity(old.get().getClass(), old.get().getIntent())
        .create(state).start().restoreInstanceState(state).postCreate(state).resume().visible().pause());
    settle();
  }

  public void back() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    } else {
      current().onBackPressed();
    }
    settle();
  }

  public void screenshot(String file) throws Exception {
    View root = root();
    Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  private static void collect(View view, List<View> into) {
    if (!view.isShown()) {
      return;
    }
    into.add(view);
    // an open drawer covers the content beside it
    boolean drawerOpen = view instanceof DrawerLayout && ((DrawerLayout) view).isDrawerVisible(GravityCompat.START);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View child = group.getChildAt(i);
        if (!drawerOpen || ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY) {
          collect(child, into);
        }
      }
    }
  }

  /** The shown texts of the current screen (and of a dialog over it). */
  public List<String> texts() {
    List<View> all = new ArrayList<>();
    collect(current().getWindow().getDecorView(), all);
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      collect(dialog.getWindow().getDecorView(), all);
    }
    List<String> texts = new ArrayList<>();
    for (View v : all) {
      if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
        texts.add(((TextView) v).getText().toString());
      }
    }
    return texts;
  }

  public String describe() {
    if (stack.isEmpty()) {
      return "(no screen)";
    }
    CharSequence toast = ShadowToast.getTextOfLatestToast();
    return current().getClass().getSimpleName() + " " + texts() + (toast != null ? " toast: " + toast : "");
  }
}
