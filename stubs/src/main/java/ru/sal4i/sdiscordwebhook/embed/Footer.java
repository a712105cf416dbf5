// Replacement for the webhook library (not served here): an embed's footer.
package ru.sal4i.sdiscordwebhook.embed;

import java.util.LinkedHashMap;
import java.util.Map;

public class Footer {
    private final String text;
    private final String iconUrl;

    public Footer(String text, String iconUrl) {
        this.text = text;
        this.iconUrl = iconUrl;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("text", text);
        map.put("icon_url", iconUrl);
        return map;
    }
}
