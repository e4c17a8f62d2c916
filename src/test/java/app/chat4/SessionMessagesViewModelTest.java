package app.chat4;

import androidx.lifecycle.SavedStateHandle;

import app.text.AppHelper;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The group chat's incoming-message filter (SessionMessagesViewModel.messageFlow's collector):
 * of a received batch only the messages of this group pass on; another group's and a one-to-one
 * message of the same id are dropped, and a batch with none of this group's still goes on, empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class SessionMessagesViewModelTest {

    private static IMMessage message(String sessionId, SessionTypeEnum type, String text) {
        IMMessageImpl m = new IMMessageImpl();
        m.setSessionId(sessionId);
        m.setSessionType(type);
        m.setContent(text);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<List<IMMessage>> passOn(SessionMessagesViewModel viewModel, List<IMMessage> batch) throws Exception {
        List<List<IMMessage>> out = new ArrayList<>();
        FlowCollector<Object> sink = (value, continuation) -> {
            out.add((List<IMMessage>) value);
            return Unit.INSTANCE;
        };
        SessionMessagesViewModel.SessionMessageFlow.SessionMessageCollector collector =
                new SessionMessagesViewModel.SessionMessageFlow.SessionMessageCollector((FlowCollector) sink, viewModel);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> collector.emit(batch, (Continuation<? super Unit>) continuation));
        return out;
    }

    @Test
    public void onlyThisGroupsMessagesPassOn() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put(AppHelper.removeMarkers("acc(oun)t"), "T1");
        SessionMessagesViewModel viewModel = new SessionMessagesViewModel(new SavedStateHandle(args));
        assertEquals("T1", viewModel.getSessionId());

        List<List<IMMessage>> out = passOn(viewModel, Arrays.asList(
                message("T1", SessionTypeEnum.Team, "mine"),
                message("T2", SessionTypeEnum.Team, "other group"),
                message("T1", SessionTypeEnum.P2P, "one-to-one")));
        assertEquals(1, out.size());
        assertEquals(1, out.get(0).size());
        assertEquals("mine", out.get(0).get(0).getContent());

        out = passOn(viewModel, Collections.singletonList(message("T2", SessionTypeEnum.Team, "other group")));
        assertEquals(1, out.size());
        assertTrue(out.get(0).isEmpty());
    }
}
