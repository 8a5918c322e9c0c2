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
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.igexin.sdk.PushManager;
import com.mylhyl.zxing.scanner.ScannerView;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone (host stand-in, not app code), run by {@link Start} inside Robolectric's sandbox: starts
 * the manifest's launcher activity, follows the app's startActivity/finish and startService/stopService
 * calls as Android does (a back stack of activities), gives the WebViews the page-load callbacks of a
 * real one, runs the steps read from standard input (js plays the page's part: a call of the app's
 * bridge) and after each prints the screen (each view's class, id, text and visibility) and writes a PNG of it.
 * It also plays the phone's own parts: the permission dialog, the media player's streams and the accelerometer.
 */
public class Phone {
  private static final String STEPS =
      "tap <id or text> | tap <x>,<y> | hold <id or text> <ms> | type <id> <text> | enter | swipe left|right | back | wait <ms> | push <text> | pick <file> | js <method>(<args>) | link <url> | net off|on | shake | launch | quit";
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
  private Intent launcher; // the manifest's launcher activity, as the app's icon starts it
  private IntentForResult permissionRequest; // the system's permission dialog, open over the top activity
  private Sensor accelerometer;
  private File outDir;
  private int shots, toasts;
  private Application app;
  private final Map<WebView, Object[]> seen = new WeakHashMap<>(); // the host saw: reloads, page, steps back
  private final List<String> scripts = new ArrayList<>(); // JavaScript sent to the pages since the last screen
  private NetworkInfo network; // the phone's network while "net off" takes it away

  public int run(String dir, InputStream in) {
    outDir = new File(dir);
    File[] old = outDir.listFiles((d, name) -> name.endsWith(".png"));
    for (File f : old != null ? old : new File[0]) f.delete();
    app = RuntimeEnvironment.getApplication();
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
    ShadowMediaPlayer.setMediaInfoProvider(Phone::stream);
    accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
    try {
      Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
      List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
      if (launchers.isEmpty()) {
        System.out.println("== the manifest names no launcher activity");
        return 1;
      }
      launcher = main.setClassName(app, launchers.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      open(new Intent(launcher), -1);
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
      case "tap": tap(arg, 0); break;
      case "hold": {
        int at = arg.lastIndexOf(' ');
        if (at > 0 && arg.substring(at + 1).matches("\\d{1,9}")) tap(arg.substring(0, at), Long.parseLong(arg.substring(at + 1)));
        else System.out.println("   hold <id or text> <ms>");
        break;
      }
      case "type": {
        String[] a = arg.split("\\s+", 2);
        type(a[0], a.length > 1 ? a[1] : "");
        break;
      }
      case "enter": enter(); break;
      case "swipe": if (arg.matches("left|right")) swipe(arg.equals("left")); else System.out.println("   swipe left|right"); break;
      case "back": back(); break;
      case "wait": if (arg.matches("\\d{1,9}")) pass(Long.parseLong(arg)); else System.out.println("   wait <ms>"); break;
      case "push": push(arg); break;
      case "pick": pick(new File(arg)); break;
      case "js": js(arg); break;
      case "shake": shake(); break;
      case "link": link(arg); break;
      case "net": net(arg); break;
      case "launch": // the app's icon again, its data kept: every screen ends, the launcher starts anew
        while (!stack.isEmpty()) destroy(stack.size() - 1);
        open(new Intent(launcher), -1);
        break;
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
      if (i >= 0) close(i);
      else if (!pages()) return;
    }
  }

  /**
   * What a phone's WebView does by itself and Robolectric's doesn't: a new URL (not javascript:), a
   * reload or a step back gets onPageStarted, progress 100 and onPageFinished; a new URL goes into the
   * history that goBack walks; javascript: leaves the page's URL as it was. Notes the JavaScript sent to the pages.
   */
  private boolean pages() {
    List<WebView> views = new ArrayList<>();
    for (Entry e : stack) webViews(e.c.get().getWindow().getDecorView(), views); // the app has them there alone
    boolean loaded = false;
    for (WebView w : views) {
      ShadowWebView s = shadowOf(w);
      Object[] was = seen.computeIfAbsent(w, k -> new Object[] {0, null, 0});
      String url = s.getLastLoadedUrl(), script = s.getLastEvaluatedJavascript(), page = (String) was[1];
      int reloads = s.getReloadInvocations(), backs = s.getGoBackInvocations();
      boolean load = url != null && !url.startsWith("javascript:");
      if (script != null) scripts.add(script);
      if (load) {
        s.pushEntryToHistory(page = url);
      } else if (url != null) {
        scripts.add(url.substring("javascript:".length()));
        ReflectionHelpers.setField(s, "originalUrl", page); // what getUrl answers
      }
      ReflectionHelpers.setField(s, "lastUrl", null); // each load and script is seen once
      ReflectionHelpers.setField(s, "lastEvaluatedJavascript", null);
      if (backs != (Integer) was[2]) page = w.getUrl();
      if (page != null && (load || reloads != (Integer) was[0] || backs != (Integer) was[2])) {
        WebViewClient client = s.getWebViewClient();
        WebChromeClient chrome = s.getWebChromeClient();
        if (client != null) client.onPageStarted(w, page, null);
        if (chrome != null) chrome.onProgressChanged(w, 100);
        if (client != null) client.onPageFinished(w, page);
        loaded = true;
      }
      seen.put(w, new Object[] {reloads, page, backs});
    }
    return loaded;
  }

  private static void webViews(View v, List<WebView> out) {
    if (v instanceof WebView) out.add((WebView) v);
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) webViews(((ViewGroup) v).getChildAt(i), out);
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
      if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(a)) {
        permissionRequest = new IntentForResult(intent, requestCode);
        top().c.pause();
      } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(a) || Intent.ACTION_PICK.equals(a) || Intent.ACTION_GET_CONTENT.equals(a)) {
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

  /** Touches the middle of the view (or the point x,y), through the window that a phone would give the touch to, for ms. */
  private void tap(String target, long ms) throws InterruptedException {
    if (permissionRequest != null) {
      if (target.equals("允许") || target.equals("拒绝")) answerPermissions(target.equals("允许"));
      else System.out.println("   the permission dialog is open: tap 允许 or 拒绝");
      return;
    }
    boolean point = target.matches("\\d{1,4},\\d{1,4}"); // a point of the screen: x,y
    View[] found = point ? new View[] {roots().get(0), null} : find(target);
    if (found == null) return;
    List<View> roots = roots();
    Rect r = new Rect(), f = frame(found[0], roots.get(0));
    if (point) {
      String[] xy = target.split(",");
      r.set(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]), Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
    } else {
      found[1].getGlobalVisibleRect(r);
    }
    float x = f.left + r.exactCenterX(), y = f.top + r.exactCenterY();
    View to = taker(roots, found[0], x, y);
    if (to != found[0]) System.out.println("   (the window over it takes the touch)");
    f = frame(to, roots.get(0));
    long t = SystemClock.uptimeMillis();
    to.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - f.left, y - f.top, 0));
    pass(ms);
    to.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x - f.left, y - f.top, 0));
  }

  /** The window that a touch at x,y (screen) lands in: the topmost one above under that holds the point or is modal. */
  private View taker(List<View> roots, View under, float x, float y) {
    for (int i = roots.size() - 1; roots.get(i) != under; i--) {
      int flags = ((WindowManager.LayoutParams) roots.get(i).getLayoutParams()).flags;
      if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0
          && (frame(roots.get(i), roots.get(0)).contains((int) x, (int) y) || (flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
              | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0)) {
        return roots.get(i);
      }
    }
    return under;
  }

  /** Drags a finger across the middle of the screen, from 90% of its width to 10% (left) or back (right). */
  private void swipe(boolean left) throws InterruptedException {
    List<View> roots = roots();
    View root = taker(roots, roots.get(0), roots.get(0).getWidth() / 2f, roots.get(0).getHeight() / 2f);
    Rect f = frame(root, roots.get(0));
    float y = roots.get(0).getHeight() / 2f - f.top, from = roots.get(0).getWidth() * (left ? 0.9f : 0.1f) - f.left;
    float to = from + roots.get(0).getWidth() * (left ? -0.8f : 0.8f);
    long t = SystemClock.uptimeMillis();
    root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
    for (int i = 1; i <= 10; i++) {
      pass(TICK_MS);
      root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
    }
    root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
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

  /** The soft keyboard's action key (search, go, done...) on the focused text field, as a keyboard sends it. */
  private void enter() {
    List<View> roots = roots();
    for (int i = roots.size() - 1; i >= 0; i--) {
      View v = roots.get(i).findFocus();
      if (v instanceof EditText) {
        EditorInfo info = new EditorInfo();
        InputConnection ic = v.onCreateInputConnection(info);
        if (ic != null) ic.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        return;
      }
    }
    System.out.println("   no text field has the focus");
  }

  private void back() {
    if (permissionRequest != null) {
      answerPermissions(false);
      return;
    }
    if (pictureRequest != null) { // leaves the camera or the gallery without a picture
      answerPicture(Activity.RESULT_CANCELED, null);
      return;
    }
    List<View> roots = roots();
    int i = roots.size() - 1; // keys go to the top window that takes focus (not a pop-up such as a banner)
    while (i > 0 && (((WindowManager.LayoutParams) roots.get(i).getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) i--;
    View root = roots.get(i);
    // a page in the focused activity window has the focus on a phone: its WebView's OnKeyListener sees the key first
    WebView page = i == 0 ? page() : null;
    Object info = page == null ? null : ReflectionHelpers.getField(page, "mListenerInfo");
    View.OnKeyListener keys = info == null ? null : ReflectionHelpers.getField(info, "mOnKeyListener");
    long t = SystemClock.uptimeMillis();
    for (KeyEvent e : new KeyEvent[] {new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0),
        new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0)}) {
      if (keys == null || !keys.onKey(page, KeyEvent.KEYCODE_BACK, e)) root.dispatchKeyEvent(e);
    }
  }

  /** The WebView of the page on screen, or null. */
  private WebView page() {
    List<WebView> views = new ArrayList<>();
    webViews(top().c.get().getWindow().getDecorView(), views);
    views.removeIf(v -> !v.isShown() || !((View) v.getParent()).getGlobalVisibleRect(new Rect())); // a WebView is 0x0 here
    return views.isEmpty() ? null : views.get(views.size() - 1);
  }

  /** A click on a link of the page on screen: the app's WebViewClient may take it, else the page loads it. */
  @SuppressWarnings("deprecation")
  private void link(String url) {
    WebView w = page();
    WebViewClient client = w == null ? null : shadowOf(w).getWebViewClient();
    if (w == null) System.out.println("   no page on the screen");
    else if (client == null || !client.shouldOverrideUrlLoading(w, url)) w.loadUrl(url);
  }

  /** Takes the phone off the network ("net off") or puts it back on ("net on"). */
  private void net(String arg) {
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (network == null) network = cm.getActiveNetworkInfo();
    if (arg.matches("on|off")) shadowOf(cm).setActiveNetworkInfo(arg.equals("on") ? network : null);
    else System.out.println("   net off|on");
  }

  /** Calls the method of the bridge ("android") of the WebView on screen, as the page's script would. */
  private void js(String call) throws Exception {
    Matcher m = Pattern.compile("(\\w+)\\s*\\((.*)\\)").matcher(call);
    WebView w = page();
    Object bridge = w == null ? null : shadowOf(w).getJavascriptInterface("android");
    if (!m.matches() || bridge == null) {
      System.out.println(bridge == null ? "   no page with a bridge on the screen" : "   js <method>(<args>)");
      return;
    }
    List<String> args = new ArrayList<>(); // a quoted string keeps a quote mark in front
    Matcher a = Pattern.compile("'([^']*)'|\"([^\"]*)\"|[^,\\s]+").matcher(m.group(2));
    while (a.find()) args.add(a.group(1) != null ? "'" + a.group(1) : a.group(2) != null ? "'" + a.group(2) : a.group());
    for (Method method : bridge.getClass().getMethods()) {
      Object[] values = new Object[args.size()];
      boolean fits = method.getName().equals(m.group(1)) && method.isAnnotationPresent(JavascriptInterface.class)
          && method.getParameterCount() == values.length;
      for (int i = 0; fits && i < values.length; i++) {
        fits = (values[i] = value(method.getParameterTypes()[i], args.get(i))) != null;
      }
      if (!fits) continue;
      method.setAccessible(true);
      Object result;
      try {
        result = method.invoke(bridge, values);
      } catch (InvocationTargetException e) { // as in a phone's WebView: the page's call fails, the app runs on
        System.out.println("   (the page's call fails: Error: Java exception was raised during method invocation: " + e.getCause() + ")");
        return;
      }
      System.out.println(method.getReturnType() == void.class ? "   (returns nothing)" : "   returns " + result);
      return;
    }
    System.out.println("   " + bridge.getClass().getName() + " has no @JavascriptInterface method for " + call);
  }

  /** A page's argument as the parameter's type: a quoted string, a number or a boolean; null if it doesn't fit. */
  private static Object value(Class<?> type, String arg) {
    boolean quoted = arg.startsWith("'");
    if (quoted || type == String.class) return quoted && type == String.class ? arg.substring(1) : null;
    if (type == boolean.class) return arg.matches("true|false") ? Boolean.valueOf(arg) : null;
    try {
      return type == int.class ? (Object) Integer.valueOf(arg) : type == long.class ? (Object) Long.valueOf(arg)
          : type == double.class ? (Object) Double.valueOf(arg) : type == float.class ? Float.valueOf(arg) : null;
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /** The dialog's answer, as a phone gives it: the permissions granted on 允许, then the activity's result. */
  private void answerPermissions(boolean allow) {
    String[] names = permissionRequest.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    if (allow) shadowOf(app).grantPermissions(names);
    int[] results = new int[names.length];
    for (int i = 0; i < names.length; i++) results[i] = app.checkSelfPermission(names[i]);
    Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
    shadowOf(top().c.get()).receiveResult(permissionRequest.intent, Activity.RESULT_OK, data);
    permissionRequest = null;
    top().c.resume();
  }

  /** A shake of the phone: one strong reading (about 3 g) of its accelerometer. */
  private void shake() {
    SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {28f, 6f, 9.8f}).build());
  }

  /**
   * The media player's part that Robolectric leaves to the host: the length of the stream (a sound file
   * that Java's sound API reads, e.g. WAV or, with mp3spi, MP3), fetched from its URL or path; one it
   * can't read ends in an error.
   */
  public static MediaInfo stream(DataSource source) {
    String at = ReflectionHelpers.getField(source, "dataSource");
    try (AudioInputStream audio = AudioSystem.getAudioInputStream(
        new BufferedInputStream(new URL(at.startsWith("/") ? "file:" + at : at).openStream()))) {
      AudioFormat format = audio.getFormat();
      long frames = audio.getFrameLength();
      if (frames == AudioSystem.NOT_SPECIFIED) { // a compressed stream (MP3): decoded to 16-bit PCM and counted
        AudioInputStream pcm = AudioSystem.getAudioInputStream(
            new AudioFormat(format.getSampleRate(), 16, format.getChannels(), true, false), audio);
        long bytes = 0;
        byte[] buffer = new byte[8192];
        for (int n; (n = pcm.read(buffer)) > 0; ) bytes += n;
        frames = bytes / (2 * format.getChannels());
      }
      return new MediaInfo((int) (frames * 1000 / format.getSampleRate()), 0);
    } catch (Exception e) {
      System.out.println("   (the media player can't read " + at + ": " + e + ")");
      MediaInfo broken = new MediaInfo(0, 0);
      broken.scheduleErrorAtOffset(0, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
      return broken;
    }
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
    for (String script : scripts) System.out.println("   the page gets: " + script);
    scripts.clear();
    if (permissionRequest != null) {
      String[] names = permissionRequest.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
      System.out.println("== the app asks for " + String.join(", ", names) + ": tap 允许 grants, tap 拒绝 or back refuses");
      return;
    }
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
