/*
 * Wraps another file system and passes each call to delegate, changing three of them. U runs c on
 * the file's parent before delegating, x rebuilds metadata that carries a symlink target, and u
 * returns the delegate's listing as a sorted mutable list.
 */
package storage

import qm.a0_2
import qm.h0_2
import qm.j0_2
import qm.m
import qm.n
import qm.v_2

class ForwardingFileSystem(
  @JvmField val delegate: n
) : n() {
  override fun U(file: a0_2, mustCreate: Boolean): h0_2 {
    // create the parent directories first
    file.c()?.let(::c)
    // Runs only after the parent step; when file.c() is null that step is skipped.
    return delegate.U(file, mustCreate)
  }

  override fun b(
    source: a0_2,
    target: a0_2,
  ) {
    delegate.b(source, target)
  }

  override fun close() {
    delegate.close()
  }

  override fun d(path: a0_2) {
    delegate.d(path)
  }

  override fun e(src: a0_2) {
    delegate.e(src)
  }

  override fun x(path: a0_2): m? {
    val metadata = delegate.x(path) ?: return null
    // Metadata whose c is null comes back as the delegate's own object; otherwise a new m is built
    // from fields a through h.
    val symlinkTarget = metadata.c ?: return metadata
    return m(
      metadata.a,
      metadata.b,
      symlinkTarget,
      metadata.d,
      metadata.e,
      metadata.f,
      metadata.g,
      metadata.h,
    )
  }

  override fun u(dir: a0_2): List<a0_2> {
    val paths = mutableListOf<a0_2>()
    for (path in delegate.u(dir)) {
      paths.add(path)
    }
    // Sorts by a0_2's natural order, so the result does not depend on the order the delegate
    // returned.
    paths.sort()
    return paths
  }

  override fun a(file: a0_2): h0_2 = delegate.a(file)

  override fun V(file: a0_2): j0_2 = delegate.V(file)

  override fun T(file: a0_2): v_2 = delegate.T(file)

  override fun S(topiary: a0_2): v_2 = delegate.S(topiary)

  override fun toString() = "${ForwardingFileSystem::class.simpleName}($delegate)"
}
