package flow;

/**
 * Names the pipeline states under CouponDetail.State; they are the states of ConnectionRegistry.
 */
public interface CouponDetail extends ConnectionRegistry {
}
