/*
 * Password operation kinds, each paired with a fixed integer code.
 */
package io.pelledex.shared.module.password.model

enum class UsePasswordType(val value:Int) {
    CLEAR_PASSWORD(1),//清除密码
    VALIDATE_PASSWORD(2),//校验密码
    SET_PASSWORD(3),//设置密码

}
