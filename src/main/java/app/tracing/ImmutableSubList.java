/*
 * View of a range of a parent ImmutableList that shares the parent's backing array and copies
 * nothing. Every index is shifted by offset before it reaches the parent, and bounds are checked
 * against length.
 */
package app.tracing;

import app.checks.IndexChecks;

public final class ImmutableSubList extends ImmutableList {
  public final ImmutableList parent;
  public final transient int offset;
  public final transient int length;

  public ImmutableSubList(ImmutableList parent, int offset, int length) {
    this.parent = parent;
    this.offset = offset;
    this.length = length;
  }

  @Override
  public final Object[] internalArray() {
    return parent.internalArray();
  }

  @Override
  public final int startIndex() {
    return parent.startIndex() + offset;
  }

  @Override
  public final int endIndex() {
    return parent.startIndex() + offset + length;
  }

  @Override
  public final Object get(int index) {
    IndexChecks.checkElementIndex(index, length);
    return parent.get(index + offset);
  }

  @Override
  public final ImmutableList subList(int fromIndex, int toIndex) {
    IndexChecks.checkPositionIndexes(fromIndex, toIndex, length);
    // A nested sublist collapses onto the parent; subList(1, 3) on a view with offset 2 asks the
    // parent for 3 to 5.
    return parent.subList(fromIndex + offset, toIndex + offset);
  }

  @Override
  public final int size() {
    return length;
  }
}
