/*
 * Empty AppUtils subclass exposed through one shared static instance.
 */
package app.capping3;

import app.ui.common.AppUtils;

public final class StoppedState extends AppUtils {
   public static final StoppedState instance = new StoppedState();
}
