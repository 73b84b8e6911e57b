package app.callbacks;

/** The tag that a redeem request is registered with. */
public interface RedeemTag {
}
