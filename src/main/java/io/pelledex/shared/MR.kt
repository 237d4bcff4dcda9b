/*
 * Exposes the shared module's text as moko-resources StringResource values, each built around one
 * Android string id from the app's R class. Code that uses the shared module refers to a text by
 * the same name as its Android resource, for example MR.strings.home for R.string.home. The whole
 * set lives in one nested object, with no logic and no state beyond these fixed values.
 */
package io.pelledex.shared

import dev.icerock.moko.resources.StringResource
import io.pelledex.player.R

/**
 * The moko-resources accessors of the shared strings, over the app's Android string resources.
 */
object MR {
    /**
     * The Kotlin object is created on its first access, and all its values are built at that
     * point. Each property name matches its R.string id, so adding a text here means adding an
     * Android string of the same name first, or the build fails to resolve it.
     */
    object strings {
        /**
         * The retry label sits apart from the app_state group, which has its own retry and
         * retrying texts.
         */
        val common_retry = StringResource(R.string.common_retry)
        /**
         * Each app_state title that has a longer text comes with a matching _message entry, as
         * here and in the load, network and submit-failed pairs.
         */
        val app_state_error = StringResource(R.string.app_state_error)
        val app_state_error_message = StringResource(R.string.app_state_error_message)
        val app_state_load_error = StringResource(R.string.app_state_load_error)
        val app_state_load_error_message = StringResource(R.string.app_state_load_error_message)
        val app_state_network_error = StringResource(R.string.app_state_network_error)
        val app_state_network_error_message = StringResource(R.string.app_state_network_error_message)
        val app_state_no_data = StringResource(R.string.app_state_no_data)
        val app_state_not_found = StringResource(R.string.app_state_not_found)
        val app_state_retry = StringResource(R.string.app_state_retry)
        val app_state_retrying = StringResource(R.string.app_state_retrying)
        val app_state_submitting = StringResource(R.string.app_state_submitting)
        val app_state_submit_failed = StringResource(R.string.app_state_submit_failed)
        val app_state_uploading = StringResource(R.string.app_state_uploading)
        val app_state_submit_failed_message = StringResource(R.string.app_state_submit_failed_message)
        val about_us = StringResource(R.string.about_us)
        val help_and_feedback = StringResource(R.string.help_and_feedback)
        val photo = StringResource(R.string.photo)
        val video = StringResource(R.string.video)
        val unknown = StringResource(R.string.unknown)
        val other = StringResource(R.string.other)
        val player = StringResource(R.string.player)
        val local_video = StringResource(R.string.local_video)
        val profile = StringResource(R.string.profile)
        val home = StringResource(R.string.home)
        val guide = StringResource(R.string.guide)
        val privacy_policy = StringResource(R.string.privacy_policy)
        val user_agreement = StringResource(R.string.user_agreement)
        val region_western = StringResource(R.string.region_western)
        val region_china = StringResource(R.string.region_china)
        val problem_type_report = StringResource(R.string.problem_type_report)
        val problem_type_functional_issue = StringResource(R.string.problem_type_functional_issue)
        val problem_type_other_feedback = StringResource(R.string.problem_type_other_feedback)
        val private_photo = StringResource(R.string.private_photo)
        val private_video = StringResource(R.string.private_video)
        val wallpaper_dynamic = StringResource(R.string.wallpaper_dynamic)
        val wallpaper_static = StringResource(R.string.wallpaper_static)
        val personalized_recommendation = StringResource(R.string.personalized_recommendation)
        val receive_notifications = StringResource(R.string.receive_notifications)
        val vibration_feedback = StringResource(R.string.vibration_feedback)
        val sound_feedback = StringResource(R.string.sound_feedback)
        /**
         * Each plan label is its own resource, so the text of each plan can be changed without
         * touching code.
         */
        val pay_item_monthly_fee = StringResource(R.string.pay_item_monthly_fee)
        val pay_item_quarterly_fee = StringResource(R.string.pay_item_quarterly_fee)
        val pay_item_annual_fee = StringResource(R.string.pay_item_annual_fee)
        val pay_item_lifetime_membership = StringResource(R.string.pay_item_lifetime_membership)
    }
}
