// Stand-in for the app's content backend: loads the shipped data files and builds the JSON shapes
// the app's models read (NewsItem, TeaserArticleVO, TopicPage, PodcastSeriesVO, EPaperItemVO, ...).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Content {

    /** NewsItem.viewType values: the ordinals of the app's NewsViewType. */
    static final int ARTICLE = 0, OPENER = 1, FINANCE = 2, GALLERY = 3, N_IN_1 = 4, AD = 5;
    static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter DISPLAY =
            DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm", Locale.GERMANY).withZone(ZoneId.of("Europe/Berlin"));

    final Map<String, JsonObject> articles = new LinkedHashMap<>();
    final Map<String, JsonObject> authors = new LinkedHashMap<>();
    final Map<String, JsonObject> topics = new LinkedHashMap<>();
    final JsonArray sections = load("sections.json").getAsJsonArray();
    final JsonArray podcasts = load("podcasts.json").getAsJsonArray();
    final JsonArray epapers = load("epaper.json").getAsJsonArray();
    final JsonObject meta = load("meta.json").getAsJsonObject();

    Content() {
        index(load("articles.json"), "cmsId", articles);
        index(load("authors.json"), "id", authors);
        index(load("topics.json"), "id", topics);
    }

    private static void index(JsonElement list, String key, Map<String, JsonObject> into) {
        for (JsonElement e : list.getAsJsonArray()) into.put(e.getAsJsonObject().get(key).getAsString(), e.getAsJsonObject());
    }

    static byte[] resource(String name) {
        try (InputStream in = Content.class.getResourceAsStream("/backend/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The data files start with a comment line, which the lenient parser skips. */
    static JsonElement load(String name) {
        byte[] bytes = resource(name);
        if (bytes == null) throw new IllegalStateException("missing data file " + name);
        return JsonParser.parseReader(new InputStreamReader(new java.io.ByteArrayInputStream(bytes), StandardCharsets.UTF_8));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        return out;
    }

    static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static long seconds(String iso) {
        return Instant.parse(iso).getEpochSecond();
    }

    static String display(String iso) {
        return DISPLAY.format(Instant.parse(iso));
    }

    /** Articles matching the filter, newest first. */
    List<JsonObject> newest(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : articles.values()) if (filter.test(a)) out.add(a);
        out.sort(Comparator.comparingLong((JsonObject a) -> seconds(str(a, "published"))).reversed());
        return out;
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    static int totalPages(int size) {
        return (size + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    // ---- articles ----

    static JsonObject image(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("imageOriginalUrl", url);
        o.addProperty("orientation", "horizontal");
        for (String ratio : new String[]{"1x1", "16x9", "2x3", "3x2", "4x3"}) o.addProperty("image" + ratio + "Url", url);
        return o;
    }

    JsonObject author(String id, String base) {
        JsonObject a = authors.get(id), o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", str(a, "name"));
        o.addProperty("imageUrl", base + "files/" + str(a, "image"));
        return o;
    }

    JsonObject topicPage(JsonObject t, String base, int page) {
        JsonObject o = new JsonObject();
        String id = str(t, "id");
        o.addProperty("title", str(t, "title"));
        o.addProperty("topicId", id);
        o.addProperty("teaserText", str(t, "teaserText"));
        o.addProperty("imageUrl", base + "files/topic.png");
        o.addProperty("url", base + "themen/" + id.substring(2));
        List<JsonElement> teasers = new ArrayList<>();
        if (page > 0) for (JsonObject a : page(newest(a -> strings(a, "topics").contains(id)), page)) teasers.add(topicTeaser(a, base));
        o.add("teaser", array(teasers));
        return o;
    }

    JsonObject topicTeaser(JsonObject a, String base) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"cmsId", "subtitle", "title", "teaserText"}) o.addProperty(k, str(a, k));
        o.addProperty("imageUrl", base + "files/" + str(a, "image"));
        o.addProperty("publishDate", display(str(a, "published")));
        o.addProperty("timestamp", seconds(str(a, "published")));
        o.addProperty("contentClassification", str(a, "classification"));
        o.addProperty("premium", a.has("premium") && a.get("premium").getAsBoolean());
        return o;
    }

    /** The TeaserArticleVO / TeaserOpenerVO shape, with the full article detail. */
    JsonObject teaser(JsonObject a, String base) {
        JsonObject o = topicTeaser(a, base);
        String imageUrl = base + "files/" + str(a, "image");
        o.addProperty("docType", 0);
        o.addProperty("updateDate", o.get("publishDate").getAsString());
        o.addProperty("ressort", str(a, "ressort"));
        o.addProperty("imageCredit", str(a, "imageCredit"));
        o.addProperty("imageTitle", str(a, "title"));
        o.addProperty("imageSubtitle", str(a, "subtitle"));
        o.add("image", image(imageUrl));
        List<JsonElement> authorList = new ArrayList<>();
        for (String id : strings(a, "authors")) {
            JsonObject au = author(id, base);
            authorList.add(au);
        }
        o.add("authors", array(authorList));
        // authorName is the byline's free text beside the linked authors (the app appends it to their names)
        if (a.has("authorName")) o.addProperty("authorName", str(a, "authorName"));
        List<JsonElement> topicList = new ArrayList<>();
        JsonArray topicTitles = new JsonArray();
        for (String id : strings(a, "topics")) {
            topicList.add(topicPage(topics.get(id), base, 0));
            topicTitles.add(str(topics.get(id), "title"));
        }
        o.add("topics", array(topicList));
        o.add("relatedTopics", topicTitles);
        // The article's web address on the site (util.SettingsUrl.WEBSITE): the app opens its own site's
        // article links natively and hands any other host to the browser.
        String url = "https://www.news.example/cmsId/" + str(a, "cmsId") + ".html";
        o.addProperty("documentUrl", url);
        o.add("detail", detail(a, imageUrl, url));
        return o;
    }

    private JsonObject detail(JsonObject a, String imageUrl, String url) {
        JsonArray elements = new JsonArray();
        List<String> paragraphs = strings(a, "paragraphs");
        int words = 0;
        for (int i = 0; i < paragraphs.size(); i++) {
            words += paragraphs.get(i).split("\\s+").length;
            JsonObject text = element("Text", "content", "<p>" + paragraphs.get(i) + "</p>");
            // a non-free article's body past its first paragraph lies behind the paywall (ArticlePaywallUtils.isPaywalled)
            if (i > 0 && !"free".equals(str(a, "classification"))) text.getAsJsonObject("data").addProperty("isPaywalled", true);
            elements.add(text);
            if (i == 0) {
                JsonObject img = element("Image", "credit", str(a, "imageCredit"));
                img.getAsJsonObject("data").add("image", image(imageUrl));
                img.getAsJsonObject("data").addProperty("title", str(a, "subtitle"));
                elements.add(img);
                // an article's ad slot ("ad": {adUnitId, targeting, sizes, contentUrl}) follows its lead image
                if (a.has("ad")) {
                    JsonObject ad = new JsonObject();
                    ad.addProperty("type", "AdStandard");
                    ad.add("data", a.get("ad"));
                    elements.add(ad);
                }
            }
        }
        // an embedded video ("video": {url, subtitle}) comes after the paragraphs as a Video element
        if (a.has("video")) {
            JsonObject video = new JsonObject();
            video.addProperty("type", "Video");
            video.add("data", a.get("video"));
            elements.add(video);
        }
        JsonObject lead = new JsonObject();
        lead.addProperty("credit", str(a, "imageCredit"));
        lead.addProperty("title", str(a, "subtitle"));
        lead.addProperty("imageUrl", imageUrl);
        lead.add("image", image(imageUrl));
        lead.addProperty("descriptionText", str(a, "subtitle"));
        JsonObject info = new JsonObject();
        // minutes only: the app writes the unit around it (teaser_read_time "%1$s Min. Lesezeit")
        info.addProperty("readTime", String.valueOf(Math.max(1, (words + 199) / 200)));
        JsonArray sectionNames = new JsonArray();
        sectionNames.add(str(a, "ressort"));
        info.add("sections", sectionNames);
        info.add("leadMedia", lead);
        info.addProperty("kicker", str(a, "kicker"));
        info.addProperty("title", str(a, "title"));
        info.addProperty("leadText", str(a, "teaserText"));
        JsonObject metaInfo = new JsonObject();
        metaInfo.add("article", info);
        // an article told as a page-flow story ("pageFlow": its story address) has that address and layout "pageflow"
        metaInfo.addProperty("url", a.has("pageFlow") ? str(a, "pageFlow") : url);
        metaInfo.addProperty("layout", a.has("pageFlow") ? "pageflow" : "default");
        JsonObject detail = new JsonObject();
        detail.add("elements", elements);
        detail.add("metaInfo", metaInfo);
        return detail;
    }

    private static JsonObject element(String type, String key, String value) {
        JsonObject data = new JsonObject(), o = new JsonObject();
        data.addProperty(key, value);
        o.addProperty("type", type);
        o.add("data", data);
        return o;
    }

    static JsonObject newsItem(int viewType, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("viewType", viewType);
        o.add("data", data);
        return o;
    }

    JsonArray newsItems(List<JsonObject> list, String base) {
        JsonArray out = new JsonArray();
        for (JsonObject a : list) out.add(newsItem(ARTICLE, teaser(a, base)));
        return out;
    }

    // ---- sections ----

    List<String> sectionTitles() {
        List<String> out = new ArrayList<>();
        for (JsonElement s : sections) out.add(str(s.getAsJsonObject(), "title"));
        return out;
    }

    /** The NewsItems of one ressort, or null for an unknown one. */
    JsonArray section(String title, String base) {
        if (title.equals("newsticker")) return newsItems(newest(a -> true), base);
        for (JsonElement e : sections) {
            JsonObject s = e.getAsJsonObject();
            if (!title.equalsIgnoreCase(str(s, "title"))) continue;
            JsonArray out = new JsonArray();
            if (!s.has("items")) {
                List<JsonObject> list = newest(a -> title.equalsIgnoreCase(str(a, "ressort")));
                for (int i = 0; i < list.size(); i++) out.add(newsItem(i == 0 ? OPENER : ARTICLE, teaser(list.get(i), base)));
                return out;
            }
            for (JsonElement i : s.getAsJsonArray("items")) out.add(sectionItem(i.getAsJsonObject(), base));
            return out;
        }
        return null;
    }

    private JsonObject sectionItem(JsonObject item, String base) {
        String type = str(item, "type");
        if (type.equals("opener") || type.equals("article")) {
            return newsItem(type.equals("opener") ? OPENER : ARTICLE, teaser(articles.get(str(item, "cmsId")), base));
        }
        if (type.equals("ad")) {
            JsonObject data = item.deepCopy();
            data.remove("type");
            return newsItem(AD, data);
        }
        JsonObject data = new JsonObject();
        data.addProperty("cmsId", str(item, "cmsId"));
        long newest = 0;
        if (type.equals("stocks")) {
            data.addProperty("overviewUrl", base + "boerse");
            JsonArray stocks = new JsonArray();
            for (JsonElement s : item.getAsJsonArray("stocks")) {
                JsonObject stock = s.getAsJsonObject().deepCopy();
                stock.addProperty("url", base + "boerse");
                stocks.add(stock);
            }
            data.add("stocks", stocks);
            newest = newest(a -> true).stream().mapToLong(a -> seconds(str(a, "published"))).max().orElse(0);
        } else {
            data.addProperty("title", str(item, "title"));
            JsonArray items = new JsonArray();
            for (String id : strings(item, "cmsIds")) {
                items.add(teaser(articles.get(id), base));
                newest = Math.max(newest, seconds(str(articles.get(id), "published")));
            }
            data.add("items", items);
        }
        data.addProperty("timestamp", newest);
        data.addProperty("publishDate", DISPLAY.format(Instant.ofEpochSecond(newest)));
        return newsItem(type.equals("stocks") ? FINANCE : type.equals("gallery") ? GALLERY : N_IN_1, data);
    }

    // ---- search ----

    /** Articles holding every word of the expression (case-insensitive), newest first. */
    List<JsonObject> search(String expression) {
        String[] words = expression.toLowerCase(Locale.GERMANY).trim().split("\\s+");
        return newest(a -> {
            StringBuilder text = new StringBuilder();
            for (String k : new String[]{"kicker", "title", "subtitle", "teaserText"}) text.append(str(a, k)).append(' ');
            strings(a, "paragraphs").forEach(p -> text.append(p).append(' '));
            String all = text.toString().toLowerCase(Locale.GERMANY);
            for (String w : words) if (!all.contains(w)) return false;
            return true;
        });
    }

    JsonObject findTopic(String key) {
        for (JsonObject t : topics.values()) {
            String id = str(t, "id");
            if (id.equals(key) || id.substring(2).equalsIgnoreCase(key) || str(t, "title").equalsIgnoreCase(key)) return t;
        }
        return null;
    }

    // ---- podcasts, e-paper, widgets, authors ----

    JsonArray podcastSeries(String base) {
        JsonArray out = new JsonArray();
        for (JsonElement e : podcasts) {
            JsonObject s = e.getAsJsonObject(), o = new JsonObject();
            for (String k : new String[]{"name", "author", "matchingName", "description"}) o.addProperty(k, str(s, k));
            String image = base + "files/" + str(s, "image");
            o.addProperty("imageUrl", image);
            List<JsonObject> episodes = new ArrayList<>();
            for (JsonElement ep : s.getAsJsonArray("episodes")) {
                JsonObject p = ep.getAsJsonObject(), v = new JsonObject();
                for (String k : new String[]{"guid", "title", "description", "episode"}) v.addProperty(k, str(p, k));
                v.addProperty("name", str(s, "name"));
                v.addProperty("subtitle", str(s, "name"));
                v.addProperty("author", str(s, "author"));
                v.addProperty("publishDateString", display(str(p, "published")));
                v.addProperty("timestamp", seconds(str(p, "published")));
                v.addProperty("duration", audioSeconds(str(p, "audio")));
                v.addProperty("mp3Link", base + "files/" + str(p, "audio"));
                v.addProperty("imageUrl", image);
                episodes.add(v);
            }
            episodes.sort(Comparator.comparingLong((JsonObject v) -> v.get("timestamp").getAsLong()).reversed());
            o.add("elements", array(episodes));
            out.add(o);
        }
        return out;
    }

    /** Length of a shipped PCM WAV file in whole seconds, at least 1. */
    static int audioSeconds(String file) {
        byte[] wav = resource("files/" + file);
        int byteRate = (wav[28] & 0xff) | (wav[29] & 0xff) << 8 | (wav[30] & 0xff) << 16 | (wav[31] & 0xff) << 24;
        return Math.max(1, Math.round((wav.length - 44) / (float) byteRate));
    }

    JsonObject epaper(int id) {
        for (JsonElement e : epapers) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    JsonArray epaperItems(String base) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : epapers) {
            JsonObject p = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("id", p.get("id").getAsInt());
            for (String k : new String[]{"publicationDate", "updateTS", "displayDate"}) o.addProperty(k, str(p, k));
            o.addProperty("pageCount", p.get("pageCount").getAsInt());
            o.addProperty("sizeInMb", Math.max(1, (epaperZip(p).length + (1 << 20) - 1) >> 20));
            o.addProperty("imageUrl", base + "files/" + str(p, "image"));
            o.addProperty("imageId", str(p, "image"));
            list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "publicationDate")).reversed());
        return array(list);
    }

    /** The download: the issue's files zipped, JSON files stripped of their comment line. */
    static byte[] epaperZip(JsonObject issue) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : strings(issue, "files")) {
                String path = "epaper/" + issue.get("id").getAsInt() + "/" + name;
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.endsWith(".json") ? load(path).toString().getBytes(StandardCharsets.UTF_8) : resource(path));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    JsonObject widgetArticle(JsonObject a, String base) {
        JsonObject t = teaser(a, base), o = new JsonObject();
        for (String k : new String[]{"authors", "cmsId", "contentClassification", "imageCredit", "imageSubtitle", "imageUrl",
                "premium", "publishDate", "subtitle", "teaserText", "title", "updateDate"}) o.add(k, t.get(k));
        return o;
    }

    JsonObject authorPage(String id, String base) {
        JsonObject a = authors.get(id);
        if (a == null || a.has("guest")) return null;
        JsonObject o = new JsonObject();
        o.addProperty("title", str(a, "name"));
        o.addProperty("jobTitle", str(a, "jobTitle"));
        o.addProperty("imageUrl", base + "files/" + str(a, "image"));
        o.addProperty("teaserText", str(a, "teaserText"));
        o.addProperty("url", base + "autoren/" + id);
        List<JsonElement> teasers = new ArrayList<>();
        for (JsonObject art : newest(art -> strings(art, "authors").contains(id))) teasers.add(teaser(art, base));
        o.add("teaser", array(teasers));
        JsonObject social = a.getAsJsonObject("social").deepCopy();
        for (String k : new String[]{"facebook", "xing", "instagram", "youtube"}) if (!social.has(k)) social.add(k, null);
        o.add("socialMediaLinks", social);
        return o;
    }
}
