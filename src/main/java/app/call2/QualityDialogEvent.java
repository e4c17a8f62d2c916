package app.call2;

/**
 * Event bus message without data (QualityDialogEvent).
 */
public final class QualityDialogEvent
{
}
