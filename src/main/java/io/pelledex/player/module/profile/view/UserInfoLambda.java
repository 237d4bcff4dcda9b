/*
 * Replays a user info card with a captured user, VIP flag and int, calling callUserInfoCard when
 * classId is 0 and callUserInfoCardUpdate for any other value.
 */
package io.pelledex.player.module.profile.view;

import androidx.compose.runtime.Composer;

import io.pelledex.shared.model.user.User;

import kotlin.jvm.functions.Function2;

public final class UserInfoLambda implements Function2 {
    // Selects which page function this instance forwards to
    public final int classId;
    public final User $user;
    public final int $userInfoCard;
    public final boolean $vipStatus;

    public UserInfoLambda(User user, boolean vipStatus, int userInfoCard, int classId) {
        this.classId = classId;
        this.$user = user;
        this.$vipStatus = vipStatus;
        this.$userInfoCard = userInfoCard;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The Composer cast and the Integer unboxing run before the switch, so they run, and can
        // throw, whichever branch is taken.
        int classId = this.classId;
        Composer composer = (Composer) obj;
        int changed = ((Integer) obj2).intValue();
        switch (classId) {
            case 0:
                return ProfilePageKt.callUserInfoCard(this.$user, this.$vipStatus, this.$userInfoCard, composer, changed);
            default:
                return ProfilePageKt.callUserInfoCardUpdate(this.$user, this.$vipStatus, this.$userInfoCard, composer, changed);
        }
    }
}
