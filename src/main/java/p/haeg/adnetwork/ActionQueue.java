package p.haeg.adnetwork;

import java.util.concurrent.CopyOnWriteArrayList;

/** Work held back until a step finishes ({@link WebAdController}'s script calls and held requests), in the order it came. */
public class ActionQueue<T> extends CopyOnWriteArrayList<T> {
}
