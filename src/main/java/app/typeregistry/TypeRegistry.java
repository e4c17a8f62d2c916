/*
 * Maps string keys to short type ids; the map is filled once in the constructor and queried
 * through getTypeId. The constructor builds one chain of StringUtils.registerClassName calls. Each
 * call is given an id, the shared map, the value returned by the call nested inside it, and one
 * class; registerClassName decides what each call writes. The value returned by the outermost call
 * is stored under id 85. Looking up a key that was never written returns 0.
 */
package app.typeregistry;

import app.format.StringUtils;

import android.util.ArrayMap;

import com.sydatro.Infrastructure.media.core.engine.media.audio.effect.AudioEqualizer;

import audio3.AlarmNotifyResponse;
import app.audio3.AudioPitchSink;
import app.audio3.AudioPlayer2;
import app.audio3.FailingSource;
import app.audio3.CallbackTimedSource;
import app.audio3.DelayEstimatorNode;
import app.audio3.DispatchBase;
import app.audio3.DualChannelProcessor;
import app.audio3.EventDispatcher;
import app.audio3.GameLobbyList;
import app.audio3.MediaSinkNode;
import app.audio3.NullInputProcessor;
import app.audio3.PcmPassthroughProcessor;
import app.audio3.SeekableSource;
import app.audio3.SinkBase;
import app.audio3.LiveWallFragment;
import app.audio3.SurfaceVideoSink;
import app.audio3.ThemeMatchProcessor;
import app.audio3.WaitableClock;

import billing.BillingController;

import model.ABTestRequest;
import model.ABTestResponse;
import model.ActivityStateTracker;
import model.AlarmNotifyRequest;
import model.AlarmNotifyResult;
import model.AnchorChangeAvatarNotifyType;
import model.BillingManager;
import model.CameraController;
import model.CouponDetail;

import app.audio.pipeline.AmplitudeProcessor;
import app.audio.pipeline.AsyncPipeline;
import pipeline.AttachClickListener;
import app.audio.pipeline.AudioAnalyzerNode;
import app.audio.pipeline.AudioConvertNode;
import app.audio.pipeline.AudioDecoderNode;
import app.audio.pipeline.AudioEffectNode;
import app.audio.pipeline.AudioEncoderNode;
import app.audio.pipeline.AudioFormatCheckNode;
import app.audio.pipeline.AudioMixer2;
import app.audio.pipeline.AudioNode;
import app.audio.pipeline.AudioPowerFilter;
import app.audio.pipeline.BufferingFilter;
import app.audio.pipeline.CoroutineDelay;
import app.audio.pipeline.DurationFilter;
import app.audio.pipeline.ExternalVideoPipeline;
import app.audio.pipeline.FuVideoPipeline;
import pipeline.GiftTag;
import pipeline.GiftTipDialog;
import app.audio.pipeline.HowlingSuppressNode;
import app.audio.pipeline.MediaCodecDecoder;
import app.audio.pipeline.MixerNode;
import pipeline.NodeResponse;
import app.audio.pipeline.NoiseSuppressFilter;
import app.audio.pipeline.NullAudioNode;
import app.audio.pipeline.NullSession;
import app.audio.pipeline.NullStageStub;
import app.audio.pipeline.NullVideoSource;
import app.audio.pipeline.PassThroughStream;
import app.audio.pipeline.PitchShifter;
import app.audio.pipeline.PlaceholderFilter;
import app.audio.pipeline.ReverbNode;
import app.audio.pipeline.StubAudioNode;
import app.audio.pipeline.StubProcessor;
import app.audio.pipeline.StubSourceFilter;
import app.audio.pipeline.StubStream;
import app.audio.pipeline.SurfaceDecoder;
import app.audio.pipeline.SurfaceSession;
import app.audio.pipeline.SurfaceVideoSource;
import app.audio.pipeline.TextureVideoSource;
import app.audio.pipeline.TimedSession;
import app.audio.pipeline.TimestampPassthroughNode;
import app.audio.pipeline.TrackGroup2;
import app.audio.pipeline.UnimplementedSource;
import pipeline.UserRelationType;

import app.marker.Marker;

public final class TypeRegistry implements Marker {
    /**
     * Shared registry built during class initialization. The public constructor still allows
     * separate instances, each with its own map.
     */
    public static final TypeRegistry INSTANCE = new TypeRegistry();

    /** The same registry, under the name Kotlin callers use. */
    public static final TypeRegistry instance = INSTANCE;
    /**
     * One short id per string key. ArrayMap.put replaces the value of an existing key, so when a
     * key is written twice the later write wins, and writes happen in rising id order.
     */
    public final ArrayMap<String, Short> types = new ArrayMap<>();

    /**
     * Evaluation runs from the innermost call outward. The call for id 1 runs first with the name
     * of CouponDetail and ABTestRequest.class, its return value feeds the call for id 2, and so on
     * up to 84. The return value of the call for 84 becomes the key stored under 85.
     */
    public TypeRegistry() {
        // There are 75 calls, using ids 1 to 84 except 10 to 13, 18, 53 and 59 to 61, and none of
        // these ids is 0. Each call's class is the one listed after its closing parenthesis, from
        // ABTestRequest for 1 to GiftTag for 84. Example: ids 71 to 77 take AudioEffectNode
        // through AudioPowerFilter in the order listed. AudioPowerFilter.class is passed twice, to
        // the calls for 77 and 80. A new entry means wrapping one more call around the chain with
        // an id not used here.
        types.put(StringUtils.registerClassName((short) 84, types,
                StringUtils.registerClassName((short) 83, types,
                StringUtils.registerClassName((short) 82, types,
                StringUtils.registerClassName((short) 81, types,
                StringUtils.registerClassName((short) 80, types,
                StringUtils.registerClassName((short) 79, types,
                StringUtils.registerClassName((short) 78, types,
                StringUtils.registerClassName((short) 77, types,
                StringUtils.registerClassName((short) 76, types,
                StringUtils.registerClassName((short) 75, types,
                StringUtils.registerClassName((short) 74, types,
                StringUtils.registerClassName((short) 73, types,
                StringUtils.registerClassName((short) 72, types,
                StringUtils.registerClassName((short) 71, types,
                StringUtils.registerClassName((short) 70, types,
                StringUtils.registerClassName((short) 69, types,
                StringUtils.registerClassName((short) 68, types,
                StringUtils.registerClassName((short) 67, types,
                StringUtils.registerClassName((short) 66, types,
                StringUtils.registerClassName((short) 65, types,
                StringUtils.registerClassName((short) 64, types,
                StringUtils.registerClassName((short) 63, types,
                StringUtils.registerClassName((short) 62, types,
                StringUtils.registerClassName((short) 58, types,
                StringUtils.registerClassName((short) 57, types,
                StringUtils.registerClassName((short) 56, types,
                StringUtils.registerClassName((short) 55, types,
                StringUtils.registerClassName((short) 54, types,
                StringUtils.registerClassName((short) 52, types,
                StringUtils.registerClassName((short) 51, types,
                StringUtils.registerClassName((short) 50, types,
                StringUtils.registerClassName((short) 49, types,
                StringUtils.registerClassName((short) 48, types,
                StringUtils.registerClassName((short) 47, types,
                StringUtils.registerClassName((short) 46, types,
                StringUtils.registerClassName((short) 45, types,
                StringUtils.registerClassName((short) 44, types,
                StringUtils.registerClassName((short) 43, types,
                StringUtils.registerClassName((short) 42, types,
                StringUtils.registerClassName((short) 41, types,
                StringUtils.registerClassName((short) 40, types,
                StringUtils.registerClassName((short) 39, types,
                StringUtils.registerClassName((short) 38, types,
                StringUtils.registerClassName((short) 37, types,
                StringUtils.registerClassName((short) 36, types,
                StringUtils.registerClassName((short) 35, types,
                StringUtils.registerClassName((short) 34, types,
                StringUtils.registerClassName((short) 33, types,
                StringUtils.registerClassName((short) 32, types,
                StringUtils.registerClassName((short) 31, types,
                StringUtils.registerClassName((short) 30, types,
                StringUtils.registerClassName((short) 29, types,
                StringUtils.registerClassName((short) 28, types,
                StringUtils.registerClassName((short) 27, types,
                StringUtils.registerClassName((short) 26, types,
                StringUtils.registerClassName((short) 25, types,
                StringUtils.registerClassName((short) 24, types,
                StringUtils.registerClassName((short) 23, types,
                StringUtils.registerClassName((short) 22, types,
                StringUtils.registerClassName((short) 21, types,
                StringUtils.registerClassName((short) 20, types,
                StringUtils.registerClassName((short) 19, types,
                StringUtils.registerClassName((short) 17, types,
                StringUtils.registerClassName((short) 16, types,
                StringUtils.registerClassName((short) 15, types,
                StringUtils.registerClassName((short) 14, types,
                StringUtils.registerClassName((short) 9, types,
                StringUtils.registerClassName((short) 8, types,
                StringUtils.registerClassName((short) 7, types,
                StringUtils.registerClassName((short) 6, types,
                StringUtils.registerClassName((short) 5, types,
                StringUtils.registerClassName((short) 4, types,
                StringUtils.registerClassName((short) 3, types,
                StringUtils.registerClassName((short) 2, types, StringUtils.registerClassName((short) 1, types, CouponDetail.class.getName(), ABTestRequest.class), CameraController.class), BillingManager.class),
                ABTestResponse.class), ActivityStateTracker.class), DispatchBase.class), MediaSinkNode.class), SeekableSource.class), CallbackTimedSource.class), AudioPlayer2.class), AlarmNotifyResponse.class),
                DelayEstimatorNode.class), EventDispatcher.class), GameLobbyList.class), AudioPitchSink.class), SurfaceVideoSink.class), SinkBase.class), FailingSource.class),
                AudioNode.class), AudioAnalyzerNode.class), NodeResponse.class), AmplitudeProcessor.class), StubProcessor.class), SurfaceSession.class), SurfaceVideoSource.class),
                NullSession.class), SurfaceDecoder.class), NullVideoSource.class), NullAudioNode.class), AudioDecoderNode.class), AudioFormatCheckNode.class), MixerNode.class), StubAudioNode.class),
                AudioConvertNode.class), TrackGroup2.class), StubStream.class), NullStageStub.class), TextureVideoSource.class), TimestampPassthroughNode.class), NoiseSuppressFilter.class), UnimplementedSource.class),
                PlaceholderFilter.class), StubSourceFilter.class), DurationFilter.class), CoroutineDelay.class), GiftTipDialog.class), BufferingFilter.class), AttachClickListener.class),
                BillingController.class), AudioEncoderNode.class), AudioEqualizer.class), PitchShifter.class), ReverbNode.class), AsyncPipeline.class),
                AlarmNotifyResult.class), PassThroughStream.class), PcmPassthroughProcessor.class), LiveWallFragment.class), MediaCodecDecoder.class), HowlingSuppressNode.class), WaitableClock.class),
                AudioEffectNode.class), AnchorChangeAvatarNotifyType.class), FuVideoPipeline.class), UserRelationType.class), TimedSession.class), AlarmNotifyRequest.class), AudioPowerFilter.class),
                AudioMixer2.class), NullInputProcessor.class), AudioPowerFilter.class), DualChannelProcessor.class), ThemeMatchProcessor.class), ExternalVideoPipeline.class), GiftTag.class),
                (short) 85);
    }

    /**
     * Returns the id stored for str, or 0 when str was never written. 0 is not one of the ids
     * passed in the constructor, so callers can treat it as unregistered.
     */
    public final short getTypeId(String str) {
        // ArrayMap looks keys up by binary search over their hashes, so a lookup costs O(log n)
        // rather than a HashMap's constant time.
        Short sh = this.types.get(str);
        if (sh == null) {
            return (short) 0;
        }
        return sh.shortValue();
    }
}
