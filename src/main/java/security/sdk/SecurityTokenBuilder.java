/*
 * Builds a comma-separated token string on each toString call. It joins the current local time to
 * the millisecond, the device model, deviceId, a fixed SDK label and the three parts, cutting each
 * part longer than 20 characters down to 20. Callers set the public fields first. Since the time
 * is read inside toString, two calls give different strings.
 */
package security.sdk;

import T0.e;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 安全令牌构建器
 */
public final class SecurityTokenBuilder {
    /**
     * 第一部分令牌数据
     */
    public String firstPart;
    /**
     * 第二部分令牌数据
     */
    public String secondPart;
    /**
     * 第三部分令牌数据
     */
    public String thirdPart;
    /**
     * 设备标识
     */
    public String deviceId;

    /**
     * 构建完整的安全令牌字符串
     * @return 拼接后的安全令牌
     */
    @Override
    public final String toString() {
        // 获取三部分数据
        String part1 = firstPart;
        String part2 = secondPart;
        String part3 = thirdPart;
        StringBuffer sb = new StringBuffer();
        // 获取当前时间，格式化为字符串
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The pattern yields 17 digits (year, month, day, hour, minute, second, millisecond) with
        // no separators, in the default time zone.
        String currentTime = sdf.format(Calendar.getInstance().getTime());
        // 拼接当前时间
        sb.append(currentTime);
        // 拼接设备型号
        sb.append("," + Build.MODEL);
        // 拼接设备ID
        sb.append("," + deviceId);
        // 拼接SDK版本信息
        sb.append(",APPSecuritySDK-ALIPAYSDK,3.4.0.202507280853");
        String subPart1 = part1;
        // The e.d check runs before length is read. Example: a 25-character part keeps its first
        // 20 characters, while a 12-character part is appended whole.
        if (!e.d(part1) && part1.length() >= 20) {
            subPart1 = part1.substring(0, 20);
        }
        // 拼接第一部分（不少于20位时取前20位）
        sb.append("," + subPart1);
        String subPart2 = part2;
        if (!e.d(part2) && part2.length() >= 20) {
            subPart2 = part2.substring(0, 20);
        }
        // 拼接第二部分（不少于20位时取前20位）
        sb.append("," + subPart2);
        String subPart3 = part3;
        if (!e.d(part3) && part3.length() >= 20) {
            subPart3 = part3.substring(0, 20);
        }
        // 拼接第三部分（不少于20位时取前20位）
        sb.append("," + subPart3);
        // 返回最终字符串
        return sb.toString();
    }
}
