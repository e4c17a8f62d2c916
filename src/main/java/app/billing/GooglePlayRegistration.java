package app.billing;

import textcodec.StringCodec;

import paymodule.PayModule;

import app.pay2.PelmeVoProvider;

public final class GooglePlayRegistration extends PayModule {
    @Override
    public final void execute() {
        this.map.put(StringCodec.decode("goo(gle)_pl*ay"), new PelmeVoProvider());
    }

    @Override
    public final String getName() {
        return StringCodec.decode("in");
    }
}
