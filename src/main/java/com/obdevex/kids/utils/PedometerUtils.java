package com.obdevex.kids.utils;

/**
 * 由步数估算距离和热量：步长取身高的 0.45 倍
 */
public class PedometerUtils {

    /**
     * 公里，保留两位小数；height 为厘米
     */
    public static float getDistance(int height, int steps) {
        return Math.round(height * 0.45f * steps / 1000f) / 100f;
    }

    /**
     * 千卡：体重（千克）× 距离（公里）× 1.036
     */
    public static float getCalorie(int height, int weight, int steps) {
        return weight * getDistance(height, steps) * 1.036f;
    }
}
