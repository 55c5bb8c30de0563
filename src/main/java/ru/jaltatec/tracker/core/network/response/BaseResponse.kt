/*
 * Response base: hasError is true unless type equals "Success" ignoring case, so a null type
 * counts as an error.
 */
package ru.jaltatec.tracker.core.network.response

open class BaseResponse(
    val type: String? = null,
    val description: String? = null,
) {
    fun hasError() : Boolean {
        return type.equals("Success", true).not()
    }
}
