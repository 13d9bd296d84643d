/*
 * Holds two mutable lists, interceptors and handlers, and an enabled flag that starts true.
 */
package app.background;

import java.util.ArrayList;

public final class ContentBuffers {

    public final ArrayList interceptors = new ArrayList<>();
    public final ArrayList handlers = new ArrayList<>();
    public boolean enabled = true;
}
