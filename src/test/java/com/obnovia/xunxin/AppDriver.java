/*
 * Drives the app under Robolectric the way a device would. startServer resets the process-wide
 * singletons and points every server address at a fresh ShopServer. startApp launches
 * SplashActivity and follows each started intent by building its activity. settle waits until the
 * main looper and the AsyncTask queue stop producing work. The static fields carry state between
 * these calls: top and started record the built screens, controllers keep their lifecycles so the
 * next start can destroy them, and im holds the WIMService whose binder every bind receives. Call
 * startServer or startApp first; login, follow and next then work on the screens recorded.
 */
package com.obnovia.xunxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.obnovia.lib.xxcnt.qpyc.cache.StoreStorage;
import com.obnovia.lib.xxcnt.qpyc.sync.ApiUrls;
import com.obnovia.srv.cntim.wim.WIMService;
import com.obnovia.srv.cntim.qpyc.config.AppConfig;
import com.obnovia.srv.cntim.qpyc.message2.XmppConnection;
import com.obnovia.stub.server.ShopServer;
import com.obnovia.xunxin.cnt.qpyc.R;
import com.obnovia.xunxin.cnt.qpyc.XunXinApplication;
import com.obnovia.xunxin.cnt.shop.activity.MainActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Runs the app from its launcher screen against the stand-in shop server, as a user would. */
public class AppDriver {
	/**
	 * The current ShopServer. startServer stops the previous one before replacing it.
	 */
	public static ShopServer server;
	/**
	 * The Application the server was started for. startApp compares it with the current one to
	 * tell a new test from a second start within one test.
	 */
	private static Application serverApp;
	/** The activity on top, the last one started through next() or startApp(). */
	public static Activity top;
	/** The activities built since startApp, oldest first. */
	public static final List<Activity> started = new ArrayList<Activity>();
	/**
	 * Kept so the next startApp can destroy every screen of the start before it.
	 */
	private static final List<org.robolectric.android.controller.ActivityController<?>> controllers = new ArrayList<>();
	/**
	 * Package prefix used both to build SplashActivity's intent and to match LoginActivity by
	 * class name.
	 */
	private static final String SCREENS = "com.obnovia.xunxin.cnt.shop.activity.";

	/** Starts the stand-in shop server and points the app's addresses at this machine. */
	public static ShopServer startServer() throws Exception {
		if (server != null)
			server.stop();
		server = ShopServer.start(0);
		serverApp = app();
		StoreStorage.instance = null; // a new test's app: the store prefs come from its context, as in a new process
		com.obnovia.srv.cntim.qpyc.data.MessageDatabaseHelper.release(); // likewise its message database
		releaseDatabases(); // and its store databases (the app's init keeps the first test's context)
		com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager.init(serverApp);
		com.obnovia.xunxin.cnt.qpyc.CartManager.getInstance().clear(); // and its cart in memory
		ApiUrls.apiUrl = server.url + "/xxapi/index.php?";
		// %1$s and %2$s are positional format slots that the update check fills with the version
		// and the channel id.
		ApiUrls.updateUrl = server.url + "/update/checkversion.php?version=%1$s&channelid=%2$s";
		AppConfig.uploadUrl = server.url + "/upload.php";
		XmppConnection.host = "127.0.0.1";
		// Once startChatHost has set xmpp.port, XmppConnection.port is left as it is.
		if (System.getProperty("xmpp.port") == null) {
			try (ServerSocket s = new ServerSocket(0)) {
				XmppConnection.port = s.getLocalPort(); // closed once this block ends: no chat host
			}
		}
		return server;
	}

	/** Posts a form to the stand-in server's API, as another device would; returns the reply's datas. */
	public static Object post(String query, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url + "/xxapi/index.php?" + query).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		// Any status other than 200 fails the calling test here.
		assertEquals(200, c.getResponseCode());
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			// The \A delimiter makes next return the whole body at once. opt gives null when the
			// reply has no datas.
			return new JSONObject(in.useDelimiter("\\A").next()).opt("datas");
		}
	}

	/** Closes the store databases and forgets their context, as when the app's process ends. */
	public static void releaseDatabases() throws Exception {
		com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager.getInstance().closeAll();
		// DbHelperManager's private static context is cleared by reflection, so the next init
		// stores the new test's context instead of keeping the first one.
		java.lang.reflect.Field context = com.obnovia.lib.xxcnt.qpyc.db.DbHelperManager.class.getDeclaredField("context");
		context.setAccessible(true);
		context.set(null, null);
	}

	/** SplashActivity as Android's launcher starts it; follows its routing and returns the screen on top. */
	/** The IM service of the app's current start. */
	public static org.robolectric.android.controller.ServiceController<WIMService> im;

	/**
	 * Runs in a fixed order: a fresh server when the test changed, then every earlier screen
	 * destroyed, then a fresh IM service bound, then the launcher intent built and followed.
	 */
	public static Activity startApp() throws Exception {
		if (serverApp != app()) // a new test: fresh seed data
			startServer();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(app(), SCREENS + "SplashActivity");
		// Screens already destroyed are skipped. A RuntimeException from destroy is dropped, so
		// one screen cannot stop the rest from closing.
		for (org.robolectric.android.controller.ActivityController<?> c : controllers)
			try { // the earlier start's process is gone: its screens and their threads with it
				if (!c.get().isDestroyed())
					c.destroy();
			} catch (RuntimeException e) {
			}
		controllers.clear();
		started.clear();
		// Robolectric's bindService creates no service: the IM service is created here, as Android
		// does on the app's first bind, and its binder handed to every bind that follows.
		if (im != null && im.get().getApplication() == app()) // a second start in one test: the earlier process is gone
			im.destroy();
		else if (im != null) // an earlier test's app: its process is gone, and its chat connection with it
			{ im.get().unregisterListeners(); im.get().shutdownConnection(); }
		// A new service for every start. Its onBind binder is registered for the im action intent,
		// so the app's bindService receives it.
		im = Robolectric.buildService(WIMService.class).create();
		shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.obnovia.xunxin.cnt.qpyc.intent.action.im").setPackage(app().getPackageName()),
				new ComponentName(app(), WIMService.class), im.get().onBind(null));
		// build runs the splash screen and settles it. follow then builds whatever the splash
		// screen started, such as the login screen or the first-run guide.
		build(launch);
		return follow();
	}

	/** startApp, then logs in through LoginActivity as buyer1/123456; returns the screen login reaches. */
	public static Activity loginToMain() throws Exception {
		startApp();
		return login("buyer1", "123456");
	}

	/** loginToMain, then waits for the IM service to log in to the chat host; returns the main screen. */
	public static MainActivity loginWithChat() throws Exception {
		MainActivity main = (MainActivity) loginToMain();
		// Up to 50 rounds of 100 ms of looper time, five seconds in all. That covers the reconnect
		// posted 1 s ahead, with room for the login itself.
		for (int i = 0; i < 50 && (XunXinApplication.getInstance().getImService() == null
				|| !XunXinApplication.getInstance().getImService().isLoggedIn()); i++) {
			// the service's first reconnect (its login) is posted 1 s on: the main looper's clock moves on
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			settle();
		}
		assertTrue(XunXinApplication.getInstance().getImService().isLoggedIn());
		return main;
	}

	/** Types the account and password into the login screen (the first-run guide may lie above it), taps login and follows. */
	public static Activity login(String account, String password) throws Exception {
		Activity login = null;
		// The last LoginActivity in started is used. started is cleared by every startApp, so only
		// screens of the current start are searched.
		for (Activity a : started)
			if (a.getClass().getName().equals(SCREENS + "LoginActivity"))
				login = a;
		((EditText) login.findViewById(R.id.account)).setText(account);
		((EditText) login.findViewById(R.id.password)).setText(password);
		// performClick runs the login handler on this thread. settle lets the request reply before
		// follow builds the screens it started.
		login.findViewById(R.id.login).performClick();
		settle();
		return follow();
	}

	/** Builds each activity started since, as Android would; returns the one on top. */
	public static Activity follow() throws Exception {
		// At most eight intents are built per call, which bounds a chain of screens that keep
		// starting others. Each next takes one started intent off Robolectric's list.
		for (int i = 0; i < 8 && shadowOf(app()).peekNextStartedActivity() != null; i++)
			next(Activity.class);
		return top;
	}

	/** Idles the main looper and waits for the app's worker threads until nothing new arrives for 300 ms. */
	public static void settle() throws InterruptedException {
		// Gives up after 8 s in all. quiet holds the last moment work was seen, and 300 ms with no
		// new work ends the wait.
		long end = System.currentTimeMillis() + 8000, quiet = System.currentTimeMillis();
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quiet < 300) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).idle();
				quiet = System.currentTimeMillis();
			}
			Thread.sleep(20);
			if (System.currentTimeMillis() - quiet >= 300) {
				// the looper is quiet: let the AsyncTasks queued so far end, then idle again if they posted
				CountDownLatch tasksDone = new CountDownLatch(1);
				// SERIAL_EXECUTOR runs tasks in order, so the latch counts down only after every
				// task queued before it has finished.
				AsyncTask.SERIAL_EXECUTOR.execute(tasksDone::countDown);
				tasksDone.await(Math.max(0, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
				// A task that posted to the main looper resets quiet, so the loop goes round again
				// to idle it.
				if (!shadowOf(Looper.getMainLooper()).isIdle())
					quiet = System.currentTimeMillis();
			}
		}
	}

	/** Builds and resumes the activity whose start intent was issued last, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> cls) throws Exception {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		// Passing Activity.class skips the class check. Any other class must equal the intent's
		// component.
		if (cls != Activity.class)
			assertEquals(cls.getName(), intent.getComponent().getClassName());
		return (T) build(intent);
	}

	@SuppressWarnings("unchecked")
	private static Activity build(Intent intent) throws Exception {
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup drives the activity through create, start, post-create, resume and visible. The
		// controller is kept for a later destroy.
		controllers.add(Robolectric.buildActivity(c, intent).setup());
		top = controllers.get(controllers.size() - 1).get();
		started.add(top);
		settle();
		return top;
	}

	/** A finger drags the view down from its top and lets go, as a user pulls to refresh. */
	public static void pull(View v) {
		long t = SystemClock.uptimeMillis();
		// The drag runs down the horizontal middle of the view.
		float x = v.getWidth() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		// Ten moves 20 ms apart, each 60 px lower, carry the finger from y 10 to y 610, where it
		// lifts at 220 ms.
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, 610, 0));
		// the spinner's animation runs as frames are drawn; its end tells the listener to refresh
		for (int frame = 0; frame < 3; frame++) {
			// mDrawingTime is set to now through reflection, so each frame drawn here gives the
			// animation a current time.
			ReflectionHelpers.setField(ReflectionHelpers.getField(v, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
			// A 360 by 640 bitmap is the canvas the whole window draws on. The idle second after
			// each draw lets the animation's posted steps run.
			v.getRootView().draw(new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)));
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
	}

	private static File chatRun;

	/** Starts the chat host, prosody (stubs/prosody/start.sh), on a free local port for the app's IM service; returns the port. */
	public static int startChatHost() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// xmpp.port tells startServer to keep XmppConnection.port instead of choosing a port with
		// no listener.
		System.setProperty("xmpp.port", "" + port);
		chatRun = Files.createTempDirectory("prosody").toFile();
		// The script gets no accounts here, unlike in WIMServiceReceiveTest. It must exit 0 before
		// the port is returned.
		assertEquals(0, new ProcessBuilder("bash", "stubs/prosody/start.sh", "" + port, chatRun.getPath()).inheritIO().start().waitFor());
		return port;
	}

	/** Stops the chat host that startChatHost started. */
	public static void stopChatHost() throws Exception {
		// kill reads prosody.pid in chatRun, the working directory. Clearing xmpp.port makes later
		// startServer calls pick their own port again.
		new ProcessBuilder("bash", "-c", "kill $(cat prosody.pid) && sleep 0.3 && rm -rf " + chatRun).directory(chatRun).start().waitFor();
		System.clearProperty("xmpp.port");
	}

	/**
	 * Robolectric's Application for the running test. It changes from test to test, which is what
	 * startApp's check against serverApp detects.
	 */
	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}
}
