/*
 * A PayModule whose execute step adds a PelmeVoProvider to the inherited map under a decoded key,
 * and whose getName returns a decoded label.
 */
package app.billing;

import app.text.StringDecoder;

import paymodule.PayModule;

import app.pay2.PelmeVoProvider;

public final class GooglePlayRegistration extends PayModule {
    @Override
    public final void execute() {
        this.map.put(StringDecoder.decode("goo(gle)_pl*ay"), new PelmeVoProvider());
    }

    @Override
    public final String getName() {
        return StringDecoder.decode("in");
    }
}
