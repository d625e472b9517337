/*
 * Forwards file-system calls to a delegate and adds a few behaviours. f returns the delegate's
 * result sorted, and h rebuilds metadata that carries a symlink target. j creates the parent
 * before delegating, and atomicMove goes straight to the delegate's l. Every other override passes
 * through unchanged.
 */
package app.diskcache

import ll.C_2
import ll.K_2
import ll.M_2
import ll.l_2
import ll.n_2
import ll.w_2

class SortedForwardingFileSystem(val delegate: w_2) : n_2() {

  override fun b(dir: C_2) = delegate.b(dir)

  override fun c(path: C_2) = delegate.c(path)

  override fun f(dir: C_2): List<C_2> {
    // Copies into a new mutable list, so sorting never touches the delegate's list.
    val result = delegate.f(dir).toMutableList()
    // Lists of zero or one element are returned without sorting.
    if (result.size > 1) {
      result.sort()
    }
    return result
  }

  override fun h(path: C_2): ll.m? {
    val basic = delegate.h(path) ?: return null
    val symlinkTarget = basic.c
      ?: return basic
    // Metadata with a symlink target is rebuilt around that target.
    return ll.m(
      basic.a,
      basic.b,
      symlinkTarget,
      basic.d,
      basic.e,
      basic.f,
      basic.g,
      basic.h
    )
  }

  override fun i(file: C_2): l_2 {
    return delegate.i(file)
  }

  // Creates the parent directories before opening the sink.
  override fun j(file: C_2): K_2 {
    // When e() returns null, no directory is created and the sink is opened directly.
    file.e()?.let {
      this.a(it)
    }
    return delegate.j(file)
  }

  override fun k(file: C_2): M_2 {
    return delegate.k(file)
  }

  override fun toString() = "${this::class.simpleName}($delegate)"

  fun atomicMove(source: C_2, target: C_2) {
    delegate.l(source, target)
  }
}
