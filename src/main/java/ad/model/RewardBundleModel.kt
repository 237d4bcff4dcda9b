package ad.model

import android.os.Bundle

/** The reward details that a reward video ad hands over with its reward. */
class RewardBundleModel(extraInfo: Bundle?) {
    val rewardName: String = extraInfo?.getString("reward_name") ?: ""
    val rewardAmount: Int = extraInfo?.getInt("reward_amount") ?: 0
    val suggestedPercent: Float = extraInfo?.getFloat("reward_propose") ?: 0f
}
