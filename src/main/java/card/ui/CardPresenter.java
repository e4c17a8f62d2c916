package card.ui;

import app.cardinfo.form.ForResultActivity;
import app.support.Logger;
import app.text.AppHelper;
import java.util.ArrayList;

public final class CardPresenter implements CardView2 {

    /**
     * host must be a ForResultActivity or the cast throws; the presenter registers itself there.
     */
    public CardPresenter(CardHost host) {
        new Logger.LogTag(AppHelper.rm("Car(dOp)tio*nPr+ese,nte-r"));
        new ArrayList<>();
        ((ForResultActivity) host).setPresenter(this);
    }
}
