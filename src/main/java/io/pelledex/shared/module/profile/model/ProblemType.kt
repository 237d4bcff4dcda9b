/*
 * Enumerates feedback problem categories, each with a numeric code and a localized name resource.
 */
package io.pelledex.shared.module.profile.model

import dev.icerock.moko.resources.StringResource

import io.pelledex.shared.MR

enum class ProblemType(val value: Int) {
    REPORT(1),
    OTHER_FEEDBACK(2),
    FUNCTIONAL_ISSUE(3);

    /**
     * This is an exhaustive when, so a new constant fails to compile until it is mapped here.
     */
    val displayNameRes: StringResource
        get() = when (this) {
            REPORT -> MR.strings.problem_type_report
            OTHER_FEEDBACK -> MR.strings.problem_type_other_feedback
            FUNCTIONAL_ISSUE -> MR.strings.problem_type_functional_issue
        }
}
