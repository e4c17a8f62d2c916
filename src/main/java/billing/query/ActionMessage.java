package billing.query;

/** The kind of a job; a OneShot job runs once and is not started again, a Persistent one stays queued and reports its own completion. */
public enum ActionMessage
{
   OneShot,
   Persistent
}
