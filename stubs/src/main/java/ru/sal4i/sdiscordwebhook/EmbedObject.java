// Replacement for the webhook library (not served here): one embed of a webhook message.
package ru.sal4i.sdiscordwebhook;

import java.util.LinkedHashMap;
import java.util.Map;
import ru.sal4i.sdiscordwebhook.embed.Footer;
import ru.sal4i.sdiscordwebhook.embed.Image;

public class EmbedObject {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public EmbedObject(String title, String description) {
        this(title, description, null, null, null, null, null);
    }

    public EmbedObject(String title, String description, String url, EmbedColor color, Footer footer, Image thumbnail, Image image) {
        fields.put("title", title);
        fields.put("description", description);
        fields.put("url", url);
        fields.put("color", color == null ? null : color.rgb);
        fields.put("footer", footer == null ? null : footer.toMap());
        fields.put("thumbnail", thumbnail == null ? null : thumbnail.toMap());
        fields.put("image", image == null ? null : image.toMap());
    }

    Map<String, Object> toMap() {
        return fields;
    }
}
