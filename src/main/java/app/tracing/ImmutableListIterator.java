/*
 * Read-only list iterator over an ImmutableList whose cursor runs from 0 to a size captured at
 * construction. next and previous read through the list's get, and add and set always throw
 * UnsupportedOperationException.
 */
package app.tracing;

import java.util.ListIterator;

import app.callbacks.BreadcrumbsCallback;
import app.checks.IndexChecks;
import com.google.android.gms.internal.play_billing.a0_2;

public final class ImmutableListIterator extends a0_2
    implements ListIterator {

  public final ImmutableList list;
  public final int size;
  public int index;

  public ImmutableListIterator(ImmutableList impl, int index) {
    super(2);
    this.size = impl.size();
    // The start index may equal the size, which places the cursor after the last element; for size
    // 3, values 0 to 3 are accepted.
    IndexChecks.checkPositionIndex(index, size);
    this.index = index;
    this.list = impl;
  }

  public final Object elementAt(int index) {
    return list.get(index);
  }

  @Override
  public final void add(Object e) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean hasNext() {
    return index < size;
  }


  @Override
  public boolean hasPrevious() {
    return index > 0;
  }

  @Override
  public Object next() {
    if (hasNext()) {
      // Reads at the cursor and then advances, while previous steps back first. Calling next and
      // then previous therefore returns the same element twice.
      return elementAt(index++);
    } else {
      BreadcrumbsCallback.throwNoSuchElement();
      return null;
    }
  }

  @Override
  public int nextIndex() {
    return index;
  }

  @Override
  public Object previous() {
    if (hasPrevious()) {
      return elementAt(--index);
    } else {
      BreadcrumbsCallback.throwNoSuchElement();
      return null;
    }
  }

  @Override
  public int previousIndex() {
    return index - 1;
  }


  @Override
  public final void set(Object e) {
    throw new UnsupportedOperationException();
  }
}
