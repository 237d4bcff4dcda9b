/*
 * Holds a table of named int identifiers in the nested class string, grouped into app-state
 * messages and screen, setting and payment labels; neither class can be instantiated, so the
 * fields are read statically, as in StringResources.string.home.
 */
package io.pelledex.shared;

public final class StringResources {

    private StringResources() {}


    /**
     * The fields are static but not final, so they are not compile-time constants: callers read
     * the current value at run time, and any code can overwrite one.
     */
    public static final class string {

        /**
         * Four states here pair with a _message entry: error, load_error, network_error and
         * submit_failed. Declaration order does not follow value order, since submitting is
         * declared before submit_failed yet holds the larger value, so nothing should rely on
         * sorting.
         */
        public static int app_state_error = 2131623971;
        public static int app_state_error_message = 2131623972;
        public static int app_state_load_error = 2131623973;
        public static int app_state_load_error_message = 2131623974;
        public static int app_state_network_error = 2131623975;
        public static int app_state_network_error_message = 2131623976;
        public static int app_state_no_data = 2131623977;
        public static int app_state_not_found = 2131623978;
        public static int app_state_retry = 2131623979;
        public static int app_state_retrying = 2131623980;
        public static int app_state_submitting = 2131623983;
        public static int app_state_submit_failed = 2131623981;
        public static int app_state_uploading = 2131623984;
        public static int app_state_submit_failed_message = 2131623982;

        /**
         * Each of the 44 fields holds a different value, so a value maps back to exactly one name.
         * Among the prefixed sets, region_ has two entries, problem_type_ three, wallpaper_ two
         * and pay_item_ four.
         */
        public static int about_us = 2131623963;
        public static int help_and_feedback = 2131624003;
        public static int photo = 2131624132;
        public static int video = 2131624176;
        public static int unknown = 2131624173;
        public static int other = 2131624126;
        public static int player = 2131624133;
        public static int local_video = 2131624053;
        public static int profile = 2131624140;
        public static int home = 2131624004;
        public static int guide = 2131624002;
        public static int privacy_policy = 2131624134;
        public static int user_agreement = 2131624174;
        public static int region_western = 2131624145;
        public static int region_china = 2131624144;
        public static int problem_type_report = 2131624139;
        public static int problem_type_functional_issue = 2131624137;
        public static int problem_type_other_feedback = 2131624138;
        public static int private_photo = 2131624135;
        public static int private_video = 2131624136;
        public static int wallpaper_dynamic = 2131624177;
        public static int wallpaper_static = 2131624178;
        public static int personalized_recommendation = 2131624131;
        public static int receive_notifications = 2131624143;
        public static int vibration_feedback = 2131624175;
        public static int sound_feedback = 2131624160;
        public static int pay_item_monthly_fee = 2131624129;
        public static int pay_item_quarterly_fee = 2131624130;
        public static int pay_item_annual_fee = 2131624127;
        public static int pay_item_lifetime_membership = 2131624128;

        private string() {}
    }
}
