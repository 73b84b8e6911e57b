/*
 * Translates AdEvent objects from an ad instance into calls on an AdBaseListener, a RewardListener
 * and an AdCallback; BannerAdLoader hands one of these to its ad creator as the event sink. Each
 * event type reaches at most one target, and an absent target or a missing payload drops the
 * event.
 */
package app.ad.view;

import app.core.callback.AdCallback;
import app.core.callback.RewardListener;
import app.core.common.AdErrorFactory;
import app.core.event.AdEvent;
import app.core.event.AdEventListener;

import java.util.HashMap;

public class AdEventDispatcher implements AdEventListener {
    /**
     * May be null; every case that uses it checks it first.
     */
    public final AdBaseListener listener;
    /**
     * Public and never assigned in this class; the owner sets it, and type 304 is ignored while it
     * is null.
     */
    public AdCallback adLoadedCallback;
    public RewardListener rewardListener;

    public AdEventDispatcher(AdBaseListener listener) {

        this.listener = listener;
    }

    @Override
    public void onEvent(AdEvent event) {

        if (null == event) {
            return;
        }
        switch (event.getType()) {
            case 101: {//无广告
                // The error code arrives as an Integer; when it is absent, onNoAD is not called.
                Integer data = event.getData(Integer.class);
                if (null != data && null != listener) {
                    listener.onNoAD(AdErrorFactory.create(data));
                }
                break;
            }
            case 100: {//广告接棒
                if (null != listener) {
                    listener.onADReceive();
                }
                break;
            }
            case 105: {//广告点击
                if (null != listener) {
                    listener.onADClicked();
                }
                break;
            }
            case 103: {//广告曝光
                if (null != listener) {
                    listener.onADExposure();
                }
                break;
            }
            case 106: {//关闭广告
                if (null != listener) {
                    listener.onADClosed();
                }
                break;
            }
            case 303: {//广告离开应用
                if (null != listener) {
                    listener.onADLeftApplication();
                }
                break;
            }
            case 104: {/*激励回调*/
                if (null != rewardListener) {
                    // The payload string is wrapped in a one-entry map under the key transId
                    // before onReward is called, so a payload abc yields {transId=abc}; a null
                    // listener or payload skips the reward.
                    String transId = event.getData(String.class);
                    if (null != transId) {
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("transId", transId);
                        rewardListener.onReward(data);
                    }
                }
                break;
            }
            case 304: {
                if (null != adLoadedCallback) {
                    adLoadedCallback.onAdLoaded();
                }
            }
        }
    }
}
