/*
 * Empty subclass of AppUtils that adds no fields or behavior.
 */
package app.capping3;

import app.ui.common.AppUtils;

public final class RunningState extends AppUtils {
}
