// Replacement for the webhook library (not served here): an embed's image or thumbnail.
package ru.sal4i.sdiscordwebhook.embed;

import java.util.Map;

public class Image {
    private final String url;

    public Image(String url) {
        this.url = url;
    }

    public Map<String, Object> toMap() {
        return Map.of("url", url);
    }
}
