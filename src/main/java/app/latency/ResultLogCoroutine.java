package app.latency;

import gFD.Kw;
import gFD.SH;
import gFD.ahz;

import gSL.is_2;

import gYv.Fv;

import hWJ.aUu;
import hWJ.bDy_2;
import hWJ.wb;

import hiw.Wt_2;

import app.game.GameSupport;
import app.text.AppHelper;

public final class ResultLogCoroutine extends Fv implements Wt_2 {
    public int label;

    /**
     * Holds the test config; the result log reads its label and hosts.
     */
    public ResultLogCoroutine(TestConfig config, is_2<? super ResultLogCoroutine> completion) {
        super(2, (is_2) completion);
        this.request = config;
    }

    @Override
    public final is_2<ahz> create(Object value, is_2<?> completion) {
        return (is_2<ahz>) (is_2) new ResultLogCoroutine(request, (is_2) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResultLogCoroutine) create((aUu) p1, (is_2) p2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = gVS.iZ.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0: {
                Kw.iZ(result);
                // The label is set before the call so that a suspended run resumes in case 1 with
                // the test's result.
                this.label = 1;
                result = wb.qD(bDy_2.iZ, new RunTestCoroutine(request, null), this);
                if (result == suspended) return suspended;
                break;
            }
            case 1: {
                Kw.iZ(result);
                break;
            }
            default: {
                // Reached only if the machine is resumed in a label it never sets.
                throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        }

        // RunTestCoroutine must complete with a Boolean, or this cast throws.
        boolean successful = (boolean) result;
        SH lazyInstance = TestLogger.lazyInstance;
        StringBuilder builder = new StringBuilder();
        GameSupport.append("tes(tTh)ree*Par+tyD,oma-in:. re/sul0t=", builder, successful, " te(stT)arg*et=");
        TestLogger.log(request.label, builder.append(request.hosts).toString());
        return result;
    }

    public final TestConfig request;
}
