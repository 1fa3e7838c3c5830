/*
 * Turns one interstitial ad JSON node into an AdUnit subtype chosen by its "type" field: html,
 * image banner/fullscreen, or promo. Any other value is reported to the callback as UNKNOWN_TYPE
 * and null is returned. Every branch first runs parseCommonFields, which delegates to
 * CommonAdParser and copies the unit's errorLogging flag into loggingEnabled, so logError follows
 * the flag of the unit parsed most recently. Failures are reported through AdResultCallback and
 * logError instead of being thrown. The promo branch is the largest: it reads style settings,
 * cards or else a video with companions, CTA, post-view and media files, and parses an endcard by
 * calling parseAd again.
 */
package ad.interstitial.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import aa.AdLog;
import bh.ShoppableAdItem;
import d2.ErrorLogger;
import app.view.CtaButton;
import ic.ImageData;
import ic.VideoFileData;
import k7.AdResultCallback;

/**
 * Keeps request settings, SDK config and a Context, and passes all three to every helper parser it
 * creates. loggingEnabled is mutable instance state that is written during parsing, so parseAd
 * calls on one shared instance also share that flag.
 */
public final class InterstitialAdParser {
    public final Context context;
    /**
     * Gate for logError. It starts true and parseCommonFields overwrites it with each parsed
     * unit's errorLogging value, including units parsed through a nested endcard call.
     */
    public boolean loggingEnabled = true;
    public final AdConfig sdkParams;
    public final AdRequest2 settings;
    /**
     * Built once in the constructor and reused for every card in the promo branch. The image and
     * video branches build their own parsers instead.
     */
    public final CommonAdParser commonParser;

    /**
     * The constructor takes (settings, sdkParams, context), the same order CommonAdParser and the
     * helper parsers take them in.
     */
    public InterstitialAdParser(AdRequest2 settings, AdConfig sdkParams, Context context) {
        this.settings = settings;
        this.sdkParams = sdkParams;
        this.context = context;
        this.commonParser = new CommonAdParser(settings, sdkParams, context);
    }

    /**
     * Every null return is preceded by a callback.onResult call: HTML_NO_SOURCE, IMAGE_BANNER or
     * UNKNOWN_TYPE. The promo branch always returns its result, even when its video, cards or
     * endcard fail, so a partly parsed promo can come back. mraidJsSource may be null or empty;
     * html banners then keep their own type and source.
     */
    public final AdUnit parseAd(JSONObject node, String mraidJsSource, AdResultCallback callback) {
        // A missing type becomes the empty string, which matches no case and falls through to
        // UNKNOWN_TYPE.
        String type = node.optString("type", "");
        // An empty root logger. Its child and index calls give the media-file diagnostics a path
        // prefix and numeric codes 3006 to 3009.
        PrefixedLog logger = PrefixedLog.EMPTY;

        switch (type) {
            case "html": {
                HtmlAd result = new HtmlAd();
                // Common fields are parsed first, so result.id and the logging flag already hold
                // their values when logError runs just below.
                parseCommonFields(node, result);

                String source = CommonAdParser.parseSource(node, callback);
                // An absent or empty source aborts the banner after the callback and the error
                // log; nothing else from the node is read.
                if (TextUtils.isEmpty(source)) {
                    callback.onResult(AdErrorType.HTML_NO_SOURCE);
                    logError("Banner with type 'html' has no source field", result.id);
                    return null;
                }

                // with a script supplied by the caller the banner is marked as MRAID
                if (!TextUtils.isEmpty(mraidJsSource)) {
                    // When applyCustomSource returns null, the banner keeps its html type and its
                    // original source, so a failed substitution is not fatal.
                    String newSource = CommonAdParser.applyCustomSource(mraidJsSource, source);
                    if (newSource != null) {
                        result.type = "mraid";
                        source = newSource;
                    }
                }

                // At this point only construction and parseCommonFields have touched result. The
                // wrap runs after any MRAID substitution, so it encloses the substituted markup.
                if (result.injectionData != null) {
                    source = MraidHtml.wrap(source);
                }

                result.forceWebMediaPlayback = node.optBoolean("forceWebMediaPlayback");

                result.source = source;
                // When the key is absent, the current timeToReward is used as the default. The
                // double is narrowed to float.
                result.timeToReward = (float) node.optDouble("timeToReward", result.timeToReward);

                return result;
            }
            case "banner":
            case "fullscreen": {
                // The ClickAction collects portrait and landscape image lists. The same class
                // serves both the banner and the fullscreen type.
                ClickAction result = new ClickAction();
                parseCommonFields(node, result);

                // A fresh ImageAdParser is used per banner. It takes the unit's errorLogging so
                // its own logError calls follow the same flag.
                ImageAdParser imageAdParser = new ImageAdParser(settings, sdkParams, context);
                imageAdParser.errorLogging = result.errorLogging;
                JSONArray portraitArray = node.optJSONArray("portrait");
                JSONArray landscapeArray = node.optJSONArray("landscape");
                boolean hasImages = false;

                // length() is never negative, so "<= 0" here means empty. When both arrays are
                // missing or empty, IMAGE_BANNER is reported and the banner is null; no image
                // parsing is attempted.
                if ((portraitArray == null || portraitArray.length() <= 0) && (landscapeArray == null || landscapeArray.length() <= 0)) {
                    callback.onResult(AdErrorType.IMAGE_BANNER);
                    imageAdParser.logError("No images in InterstitialAdImageBanner", result.id);
                    hasImages = false;
                } else {
                    ArrayList<ImageData> portraitList = result.portraitImages;
                    if (portraitArray != null) {
                        int size = portraitArray.length();
                        for (int i = 0; i < size; ++i) {
                            // Entries that are not JSON objects are skipped silently, and objects
                            // that parseImage rejects are dropped. Example: portrait [valid, "x",
                            // invalid] yields one portrait image, which is enough to keep the
                            // banner.
                            JSONObject object = portraitArray.optJSONObject(i);
                            if (object != null) {
                                ImageData res = imageAdParser.parseImage(result.id, object);
                                if (res != null) {
                                    portraitList.add(res);
                                }
                            }
                        }
                    }

                    // Landscape parsing mirrors portrait, but it appends to the separate
                    // landscapeImages list of the same result.
                    ArrayList<ImageData> landscapeList = result.landscapeImages;
                    if (landscapeArray != null) {
                        int size = landscapeArray.length();
                        for (int i = 0; i < size; ++i) {
                            JSONObject object = landscapeArray.optJSONObject(i);
                            if (object != null) {
                                ImageData imageData = imageAdParser.parseImage(result.id, object);
                                if (imageData != null) {
                                    landscapeList.add(imageData);
                                }
                            }
                        }
                    }

                    // The banner is kept when at least one image parsed in either orientation. If
                    // the arrays held entries but none parsed, IMAGE_BANNER is reported and null
                    // is returned.
                    if (!landscapeList.isEmpty() || !portraitList.isEmpty()) {
                        hasImages = true;
                    }

                    if (!hasImages) {
                        callback.onResult(AdErrorType.IMAGE_BANNER);
                    }
                }

                if (hasImages) {
                    return result;
                } else {
                    return null;
                }
            }
            case "promo": {
                VastResult result = new VastResult();
                parseCommonFields(node, result);

                // PROMO STYLE SETTINGS
                JSONObject styleSettings = node.optJSONObject("styleSettings");
                if (styleSettings != null) {
                    // The promoStyle object is changed in place. Each color lookup passes the
                    // current value as its fallback, so absent keys keep whatever defaults
                    // PromoStyle already holds.
                    PromoStyle promoStyle = result.promoStyle;
                    promoStyle.ctaButtonColor = AdLog.optColor(styleSettings, "ctaButtonColor", promoStyle.ctaButtonColor);
                    promoStyle.ctaButtonTouchColor = AdLog.optColor(styleSettings, "ctaButtonTouchColor", promoStyle.ctaButtonTouchColor);
                    promoStyle.ctaButtonTextColor = AdLog.optColor(styleSettings, "ctaButtonTextColor", promoStyle.ctaButtonTextColor);
                    promoStyle.backgroundColor = AdLog.optColor(styleSettings, "backgroundColor", promoStyle.backgroundColor);
                    promoStyle.textColor = AdLog.optColor(styleSettings, "textColor", promoStyle.textColor);
                    promoStyle.titleTextColor = AdLog.optColor(styleSettings, "titleTextColor", promoStyle.textColor);
                    promoStyle.domainTextColor = AdLog.optColor(styleSettings, "domainTextColor", promoStyle.domainTextColor);
                    promoStyle.progressBarColor = AdLog.optColor(styleSettings, "progressBarColor", promoStyle.progressBarColor);
                    promoStyle.barColor = AdLog.optColor(styleSettings, "barColor", promoStyle.barColor);

                    // Only values in [0, 1] are accepted. For example, 0.4 is stored, while 1.5 or
                    // -0.2 leave the previous alpha unchanged.
                    float alpha = (float) styleSettings.optDouble("barOverlayAlpha", promoStyle.barOverlayAlpha);
                    if (alpha >= 0 && alpha <= 1) {
                        promoStyle.barOverlayAlpha = alpha;
                    }

                    // optString without a fallback yields an empty string for a missing key, so
                    // the store icon is set only when a non-empty link is present.
                    String storeIcon = styleSettings.optString("storeIcon");
                    if (!TextUtils.isEmpty(storeIcon)) {
                        promoStyle.storeIcon = new ImageData(storeIcon);
                    }
                }

                // A positive styleOverride from the request beats the JSON value. Zero or negative
                // means no override: with styleOverride 0 and "style": 3 in JSON, the style
                // becomes 3; a missing key keeps the current style.
                if (settings.styleOverride > 0) {
                    result.style = settings.styleOverride;
                } else {
                    result.style = node.optInt("style", result.style);
                }

                result.closeOnClick = node.optBoolean("closeOnClick", result.video != null ? false : result.closeOnClick);
                // Keeps the current videoRequired as the default when the key is absent.
                result.videoRequired = node.optBoolean("videoRequired", result.videoRequired);

                // parse cards
                JSONArray cardNodes = node.optJSONArray("cards");
                // Cards are appended straight into result.cards. Below, a non-empty list skips the
                // whole video and endcard section, so cards and video are alternatives.
                ArrayList cardAds = result.cards;
                if (cardNodes != null) {
                    // cards are shown only when RecyclerView is on the classpath
                    boolean hasRecyclerView = true;
                    // Catching Throwable means linkage errors as well as ClassNotFoundException
                    // disable cards. When that happens the "cards" array is ignored entirely.
                    try {
                        Class.forName(RecyclerView.class.getName());
                    } catch (Throwable ex) {
                        AdLog.warn(null, "UiUtils: RecyclerView doesn't exist, add RecyclerView dependency to show cards");
                        hasRecyclerView = false;
                    }
                    if (hasRecyclerView) {
                        int size = cardNodes.length();
                        for (int i = 0; i < size; ++i) {
                            JSONObject object = cardNodes.optJSONObject(i);
                            if (object != null) {
                                // Each card starts as a copy of promo-level fields. Because
                                // parseCommon runs afterwards, only keys present in the card JSON
                                // replace the inherited values; doing it in the other order would
                                // overwrite card values with the promo's.
                                CardAd ad = new CardAd();
                                {
                                    ad.id = result.id;
                                    ad.ageRestrictions = result.ageRestrictions;
                                    ad.advertisingLabel = result.advertisingLabel;
                                    ad.deeplink = result.deeplink;
                                    ad.urlscheme = result.urlscheme;
                                    ad.bundleId = result.bundleId;
                                    ad.navigationType = result.navigationType;
                                    ad.clickArea = result.clickArea;
                                    ad.category = result.category;

                                    ad.rating = result.rating;
                                    ad.votes = result.votes;
                                    ad.domain = result.domain;
                                    ad.ctaText = result.ctaText;
                                    ad.disclaimer = result.disclaimer;
                                    ad.category = result.category;
                                }
                                commonParser.parseCommon(object, ad);
                                // This records whether the card JSON itself had a title key, which
                                // the inherited fields cannot show.
                                if (!object.has("title")) {
                                    ad.titleMissing = true;
                                }
                                // A card needs a tracking link and then an image; the first
                                // missing one is logged. Rejected cards are logged against the
                                // promo id, because the card id has not been set yet.
                                if (TextUtils.isEmpty(ad.trackingLink)) {
                                    logError("no tracking link in interstitialAdCard", result.id);
                                    ad = null;
                                } else if (ad.image == null) {
                                    logError("no image in interstitialAdCard", result.id);
                                    ad = null;
                                } else {
                                    // Only accepted cards take cardID. A card without that key
                                    // keeps the promo id copied above.
                                    ad.id = object.optString("cardID", ad.id);
                                }

                                if (ad != null) {
                                    cardAds.add(ad);
                                }
                            }
                        }
                    }
                }

                // parse video banner
                if (cardAds.isEmpty()) {
                    // Reached only when no card was accepted. The endcard below is also parsed
                    // only inside this block, when a "video" object exists.
                    JSONObject mediaList = node.optJSONObject("video");
                    if (mediaList != null) {
                        boolean videoParsed = false;
                        // The VastAd is seeded with the promo id and logging flag so that
                        // parseCommon can override them from the video node.
                        VastAd videoAd = new VastAd();
                        {
                            videoAd.id = result.id;
                            videoAd.errorLogging = result.errorLogging;
                        }
                        VideoAdParser videoAdParser = new VideoAdParser(settings, sdkParams, context);
                        videoAdParser.commonParser.parseCommon(mediaList, videoAd);
                        // The parser's logging flag is copied after parseCommon, because
                        // parseCommon may have changed videoAd.errorLogging.
                        videoAdParser.errorLogging = videoAd.errorLogging;

                        // A video of type "statistics" skips all validation and playback setup;
                        // the else branch below only reads its statistics and counts it as parsed.
                        if (!"statistics".equals(videoAd.type)) {
                            // A non-positive duration leaves videoParsed false, so result.video
                            // stays unset. The promo itself is still returned.
                            if (videoAd.duration <= 0.0f) {
                                videoAdParser.logError("Bad value", "wrong videoBanner duration " + videoAd.duration, videoAd.id);
                                logger.logWithMessage(3007, "wrong parsed getDuration()=" + videoAd.duration);
                            } else {
                                // The close text falls back to the literal "Close" rather than to
                                // the field's current value, unlike the two texts after it.
                                videoAd.closeActionText = mediaList.optString("closeActionText", "Close");
                                videoAd.replayActionText = mediaList.optString("replayActionText", videoAd.replayActionText);
                                videoAd.closeDelayActionText = mediaList.optString("closeDelayActionText", videoAd.closeDelayActionText);
                                // A non-null Boolean in the request settings wins over JSON for
                                // automute, autoplay, allowClose, hasPause and allowReplay. A null
                                // setting means the JSON key, or else the current value, is used.
                                videoAd.automute = ((settings.automute != null) ? settings.automute.booleanValue() : mediaList.optBoolean("automute", videoAd.automute));
                                videoAd.showPlayerControls = mediaList.optBoolean("showPlayerControls", videoAd.showPlayerControls);
                                videoAd.autoplay = ((settings.autoplay != null) ? settings.autoplay.booleanValue() : mediaList.optBoolean("autoplay", videoAd.autoplay));
                                videoAd.hasCtaButton = mediaList.optBoolean("hasCtaButton", videoAd.hasCtaButton);

                                videoAdParser.parseStatistics(mediaList, videoAd);

                                videoAd.allowClose = ((settings.allowClose != null) ? settings.allowClose.booleanValue() : mediaList.optBoolean("allowClose", videoAd.allowClose));
                                videoAd.hasPause = ((settings.hasPause != null) ? settings.hasPause.booleanValue() : mediaList.optBoolean("hasPause", videoAd.hasPause));
                                videoAd.allowReplay = ((settings.allowReplay != null) ? settings.allowReplay.booleanValue() : mediaList.optBoolean("allowReplay", videoAd.allowReplay));
                                // The request's allowCloseDelay overrides JSON whenever it is 0 or
                                // more. For example, a setting of 0 forces 0 even if JSON says 5,
                                // while a negative setting lets JSON decide.
                                videoAd.allowCloseDelay = (settings.allowCloseDelay >= 0 ? settings.allowCloseDelay : (float) mediaList.optDouble("allowCloseDelay", videoAd.allowCloseDelay));

                                // The shoppable source must be non-empty and decodable as Base64
                                // with DEFAULT flags (0). Decoding is done only to detect invalid
                                // input; a failure logs Bad value.
                                JSONObject iterator = mediaList.optJSONObject("shoppable");
                                if (iterator != null) {
                                    String source = iterator.optString("src");
                                    if (TextUtils.isEmpty(source)) {
                                        AdLog.warn(null, "CommonVideoParser: encoded shoppable source is empty or null");
                                    } else {
                                        boolean validSource = true;
                                        try {
                                            new String(Base64.decode(source, 0 /* flags */));
                                        } catch (Throwable ex) {
                                            AdLog.warn(null, "CommonVideoParser: shoppable source parsing is ended with exception - " + ex);
                                            videoAdParser.logError("Bad value", "Shoppable banner has invalid or empty source", videoAd.id);
                                            validSource = false;
                                        }
                                        if (validSource) {
                                            // interactionTimeout defaults to 2 when the key is
                                            // missing or the value is negative. For example, -3 is
                                            // logged and replaced by 2.
                                            int interactionTimeout = 2;
                                            if (iterator.has("interactionTimeout")) {
                                                interactionTimeout = iterator.optInt("interactionTimeout");
                                            } else {
                                                videoAdParser.logError("Bad value", "Shoppable banner hasn't interactionTimeout", videoAd.id);
                                            }
                                            if (interactionTimeout < 0) {
                                                videoAdParser.logError("Bad value", "Shoppable banner has invalid interactionTimeout", videoAd.id);
                                                interactionTimeout = 2;
                                            }
                                            Math.min(interactionTimeout, videoAd.duration);

                                            // shoppable
                                            BaseAd shoppableAd = new ShoppableLink();
                                            shoppableAd.type = "shoppable";
                                            videoAdParser.commonParser.parseCommon(iterator, shoppableAd);
                                        }
                                    }
                                }

                                // shoppable ads
                                JSONObject shoppableAdsDataNode = mediaList.optJSONObject("shoppableAdsData");
                                String adID = videoAd.id;
                                // The label lets one unparseable item leave the whole
                                // shoppable-ads block at once.
                                shoppableAdsData:
                                if (shoppableAdsDataNode != null) {
                                    StatisticsList shoppableStats = new StatisticsList(LogSink.DEFAULT);
                                    AdditionalDataParser urlLinkParser = new AdditionalDataParser(settings, sdkParams, videoAdParser.context);
                                    boolean hasShowStat = shoppableAdsDataNode.has("statistics");
                                    if (hasShowStat) {
                                        urlLinkParser.parseStatistics(shoppableStats, shoppableAdsDataNode, adID, -1f, PrefixedLog.EMPTY);
                                    }
                                    JSONArray shoppableAdItemsJson = shoppableAdsDataNode.optJSONArray("items");
                                    if (shoppableAdItemsJson == null) {
                                        AdLog.warn(null, "ShoppableAdsDataParser: can't parse – ShoppableAdItems'");
                                    } else {
                                        int shoppableAdItemsNum = shoppableAdItemsJson.length();
                                        // An empty items array only warns. The labelled block then
                                        // ends without checking statistics.
                                        if (shoppableAdItemsNum == 0) {
                                            AdLog.warn(null, "ShoppableAdsDataParser: can't parse – shoppableAdItems size is 0");
                                        } else {
                                            ArrayList<ShoppableAdItem> shoppableAd2 = new ArrayList<>();
                                            for (int j = 0; j < shoppableAdItemsNum; ++j) {
                                                JSONObject shoppableItemJson = shoppableAdItemsJson.optJSONObject(j);
                                                if (shoppableItemJson == null) {
                                                    AdLog.warn(null, "ShoppableAdsDataParser: can't parse – hasn't shoppableItemJson");
                                                } else {
                                                    ShoppableAdItem shoppableItem = null;
                                                    try {
                                                        // getString throws JSONException for a missing key,
                                                        // which the catch below turns into a failed item. So
                                                        // a missing value and an empty value both fail. The
                                                        // checks run in the order url, id, picture, text,
                                                        // and the warning names the first one that fails.
                                                        if (TextUtils.isEmpty(shoppableItemJson.getString("url"))) {
                                                            AdLog.warn(null, "ShoppableAdsDataParser: can't parse ShoppableAdsItem – hasn't url");
                                                        } else if (TextUtils.isEmpty(shoppableItemJson.getString("id"))) {
                                                            AdLog.warn(null, "ShoppableAdsDataParser: can't parse ShoppableAdsItem – hasn't id");
                                                        } else if (TextUtils.isEmpty(shoppableItemJson.getString("picture"))) {
                                                            AdLog.warn(null, "ShoppableAdsDataParser: can't parse ShoppableAdsItem – hasn't picture");
                                                        } else if (TextUtils.isEmpty(shoppableItemJson.getString("text"))) {
                                                            AdLog.warn(null, "ShoppableAdsDataParser: can't parse ShoppableAdsItem – hasn't text");
                                                        } else {
                                                            if (shoppableItemJson.has("oldPrice")) {
                                                                shoppableItemJson.getString("oldPrice");
                                                            }
                                                            if (shoppableItemJson.has("price")) {
                                                                shoppableItemJson.getString("price");
                                                            }
                                                            if (shoppableItemJson.has("deeplink")) {
                                                                shoppableItemJson.getString("deeplink");
                                                            }
                                                            if (shoppableItemJson.has("deeplink_fallback_url")) {
                                                                shoppableItemJson.getString("deeplink_fallback_url");
                                                            }

                                                            urlLinkParser.parseStatistics(new StatisticsList(LogSink.DEFAULT),
                                                                    shoppableItemJson, adID, -1f, PrefixedLog.EMPTY);
                                                            shoppableItem = new ShoppableAdItem();
                                                        }

                                                    } catch (Throwable ex) {
                                                        ErrorLogger.log(ex, new StringBuilder("ShoppableAdsDataParser: can't parse ShoppableAdsItem – "), null);
                                                        shoppableItem = null;
                                                    }
                                                    // The first unparseable item breaks out of the
                                                    // labelled block. The items after it and the final
                                                    // checks are skipped: for [valid, missing url,
                                                    // valid], parsing stops at the second item.
                                                    if (shoppableItem == null) {
                                                        AdLog.warn(null, "ShoppableAdsDataParser: can't parse shoppableAdsItem");
                                                        break shoppableAdsData;
                                                    }
                                                    shoppableAd2.add(shoppableItem);
                                                }
                                            }
                                            // This runs only when every item parsed. If statistics
                                            // were supplied but contain neither a
                                            // "shoppableAdsItemShow" nor a "show" type, a warning
                                            // is logged.
                                            if (shoppableAd2.size() == 0) {
                                                AdLog.warn(null, "ShoppableAdsDataParser: can't parse – no one valid shoppableAdItem");
                                            } else if (hasShowStat && !shoppableStats.hasType("shoppableAdsItemShow") && !shoppableStats.hasType("show")) {
                                                AdLog.warn(null, "ShoppableAdsDataParser: hasn't show stat'");
                                            }
                                        }
                                    }
                                }

                                // parse companions
                                JSONArray arrayMediaFiles = mediaList.optJSONArray("companionAds");
                                // Each companion object goes through parseCommon into a
                                // VastMediaFile. A zero width or height drops it with a Required
                                // field error; the others are appended to companionBanners in
                                // array order.
                                if (arrayMediaFiles != null) {
                                    int n = arrayMediaFiles.length();
                                    for (int i = 0; i < n; ++i) {
                                        JSONObject object = arrayMediaFiles.optJSONObject(i);
                                        if (object != null) {
                                            String adID2 = videoAd.id;
                                            VastMediaFile fileData = new VastMediaFile();
                                            {
                                                videoAdParser.commonParser.parseCommon(object, fileData);
                                            }
                                            int maxWidth = fileData.width;
                                            int maxHeight = fileData.height;
                                            if (maxWidth == 0 || maxHeight == 0) {
                                                videoAdParser.logError("Required field", "Unable to add companion banner with width " + maxWidth + " and height " + maxHeight, adID2);
                                                fileData = null;
                                            } else {
                                                int assetWidth = object.optInt("assetWidth");
                                                int assetHeight = object.optInt("assetHeight");
                                                int expandedWidth = object.optInt("expandedWidth");
                                                int expandedHeight = object.optInt("expandedHeight");
                                                fileData.staticResource = object.optString("staticResource");
                                                String iframeResource = object.optString("iframeResource");
                                                fileData.htmlResource = object.optString("htmlResource");
                                                String apiFramework = object.optString("apiFramework");
                                                String adSlotID = object.optString("adSlotID");
                                                String required = object.optString("required");
                                                // The required attribute must be empty, "all", "any"
                                                // or "none". Any other value is only logged, and the
                                                // companion is still kept.
                                                if (!TextUtils.isEmpty(required) && !"all".equals(required) && !"any".equals(required) && !"none".equals(required)) {
                                                    videoAdParser.logError("Bad value", "Wrong companion required attribute:" + required, adID2);
                                                }
                                            }
                                            if (fileData != null) {
                                                videoAd.companionBanners.add(fileData);
                                            }
                                        }
                                    }
                                }

                                // A preview is created only for a non-empty link. A missing
                                // previewWidth or previewHeight becomes 0.
                                String previewLink = mediaList.optString("previewLink");
                                if (!TextUtils.isEmpty(previewLink)) {
                                    videoAd.preview = ImageData.create(mediaList.optInt("previewWidth"), mediaList.optInt("previewHeight"), previewLink);
                                }

                                // cta button
                                JSONObject ctaNode = mediaList.optJSONObject("cta");
                                // CTA needs a url and buttonText. When either is missing,
                                // ctaButton stays null and is assigned, replacing any button set
                                // earlier; the other keys only produce warnings.
                                if (ctaNode != null) {
                                    String url = ctaNode.optString("url");
                                    CtaButton ctaButton = null;
                                    if (TextUtils.isEmpty(url)) {
                                        AdLog.warn(null, "CommonVideoParser: CTA button hasn't button link");
                                        videoAdParser.logError("Required field", "CTA button hasn't button link", videoAd.id);
                                    } else {
                                        String buttonText = ctaNode.optString("buttonText");
                                        if (TextUtils.isEmpty(buttonText)) {
                                            AdLog.warn(null, "CommonVideoParser: CTA button hasn't button link text");
                                            videoAdParser.logError("Required field", "CTA button hasn't button link text", videoAd.id);
                                        } else {
                                            if (TextUtils.isEmpty(ctaNode.optString("additionalText"))) {
                                                AdLog.warn(null, "CommonVideoParser: CTA button hasn't text");
                                            }
                                            // Integer.MAX_VALUE is a sentinel meaning the color
                                            // key was absent or unreadable, and it triggers the
                                            // warning below.
                                            int buttonColor = AdLog.optColor(ctaNode, "buttonColor", Integer.MAX_VALUE);
                                            if (buttonColor == Integer.MAX_VALUE) {
                                                AdLog.warn(null, "CommonVideoParser: CTA button hasn't button color");
                                            }
                                            int buttonTextColor = AdLog.optColor(ctaNode, "buttonTextColor", Integer.MAX_VALUE);
                                            if (buttonTextColor == Integer.MAX_VALUE) {
                                                AdLog.warn(null, "CommonVideoParser: CTA button hasn't button text color");
                                            }
                                            // The icon image is parsed through the video parser
                                            // against videoAd.
                                            if (ctaNode.has("icon")) {
                                                JSONObject icon = ctaNode.optJSONObject("icon");
                                                if (icon != null) {
                                                    videoAdParser.parseImage(icon, videoAd);
                                                }
                                            }
                                            CtaButton button = new CtaButton(url);
                                            ctaButton = button;
                                        }
                                    }
                                    videoAd.ctaButton = ctaButton;
                                }

                                JSONObject postViewJson = mediaList.optJSONObject("postView");
                                // A post-view needs text or a background image. When both are
                                // missing it logs Bad value; either one alone only warns about the
                                // other.
                                if (postViewJson != null) {
                                    String postViewText = postViewJson.optString("text");
                                    if (TextUtils.isEmpty(postViewText)) {
                                        AdLog.warn(null, "CommonVideoParser: PostView hasn't text");
                                    }
                                    JSONObject backgroundImageJson = null;
                                    ImageData backgroundImage = null;
                                    if (postViewJson.has("backgroundImage")) {
                                        backgroundImageJson = postViewJson.optJSONObject("backgroundImage");
                                        if (backgroundImageJson != null) {
                                            backgroundImage = videoAdParser.parseImage(backgroundImageJson, videoAd);
                                        }
                                    }
                                    if (backgroundImage == null) {
                                        AdLog.warn(null, "CommonVideoParser: PostView hasn't backgroundImage");
                                    }
                                    if (TextUtils.isEmpty(postViewText) && backgroundImage == null) {
                                        AdLog.warn(null, "CommonVideoParser: PostView Text or Background Image should exist but both are empty");
                                        videoAdParser.logError("Bad value", "PostView missing the text and background image. At least one of them should exist", videoAd.id);
                                    } else {
                                        boolean pauseOnHide = postViewJson.optBoolean("pauseOnHide", false);
                                        int overlayColor = AdLog.optColor(postViewJson, "overlay", Integer.MAX_VALUE);
                                        if (overlayColor == Integer.MAX_VALUE) {
                                            AdLog.warn(null, "CommonVideoParser: PostView hasn't overlay");
                                        }
                                        double durationInSeconds = postViewJson.optDouble("duration", 3.0);
                                    }
                                }

                                // media files
                                JSONArray mediaFilesJsonArray = mediaList.optJSONArray("mediafiles");
                                // Media-file diagnostics are prefixed with "mediafiles", and
                                // index(i) narrows them to one entry. Codes used: 3006 for a
                                // missing array, 3007 for a bad entry, 3008 for none usable, 3009
                                // for HLS.
                                PrefixedLog videoLogger = logger.child("mediafiles");
                                // A missing or empty mediafiles array leaves videoParsed false, so
                                // the video is not attached to the promo.
                                if (mediaFilesJsonArray == null || mediaFilesJsonArray.length() == 0) {
                                    AdLog.warn(null, "CommonVideoParser: Mediafiles array is empty");
                                    videoAdParser.logError("Required field", "unable to find mediaFiles in MediaBanner", videoAd.id);
                                    videoLogger.logWithMessage(3006, "unable to find mediaFiles in MediaBanner");
                                } else {
                                    ArrayList<VideoFileData> mfdlist = new ArrayList<>();

                                    int vsize = mediaFilesJsonArray.length();
                                    for (int i = 0; i < vsize; ++i) {
                                        JSONObject office = mediaFilesJsonArray.optJSONObject(i);
                                        PrefixedLog singleVideoLogger = videoLogger.index(i);
                                        if (office != null) {
                                            String adID2 = videoAd.id;

                                            VideoFileData file = null;
                                            String src = office.optString("src");
                                            int width = office.optInt("width");
                                            int height = office.optInt("height");
                                            // An entry needs a non-empty src and a positive width
                                            // and height. For example, src "a.mp4" with width 0 is
                                            // rejected with code 3007.
                                            if (TextUtils.isEmpty(src) || width <= 0 || height <= 0) {
                                                videoAdParser.logError("Bad value", "bad mediafile object, src = " + src + ", width = " + width + ", height = " + height, adID2);
                                                singleVideoLogger.logWithMessage(3007, "bad mediafile object, src = " + src + ", width = " + width + ", height = " + height);
                                            } else {
                                                file = new VideoFileData(src, width, height);
                                                {
                                                    int bitrate = office.optInt("bitrate");

                                                    // HLS sources (.m3u8) are dropped when HLS playback
                                                    // support is not available, so only files the player
                                                    // can play reach the candidate list.
                                                    if (src.endsWith(".m3u8") && !VideoPlayerSupport.HlsSupport.available) {
                                                        AdLog.warn(null, "CommonVideoParser: HLS Video does not supported, add 'androidx.media3:media3-exoplayer-hls' dependency to play HLS video ");
                                                        singleVideoLogger.logWithMessage(3009, "HLS Video does not supported, add...");
                                                        file = null;
                                                    }
                                                }
                                            }

                                            if (file != null) {
                                                mfdlist.add(file);
                                            }
                                        } else {
                                            // A null entry (not a JSON object) is reported under
                                            // its own index with code 3007.
                                            singleVideoLogger.warnEmpty(3007);
                                        }
                                    }
                                    if (mfdlist.size() <= 0) {
                                        logger.warnWithMessage(3008, "no video data parsed");
                                    } else {
                                        // chooseBest picks one file for the configured
                                        // videoQuality. Only a non-null choice sets videoData and
                                        // marks the video as parsed.
                                        VideoFileData videoData = VideoFileData.chooseBest(sdkParams.videoQuality, mfdlist);

                                        if (videoData == null) {
                                            logger.warnWithMessage(3007, "Unable to find best video data for q=" + sdkParams.videoQuality);
                                            logger.warnWithMessage(3008, "no video data parsed");
                                        } else {
                                            videoAd.videoData = videoData;
                                            videoParsed = true;
                                        }
                                    }
                                }
                            }
                        } else {
                            videoAdParser.parseStatistics(mediaList, videoAd);
                            videoParsed = true;
                        }

                        if (videoParsed) {
                            StatisticsList videoStats = videoAd.statistics;
                            HashSet trackers = videoStats.eventStats;
                            ArrayList genericStatsPlaybackProgress = videoStats.genericStats;
                            ArrayList progressStatsPlaybackProgress = videoStats.progressStats;
                            HashSet percentStatsPlaybackProgress = videoStats.percentStats;
                            // The promo's playback statistics are borrowed only when all six
                            // statistic collections of the video are empty. A video with even one
                            // tracker of its own keeps only its own.
                            if (trackers.isEmpty() && percentStatsPlaybackProgress.isEmpty() && progressStatsPlaybackProgress.isEmpty()
                                    && genericStatsPlaybackProgress.isEmpty() && videoStats.valueStats.isEmpty() && videoStats.timedStats.isEmpty()) {
                                // without own statistics the video takes the promo's playback statistics
                                float duration = videoAd.duration;
                                StatisticsList vastResultStats = result.statistics;
                                ArrayList playbackStarted = vastResultStats.byType("playbackStarted");
                                HashSet percentStats = vastResultStats.percentStats;
                                trackers.addAll(playbackStarted);
                                trackers.addAll(vastResultStats.byType("playbackResumed"));
                                trackers.addAll(vastResultStats.byType("playbackPaused"));
                                trackers.addAll(vastResultStats.byType("playbackStopped"));
                                trackers.addAll(vastResultStats.byType("playbackCompleted"));
                                trackers.addAll(vastResultStats.byType("playbackError"));
                                trackers.addAll(vastResultStats.byType("volumeOn"));
                                trackers.addAll(vastResultStats.byType("volumeOff"));
                                trackers.addAll(vastResultStats.byType("fullscreenOn"));
                                trackers.addAll(vastResultStats.byType("fullscreenOff"));
                                trackers.addAll(vastResultStats.byType("error"));
                                trackers.addAll(vastResultStats.byType("playbackTimeout"));
                                // Generic playback-progress statistics are copied from the promo
                                // without any unit conversion.
                                genericStatsPlaybackProgress.addAll((ArrayList) vastResultStats.collectGeneric(2).second);
                                // A duration of zero or less can reach here only through the
                                // "statistics" type path, because the normal path needs a positive
                                // duration. Percent values are then copied as they are, since
                                // there is nothing to scale them by.
                                if (duration <= 0.0f) {
                                    percentStatsPlaybackProgress.addAll(percentStats);
                                    progressStatsPlaybackProgress.addAll((ArrayList) vastResultStats.collectProgress(2).second);
                                } else {
                                    // recalculate progress percentage values to absolute seconds values
                                    for (VastContainerEntry stat : (HashSet<VastContainerEntry>) percentStats) {
                                        float value = stat.percent;
                                        if (value >= 0) {
                                            stat.seconds = (value * duration) / 100.0f;
                                            stat.percent = -1;
                                        }
                                        videoStats.add(stat);
                                    }
                                    // Progress events from the promo get the same
                                    // percent-to-seconds conversion before they are added to the
                                    // video's statistics.
                                    for (ProgressTrackingEvent stat : (ArrayList<ProgressTrackingEvent>) vastResultStats.collectProgress(2).second) {
                                        float percent = stat.percent;
                                        if (percent >= 0) {
                                            stat.seconds = (percent * duration) / 100.0f;
                                            stat.percent = -1;
                                        }
                                        videoStats.add(stat);
                                    }
                                }
                            }
                            // The video is attached only after a successful parse. With autoplay
                            // on, its close behaviour replaces the promo's own allowClose and
                            // allowCloseDelay.
                            result.video = videoAd;
                            if (videoAd.autoplay) {
                                result.allowClose = videoAd.allowClose;
                                result.allowCloseDelay = videoAd.allowCloseDelay;
                            }
                        }
                        // end parse video banner

                        // parse endcard
                        JSONObject endcardJsonObject = node.optJSONObject("endcard");
                        if (endcardJsonObject != null) {
                            // The endcard is parsed recursively with the same script and callback,
                            // so its failures also reach the caller's callback. The nested
                            // parseCommonFields leaves loggingEnabled set to the endcard's flag
                            // after this returns.
                            AdUnit endcard = parseAd(endcardJsonObject, mraidJsSource, callback);
                            // An endcard whose id is empty takes the promo's id. result.endcard is
                            // assigned even when the nested parse returned null.
                            if (endcard != null && endcard.id.length() == 0) {
                                endcard.id = result.id;
                            }
                            result.endcard = endcard;
                        }
                    }
                }

                // ad sign
                String adIconLink = node.optString("adIconLink");
                // The ad icon is set only for a non-empty link. The click link may still be empty,
                // because optString returns an empty string for a missing key.
                if (!TextUtils.isEmpty(adIconLink)) {
                    result.adIcon = new ImageData(adIconLink);
                    result.adIconClickLink = node.optString("adIconClickLink");
                }
                return result;
            }
            default:
                // Unknown types, including a missing type, are reported and produce no unit.
                callback.onResult(AdErrorType.UNKNOWN_TYPE);
                return null;
        }
    }

    /**
     * Does nothing while loggingEnabled is false. Every event is created under the name "Required
     * field", with msg as its message. The app name falls back to settings.defaultAppName only
     * when appName is null, not when it is empty.
     */
    public final void logError(String msg, String adID) {
        if (!loggingEnabled) {
            return;
        }
        AdRequest2 settings = this.settings;
        String appName = settings.appName;
        ErrorEvent errorEvent = ErrorEvent.create("Required field");
        {
            errorEvent.message = msg;
            errorEvent.slotId = sdkParams.slotId;
            errorEvent.bannerId = adID;
            errorEvent.appName = appName == null ? settings.defaultAppName : appName;
        }
        errorEvent.send(context);
    }

    /**
     * Order matters. parseCommon runs first, so the errorLogging it sets is what loggingEnabled
     * copies. A non-null allowBackButton in the request beats JSON. allowCloseDelay here comes
     * only from JSON, with no settings override. A close icon is set only for a non-empty
     * close_icon_hd link.
     */
    public final void parseCommonFields(JSONObject node, AdUnit result) {
        commonParser.parseCommon(node, result);

        loggingEnabled = result.errorLogging;

        result.allowBackButton = settings.allowBackButton != null ? settings.allowBackButton.booleanValue() : node.optBoolean("allowBackButton", result.allowBackButton);
        result.allowCloseDelay = (float) node.optDouble("allowCloseDelay", result.allowCloseDelay);

        String close_icon_hd = node.optString("close_icon_hd");
        if (!TextUtils.isEmpty(close_icon_hd)) {
            result.closeIcon = new ImageData(close_icon_hd);
        }
    }
}
