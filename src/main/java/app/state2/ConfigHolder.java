/*
 * Holds an a_2 store created with each holder, plus an enabled flag that the constructor sets to
 * true.
 */
package app.state2;

import app.state2.a_2;

public final class ConfigHolder {
    public final a_2 store = new a_2();
    public final boolean enabled;

    public ConfigHolder() {
        this.enabled = true;
    }
}
