/*
 * Abstract callback that receives either a MultiRoleHolder event or a plain text message.
 */
package callback2;

import loading.MultiRoleHolder;

public abstract class EventListener {
    public abstract void onEvent(MultiRoleHolder event);
    public abstract void onMessage(String message);
}
