/*
 * Stateless shared callback that does nothing when invoked.
 */
package app.audience

object NoOpAction : () -> Unit {
  override fun invoke() {
    //空实现
  }
}
