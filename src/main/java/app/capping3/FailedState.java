/*
 * State value holding one boolean flag, fixed when the object is built.
 */
package app.capping3;

import statemachine.StateOwner;

public final class FailedState extends StateOwner {
   public final boolean failed;

   public FailedState(boolean failed) {
      this.failed = failed;
   }
}
