/*
 * For each Channel in the list, builds a KeyframeTrack from its track's keyframes and an evaluator
 * from its value. Both lists follow the channels' order, so index i in each refers to channel i.
 * Both lists are sized to the channel count up front.
 */
package keyframe;

import model.Channel;

import values.KeyframeList;

import java.util.ArrayList;
import java.util.List;

public final class ChannelTracks {
    public final List<Channel> keyframes;
    public final ArrayList evaluators;
    public final ArrayList startValues;

    public ChannelTracks(List<Channel> list) {
        this.keyframes = list;
        this.evaluators = new ArrayList(list.size());
        this.startValues = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            KeyframeList track = list.get(i).track;
            this.evaluators.add(new KeyframeTrack((List) track.keyframes));
            this.startValues.add(list.get(i).value.createEvaluator());
        }
    }
}
