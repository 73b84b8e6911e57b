/*
 * Runnable posted by AgentManager.login(int, int): when run it resolves the agent for agentType
 * and calls its two-argument login with loginType and a LoginWithTypeCallback, doing nothing when
 * no agent of that type is loaded at that moment.
 */
package com.welterex.manager;

import com.plugin.social.base.SocialAgent;

public class LoginWithTypeTask implements Runnable {

    public final int agentType;

    public final int loginType;

    public LoginWithTypeTask(AgentManager manager, int agentType, int loginType) {
        this.agentType = agentType;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        SocialAgent agent = AgentManager.getInstance().getAgent(this.agentType);

        if (agent == null) {
            return;
        }

        agent.login(this.loginType, new LoginWithTypeCallback(this));
    }

}
