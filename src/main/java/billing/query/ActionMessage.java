package billing.query;

/** The kind of a job; a OneShot job runs once and is not started again. */
public enum ActionMessage
{
   OneShot
}
