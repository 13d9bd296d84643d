/*
 * Runs one of two transitions on a CappingManager, chosen by the step number fixed at
 * construction. For step 0, if the manager is not yet idle, the task marks it idle and sets an
 * active state. If it is already idle, the task sets a FailedState, schedules with zero delay,
 * enters the shared StoppedState, stores it as the timer and runs a check. Any other step acts
 * only when pendingCount is zero.
 */
package app.capping3;

import app.paywall.CoroutineBlock;
import app.ui.common.AppUtils;
import coroutines.core.CoroutineLauncher;
import coroutines.core.DispatcherMain;
import coroutines.scheduling.CoroutineContext;
import coroutines.scheduling.IoDispatcher;
import statemachine.StateOwner;

public final class StateTransitionTask implements Runnable {
   public final int step;
   public final CappingManager owner;

   public StateTransitionTask(CappingManager owner, int step) {
      this.step = step;
      this.owner = owner;
   }

   @Override
   public final void run() {
      int step = this.step;
      CappingManager owner = this.owner;
      // Only 0 is special; every other step value, negative ones included, takes the default
      // branch.
      switch (step) {
      case 0:
         if (!owner.idle) {
            owner.idle = true;
            owner.setState(new ActiveState(true));
         } else {
            owner.setState(new FailedState(false));
            owner.schedule(0L);
            AppUtils stopped = StoppedState.instance;
            stopped.onEnter();
            owner.timer = stopped;
            owner.runCheck();
         }
         return;
      default:
         if (owner.pendingCount == 0) {
            StateOwner state = owner.state;
            // The launch comes before reset, so the coroutine starts while the state that
            // triggered it is still set.
            if (state instanceof LoadingState || state instanceof FailedState) {
               CoroutineContext defaultContext = DispatcherMain.defaultContext;
               CoroutineLauncher.launch(CoroutineLauncher.createScope(IoDispatcher.instance), null, null, new CoroutineBlock(owner, null, 28), 3);
            }
            owner.reset();
         }
         return;
      }
   }
}
