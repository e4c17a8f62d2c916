package billing.query;

/**
 * Has no members and only carries the type parameter.
 */
public interface JobRef<JobHostParametersType>
{

}
