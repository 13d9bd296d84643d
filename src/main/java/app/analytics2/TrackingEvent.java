/*
 * Multi-purpose class in which the final kind field decides what the int code means. The
 * getInstance singleton (kind 0) is a logger: its constructor turns the loggability of the
 * "AppAuth" tag into a minimum priority, stores it in code, and log checks against it. For other
 * kinds, code is a payload that applyTo hands to a target chosen by kind, that getValue uses as an
 * index, or that getRangeMessage reports as a digit count. messageFor turns request error codes
 * into text.
 */
package app.analytics2;

import android.content.Context;
import android.util.Log;

import androidx.compose.material.c1_2;

import app.podcast.AdActivityHolder;

import com.google.android.gms.internal.ads.he_2;
import com.google.android.gms.internal.ads.ps1;
import com.google.android.gms.internal.ads.qc0;
import com.google.android.gms.internal.ads.qs1;
import com.google.android.gms.internal.ads.v60;

import endpoints.Endpoint;

import gi.v_2;

import helpers.ComposeNodeHelper;

import ids.IdGenerator;

import parsing.g_2;

import java.util.HashMap;

import models.IndexedValues;

import requests.RequestErrors;

import app.prefs.q;

public final class TrackingEvent implements v60, qc0, Endpoint, g_2, RequestErrors, q {
  public static TrackingEvent instance;

  public final int kind;
  /**
   * For the logger this is the lowest priority it accepts; for other kinds it is the payload.
   */
  public int code;

  public TrackingEvent(int kind, byte marker) {
    this.kind = kind;
    switch (kind) {
      case 4:
        return;
      case 14:
        // Each kind-14 instance takes the counter's current value and advances it.
        this.code = IdGenerator.counter.getAndIncrement();
        return;
      default: {
        // Counts down from ASSERT (7) while the tag is loggable; the last loggable level becomes the threshold.
        int level;
        for (level = 7; level >= 2 && Log.isLoggable("AppAuth", level); level--) {}
        // The loop stops one below the lowest loggable level, so this steps back up. If the tag is
        // loggable down to 4 but not at 3, the result is 4. If 7 itself is not loggable, the
        // result is 8, which is above every Android priority, so nothing prints.
        level++;
        this.code = level;
        return;
      }
    }
  }

  /**
   * Codes come in groups of ten per request type: 1x for hello, 2x ping, 3x stayTuned, 4x bye, 5x
   * event and 10x generic. Unlisted codes, such as 0 or 54, get the default text.
   */
  public static String messageFor(int errorCode) {
    switch (errorCode) {
      case 10:
        return "Hello request failed";
      case 11:
        return "Missing user parameter in hello request";
      case 12:
        return "Missing device parameter in hello request";
      case 13:
        return "Unable to generate a valid URL for hello request";
      case 14:
        return "Hello request cancelled";
      case 15:
        return "Unable to parse response of hello request";
      case 20:
        return "Ping request failed";
      case 21:
        return "Missing user parameter in ping request";
      case 22:
        return "Missing device parameter in ping request";
      case 23:
        return "Unable to generate a valid URL for ping request";
      case 24:
        return "Ping request cancelled";
      case 25:
        return "Unable to parse response of ping request";
      case 30:
        return "StayTuned request failed";
      case 31:
        return "Missing user parameter in stayTuned request";
      case 32:
        return "Missing device parameter in stayTuned request";
      case 33:
        return "Unable to generate a valid URL for stayTuned request";
      case 34:
        return "StayTuned request cancelled";
      case 35:
        return "Unable to parse response of stayTuned request";
      case 40:
        return "Bye request failed";
      case 41:
        return "Missing user parameter in bye request";
      case 42:
        return "Missing device parameter in bye request";
      case 43:
        return "Unable to generate a valid URL for bye request";
      case 44:
        return "Bye request cancelled";
      case 45:
        return "Unable to parse response of bye request";
      case 50:
        return "Event request failed";
      case 51:
        return "Missing device parameter in event request";
      case 52:
        return "Missing user parameter in event request";
      case 53:
        return "Unable to generate a valid URL for event request";
      case 100:
        return "Unexpected network response";
      case 101:
        return "Unexpected HTTP status code";
      case 102:
        return "Failed to deserialize server response";
      case 103:
        return "Unexpected empty server response";
      default:
        return "Invalid server response format";
    }
  }

  public static void logDebug(String message, Object... objects) {
    getInstance().log(Log.DEBUG, null, message, objects);
  }

  /**
   * Synchronized so that concurrent first calls share one instance. The threshold is read only at
   * creation, so later changes to the tag's log level are not seen.
   */
  public static synchronized TrackingEvent getInstance() {
    if (instance == null) {
      instance = new TrackingEvent(0, (byte) 0);
    }
    return instance;
  }

  @Override public int getFlags(Context context, String name, boolean flag) {
    return 0;
  }

  @Override public String getHost() {
    return "logs1412.xiti.com";
  }

  @Override public int getValue2() {
    return code;
  }

  /**
   * Kind 11 reports code as a lower bound on digits, and every other kind reports it as an upper
   * bound.
   */
  @Override public String getRangeMessage() {
    switch (this.kind) {
      case 11: {
        StringBuilder builder = new StringBuilder("expected at least ");
        return c1_2.o(" digits", code, builder);
      }
      default: {
        StringBuilder builder = new StringBuilder("expected at most ");
        return c1_2.o(" digits", code, builder);
      }
    }
  }

  @Override public String getPath() {
    return "event";
  }

  /**
   * owner must be an IndexedValues, or the cast throws.
   */
  @Override public Object getValue(Object owner, v_2 property) {
    return ((IndexedValues) owner).values.get(code);
  }

  public TrackingEvent(int code, int kind) {
    this.kind = kind;
    this.code = code;
  }

  /**
   * The target must suit the kind: an AdActivityHolder for kind 3 and a qs1 for every other kind.
   */
  @Override public void applyTo(final Object target) {
    switch (this.kind) {
      case 3:
        ((AdActivityHolder) target).update(code);
        return;
      case 7:
        ((qs1) target).i(code);
        return;
      case 8:
        ((qs1) target).a(code);
        return;
      default:
        ((qs1) target).h(code);
    }
  }

  @Override public int getCount(Context context, String name) {
    return code;
  }

  public TrackingEvent(int code) {
    this.kind = 15;
    this.code = code;
    HashMap<String, String> map = new HashMap<>();
    map.put("domain_identifier_key", "C");
    map.put("domain_identifier_key", messageFor(code));
  }

  /**
   * Maps a few code values to other numbers; for example, 5 gives 11. Any unlisted code gives 0.
   */
  public int getErrorCode() {
    switch (this.code) {
      case 2:
        return 10;
      case 5:
        return 11;
      case 22:
        return 1073741824;
      case 23:
        return 15;
      case 29:
        return 12;
      case 42:
        return 16;
      default:
        return 0;
    }
  }

  public void log(int priority, Exception exception, String message, Object... args) {
    // With code 4, a DEBUG (3) message returns here while a WARN (5) message prints.
    if (this.code > priority) {
      return;
    }
    // Formatting only when arguments are passed keeps a lone percent sign in a plain message from
    // being read as a format specifier.
    if (args.length >= 1) {
      message = String.format(message, args);
    }
    if (exception != null) {
      message = ComposeNodeHelper.stringBuilderOf(message, "\n").append(Log.getStackTraceString(exception)).toString();
    }
    Log.println(priority, "AppAuth", message);
  }

  public TrackingEvent(ps1 source, int code, long value) {
    this.kind = 7;
    this.code = code;
  }

  public TrackingEvent(ps1 source, int code, he_2 first, he_2 second) {
    this.kind = 9;
    this.code = code;
  }

  public TrackingEvent(Object owner, int code, int kind) {
    this.kind = kind;
    this.code = code;
  }

  /**
   * Copies only code. The copy is kind 5, so applyTo takes its qs1 default branch.
   */
  public TrackingEvent(TrackingEvent log) {
    this.kind = 5;
    this.code = log.code;
  }
}
