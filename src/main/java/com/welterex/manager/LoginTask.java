/*
 * Runnable posted by AgentManager.login(int) that, when run, finds the agent for agentType and
 * starts its login with a LoginCallback; nothing happens if no such agent is loaded at that
 * moment.
 */
package com.welterex.manager;

import com.plugin.social.base.SocialAgent;

public class LoginTask implements Runnable {

    public final int agentType;

    public LoginTask(AgentManager manager, int agentType) {
        this.agentType = agentType;
    }

    @Override
    public void run() {
        SocialAgent agent = AgentManager.getInstance().getAgent(this.agentType);

        if (agent == null) {
            return;
        }

        agent.login(new LoginCallback(this));
    }

}
