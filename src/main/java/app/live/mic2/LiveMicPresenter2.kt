package app.live.mic2

/** The party room's mic list presenter, under the name its callbacks use. */
typealias LiveMicPresenter2 = LiveMicPresenter
