/*
 * Small, mostly stateless callbacks and helpers gathered in one class. Only isValid(Object) looks
 * at kind, which picks a numeric or name rule for a parsed value. The other interface methods and
 * the static string and bundle helpers behave the same for every kind.
 */
package ads.runtime;

import android.os.Bundle;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ParsingValidatorsKt;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div.json.TemplateParsingEnvironment;

import java.util.List;

import codecs.CodecInfo;
import codecs.CodecSelector;
import functions.Mapper;
import media.DeviceInfo;
import media.ListenerList;
import playback.PlaybackListener;
import timing.WallClock;
import tracks.TrackEntry;

public final class ParserValidator implements ListenerList.Action, ListValidator, ValueValidator, TemplateParsingEnvironment.TemplateFactory, CodecSelector.Ranker, Mapper {
    public final int kind;

    public ParserValidator(int kind) {
        this.kind = kind;
    }

    /**
     * Fixes kind 2 and ignores both arguments.
     */
    public ParserValidator(PlaybackListener.Snapshot snapshot, boolean flag) {
        this.kind = 2;
    }

    public static String appendNumber(String prefix, long number) {
        return new StringBuilder(prefix).append(number).toString();
    }

    public static String appendBoth(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static void putCurrentTime(WallClock clock, Bundle bundle, String key) {
        // The clock serves only as a null check; the stored time comes from
        // System.currentTimeMillis.
        clock.getClass();
        bundle.putLong(key, System.currentTimeMillis());
    }

    @Override
    public final Object apply(Object entry) {
        return ((TrackEntry) entry).item;
    }

    @Override
    public final int rank(Object info) {
        String encodedSegment = ((CodecInfo) info).name;
        return (encodedSegment.startsWith("OMX.google") || encodedSegment.startsWith("c2.android")) ? 1 : (DeviceInfo.sdkLevel >= 26 || !encodedSegment.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? 0 : -1;
    }

    @Override
    public final void invoke(Object listener) {
        ((PlaybackListener) listener).getClass();
    }

    @Override
    public final boolean isValid(List list) {
        // Accepts any list with at least one element; an empty list is rejected.
        return list.size() >= 1;
    }

    @Override
    public final boolean isValid(Object value) {
        // Kinds 5, 9 and 11 and every unlisted kind accept a non-negative Long, and 10 requires a
        // Long above zero. Kind 6 requires an identifier that starts with a letter or underscore.
        // Kind 7 requires a Double above zero, and 8 a Double from 0 to 1 inclusive, so 0.0 passes
        // kind 8 but fails kind 7.
        switch (this.kind) {
            case 5:
                return ((Long) value).longValue() >= 0;
            case 6:
                return ParsingValidatorsKt.doesMatch((String) value, "^[a-zA-Z_][a-zA-Z0-9_]*$");
            case 7:
                return ((Double) value).doubleValue() > 0.0d;
            case 8:
                double doubleValue = ((Double) value).doubleValue();
                return 0.0d <= doubleValue && doubleValue <= 1.0d;
            case 9:
                return ((Long) value).longValue() >= 0;
            case 10:
                return ((Long) value).longValue() > 0;
            case 11:
                return ((Long) value).longValue() >= 0;
            default:
                return ((Long) value).longValue() >= 0;
        }
    }
}
