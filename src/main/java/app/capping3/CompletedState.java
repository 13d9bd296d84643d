/*
 * Data-free state marker, exposed as one shared static instance.
 */
package app.capping3;

import statemachine.StateOwner;

public final class CompletedState extends StateOwner {
   public static final CompletedState instance = new CompletedState();
}
