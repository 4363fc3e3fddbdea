/*
 * A do-nothing action: invoking it has no effect and simply returns Unit.
 */
package jp.co.cylavik.hizuki.fortune.activity

object MenuTitleAction : () -> Unit {
    override fun invoke() = Unit
}
