package app.audio2

/** Event posted on the app's first activity resume after launch, asking subscribers to set up alarm notifications. */
class AlarmNotifyRequest
