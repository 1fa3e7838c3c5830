/*
 * Turns an ad server response into an ItemBase result, reporting failures through
 * AdResultCallback.onError while still returning a value. parseVast checks the trimmed text:
 * anything not starting with "<VAST" or "<?xml" is read as JSON, a section is chosen by
 * adConfig.type, and its first banner either becomes an AdUnit through InterstitialAdParser or,
 * when typed "additionalData", becomes a child AdRequest2 queued on request.children. VAST XML is
 * walked with an XmlPullParser driven by VastXmlParser helpers; Wrapper ads queue child requests
 * and InLine ads fill VideoAd entries, the first of which becomes a VastResult. mraidScript is
 * instance state: parseVast sets it from JSON, and both parse methods pass it to
 * InterstitialAdParser.
 */
package ad.interstitial.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import callbacks.AdResultCallback;

import com.google.android.gms.internal.ads.tc0;

import errors.ErrorLog;
import images.ImageData;
import logging.AdLog;

import java.io.StringReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Implements MediationParser.ResponseHandler so that parseVast can hand this instance to
 * MediationParser when a JSON response carries only a mediation section.
 */
public final class AdResponseParser extends BaseAdParser implements MediationParser.ResponseHandler {

    /**
     * Holds the "mraid.js" value of the last JSON response seen by parseVast. It is null until
     * then and an empty string when that response lacks the key. parseJson reads whatever an
     * earlier parseVast call left here.
     */
    public String mraidScript;

    /**
     * Builds a single ad unit from an already selected JSON ad object. Unlike parseVast, a failed
     * parse reports NO_AD and returns null rather than a result object.
     */
    @Override
    public final ItemBase parseJson(
            JSONObject json,
            AdRequest2 request,
            AdConfig adConfig,
            AdResultCallback callback,
            Context context
    ) {
        InterstitialAdParser parser = new InterstitialAdParser(request, adConfig, context);
        AdUnit adUnit = parser.parseAd(json, mraidScript, callback);
        if (adUnit == null) {
            callback.onError(AdErrorType.NO_AD);
            return null;
        }
        // A fresh AdResult is created on each call, and its only field set here is unit.
        AdResult result = new AdResult();
        result.unit = adUnit;
        return result;
    }

    /**
     * itemBase must be null or an AdResult, because the cast on the first line throws
     * ClassCastException for any other ItemBase. Paths that need a result create one lazily, so
     * the return value can still be null when no ad is found.
     */
    @Override
    public final ItemBase parseVast(
            String vast,
            AdRequest2 request,
            ItemBase itemBase,
            AdConfig adConfig,
            VastFetcher.Listener vastListener,
            VastFetcher fetcher,
            ArrayList loopLog,
            AdResultCallback callback,
            Context context
    ) {
        AdResult result = (AdResult) itemBase;
        String trimmed = vast.trim();
        // Leading whitespace is ignored by trim, so "  <?xml ..." takes the XML path. Every other
        // text, including a document with a different root tag, is handed to the JSON path.
        if (!trimmed.startsWith("<VAST") && !trimmed.startsWith("<?xml")) {
            JSONObject json = BaseAdParser.parseRoot(vast, vastListener, fetcher, loopLog, callback);
            // When the root cannot be read, PARSE_ERROR is reported and the incoming result,
            // possibly null, is returned unchanged.
            if (json == null) {
                callback.onError(AdErrorType.PARSE_ERROR);
                return result;
            }
            if (result == null) {
                result = new AdResult();
            }
            // optString yields an empty string for a missing key, so after any parsed JSON
            // response mraidScript is never null.
            mraidScript = json.optString("mraid.js");
            JSONObject jsonObject;
            // Fullscreen and rewarded placements accept either section. "fullscreen" is tried
            // first, so a response containing both serves a rewarded placement from its
            // "fullscreen" object. Any other type looks up the key equal to its own name.
            if ("fullscreen".equals(adConfig.type) || "rewarded".equals(adConfig.type)) {
                jsonObject = json.optJSONObject("fullscreen");
                if (jsonObject == null) {
                    jsonObject = json.optJSONObject("rewarded");
                }
            } else {
                jsonObject = json.optJSONObject(adConfig.type);
            }
            // With no matching section, mediation is tried only when enabled and a "mediation"
            // object exists. NO_FILL is still reported even when a mediation model was stored on
            // the result.
            if (jsonObject == null) {
                if (adConfig.mediationEnabled) {
                    JSONObject mediationObject = json.optJSONObject("mediation");
                    if (mediationObject != null) {
                        // Passing this as the handler lets MediationParser call back into the
                        // parser.
                        ItemModel itemModel = new MediationParser(this, request, adConfig, context).parse(mediationObject, callback);
                        if (itemModel != null) {
                            result.mediation = itemModel;
                        }
                    }
                }
                callback.onError(AdErrorType.NO_FILL);
                return result;
            }
            // Only the first element of "banners" is used. A missing or empty array falls through
            // to NO_AD below.
            JSONArray jsonArray = jsonObject.optJSONArray("banners");
            if (jsonArray != null && jsonArray.length() > 0) {
                jsonObject = jsonArray.optJSONObject(0);
                // If the first element is not an object, the result is returned without any
                // callback error.
                if (jsonObject != null) {
                    String type = jsonObject.optString("type", "");
                    if ("additionalData".equals(type)) {
                        AdditionalDataParser additionalDataParser = new AdditionalDataParser(request, adConfig, context);
                        AdRequest2 newRequest = null;
                        int redirects = request.redirects;
                        // Caps chained redirects at five. A request with redirects = 4 may still
                        // produce a child with 5, but that child's own additionalData is rejected
                        // here with REDIRECT_LIMIT.
                        if (redirects >= 5) {
                            callback.onError(AdErrorType.REDIRECT_LIMIT);
                            AdLog.warn(null, "AdditionalDataParser: Got additional data, but max redirects limit exceeded");
                        } else {
                            int id = request.id;
                            // The child keeps the parent's id unless the response supplies its own
                            // "id".
                            id = jsonObject.optInt("id", id);
                            String url = jsonObject.optString("url");
                            // A missing or empty "url" leaves newRequest null, so no child is
                            // queued. The error report names the request by name, or by URL when
                            // the name is null.
                            if (TextUtils.isEmpty(url)) {
                                callback.onError(AdErrorType.MISSING_URL);
                                String msg = "No url in additionalData Id = " + id;
                                String name = request.name;
                                ErrorReport report = ErrorReport.create("Required field");
                                report.message = msg;
                                report.placementId = adConfig.placementId;
                                report.source = name == null ? request.url : name;
                                report.send(context);
                            } else {
                                newRequest = new AdRequest2(url, null);
                                newRequest.redirects = redirects + 1;
                                newRequest.id = id;
                                // Each optX call falls back to the value newRequest already holds,
                                // so a missing key keeps the child's own default.
                                newRequest.doAfter = jsonObject.optBoolean("doAfter", newRequest.doAfter);
                                newRequest.emptyResponseId = jsonObject.optInt("doOnEmptyResponseFromId", newRequest.emptyResponseId);
                                newRequest.midrollPoint = jsonObject.optBoolean("isMidrollPoint", newRequest.midrollPoint);
                                // Values already set on the parent request take precedence over the response
                                float f = request.allowCloseDelay;
                                // A negative parent delay means unset. For example, parent -1 with
                                // response 3.5 gives 3.5, while parent 2 gives 2 whatever the
                                // response says.
                                if (f < 0f) {
                                    f = (float) jsonObject.optDouble("allowCloseDelay", (double) newRequest.allowCloseDelay);
                                }
                                newRequest.allowCloseDelay = f;
                                // Boolean flags are tri-state, with null meaning unset. The
                                // parent's non-null value wins; otherwise the response value is
                                // used only if its key is present, so an absent key leaves the
                                // child null. The variable allowClose is reused for every flag
                                // that follows.
                                Boolean allowClose = request.allowClose;
                                if (allowClose == null && jsonObject.has("allowClose")) {
                                    allowClose = jsonObject.optBoolean("allowClose");
                                }
                                newRequest.allowClose = allowClose;
                                allowClose = request.hasPause;
                                if (allowClose == null && jsonObject.has("hasPause")) {
                                    allowClose = jsonObject.optBoolean("hasPause");
                                }
                                newRequest.hasPause = allowClose;
                                allowClose = request.allowSeek;
                                if (allowClose == null && jsonObject.has("allowSeek")) {
                                    allowClose = jsonObject.optBoolean("allowSeek");
                                }
                                newRequest.allowSeek = allowClose;
                                allowClose = request.allowSkip;
                                if (allowClose == null && jsonObject.has("allowSkip")) {
                                    allowClose = jsonObject.optBoolean("allowSkip");
                                }
                                newRequest.allowSkip = allowClose;
                                allowClose = request.allowTrackChange;
                                if (allowClose == null && jsonObject.has("allowTrackChange")) {
                                    allowClose = jsonObject.optBoolean("allowTrackChange");
                                }
                                newRequest.allowTrackChange = allowClose;
                                allowClose = request.openInBrowser;
                                if (allowClose == null && jsonObject.has("openInBrowser")) {
                                    allowClose = jsonObject.optBoolean("openInBrowser");
                                }
                                newRequest.openInBrowser = allowClose;
                                allowClose = request.directLink;
                                if (allowClose == null && jsonObject.has("directLink")) {
                                    allowClose = jsonObject.optBoolean("directLink");
                                }
                                newRequest.directLink = allowClose;
                                allowClose = request.allowReplay;
                                if (allowClose == null && jsonObject.has("allowReplay")) {
                                    allowClose = jsonObject.optBoolean("allowReplay");
                                }
                                newRequest.allowReplay = allowClose;
                                allowClose = request.allowBackButton;
                                if (allowClose == null && jsonObject.has("allowBackButton")) {
                                    allowClose = jsonObject.optBoolean("allowBackButton");
                                }
                                newRequest.allowBackButton = allowClose;
                                allowClose = request.automute;
                                if (allowClose == null && jsonObject.has("automute")) {
                                    allowClose = jsonObject.optBoolean("automute");
                                }
                                newRequest.automute = allowClose;
                                allowClose = request.autoplay;
                                if (allowClose == null && jsonObject.has("autoplay")) {
                                    allowClose = jsonObject.optBoolean("autoplay");
                                }
                                newRequest.autoplay = allowClose;
                                // Integer options use a negative value as unset. The parent's
                                // non-negative style or clickArea wins over the response.
                                int i = request.style;
                                if (i < 0) {
                                    i = jsonObject.optInt("style", newRequest.style);
                                }
                                newRequest.style = i;
                                i = request.clickArea;
                                if (i < 0) {
                                    i = jsonObject.optInt("clickArea", newRequest.clickArea);
                                }
                                newRequest.clickArea = i;
                                // This value also decides error logging for the AdChoices parse
                                // below, where null counts as true.
                                Boolean logErrors = request.logErrors;
                                if (logErrors == null && jsonObject.has("logErrors")) {
                                    logErrors = jsonObject.optBoolean("logErrors");
                                }
                                newRequest.logErrors = logErrors;
                                float point = request.point;
                                // A response value is read only when the parent point is negative.
                                // A negative response value such as -2 is reported as a bad value
                                // and stored as -1, which means unset.
                                if (point < 0f && jsonObject.has("point")) {
                                    point = (float) jsonObject.optDouble("point");
                                    if (point < 0f) {
                                        String name = request.name;
                                        ErrorReport report = ErrorReport.create("Bad value");
                                        report.message = "Wrong value " + point + " for point in additionalData object";
                                        report.placementId = adConfig.placementId;
                                        report.source = name == null ? request.url : name;
                                        report.send(context);
                                        point = -1f;
                                    }
                                }
                                newRequest.point = point;
                                float pointP = request.pointP;
                                // pointP is a percentage in the range 0 to 100. A response value
                                // of 150 or -5 is reported and stored as -1. A non-negative parent
                                // value is passed on without that range check.
                                if (pointP < 0f && jsonObject.has("pointP")) {
                                    pointP = (float) jsonObject.optDouble("pointP");
                                    if (pointP < 0f || pointP > 100f) {
                                        String msg = "Wrong value " + pointP + " for pointP in additionalData object";
                                        String name = request.name;
                                        ErrorReport report = ErrorReport.create("Bad value");
                                        report.message = msg;
                                        report.placementId = adConfig.placementId;
                                        report.source = name == null ? request.url : name;
                                        report.send(context);
                                        pointP = -1f;
                                    }
                                }
                                newRequest.pointP = pointP;
                                ArrayList<TrackingEvent> trackers = request.trackers;
                                ArrayList<TrackingEvent> _trackers = null;
                                // The parent's trackers are copied into a new list so that
                                // appending to the child never changes the parent list. The copy
                                // becomes the child's list, or is appended when the child already
                                // has one.
                                if (trackers != null) {
                                    _trackers = new ArrayList<>(trackers);
                                }
                                ArrayList<TrackingEvent> _trackersInner = newRequest.trackers;
                                if (_trackersInner == null) {
                                    newRequest.trackers = _trackers;
                                } else if (_trackers != null) {
                                    _trackersInner.addAll(_trackers);
                                }
                                // The parent's omData is inherited as is unless the response has
                                // an "omdata" object. In that case OmDataParser combines the
                                // parent value with that object.
                                tc0 inner = request.omData;
                                JSONObject outer = jsonObject.optJSONObject("omdata");
                                if (outer != null) {
                                    inner = new OmDataParser(adConfig, request.url, true, context).parse(inner, outer);
                                }
                                newRequest.omData = inner;
                                // Each object entry of "serviceStatistics" is parsed into a
                                // Setting. Non-object entries and null results are skipped.
                                JSONArray settings = jsonObject.optJSONArray("serviceStatistics");
                                if (settings != null) {
                                    for (int i2 = 0; i2 < settings.length(); i2++) {
                                        JSONObject statisticsObject = settings.optJSONObject(i2);
                                        if (statisticsObject != null) {
                                            Setting setting = additionalDataParser.parse(statisticsObject, -1f, PrefixedLog.EMPTY);
                                            if (setting != null) {
                                                newRequest.settings.add(setting);
                                            }
                                        }
                                    }
                                }
                                StatisticsList statistics = newRequest.statistics;
                                // Statistics in the banner object are parsed into the child's own
                                // list, keyed by the child's id as a string.
                                additionalDataParser.parseInto(statistics, jsonObject, String.valueOf(newRequest.id), -1f, PrefixedLog.EMPTY);
                                // AdChoices from the parent wins. Otherwise an "adChoices" object
                                // in the response is parsed, using the child's name and the
                                // placement id.
                                AdChoices adChoices = request.adChoices;
                                if (adChoices == null) {
                                    JSONObject adChoicesObject = jsonObject.optJSONObject("adChoices");
                                    if (adChoicesObject != null) {
                                        adChoices = AdChoicesParser.parse(adChoicesObject, null, newRequest.name, adConfig.placementId,
                                                logErrors != null ? logErrors.booleanValue() : true, PrefixedLog.EMPTY, context);
                                    }
                                }
                                newRequest.adChoices = adChoices;
                                String advertisingLabel = request.advertisingLabel;
                                // The parent label wins. The response label is taken only when the
                                // parent has none and the key exists.
                                newRequest.advertisingLabel = advertisingLabel == null && jsonObject.has("advertisingLabel")
                                        ? jsonObject.optString("advertisingLabel") : advertisingLabel;
                            }
                        }
                        // A child is queued only when every check passed. On this path the result
                        // carries no unit, because the ad is expected from the child request.
                        if (newRequest != null) {
                            request.children.add(newRequest);
                        }
                    } else {
                        // Any other banner type is parsed directly. A null unit leaves result.unit
                        // as it was.
                        InterstitialAdParser parser = new InterstitialAdParser(request, adConfig, context);
                        AdUnit adUnit = parser.parseAd(jsonObject, mraidScript, callback);
                        if (adUnit != null) {
                            result.unit = adUnit;
                        }
                    }
                }
                return result;
            }
            // Reached when the section has no usable "banners" array.
            callback.onError(AdErrorType.NO_AD);
            return result;
        }

        // The local lists are the parser's own collections, not copies. Everything added through
        // them below ends up in vastParser state, including the lists later shared with wrapper
        // requests.
        VastXmlParser vastParser = new VastXmlParser(adConfig, request);
        ArrayList<VideoAd> ads = vastParser.ads;
        ArrayList<VastMediaFile> companions = vastParser.companions;
        ArrayList<TrackingEvent> finalTrackingList = vastParser.trackers;
        AdRequest2 adRequest2 = vastParser.request;
        XmlPullParser parser = Xml.newPullParser();
        boolean inputReady = true;
        // Namespace processing is off, so tag names are compared exactly as written. If the reader
        // cannot be set up, the error is logged and the walk is skipped, leaving the outcome to
        // whatever ads already holds.
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(vast));
        } catch (Throwable t) {
            ErrorLog.error(t, new StringBuilder("VastParser: Unable to parse VAST - "), null);
            inputReady = false;
        }

        if (inputReady) {
            ArrayList<TrackingEvent> trackers = null;
            // The parent's trackers and companions are appended to the collections, so they travel
            // with the wrapper requests and inline ads built below.
            if (adRequest2.trackers != null) {
                trackers = new ArrayList<>(adRequest2.trackers);
            }
            StatisticsList statistics = adRequest2.statistics;
            if (trackers != null) {
                finalTrackingList.addAll(trackers);
            }
            if (adRequest2.companions != null) {
                companions.addAll(adRequest2.companions);
            }

            // Integer.MIN_VALUE marks a read failure in the VAST reader
            for (int ev = VastXmlParser.next(parser);
                    ev != XmlPullParser.END_DOCUMENT && ev != Integer.MIN_VALUE;
                    ev = VastXmlParser.advance(parser)) {
                // Only the children of a VAST root element are examined. Each nested while walks
                // the children of the current element as long as nextChild reports START_TAG, then
                // next moves onto that tag.
                if (ev == XmlPullParser.START_TAG && "VAST".equalsIgnoreCase(parser.getName())) {
                    while (VastXmlParser.nextChild(parser) == XmlPullParser.START_TAG) {
                        ev = VastXmlParser.next(parser);
                        if (ev != XmlPullParser.START_TAG) {
                            continue;
                        }
                        String name = parser.getName();
                        // trackingEvents and events are filled by the read methods while this Ad's
                        // children are consumed. They are then applied to the wrapper request or
                        // to the inline video ads.
                        if ("Ad".equals(name)) {
                            ArrayList<TrackingEvent> trackingEvents = vastParser.trackingEvents;
                            ArrayList<TrackingEvent> events = vastParser.events;
                            while (VastXmlParser.nextChild(parser) == XmlPullParser.START_TAG) {
                                ev = VastXmlParser.next(parser);
                                if (ev != XmlPullParser.START_TAG) {
                                    continue;
                                }
                                name = parser.getName();
                                if ("Wrapper".equals(name)) {
                                    // wrapped is set before the limit check, so a rejected wrapper
                                    // still marks the parser as wrapped. At five or more redirects
                                    // the whole Wrapper element is skipped.
                                    vastParser.wrapped = true;
                                    AdLog.warn(null, "VastParser: VAST file contains wrapped ad information");
                                    int redirects = adRequest2.redirects;
                                    if (redirects >= 5) {
                                        AdLog.warn(null, "VastParser: Got VAST wrapper, but max redirects limit exceeded");
                                        VastXmlParser.skip(parser);
                                        continue;
                                    }
                                    String VASTAdTagURI = null;
                                    // Wrapper children feed the same readers as InLine ones, and
                                    // VASTAdTagURI is kept as text. If several URI tags appear,
                                    // the last one wins.
                                    while (VastXmlParser.nextChild(parser) == XmlPullParser.START_TAG) {
                                        ev = VastXmlParser.next(parser);
                                        if (ev != XmlPullParser.START_TAG) {
                                            continue;
                                        }
                                        name = parser.getName();
                                        if ("Impression".equals(name)) {
                                            vastParser.readImpression(parser);
                                        } else if ("Creatives".equals(name)) {
                                            vastParser.readCreatives(parser);
                                        } else if ("Extensions".equals(name)) {
                                            vastParser.readExtensions(parser);
                                        } else if ("VASTAdTagURI".equals(name)) {
                                            VASTAdTagURI = VastXmlParser.readText(parser);
                                        } else if ("AdVerifications".equals(name)) {
                                            vastParser.readAdVerifications(parser);
                                        } else {
                                            VastXmlParser.skip(parser);
                                        }
                                    }
                                    // Without a URI the wrapper has already been consumed, so
                                    // parsing moves on to the next sibling and no child request is
                                    // queued.
                                    if (VASTAdTagURI == null) {
                                        AdLog.warn(null, "VastParser: Got VAST wrapper, but no vastAdTagUri");
                                        continue;
                                    }
                                    String title = adRequest2.title;
                                    // The child request follows the wrapper URI with redirects
                                    // raised by one. It shares finalTrackingList and companions by
                                    // reference, so later additions to those lists reach it too.
                                    // The title falls back to the parser's default when the parent
                                    // has none.
                                    AdRequest2 wrapperRequest = new AdRequest2(VASTAdTagURI, null);
                                    vastParser.wrapperRequest = wrapperRequest;
                                    wrapperRequest.redirects = redirects + 1;
                                    wrapperRequest.trackers = finalTrackingList;
                                    wrapperRequest.omData = vastParser.omData;
                                    if (TextUtils.isEmpty(title)) {
                                        title = vastParser.defaultTitle;
                                    }
                                    wrapperRequest.title = title;
                                    vastParser.wrapperRequest.companions = companions;
                                    // Playback flags are copied as they are, including null
                                    // values, so the next response in the chain sees the same
                                    // overrides.
                                    vastParser.wrapperRequest.allowClose = adRequest2.allowClose;
                                    vastParser.wrapperRequest.hasPause = adRequest2.hasPause;
                                    vastParser.wrapperRequest.allowSeek = adRequest2.allowSeek;
                                    vastParser.wrapperRequest.allowSkip = adRequest2.allowSkip;
                                    vastParser.wrapperRequest.allowTrackChange = adRequest2.allowTrackChange;
                                    vastParser.wrapperRequest.directLink = adRequest2.directLink;
                                    vastParser.wrapperRequest.openInBrowser = adRequest2.openInBrowser;
                                    vastParser.wrapperRequest.allowCloseDelay = adRequest2.allowCloseDelay;
                                    vastParser.wrapperRequest.allowReplay = adRequest2.allowReplay;
                                    vastParser.wrapperRequest.adChoices = adRequest2.adChoices;
                                    vastParser.wrapperRequest.advertisingLabel = adRequest2.advertisingLabel;
                                    // Events gathered from this wrapper plus the parent
                                    // statistics, merged with offset -1, are carried into the
                                    // child's statistics.
                                    vastParser.wrapperRequest.statistics.addEvents(events);
                                    vastParser.wrapperRequest.statistics.trackingEvents.addAll(trackingEvents);
                                    vastParser.wrapperRequest.statistics.merge(statistics, -1f);
                                    adRequest2.children.add(vastParser.wrapperRequest);
                                } else if ("InLine".equals(name)) {
                                    vastParser.wrapped = false;
                                    AdLog.warn(null, "VastParser: VAST file contains inline ad information.");
                                    while (VastXmlParser.nextChild(parser) == XmlPullParser.START_TAG) {
                                        ev = VastXmlParser.next(parser);
                                        if (ev != XmlPullParser.START_TAG) {
                                            continue;
                                        }
                                        name = parser.getName();
                                        if ("Impression".equals(name)) {
                                            vastParser.readImpression(parser);
                                        } else if ("Creatives".equals(name)) {
                                            vastParser.readCreatives(parser);
                                        } else if ("Extensions".equals(name)) {
                                            vastParser.readExtensions(parser);
                                        } else if ("AdVerifications".equals(name)) {
                                            vastParser.readAdVerifications(parser);
                                        } else {
                                            VastXmlParser.skip(parser);
                                        }
                                    }
                                    // Loops over every ad collected so far. Each one gets the
                                    // parent statistics merged at its own offset, a title that
                                    // falls back to defaultTitle, the Ad's tracking and events,
                                    // all companions as media files, and the parser's omData.
                                    for (int i = 0; i < ads.size(); i++) {
                                        VideoAd videoAd = ads.get(i);
                                        StatisticsList unitTracking = videoAd.statistics;
                                        unitTracking.merge(statistics, videoAd.offset);
                                        String title = adRequest2.title;
                                        if (TextUtils.isEmpty(title)) {
                                            title = vastParser.defaultTitle;
                                        }
                                        videoAd.title = title;
                                        for (TrackingEvent tracking : trackingEvents) {
                                            vastParser.addTracking(tracking.event, tracking.url, videoAd);
                                        }
                                        unitTracking.addEvents(events);
                                        for (VastMediaFile file : companions) {
                                            videoAd.mediaFiles.add(file);
                                        }
                                        // Only the first ad receives finalTrackingList, so the
                                        // inherited wrapper and parent trackers are added to one
                                        // ad only.
                                        if (i == 0) {
                                            unitTracking.addEvents(finalTrackingList);
                                        }
                                        videoAd.omData = vastParser.omData;
                                    }
                                } else {
                                    VastXmlParser.skip(parser);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only the first video ad becomes the result, and any later ads are not used for it.
        if (!ads.isEmpty()) {
            if (result == null) {
                result = new AdResult();
            }
            VideoAd videoAd = ads.get(0);
            VastResult vastResult = new VastResult();
            StatisticsList vastResultTracking = vastResult.statistics;

            String adTitle = videoAd.getTitle();
            StatisticsList unitTracking = videoAd.statistics;
            vastResult.adTitle = adTitle;
            vastResult.video = videoAd;
            vastResult.type = 1;
            vastResult.duration = videoAd.duration;
            vastResult.markup = videoAd.getMarkup();
            vastResult.adChoices = request.adChoices;
            // Non-null Boolean flags on the request, and a non-negative close delay, override the
            // values read from the VAST document.
            if (request.allowClose != null) {
                videoAd.allowClose = request.allowClose;
            }
            if (request.hasPause != null) {
                videoAd.hasPause = request.hasPause;
            }
            if (request.allowReplay != null) {
                videoAd.allowReplay = request.allowReplay;
            }
            if (request.directLink != null) {
                vastResult.directLink = request.directLink;
            }
            if (request.openInBrowser != null) {
                vastResult.openInBrowser = request.openInBrowser;
            }
            if (request.allowCloseDelay >= 0) {
                videoAd.allowCloseDelay = request.allowCloseDelay;
            }
            // Only the "click" and "ctaClick" event lists are copied into the result's own
            // statistics.
            ArrayList tracking = (ArrayList) unitTracking.get("click").events;
            vastResultTracking.addEvents(tracking);
            tracking = (ArrayList) unitTracking.get("ctaClick").events;
            vastResultTracking.addEvents(tracking);
            result.unit = vastResult;
            // The video's omData is used only when the result has none of its own.
            if (vastResult.omData == null) {
                vastResult.omData = videoAd.omData;
            }

            AdUnit mediaUnit = null;

            // The first media file with HTML or an image URL becomes the media unit
            ArrayList<VastMediaFile> mediaFiles = new ArrayList<>(videoAd.mediaFiles);
            // Iterates over a copy of the media files. Within one file, HTML takes precedence over
            // an image URL. The first file that has either one wins, and files with neither are
            // skipped.
            for (VastMediaFile mediaFile : mediaFiles) {
                String html = mediaFile.html;
                StatisticsList mediaTracking = mediaFile.statistics;
                if (html != null) {
                    HtmlAd htmlAd = new HtmlAd();
                    mediaUnit = htmlAd;
                    mediaUnit.id = mediaFile.id;
                    htmlAd.html = html;
                    // The file's statistics are merged with offset 0, and its id and duration are
                    // carried onto the new unit.
                    mediaUnit.statistics.merge(mediaTracking, 0.0f);
                    mediaUnit.duration = mediaFile.duration;
                    break;
                } else if (mediaFile.url != null) {
                    ClickAction clickAction = new ClickAction();
                    mediaUnit = clickAction;
                    mediaUnit.id = mediaFile.id;
                    String url = mediaFile.url;
                    if (url != null) {
                        // The image is recorded with the file's width, height and URL.
                        ImageData imageData = ImageData.create(mediaFile.width, mediaFile.height, url);
                        clickAction.images.add(imageData);
                        mediaUnit.statistics.merge(mediaTracking, 0.0f);
                        mediaUnit.duration = mediaFile.duration;
                        break;
                    }
                }
            }
            // When no media file qualifies, the result's mediaUnit is left as it was.
            if (mediaUnit != null) {
                vastResult.mediaUnit = mediaUnit;
            }
            return result;
        }
        // No video ad was collected. The returned result is whatever was passed in, which may be
        // null.
        callback.onError(AdErrorType.NO_VAST_AD);
        return result;
    }
}
