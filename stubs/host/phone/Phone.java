package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.igexin.sdk.PushManager;
import com.mylhyl.zxing.scanner.ScannerView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone (host stand-in, not app code), run by {@link Start} inside Robolectric's sandbox: starts
 * the manifest's launcher activity, follows the app's startActivity/finish and startService/stopService
 * calls as Android does (a back stack of activities), runs the steps read from standard input and
 * after each prints the screen (each view's class, id, text and visibility) and writes a PNG of it.
 */
public class Phone {
  private static final String STEPS =
      "tap <id or text> | type <id> <text> | back | wait <ms> | push <text> | pick <file> | quit";
  private static final long SETTLE_MS = 700, TICK_MS = 20; // a step, then the time a ViewPager takes to settle

  /** An activity on the back stack, with the intent and request code it was started with. */
  private static final class Entry {
    final ActivityController<? extends Activity> c;
    final Intent intent;
    final int requestCode;
    boolean stopped;

    Entry(ActivityController<? extends Activity> c, Intent intent, int requestCode) {
      this.c = c; this.intent = intent; this.requestCode = requestCode;
    }
  }

  private final List<Entry> stack = new ArrayList<>();
  private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
  private final List<File> gallery = new ArrayList<>(); // picked images; content://media/.../<index+1>
  private IntentForResult pictureRequest; // the camera or the gallery, open over the top activity
  private File outDir;
  private int shots, toasts;
  private Application app;

  public int run(String dir, InputStream in) {
    outDir = new File(dir);
    File[] old = outDir.listFiles((d, name) -> name.endsWith(".png"));
    for (File f : old != null ? old : new File[0]) f.delete();
    app = RuntimeEnvironment.getApplication();
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
    try {
      Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
      List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
      if (launchers.isEmpty()) {
        System.out.println("== the manifest names no launcher activity");
        return 1;
      }
      open(main.setClassName(app, launchers.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
      pass(SETTLE_MS);
      show("start");
      BufferedReader steps = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
      for (String line; (line = steps.readLine()) != null; ) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) continue;
        System.out.println("> " + line);
        if (line.equals("quit")) break;
        step(line);
        pass(SETTLE_MS);
        if (stack.isEmpty()) {
          System.out.println("== the app has closed");
          break;
        }
        show(line.split("\\s+")[0]);
      }
      return 0;
    } catch (Throwable t) {
      System.out.println("== the app stopped:");
      t.printStackTrace(System.out);
      return 1;
    }
  }

  private void step(String line) throws Exception {
    String[] w = line.split("\\s+", 2);
    String arg = w.length > 1 ? w[1] : "";
    switch (w[0]) {
      case "tap": tap(arg); break;
      case "type": {
        String[] a = arg.split("\\s+", 2);
        type(a[0], a.length > 1 ? a[1] : "");
        break;
      }
      case "back": back(); break;
      case "wait": if (arg.matches("\\d{1,9}")) pass(Long.parseLong(arg)); else System.out.println("   wait <ms>"); break;
      case "push": push(arg); break;
      case "pick": pick(new File(arg)); break;
      default: System.out.println("   steps: " + STEPS);
    }
  }

  /** Lets ms of time pass (main looper clock and real time, for the app's own threads and timers). */
  private void pass(long ms) throws InterruptedException {
    for (long left = ms; left > 0; left -= TICK_MS) {
      long d = Math.min(TICK_MS, left);
      Thread.sleep(d);
      ShadowLooper.idleMainLooper(d, TimeUnit.MILLISECONDS);
      follow();
    }
  }

  // ---- what Android does between steps: start and finish activities, run services

  private void follow() {
    while (true) {
      ShadowLooper.idleMainLooper();
      IntentForResult r = stack.isEmpty() ? null : shadowOf(top().c.get()).getNextStartedActivityForResult();
      if (r != null) {
        open(r.intent, r.requestCode);
        continue;
      }
      Intent s = shadowOf(app).getNextStartedService();
      if (s != null) {
        ComponentName cn = s.getComponent();
        ServiceController<? extends Service> sc = services.get(cn);
        if (sc == null) {
          services.put(cn, sc = Robolectric.buildService(load(cn.getClassName(), Service.class), s).create());
        }
        sc.withIntent(s).startCommand(0, 1);
        continue;
      }
      Intent stop = shadowOf(app).getNextStoppedService();
      if (stop != null) {
        ServiceController<? extends Service> sc = services.remove(stop.getComponent());
        if (sc != null) sc.destroy();
        continue;
      }
      int i = stack.size() - 1;
      while (i >= 0 && !stack.get(i).c.get().isFinishing()) i--;
      if (i < 0) return;
      close(i);
    }
  }

  private void open(Intent intent, int requestCode) {
    ActivityInfo info = null;
    try {
      if (intent.getComponent() != null) {
        info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
      } else {
        ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
        if (ri != null && app.getPackageName().equals(ri.activityInfo.packageName)) info = ri.activityInfo;
      }
    } catch (Exception e) {
      info = null;
    }
    if (info == null) {
      String a = intent.getAction();
      if (MediaStore.ACTION_IMAGE_CAPTURE.equals(a) || Intent.ACTION_PICK.equals(a) || Intent.ACTION_GET_CONTENT.equals(a)) {
        pictureRequest = new IntentForResult(intent, requestCode);
        Entry top = top();
        top.c.pause().stop();
        top.stopped = true;
      } else {
        System.out.println("   (nothing on this phone opens " + intent + ")");
      }
      return;
    }
    Class<? extends Activity> cls = load(info.name, Activity.class);
    int flags = intent.getFlags();
    boolean single = info.launchMode != ActivityInfo.LAUNCH_MULTIPLE || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
    if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
      while (!stack.isEmpty()) destroy(stack.size() - 1);
    }
    int at = stack.size() - 1;
    while (at >= 0 && stack.get(at).c.get().getClass() != cls) at--;
    if (at >= 0 && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
        || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE)) {
      while (stack.size() > at + 1) destroy(stack.size() - 1);
      if (!single) destroy(at);
    }
    Entry top = top();
    if (top != null && single && top.c.get().getClass() == cls) { // onNewIntent to the one there
      if (!top.stopped) top.c.pause();
      top.c.newIntent(intent);
      resume(top);
      return;
    }
    if (top != null && !top.stopped) top.c.pause();
    Entry e = new Entry(Robolectric.buildActivity(cls, intent).setup(), intent, requestCode);
    if (top != null && !top.stopped) {
      top.c.saveInstanceState(new Bundle()).stop();
      top.stopped = true;
    }
    stack.add(e);
  }

  /** An activity has finished: the one below comes back and gets its result. */
  private void close(int i) {
    Entry e = stack.get(i);
    if (i < stack.size() - 1) {
      destroy(i);
      return;
    }
    stack.remove(i);
    e.c.pause();
    Entry below = top();
    if (below != null) {
      if (below.stopped) below.c.restart();
      below.stopped = false;
      if (e.requestCode >= 0) {
        shadowOf(below.c.get()).receiveResult(e.intent, shadowOf(e.c.get()).getResultCode(), shadowOf(e.c.get()).getResultIntent());
      }
      below.c.resume();
    }
    e.c.stop().destroy();
  }

  private void destroy(int i) {
    Entry e = stack.remove(i);
    if (!e.stopped) e.c.pause().stop();
    e.c.destroy();
  }

  private void resume(Entry e) {
    if (e.stopped) e.c.restart();
    e.stopped = false;
    e.c.resume();
  }

  private Entry top() {
    return stack.isEmpty() ? null : stack.get(stack.size() - 1);
  }

  private static <T> Class<? extends T> load(String name, Class<T> type) {
    try {
      return Class.forName(name).asSubclass(type);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  // ---- the steps

  /** Touches the middle of the view, through the window that a phone would give the touch to. */
  private void tap(String target) {
    View[] found = find(target);
    if (found == null) return;
    List<View> roots = roots();
    Rect r = new Rect(), f = frame(found[0], roots.get(0));
    found[1].getGlobalVisibleRect(r);
    float x = f.left + r.exactCenterX(), y = f.top + r.exactCenterY();
    View to = found[0];
    for (int i = roots.size() - 1; roots.get(i) != found[0]; i--) { // a window over it, or a modal one, takes it
      int flags = ((WindowManager.LayoutParams) roots.get(i).getLayoutParams()).flags;
      f = frame(roots.get(i), roots.get(0));
      if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0
          && (f.contains((int) x, (int) y) || (flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
              | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0)) {
        to = roots.get(i);
        System.out.println("   (the window over it takes the touch)");
        break;
      }
    }
    f = frame(to, roots.get(0));
    long t = SystemClock.uptimeMillis();
    to.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - f.left, y - f.top, 0));
    to.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x - f.left, y - f.top, 0));
  }

  private void type(String target, String text) {
    View[] found = find(target);
    if (found == null) return;
    if (!(found[1] instanceof EditText)) {
      System.out.println("   \"" + target + "\" is no text field");
      return;
    }
    EditText field = (EditText) found[1];
    field.requestFocus();
    field.getText().clear(); // as a keyboard: the old text deleted, the new one typed at the cursor
    field.getText().insert(field.getSelectionEnd(), text);
    field.setSelection(field.length());
  }

  private void back() {
    if (pictureRequest != null) { // leaves the camera or the gallery without a picture
      answerPicture(Activity.RESULT_CANCELED, null);
      return;
    }
    List<View> roots = roots();
    View root = roots.get(roots.size() - 1);
    long t = SystemClock.uptimeMillis();
    root.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
    root.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
  }

  private void push(String text) {
    if (!PushManager.deliverPassThrough(text)) System.out.println("   (the app has registered no push service)");
  }

  /** Answers the open camera or gallery with the image file, or hands it to the scanner's camera. */
  private void pick(File file) throws IOException {
    if (!file.isFile()) {
      System.out.println("   no file " + file);
      return;
    }
    if (pictureRequest == null) {
      System.out.println("   the camera sees " + file.getName()); // the QR scanner stand-in's camera
      ScannerView.setCameraPicture(file);
      return;
    }
    Intent request = pictureRequest.intent;
    Intent data = new Intent();
    if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
      Uri out = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
      if (out == null) {
        data.putExtra("data", BitmapFactory.decodeFile(file.getPath()));
      } else if ("file".equals(out.getScheme())) {
        new File(out.getPath()).getParentFile().mkdirs();
        Files.copy(file.toPath(), new File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
      } else {
        try (OutputStream os = app.getContentResolver().openOutputStream(out)) {
          Files.copy(file.toPath(), os);
        }
      }
    } else {
      File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
      dir.mkdirs();
      File copy = new File(dir, file.getName());
      Files.copy(file.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
      gallery.add(copy);
      data.setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.size()));
    }
    answerPicture(Activity.RESULT_OK, data);
  }

  private void answerPicture(int resultCode, Intent data) {
    Entry top = top();
    top.c.restart();
    top.stopped = false;
    shadowOf(top.c.get()).receiveResult(pictureRequest.intent, resultCode, data);
    pictureRequest = null;
    top.c.resume();
  }

  /** The gallery's media store: answers for the picked images. */
  private final class Gallery extends ContentProvider {
    @Override public boolean onCreate() { return true; }

    private File file(Uri uri) {
      String id = uri.getLastPathSegment();
      int i = id != null && id.matches("\\d{1,9}") ? Integer.parseInt(id) : 0;
      return i > 0 && i <= gallery.size() ? gallery.get(i - 1) : null;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      File f = file(uri);
      MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
          MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE});
      if (f != null) c.addRow(new Object[] {ContentUris.parseId(uri), f.getPath(), f.getName(), getType(uri), f.length()});
      return c;
    }

    @Override public String getType(Uri uri) {
      File f = file(uri);
      return f == null ? null : f.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
      File f = file(uri);
      if (f == null) throw new java.io.FileNotFoundException(uri.toString());
      return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  // ---- the screen

  /** The windows of the top activity (its own, dialogs, pop-ups) in z-order, bottom first. */
  private List<View> roots() {
    Activity top = top().c.get();
    List<View> roots = new ArrayList<>();
    Object global = ReflectionHelpers.callStaticMethod(load("android.view.WindowManagerGlobal", Object.class), "getInstance");
    for (View v : ReflectionHelpers.<List<View>>getField(global, "mViews")) {
      if (v.getVisibility() == View.VISIBLE && owner(v.getContext()) == top) roots.add(v);
    }
    roots.remove(top.getWindow().getDecorView());
    roots.add(0, top.getWindow().getDecorView());
    return roots;
  }

  /** Where a window lies on the screen (the activity's own fills it), placed by its gravity as Android does. */
  private static Rect frame(View root, View decor) {
    Rect at = new Rect(0, 0, decor.getWidth(), decor.getHeight());
    if (root == decor) return at;
    WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
    Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), new Rect(at), lp.x, lp.y, at);
    return at;
  }

  private static Activity owner(Context c) {
    while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
    return c instanceof Activity ? (Activity) c : null;
  }

  /** {window root, view} of the topmost view on screen whose id, text or description is target. */
  private View[] find(String target) {
    List<View> roots = roots();
    for (int i = roots.size() - 1; i >= 0; i--) {
      View v = find(roots.get(i), target);
      if (v != null) return new View[] {roots.get(i), v};
    }
    System.out.println("   no \"" + target + "\" on the screen");
    return null;
  }

  private View find(View v, String target) {
    if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return null;
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = g.getChildCount() - 1; i >= 0; i--) {
        View found = find(g.getChildAt(i), target);
        if (found != null) return found;
      }
    }
    boolean hit = target.equals(idName(v)) || target.equals(String.valueOf(v.getContentDescription()))
        || v instanceof TextView && (target.equals(((TextView) v).getText().toString().trim())
            || target.equals(String.valueOf(((TextView) v).getHint())));
    return hit ? v : null;
  }

  private static String idName(View v) {
    if (v.getId() == View.NO_ID) return null;
    try {
      return v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return null;
    }
  }

  private void show(String step) throws IOException {
    if (pictureRequest != null) {
      boolean camera = MediaStore.ACTION_IMAGE_CAPTURE.equals(pictureRequest.intent.getAction());
      System.out.println("== the " + (camera ? "camera" : "gallery") + " is open: pick <file> answers it, back leaves it");
      return;
    }
    List<View> roots = roots();
    // drawn first, as a phone draws each frame: scrolling views (a ViewPager) move on in computeScroll
    View decor = roots.get(0);
    Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    decor.draw(canvas);
    for (View root : roots.subList(1, roots.size())) {
      WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
      if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
        canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
      }
      Rect at = frame(root, decor);
      canvas.save();
      canvas.translate(at.left, at.top);
      root.draw(canvas);
      canvas.restore();
    }
    System.out.println("== " + top().c.get().getClass().getName() + " (" + stack.size() + " on the stack)");
    for (View root : roots) dump(root, "  ");
    if (ShadowToast.shownToastCount() > toasts) {
      toasts = ShadowToast.shownToastCount();
      Toast toast = ShadowToast.getLatestToast();
      String text = ShadowToast.getTextOfLatestToast();
      System.out.println("  toast" + (text != null ? " \"" + text + "\"" : ":"));
      if (text == null && toast.getView() != null) dump(toast.getView(), "    ");
    }
    File f = new File(outDir, String.format("%02d-%s.png", ++shots, step));
    f.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(f)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("   wrote " + f.getPath());
    System.out.flush();
  }

  private static void dump(View v, String indent) {
    String id = idName(v), text = "";
    if (v instanceof TextView) {
      TextView t = (TextView) v;
      text = t.length() == 0 && t.getHint() != null ? " hint \"" + t.getHint() + "\"" : " \"" + t.getText() + "\"";
    } else if (v instanceof WebView) {
      text = " url " + ((WebView) v).getUrl();
    } else if (v.getContentDescription() != null) {
      text = " desc \"" + v.getContentDescription() + "\"";
    }
    if (v instanceof Checkable && ((Checkable) v).isChecked()) text += " checked";
    int[] xy = new int[2];
    v.getLocationInWindow(xy);
    String name = v.getClass().getSimpleName().isEmpty() ? v.getClass().getName() : v.getClass().getSimpleName();
    String vis = v.getVisibility() == View.VISIBLE ? "visible" : v.getVisibility() == View.GONE ? "gone" : "invisible";
    System.out.println(indent + name + (id != null ? " @" + id : "") + text.replace("\n", "\\n")
        + " [" + xy[0] + "," + xy[1] + " " + v.getWidth() + "x" + v.getHeight() + "] " + vis);
    if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
  }
}
