// Stand-in for Minecraft's Mth: small math helpers.
package net.minecraft.util;

public class Mth {
    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    /**
     * Exact Math.sin and Math.cos here, unlike Minecraft's lookup-table versions, so values can
     * differ slightly.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); }
    public static float m_14089_(float a) { return (float) Math.cos(a); }
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
    public static float m_14189_(float delta, float start, float end) { return start + delta * wrapDegrees(end - start); }

    public static float m_14148_(float current, float target, float maxStep) {
        float goal = current + wrapDegrees(target - current);
        maxStep = Math.abs(maxStep);
        return current < goal ? m_14036_(current + maxStep, current, goal) : m_14036_(current - maxStep, goal, current);
    }

    private static float wrapDegrees(float a) {
        float f = a % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
}
