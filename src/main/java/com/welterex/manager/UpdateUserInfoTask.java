/*
 * Runnable posted by AgentManager.updateUserInfo(int, int) that finds the agent for agentType when
 * it runs and chooses the call by infoType. A value of 0 uses the listener-only updateUserInfo
 * with an UpdateUserInfoCallback, while any other value is passed along with an
 * UpdateUserInfoAltCallback. When no agent is loaded nothing is called.
 */
package com.welterex.manager;

import com.plugin.social.base.SocialAgent;

public class UpdateUserInfoTask implements Runnable {

    public final int agentType;

    public final int infoType;

    public UpdateUserInfoTask(AgentManager manager, int agentType, int infoType) {
        this.agentType = agentType;
        this.infoType = infoType;
    }

    @Override
    public void run() {
        SocialAgent agent = AgentManager.getInstance().getAgent(this.agentType);

        if (agent == null) {
            return;
        }

        if (this.infoType != 0) {
            agent.updateUserInfo(new UpdateUserInfoAltCallback(this), this.infoType);
        } else {
            agent.updateUserInfo(new UpdateUserInfoCallback(this));
        }
    }

}
