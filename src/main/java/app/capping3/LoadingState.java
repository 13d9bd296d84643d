/*
 * Data-free state marker, reached through one shared static instance.
 */
package app.capping3;

import statemachine.StateOwner;

public final class LoadingState extends StateOwner {
   public static final LoadingState instance = new LoadingState();
}
