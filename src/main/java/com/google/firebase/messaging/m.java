/*
 * Multipurpose holder whose five untyped slots, e through i_2, mean different things depending on
 * which constructor filled them, with d_3 recording the role. The roles are a persisted
 * topic-operation queue, an authorization-endpoint configuration with a JSON round trip, factories
 * that assemble objects from five lazy sources, success and failure handlers for query-signal
 * generation, forwarding calls to a w0, and a drawing callback. Each method reads the slots with
 * its own casts, so calling a method meant for another role throws ClassCastException. The static
 * factories b and c build the queue and configuration roles; get() switches on d_3, while invoke()
 * switches on the separate field d.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.ads.aq0;
import com.google.android.gms.internal.ads.bk_2;
import com.google.android.gms.internal.ads.lv;
import com.google.android.gms.internal.ads.nd0;
import com.google.android.gms.internal.ads.sv;
import com.google.android.gms.internal.ads.xj_2;
import com.google.android.gms.internal.ads.xp0;
import com.google.android.gms.internal.ads.y61;
import com.google.android.gms.internal.ads.zk_2;
import com.google.android.gms.internal.play_billing.n1_2;
import com.google.common.util.concurrent.l0_2;

import d7.p0_2;
import d7.w0;
import d7.y0_2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import net.openid.appauth.AuthorizationServiceDiscovery$MissingArgumentException;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import kotlin.jvm.functions.Function1;

import extraction.b1_2;
import extraction.e0_2;

/**
 * Implements several unrelated interfaces; each instance only supports the ones its constructor
 * set up.
 */
public final class m implements f7.b_2, y61, l2.b_2, tj.l, a5.i, Function1 {
	// Selects which of the combined behaviours this instance provides.
	public final int d_3;
	/**
	 * Slots e through i_2 are reused across roles; see each constructor for what it stores where.
	 */
	public final Object e;
	public final Object f;
	public final Object g;
	public final Object h;
	/**
	 * Holds the discovery document when the configuration was built from one, so that f() can
	 * write it back; the endpoint constructor sets it to null.
	 */
	public final Object i_2;

	/**
	 * Takes the endpoints from the discovery document's keyed lookups and keeps the document in
	 * i_2.
	 */
	public m(km.l discovery) {
		d_3 = 4;
		i_2 = discovery;
		e = (Uri) discovery.a(km.l.c_3);
		f = (Uri) discovery.a(km.l.d);
		h = (Uri) discovery.a(km.l.f);
		g = (Uri) discovery.a(km.l.e);
	}

	// Creates a queue and loads its persisted items, split by the separator.
	public static m b(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
		// The new queue is not yet shared, but loading still holds the deque lock, the same lock
		// the saving task takes.
		m queue = new m(preferences, executor);
		synchronized ((ArrayDeque) queue.h) {
			((ArrayDeque) queue.h).clear();
			String stored = ((SharedPreferences) queue.e).getString((String) queue.f, "");
			// The saving task ends every entry with the separator, so a stored value that lacks it
			// is ignored and the queue starts empty.
			if (TextUtils.isEmpty(stored) || !stored.contains((String) queue.g)) {
				return queue;
			}
			// Limit -1 keeps trailing empty strings: a stored a,b, yields a, b and an empty piece,
			// and the loop below drops the empty one.
			String[] items = stored.split((String) queue.g, -1);
			if (items.length == 0) {
				Log.e("FirebaseMessaging",
						"Corrupted queue. Please check the queue contents and item separator provided");
			}
			for (String item : items) {
				// Empty pieces from adjacent or trailing separators are skipped, so blanks never
				// enter the queue, while repeated non-empty entries are all kept.
				if (!TextUtils.isEmpty(item)) {
					((ArrayDeque) queue.h).add(item);
				}
			}
		}
		return queue;
	}

	/**
	 * Restores a configuration from JSON in the layout f() writes. A discoveryDoc entry takes
	 * precedence and the endpoint keys are then ignored; otherwise authorizationEndpoint and
	 * tokenEndpoint must be present and are read with n1_2.s, while the other two are read with
	 * n1_2.t.
	 */
	public static m c(JSONObject object) throws JSONException {
		com.google.common.util.concurrent.y.d(object, "json object cannot be null");
		if (object.has("discoveryDoc")) {
			try {
				// Keeps the catch clause legal when the constructor declares no checked exception.
				if (false) {
					throw (AuthorizationServiceDiscovery$MissingArgumentException) null;
				}
				km.l discovery = new km.l(object.optJSONObject("discoveryDoc"));
				return new m(discovery);
			} catch (AuthorizationServiceDiscovery$MissingArgumentException ex) {
				// A missing discovery field is rethrown as a JSONException carrying the
				// exception's d value, so callers of c only handle one checked exception type.
				throw new JSONException("Missing required field in discovery doc: " + ex.d);
			}
		}
		// Both required keys are checked before either one is read.
		com.google.common.util.concurrent.y.b("missing authorizationEndpoint", object.has("authorizationEndpoint"));
		com.google.common.util.concurrent.y.b("missing tokenEndpoint", object.has("tokenEndpoint"));
		return new m(n1_2.s("authorizationEndpoint", object), n1_2.s("tokenEndpoint", object),
				n1_2.t("registrationEndpoint", object), n1_2.t("endSessionEndpoint", object));
	}

	@Override
	public Object a() {
		Context context = ((e1.d) ((x4.k) e).e_3).e;
		Object second = ((a5.h) f).a();
		Object third = ((a5.h) g).a();
		Object fourth = ((a5.h) h).a();
		Object fifth = ((a5.h) i_2).a();
		return new z4.j(context, (z4.n) second, (z4.n1_2) third, (e0_2) fourth, (b1_2) fifth);
	}

	/**
	 * Returns the manifest meta-data boolean firebase_messaging_installation_id_enabled; a missing
	 * package manager, missing meta-data, a missing key or an unknown package all yield false.
	 */
	public boolean d() {
		l5.g_2 app = (l5.g_2) f;
		app.a();
		Context context = app.a;
		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				// Flag 128 is GET_META_DATA; without it metaData would not be filled in and the
				// key would never be found.
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
				BaseBundle metaData = applicationInfo.metaData;
				if (metaData != null && metaData.containsKey("firebase_messaging_installation_id_enabled")) {
					return applicationInfo.metaData.getBoolean("firebase_messaging_installation_id_enabled");
				}
			}
		} catch (PackageManager.NameNotFoundException ignored) {
		}
		return false;
	}

	// Handles a generated request: fills the extras, passes them to the callback and reports the outcome.
	public void e(Object result) {
		lv callback = (lv) g;
		xp0 event = (xp0) h;
		l0_2 future = (l0_2) e;
		l3.l generator = (l3.l) i_2;
		// Marks generation as started before any outcome is known, so disabled and failing paths
		// also leave the flag set.
		AtomicBoolean started = generator.F;
		l3.r request = (l3.r) result;
		// The tracker may be null; every report below is guarded both by that and by the zk_2.e
		// switch.
		aq0 tracker = l3.l.M3(future, (sv) f);
		started.set(true);
		xj_2 enabledFlag = bk_2.r8;
		// Disabled branch: the callback gets a fixed message. The event is marked failed and
		// reported only when the tracker switch is on and a tracker exists; otherwise the method
		// ends without marking the event.
		if (!(Boolean) a3.r.e.c.a(enabledFlag)) {
			if (callback != null) {
				try {
					if (false) {
						throw (RemoteException) null;
					}
					callback.f("QueryInfo generation has been disabled.");
				} catch (RemoteException ex) {
					e3.i.e("QueryInfo generation has been disabled.".concat(ex.toString()));
				}
			}
			if ((Boolean) zk_2.e.r() && tracker != null) {
				event.c("QueryInfo generation has been disabled.");
				event.a(false);
				tracker.a(event);
				tracker.h();
				return;
			}
		} else {
			try {
				if (false) {
					throw (RemoteException) null;
				}
				// A null request counts as success, and the callback receives three nulls.
				if (request == null) {
					if (callback != null) {
						callback.u1(null, null, null);
					}
					event.a(true);
					return;
				}
				JSONObject object;
				try {
					// Parsing only checks that request.b is valid JSON with a request_id; the
					// parsed object itself is not passed on.
					object = new JSONObject(request.b);
				} catch (JSONException ex) {
					e3.i.h("Failed to create JSON object from the request string.");
					if (callback != null) {
						String detail = ex.toString();
						// 33 is the length of the prefix appended below, so the builder is sized
						// exactly for the prefix plus the detail.
						int capacity = detail.length() + 33;
						callback.f(new StringBuilder(capacity)
								.append("Internal error for request JSON: ").append(detail)
								.toString());
					}
					event.b(ex);
					event.a(false);
					z2.k.C.h.d("SignalGeneratorImpl.generateSignals.onSuccess", ex);
					return;
				}
				// A missing or empty request_id ends in failure even though the JSON parsed.
				if (TextUtils.isEmpty(object.optString("request_id", ""))) {
					e3.i.h("The request ID is empty in request JSON.");
					if (callback != null) {
						callback.f("Internal error: request ID is empty in request JSON.");
					}
					event.c("Request ID empty");
					event.a(false);
					return;
				}
				Bundle extras = request.d;
				boolean countEnabled = generator.t;
				String idKey = generator.u;
				String countKey = generator.v;
				// The count is added only when enabled, when extras exist and when no int is
				// stored under the key. getInt's default of -1 marks absence, so a stored -1 is
				// overwritten as well.
				if (countEnabled && extras != null && extras.getInt(countKey, -1) == -1) {
					extras.putInt(countKey, generator.w.get());
				}
				// The id is computed once, cached in generator.y, and reused for later requests
				// whose extras lack it.
				if (generator.s && extras != null && TextUtils.isEmpty(extras.getString(idKey))) {
					if (TextUtils.isEmpty(generator.y)) {
						generator.y = z2.k.C.c.E(generator.f, generator.x.d);
					}
					extras.putString(idKey, generator.y);
				}
				// Extras are changed in place before the callback receives them, together with
				// request.a and the raw request string.
				if (callback != null) {
					callback.u1(extras, request.a, request.b);
				}
				event.a(true);
			} catch (RemoteException ex) {
				event.b(ex);
				event.a(false);
				e3.i.f("", ex);
				z2.k.C.h.d("SignalGeneratorImpl.generateSignals.onSuccess", ex);
			} finally {
				// The finally block reports the event after success, after the early returns and
				// after a RemoteException, as long as the tracker switch is on and a tracker
				// exists.
				if ((Boolean) zk_2.e.r() && tracker != null) {
					tracker.a(event);
					tracker.h();
				}
			}
		}
	}

	/**
	 * Serialises the configuration in the layout c() reads back. Optional endpoints and the
	 * discovery document are written only when present; when discoveryDoc is written, c() rebuilds
	 * from it and ignores the endpoint keys.
	 */
	public JSONObject f() {
		JSONObject object = new JSONObject();
		n1_2.z(object, "authorizationEndpoint", ((Uri) e).toString());
		n1_2.z(object, "tokenEndpoint", ((Uri) f).toString());
		Uri registrationEndpoint = (Uri) h;
		if (registrationEndpoint != null) {
			n1_2.z(object, "registrationEndpoint", registrationEndpoint.toString());
		}
		Uri endSessionEndpoint = (Uri) g;
		if (endSessionEndpoint != null) {
			n1_2.z(object, "endSessionEndpoint", endSessionEndpoint.toString());
		}
		km.l discovery = (km.l) i_2;
		if (discovery != null) {
			n1_2.B(object, "discoveryDoc", discovery.a);
		}
		return object;
	}

	/**
	 * Factory role: d_3 values 2 and 3 build from f7 sources and any other value builds from
	 * uh.a_2 sources. Each call fetches every source and returns a new instance.
	 */
	@Override
	public Object get() {
		switch (d_3) {
			case 2:
				{
					l5.g_2 app = (l5.g_2) ((f7.c) e).e;
					e6.e idSource = (e6.e) ((f7.d) f).get();
					g7.g_2 settings = (g7.g_2) ((f7.d) g).get();
					d7.m manager = (d7.m) ((f7.d) h).get();
					bi.g_2 dispatcher = (bi.g_2) ((f7.d) i_2).get();
					return new p0_2(app, idSource, settings, manager, dispatcher);
				}
			case 3:
				{
					y0_2 state = (y0_2) ((f7.d) e).get();
					e6.e idSource = (e6.e) ((f7.d) f).get();
					d7.b_2 info = (d7.b_2) ((f7.d) g).get();
					g7.a_2 config = (g7.a_2) ((f7.d) h).get();
					g7.h handler = (g7.h) ((f7.d) i_2).get();
					return new g7.c(state, idSource, info, config, handler);
				}
			default:
				{
					Executor executor = (Executor) ((uh.a_2) e).get();
					k2.d backend = (k2.d) ((uh.a_2) f).get();
					i4.e registry = (i4.e) ((i4.e) g).get();
					q2.d store = (q2.d) ((uh.a_2) h).get();
					r2.b_2 guard = (r2.b_2) ((uh.a_2) i_2).get();
					return new o2.a_2(executor, backend, registry, store, guard);
				}
		}
	}

	@Override
	public void m() {
		((w0) f).m();
		w0 target = (w0) g;
		ak.f name = (ak.f) h;
		fk.a_2 value = new fk.a_2((dj.b_2) wh.u.Z0((ArrayList) i_2));
		((HashMap) target.f_3).put(name, value);
	}

	/**
	 * This and the remaining interface calls pass through unchanged to e, which the forwarding
	 * constructor sets to the same object as f.
	 */
	@Override
	public tj.m n(ak.f name) {
		return ((w0) e).n(name);
	}

	@Override
	public void o(ak.f name, fk.f value) {
		((w0) e).o(name, value);
	}

	@Override
	public void p(ak.f name, Object value) {
		((w0) e).p(name, value);
	}

	@Override
	public void q(ak.f name, ak.b_2 classId, ak.f entryName) {
		((w0) e).q(name, classId, entryName);
	}

	@Override
	public tj.l r(ak.b_2 classId, ak.f name) {
		return ((w0) e).r(classId, name);
	}

	@Override
	public void z(Throwable error) {
		String message = error.getMessage();
		xj_2 reportFlag = bk_2.x8;
		if ((Boolean) a3.r.e.c.a(reportFlag)) {
			z2.k.C.h.e("SignalGeneratorImpl.generateSignals", error);
		} else {
			z2.k.C.h.d("SignalGeneratorImpl.generateSignals", error);
		}
		aq0 tracker = l3.l.M3((l0_2) e, (sv) f);
		if ((Boolean) zk_2.e.r() && tracker != null) {
			xp0 event = (xp0) h;
			event.b(error);
			event.a(false);
			tracker.a(event);
			tracker.h();
		}
		lv callback = (lv) g;
		if (callback == null) {
			return;
		}
		try {
			if (false) {
				throw (RemoteException) null;
			}
			// One known message is passed on unchanged; any other is prefixed with Internal error.
			// and a space, 16 characters. String.valueOf turns a null message into the text null,
			// so sizing never throws.
			if (!"Unknown format is no longer supported.".equals(message)) {
				int capacity = String.valueOf(message).length() + 16;
				message = new StringBuilder(capacity).append("Internal error. ").append(message).toString();
			}
			callback.f(message);
		} catch (RemoteException ex) {
			e3.i.f("", ex);
		}
	}

	/**
	 * Client role: creates a k4.d from the context and keeps the app, id source, options and
	 * listener; d_3 is 0.
	 */
	public m(Context context, l5.g_2 app, e6.e idSource, a3.n options, nd0 listener) {
		d_3 = 0;
		w3.a_2 apiOptions = w3.b_2.a;
		w3.g_2 settings = w3.g_2.b;
		w3.d api = k4.d.m;
		k4.d client = new k4.d(context, api, apiOptions, settings);
		e = client;
		f = app;
		g = idSource;
		h = options;
		i_2 = listener;
	}

	/**
	 * Signal-handler role used by e() and z(): the slots hold the future, settings, callback,
	 * event and generator.
	 */
	public m(l3.l generator, l0_2 future, sv settings, lv callback, xp0 event) {
		d_3 = 5;
		e = future;
		f = settings;
		g = callback;
		h = event;
		i_2 = generator;
	}

	/**
	 * Queue role: an empty deque, the preferences, the key topic_operation_queue and a comma
	 * separator, with the executor in i_2. b() loads this state and the ripple task's case 16
	 * saves it.
	 */
	public m(SharedPreferences preferences, ScheduledThreadPoolExecutor executor) {
		d_3 = 1;
		h = new ArrayDeque<>();
		e = preferences;
		f = "topic_operation_queue";
		g = ",";
		i_2 = executor;
	}

	/**
	 * The getClass() calls make a null storage or loader throw NullPointerException before any
	 * field is set; i_2 gets a new i4.e that is handed this instance.
	 */
	public m(oj.a_2 module, oj.e storage, vh.l loader) {
		d_3 = 7;
		storage.getClass();
		loader.getClass();
		e = module;
		f = storage;
		g = loader;
		h = loader;
		i_2 = new i4.e(this, storage);
	}

	/**
	 * getClass() rejects a null authorization or token endpoint with NullPointerException; the
	 * other two may be null, and f() skips them when they are.
	 */
	public m(Uri authorizationEndpoint, Uri tokenEndpoint, Uri registrationEndpoint, Uri endSessionEndpoint) {
		d_3 = 4;
		authorizationEndpoint.getClass();
		e = authorizationEndpoint;
		tokenEndpoint.getClass();
		f = tokenEndpoint;
		h = registrationEndpoint;
		g = endSessionEndpoint;
		i_2 = null;
	}

	/**
	 * Generic form used for the factory roles. get() expects variants 2 and 3 to carry f7 sources,
	 * and any other variant to carry uh.a_2 sources, with i4.e in g.
	 */
	public m(Object first, Object second, Object third, Object fourth, Object fifth, int variant) {
		d_3 = variant;
		e = first;
		f = second;
		g = third;
		h = fourth;
		i_2 = fifth;
	}

	/**
	 * Forwarding role: e and f hold the same delegate, so the forwarded calls reach the same
	 * object that m() notifies.
	 */
	public m(w0 delegate, w0 target, ak.f name, ArrayList elements) {
		d_3 = 8;
		f = delegate;
		g = target;
		h = name;
		i_2 = elements;
		e = delegate;
	}

	/**
	 * Fields used only by the drawing-callback role; invoke() switches on d, not d_3.
	 */
	public int d;
	public DeterminateLinearWavyProgressNode node;

	/**
	 * Chains with variant -1, leaving all five slots null, so only invoke() is meaningful on such
	 * an instance.
	 */
	public m(DeterminateLinearWavyProgressNode determinateLinearWavyProgressNode, int i) {
		this(null, null, null, null, null, -1);
		this.d = i;
		this.node = determinateLinearWavyProgressNode;
	}

	@Override
	public final Object invoke(Object obj) {
		// Selector 0 draws the content and any other value builds the cached drawing.
		switch (this.d) {
			case 0:
				return DeterminateLinearWavyProgressNode.b(this.node, (ContentDrawScope) obj);
			default:
				return DeterminateLinearWavyProgressNode.a(this.node, (CacheDrawScope) obj);
		}
	}
}
