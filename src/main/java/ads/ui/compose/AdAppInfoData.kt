/*
 * Holds the app details shown alongside an ad, with hand-written toString, equals and hashCode
 * instead of a data class. equals compares the six constructor properties, and hashCode mixes the
 * same six plus two constant empty-string terms, so equal objects always get equal hashes.
 */
package ads.ui.compose

class AdAppInfoData(
    val appName: String,
    val authorName: String,
    val privacyAgreement: String,      // 隐私协议
    val versionName: String,           // 版本名称
    val permissionsContent: String,
    val regUrl: String?                // 注册地址
) {
    override fun toString(): String {
        // The output also carries packageSize= and permissionsUrl= keys with nothing after them,
        // since the class has no such properties.
        return "AdAppInfoData(" +
                "appName=$appName, " +
                "authorName=$authorName, " +
                "packageSize=, " +
                "permissionsUrl=, " +
                "privacyAgreement=$privacyAgreement, " +
                "versionName=$versionName, " +
                "permissionsContent=$permissionsContent, " +
                "regUrl=$regUrl" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdAppInfoData) return false
        if (appName != other.appName) return false
        if (authorName != other.authorName) return false
        if (privacyAgreement != other.privacyAgreement) return false
        if (versionName != other.versionName) return false
        if (permissionsContent != other.permissionsContent) return false
        // regUrl is nullable, and != on String? treats two nulls as equal.
        if (regUrl != other.regUrl) return false
        return true
    }

    override fun hashCode(): Int {
        var result = appName.hashCode()
        result = 31 * result + authorName.hashCode()
        // packageSize and permissionsUrl are always empty
        result = 31 * result + "".hashCode()
        // These constant terms change no equality outcome; they only add fixed steps to the
        // 31-multiplier chain.
        result = 31 * result + "".hashCode()
        result = 31 * result + privacyAgreement.hashCode()
        result = 31 * result + versionName.hashCode()
        result = 31 * result + permissionsContent.hashCode()
        // A null regUrl contributes 0.
        result = 31 * result + (regUrl?.hashCode() ?: 0)
        return result
    }
}
