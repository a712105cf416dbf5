// Replacement for the webhook library (not served here): an embed's colour.
package ru.sal4i.sdiscordwebhook;

public enum EmbedColor {
    RED(0xFF0000);

    public final int rgb;

    EmbedColor(int rgb) {
        this.rgb = rgb;
    }
}
