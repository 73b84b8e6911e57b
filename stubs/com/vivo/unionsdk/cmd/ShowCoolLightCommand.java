package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's ShowCoolLightCommand, a command to the platform app. */
public class ShowCoolLightCommand extends BaseCommand {
}
