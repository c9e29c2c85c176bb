package app.analytics.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad event for the game screen, posted on EventBus by the ad part: the ad's name and description, its
 * status (height: 0 clicked, 3 result), its result count (0 is success) and the fields of the result message.
 */
public class JsonRecord {

    public String name;
    public String description;
    public int count;
    public int height;
    public String pages;
    public String title;
    public String url;
    public String path;
    public String category;
    public String visible;

    public String getName() { return name; }
    public String getDescription() { return description; }
    public int getCount() { return count; }
    public int getHeight() { return height; }
    public String getPages() { return pages; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public String getPath() { return path; }
    public String getCategory() { return category; }
    public String getVisible() { return visible; }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("description", description);
            json.put("count", count);
            json.put("height", height);
            json.put("pages", pages);
            json.put("title", title);
            json.put("url", url);
            json.put("path", path);
            json.put("category", category);
            json.put("visible", visible);
        } catch (JSONException e) {
            // the keys are plain and the values null or simple: put never fails here
        }
        return json.toString();
    }
}
