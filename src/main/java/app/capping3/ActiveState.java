/*
 * Immutable state value carrying one boolean flag, fixed at construction.
 */
package app.capping3;

import statemachine.StateOwner;

public final class ActiveState extends StateOwner {
   public final boolean active;

   public ActiveState(boolean active) {
      this.active = active;
   }
}
